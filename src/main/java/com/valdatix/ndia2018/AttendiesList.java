/*
 * Shows an event's attendees as a sorted, sectioned, searchable list with a tappable letter index
 * at its side. loadList sorts the shared attendee list for the chosen category, builds section and
 * item rows, and marks each attendee with a notes flag from a per-event JSON file and a favorite
 * flag from the Attendees_Contact table. updateList then draws one index label per group, and
 * displayListItem jumps the list when the index is touched. The instance is retained, so its view
 * and state are reused; onPause saves the scroll position and clears the search, and onResume
 * refreshes the attendee last opened.
 */
package com.valdatix.ndia2018;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.AttendeesModel;
import com.valdatix.models.AttendeesModel.AttendeeiesInfoModel;
import com.valdatix.models.NotesModel;
import com.valdatix.models.NotesModel.Notes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import utils.ListCountSingleton;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.Theme;
import utils.FileUtils;

public class AttendiesList extends BaseFragment {

	/**
	 * Event key read from the application class on each onCreateView; it names the notes folder
	 * and filters every Attendees_Contact query.
	 */
	private String Eventkey = null;
	int textlength = 0;
	/**
	 * Number of groups in alphabet when the side index was last drawn; displayListItem divides the
	 * index height by it to find the group under a touch.
	 */
	private int indexListSize;
	// the side index
	private static float sideIndexX;
	/**
	 * Last touch point on the side index. Being static, it is shared by every instance of this
	 * fragment; the index touch listener sets it and the gesture listener moves it by each scroll
	 * step.
	 */
	private static float sideIndexY;
	private int sideIndexHeight;
	/**
	 * First letters of trimmed last names, collected by the plain header-and-item build; the
	 * LinkedHashSet drops duplicates before the letters are copied out and sorted.
	 */
	Set<String> Set_of_Single_Char = new LinkedHashSet<String>();
	/**
	 * First visible list row, saved in onPause and restored with setSelectionFromTop in onResume.
	 */
	private int SavePosition = 0;
	Theme thm = null;
	View attendiesListView;
	String headerLabel;
	private GestureDetector mGestureDetector;
	/**
	 * Label of the chosen sort entry; SpinnerAdapter draws the entry equal to it in the darker
	 * color.
	 */
	String sortByValue = "";
	/**
	 * One entry per group built by loadList, as {label, first row index, last row index} in row
	 * order; updateList draws one index label per entry, so index positions match entries here.
	 */
	private List<Object[]> alphabet = new ArrayList<Object[]>();
	/**
	 * Maps each group label to the row index of its section header; displayListItem scrolls the
	 * list to that index.
	 */
	private HashMap<String, Integer> sections = new HashMap<String, Integer>();
	AttendeesListAdapter adapter = new AttendeesListAdapter();
	/**
	 * Chooses the sectioned adapter with the side index (true) over the plain list of letter
	 * Strings and attendee models built from Set_of_Single_Char.
	 */
	boolean isIndexList = true;
	LoadAttendeesListTask attendeesLoaderTask = null;
	ProgressDialog pd = null;
	/**
	 * Menu type whose count decides, in onCreateView, whether the list is built in the background
	 * task.
	 */
	String MenuTypeName = "EventRegistrantList";
	ListCountSingleton TypeCount = null;
	/**
	 * Flat list for the plain mode: an uppercase letter String followed by the attendee models
	 * under it; SessionCustomAdapter renders the Strings as header rows.
	 */
	ArrayList<Object> list = new ArrayList<Object>();
	/**
	 * Active sort category; loadList and updateList compare it with the label fields and with the
	 * fixed entries "My Favorites" and "Clear Filter".
	 */
	String Category = "";
	SingletonObjects obj = null;
	/**
	 * Event registration key of the attendee last tapped; onResume uses it to refresh that
	 * attendee's row after the detail screen.
	 */
	String AttendeesKey = null;
	/**
	 * Rows shown by the adapter: a Section before each group, then one Item per attendee. loadList
	 * rebuilds it; onResume may swap one row in place.
	 */
	List<AttendeesListAdapter.Row> rows = new ArrayList<AttendeesListAdapter.Row>();
	RelativeLayout filterTextRelativelayout = null;
	private ViewGroup rootLayout;
	/**
	 * True while the top-banner keyboard listener is attached; onResume attaches it only when
	 * false, and onPause removes it and resets the flag.
	 */
	private boolean keyboardListenersAttached = false;
	/**
	 * Labels from the settings for each sortable field, empty when that field isn't sortable. If
	 * all are empty and Category is empty too, loadList matches the last-name branch first, since
	 * it is tested first.
	 */
	String firstNameLable = "";
	String lastNameLable = "";
	String organizationLable = "";
	String stateLable = "";
	String countryLable = "";
	
	boolean Togg = true;
	/**
	 * Watcher attached by setSearchForAttendees, kept so it can be removed before a new one is
	 * added; each touch on the search box calls that method again.
	 */
	private TextWatcher searchWatcher = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this instance across configuration changes, so fields such as attendiesListView,
		// Category and rows persist and onCreateView returns the already inflated view.
		setRetainInstance(true);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// clear the private child fragment manager through reflection
		try {
			// Reads the private field by name from the support Fragment class and sets it to null
			// on this instance; if the class has no such field, the exception is rethrown
			// unchecked and onDetach fails.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Attaches the banner keyboard listener only once; the helper's return value records
		// whether it was attached.
		if (!keyboardListenersAttached && rootLayout != null)
			keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
		// AttendeesKey is set only after an item was tapped, so the first resume skips the refresh
		// and just restores the scroll position.
		if(AttendeesKey!=null){
			ArrayList<String>attendeefriendKeys=getAttendeeFriendsKeys();
			if (attendeefriendKeys != null && attendeefriendKeys.size()>0) {
				// In the favorites view the whole list is rebuilt from the current favorite keys,
				// so an attendee unfavorited on the detail screen drops out.
				if(Category.equals("My Favorites")){
					
					ArrayList<AttendeeiesInfoModel>attenddueesList = new ArrayList<AttendeeiesInfoModel>();
					for (int i = 0; i < attendeefriendKeys.size(); i++) {
						// Models are collected in key order; loadList sorts them afterwards.
						AttendeeiesInfoModel amod = obj.getAttendee(attendeefriendKeys.get(i));
						attenddueesList.add(amod);
					}
					loadList(attenddueesList, Category);
					 updateList();
					adapter.notifyDataSetChanged();
					
				}else
				{
					// update the favorite and notes state of the selected attendee
					Gson gson = new GsonBuilder().create();
					// One database handle serves the favorite lookup for the matching row and is
					// closed after the loop.
					SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
					// Index of the current row in rows, counting sections and items alike, so it
					// can be passed to rows.remove and rows.add.
					int position=0;
					for (AttendeesListAdapter.Row row: rows) {
						if (row instanceof AttendeesListAdapter.Item) {
							AttendeesModel.AttendeeiesInfoModel am = ((AttendeesListAdapter.Item) row).am;
							// Only the row whose registration key equals the tapped key is
							// refreshed; the loop breaks right after it.
							if(am.getERE_EventRegistrationKey().equals(AttendeesKey)){
								
								/*updating notes */
								try {
									// Notes are kept per event in <files
									// dir>/<Eventkey>/AttendeeNotes.json; a missing or unreadable
									// file leaves notesList null and the flag false.
									String notesFilePath =getActivity().getFilesDir().toString()+"/"+Eventkey;
									File file = new File(notesFilePath, "AttendeeNotes.json");
									NotesModel notesList=null;
									if (file.exists()) {
										try {
											notesList=FileUtils.readJsonFile(gson, file, NotesModel.class);
										} catch (JsonSyntaxException e) {
											e.printStackTrace();
										} catch (JsonIOException e) {
											e.printStackTrace();
										} catch (FileNotFoundException e) {
											e.printStackTrace();
										}
									}
									try {
										if (notesList != null) {

											// The flag comes from the first note whose profile and
											// event keys match: true when its text isn't blank.
											// Earlier non-matching notes set false, but the break
											// stops them from overwriting a match; no match at all
											// leaves false.
											for (Notes visibleParData : notesList.notes) {
												if (visibleParData.getProfileKey().equals(am.getERE_EventRegistrationKey()) && visibleParData.getEventKey().equals(Eventkey)) {
													
													if(visibleParData.getNote().trim().length()>0){
														am.setAttNotesAdded(true);
													}else{
														am.setAttNotesAdded(false);
													}
													break;
												} else {
													am.setAttNotesAdded(false);
												}
											}
										}else{
											am.setAttNotesAdded(false);
										}
									} catch (Exception e) {
										am.setAttNotesAdded(false);
									}
									
									
								} catch (Exception e) {
									am.setAttNotesAdded(false);
								}
								/* end of notes*/
								
								/*updating favorite status*/
								
								Cursor c= null;
								boolean is_Favorited=false;
								try {
									try {
										// Reads is_Favorited for this attendee and event.
										// Boolean.parseBoolean gives true only for the text "true"
										// in any letter case, so a missing row or any other value
										// leaves the attendee unfavorited.
										c= database.query("Attendees_Contact", new String[]{"is_Favorited"}, "Attendee_Key = ? and Event_Key = ?",new String[]{am.getERE_EventRegistrationKey(),Eventkey}, null, null, null);
										c.moveToFirst();
										if(c.getCount()>0)
										 is_Favorited=Boolean.parseBoolean(c.getString(0));
										
										if(is_Favorited){
											am.setAttFavorited(true);
										}else{
											am.setAttFavorited(false);
										}
									} catch (Exception e) {
										am.setAttFavorited(false);
									}
									finally{
										if (c!=null){
											c.close();
										}
									}
								} catch (Exception e) {
									am.setAttFavorited(false);
								}
								
								// Removing the row and inserting it again at the same index, then
								// notifying, makes the adapter redraw it with the refreshed flags.
								rows.remove(position);
								//add row check favorite condition here also
								if(!(Category.equals("My Favorites") && !is_Favorited)){
									rows.add(position,row);
								}
								adapter.notifyDataSetChanged();	
								is_Favorited=false;
								break;
							}
						}
						position++;
					}
					// Pairs the openDatabase call made before the loop.
					DatabaseManager.getInstance().closeDatabase();
					
					((ListView) attendiesListView.findViewById(R.id.Attendieslist)).setSelectionFromTop(SavePosition, 0);
					}
				
				
				
			}else{
				// With no favorites left, a "My Favorites" view falls back to the last-name label
				// before the full list is reloaded.
				if(Category.equals("My Favorites")){
					Category=lastNameLable;
				}
				// loadList sorts obj's attendee list in place and rebuilds rows, alphabet and
				// sections; updateList then redraws the side index from them.
				loadList(obj.getAttList(), Category);
				updateList();
				adapter.notifyDataSetChanged();
			}
		}
		((ListView) attendiesListView.findViewById(R.id.Attendieslist)).setSelectionFromTop(SavePosition, 0);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Because the instance and its view are retained, the old view is detached from its parent
		// so the next onCreateView can hand it to a new container.
		if (attendiesListView.getParent() != null) {
			((ViewGroup) attendiesListView.getParent())
					.removeView(attendiesListView);
		}

		if (attendeesLoaderTask != null) {
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the loader
			// doesn't touch this view after it is destroyed.
			attendeesLoaderTask.cancel(true);
			attendeesLoaderTask = null;
		}
	}

