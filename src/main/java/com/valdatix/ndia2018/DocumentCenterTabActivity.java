/*
 * Shows the current event's documents in a tabbed pager, with one tab per document type.
 * onCreateView reads Documents.json from the event's folder under the app's files directory and
 * groups the parsed entries by type name, in first-seen order, into DocumentMainList. It attaches
 * a SectionsPagerAdapter only when at least one group exists. Each page is a
 * DocumentCenterFragment that reads its group from the parent's DocumentMainList by position,
 * lists it with DocumentCustomAdapter and filters it as its search box changes. A tapped row is
 * opened through NetworkCheck.displayDoc once storage permissions allow it.
 */
package com.valdatix.ndia2018;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.models.DocumentListModel;
import com.valdatix.models.EventDocumentList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import utils.ApplicationSettingClass;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;
import utils.FileUtils;

public class DocumentCenterTabActivity extends BaseFragment {

	/**
	 * Static so the static nested page fragment's row adapter can read colours from it; it holds
	 * whichever theme the most recent onCreateView loaded for ekey.
	 */
	static Theme thm;
	Fragment fragment;
	static ApplicationResource AppResource;
	private String ekey = null;
	String TypeName = null;
	View documentCenterTabActivityView;
	/**
	 * One entry per document type: getType() is the tab title and getDocumentObjectList() holds
	 * that type's documents. loadUiWithData rebuilds it, and pages index it by their pager
	 * position.
	 */
	ArrayList<EventDocumentList> DocumentMainList = new ArrayList<EventDocumentList>();

	SectionsPagerAdapter mSectionsPagerAdapter = null;
	ViewPager mViewPager = null;
	CountlyAnalyticsSingleton countlyAnalytics = null;

	MenuNameValueSingleton menuobject = null;
	int i = 0;
	private boolean keyboardListenersAttached = false;
	private ViewGroup rootLayout;
	String headerLabel;

	/**
	 * The listener returns false so the touch is not consumed; the pager still receives it and can
	 * scroll, while the keyboard is hidden on every touch.
	 */
	private void onTapOutsideBehaviour(final View view) {
		try {
			if (!(view instanceof EditText)) {
				view.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						hideKeybord();
						return false;
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When no view has focus, getCurrentFocus returns null, and the resulting exception is caught
	 * and printed, leaving the keyboard as it was.
	 */
	public void hideKeybord() {
		try {
			InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		documentCenterTabActivityView = inflater.inflate(
				R.layout.documentcenter_tabs, null);
		fragment = this;
		AppResource = ApplicationResource
				.getInstance(getActivity());
		// ekey must be read before the theme, the menu and loadUiWithData, because all three are
		// looked up per event and the documents file path is built from it.
		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();

		// The fragment must be created with an arguments Bundle; its "Name" value becomes the
		// screen header.
		headerLabel = getArguments().getString("Name");
		mainFragmentActivity.setHeaderLabel(headerLabel);
		// The theme is fetched before anything is coloured, because the page background, the tab
		// strip and the rows all take colours from thm.
		thm = Theme.getInstance(getActivity(), ekey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);

		LinearLayout bgrilayout_holder = (LinearLayout) documentCenterTabActivityView.findViewById(R.id.inner_content);
		bgrilayout_holder.setBackgroundColor(thm.getPageBackColor());
		countlyAnalytics = CountlyAnalyticsSingleton
				.getInstance(getActivity());
		// Must run before the size check below, since it fills DocumentMainList, which decides
		// whether the pager is shown at all.
		loadUiWithData();

		mViewPager = (ViewPager) documentCenterTabActivityView
				.findViewById(R.id.pager);
		onTapOutsideBehaviour(mViewPager);

		PagerTabStrip pagerTabStrip = PagerTabStrip.class
				.cast(documentCenterTabActivityView.findViewById(R.id.pager_title_strip));
		ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) pagerTabStrip.getLayoutParams();
		// Marks the strip as a decor child, so the ViewPager lays it out as fixed decoration
		// rather than treating it as one of the pages.
		layoutParams.isDecor = true;
		pagerTabStrip.setDrawFullUnderline(false);
		pagerTabStrip.setTabIndicatorColor(thm.getHeaderBackColor());
		pagerTabStrip.setBackgroundColor(Color.WHITE);
		pagerTabStrip.setNonPrimaryAlpha(0.5f);
		pagerTabStrip.setTextSpacing(20);
		pagerTabStrip.setTextColor(thm.getHeaderBackColor());
		pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					public void onPageScrolled(int position,
											   float positionOffset, int positionOffsetPixels) {

					}

					// Clearing the text fires that search box's TextWatcher, which rebuilds its
					// list with an empty query. Any exception, such as no search box found yet, is
					// swallowed.
					public void onPageSelected(int position) {
						try {
							((EditText) documentCenterTabActivityView.findViewById(R.id.ed_Search)).setText("");
							hideKeybord();

						} catch (Exception e) {

						}
					}

					public void onPageScrollStateChanged(int state) {

					}
				});

		// With zero type groups the pager is hidden and no adapter is set, so no page is ever
		// created to index an empty DocumentMainList.
		if (DocumentMainList.size() >= 1) {
			mViewPager.setVisibility(View.VISIBLE);
			mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);
			mViewPager.setAdapter(mSectionsPagerAdapter);
		} else {
			mViewPager.setVisibility(View.GONE);
		}

		// Kept in a field so onPause and onResume act on the same view; the helper's return value
		// becomes the attached flag.
		rootLayout = (ViewGroup) documentCenterTabActivityView.findViewById(R.id.inner_content);
		// The keyboard listener attached here is removed in onPause and attached again in onResume.
		keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
		return documentCenterTabActivityView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips re-attaching when onCreateView already attached the listener (flag true) or when
		// no view has been built yet (rootLayout null).
		if (!keyboardListenersAttached && rootLayout != null)
			keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
	}

