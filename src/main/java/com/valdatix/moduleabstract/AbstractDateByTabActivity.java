/*
 * Shows an event's abstracts in a tab pager with one tab per distinct date, and a list on each tab
 * that a search box can filter and that opens a profile screen on tap. onCreateView reads the
 * event key and the "Name" and "DataFilterKey" arguments, then runs LoadAbstractAsyncTask:
 * prepareAbstractData groups the abstracts by date, and the post-execute callback wires the pager.
 * createAbstractListByDate appends to AbstratList and TabName in step, so index i of one matches
 * index i of the other. Each page fragment reads its list by that index through the outer
 * fragment, and onPause records the current tab for the next view build.
 */
package com.valdatix.moduleabstract;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.models.AbstractsModelList;
import com.valdatix.models.AbstractsModelList.AbstractsList;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class AbstractDateByTabActivity extends BaseFragment {
	View abstractDateByTabActivityView;
	String headerLabel;
	private String Eventkey = null;

	/**
	 * The TreeSet keeps each raw date string once and iterates them in string order, which sets
	 * the tab order. For example "(1000+0000)" sorts before "(999+0000)" because '1' precedes '9'.
	 */
	private Set<String> UniqeAgendaDates = new TreeSet<String>();
	/**
	 * Read in the post-execute callback and refreshed in onPause. It lives on the fragment
	 * instance, not in a Bundle.
	 */
	private int selectedTabPosition = 0;

	/**
	 * Tab titles, one per entry of AbstratList in the same order; a new list is created in each
	 * onCreateView.
	 */
	private ArrayList<String> TabName = null;

	/**
	 * One time-ordered list per tab; page fragments hold a reference to this same list object.
	 */
	ArrayList<ArrayList<AbstractsList>> AbstratList = new ArrayList<ArrayList<AbstractsList>>();
	SectionsPagerAdapter mSectionsPagerAdapter = null;
	int positiontoscroll = 0;
	Theme thm = null;
	ViewPager mViewPager = null;
	CountlyAnalyticsSingleton countlyAnalytics = null;
	MenuNameValueSingleton menuobject = null;
	int nextIndex = 0;
	String DataFilterKey = null;

	Fragment fragment;

	/**
	 * Attach TouchListener to hide soft keyboard when user taps outside editable element
	 */
	private void onTapOutsideBehaviour(View view){

		try
		{
			// EditText views get no listener, so tapping them still brings up the keyboard.
			if(!(view instanceof EditText)){
				view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						hideKeybord();
						// Returning false leaves the touch unconsumed, so the pager still receives
						// it and swipes keep working.
						return false;
					}
				});
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Clear the child fragment manager through reflection once detached
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			// With the field null, the next getChildFragmentManager call builds a new manager
			// instead of reusing the one bound to the detached host.
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			// A missing or inaccessible field is rethrown unchecked rather than ignored.
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

	}
	public void hideKeybord() {
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus; the resulting
			// NullPointerException is caught and only printed, so nothing is hidden then.
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		abstractDateByTabActivityView = inflater.inflate(R.layout.activitytabs, null);
		fragment = this;
		// The event key selects both the theme and the abstract data source used in
		// prepareAbstractData.
		Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());
		// getArguments must be non-null. When "DataFilterKey" is absent, prepareAbstractData takes
		// every dated abstract.
		headerLabel = getArguments().getString("Name");
		DataFilterKey = getArguments().getString("DataFilterKey");

		thm = Theme.getInstance(getActivity(), Eventkey);
		LinearLayout addAbstract = (LinearLayout) abstractDateByTabActivityView.findViewById(R.id.inner_content);
    	addAbstract.setBackgroundColor(thm.getPageBackColor());

		mainFragmentActivity.setHeaderLabel(headerLabel);
		// Reset before the task starts, because createAbstractListByDate appends a title for each
		// date it handles.
		TabName = new ArrayList<String>();
		// The pager is looked up and given an adapter only inside loadOnPostExecute, after
		// prepareAbstractData has filled TabName and AbstratList.
		new LoadAbstractAsyncTask(getActivity(), new AuthorLoaderInterface() {
			@Override
			public void loadDoInBackground() {
				prepareAbstractData();
			}
			@Override
			public void loadOnPostExecute() {
				mViewPager = (ViewPager) abstractDateByTabActivityView.findViewById(R.id.pager);

				onTapOutsideBehaviour(mViewPager);

				PagerTabStrip pagerTabStrip = PagerTabStrip.class.cast(abstractDateByTabActivityView.findViewById(R.id.pager_title_strip));
				pagerTabStrip.setDrawFullUnderline(false);
				pagerTabStrip.setTabIndicatorColor(thm.getHeaderBackColor());
				pagerTabStrip.setBackgroundColor(Color.WHITE);
				// Titles other than the current tab are drawn at half opacity.
				pagerTabStrip.setNonPrimaryAlpha(.5f);
				pagerTabStrip.setTextSpacing(20);
				pagerTabStrip.setTextColor(thm.getHeaderBackColor());
				pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
				mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						try {
							// findViewById on the root returns the first search box in the view
							// tree. Emptying it lets an attached watcher rebuild that page's list
							// with an empty query. Any failure here is swallowed.
							EditText Search = (EditText) abstractDateByTabActivityView.findViewById(R.id.searchbox);
							Search.setText("");

							ListView list_of_Fav_Activity = (ListView) abstractDateByTabActivityView.findViewById(R.id.favListView);
							list_of_Fav_Activity.requestLayout();
						} catch (Exception e) {
						}


					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
				// With no dated abstracts there are no tabs, and the pager gets no adapter, so it
				// stays empty.
				if(TabName.size()>=1){

					mSectionsPagerAdapter =  new SectionsPagerAdapter(fragment);
					mViewPager.setAdapter(mSectionsPagerAdapter);

					// Returns to the tab recorded in onPause; on first display this is 0.
					mViewPager.setCurrentItem(selectedTabPosition);
				}
			}
			@Override
			public void loadAuthorProfile() {


			}
		}).execute();
		return abstractDateByTabActivityView;
	}

	/**
	 * Pages live in this fragment's child fragment manager, not the activity's.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(Fragment fm) {
			super(fm.getChildFragmentManager());

		}

		@Override
		public Fragment getItem(int position) {
			// Each call builds a new page. Since saveState returns null, no earlier page state is
			// brought back.
			return new MeBookmarkActivityFragment(position, AbstractDateByTabActivity.this);
		}

		@Override
		public int getCount() {

			// Count and titles come from TabName, whose positions match AbstratList.
			return TabName.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return (CharSequence) TabName.get(position);
		}


		@Override
		public Parcelable saveState() {
			// Fragment state is not saved
			return null;
		}
	}

	// static: the support library adds only public static fragment classes; the page reads its tab fragment through outer
	public static class MeBookmarkActivityFragment extends Fragment {
		/**
		 * Index into AbstratList and TabName, also saved in the instance state under Key.
		 */
		int pos;
		AbstractDateByTabActivity outer;
		/**
		 * The same list object as outer.AbstratList, since only the reference is assigned.
		 */
		ArrayList<ArrayList<AbstractsList>> AbstratList;
		String Key = "0";
		/**
		 * The watcher currently on this page's search box, kept so it can be removed before a new
		 * one is added.
		 */
		TextWatcher searchWatcher = null;

		/**
		 * Lets the framework recreate the fragment. Such an instance has outer and AbstratList
		 * null, so onCreateView returns no view for it.
		 */
		public MeBookmarkActivityFragment() {
		}

		public MeBookmarkActivityFragment(int pos, AbstractDateByTabActivity outer) {
			this.pos = pos;
			this.outer = outer;
			AbstratList = outer.AbstratList;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Only pos is restored; outer is not, so a recreated page still shows nothing.
			if (savedInstanceState != null) {
				pos = savedInstanceState.getInt(Key);

			}

		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putInt(Key, pos);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// A page the fragment manager restored is never shown: saveState() keeps no page state,
			// so the pager builds new pages through getItem.
			if (outer == null)
				return null;
			final View view = inflater.inflate(R.layout.abstract_activity_list, container, false);

			final ListView favListView = (ListView) view.findViewById(R.id.favListView);
			// outer.new is needed because AbstractListAdapter is an inner class that reads the
			// outer fragment's theme.
			AbstractListAdapter adapter = outer.new AbstractListAdapter(getActivity(), AbstratList.get(pos));
			favListView.setAdapter(adapter);

			if (outer.positiontoscroll != 0) {
				favListView.setSelectionFromTop(outer.positiontoscroll, 0);
			}
			final ImageButton clearButtion = (ImageButton) view.findViewById(R.id.clearButtion);
			final EditText Search = (EditText) view.findViewById(R.id.searchbox);
			// Set before any watcher is attached, so it triggers no filtering.
			Search.setText("");
			clearButtion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Search.setText("");
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(Search.getWindowToken(), 0);
				}
			});

			favListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Any failure, such as a row without the key view, is swallowed and the click
					// does nothing.
					try {
						// The key is read from the clicked row's hidden view rather than by
						// position, so it stays correct while the list is filtered.
						TextView Abskey = (TextView) view.findViewById(R.id.AttendiesrKeyTextView);
						String keyToPass = Abskey.getText().toString();
						AbstractProfileActivity obj = new AbstractProfileActivity();
						Bundle bundle = new Bundle();
						bundle.putString("AbstractKey", keyToPass);
						obj.setArguments(bundle);
						outer.mainFragmentActivity.pushFragments(obj, true, true, false);
					} catch (Exception e) {

					}
				}
			});

			// Click and touch both attach the filter watcher. addSearchTOEditTextActivity replaces
			// the previous watcher, so repeated taps do not stack watchers.
			Search.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					addSearchTOEditTextActivity(Search, favListView, clearButtion);
				}
			});
			Search.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					addSearchTOEditTextActivity(Search, favListView, clearButtion);
					// Returning false lets the EditText handle the touch as usual, so it still
					// gains focus.
					return false;
				}
			});
			return view;
		}

		public void showMessage(Context context, String msg) {
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

		/**
		 * Swaps in a fresh TextWatcher that refilters this page's abstracts on every change and
		 * shows the clear button only while the box has text.
		 */
		private void addSearchTOEditTextActivity(EditText Search, final ListView list_of_Fav_Activity, final ImageButton clearButtion) {

			// Removing the earlier watcher means one filter runs per change.
			if (searchWatcher != null) {
				Search.removeTextChangedListener(searchWatcher);
			}
			searchWatcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
					// The GONE set here is overridden on the next line. afterTextChanged runs
					// after this method and hides the button again for empty text, so the net
					// result is hidden when empty and visible otherwise.
					if (cs.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);
					}
					clearButtion.setVisibility(View.VISIBLE);
					ArrayList<AbstractsList> ListShow = new ArrayList<AbstractsList>();
					ListShow.clear();

					// Keep abstracts whose title, abstract code or program code matches the search text
					for (int i = 0; i < AbstratList.get(pos).size(); i++) {
						// && binds tighter than ||, so each field's nullCheck guards only its own
						// match. contains already covers startsWith: for the query "ab", a title
						// "Lab report" matches through contains, ignoring case.
						if (NetworkCheck.nullCheck(AbstratList.get(pos).get(i).getAbstractTitle())
								&& (AbstratList.get(pos).get(i).getAbstractTitle().toLowerCase().startsWith(cs.toString().toLowerCase()) || AbstratList.get(pos).get(i).getAbstractTitle().toLowerCase().contains(cs.toString().toLowerCase().toLowerCase()))
								|| NetworkCheck.nullCheck(AbstratList.get(pos).get(i).getAbstractCode())
								&& (AbstratList.get(pos).get(i).getAbstractCode().toLowerCase().startsWith(cs.toString().toLowerCase()) || AbstratList.get(pos).get(i).getAbstractCode().toLowerCase().contains(cs.toString().toLowerCase().toLowerCase()))
								|| NetworkCheck.nullCheck(AbstratList.get(pos).get(i).getProgramCode())
								&& (AbstratList.get(pos).get(i).getProgramCode().toLowerCase().startsWith(cs.toString().toLowerCase()) || AbstratList.get(pos).get(i).getProgramCode().toLowerCase().contains(cs.toString().toLowerCase().toLowerCase()))) {
							ListShow.add(AbstratList.get(pos).get(i));
						}
					}

					// A new adapter over the filtered list leaves AbstratList.get(pos) untouched,
					// so emptying the box brings the full list back.
					AbstractListAdapter adapter = outer.new AbstractListAdapter(getActivity(), ListShow);
					list_of_Fav_Activity.setAdapter(adapter);
				}

				@Override
				public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

					// Hides the button when the text being replaced is empty; onTextChanged then
					// shows it again.
					if (cs.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);
					}
				}

				@Override
				public void afterTextChanged(Editable arg0) {
					if (arg0.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);
					}
				}
			};
			Search.addTextChangedListener(searchWatcher);


		}

	}

	/**
	 * Holds start and end minutes since midnight for one time pair, with the raw pair string. flag
	 * picks which field compareTo uses.
	 */
	public class ListValue implements Comparable<ListValue> {
		int fromTime;
		int toTime;
		String originalTime;
		/**
		 * 1 while sorting by start time. It is set to 2 for pairs that share a start time, so
		 * their group sorts by end time.
		 */
		int flag;

		/**
		 * Only the argument's flag is read: 1 compares start minutes and any other value compares
		 * end minutes. sortTime keeps every flag equal within each list it sorts.
		 */
		@Override
		public int compareTo(ListValue another) {
			// The other value's flag decides whether start or end times are compared
			if (another.flag == 1) {
				return fromTime - another.fromTime;
			} else if (another.flag == 1) {
				return 0;
			} else {
				return toTime - another.toTime;
			}

		}
	}

	/**
	 * Collects the distinct dates, then makes one pass over all abstracts per date, so the work
	 * grows with dates times abstracts.
	 */
	private void prepareAbstractData() {
		AbstractModuleSingleton abstract_instance = AbstractModuleSingleton.getAbstract_instance(getActivity(), Eventkey);
		try {
			// With a filter key, only abstracts whose DataFilterKey matches it, ignoring case, are
			// used, both when collecting dates and when filling each date's list.
			if (DataFilterKey != null) {
				if (abstract_instance != null) {
					for (AbstractsList m : abstract_instance.getAbstractsModelList()) {

						if (NetworkCheck.nullCheck(m.getDataFilterKey()) && m.getDataFilterKey().equalsIgnoreCase(DataFilterKey))
							if (NetworkCheck.nullCheck(m.getDate()))
								UniqeAgendaDates.add(m.getDate());
					}

					Iterator<String> i1 = UniqeAgendaDates.iterator();
					while (i1.hasNext()) {
						String date = i1.next();
						ArrayList<AbstractsList> temp1 = new ArrayList<AbstractsList>();
						for (AbstractsList agnModelList : abstract_instance.getAbstractsModelList()) {
							if (NetworkCheck.nullCheck(agnModelList.getDataFilterKey()) && agnModelList.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
								if (date.equals(agnModelList.getDate())) {
									temp1.add(agnModelList);
								}
							}
						}

						createAbstractListByDate(date, temp1);
					}
				}
			} else {
				// Without a filter key, every abstract with a date is used.
				if (abstract_instance != null) {
					for (AbstractsList m : abstract_instance.getAbstractsModelList()) {

						if (NetworkCheck.nullCheck(m.getDate())) {
							UniqeAgendaDates.add(m.getDate());
						}
					}
					Iterator<String> i1 = UniqeAgendaDates.iterator();
					while (i1.hasNext()) {
						String date = i1.next();
						ArrayList<AbstractsList> temp1 = new ArrayList<AbstractsList>();
						for (AbstractsList agnModelList : abstract_instance.getAbstractsModelList()) {

							if (date.equals(agnModelList.getDate())) {

								temp1.add(agnModelList);
							}

						}

						createAbstractListByDate(date, temp1);
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including a date string that does not parse, skips the remaining
			// dates; tabs built before it stay.
			e.printStackTrace();
		}
	}

	/**
	 * Orders one date's abstracts, appends them as a tab's list, then parses the date into the tab
	 * title.
	 */
	private void createAbstractListByDate(String originalDate, ArrayList<AbstractsList> listByDate) {
		// The natural order of AbstractsList sets the starting order. Abstracts with the same time
		// pair keep that order in the final list.
		Collections.sort(listByDate);

		ArrayList<String> timeList = new ArrayList<String>();

		ArrayList<AbstractsList> finalListAgnList = new ArrayList<AbstractsList>();

		for (int i = 0; i < listByDate.size(); i++) {
			// Abstracts with neither a start nor an end time go first. Every other abstract is
			// keyed by "start end", and each distinct key is kept once.
			if (TextUtils.isEmpty(listByDate.get(i).getStartTime()) && TextUtils.isEmpty(listByDate.get(i).getEndTime())) {
				finalListAgnList.add(listByDate.get(i));
			} else if (!timeList.contains(listByDate.get(i).getStartTime() + " " + listByDate.get(i).getEndTime())) {
				timeList.add(listByDate.get(i).getStartTime() + " " + listByDate.get(i).getEndTime());
			}
		}
		ArrayList<String> sortedTime = sortTime(timeList);
		// For each key in time order, every abstract whose pair equals it, ignoring case, is
		// appended.
		for (String time : sortedTime) {
			for (AbstractsList eve : listByDate) {
				if ((eve.getStartTime() + " " + eve.getEndTime()).equalsIgnoreCase(time))
					finalListAgnList.add(eve);
			}
		}
		AbstratList.add(finalListAgnList);

		int firstIndex = 0;
		int lastIndex = 0;

		// Extract the millisecond value from the date string and format it as the tab title
		int stringCounter = 0;
		// Tab titles come from the digits between the opening parenthesis and the last '-' or,
		// when there is none, the last '+' or else the closing ')'. A leading '-' is kept as the
		// sign. For "(1000+0000)" the first index is 0, reading runs from 1 up to 5, and the value
		// 1000 is taken as milliseconds.
		String sign = (originalDate.indexOf("(-") == -1) ? "" : "-";
		// For "(-5000)" the sign is "-" and the string becomes "5000)". Reading starts at 0 and
		// stops at ')', giving -5000 ms, shown in UTC as "Wednesday, December 31".
		firstIndex = (originalDate.indexOf("(-") == -1) ? originalDate.indexOf("(") : originalDate.indexOf("(-") + 1;
		if (originalDate.indexOf("(-") != -1)
			originalDate = originalDate.substring(firstIndex + 1);
		stringCounter = sign.isEmpty() ? firstIndex + 1 : 0;
		if (originalDate.contains("-")) {
			lastIndex = originalDate.lastIndexOf("-");
			firstIndex = stringCounter;
			long v1 = Long.valueOf(sign + originalDate.substring(firstIndex, lastIndex));
			// UTC and US names keep the title independent of the device's time zone and language.
			// The value 1000 from the example above gives "Thursday, January 01", with no year.
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMMM dd", Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

			String format = formatter.format(new Date(v1));
			TabName.add(format);
		} else {
			lastIndex = originalDate.contains("+") ? originalDate.lastIndexOf("+") : originalDate.lastIndexOf(")");
			firstIndex = stringCounter;
			long v1 = Long.valueOf(sign + originalDate.substring(firstIndex, lastIndex));
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMMM dd", Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

			String format = formatter.format(new Date(v1));
			TabName.add(format);
		}

	}

	/**
	 * Turns each "h:mm AM h:mm PM" pair into minutes since midnight. It orders pairs by start time
	 * and, among pairs sharing a start, by end time, then returns the raw strings in that order.
	 */
	public ArrayList<String> sortTime(ArrayList<String> dList) {

		ArrayList<String> arraytoReturn = new ArrayList<String>();
		ArrayList<ListValue> lList = new ArrayList<ListValue>();
		for (int i = 0; i < dList.size(); i++) {
			int th1, tm1, th2, tm2, timeFrom, timeTo;
			try {
				// Any hour or minute part that does not parse counts as 0.
				th1 = Integer.parseInt(dList.get(i).split(" ")[0].split(":")[0]);
				System.out.println("th1.............." + th1);
			} catch (Exception e) {
				th1 = 0;
			}

			try {
				tm1 = Integer.parseInt(dList.get(i).split(" ")[0].split(":")[1]);
			} catch (Exception e) {
				tm1 = 0;
			}
			System.out.println("tm1.............." + tm1);
			String ampm1 = dList.get(i).split(" ")[1];
			System.out.println("ampm1.............." + ampm1);
			if (ampm1.toLowerCase().contains("pm")) {
				if (th1 != 12)
					th1 += 12;
			}

			// For "1:30 PM 2:00 PM", th1 becomes 13 and timeFrom 810; a "12:15 PM" start keeps 12
			// and gives 735.
			timeFrom = (th1 * 60) + tm1;
			System.out.println("timeFrom................" + timeFrom);

			try {
				// A pair with no end part gets an end of 0 minutes and no AM/PM adjustment.
				if (dList.get(i).split(" ").length > 2) {
					th2 = Integer.parseInt(dList.get(i).split(" ")[2].split(":")[0]);
				} else {
					th2 = 0;
				}
			} catch (Exception e) {
				Log.i("Rxception", e.getMessage());
				th2 = 0;
			}
			System.out.println("th2.............." + th2);
			try {
				tm2 = Integer.parseInt(dList.get(i).split(" ")[2].split(":")[1]);
			} catch (Exception e) {
				tm2 = 0;
			}
			System.out.println("tm2.............." + tm2);
			String ampm2 = null;
			try {
				ampm2 = dList.get(i).split(" ")[3];
			} catch (Exception e) {
			}
			System.out.println("ampm2.............." + ampm2);
			if (ampm2 != null) {
				if (ampm2.toLowerCase().contains("pm")) {
					if (th2 != 12)
						th2 += 12;
				}
			}
			timeTo = (th2 * 60) + tm2;
			System.out.println("timeTo................" + timeTo);
			ListValue obj1 = new ListValue();
			obj1.fromTime = timeFrom;
			obj1.originalTime = dList.get(i);
			obj1.toTime = timeTo;
			obj1.flag = 1;
			lList.add(obj1);

		}
		// Every flag is still 1 here, so this sorts by start minutes.
		Collections.sort(lList);


		ArrayList<String> finalList = new ArrayList<String>();
		ArrayList<ListValue> tempLList = new ArrayList<ListValue>();
		ArrayList<Integer> addedTime = new ArrayList<Integer>();
		for (int i = 0; i < lList.size(); i++) {
			boolean check = false;
			// avoidRepeat returns true only when this start time has not been grouped yet, so each
			// start time is handled once, at its first pair.
			if (addedTime.size() > 0) {
				check = avoidRepeat(lList.get(i).fromTime, addedTime);

			}
			// Example: "9:00 AM 10:00 AM" and "9:00 AM 9:30 AM" both start at 540. They are
			// grouped with flag 2 and come out as 570 then 600, so the 9:30 pair comes first,
			// ahead of any later start.
			if (addedTime.size() == 0 || check) {
				int count = 0;
				ArrayList<ListValue> internalLList = new ArrayList<ListValue>();
				for (int j = 0; j < lList.size(); j++) {
					ListValue lobj;
					System.out.println("time from..after.." + lList.get(i).originalTime);


					// The matched entries are the same objects held in lList, so setting flag 2
					// changes them there too; the freshly made ListValue is discarded at once.
					if (i != j && lList.get(i).fromTime == lList.get(j).fromTime) {

						lobj = new ListValue();

						lobj = lList.get(j);
						lobj.flag = 2;
						internalLList.add(lobj);
						count++;
					}
				}
				if (count > 0) {
					ListValue lobj = new ListValue();
					lobj = lList.get(i);
					lobj.flag = 2;
					internalLList.add(lobj);
					addedTime.add(lobj.fromTime);
					System.out.println("count > 0........" + lobj.originalTime);
				}

				if (count == 0) {
					tempLList.add(lList.get(i));
					addedTime.add(lList.get(i).fromTime);
				} else {
					for (int j = 0; j < internalLList.size(); j++) {
						System.out.println("time from else before...." + internalLList.get(j).originalTime);
					}
					System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + internalLList.size());
					// All flags in the group are 2, so these sorts order by end minutes; after the
					// reverse, the final sort leaves them ascending again.
					Collections.sort(internalLList);
					Collections.reverse(internalLList);
					for (int j = 0; j < internalLList.size(); j++) {
						System.out.println("time from else middle...." + internalLList.get(j).originalTime);
					}
					Collections.sort(internalLList);
					System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + internalLList.size());
					tempLList.addAll(internalLList);
					for (int j = 0; j < internalLList.size(); j++) {
						System.out.println("time from else after...." + internalLList.get(j).originalTime);
					}


				}
			}
		}

		for (int i = 0; i < tempLList.size(); i++) {
			System.out.println("time from...." + tempLList.get(i).fromTime);
			finalList.add(tempLList.get(i).originalTime);
		}


		arraytoReturn = finalList;
		return arraytoReturn;
	}

	/**
	 * Returns false when the value is already in the list and true otherwise, including for an
	 * empty list; each call scans the whole list.
	 */
	public boolean avoidRepeat(int timefromcompare, ArrayList<Integer> timeFromList) {
		boolean rt = true;

		for (int i = 0; i < timeFromList.size(); i++) {
			if (timefromcompare == timeFromList.get(i).intValue()) {
				rt = false;
			}
		}

		return rt;
	}

	/**
	 * Adapter for the abstract list rows
	 */
	private class AbstractListAdapter extends ArrayAdapter<AbstractsModelList.AbstractsList>{
		private final Context context;
		private final ArrayList<AbstractsModelList.AbstractsList> arrayList;

		public AbstractListAdapter(Context context, ArrayList<AbstractsModelList.AbstractsList> fitems) {
			super(context, R.layout.abstract_list_items, fitems);

			this.context = context;
			this.arrayList = fitems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;
			// Recycled rows are reused, and every field below is set or hidden again, so text from
			// an earlier item does not show.
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.abstract_list_items, parent, false);
			}

			final AbstractsList temp = arrayList.get(position);
			TextView name = (TextView) row.findViewById(R.id.Attendees_First_last_Name);
			name.setTextColor(thm.getItemHeaderForeColor());
			// TextUtils.isEmpty treats null and "" alike, hiding the view for either.
			if (!TextUtils.isEmpty(temp.getAbstractTitle())) {
				name.setVisibility(View.VISIBLE);
				name.setText(temp.getAbstractTitle());
			} else {
				name.setVisibility(View.GONE);
			}

			TextView title = (TextView) row.findViewById(R.id.Attendees_Title_Company_name);
			if (!TextUtils.isEmpty(temp.getAbstractCode())) {
				title.setVisibility(View.VISIBLE);
				title.setText(temp.getAbstractCode());
			} else {
				title.setVisibility(View.GONE);
			}
			TextView company = (TextView) row.findViewById(R.id.Attendees_Company_name);
			if (!TextUtils.isEmpty(temp.getProgramCode())) {
				company.setVisibility(View.VISIBLE);
				company.setText(temp.getProgramCode());
			} else {
				company.setVisibility(View.GONE);
			}
			// The key sits in an invisible view so the item click handler can read it from the
			// row.
			TextView text = (TextView) row.findViewById(R.id.AttendiesrKeyTextView);
			text.setText(temp.getEventAbstractKEY());
			text.setVisibility(View.GONE);

			return row;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Null until the post-execute callback has run, so pausing before then keeps the previous
		// position.
		if (mViewPager != null) {
			selectedTabPosition = mViewPager.getCurrentItem();
		}
	}
}