	/**
	 * Maps the last touch height on the side index to a group and scrolls there. Each group owns
	 * sideIndexHeight / indexListSize pixels; e.g. a 400 px index with 20 groups gives 20 px each,
	 * so a touch at y = 130 selects group 6 and the list jumps to that group's section row.
	 * Touches past the last group are ignored.
	 */
	public void displayListItem() {

		LinearLayout sideIndex = (LinearLayout) attendiesListView
				.findViewById(R.id.sideIndex);
		// The height is read at touch time, after the layout has been measured.
		sideIndexHeight = sideIndex.getHeight();

		double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;
		int itemPosition = (int) (sideIndexY / pixelPerIndexItem);
		if (itemPosition < alphabet.size()) {
			Object[] objects = alphabet.get(itemPosition);
			// alphabet gives the label at this index position and sections gives that label's
			// header row, linking the index to the list.
			int position = sections.get(objects[0]);
			ListView lv = ((ListView) attendiesListView
					.findViewById(R.id.Attendieslist));
			lv.setSelection(position);

		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The event key is read again on each call, before the view is built or reused.
		Eventkey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		NetworkCheck.checkNetworkConnection(getActivity());
		// The view is built only once per retained instance; later calls skip to the header and
		// banner setup and return the same view.
		if (attendiesListView == null) {

			attendiesListView = inflater.inflate(R.layout.attendies_list, null);
			// Touches on the root view feed the side-index gesture detector; any exception returns
			// false so the touch is left unconsumed.
			attendiesListView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						if (mGestureDetector.onTouchEvent(event)) {
							return true;
						} else {
							return false;
						}
					} catch (Exception e) {
						return false;
					}
				}
			});

			ImageButton clearButtion = (ImageButton) attendiesListView
					.findViewById(R.id.clearButtion);
			
			clearButtion.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					clearSearchBox();
				}
			});

			// The header title comes from the "Name" fragment argument and is set on the activity
			// at the end of the method.
			headerLabel = getArguments().getString("Name");
			thm = Theme.getInstance(getActivity(), Eventkey);
			// Count for MenuTypeName, compared with 100 below to choose between a direct build and
			// the background task.
			TypeCount = ListCountSingleton.getInstance(getActivity(),
					Eventkey, MenuTypeName, null);
			LinearLayout extraLayout = (LinearLayout) attendiesListView
					.findViewById(R.id.inner_content);
			extraLayout.setBackgroundColor(thm.getPageBackColor());
			filterTextRelativelayout = (RelativeLayout) attendiesListView
					.findViewById(R.id.filterTextRelativelayout);

			obj = SingletonObjects.get_Objects(getActivity(), Eventkey);
			
			// The sort control appears only when settings exist and allow sorting; otherwise
			// Category and sortByValue stay empty.
			if (obj.getSettings()!=null && obj.getSettings().isAllowSorting()) {
				filterTextRelativelayout.setVisibility(View.VISIBLE);
				final ArrayList<String> categoryList = new ArrayList<String>();

				// Entries are added in a fixed order (last name, first name, organization, state,
				// country), then "My Favorites" and "Clear Filter"; the popup's click position
				// indexes into this list.
				if (obj.getSettings().isSortableByLastName()) {
					categoryList.add(obj.getSettings().getSortableByLastNameLabel());
					lastNameLable=obj.getSettings().getSortableByLastNameLabel();
				}
				if (obj.getSettings().isSortableByFirstName()) {
					categoryList.add(obj.getSettings().getSortableByFirstNameLabel());
					firstNameLable=obj.getSettings().getSortableByFirstNameLabel();
				}
				if (obj.getSettings().isSortableByOrganization()) {
					categoryList.add(obj.getSettings().getSortableByOrganizationLabel());
					organizationLable=obj.getSettings().getSortableByOrganizationLabel();
				}
				if (obj.getSettings().isSortableByState()) {
					categoryList.add(obj.getSettings().getSortableByStateLabel());
					stateLable=obj.getSettings().getSortableByStateLabel();
				}
				if (obj.getSettings().isSortableByCountry()) {
					categoryList.add(obj.getSettings().getSortableByCountryLabel());
					countryLable= obj.getSettings().getSortableByCountryLabel();
				}
				 categoryList.add("My Favorites");
				 categoryList.add("Clear Filter");
				
				 // Starts sorted by last name when that label is set. Example: with last-name
				 // sorting off, lastNameLable stays empty, so Category, sortByValue and
				 // lastNameLable all become "LastName" and loadList still takes its last-name
				 // branch.
				 if (lastNameLable.trim().length()>0) {
					sortByValue=lastNameLable;
					Category=lastNameLable;
				}
				if(Category.trim().length()==0){
					Category="LastName";
					sortByValue="LastName";
					lastNameLable="LastName";
				}
				
				// One adapter is shared by every showing of the popup, so the highlighted entry
				// follows sortByValue each time the popup is drawn.
				final SpinnerAdapter adp = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, categoryList);
				
				filterTextRelativelayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A new dialog is built on each tap of the sort control.
						final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						try {
							dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.setContentView(R.layout.custom_sort_popup);
						dialog.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						// setSoftInputMode replaces the whole mode, so this second call leaves the
						// dialog window with the keyboard kept hidden.
						dialog.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

						ImageView ivAMV_Close = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);
						ListView lvActionPopup = (ListView) dialog.findViewById(R.id.lvActionPopup);
						TextView txtNoData = (TextView) dialog.findViewById(R.id.txtNoData);

						dialog.setCancelable(true);
						dialog.show();
						ivAMV_Close.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						lvActionPopup.setAdapter(adp);
						
						lvActionPopup.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								try {
									
									((EditText) attendiesListView.findViewById(R.id.ed_Search)).setText("");
									// Clearing the search box first runs any attached search
									// watcher, which reloads the list in the old category. The old
									// values are kept so an empty favorites choice can restore
									// them.
									String oldSortValue=sortByValue;
									String oldCategory=Category;
									sortByValue=categoryList.get(position).toString();
									Category=categoryList.get(position).toString();
									
									alphabet.clear();
									sections.clear();
									
									// Favorites are the attendees whose Attendees_Contact row for
									// this event has is_Favorited "true".
									if (Category.equals("My Favorites")) {
										ArrayList<AttendeeiesInfoModel> attenddueesList = new ArrayList<AttendeeiesInfoModel>();
										final ArrayList<String> attendeefriendKeys = getAttendeeFriendsKeys();
										if (attendeefriendKeys != null && attendeefriendKeys.size()>0) {
											for (int i = 0; i < attendeefriendKeys.size(); i++) {
												AttendeeiesInfoModel amod = obj.getAttendee(attendeefriendKeys.get(i));
												attenddueesList.add(amod);
											}
											loadList(attenddueesList, Category);
											
										} else {
											// With no favorites, the previous sort value stays
											// highlighted in the popup, and the rows are rebuilt in
											// the previous category.
											sortByValue=oldSortValue;
											Category=oldCategory;
											loadList(obj.getAttList(), Category);
											showMessage(getActivity(), "Alert\nNo data available");
										}
									} else {
										loadList(obj.getAttList(), Category);
									}
									ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
									// Setting the adapter again makes the list redraw from the
									// rebuilt rows starting at the top.
									lv.setAdapter(adapter);
									
									LinearLayout	sideIndex = (LinearLayout) attendiesListView.findViewById(R.id.sideIndex);
									// State and country groups use whole names as labels, so the
									// letter index is hidden for those two categories.
									if (!Category.equals(stateLable)&& !Category.equals(countryLable)) {
										updateList();
										sideIndex.setVisibility(View.VISIBLE);
									}else
									{
									sideIndex.setVisibility(View.GONE);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								dialog.dismiss();
							}
						});
					}
				});
				
			}
			else{
				filterTextRelativelayout.setVisibility(View.GONE);			
			}

			// obj is dropped here; createList fetches it again from SingletonObjects before the
			// code below reads it, and the loader task calls createList as well.
			obj=null;

			// Index mode starts from empty group tables and creates the detector that the root
			// view's touch listener feeds.
			if (isIndexList) {

				alphabet.clear();
				sections.clear();
				mGestureDetector = new GestureDetector(getActivity(),
						new SideIndexGestureListener());

			} else {
				LinearLayout sideIndex = (LinearLayout) attendiesListView
						.findViewById(R.id.sideIndex);
				sideIndex.setVisibility(View.GONE);
			}
			// More than 100 entries are built in LoadAttendeesListTask behind a progress dialog;
			// smaller lists are built here on the main thread.
			if (TypeCount.getCount(MenuTypeName) > 100) {
				attendeesLoaderTask = new LoadAttendeesListTask();
				attendeesLoaderTask.execute();
			} else {
				// createList must run first: it reloads obj, sorts its attendee list, and wires
				// the item click and search box listeners.
				createList();
				if (isIndexList) {
					
					// The first build uses sortByValue, which equals Category after the setup
					// above.
					loadList(obj.getAttList(), sortByValue);
					final ListView lv = (ListView) attendiesListView.findViewById(R.id.Attendieslist);
					lv.setAdapter(adapter);
					
					updateList();

				} else {

					final ListView lv = (ListView) attendiesListView
							.findViewById(R.id.Attendieslist);

					// Groups attendees by the first letter of their last name. Example: last names
					// "Ng", "lee" and "Lam" give the letters L and N, so the list becomes "L",
					// then lee and Lam in obj's order, then "N", Ng.
					for (AttendeeiesInfoModel amodes : obj.getAttList()) {
						if (NetworkCheck.nullCheck(amodes.getERE_LastName())) {
							Set_of_Single_Char.add(String
									.valueOf(
											amodes.getERE_LastName().trim()
													.charAt(0)).toUpperCase());
						}
					}

					List<String> sortedList = new ArrayList<String>(
							Set_of_Single_Char);
					Collections.sort(sortedList);
					LinearLayout sideIndex = (LinearLayout) attendiesListView
							.findViewById(R.id.sideIndex);
					sideIndex.setVisibility(View.GONE);

					for (int i = 0; i < sortedList.size(); i++) {
						ArrayList<Object> seperation_list = new ArrayList<Object>();
						for (AttendeeiesInfoModel am : obj.getAttList()) {
							if (am.getERE_LastName().toUpperCase()
									.startsWith(sortedList.get(i))) {
								seperation_list.add(am);
							}
						}
						list.add(sortedList.get(i).toUpperCase());
						list.addAll(seperation_list);

					}
					setAttendeesAdapter(lv, list);
				}
			}
		}
		// Runs on every call, including when the retained view is reused.
		mainFragmentActivity.setHeaderLabel(headerLabel);
		rootLayout=(ViewGroup) attendiesListView.findViewById(R.id.inner_content);
		// Reattaches the banner keyboard listener to the current root layout and records whether
		// that succeeded.
		keyboardListenersAttached=writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
	
		
		return attendiesListView;
	}

	/**
	 * Rebuilds rows, alphabet and sections from the given attendees for the given category and
	 * passes the rows to the adapter. The list is sorted in place, first by its natural order and
	 * then by the category comparator, so a caller's list such as obj's shared list is reordered.
	 * A category matching no label and no fixed entry keeps the natural order with label null
	 * throughout, so no sections or index groups are made.
	 */
	public void loadList(ArrayList<AttendeeiesInfoModel> AttendeesInfo_list,final String Catagory) {
		alphabet.clear();
		sections.clear();
		rows.clear();
		// start and end hold the row range of the group being built.
		int start = 0;
		int end = 0;

		Collections.sort(AttendeesInfo_list);
		Gson gson = new GsonBuilder().create();
		/*connect with database */
		SQLiteDatabase  database = DatabaseManager.getInstance().openDatabase();
		// Notes are read once for the whole list; a missing file or a read error leaves notesList
		// null, so every attendee gets notes false.
		NotesModel notesList = null;
		try {
			String notesFilePath = getActivity().getFilesDir().toString() + "/" + Eventkey;
			File file = new File(notesFilePath, "AttendeeNotes.json");
			if (file.exists()) {
				try {
					notesList = FileUtils.readJsonFile(gson, file, NotesModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JsonIOException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e2) {
		}
		
		// Branches are tested in this order, so when two labels are equal, for example both empty,
		// the earlier branch wins.
		if(Catagory.equals(lastNameLable)){
			Collections.sort(AttendeesInfo_list, new Comparator<AttendeeiesInfoModel>() {
				
				// Compares lower-cased last names, treating null as ""; ties fall back to
				// lower-cased first names, with null or empty counting as "". Example: Smith/Ann
				// and smith/Bob tie on "smith", so "ann" sorts before "bob".
				public int compare(AttendeeiesInfoModel am1,AttendeeiesInfoModel am2) {
					
							String lastName1 =new String();
							String lastName2 =new String();
							int lastNameResult=0;
							try{
							lastName1=am1.getERE_LastName()!=null?am1.getERE_LastName().toLowerCase():"";
							lastName2=am2.getERE_LastName()!=null?am2.getERE_LastName().toLowerCase():"";
							lastNameResult=lastName1.compareTo(lastName2);
							}catch(Exception e){
							}
							if(lastNameResult ==0){
							String firstName1 =new String();
							String firstName2 =new String();
							try{
							firstName1=!TextUtils.isEmpty(am1.getFirstName())?am1.getFirstName().toLowerCase():"";
							firstName2=!TextUtils.isEmpty(am2.getFirstName())?am2.getFirstName().toLowerCase():"";
							lastNameResult=firstName1.compareTo(firstName2);
							}catch(Exception e){
							}
							}
					return lastNameResult;
				}
			});
		}
		else if(Catagory.equals(organizationLable)){
			Collections.sort(AttendeesInfo_list, new Comparator<AttendeeiesInfoModel>() {
				
				// Orders by lower-cased company, then last name, then first name. Example: two
				// attendees at "Acme" and "ACME" tie on "acme" and are ordered by last name.
				public int compare(AttendeeiesInfoModel am1,AttendeeiesInfoModel am2) {
					
							String companeyName1 =new String();
							String companeyName2 =new String();
							int result=0;
							try{

								companeyName1=am1.getERE_CompanyName()!=null?am1.getERE_CompanyName().toLowerCase():"";
								companeyName2=am2.getERE_CompanyName()!=null?am2.getERE_CompanyName().toLowerCase():"";
							    result=companeyName1.compareTo(companeyName2);
							}catch(Exception e){
							}
							if (result==0) {
								
							String lastName1 =new String();
							String lastName2 =new String();
							int lastNameResult=0;
							try{
							lastName1=am1.getERE_LastName()!=null?am1.getERE_LastName().toLowerCase():"";
							lastName2=am2.getERE_LastName()!=null?am2.getERE_LastName().toLowerCase():"";
							lastNameResult=lastName1.compareTo(lastName2);
							}catch(Exception e){
							}
							if(lastNameResult ==0){
							String firstName1 =new String();
							String firstName2 =new String();
							try{
							firstName1=!TextUtils.isEmpty(am1.getFirstName())?am1.getFirstName().toLowerCase():"";
							firstName2=!TextUtils.isEmpty(am2.getFirstName())?am2.getFirstName().toLowerCase():"";
							lastNameResult=firstName1.compareTo(firstName2);
							}catch(Exception e){
							}
							}
							result=lastNameResult;
						}
							
							return result;
				}
			});
		}
		else if(Catagory.equals(stateLable)){
			Collections.sort(AttendeesInfo_list, new Comparator<AttendeeiesInfoModel>() {
				
				// Orders by lower-cased state, then last name, then first name; a null state
				// counts as "" and sorts first.
				public int compare(AttendeeiesInfoModel am1,AttendeeiesInfoModel am2) {
					
							String stateName1 =new String();
							String stateName2 =new String();
							int result=0;
							try{

								stateName1=am1.getERE_State()!=null?am1.getERE_State().toLowerCase():"";
								stateName2=am2.getERE_State()!=null?am2.getERE_State().toLowerCase():"";
							    result=stateName1.compareTo(stateName2);
							}catch(Exception e){
							}
							if (result==0) {

							String lastName1 =new String();
							String lastName2 =new String();
							int lastNameResult=0;
							try{
							lastName1=am1.getERE_LastName()!=null?am1.getERE_LastName().toLowerCase():"";
							lastName2=am2.getERE_LastName()!=null?am2.getERE_LastName().toLowerCase():"";
							lastNameResult=lastName1.compareTo(lastName2);
							}catch(Exception e){
							}
							if(lastNameResult ==0){
							String firstName1 =new String();
							String firstName2 =new String();
							try{
							firstName1=!TextUtils.isEmpty(am1.getFirstName())?am1.getFirstName().toLowerCase():"";
							firstName2=!TextUtils.isEmpty(am2.getFirstName())?am2.getFirstName().toLowerCase():"";
							lastNameResult=firstName1.compareTo(firstName2);
							}catch(Exception e){
							}
							}
							result=lastNameResult;
						}
							return result;
				}
			});
		}
		else if(Catagory.equals(countryLable)){
			Collections.sort(AttendeesInfo_list, new Comparator<AttendeeiesInfoModel>() {
				
				// Orders by lower-cased country, then last name, then first name; a null country
				// counts as "" and sorts first.
				public int compare(AttendeeiesInfoModel am1,AttendeeiesInfoModel am2) {
					
							String countryName1 =new String();
							String countryName2 =new String();
							int result=0;
							try{

								countryName1=am1.getERE_Country()!=null?am1.getERE_Country().toLowerCase():"";
								countryName2=am2.getERE_Country()!=null?am2.getERE_Country().toLowerCase():"";
							    result=countryName1.compareTo(countryName2);
							}catch(Exception e){
							}
							if (result==0) {

							String lastName1 =new String();
							String lastName2 =new String();
							int lastNameResult=0;
							try{
							lastName1=am1.getERE_LastName()!=null?am1.getERE_LastName().toLowerCase():"";
							lastName2=am2.getERE_LastName()!=null?am2.getERE_LastName().toLowerCase():"";
							lastNameResult=lastName1.compareTo(lastName2);
							}catch(Exception e){
							}
							if(lastNameResult ==0){
							String firstName1 =new String();
							String firstName2 =new String();
							try{
							firstName1=!TextUtils.isEmpty(am1.getFirstName())?am1.getFirstName().toLowerCase():"";
							firstName2=!TextUtils.isEmpty(am2.getFirstName())?am2.getFirstName().toLowerCase():"";
							lastNameResult=firstName1.compareTo(firstName2);
							}catch(Exception e){
							}
							}
							result=lastNameResult;
						}
							return result;
				}
			});
		}
	
		else if(Catagory.equals("My Favorites")){
			Collections.sort(AttendeesInfo_list, new Comparator<AttendeeiesInfoModel>() {

				// Favorites use the same last-name then first-name order as the last-name
				// category.
				public int compare(AttendeeiesInfoModel am1,AttendeeiesInfoModel am2) {

					String lastName1 =new String();
					String lastName2 =new String();
					int lastNameResult=0;
					try{
						lastName1=am1.getERE_LastName()!=null?am1.getERE_LastName().toLowerCase():"";
						lastName2=am2.getERE_LastName()!=null?am2.getERE_LastName().toLowerCase():"";
						lastNameResult=lastName1.compareTo(lastName2);
					}catch(Exception e){
					}
										if(lastNameResult ==0){
											String firstName1 =new String();
											String firstName2 =new String();
											try{
											firstName1=!TextUtils.isEmpty(am1.getFirstName())?am1.getFirstName().toLowerCase():"";
											firstName2=!TextUtils.isEmpty(am2.getFirstName())?am2.getFirstName().toLowerCase():"";
											lastNameResult=firstName1.compareTo(firstName2);
											}catch(Exception e){
											}
										}
					return lastNameResult;
				}
			});
		}
		else if(Catagory.equals("Clear Filter")){
			

			Collections.sort(AttendeesInfo_list, new Comparator<AttendeeiesInfoModel>() {

				// "Clear Filter" also uses the last-name then first-name order.
				public int compare(AttendeeiesInfoModel am1,AttendeeiesInfoModel am2) {

					String lastName1 =new String();
					String lastName2 =new String();
					int lastNameResult=0;
					try{
						lastName1=am1.getERE_LastName()!=null?am1.getERE_LastName().toLowerCase():"";
						lastName2=am2.getERE_LastName()!=null?am2.getERE_LastName().toLowerCase():"";
						lastNameResult=lastName1.compareTo(lastName2);
					}catch(Exception e){
					}
					if(lastNameResult ==0){
						String firstName1 =new String();
						String firstName2 =new String();
						try{
						firstName1=!TextUtils.isEmpty(am1.getFirstName())?am1.getFirstName().toLowerCase():"";
						firstName2=!TextUtils.isEmpty(am2.getFirstName())?am2.getFirstName().toLowerCase():"";
						lastNameResult=firstName1.compareTo(firstName2);
						}catch(Exception e){
						}
					}
					return lastNameResult;
				}
			});
		}
		
	else if(Catagory.equals(firstNameLable)){
		Collections.sort(AttendeesInfo_list, new Comparator<AttendeeiesInfoModel>() {
			
			// Orders by lower-cased first name and then last name; empty or null names count as
			// "".
			public int compare(AttendeeiesInfoModel am1,AttendeeiesInfoModel am2) {
				
						String firstName1 =new String();
						String firstName2 =new String();
						int result=0;
						try{

							firstName1=!TextUtils.isEmpty(am1.getFirstName())?am1.getFirstName().toLowerCase():"";
							firstName2=!TextUtils.isEmpty(am2.getFirstName())?am2.getFirstName().toLowerCase():"";
						    result=firstName1.compareTo(firstName2);
						}catch(Exception e){
						}
						if (result==0) {

						String lastName1 =new String();
						String lastName2 =new String();
						int lastNameResult=0;
						try{
							lastName1=!TextUtils.isEmpty(am1.getERE_LastName())?am1.getERE_LastName().toLowerCase():"";
							lastName2=!TextUtils.isEmpty(am2.getERE_LastName())?am2.getERE_LastName().toLowerCase():"";
						lastNameResult=lastName1.compareTo(lastName2);
						}catch(Exception e){
						}
						result=lastNameResult;
							}
						
					return result;
			}
		});
	}

		try {
			
			Pattern numberPattern = Pattern.compile("[0-9]");
			String label = null;
			String previousLetter = null;
			
			// One pass adds the section and item rows, records group ranges and refreshes each
			// attendee's notes and favorite flags.
			for (AttendeeiesInfoModel am : AttendeesInfo_list) {
				
				if(Catagory.equals(lastNameLable)){
					// Last- and first-name grouping take the first character, and an empty name
					// gives the label "".
					label = !TextUtils.isEmpty(am.getERE_LastName())?am.getERE_LastName().toUpperCase().substring(0, 1):"";
					}
				else if(Catagory.equals(organizationLable)){
					label = !TextUtils.isEmpty(am.getERE_CompanyName())?am.getERE_CompanyName().toUpperCase().substring(0, 1):"";
					}
				else if(Catagory.equals(stateLable)){
					// State and country labels are the whole upper-cased value, so each distinct
					// state or country forms its own group and index label.
					label = !TextUtils.isEmpty(am.getERE_State())?am.getERE_State().toUpperCase():"";
					}
				else if(Catagory.equals(countryLable)){
					label = !TextUtils.isEmpty(am.getERE_Country())?am.getERE_Country().toUpperCase():"";
					}
				else if(Catagory.equals(firstNameLable)){
					label = !TextUtils.isEmpty(am.getFirstName())?am.getFirstName().toUpperCase().substring(0, 1):"";
					}
				else if(Catagory.equals("My Favorites")){
					label = !TextUtils.isEmpty(am.getERE_LastName())?am.getERE_LastName().toUpperCase().substring(0, 1):"";
					}
				else if(Catagory.equals("Clear Filter")){
					label = !TextUtils.isEmpty(am.getERE_LastName())?am.getERE_LastName().toUpperCase().substring(0, 1):"";
					}
				 
				// When the label changes, the group just finished is recorded. Example: Adams,
				// Allen, Baker give rows [Section A, Adams, Allen, Section B, Baker]; at Baker end
				// = 2, so {A, 0, 2} is stored and start becomes 3, and after the loop {B, 3, 4} is
				// added.
				if(previousLetter != null){
					if(!label.equals(previousLetter)){
						end = rows.size() - 1;
						Object[] objs = new Object[3];
					    objs[0] = previousLetter.toUpperCase(Locale.UK);
					    objs[1] = start;
					    objs[2] = end;
					    alphabet.add(objs);
					    start = end + 1;
					}
				}

				// A section row opens each new label, and sections maps that label to the row
				// index of its header.
				if (label != null && !label.equals(previousLetter)) {
					rows.add(new AttendeesListAdapter.Section(label));
					sections.put(label, start);
				}
				
				// Same rule as in onResume: the first note with matching profile and event keys
				// decides, true only if its text isn't blank.
				if(notesList != null)
				{
					try {
						for (Notes visibleParData : notesList.notes) {
							if (visibleParData.getProfileKey().equals(am.getERE_EventRegistrationKey()) && visibleParData.getEventKey().equals(Eventkey)) {
								
								if(visibleParData.getNote().trim().length()>0){
									am.setAttNotesAdded(true);
								}else{
									am.setAttNotesAdded(false);
								}
								break;
							} else {
								am.setAttNotesAdded(false);
							}
						}
					} catch (Exception e) {
						am.setAttNotesAdded(false);
					}
				}
				else
				{
					am.setAttNotesAdded(false);
				}
				
				// Favorite state is queried per attendee on the handle opened at the top of the
				// method.
				Cursor c= null;
				boolean is_Favorited=false;
				try {
					try {
						c= database.query("Attendees_Contact", new String[]{"is_Favorited"}, "Attendee_Key = ? and Event_Key = ?",new String[]{am.getERE_EventRegistrationKey(),Eventkey}, null, null, null);
						c.moveToFirst();
						if(c.getCount()>0)
						 is_Favorited=Boolean.parseBoolean(c.getString(0));
						
						if(is_Favorited){
							am.setAttFavorited(true);
						}else{
							am.setAttFavorited(false);
						}
					} catch (Exception e) {
						am.setAttFavorited(false);
					}
					finally{
						if (c!=null){
							c.close();
						}
					}
				} catch (Exception e) {
					am.setAttFavorited(false);
				}
				
				//add row 
				rows.add(new AttendeesListAdapter.Item(am));
				
				// The label of the row just added becomes the reference for detecting the next
				// group.
				previousLetter = label;
			}
			// Closes the last group; with an empty list previousLetter stays null and alphabet
			// stays empty.
			if (previousLetter != null){
				end = rows.size() - 1;
			    Object[] objs = new Object[3];
			    objs[0] = previousLetter.toUpperCase(Locale.UK);
			    objs[1] = start;
			    objs[2] = end;
			    alphabet.add(objs);
			}
			// The rows list is handed to the shared adapter, which the list view shows once the
			// adapter is set on it.
			adapter.setRows(getActivity(), rows,Eventkey,imageLoader,COLORS);

		} catch (Exception e) {
			e.printStackTrace();
		}
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * Redraws the side index from alphabet as one TextView per group, each with layout weight 1,
	 * so labels share the index height evenly and a touch position maps to the alphabet entry
	 * displayListItem reads. Empty labels stay invisible but keep their slot for the same reason.
	 * With no groups the method returns before setting the touch listener.
	 */
	public void updateList() {
		LinearLayout sideIndex = (LinearLayout) attendiesListView
				.findViewById(R.id.sideIndex);

		// The index is visible for any category other than the state and country labels.
		if (Category.equals(lastNameLable) || (!Category.equals(stateLable)&& !Category.equals(countryLable))) {
			sideIndex.setVisibility(View.VISIBLE);
		}else
		{
		sideIndex.setVisibility(View.GONE);
		}
		// Old labels are removed first so repeated calls don't stack them.
		sideIndex.removeAllViews();
		indexListSize = alphabet.size();
		if (indexListSize < 1) {
			return;
		}

		int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);
		int tmpIndexListSize = indexListSize;
		while (tmpIndexListSize > indexMaxSize) {
			tmpIndexListSize = tmpIndexListSize / 2;
		}
		double delta;
		if (tmpIndexListSize > 0) {
			delta = indexListSize / tmpIndexListSize;
		}

		for (double i = 1; i <= indexListSize; i = i + 1) {
			Object[] temp_objs = alphabet.get((int) i - 1);
			String tmpLetter = temp_objs[0].toString();
			TextView text = new TextView(getActivity());
			text.setTextColor(thm.getHeaderBackColor());
			if (tmpLetter.equals("")) {
				text.setVisibility(View.INVISIBLE);
			} else {
				text.setVisibility(View.VISIBLE);
			}

			text.setText(tmpLetter);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(12);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			text.setLayoutParams(params);
			sideIndex.addView(text);
		}

		// The stored height is refreshed after the labels are added.
		sideIndexHeight = sideIndex.getHeight();

		// Each touch stores its coordinates in the static fields and jumps the list; returning
		// false leaves the event unconsumed.
		sideIndex.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				sideIndexX = event.getX();
				sideIndexY = event.getY();
				displayListItem();
				return false;
			}
		});
	}

	/**
	 * Moves the stored side-index point by each scroll step and jumps the list while the point
	 * stays at non-negative coordinates. GestureDetector passes distance as previous minus current
	 * position, so subtracting follows the finger: a 15 px drag downward gives distanceY = -15 and
	 * sideIndexY grows by 15.
	 */
	class SideIndexGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			sideIndexX = sideIndexX - distanceX;
			sideIndexY = sideIndexY - distanceY;

			if (sideIndexX >= 0 && sideIndexY >= 0) {
				displayListItem();
			}

			// The superclass returns false, so the scroll isn't reported as handled.
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	/**
	 * Fetches the shared attendee data for the event into obj, sorts its list in natural order,
	 * and wires the list's item click and the search box. Any exception, such as a null obj, ends
	 * the method without a message.
	 */
	private void createList() {

		obj = SingletonObjects.get_Objects(getActivity(), Eventkey);
		try {
			if (obj.getAttList() != null) {

				ListView listView = (ListView) attendiesListView
						.findViewById(R.id.Attendieslist);
				Collections.sort(obj.getAttList());

				if (isIndexList) {
					// For up to 100 entries the search box is wired here; larger lists get it from
					// LoadAttendeesListTask.onPostExecute.
					if (TypeCount.getCount(MenuTypeName) <= 100) {
						((EditText) attendiesListView.findViewById(R.id.ed_Search))
								.setOnTouchListener(new OnTouchListener() {

									@Override
									public boolean onTouch(View v, MotionEvent event) {

										// Each touch on the search box replaces the watcher with
										// one over obj's current list.
										setSearchForAttendees(obj
												.getAttList());

										return false;
									}
								});
					}
				} else {
					setSearchForAttendeesNormal(list);
				}
				listView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int position, long id) {
						try {
							itemView.setPressed(true);
							// The tapped row's key comes from its hidden key TextView, which both
							// adapters fill with the registration key; onResume later uses it.
							TextView AttendiesrkeyValue = (TextView) itemView
									.findViewById(R.id.AttendiesrKeyTextView);
							AttendeesKey = (String) AttendiesrkeyValue
									.getText();

							AttendeesInfo att = new AttendeesInfo();
							Bundle bd = new Bundle();
							final ArrayList<String> attendeefriendKeys = getAttendeeFriendsKeys();
							// When no favorites remain, a "My Favorites" category drops back to
							// the last-name label before the detail screen opens.
							if (attendeefriendKeys != null && attendeefriendKeys.size()==0) {
								if(Category.equals("My Favorites")){
									Category=lastNameLable;
								}
							}
							TextView color = (TextView) itemView.findViewById(R.id.int_color);
							
							// The row's color text, when present, is parsed as an int and passed
							// as "COLOR"; an empty text uses event_color_01, and non-numeric text
							// throws and the catch drops the click.
							if(TextUtils.isEmpty(color.getText().toString()))
							{
								int randomClr = getActivity().getResources().getColor(R.color.event_color_01);
								bd.putInt("COLOR", randomClr);
							}
							else
								bd.putInt("COLOR", Integer.parseInt(color.getText().toString()));

							
							bd.putString("attendeesKey", AttendeesKey);
							att.setArguments(bd);
							mainFragmentActivity.pushFragments(att, true,
									true, false);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Filters the plain list on each edit by case-insensitive substring match on first name, last
	 * name, title, company or keywords. Header Strings are skipped, so filtered results have no
	 * headers; an empty box restores the full list with headers.
	 */
	protected void setSearchForAttendeesNormal(ArrayList<Object> list) {
		// aList refers to the same list object passed in, so later changes to that list show up in
		// the filter.
		final ArrayList<Object> aList = list;
		final ListView lv = (ListView) attendiesListView
				.findViewById(R.id.Attendieslist);
		EditText filterText = (EditText) attendiesListView
				.findViewById(R.id.ed_Search);

		filterText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charseq, int start,
					int before, int count) {
				EditText filterText = (EditText) attendiesListView
						.findViewById(R.id.ed_Search);
				ImageButton clearButtion = (ImageButton) attendiesListView
						.findViewById(R.id.clearButtion);
				if (filterText.getText().toString().equals("")) {
					setAttendeesAdapter(lv, aList);
					clearButtion.setVisibility(View.GONE);

				}
				clearButtion.setVisibility(View.VISIBLE);
				ArrayList<Object> temp = new ArrayList<Object>();
				temp.clear();
				// An empty query still passes this loop: every non-empty field contains "", so a
				// header-less list is shown until afterTextChanged restores the full one.
				for (int i = 0; i < aList.size(); i++) {
					if (aList.get(i) instanceof String)
						continue;
					else if (aList.get(i) instanceof Object) {
						AttendeeiesInfoModel am = (AttendeeiesInfoModel) aList
								.get(i);
						if ((!TextUtils.isEmpty(am.getFirstName()) && am
								.getFirstName()
								.toLowerCase()
								.contains(charseq.toString().toLowerCase()))
								|| (!TextUtils.isEmpty(am.getERE_LastName()) && am
										.getERE_LastName()
										.toLowerCase()
										.contains(
												charseq.toString()
														.toLowerCase()))
								|| (!TextUtils.isEmpty(am.getERE_Title()) && am
										.getERE_Title()
										.toLowerCase()
										.contains(
												charseq.toString()
														.toLowerCase()))
								|| (!TextUtils.isEmpty(am.getERE_CompanyName()) && am
										.getERE_CompanyName()
										.toLowerCase()
										.contains(
												charseq.toString()
														.toLowerCase()))
								|| (NetworkCheck.nullCheck(am.getKeywords()) && am
										.getKeywords()
										.toLowerCase()
										.contains(
												charseq.toString()
														.toLowerCase()))) {
							temp.add(am);
						}
					}
				}
				ListView lv = (ListView) attendiesListView
						.findViewById(R.id.Attendieslist);
				// A new adapter is built for each change of the text.
				lv.setAdapter(new SessionCustomAdapter(getActivity(), temp));
			}

			@Override
			public void beforeTextChanged(CharSequence charseq, int start,
					int count, int after) {
				EditText filterText = (EditText) attendiesListView
						.findViewById(R.id.ed_Search);
				ImageButton clearButtion = (ImageButton) attendiesListView
						.findViewById(R.id.clearButtion);
				if (filterText.getText().toString().equals("")) {

					setAttendeesAdapter(lv, aList);
					clearButtion.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				EditText filterText = (EditText) attendiesListView
						.findViewById(R.id.ed_Search);
				ImageButton clearButtion = (ImageButton) attendiesListView
						.findViewById(R.id.clearButtion);
				// Once the box is empty the full list with headers returns and the clear button
				// hides.
				if (filterText.getText().toString().equals("")) {
					setAttendeesAdapter(lv, aList);
					clearButtion.setVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * Each call builds a new adapter over the given list.
	 */
	private void setAttendeesAdapter(ListView lv, ArrayList<Object> list) {
		lv.setAdapter(new SessionCustomAdapter(getActivity(), list));
	}

	/**
	 * Renders the plain list: String entries become themed header rows, and attendee models become
	 * rows with name, title, company, an optional image and the hidden registration key. Each call
	 * inflates a fresh row and doesn't reuse convertView; headers and items use different layouts.
	 */
	private class SessionCustomAdapter extends ArrayAdapter<Object> {
		ArrayList<Object> objects = null;
		Context context = null;

		public SessionCustomAdapter(Context context,
				ArrayList<Object> speakerDataList) {
			super(context, R.layout.attendiee_header, speakerDataList);
			this.objects = speakerDataList;
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			LayoutInflater inflater = getActivity().getLayoutInflater();

			if (objects.get(position) instanceof String) {
				row = inflater.inflate(R.layout.attendiee_header, parent, false);
				ImageView gradient = (ImageView) row
						.findViewById(R.id.imgPresenter);
				// setBackground needs API 16, so older versions use setBackgroundDrawable with the
				// same gradient.
				if (Build.VERSION.SDK_INT > 15)
					gradient.setBackground(thm.getGradientColorWithRound());
				else
					gradient.setBackgroundDrawable(thm
							.getGradientColorWithRound());
				TextView title = (TextView) row
						.findViewById(R.id.header_activities_menu_details);
				title.setTextColor(thm.getPageForeColor());
				title.setText((String) objects.get(position));

			} else if (objects.get(position) instanceof Object) {
				
				AttendeeiesInfoModel am = (AttendeeiesInfoModel) objects
						.get(position);
				row = inflater.inflate(R.layout.attendees_list_custom_items,
						parent, false);
				TextView name = (TextView) row
						.findViewById(R.id.Attendees_First_last_Name);
				name.setTextColor(thm.getItemHeaderForeColor());
				TextView title = (TextView) row
						.findViewById(R.id.Attendees_Title_Company_name);
				TextView company = (TextView) row
						.findViewById(R.id.Attendees_Company_name);
				TextView attendiesKey = (TextView) row
						.findViewById(R.id.AttendiesrKeyTextView);
				LinearLayout borderLayout = (LinearLayout) row.findViewById(R.id.imageborder);
				ImageView img = (ImageView) row
						.findViewById(R.id.Attendees_image);

				String title_text = am.getERE_Title();
				String company_text = am.getERE_CompanyName();
				// build the full name from prefix, first, middle, last name and suffix
				StringBuilder sb = new StringBuilder();
				// Parts are joined with single spaces, adding a space only when something
				// precedes. Example: prefix "Dr", first "Ann", no middle name, last "Lee" gives
				// "Dr Ann Lee".
				if (NetworkCheck.nullCheck(am.getERE_Prefix())) {
					sb.append(am.getERE_Prefix());
				}
				if (NetworkCheck.nullCheck(am.getFirstName())) {

					if (sb.length() > 0) {
						sb.append(" " + am.getFirstName());
					} else {
						sb.append(am.getFirstName() + "");
					}
				}
				if (NetworkCheck.nullCheck(am.getERE_MiddleName())) {

					if (sb.length() > 0) {
						sb.append(" " + am.getERE_MiddleName());
					} else {
						sb.append(am.getERE_MiddleName() + "");
					}
				}

				if (NetworkCheck.nullCheck(am.getERE_LastName())) {
					if (sb.length() > 0) {
						sb.append(" " + am.getERE_LastName());
					} else {
						sb.append(am.getERE_LastName() + "");
					}
				}
				if (NetworkCheck.nullCheck(am.getERE_Suffix())) {
					if (sb.length() > 0) {
						sb.append(" " + am.getERE_Suffix());
					} else {
						sb.append(am.getERE_Suffix() + "");
					}
				}
				name.setVisibility(View.VISIBLE);
				name.setText(sb);

				if (NetworkCheck.nullCheck(title_text)) {
					title.setVisibility(View.VISIBLE);
					title.setText(am.getERE_Title());
				}
				if (NetworkCheck.nullCheck(company_text)) {
					company.setVisibility(View.VISIBLE);
					company.setText(am.getERE_CompanyName());
				}
				// Images appear only when the DisplayListImage setting is the text "true".
				if (obj.getSettings() != null && obj.getSettings()
						.getSRE_DisplayListImage().equals("true")) {
					try {
						String imageUri = am.getERE_ProfileImage();
						// Empty or failed loads show the placeholder person; images are cached in
						// memory and on disk and decoded as RGB_565.
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageForEmptyUri(R.drawable.dummyperson)
								.showImageOnFail(R.drawable.dummyperson)
								.cacheInMemory(true)
								.cacheOnDisc(true).considerExifParams(true)
								.bitmapConfig(Bitmap.Config.RGB_565).build();

						if (NetworkCheck.nullCheck(imageUri)) {

							borderLayout.setVisibility(View.VISIBLE);
							
						String strPath = getActivity()
							.getApplicationContext()
							.getFilesDir()
							.toString();
						
						 imageUri = imageUri.replace("\\", "/");
						 
						imageLoader.displayImage("file://" + strPath
								+ "/" + imageUri, img, options);

						}else{
							// Without an image path, the placeholder shows only when
							// DisplayListDefaultImage is "true"; otherwise the image frame is
							// hidden.
							if (obj.getSettings() != null
									&& obj.getSettings()
											.getSRE_DisplayListDefaultImage()
											.equals("true")) {
								borderLayout.setVisibility(View.VISIBLE);
								img.setImageResource(R.drawable.dummyperson);
							} else {
								borderLayout.setVisibility(View.GONE);
							}
						}
									
									} catch (Exception e) {
										borderLayout.setVisibility(View.GONE);
									}
				}

				 // The hidden key is what the item click listener in createList reads.
				 attendiesKey.setText(am.getERE_EventRegistrationKey());
			}
			return row;
		}

		@Override
		public boolean isEnabled(int position) {
			if (objects.get(position) instanceof String)
				return false;
			else
				return true;
		}

	}

	/**
	 * Builds large lists off the main thread: doInBackground runs createList and loadList, and
	 * onPostExecute attaches the adapter, draws the index and wires the search box. A progress
	 * dialog that can't be cancelled covers the work.
	 */
	public class LoadAttendeesListTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The loop body runs exactly once.
			for (int i = 0; i < 1; i++) {
				createList();
				// Uses Category as set during onCreateView; createList has just reloaded obj.
				loadList(obj.getAttList(), Category);

			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Loading...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed only if it was created and is still showing.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}

			if (!isIndexList) {

				ListView lv = (ListView) attendiesListView
						.findViewById(R.id.Attendieslist);

				for (AttendeeiesInfoModel amodes : obj.getAttList()) {
					if (NetworkCheck.nullCheck(amodes.getERE_LastName())) {
						Set_of_Single_Char.add(String.valueOf(
								amodes.getERE_LastName().trim().charAt(0))
								.toUpperCase());
					}
				}

				List<String> sortedList = new ArrayList<String>(
						Set_of_Single_Char);
				Collections.sort(sortedList);
				LinearLayout sideIndex = (LinearLayout) attendiesListView
						.findViewById(R.id.sideIndex);
				sideIndex.setVisibility(View.GONE);

				for (int i = 0; i < sortedList.size(); i++) {
					ArrayList<Object> seperation_list = new ArrayList<Object>();
					for (AttendeeiesInfoModel am : obj.getAttList()) {
						if (am.getERE_LastName().toUpperCase()
								.startsWith(sortedList.get(i))) {
							seperation_list.add(am);
						}
					}
					list.add(sortedList.get(i).toUpperCase());
					list.addAll(seperation_list);

				}
				setAttendeesAdapter(lv, list);
			} else {
				ListView lv = (ListView) attendiesListView
						.findViewById(R.id.Attendieslist);
				lv.setAdapter(adapter);
				updateList();

			}

			// Search wiring matches createList: a touch watcher over obj's list in index mode, the
			// plain filter otherwise.
			if (isIndexList) {
				((EditText) attendiesListView.findViewById(R.id.ed_Search))
						.setOnTouchListener(new OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {

								setSearchForAttendees(obj.getAttList());

								return false;
							}
						});
			} else {
				setSearchForAttendeesNormal(list);
			}
		}
	}

	/**
	 * Attaches a single watcher that filters aList as the user types and rebuilds the sectioned
	 * list with loadList in the current category. First name, last name, title and company match
	 * by case-insensitive prefix, keywords by case-insensitive substring. Example: "sm" keeps last
	 * name "Smith" and any attendee whose keywords contain "sm", but not company "Osmond Ltd".
	 */
	private void setSearchForAttendees(final ArrayList<AttendeeiesInfoModel> aList) {

		EditText filterText = (EditText) attendiesListView.findViewById(R.id.ed_Search);

		// Removing the previous watcher keeps exactly one attached.
		if (searchWatcher != null) {
			filterText.removeTextChangedListener(searchWatcher);
		}
		searchWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charseq, int start,
					int before, int count) {
				// Togg is refreshed by beforeTextChanged from the text as it was before the edit.
				// It is false when the box was empty, so this block runs for edits made to a
				// non-empty box and for any edit that leaves text in the box. Deleting the last
				// character still runs this block, and with length 0 it reloads the full list.
				if (Togg || charseq.length() > 0) {
					EditText filterText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
					ImageButton clearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
					// The clear button ends visible here; afterTextChanged hides it again when the
					// box is empty.
					if (filterText.getText().toString().equals("")) {
						clearButtion.setVisibility(View.GONE);
					}
					clearButtion.setVisibility(View.VISIBLE);
					ArrayList<AttendeeiesInfoModel> temp = new ArrayList<AttendeeiesInfoModel>();
					temp.clear();
					// This local shadows the field of the same name.
					int textlength = charseq.length();
					if (textlength > 0) {
						for (int i = 0; i < aList.size(); i++) {

							AttendeeiesInfoModel am = aList.get(i);
							// Each length check keeps substring in range; e.g. "smit" (4
							// characters) against first name "Al" (2) is skipped rather than
							// throwing.
							if ((!TextUtils.isEmpty(am.getFirstName()) && textlength <= am.getFirstName().length()
									&& charseq.toString().equalsIgnoreCase(am.getFirstName().substring(0, textlength)))
									|| (!TextUtils.isEmpty(am.getERE_LastName()) && textlength <= am.getERE_LastName().length()
											&& charseq.toString().equalsIgnoreCase(am.getERE_LastName().substring(0, textlength)))
									|| (!TextUtils.isEmpty(am.getERE_Title()) && textlength <= am.getERE_Title().length()
											&& charseq.toString().equalsIgnoreCase(am.getERE_Title().substring(0,textlength)))
									|| (!TextUtils.isEmpty(am.getERE_CompanyName()) && textlength <= am.getERE_CompanyName().length()
											&& charseq.toString().equalsIgnoreCase(am.getERE_CompanyName().substring(0, textlength)))
									|| (NetworkCheck.nullCheck(am.getKeywords()) && am.getKeywords()
											.toLowerCase()
											.contains(charseq.toString()
											.toLowerCase()))) {
								temp.add(am);
							}

						}
					}
					// An emptied box rebuilds from obj's full list; either way the sort category
					// is kept.
					if (textlength > 0)
						loadList(temp, Category);
					else
						loadList(obj.getAttList(), Category);

					ListView lv = (ListView) attendiesListView
							.findViewById(R.id.Attendieslist);
					// Setting the adapter again shows the rebuilt rows from the top.
					lv.setAdapter(adapter);
				updateList();

				// Reset until beforeTextChanged reads the box at the next edit.
				Togg = false;
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence charseq, int start,
					int count, int after) {

				EditText filterText = (EditText) attendiesListView
						.findViewById(R.id.ed_Search);
				ImageButton clearButtion = (ImageButton) attendiesListView
						.findViewById(R.id.clearButtion);
				if (filterText.getText().toString().equals("")) {
					clearButtion.setVisibility(View.GONE);
					Togg = false;

				} else {
					Togg = true;
				}
			}

			@Override
			public void afterTextChanged(Editable a) {
				EditText filterText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
				ImageButton clearButtion = (ImageButton) attendiesListView.findViewById(R.id.clearButtion);
				// Hides the clear button once the box is empty and records that state in Togg.
				if (filterText.getText().toString().equals("")) {
					clearButtion.setVisibility(View.GONE);
					Togg = false;
				} else {

					Togg = true;
				}
			}
		};
		filterText.addTextChangedListener(searchWatcher);
	}

	/**
	 * Empties the search box, which runs any attached watcher and so reloads the unfiltered list,
	 * then hides the soft keyboard. Used by the clear button and by onPause; failures, such as a
	 * missing activity, are printed and ignored.
	 */
	public void clearSearchBox() {
		try {
			// beforeTextChanged sets Togg again from the text still in the box before it is
			// emptied.
			Togg = false;
			EditText filterText = (EditText) attendiesListView.findViewById(R.id.ed_Search);
			filterText.setText("");
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(filterText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// true when the value is neither null, "null" nor blank
	public boolean nullCheck(String value) {
		boolean flag = false;
		// Example: "null" and "   " give false; " x " gives true, since only a value that is blank
		// after trimming fails.
		if (value != null && !value.equals("null") && !value.trim().equals("")) {
			flag = true;
		}
		return flag;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Detaches the banner keyboard listener; onResume attaches it again and sets the flag.
		writeRegistrationData.removeKeyBoardListener(rootLayout);
		keyboardListenersAttached = false;
		ListView lv=(ListView) attendiesListView.findViewById(R.id.Attendieslist);
		// Saved here and restored with setSelectionFromTop in onResume.
		SavePosition =lv.getFirstVisiblePosition();
		// Clearing the search leaves the list unfiltered on return, and any attached watcher
		// reloads it now.
		clearSearchBox();
	}

	/**
	 * Returns the Attendee_Key of each Attendees_Contact row for the current event whose
	 * is_Favorited text parses as true, in cursor order; with none it returns an empty list, not
	 * null. Opens and closes the shared database handle itself.
	 */
	public ArrayList<String> getAttendeeFriendsKeys(){
		
		ArrayList<String>friendkeys=new ArrayList<String>();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		String[] sqlSelect = { "is_Favorited", "Attendee_Key" };
		Cursor cursor = db.query("Attendees_Contact", sqlSelect, "Event_Key = ?", new String[] { Eventkey }, null, null,
				null);
		// moveToFirst followed by getCount calls to moveToNext visits each row once.
		cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					String isFavorited= cursor.getString(0);
					if (Boolean.parseBoolean(isFavorited)){
						friendkeys.add(cursor.getString(1).toString());
					}
					
					cursor.moveToNext();
				}
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		return friendkeys;
	}
	
	
	/**
	 * Shows the sort categories in the popup and draws the entry equal to sortByValue in a darker
	 * color. getCustomView reuses convertView through a ViewHolder, and getView then sets its own
	 * pair of colors.
	 */
	class SpinnerAdapter extends ArrayAdapter<String>
	{
	    List<String> objects= null;
	    

		public SpinnerAdapter(Context context,
	    		int resource, List<String> objects) {
	    	
			super(context, resource, objects);
			this.objects=objects;
			
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	View row = getCustomView(position, convertView, parent);
	    	TextView txt_category = (TextView) row.findViewById(R.id.txt_category);
	    	   
	    	// In getView the chosen entry gets #333333 and the others #999999, replacing the
	    	// #000000 and #888888 set by getCustomView; the dropdown view keeps the latter pair.
	    	if( sortByValue.equals(objects.get(position))){
	    		txt_category.setTextColor(Color.parseColor("#333333"));
	    	}else{
	    		txt_category.setTextColor(Color.parseColor("#999999"));
	    	} 	  
	    	return row;
	    }
	 
	    public View getCustomView(int position, View convertView, ViewGroup parent) {
	    	View row = convertView;
	        LayoutInflater inflater = getActivity().getLayoutInflater();

	    	ViewHolder viewHolder = null;
	    	
	    	// New row views get a ViewHolder in their tag and recycled ones read it back, so
	    	// findViewById runs once per row view.
	    	if (row == null) {			    		
	    		row = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);
	    		
	    		viewHolder = new ViewHolder();
	    		viewHolder.txt_category = (TextView) row.findViewById(R.id.txt_category);

	    		row.setTag(viewHolder);
	    	} else {
	    		viewHolder = (ViewHolder)row.getTag();
	    	}	
	    	             
	    	if( sortByValue.equals(objects.get(position))){
	    		viewHolder.txt_category.setTextColor(Color.parseColor("#000000"));
	    	}else{
	    		viewHolder.txt_category.setTextColor(Color.parseColor("#888888"));
	    	} 	    	
	    	viewHolder.txt_category.setText(objects.get(position));	    	
	    	
	    	return row;
	        }
	 
	        /**
	         * Holds the category TextView of a row view so recycled rows skip the lookup.
	         */
	        class ViewHolder {			
	    	TextView txt_category;
	        }
	}
}