	@Override
	public void onPause() {
		super.onPause();
		writeRegistrationData.removeKeyBoardListener(rootLayout);
		// Reset so the next onResume attaches the listener again.
		keyboardListenersAttached = false;
	}

	private void loadUiWithData() {
		DocumentListModel documentListModel = null;
		// Cleared first so a repeated call does not append duplicate tabs.
		DocumentMainList.clear();
		// For example, ekey "42" gives <filesDir>/42/Documents.json. If the file is absent or
		// fails to parse, documentListModel stays null and DocumentMainList stays empty.
		File DocumentDirectory = new File(getActivity().getFilesDir().toString(), "/" + ekey + "/Documents.json");
		Gson gson = new GsonBuilder().create();
		try {
			if (DocumentDirectory.exists()) {
				documentListModel = FileUtils.readJsonFile(gson,
						DocumentDirectory, DocumentListModel.class);
			}
		} catch (JsonSyntaxException e) {
			documentListModel = null;
			e.printStackTrace();
		} catch (JsonIOException e) {
			documentListModel = null;
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			documentListModel = null;
			e.printStackTrace();
		}

		ArrayList<EventDocumentList> DocumentCategorizedList = null;
		// LinkedHashSet drops repeated type names but keeps their first-seen order; type names A,
		// B, A, C give tabs A, B, C.
		Set<String> uniqueTypeName = new LinkedHashSet<String>();
		try {
			if (documentListModel != null) {
				if (documentListModel.getDocList() != null) {
					DocumentCategorizedList = NetworkCheck
							.getCategorywiseDocList(getActivity(),
                                    documentListModel.getDocList());
					// collect the unique type names, keeping their order

					for (EventDocumentList listdata : DocumentCategorizedList) {
						if (NetworkCheck.nullCheck(listdata.getTypeName()))
							uniqueTypeName.add(listdata.getTypeName());
					}
				}
			}

			Iterator<String> it = uniqueTypeName.iterator();
			// Builds one group per unique type name. For example, documents x(A), y(B), z(A) give
			// A:[x, z] and B:[y]. Documents whose type name fails nullCheck land in no group.
			while (it.hasNext() && DocumentCategorizedList != null) {
				String uniqueValue = it.next();
				EventDocumentList eventDocumentList = new EventDocumentList();
				eventDocumentList.setType(uniqueValue);
				String typeName = uniqueValue;
				ArrayList<EventDocumentList> DocumentsObject = new ArrayList<EventDocumentList>();
				for (EventDocumentList listData : DocumentCategorizedList) {
					if (typeName.equals(listData.getTypeName())) {
						DocumentsObject.add(listData);
					}
				}
				eventDocumentList.setDocumentObjectList(DocumentsObject);
				DocumentMainList.add(eventDocumentList);

			}
		} catch (Exception e) {
			// Any exception while grouping leaves DocumentMainList with only the groups built
			// before it.
			e.printStackTrace();
		}
	}

