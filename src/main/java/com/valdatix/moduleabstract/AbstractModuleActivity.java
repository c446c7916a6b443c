/*
 * Builds the abstracts landing screen for the current event. A background task loads the abstract
 * data for the event key. It then builds a list of browse options (title, date, type, session,
 * track) and two search boxes, one by abstract number and one by author name. Browse rows and
 * result rows open further fragments through mainFragmentActivity, passing either DataFilterKey
 * and a heading or the chosen abstract's key in a Bundle. AbstractObject is shared by the methods
 * and stays null until LoadAbstractTask finishes, so the search buttons and editor actions are
 * wired in onPostExecute rather than in onCreateView.
 */
package com.valdatix.moduleabstract;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.models.AbstractsModelList.AbstractsList;
import com.valdatix.models.AuthorsListModel.AuthorsList;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Expects a "Name" argument for the header and optionally "DataFilterKey"; if getArguments()
 * returns null, onCreateView throws before any view is built.
 */
public class AbstractModuleActivity extends BaseFragment {
	View abstractModuleActivityView;
	String headerLabel;
	/**
	 * Theme for the current event key, set in onCreateView; supplies every colour applied on this
	 * screen.
	 */
	Theme thm = null;
	/**
	 * Current event key from the application object; used to load the theme, the abstract
	 * singleton and the author singleton.
	 */
	String ekey = null;
	/**
	 * Stays null until LoadAbstractTask.doInBackground assigns it; the section builders and search
	 * methods read it after that task has run.
	 */
	AbstractModuleSingleton AbstractObject = null;
	/**
	 * Progress dialog shown by LoadAbstractTask.onPreExecute and dismissed in onPostExecute.
	 */
	ProgressDialog pd = null;
	/**
	 * Optional argument. When non-null, abstract-number search keeps only abstracts whose own
	 * DataFilterKey equals it ignoring case. It is also forwarded to every browse fragment.
	 */
	String DataFilterKey=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		abstractModuleActivityView = inflater.inflate(
				R.layout.abstract_module_main_layout, null);
		// The event key must be read first because the theme and the loading task below both
		// depend on it.
		ekey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		headerLabel = getArguments().getString("Name");
		mainFragmentActivity.setHeaderLabel(headerLabel);
		// May be null when the caller passed no such argument, which turns off the filter in
		// searchAbstracts.
		DataFilterKey=getArguments().getString("DataFilterKey");

		
		LinearLayout inner_content = (LinearLayout) abstractModuleActivityView
				.findViewById(R.id.inner_content);
		// inner_content is the touch target for hiding the keyboard and receives the page
		// background colour.
		inner_content.setBackgroundColor(thm.getPageBackColor());
		
		// Tapping the content area outside an edit box hides the soft keyboard.
		onTapOutsideBehaviour(inner_content);
		
		// Created before the task starts so that onPreExecute finds a non-null dialog to show.
		pd = new ProgressDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		// Loading runs off the main thread; every data-dependent section is built later in
		// onPostExecute.
		new LoadAbstractTask().execute();
		
		ImageButton	clear = (ImageButton) abstractModuleActivityView
				.findViewById(R.id.clearButtion);
		// Both clear buttons share clearSearchBox, which picks the box to empty from the clicked
		// view's id.
		clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearSearchBox(v);
				
			}
		});
		ImageButton	clear1 = (ImageButton) abstractModuleActivityView
				.findViewById(R.id.clearButtion1);
		clear1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearSearchBox(v);
				
			}
		});
		
		
		
		
		return abstractModuleActivityView;
	}
	
	//hide keybord and remove search fetured abstract list 
	public void clearSearchBox(View v) {
		// Results from either search share this container, so it is emptied whichever button was
		// pressed.
		LinearLayout list_abstract = (LinearLayout) abstractModuleActivityView
			.findViewById(R.id.list_finded_abstract);
		list_abstract.removeAllViews();
		// clearButtion empties the abstract-number box and clearButtion1 empties the author box;
		// any other id only clears the list.
		switch (v.getId()) {
		case R.id.clearButtion:
			
			EditText abstractNo = (EditText) abstractModuleActivityView
					.findViewById(R.id.AbstractSearch);
			abstractNo.setText("");
			break;
		case R.id.clearButtion1:
			EditText AuthorSearch = (EditText) abstractModuleActivityView
					.findViewById(R.id.AuthorSearch);
			AuthorSearch.setText("");
			break;

		}
		// Hiding the keyboard comes last so it runs after the text has been reset.
		hideKeybord();
	}

	/**
	 * Builds the browse-by rows in a fixed order: Title, Date, Type, Session, Track. Each row
	 * shows the configured label, or a default word when the label is blank. AbstractByListener
	 * later identifies a tapped row by this text, so both sides must apply the same label rule.
	 * Any exception is swallowed, which can leave the section partly built.
	 */
	public void loadAbstractBySection() {
		try {
			TextView ttlAbstractBy = (TextView) abstractModuleActivityView
					.findViewById(R.id.txt_abstractby_header);
			// The group header keeps its layout text unless settings provide a non-empty label.
			if (AbstractObject.getSettings() != null && !TextUtils.isEmpty(AbstractObject.getSettings().getAbstractByGroupLabel())) {
				ttlAbstractBy.setText(AbstractObject.getSettings().getAbstractByGroupLabel());
			}
			ttlAbstractBy.setTextColor(thm.getPageForeColor());
			LinearLayout controllerList = (LinearLayout) abstractModuleActivityView
					.findViewById(R.id.list_abstractby);
			ArrayList<String> abstractBy = new ArrayList<String>();
			if (AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayTitleBy()) {				
				abstractBy.add(TextUtils.isEmpty(AbstractObject.getSettings().getTitleByLabel())?"Title":AbstractObject.getSettings().getTitleByLabel());
			}	
			// The TreeSet collects distinct dates accepted by NetworkCheck.nullCheck, and only its
			// size is used. For example, three abstracts with no date give size 0, so no Date row
			// appears even when isDisplayDateBy is true.
			Set<String> abstractDate = new TreeSet<String>();
		if (AbstractObject != null) {
					for (AbstractsList absList : AbstractObject
							.getAbstractsModelList()) {
						if (NetworkCheck.nullCheck(absList.getDate())) {
							abstractDate.add(absList.getDate());
						}
					}
				}
			if (abstractDate.size() > 0 && AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayDateBy()) {
				abstractBy.add(TextUtils.isEmpty(AbstractObject.getSettings().getDateByLabel())?"Date":AbstractObject.getSettings().getDateByLabel());
			}
			if (AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayTypeBy()) {
				abstractBy.add(TextUtils.isEmpty(AbstractObject.getSettings().getTypeByLabel())?"Type":AbstractObject.getSettings().getTypeByLabel());
			}	
			if (AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplaySessionBy()) {
				abstractBy.add(TextUtils.isEmpty(AbstractObject.getSettings().getSessionByLabel())?"Session":AbstractObject.getSettings().getSessionByLabel());
			}
			if (AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayTrackBy()) {
				abstractBy.add(TextUtils.isEmpty(AbstractObject.getSettings().getTrackByLabel())?"Track":AbstractObject.getSettings().getTrackByLabel());
			}
			// One inflated row per entry in abstractBy, so the row order matches the order in
			// which labels were added above.
			for (String cntView : abstractBy) {

				LayoutInflater ltView = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View contractorView = ltView.inflate(
						R.layout.text_arrow_commonlist_layout, null);

				TextView title = (TextView) contractorView
						.findViewById(R.id.name);
				TextView ActivityTypeCount = (TextView) contractorView
						.findViewById(R.id.ActivityTypeCount);
				// The count view is hidden because these rows are plain navigation entries.
				ActivityTypeCount.setVisibility(View.GONE);
				title.setText(cntView);
				title.setTextColor(thm.getItemHeaderForeColor());
				controllerList.addView(contractorView);
				// Taps are resolved by row text in AbstractByListener, not by position.
				contractorView.setOnClickListener(AbstractByListener);
			}

		} catch (Exception e) {

		}

	}

	/**
	 * Sets the hints and header from settings, then adds text watchers that wipe the shared result
	 * list when a box is emptied. Without them, results would stay on screen after their search
	 * text is deleted. Exceptions are swallowed, so a failure leaves the boxes without hints or
	 * watchers.
	 */
	public void loadAbstractFindBySection() {
		try {

			EditText edtTxtAbsNo = (EditText) abstractModuleActivityView
					.findViewById(R.id.AbstractSearch);
			if (AbstractObject.getSettings() != null) {
				edtTxtAbsNo.setHint(AbstractObject.getSettings().getAbstractNoFindLabel());
			}
			final EditText AuthorSearch = (EditText) abstractModuleActivityView
					.findViewById(R.id.AuthorSearch);
			if (AbstractObject.getSettings() != null) {
				AuthorSearch.setHint(AbstractObject.getSettings().getAuthorFindLabel());
			}
			
			TextView ttlAbstractFind = (TextView) abstractModuleActivityView
					.findViewById(R.id.txt_sortby_header);
			if (AbstractObject.getSettings() != null && !TextUtils.isEmpty(AbstractObject.getSettings().getFindByGroupLabel())) {
				ttlAbstractFind.setText(AbstractObject.getSettings().getFindByGroupLabel());
			}
			ttlAbstractFind.setTextColor(thm.getPageForeColor());
			
			AuthorSearch.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					// Runs before the edit is applied, so this test sees the old text and clears
					// the list when the box was empty before the change.
					EditText AuthorSearch = (EditText) abstractModuleActivityView
							.findViewById(R.id.AuthorSearch);
					if (AuthorSearch.getText().toString().equals("")) {
						LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView
								.findViewById(R.id.list_finded_abstract);
						list_finded_abstract.removeAllViews();
					}
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Runs after the edit, so deleting the last character clears the results for
					// the author box.
					if (AuthorSearch.getText().toString().equals("")) {
						LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView
								.findViewById(R.id.list_finded_abstract);
						list_finded_abstract.removeAllViews();
					}
				}
			});
			edtTxtAbsNo.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
					EditText abstractNo = (EditText) abstractModuleActivityView
							.findViewById(R.id.AbstractSearch);
					// Same before-edit check for the abstract-number box: the old text is tested,
					// not the new one.
					if (abstractNo.getText().toString().equals("")) {
						LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView
								.findViewById(R.id.list_finded_abstract);
						list_finded_abstract.removeAllViews();
					}
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					EditText abstractNo = (EditText) abstractModuleActivityView
							.findViewById(R.id.AbstractSearch);
					// After-edit check: clearing the number box by hand also removes its results.
					if (abstractNo.getText().toString().equals("")) {
						LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView
								.findViewById(R.id.list_finded_abstract);
						list_finded_abstract.removeAllViews();
					}

				}
			});

		} catch (Exception e) {

		}

	}

	/**
	 * Searches abstracts by code. Old results are cleared first. Matches are gathered through
	 * processAbstractSearch into abstractList, de-duplicated by event abstract key through
	 * abstractKey, sorted, and shown one inflated row each. When nothing matches, the box is
	 * emptied and "No records found." is shown.
	 */
	public void searchAbstracts() {

		LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView
				.findViewById(R.id.list_finded_abstract);
		list_finded_abstract.removeAllViews();
		hideKeybord();
		try {
			EditText abstractNo = (EditText) abstractModuleActivityView
					.findViewById(R.id.AbstractSearch);
			String search = abstractNo.getText().toString();
			ArrayList<AbstractsList> abstractList = new ArrayList<AbstractsList>();
			ArrayList<String> abstractKey = new ArrayList<String>();
			list_finded_abstract.setVisibility(View.VISIBLE);
			abstractList.clear();
			// With a filter key, only abstracts whose key passes nullCheck and equals it ignoring
			// case are searched. For example, "ABC" accepts an abstract keyed "abc" and skips one
			// with no key.
			if(DataFilterKey !=null){
				for (AbstractsList absList : AbstractObject
						.getAbstractsModelList()) {
					if (NetworkCheck.nullCheck(absList
							.getDataFilterKey())
							&& absList.getDataFilterKey().equalsIgnoreCase(
									DataFilterKey)) {
						processAbstractSearch(search, abstractList, abstractKey, absList);
					}
				}
			}else{
				for (AbstractsList absList : AbstractObject
						.getAbstractsModelList()) {
					processAbstractSearch(search, abstractList, abstractKey, absList);
				}
			}

			if (abstractList.size() > 0) {
				// Sorted by AbstractsList's natural ordering before the rows are built, so rows
				// appear in that order rather than in data order.
				Collections.sort(abstractList);
				for (AbstractsList absList : abstractList) {
					
					// inflate layout here and add
					LayoutInflater absView = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View contractorView = absView.inflate(
							R.layout.abstract_list_items, null);

					TextView Title = (TextView) contractorView
							.findViewById(R.id.Attendees_First_last_Name);

					Title.setTextColor(thm.getItemHeaderForeColor());

					// Title, code and program code lines are each hidden when empty, so a row
					// shrinks rather than showing blank lines.
					if (!TextUtils.isEmpty(absList.getAbstractTitle())) {
						Title.setVisibility(View.VISIBLE);
						Title.setText(absList.getAbstractTitle());
					} else {
						Title.setVisibility(View.GONE);
					}

					TextView Author = (TextView) contractorView
							.findViewById(R.id.Attendees_Title_Company_name);
					if (!TextUtils.isEmpty(absList.getAbstractCode())) {
						Author.setVisibility(View.VISIBLE);							
						Author.setText(absList.getAbstractCode());
					} else {
						Author.setVisibility(View.GONE);
					}
					TextView Company = (TextView) contractorView
							.findViewById(R.id.Attendees_Company_name);
					if (!TextUtils.isEmpty(absList.getProgramCode())) {
						Company.setVisibility(View.VISIBLE);
						Company.setText(absList.getProgramCode());
					} else {
						Company.setVisibility(View.GONE);
					}
					// A hidden TextView carries the event abstract key; AbstractListClickListener
					// reads it back from the tapped row.
					TextView AbstractKey = (TextView) contractorView
							.findViewById(R.id.AttendiesrKeyTextView);
					AbstractKey.setText(absList.getEventAbstractKEY());
					AbstractKey.setVisibility(View.GONE);
					TextView separator= (TextView) contractorView
							.findViewById(R.id.separator);
					separator.setVisibility(View.VISIBLE);
					contractorView.setOnClickListener(AbstractListClickListener);
					list_finded_abstract.addView(contractorView);
				}
			} else {
				// Emptying the box fires its text watchers, which also clear the result list.
				abstractNo.setText("");
				showMessage("No records found.");

			}

		} catch (Exception e) {

		}

	}

	/**
	 * Adds absList when its code starts with or contains the search text, ignoring case, so
	 * matching amounts to containment. For example, "p1" matches both "P12" and "AP1". An abstract
	 * is added only if its event key is not already in abstractKey, so the two lists grow together
	 * and stay the same length.
	 */
	private void processAbstractSearch(String search,
			ArrayList<AbstractsList> abstractList,
			ArrayList<String> abstractKey, AbstractsList absList) {
		if (NetworkCheck.nullCheck(absList.getAbstractCode())
				&& (absList.getAbstractCode()
						.toLowerCase()
						.startsWith(
								search.toString().toLowerCase())||absList.getAbstractCode().toLowerCase().contains(search.toString().toLowerCase().toLowerCase()))) {
			// abstractKey remembers the keys already taken, so an abstract that appears twice in
			// the source list is shown once.
			if (!abstractKey.contains(absList.getEventAbstractKEY())) {
				abstractKey.add(absList.getEventAbstractKEY());
				abstractList.add(absList);
			}

		}
	}

	/**
	 * Searches by author name. The matching and row building run inside the loadAuthorProfile
	 * callback passed to AbstractModuleCommonTask, using the final locals captured here. Results
	 * therefore appear only when that task calls the callback. No DataFilterKey filter is applied
	 * in this path.
	 */
	public void searchAbstractsByAuthor() {

		final LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView
				.findViewById(R.id.list_finded_abstract);
		list_finded_abstract.removeAllViews();
		hideKeybord();
		try {
			final EditText AuthorSearch = (EditText) abstractModuleActivityView
					.findViewById(R.id.AuthorSearch);
			// Captured as final so the anonymous callback can read the search text after this
			// method returns.
			final String search = AuthorSearch.getText().toString();
			final ArrayList<AbstractsList> abstractList = new ArrayList<AbstractsList>();
			final ArrayList<String> abstractKey = new ArrayList<String>();
			abstractKey.clear();
			list_finded_abstract.setVisibility(View.VISIBLE);
			abstractList.clear();
			
			
			AbstractModuleCommonTask abstractModuleCommonTask=new AbstractModuleCommonTask(new AuthorLoaderInterface() {
				
				@Override
				public void loadOnPostExecute() {
					
					
				}
				
				@Override
				public void loadDoInBackground() {
					
					
				}
				
				@Override
				public void loadAuthorProfile() {
					AuthorSingletonClass author_Object;
					try {
						// Author data is loaded for the same event key as the abstracts.
						author_Object = AuthorSingletonClass.getAuthor_Object(getActivity(), ekey);
						if(author_Object!=null){
							// A null or empty author list skips matching and falls through to the
							// "No records found." branch.
							if(author_Object.getAuthorsModelList() != null && author_Object.getAuthorsModelList().size()>0){
							for (AuthorsList authList : author_Object
									.getAuthorsModelList()) {
								
								// Because && binds tighter than ||, an author matches when any of
								// three tests holds: first name, last name, or the combined "first
								// last" string contains the search text ignoring case, each
								// guarded by NetworkCheck.nullCheck. For example, "ann s" matches
								// first "Ann" and last "Smith" only through the combined "ann
								// smith".
								if (NetworkCheck.nullCheck(authList.getFirstName())
										&& ((authList.getFirstName().toLowerCase()
												.startsWith(
														search.toString().toLowerCase())) ||( authList.getFirstName().toLowerCase().contains(search.toString().toLowerCase().toLowerCase())))
										|| NetworkCheck.nullCheck(authList.getLastName())
										&& ((authList.getLastName().toLowerCase()
												.startsWith(
														search.toString().toLowerCase())) || authList.getLastName().toLowerCase().contains(search.toString().toLowerCase().toLowerCase()))
										|| NetworkCheck.nullCheck(authList
												.getFirstName()
												+ " "
												+ authList.getLastName())
										&& ((authList
												.getFirstName()
												+ " "
												+ authList.getLastName())
												.toLowerCase()
												.startsWith(
														search.toString()
														.toLowerCase())||
														(authList
																.getFirstName()
																+ " "
																+ authList
																.getLastName()).toLowerCase().contains( search
																		.toString().toLowerCase().toLowerCase())) 
																
																
																){
									// A matching author contributes every abstract in its list,
									// and abstractKey de-duplicates across authors. For example,
									// two matching co-authors of abstract K7 yield a single K7
									// row.
									for (AbstractsList absList : authList
											.getAuthAbstactList()) {
										if (!abstractKey.contains(absList
												.getEventAbstractKEY())) {
											abstractKey.add(absList
													.getEventAbstractKEY());
											abstractList.add(absList);
										}
									}

								}

							}
								
								
						}
					}
					
					if (abstractList.size() > 0) {
						// Row building below mirrors searchAbstracts, so layout changes to result
						// rows must be made in both places.
						Collections.sort(abstractList);
						for (AbstractsList absList : abstractList) {
							
							// inflate layout here and add
							LayoutInflater absView = (LayoutInflater) getActivity()
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View contractorView = absView.inflate(
									R.layout.abstract_list_items, null);

							TextView Title = (TextView) contractorView
									.findViewById(R.id.Attendees_First_last_Name);

							Title.setTextColor(thm.getItemHeaderForeColor());

							if (!TextUtils.isEmpty(absList.getAbstractTitle())) {
								Title.setVisibility(View.VISIBLE);
								Title.setText(absList.getAbstractTitle());
							} else {
								Title.setVisibility(View.GONE);
							}
							
							TextView Author = (TextView) contractorView
									.findViewById(R.id.Attendees_Title_Company_name);
							if (!TextUtils.isEmpty(absList.getAbstractCode())) {
								Author.setVisibility(View.VISIBLE);									
								Author.setText(absList.getAbstractCode());
							} else {
								Author.setVisibility(View.GONE);
							}
							TextView Company = (TextView) contractorView
									.findViewById(R.id.Attendees_Company_name);
							if (!TextUtils.isEmpty(absList.getProgramCode())) {
								Company.setVisibility(View.VISIBLE);
								Company.setText(absList.getProgramCode());
							} else {
								Company.setVisibility(View.GONE);
							}
							
							TextView AbstractKey = (TextView) contractorView
									.findViewById(R.id.AttendiesrKeyTextView);
							AbstractKey.setText(absList.getEventAbstractKEY());
							AbstractKey.setVisibility(View.GONE);
							TextView separator= (TextView) contractorView
									.findViewById(R.id.separator);
							separator.setVisibility(View.VISIBLE);
							contractorView.setOnClickListener(AbstractListClickListener);
							list_finded_abstract.addView(contractorView);
						}
					} else {
						// Emptying the author box fires its watchers, which clear the result list.
						AuthorSearch.setText("");
						showMessage("No records found.");

					}
					} catch (Exception e1) {

					}
				}
			} ,getActivity(),ekey);
			// Starts the author task; the result list is filled only through the callback above.
			abstractModuleCommonTask.execute("");
		

		} catch (Exception e) {

		}

	}

	/**
	 * Identifies the tapped row by comparing its text, ignoring case, with each label in the order
	 * Title, Track, Session, Date, Type. The first equal label wins, so two identical configured
	 * labels always open the earlier target. Each target fragment receives DataFilterKey plus
	 * ListPageHeading as "Name". Failures while pushing are swallowed.
	 */
	View.OnClickListener AbstractByListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			TextView name_text = (TextView) v.findViewById(R.id.name);
			
			// labelOrDefault applies the same blank-to-default rule as loadAbstractBySection, so a
			// row labelled "Title" by default still matches here.
			if (AbstractObject.getSettings() != null && name_text.getText().toString().equalsIgnoreCase(labelOrDefault(AbstractObject.getSettings().getTitleByLabel(), "Title"))) {
				try {
					Fragment abstractListFrag = new AbsractTitleListActivity();
					Bundle title = new Bundle();
					title.putString("DataFilterKey", DataFilterKey);
					title.putString("Name", AbstractObject.getSettings().getListPageHeading());
					abstractListFrag.setArguments(title);
					mainFragmentActivity.pushFragments(abstractListFrag, true, true, false);
				} catch (Exception e) {
					
				}
			} else if (AbstractObject.getSettings() != null && name_text.getText().toString().equalsIgnoreCase(labelOrDefault(AbstractObject.getSettings().getTrackByLabel(), "Track"))) {

				try {
					Fragment abstractByTrcakFrag = new AbstractByTrackList();
					Bundle trackbundle = new Bundle();
					trackbundle.putString("DataFilterKey", DataFilterKey);
					trackbundle.putString("Name", AbstractObject.getSettings().getListPageHeading());
					abstractByTrcakFrag.setArguments(trackbundle);
					mainFragmentActivity.pushFragments(abstractByTrcakFrag,
							true, true, false);
				} catch (Exception e) {

				}
			} else if (AbstractObject.getSettings() != null && name_text.getText().toString().equalsIgnoreCase(labelOrDefault(AbstractObject.getSettings().getSessionByLabel(), "Session"))) {

				try {
					Fragment abstractSessionByFrag = new AbstractSessionByListActivity();
					Bundle sessionbundle = new Bundle();
					sessionbundle.putString("DataFilterKey", DataFilterKey);
					sessionbundle.putString("Name", AbstractObject.getSettings().getListPageHeading());
					abstractSessionByFrag.setArguments(sessionbundle);
					mainFragmentActivity.pushFragments(
							abstractSessionByFrag, true, true, false);
				} catch (Exception e) {

				}
			} else if (AbstractObject.getSettings() != null && name_text.getText().toString().equalsIgnoreCase(labelOrDefault(AbstractObject.getSettings().getDateByLabel(), "Date"))) {

				try {
					Fragment abstractDateByFrag = new AbstractDateByTabActivity();
					Bundle datebundle = new Bundle();
					datebundle.putString("DataFilterKey", DataFilterKey);
					datebundle.putString("Name", AbstractObject.getSettings().getListPageHeading());
					abstractDateByFrag.setArguments(datebundle);
					mainFragmentActivity.pushFragments(abstractDateByFrag,
							true, true, false);
				} catch (Exception e) {

				}
			} else if (AbstractObject.getSettings() != null && name_text.getText().toString().equalsIgnoreCase(labelOrDefault(AbstractObject.getSettings().getTypeByLabel(), "Type"))) {

				try {

					Fragment abstractByFrag = new AbstractTypeByListActivity();
					Bundle typebundle = new Bundle();
					typebundle.putString("DataFilterKey", DataFilterKey);
					typebundle.putString("Name", AbstractObject.getSettings().getListPageHeading());
					abstractByFrag.setArguments(typebundle);
					mainFragmentActivity.pushFragments(abstractByFrag, true,
							true, false);
				} catch (Exception e) {

				}
			}

		}
	};
	
	/**
	 * Returns def for a null or empty label. For example, labelOrDefault("", "Track") returns
	 * "Track" and labelOrDefault("Streams", "Track") returns "Streams".
	 */
	private static String labelOrDefault(String label, String def) {
		return TextUtils.isEmpty(label) ? def : label;
	}

	/**
	 * Opens the abstract profile for a tapped result row, using the key stored in the row's hidden
	 * TextView. Nothing happens if that key fails NetworkCheck.nullCheck.
	 */
	View.OnClickListener AbstractListClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			TextView abstractkey = (TextView) v.findViewById(R.id.AttendiesrKeyTextView);
			
			if(NetworkCheck.nullCheck(abstractkey.getText().toString())){

				Fragment absProfileFrag = new AbstractProfileActivity();
				Bundle argument = new Bundle();
				argument.putString("AbstractKey", abstractkey.getText().toString());
				absProfileFrag.setArguments(argument);
				mainFragmentActivity.pushFragments(absProfileFrag, true, true,false);
			}
		}
		
	};

	/**
	 * Edit boxes get no listener, so touching them still brings up the keyboard. The listener
	 * covers only the passed view itself, not its children.
	 */
	private void onTapOutsideBehaviour(View view) {

		try {
			if (!(view instanceof EditText)) {
				view.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						hideKeybord();
						// Returning false leaves the touch unconsumed, so scrolling and other
						// handling still run.
						return false;
					}
				});
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	//hide the soft keybord
	public void hideKeybord(){
try {
	
	InputMethodManager inputManager = (InputMethodManager) getActivity()
			.getSystemService(Context.INPUT_METHOD_SERVICE);

	inputManager.hideSoftInputFromWindow(getActivity()
			.getCurrentFocus().getWindowToken(), 0);
} catch (Exception e) {
	
	e.printStackTrace();
}
}

	@Override
	public void onPause() {
		super.onPause();
		// Sets the shared result container back to visible each time the fragment pauses.
		LinearLayout list_finded_abstract = (LinearLayout) abstractModuleActivityView
				.findViewById(R.id.list_finded_abstract);
		list_finded_abstract.setVisibility(View.VISIBLE);
	}

	/**
	 * Loads the abstract data off the main thread and then builds the data-dependent UI on the
	 * main thread.
	 */
	class LoadAbstractTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pd != null) {
				pd.setMessage("Loading..");
				pd.show();
			}
		}

		

		@Override
		protected Void doInBackground(Void... params) {
			
			// Writes the shared AbstractObject field, which onPostExecute reads on the main thread
			// after this returns.
			AbstractObject = AbstractModuleSingleton
					.getAbstract_instance(getActivity(),ekey);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if (pd != null && pd.isShowing()) {

				pd.dismiss();
			}
			// When loading yields null, no sections are built and no search buttons or editor
			// actions are wired.
			if (AbstractObject != null) {
				if(AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayAbstractByGroup()){
				LinearLayout abstractby_layout = (LinearLayout) abstractModuleActivityView
						.findViewById(R.id.li_abstract_by_parent);
				abstractby_layout.setVisibility(View.VISIBLE);
				loadAbstractBySection();
				}
				if(AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayFindByGroup() ){
					RelativeLayout rel_sortby = (RelativeLayout) abstractModuleActivityView
							.findViewById(R.id.rel_sortby);
					RelativeLayout rel_findBy_author  = (RelativeLayout) abstractModuleActivityView
							.findViewById(R.id.rel_findBy_author);

					// Each search row is made visible only when its own setting is on; a separator
					// tinted with the header colour goes with it.
					if(AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayAbstractNoFind() ){
					rel_sortby.setVisibility(View.VISIBLE);
					TextView sp_abstract = (TextView) abstractModuleActivityView
							.findViewById(R.id.sp1);
					sp_abstract.setBackgroundColor(thm.getHeaderBackColor());
					
					}
					if(AbstractObject.getSettings() != null && AbstractObject.getSettings().isDisplayAuthorFind()){
						rel_findBy_author.setVisibility(View.VISIBLE);
						TextView sp_author = (TextView) abstractModuleActivityView
								.findViewById(R.id.sp2);
						sp_author.setBackgroundColor(thm.getHeaderBackColor());
					}
					// The find-by parent is shown when either search row is visible at this point,
					// so the group header never appears by itself.
					if(rel_sortby.getVisibility() == View.VISIBLE || rel_findBy_author.getVisibility() ==View.VISIBLE){
					LinearLayout findBy_parent_layout = (LinearLayout) abstractModuleActivityView
							.findViewById(R.id.li_sortby_parent);
					findBy_parent_layout.setVisibility(View.VISIBLE);
					}
					loadAbstractFindBySection();
				}
				final ImageView searchButtion = (ImageView) abstractModuleActivityView
						.findViewById(R.id.SearchButtion);
				final EditText abstractNo = (EditText) abstractModuleActivityView
						.findViewById(R.id.AbstractSearch);
				// These watchers drive the clear button for the number box from the box's current
				// text.
				abstractNo.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						  ImageButton clear=(ImageButton)abstractModuleActivityView.findViewById(R.id.clearButtion);
						 if(abstractNo.getText().toString().equals("")){
							 
							 clear.setVisibility(View.GONE);
						 }
						 clear.setVisibility(View.VISIBLE);
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						   ImageButton clear=(ImageButton)abstractModuleActivityView.findViewById(R.id.clearButtion);
						 if(abstractNo.getText().toString().equals("")){
							 
							 clear.setVisibility(View.GONE);
						 }
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						   ImageButton clear=(ImageButton)abstractModuleActivityView.findViewById(R.id.clearButtion);
							 if(abstractNo.getText().toString().equals("")){
								 
								 clear.setVisibility(View.GONE);
							 }
					}
				});
				final EditText AuthorSearch = (EditText) abstractModuleActivityView
						.findViewById(R.id.AuthorSearch);
				// Same clear-button handling for the author box and clearButtion1.
				AuthorSearch.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						  ImageButton clear=(ImageButton)abstractModuleActivityView.findViewById(R.id.clearButtion1);
						 if(AuthorSearch.getText().toString().equals("")){
							 
							 clear.setVisibility(View.GONE);
						 }
						 clear.setVisibility(View.VISIBLE);
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						   ImageButton clear=(ImageButton)abstractModuleActivityView.findViewById(R.id.clearButtion1);
						 if(AuthorSearch.getText().toString().equals("")){
							 
							 clear.setVisibility(View.GONE);
						 }
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						   ImageButton clear=(ImageButton)abstractModuleActivityView.findViewById(R.id.clearButtion1);
							 if(AuthorSearch.getText().toString().equals("")){
								 
								 clear.setVisibility(View.GONE);
							 }
					}
				});
				
				searchButtion.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Emptying the author box first keeps only one search criterion on screen
						// at a time.
						AuthorSearch.setText("");
						// Any non-empty text is accepted for an abstract number, even a single
						// character.
						if (abstractNo.getText().toString().length() > 0) {
							searchAbstracts();
						} else {
							showMessage("Please enter abstract number");
						}
					}

				
				});
				abstractNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Accepts the Done or Search IME actions, or a hardware Enter key-down;
						// the event is null for plain IME actions, hence the null check.
						if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			            AuthorSearch.setText("");
						if (abstractNo.getText().toString().length() > 0) {
							searchAbstracts();
						} else {
							showMessage("Please enter abstract number");
						}
			        }
						// Returning false leaves the action unconsumed, so the default handling
						// still runs after the search.
						return false;
					}
				});

				final ImageView serchButtion1 = (ImageView) abstractModuleActivityView
						.findViewById(R.id.serchButtion);
				serchButtion1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						abstractNo.setText("");
						// An author search needs at least three characters: "ab" shows the prompt,
						// "abc" runs the search.
						if (AuthorSearch.getText().toString().length() > 2) {
							searchAbstractsByAuthor();
						} else {
							showMessage("Please enter more than 2 characters");
						}
					}

				
				});
				AuthorSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Same trigger rules as the number box, but this runs the author search
						// and empties the number box.
						if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			            abstractNo.setText("");
						if (AuthorSearch.getText().toString().length() > 2) {
							searchAbstractsByAuthor();
						} else {
							showMessage("Please enter more than 2 characters");
						}
			        }
						return false;
					}
				});

				}
			}

	}
	
}