	/**
	 * Uses the child fragment manager, so pages are nested in this fragment and
	 * getParentFragment() in a page returns it.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(Fragment fm) {
			super(fm.getChildFragmentManager());

		}

		@Override
		public Fragment getItem(int position) {
			// A new page is built whenever the pager asks for one, carrying its position and a
			// back-reference to this fragment.
			Fragment fragment = new DocumentCenterFragment(position, DocumentCenterTabActivity.this);
			return fragment;
		}

		@Override
		public int getCount() {
			return DocumentMainList.size();

		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The tab title is the group's type name, set in loadUiWithData.
			return DocumentMainList.get(position).getType();

		}

		// page state is not saved
		@Override
		public Parcelable saveState(){
			return null;

		}

	}

	/**
	 * Static nested so the framework can re-create it through the no-argument constructor; the
	 * page index survives in the saved Bundle.
	 */
	public static class DocumentCenterFragment extends Fragment {

		/**
		 * Only this constructor sets pos and the back-reference. A page re-created through the
		 * no-argument constructor takes the back-reference from its parent fragment in onCreateView.
		 */
		public DocumentCenterFragment(int i, DocumentCenterTabActivity fragment) {
			pos = i;
			instance = fragment;
		}

		public DocumentCenterFragment() {
		}

		int pos;
		DocumentCenterTabActivity instance;
		/**
		 * Bundle key under which pos is saved and restored.
		 */
		String Key = "0";
		MainFragmentsContainerActivity mainFragmentActivity;
		View docView = null;
		EventDocumentList eventDocumentList = new EventDocumentList();
		NetworkCheck networkCheck = new NetworkCheck();


		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Reads back the position written by onSaveInstanceState.
			if (savedInstanceState != null) {
				pos = savedInstanceState.getInt(Key);
			}
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putInt(Key, pos);
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {

			final View layOutView = inflater.inflate(R.layout.layout_document_tabs, container, false);
			mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
			ListView list = (ListView) layOutView.findViewById(R.id.favListView);
			if (instance == null) {
				instance = (DocumentCenterTabActivity) getParentFragment();
			}

			// The adapter is given the group's own list object, so the unfiltered contents are
			// what the page shows first.
			DocumentCustomAdapter adapter = new DocumentCustomAdapter(getActivity(), instance.DocumentMainList.get(pos).getDocumentObjectList());
			list.setAdapter(adapter);
			final ImageButton clearButtion = (ImageButton) layOutView.findViewById(R.id.clearButtion);
			final EditText Search = (EditText) layOutView.findViewById(R.id.ed_Search);
			Search.setText("");
			clearButtion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Search.setText("");
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(Search.getWindowToken(), 0);
				}
			});

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> l, View v, int position,
										long id) {
					v.setPressed(true);
					// Remembered so onDocumentClicked can read the tapped row's fields later,
					// including from the permission callback after the user answers.
					docView = v;

					// From API 23 both read and write storage must be granted at runtime.
					// Otherwise both are requested with code 1 and the tap resumes in
					// onRequestPermissionsResult. Below 23 the document opens at once.
					if (Build.VERSION.SDK_INT >= 23) {
						if (ContextCompat.checkSelfPermission(getActivity(),
								android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
								&& ContextCompat.checkSelfPermission(getActivity(),
								android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
							try {
								onDocumentClicked();
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							DocumentCenterFragment.this.requestPermissions(
									new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
											android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

						}
					} else {
						try {
							onDocumentClicked();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

				}

			});
			addSearchTOEditTextActivity(Search, list, clearButtion);

			return layOutView;
		}

		/**
		 * Results come in the order requested: index 0 is read and index 1 is write. An empty
		 * result array, as when the request is interrupted, does nothing.
		 */
		public void onRequestPermissionsResult(int requestCode,
											   String[] permissions, int[] grantResults) {
			switch (requestCode) {
				case 1:

					if (grantResults.length > 0) {
						if (grantResults[0] == PackageManager.PERMISSION_GRANTED
								&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
							try {
								onDocumentClicked();
							} catch (IOException e) {
								e.printStackTrace();
							}

						} else {
							super.onRequestPermissionsResult(requestCode,
									permissions, grantResults);
						}
					}
					break;
			}
		}

		/**
		 * Shows msg as a long toast centred on screen.
		 */
		public void showMessage(Context context, String msg) {
			Toast toastMessage = Toast.makeText(context, msg,
					Toast.LENGTH_LONG);
			toastMessage.setGravity(Gravity.CENTER, 0, 0);
			toastMessage.show();
		}

		/**
		 * Method get called on link Clicked.
		 *
		 * @throws IOException
		 */
		public void onDocumentClicked()
				throws IOException {

			// Every value comes back from the tapped row's TextViews, which getView filled from
			// the document, so the row's text is the only link to its data.
			TextView edo_path = (TextView) docView.findViewById(R.id.edo_path);
			String fname = edo_path.getText().toString();
			TextView doc_name_textview = (TextView) docView
					.findViewById(R.id.doc_name_textview);
			String filename = doc_name_textview.getText().toString();
			// The display path is EventsUrlImage followed by the relative path; the local file
			// uses the same relative path under external storage. For example, "docs/a.pdf"
			// becomes <external>/docs/a.pdf.
			String filepath = ApplicationClass.EventsUrlImage + fname;

			TextView isExternalTextView = (TextView)docView.findViewById(R.id.isExternal);
			// Boolean.valueOf gives true only for "true" in any letter case; empty or other text
			// gives false.
			Boolean isExternal = Boolean.valueOf(isExternalTextView.getText().toString());
			File file = new File(Environment.getExternalStorageDirectory() + "/" + fname);

			MainFragmentsContainerActivity.mActivity.setDocumentpath(filepath);
			networkCheck.displayDoc(getActivity(), file, fname, isExternal, docView, mainFragmentActivity);

		}


		/**
		 * Filter search activity
		 *
		 * @param ed                        as object of edittext
		 * @param list_of_Fav_Activity      list view
		 * @param clearButtion              imagebutton
		 */

		private void addSearchTOEditTextActivity(final EditText ed,
												 final ListView list_of_Fav_Activity, final ImageButton clearButtion) {
			ed.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable arg0) {
					String text = arg0.toString();

					if (text.equals("")) {
						clearButtion.setVisibility(View.GONE);
					}
				}

				public void beforeTextChanged(CharSequence arg0, int arg1,
											  int arg2, int arg3) {
					if (arg0.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);
					}
				}

				public void onTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {
					if (arg0.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);
					}
					clearButtion.setVisibility(View.VISIBLE);
					// Each change rebuilds the results from the full group, so deleting characters
					// widens the match again. A document is kept when its parent name or EDO_Name,
					// lowercased, contains the lowercased query. For example, query "ag" keeps
					// "Agenda" and "Stage Map". An empty query keeps every document with a name
					// that passes nullCheck.
					ArrayList<EventDocumentList> favlistData = new ArrayList<EventDocumentList>();
					favlistData.clear();
					for (int j = 0; j < instance.DocumentMainList.get(pos).getDocumentObjectList()
							.size(); j++) {

						if ((NetworkCheck.nullCheck(instance.DocumentMainList.get(pos).getDocumentObjectList()
								.get(j).getParentName()) && instance.DocumentMainList.get(pos).getDocumentObjectList()
								.get(j).getParentName().toLowerCase()
								.startsWith(arg0.toString().toLowerCase()))
								|| (NetworkCheck.nullCheck(
								instance.DocumentMainList.get(pos).getDocumentObjectList()
										.get(j).getParentName())
								&& instance.DocumentMainList.get(pos).getDocumentObjectList()
								.get(j).getParentName().toLowerCase()
								.contains(arg0.toString().toLowerCase()))
								|| (NetworkCheck.nullCheck(
								instance.DocumentMainList.get(pos).getDocumentObjectList()
										.get(j).getEDO_Name())
								&& instance.DocumentMainList.get(pos).getDocumentObjectList()
								.get(j).getEDO_Name().toLowerCase()
								.contains(arg0.toString().toLowerCase()))
								|| (NetworkCheck.nullCheck(instance.DocumentMainList.get(pos).getDocumentObjectList()
								.get(j).getEDO_Name())
								&& instance.DocumentMainList.get(pos).getDocumentObjectList()
								.get(j).getEDO_Name().toLowerCase()
								.contains(arg0.toString().toLowerCase()))) {
							favlistData.add(instance.DocumentMainList.get(pos).getDocumentObjectList()
									.get(j));
						}

					}

					// A fresh adapter over the filtered copy replaces the old one; the group list
					// in DocumentMainList itself is never changed.
					DocumentCustomAdapter adapter = new DocumentCustomAdapter(
							getActivity(), favlistData);
					list_of_Fav_Activity.setAdapter(adapter);
				}
			});
		}

		/**
		 * Custom adapter to show the document items on the ListView
		 */
		class DocumentCustomAdapter extends ArrayAdapter<EventDocumentList> {

			private final Context context;

			private ArrayList<EventDocumentList> DocumentObjectList = null;

			public DocumentCustomAdapter(Context context, ArrayList<EventDocumentList> values) {
				// Rows are inflated from document_custom_layout, and values is the list this
				// adapter reads by position.
				super(context, R.layout.document_custom_layout, values);
				this.context = context;
				DocumentObjectList = values;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// 1. Create inflater
				if (convertView != null && convertView.getTag() instanceof ViewHolder) {
					// A row is reused only when its tag already holds a ViewHolder; otherwise a
					// new row is inflated and its views are looked up.
					holder = (ViewHolder) convertView.getTag();
				} else {
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// 2. Get rowView from inflater
					convertView = inflater.inflate(
							R.layout.document_custom_layout, parent, false);
					holder = new ViewHolder();
					holder.EDO_Name = (TextView) convertView
							.findViewById(R.id.doc_name_textview);
					holder.ParentName = (TextView) convertView
							.findViewById(R.id.doc_mime_type_textview);
					// The parent-name colour comes from the shared static theme loaded by the
					// enclosing tab fragment.
					holder.ParentName.setTextColor(thm.getItemHeaderForeColor());
					holder.EDO_Size = (TextView) convertView
							.findViewById(R.id.doc_type_textview);
					holder.EDO_Path = (TextView) convertView
							.findViewById(R.id.edo_path);
					holder.progressbar = (ProgressBar) convertView
							.findViewById(R.id.progressbar);
					holder.open_pdf = (Button) convertView
							.findViewById(R.id.doc_pdf_btn);
					holder.imageView1 = (ImageView) convertView
							.findViewById(R.id.imageView1);
					holder.access_code = (TextView) convertView.findViewById(R.id.access_code);
					holder.isAuth = (TextView) convertView.findViewById(R.id.isAuth);
					holder.auth_lock = (ImageView) convertView.findViewById(R.id.auth_lock);
					holder.txtDocModule = (TextView) convertView.findViewById(R.id.txtDocModule);
					holder.txtDocKey = (TextView) convertView.findViewById(R.id.txtDocKey);
					holder.isExternal = (TextView) convertView.findViewById(R.id.isExternal);
				}

				// 3. Populate the row fields from the document
				String parentNameStr = DocumentObjectList.get(position).getParentName();
				// The parent name is shown, trimmed, only when it passes nullCheck; otherwise the
				// view keeps the layout's default visibility and text.
				if (NetworkCheck.nullCheck(parentNameStr)) {
					holder.ParentName.setVisibility(View.VISIBLE);
					holder.ParentName.setText(DocumentObjectList.get(position)
							.getParentName().trim());
				}

				if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getAccessCode())) {
					holder.access_code.setText(DocumentObjectList.get(position).getAccessCode());
				}

				// Type name and document key fall back to "" so no stale text is shown when a
				// value is missing.
				if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getTypeName())) {
					holder.txtDocModule.setText(DocumentObjectList.get(position).getTypeName());
				} else {
					holder.txtDocModule.setText("");
				}
				if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getEDO_EventDocumentKEY())) {
					holder.txtDocKey.setText(DocumentObjectList.get(position).getEDO_EventDocumentKEY());
				} else {
					holder.txtDocKey.setText("");
				}

				// The flag is stored as "true" or "false" text, and the lock icon's visibility
				// follows the same value.
				holder.isAuth.setText(DocumentObjectList.get(position).isIsAuthenticationRequired() + "");
				if (DocumentObjectList.get(position).isIsAuthenticationRequired()) {
					holder.auth_lock.setVisibility(View.VISIBLE);
				} else {
					holder.auth_lock.setVisibility(View.GONE);
				}

				if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getEDO_Name())) {
					holder.EDO_Name.setVisibility(View.VISIBLE);
					holder.EDO_Name.setText(DocumentObjectList.get(position)
							.getEDO_Name().trim());
				}
				if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getEDO_Size())) {
					holder.EDO_Size.setVisibility(View.VISIBLE);
					holder.EDO_Size.setText(DocumentObjectList.get(position)
							.getEDO_Size().trim());
				}
				// onDocumentClicked later reads this path back from the row, so it is stored
				// untrimmed, exactly as the document gives it.
				if (NetworkCheck.nullCheck(DocumentObjectList.get(position).getEDO_Path())) {
					holder.EDO_Path.setText(DocumentObjectList.get(position)
							.getEDO_Path());
				}

				// The text is always "true" or "false"; onDocumentClicked parses it back with
				// Boolean.valueOf.
				if (NetworkCheck.nullCheck(String.valueOf(DocumentObjectList.get(position).isExternal()))) {
					holder.isExternal.setText(String.valueOf(DocumentObjectList.get(position).isExternal()));
				}


				// 4. return rowView
				return convertView;
			}

			/**
			 * Caches the row's child views, so a reused row needs no findViewById lookups.
			 */
			class ViewHolder {
				TextView EDO_Name;
				TextView ParentName;
				TextView EDO_Size;
				TextView EDO_Path;
				ProgressBar progressbar;
				Button open_pdf;
				ImageView imageView1;
				TextView access_code;
				TextView isAuth;
				ImageView auth_lock;
				TextView txtDocModule;
				TextView txtDocKey;
				TextView isExternal;
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// clear the support library's child fragment manager so a re-attach starts with a fresh one
		try {
			// The field is looked up by its name in the support Fragment class. If it is absent or
			// not accessible, the failure is rethrown as a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

		// A pending doctask in ApplicationSettingClass is cancelled with interruption allowed, and
		// the shared reference is cleared so later code sees no task.
		if (ApplicationSettingClass.doctask != null) {
			ApplicationSettingClass.doctask.cancel(true);
			ApplicationSettingClass.doctask = null;
		}

	}

}
