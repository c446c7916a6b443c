/*
 * Shows one event's exhibitors as a scrollable list with a featured section and an other section,
 * each opened by a header row. The rows come from the event's Exhibitors.json and
 * ExhibitorsNotes.json files and from the Exbitors_Favorite and User_Visited tables. onCreateView
 * reads the fragment arguments and calls exhibitorListItems, either inline or through
 * ExhibitorListLoader when ListCount exceeds 100. That method filters exhibitors through
 * createListData, fills in each one through getExhibitorListData and leaves the result in the
 * shared exhibits list. The adapter, the search watcher and the row-click lookup all read
 * exhibits, and the sort popup rebuilds it after switching between the argument mode and
 * favorites. A row tap records the row's key and index before opening ExhibitorInfo, and onResume
 * uses them to refresh or drop that row when the user returns.
 */
package com.valdatix.ndia2018;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.ExhibitorsModel;
import com.valdatix.models.ExhibitorsModel.ExhibitorsList;
import com.valdatix.models.NotesModel;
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
import java.util.List;

import utils.FileUtils;
import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Keeps its inflated view and all list state in fields, and onActivityCreated retains the
 * instance, so this state survives view re-creation and the layout is inflated only once.
 */
public class ExhibitorsListDetails extends BaseFragment {
	Bundle extras;
	RelativeLayout filterTextRelativelayout;
	private ViewGroup rootLayout;
	/**
	 * Entries of the sort popup. onCreateView refills it with two fixed labels, and the popup
	 * handler compares the chosen label with "Favorites".
	 */
	final ArrayList <String> categoryList = new ArrayList<String>();
	/**
	 * The rows the list shows: an "F" header, the featured exhibitors in sorted order, then an
	 * "NF" header and the rest. Header rows are blank model objects marked with setFeatured(true),
	 * while a real exhibitor's own featured state is read through isIsFeatured, so the two flags
	 * must not be confused.
	 */
	ArrayList <ExhibitorsModel.ExhibitorsList> exhibits = null;
	/**
	 * Event theme that supplies the page and header colors applied in onCreateView and in each new
	 * adapter row.
	 */
	Theme thm = null;
	GsonBuilder build = null;
	Gson g = null;
	/**
	 * Parsed Exhibitors.json. Besides the exhibitor rows, it supplies the settings that the
	 * adapter reads on every getView for booth labels and list images.
	 */
	ExhibitorsModel exb = null;
	/**
	 * Matched against MenuName to select exhibitors with no industry partner level.
	 * exhibitorListItems replaces it with "No " plus the configured label, e.g. the label "Sponsor
	 * Tier" gives "No Sponsor Tier".
	 */
	String Industryname = "No Industry Partner Level";
	String Catagoryname = "No Category";
	/**
	 * Menu type passed to ListCountSingleton together with the event key and the data filter key.
	 */
	String MenuTypeName= "ExhibitorTypeList";
	/**
	 * Progress dialog shown by ExhibitorListLoader while a large list is built, and dismissed in
	 * its onPostExecute.
	 */
	ProgressDialog pd = null;
	ListCountSingleton TypeList = null;
	/**
	 * The background build, if one was started. The sort popup refuses to open while it is
	 * unfinished, and onDestroyView and onDestroy cancel it.
	 */
	ExhibitorListLoader exhibitorLoaderTask = null ;
	
	/**
	 * ListCount comes from the arguments and only decides whether the list is built in the
	 * background (above 100) or inline. FavListSize records how many favorite keys were last read.
	 */
	int ListCount = 0,FavListSize=0;
	 /**
	  * Favorite exhibitor keys for the current event. exhibitorListItems sets this to null unless
	  * flag is "2", so only favorites mode keeps it for createListData.
	  */
	 ArrayList<String> list = null;
	 /**
	  * Set when the settings show the visited button, that is, when the setting is absent or
	  * equals "true". Each row then looks up its visited state, and the adapter can show the
	  * visited icon.
	  */
	 boolean isVisitAvailable =  false;
	 boolean ComeFromOther = false;
	/**
	 * Key of the last tapped row. A non-null value tells onResume that a detail screen was opened,
	 * and clickeditemPosition holds that row's index in exhibits.
	 */
	String ExhibitorKey = null;
	 int clickeditemPosition = 0;
	 /**
	  * Adapter currently bound to the list. It is replaced, not updated, on every rebuild, search
	  * change and return from the detail screen.
	  */
	 ExhibiterListAdapter exbAdp = null;
	 /**
	  * Supplies the configurable menu label used in the featured header when MenuName starts with
	  * "All".
	  */
	 MenuNameValueSingleton menuobject = null;
	 View exhibitorsListDetailView = null;
	 /**
	  * When set, only exhibitors whose own data filter key equals it, ignoring case, are listed.
	  */
	 String DataFilterKey = null;
      /**
       * sortByValue is the label chosen in the sort popup and decides which option is drawn as
       * selected. flagFav keeps the flag argument so that leaving the favorites view restores it.
       */
      String  sortByValue = "",Category="";  
      String flagFav = "0";
	/**
	 * Current event key, read from the application object. It names the folder holding the JSON
	 * files and is the Event_Key used in every favorites query.
	 */
	private String ekey = null;
	/**
	 * Trimmed "Name" argument. It is shown as the header label, matched against exhibitor group
	 * names in menu mode and used as the title of the non-featured section.
	 */
	private String MenuName = null;
	private String sortBy = null;
	/**
	 * List mode from the arguments: "0" keeps exhibitors matching the menu entry, "1" keeps every
	 * exhibitor, and "2" keeps favorites only. The sort popup switches it.
	 */
	private String flag = "0";
	/**
	 * Group key that an exhibitor's type, category or partner-level key must equal in menu mode,
	 * in addition to the name matching MenuName.
	 */
	private String typeKey = null;
	private String coordKey = null;
	/**
	 * Tracks whether the writeRegistrationData listener is attached to rootLayout. onPause removes
	 * it and clears this flag, and onResume reattaches it when the flag is false.
	 */
	private boolean keyboardListenersAttached = false;
	 /**
	  * After detaching, sets the support Fragment's private mChildFragmentManager field to null
	  * through reflection. Any reflection failure, such as the field not existing, is only
	  * printed.
	  */
	 @Override
	 public void onDetach() {
	  super.onDetach();
	  try {
	   Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	   childFragmentManager.setAccessible(true);
	   childFragmentManager.set(this, null);

	  } catch (Exception e) {
	   e.printStackTrace();
	  }
	 }
	 /**
	  * Refreshes the row the user opened, because the detail screen may have changed its favorite,
	  * visited or note state. The refresh runs only when a row was tapped; the scroll position
	  * saved in onPause is restored either way.
	  */
	 @Override
	 public void onResume() {
			super.onResume();
			// Reattaches the keyboard listener only when onPause removed it and the view has been
			// created.
			if (!keyboardListenersAttached && rootLayout != null)
				keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
			try{
				
				EditText inputSearch = (EditText) exhibitorsListDetailView.findViewById(R.id.ed_Search);
				try
				{
					// Emptying the box triggers onTextChanged of any attached watcher, which
					// rebinds the adapter to the unfiltered rows before the refreshed list is
					// bound.
					inputSearch.setText("");
				}catch (Exception e) {
					e.printStackTrace();
				}
				ListView exbilist = (ListView) exhibitorsListDetailView.findViewById(R.id.exhibiterlist);
				if (ExhibitorKey != null) {
					// Takes the tapped row by the index recorded at click time, so exhibits must
					// still have the same order it had when the row was tapped.
					ExhibitorsModel.ExhibitorsList item = exhibits.get(clickeditemPosition);
					
					if(list!=null)
						list.clear();
					// The favorite keys are re-read to update FavListSize. They are then kept only
					// in favorites mode, where they decide whether the row stays.
					list = getExhibitorFavoritekeyList();
					
					if(list!=null){
						FavListSize=list.size();
					}
					if (flag.equals("2")) {
						list = getExhibitorFavoritekeyList();
					} else {
						list =null;
					}
					
					
					SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
					String  eEventExhibitorKEY ="";
					com.valdatix.models.NotesModel notemodel = null;
					
					
					try {
						// Notes are read fresh from ExhibitorsNotes.json in the event's folder.
						// Any failure leaves notemodel null, which only skips the notes check
						// below.
						String MedaiPath = (getActivity().getFilesDir().toString()) + "/"+ekey;
						File file = new File(MedaiPath,"ExhibitorsNotes.json");
						if (file.exists()) {
							try {
								notemodel = FileUtils.readJsonFile(g, file, NotesModel.class);
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (JsonIOException e) {
								e.printStackTrace();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						notemodel = null;
					}
					
					
					try {
						
						String itemExbName = item.getEET_DisplayName().trim();
						eEventExhibitorKEY =  item.getEEX_EventExhibitorKEY();
						// Cleared first, so a row whose note was removed, or which has no matching
						// note entry, loses its notes icon.
						item.setNotesAvalible(false);
						
						
						// In favorites mode, the row is refreshed only while its key is still a
						// favorite. If the user removed it on the detail screen, the row is taken
						// out of exhibits. Nothing changes when the favorite list is empty.
						if (flag.equals("2")) {
							try {
								if (list.size() > 0 && NetworkCheck.nullCheck(eEventExhibitorKEY)) {
									if(list.contains(eEventExhibitorKEY)) {
										for (int i = 0; i < list.size(); i++) {
											String bobKey = list.get(i);
											if (bobKey.equals(eEventExhibitorKEY)) {
												if (isVisitAvailable)
													item.setVisited(getVisitedFlag(item.getEEX_EventExhibitorKEY()));

												if (notemodel != null) {
													try {
														// Only the first note whose profile key and event
														// key both match counts. A note that is blank after
														// trimming clears the icon.
														for (NotesModel.Notes notes : notemodel.notes) {
															if (notes.getProfileKey().equals(item.getEEX_EventExhibitorKEY()) && notes.getEventKey().equals(ekey)) {
																if (notes.getNote().trim().length() > 0) {
																	item.setNotesAvalible(true);
																} else {
																	item.setNotesAvalible(false);
																}
																
																break;
															}
														}
													} catch (Exception e) {
														Log.i("", e.getMessage());
													}
												}

												// Any row in Exbitors_Favorite for this exhibitor
												// and event marks it as a favorite.
												Cursor DataPresentCursor = db.query("Exbitors_Favorite",
														new String[] { "Exbitors_Key" }, "Exbitors_Key = ? and Event_Key = ?",
														new String[] { item.getEEX_EventExhibitorKEY(), ekey }, null, null,
														null);

												if (DataPresentCursor.getCount() > 0) {
													item.setFavAdded(true);
													
												} else {
													item.setFavAdded(false);
													
												}
												
												DataPresentCursor.close();
												
												/*************************Set the booth info to the list************************************/
												try {
													// Booth display IDs are joined with ", ", e.g.
													// booths A1 and B2 give "A1, B2". IDs rejected by
													// NetworkCheck.nullCheck are skipped. When there is
													// no booth list, the single EBO_BoothID is used
													// instead.
													if(item.getBooths()!=null)
													{
														String BoothName = "";
														for(com.valdatix.models.ExhibitorsModel.ExhibitorBooths bootName : item.getBooths())
														{
															if(NetworkCheck.nullCheck(bootName.getBoothDisplayID()))
															{
																if(BoothName.length()>0)
																{
																	BoothName = BoothName+", "+bootName.getBoothDisplayID();
																}
																else 																BoothName = BoothName+bootName.getBoothDisplayID();
																
																
															}
														}
														item.setBoothName(BoothName);
													}else if(NetworkCheck.nullCheck(item.getEBO_BoothID())){
														item.setBoothName(item.getEBO_BoothID());
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
												
												exhibits.remove(clickeditemPosition);
												exhibits.add(clickeditemPosition, item);

												break;
											}
										}
									} else {
										// The exhibitor is no longer a favorite, so its row leaves
										// the favorites view. This can leave a section with only
										// its header, which the header cleanup below handles.
										exhibits.remove(clickeditemPosition);
									}
								}
							} catch (Exception e) {
								
							}
						} else if (flag.equals("1")) {
							if (isVisitAvailable)
								item.setVisited(getVisitedFlag(item.getEEX_EventExhibitorKEY()));
							

							/*************************Set the booth info to the list************************************/
							try {
								if(item.getBooths()!=null)
								{
									String BoothName = "";
									for(com.valdatix.models.ExhibitorsModel.ExhibitorBooths bootName : item.getBooths())
									{
										if(NetworkCheck.nullCheck(bootName.getBoothDisplayID()))
										{
											if(BoothName.length()>0)
											{
												BoothName = BoothName+", "+bootName.getBoothDisplayID();
											}
											else 																BoothName = BoothName+bootName.getBoothDisplayID();
											
											
										}
									}
									item.setBoothName(BoothName);
								}else if(NetworkCheck.nullCheck(item.getEBO_BoothID())){
									item.setBoothName(item.getEBO_BoothID());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							if (notemodel != null) {
								try {
									for (NotesModel.Notes notes : notemodel.notes) {
										if (notes.getProfileKey().equals(item.getEEX_EventExhibitorKEY()) && notes.getEventKey().equals(ekey)) {
											if (notes.getNote().trim().length() > 0) {
												item.setNotesAvalible(true);
											} else {
												item.setNotesAvalible(false);
											}
											break;
										}
									}
								} catch (Exception e) {
									Log.i("", e.getMessage());
								}
							}
							Cursor DataPresentCursor = db.query("Exbitors_Favorite", new String[] { "Exbitors_Key" },
									"Exbitors_Key = ? and Event_Key = ?",
									new String[] { item.getEEX_EventExhibitorKEY(), ekey }, null, null, null);

							if (DataPresentCursor.getCount() > 0) {
								item.setFavAdded(true);
							} else {
								item.setFavAdded(false);
							}
							DataPresentCursor.close();
							
							exhibits.remove(clickeditemPosition);						    	
							exhibits.add(clickeditemPosition, item);
							
						} else if (flag.equals("0")) {
							// In menu mode, the row is refreshed only when its trimmed
							// EET_DisplayName equals MenuName; otherwise it keeps the state it
							// had.
							if (itemExbName.equals(MenuName)) {
								
								if (isVisitAvailable)
									item.setVisited(getVisitedFlag(item.getEEX_EventExhibitorKEY()));
								

								/*************************Set the booth info to the list************************************/
								try {
									if(item.getBooths()!=null)
									{
										String BoothName = "";
										for(com.valdatix.models.ExhibitorsModel.ExhibitorBooths bootName : item.getBooths())
										{
											if(NetworkCheck.nullCheck(bootName.getBoothDisplayID()))
											{
												if(BoothName.length()>0)
												{
													BoothName = BoothName+", "+bootName.getBoothDisplayID();
												}
												else 																BoothName = BoothName+bootName.getBoothDisplayID();
												
												
											}
										}
										item.setBoothName(BoothName);
									}else if(NetworkCheck.nullCheck(item.getEBO_BoothID())){
										item.setBoothName(item.getEBO_BoothID());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								if (notemodel != null) {
									try {
										for (NotesModel.Notes notes : notemodel.notes) {
											if (notes.getProfileKey().equals(item.getEEX_EventExhibitorKEY()) && notes.getEventKey().equals(ekey)) {
												if (notes.getNote().trim().length() > 0) {
													item.setNotesAvalible(true);
												} else {
													item.setNotesAvalible(false);
												}
												break;
											}
										}
									} catch (Exception e) {
										Log.i("", e.getMessage());
									}
								}
								Cursor DataPresentCursor = db.query("Exbitors_Favorite", new String[] { "Exbitors_Key" },
										"Exbitors_Key = ? and Event_Key = ?",
										new String[] { item.getEEX_EventExhibitorKEY(), ekey }, null, null, null);

								if (DataPresentCursor.getCount() > 0) {
									item.setFavAdded(true);
								} else {
									item.setFavAdded(false);
								}
								DataPresentCursor.close();
								
								exhibits.remove(clickeditemPosition);
								exhibits.add(clickeditemPosition, item);
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The database opened above is released in finally, even when a refresh
						// step throws.
						DatabaseManager.getInstance().closeDatabase();
					}
					
					
					if(exbAdp!=null)
					{
						// After a favorite is dropped, a section can be left with only its header.
						// When the entry at index one is a header, the header at index zero goes,
						// e.g. [F, NF, x] becomes [NF, x]. Otherwise a header left as the last
						// entry is removed, e.g. [F, a, NF] becomes [F, a]. At most one header is
						// removed per pass.
						if(flag.equals("2")){
							int position = -1,count = 0;				
							for(ExhibitorsModel.ExhibitorsList obj : exhibits){
								if(NetworkCheck.nullCheck(obj.getFeaturedname())){
                                   if(obj.getFeaturedname().equalsIgnoreCase("F") || obj.getFeaturedname().equalsIgnoreCase("NF")){
                                	   if(count==1)
                                	   {
                                		   position=0;
                                		   break;
                                	   }
                                   }  
								}
								count++;
							}
							
                         if(position==-1){
                           if(exhibits.size()>0 && NetworkCheck.nullCheck(exhibits.get(exhibits.size()-1).getFeaturedname())){
                        	 if( exhibits.get(exhibits.size()-1).getFeaturedname().equalsIgnoreCase("F") || exhibits.get(exhibits.size()-1).getFeaturedname().equalsIgnoreCase("NF")){
                        		 position=exhibits.size()-1; 		   
                        	 } 
                           }
                          }
							if(position!=-1){
							exhibits.remove(position);	
                        }
						}
						// A new adapter over exhibits is bound, and a search watcher is attached
						// for the refreshed rows.
						exbAdp = new ExhibiterListAdapter(getActivity(), exhibits);
						exbilist.setAdapter(exbAdp);
						try
						{
							setExhibitorToSearch(exhibits);
						}catch (Exception e) {
						}
					}
					
				}
				// SavePosition was taken in onPause from the first visible row, so the list
				// reopens where the user left it.
				exbilist.setSelectionFromTop(SavePosition, 0);
			}catch (Exception e) {
				e.printStackTrace();
			}
		
		}
	 
	 /**
	  * Retaining the instance keeps these fields, including the inflated view and the built rows,
	  * across activity re-creation.
	  */
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
		 super.onActivityCreated(savedInstanceState);
		 setRetainInstance(true);
	}
	 /**
	  * The view is kept in a field for reuse, so it is removed from its old parent here. A view
	  * that still has a parent cannot be added to the new container that onCreateView returns it
	  * to.
	  */
	 @Override
	 public void onDestroyView() {
	  super.onDestroyView();
	  if (exhibitorsListDetailView.getParent() != null) {
	    ((ViewGroup)exhibitorsListDetailView.getParent()).removeView(exhibitorsListDetailView);
	  }
	  // A load still running is dropped with its view; onCreateView starts it again.
	  if (exhibitorLoaderTask != null) {
		  exhibitorLoaderTask.cancel(true);
	  }
	}
	/**
	 * Reads the navigation arguments, builds the rows and wires the search box, row clicks and
	 * sort popup. The arguments must include "Name", because it is trimmed without a null check.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (exhibitorsListDetailView == null) {
			exhibitorsListDetailView = inflater.inflate(
					R.layout.exhibiter_list_details, null);
		}

		ekey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		extras = getArguments();
		// flag, sortBy and typeKey are read here and consulted by createListData for every
		// exhibitor. sortBy is used without a null check in menu mode.
		MenuName = extras.getString("Name").trim();
		typeKey = extras.getString("TypeKey");
		flag = extras.getString("flag");
		sortBy = extras.getString("SORT_BY");
		// Remembers the mode from the arguments, so the sort popup can return to it after showing
		// favorites.
		flagFav  = flag;
		DataFilterKey = extras.getString("DataFilterKey");
		mainFragmentActivity.setHeaderLabel(MenuName);
		thm = Theme.getInstance(getActivity(), ekey);
		TypeList = ListCountSingleton.getInstance(getActivity(), ekey, MenuTypeName,DataFilterKey);
		ListCount = extras.getInt("ListCount");
		ComeFromOther  = extras.getBoolean("ComeFromOther");
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
		
		/************* OnClear EditText View**************/
		final ImageButton clearButton = (ImageButton)exhibitorsListDetailView.findViewById(R.id.clearButtion);
		clearButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		       clearSearchBox();
		    }
		});
		
		// Gson must exist before exhibitorListItems runs, because that method passes it to
		// FileUtils.readJsonFile.
		build = new GsonBuilder();
		g = build.create();
		LinearLayout Mainexhiblayout = (LinearLayout) exhibitorsListDetailView
				.findViewById(R.id.inner_content);
		Mainexhiblayout.setBackgroundColor((thm.getPageBackColor()));
		// exhibits starts empty on every view creation, because exhibitorListItems appends into it
		// rather than replacing it.
		exhibits = new ArrayList<ExhibitorsModel.ExhibitorsList>();
		if(list != null)
			list.clear();
		list = getExhibitorFavoritekeyList();
		
		if(list!=null){
			FavListSize=list.size();
		}
		
		ListView exbilist = (ListView) exhibitorsListDetailView.findViewById(R.id.exhibiterlist);
		
		// Load Big Sized list In Background
		if (ListCount > 100) {	
				exhibitorLoaderTask =new ExhibitorListLoader();
				exhibitorLoaderTask.execute();
				
		} else { 
			exhibitorListItems();
			exbAdp = new ExhibiterListAdapter(getActivity(),exhibits);
			exbilist.setAdapter(exbAdp);
			try
			{
				setExhibitorToSearch(exhibits);
			}catch (Exception e) {
			}
		}
		
		// listening to single listitem click
		exbilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The clicked position refers to whatever adapter is bound, which may hold a search
			// result and includes header rows. The row is therefore identified by the key in its
			// hidden ExhibiterKeyTextView and then located in exhibits by a case-insensitive key
			// match. If no entry matches, position1 ends equal to exhibits.size().
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				try {
					view.setPressed(true);
					TextView ekey = (TextView) view.findViewById(R.id.ExhibiterKeyTextView);

					ExhibitorKey = ekey.getText().toString();
					
					if (NetworkCheck.nullCheck(ExhibitorKey)) {						
						int position1 =0;
							for (ExhibitorsModel.ExhibitorsList  item : exhibits) {
							if (!TextUtils.isEmpty(item.getEEX_EventExhibitorKEY()) && item.getEEX_EventExhibitorKEY().equalsIgnoreCase(ExhibitorKey)){
								break;
							}
							position1++;
						 }
						    clickeditemPosition = position1;
						
						// The detail screen gets the current mode, data filter, sort and source
						// menu along with the exhibitor key.
						Bundle extras = new Bundle();
						extras.putString("FromMenu", MenuName);
						extras.putString("flag", flag);
						extras.putString("ExhibitorKey", ExhibitorKey);
						extras.putBoolean("ExhibitorFlag", true);
						extras.putString("DataFilterKey", DataFilterKey);
						extras.putString("SORT_BY", sortBy);
						Fragment fragment = new ExhibitorInfo();
						fragment.setArguments(extras);
						mainFragmentActivity.pushFragments(fragment, true, true,false);
					}
				} catch (Exception e) {
					
				}
			}
		});
		
		exbilist.setSelectionFromTop(SavePosition, 0);
		
		
		// The popup offers sorting by exhibitor name or showing favorites. sortByValue starts on
		// the first option, so that option is drawn as selected.
		categoryList.clear();
		categoryList.add("Exhibitor Name");
		categoryList.add("Favorites");
		if (categoryList.size() > 2) {
			categoryList.add("Clear Filter");
		}
		sortByValue = categoryList.get(0).toString();
		final SpinnerAdapter adp = new SpinnerAdapter(getActivity(),R.layout.att_sortby_catagory_items, categoryList);
		
		filterTextRelativelayout = (RelativeLayout)exhibitorsListDetailView.findViewById(R.id.filterTextRelativelayout);
		
		
        // Opens the sort popup as a dialog with a transparent background and the keyboard hidden.
        // It does nothing while a background build is still running.
        filterTextRelativelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sort rebuilds exhibits, which a background load is still filling.
				if (exhibitorLoaderTask != null && exhibitorLoaderTask.getStatus() != AsyncTask.Status.FINISHED)
					return;
				final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				try {
					dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				dialog.setContentView(R.layout.custom_sort_popup);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				dialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				
				// Action Popup Elements
				ImageView ivCloseActionPopup = (ImageView) dialog.findViewById(R.id.ivCloseActionPopup);
				ListView lvSortPpopups = (ListView) dialog.findViewById(R.id.lvActionPopup);
				TextView txtNoData = (TextView) dialog.findViewById(R.id.txtNoData);
					
                    
		        lvSortPpopups.setAdapter(adp);
				dialog.setCancelable(true);
				dialog.show();
				ivCloseActionPopup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});		
				
				
			// Choosing Favorites switches flag to "2" and rebuilds only when at least one favorite
			// exists; otherwise it shows a toast. Any other choice restores flagFav and rebuilds.
			// Both paths clear exhibits first, because exhibitorListItems appends to it.
			lvSortPpopups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ListView exbilist = (ListView) exhibitorsListDetailView.findViewById(R.id.exhibiterlist);
						
						try {
				          sortByValue =  categoryList.get(position).toString();
				          Category=categoryList.get(position).toString();
				          String CatagoryName = sortByValue;
				          // Favorite keys are read after sortByValue changes, because
				          // getExhibitorFavoritekeyList narrows by menu type only while
				          // "Favorites" is the chosen option.
				          list = getExhibitorFavoritekeyList();
				          if(Category.equals("Favorites")){
				        	  if(list!=null && list.size()>0){
				                 
				        		  exhibits.clear();
				        		  flag = "2";
				        		  exhibitorListItems();
				        			
						              exbAdp = new ExhibiterListAdapter(getActivity(),exhibits);
									  exbilist.setAdapter(exbAdp);	
									  
									  try
										{
											setExhibitorToSearch(exhibits);
										}catch (Exception e) {
										}
				        	  }else{
				        		  showMessage(getActivity(), "Alert\nNo data available");
				        	  }
				          } else{
				        	  exhibits.clear();
				        	  flag = flagFav;
				        	  exhibitorListItems();
				        	  
				              exbAdp = new ExhibiterListAdapter(getActivity(),exhibits);
							  exbilist.setAdapter(exbAdp);
							  
							  try
								{
									setExhibitorToSearch(exhibits);
								}catch (Exception e) {
								}
				          }
				          				          
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				   
			  });
			}
        });
        /* Set Keyboard listeners */
		
		 rootLayout = (ViewGroup) exhibitorsListDetailView.findViewById(R.id.inner_content);
		 // rootLayout is kept so that onPause can detach the listener and onResume can attach it
		 // again.
		 keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
         
		
		
		return exhibitorsListDetailView;
	}

	/**
	 * Cancels any running build and drops the task, then clears the shared ListCountSingleton
	 * instance.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		 if(exhibitorLoaderTask!=null){
			 exhibitorLoaderTask.cancel(true);
   			 exhibitorLoaderTask =null;
   		}
		 ListCountSingleton._instance = null;
	}

	/**
	 * Builds exhibits from Exhibitors.json for the current mode, filters and map coordinate. It
	 * must run with the fragment attached, because it calls getActivity(). Featured rows go
	 * straight into exhibits and the others into a local list; both parts are sorted, each
	 * non-empty part gets a header, and the parts are joined. For example, featured x, y and
	 * others z become [F, x, y, NF, z], with order given by the model's compareTo.
	 */
	private void exhibitorListItems() {
		ArrayList<ExhibitorsModel.ExhibitorsList> otherExhibitList = new ArrayList<ExhibitorsModel.ExhibitorsList>();
		File file = new File((getActivity().getApplicationContext().getFilesDir().toString()),
				"/"+ ekey + "/Exhibitors.json");

		try {
			if (file.exists()) {
				// If the file is absent, exb keeps its previous value. If parsing fails, the error
				// is only printed.
				exb = FileUtils.readJsonFile(g, file, ExhibitorsModel.class);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// The "No ..." labels follow the configured category and partner-level labels. Without
		// settings the defaults stay, and the exception is only printed.
		try {
			if (NetworkCheck.nullCheck(exb.getSettings()
					.getExhibitorCategoryLabel()))
				Catagoryname = "No "
						+ exb.getSettings().getExhibitorCategoryLabel();
			if (NetworkCheck.nullCheck(exb.getSettings()
					.getExhibitorIndustryPartnerLevelLabel()))
				Industryname = "No "
						+ exb.getSettings().getExhibitorIndustryPartnerLevelLabel();
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		// Outside favorites mode list is dropped, so createListData's favorites branch is the only
		// reader of it during the build.
		if (!flag.equals("2")) {
			list = null;
		}

		ArrayList<ExhibitorsList> exbList = exb.getExbList();
		
		
		/******************Exhibitor Filter By Map Coordinate*****************************/
		try {
			String comeFromType=((ApplicationClass)getActivity().getApplication()).flagUserComeFrom;
			coordKey = extras.getString("mapCoordKey");
			if(TextUtils.isEmpty(coordKey)==false&&comeFromType.equals("EXHIBITOR_INFO"))
			{
				ArrayList<ExhibitorsList> mapcoordKeyList = new ArrayList<ExhibitorsList>();
				for(ExhibitorsList list : exb.getExbList())
				{
					if(list.getBooths()!=null){
					for(com.valdatix.models.ExhibitorsModel.ExhibitorBooths booths : list.getBooths())
					{
						if(booths.getImageMapCoordinateKEY().equals(coordKey))
						{
							mapcoordKeyList.add(list);
							break;
						}
					}
					}else{
					if(list.getIMC_ImageMapCoordinateKEY().equals(coordKey)){
						mapcoordKeyList.add(list);
					}}
				}
				otherExhibitList = new ArrayList<ExhibitorsModel.ExhibitorsList>();
				exbList = mapcoordKeyList;
			}
		} catch (Exception e) {
		}
		
		
		// One connection is opened for the whole build. It is passed to every getExhibitorListData
		// call and closed in finally.
		SQLiteDatabase db = null;
		com.valdatix.models.NotesModel notemodel = null;

		try {
			db = DatabaseManager.getInstance().openDatabase();
			
			try {
				String MedaiPath = (getActivity().getFilesDir().toString()) + "/"+ekey;
				File Notesfile = new File(MedaiPath,"ExhibitorsNotes.json");
				if (Notesfile.exists()) {
					try {
						notemodel = FileUtils.readJsonFile(g, Notesfile, NotesModel.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				notemodel = null;
			}
			
			
			// An absent DisplayVisitedButton setting counts as showing the button.
			if (exb.getSettings().getDisplayVisitedButton() == null
					|| exb.getSettings().getDisplayVisitedButton()
							.equals("true")) {
				isVisitAvailable = true;
			}
				
			
			// With a data filter, an exhibitor is considered only when its own filter key passes
			// NetworkCheck.nullCheck and equals DataFilterKey, ignoring case. Without one, every
			// exhibitor in exbList is considered.
			if(DataFilterKey!=null)
			{
				for(com.valdatix.models.ExhibitorsModel.ExhibitorsList exhib : exbList)
				{
					if(NetworkCheck.nullCheck(exhib.getDataFilterKey()))
					{
						if(exhib.getDataFilterKey().equalsIgnoreCase(DataFilterKey))
						{
							createListData(otherExhibitList,db,notemodel,exhib);
						}
					}
				}
			}else
			{
				for(com.valdatix.models.ExhibitorsModel.ExhibitorsList exhib : exbList)
				{
					createListData(otherExhibitList,db,notemodel,exhib);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
		
		
		// Errors while sorting or adding headers are swallowed, which can leave exhibits without
		// the other section.
		try {
			Collections.sort(exhibits); 
	        if(exhibits.size()>0){
         	   // Header rows are blank ExhibitorsList objects built through the model's
         	   // inner-class constructor. setFeatured(true) plus the name F or NF is what the
         	   // adapter renders as a section title.
         	   ExhibitorsModel.ExhibitorsList exb = (new ExhibitorsModel()). new ExhibitorsList();
         	   exb.setFeatured(true);
         	   exb.setFeaturedname("F");
         	   exhibits.add(0, exb);
            }
			
	        Collections.sort(otherExhibitList); 
            if(otherExhibitList.size()>0){
         	   ExhibitorsModel.ExhibitorsList exb = (new ExhibitorsModel()). new ExhibitorsList();
         	   exb.setFeatured(true);
         	   exb.setFeaturedname("NF");
         	   otherExhibitList.add(0, exb);
           }
            
           exhibits.addAll(otherExhibitList);
		} catch (Exception e) {
		}

	}	
	
	
	/**
	 * Decides for each exhibitor whether it belongs to the current mode, and passes those that do
	 * to getExhibitorListData. An unknown flag value adds nothing.
	 */
	private void createListData( ArrayList<ExhibitorsModel.ExhibitorsList> otherExhibitList, SQLiteDatabase db,com.valdatix.models.NotesModel notemodel, com.valdatix.models.ExhibitorsModel.ExhibitorsList exhib) {
		
		
		String eEventExhibitorKEY =  exhib.getEEX_EventExhibitorKEY();
		
		
		switch (flag) {
			case "0":
				
				
				String menuName = "";
				String menuKey = "";
				
				// menuName and menuKey come from the grouping that sortBy names: exhibitor type,
				// category or industry partner level, ignoring case. With any other sortBy, both
				// stay empty.
				if (sortBy.equalsIgnoreCase("TYPE"))
				{
					
					if (NetworkCheck.nullCheck(exhib.getEET_ExhibitorTypeName()))
						menuName = exhib.getEET_ExhibitorTypeName().trim();

					if (NetworkCheck.nullCheck(exhib.getEET_ExhibitorTypeKEY()))
						menuKey = exhib.getEET_ExhibitorTypeKEY();
				} else if (sortBy.equalsIgnoreCase("CATEGORY"))
				{
					if (NetworkCheck.nullCheck(exhib.getExhibitorCategoryDisplayName()))
						menuName = exhib.getExhibitorCategoryDisplayName().trim();

					if (NetworkCheck.nullCheck(exhib.getExhibitorCategoryKey()))
						menuKey = exhib.getExhibitorCategoryKey();
				} else if (sortBy.equalsIgnoreCase("INDUSTRIAL_PARAMETER_LEVEL"))
				{
					if (NetworkCheck.nullCheck(exhib.getExhibitorIndustryPartnerDisplayName()))
						menuName = exhib.getExhibitorIndustryPartnerDisplayName().trim();

					if (NetworkCheck.nullCheck(exhib.getExhibitorIndustryPartnerLevelKey()))
						menuKey = exhib.getExhibitorIndustryPartnerLevelKey();
				}
			
				
				// A menu entry equal to a "No ..." label lists the exhibitors that lack that
				// grouping's key. For example, with the label Category, MenuName "No Category"
				// selects rows whose category key fails NetworkCheck.nullCheck. Otherwise the
				// exhibitor's group name must equal MenuName, and its key must equal typeKey or be
				// blank.
				if (MenuName.equalsIgnoreCase(Industryname))
				{
					if (!NetworkCheck.nullCheck(exhib.getExhibitorIndustryPartnerLevelKey()))
					{
						getExhibitorListData(otherExhibitList,db,notemodel,exhib);
						
					}
				} else if (MenuName.equalsIgnoreCase(Catagoryname))
				{
					if (!NetworkCheck.nullCheck(exhib.getExhibitorCategoryKey()))
					{
						getExhibitorListData(otherExhibitList,db,notemodel,exhib);
						
					}
				} else if (menuName.equalsIgnoreCase(MenuName) && menuKey.equalsIgnoreCase(typeKey))
				{
					getExhibitorListData(otherExhibitList,db,notemodel,exhib);
					
				} else if (menuName.equalsIgnoreCase(MenuName) && (menuKey.trim().length() == 0))
				{
					getExhibitorListData(otherExhibitList,db,notemodel,exhib);
				}
				break;
			
			case "1":
			{
				getExhibitorListData(otherExhibitList,db,notemodel,exhib);
			}
				break;
				
				                
			case "2":
			{
				
				// Only exhibitors whose key appears in the favorite list pass. A null list throws
				// here, and the exception is swallowed, so the exhibitor is not added.
				try {
					if (list.size() > 0 && NetworkCheck.nullCheck(eEventExhibitorKEY)) {
						for (int i = 0; i < list.size(); i++) {
							String bobKey = list.get(i);
							if (bobKey.equals(eEventExhibitorKEY)) {
								getExhibitorListData(otherExhibitList,db,notemodel,exhib);
								break;
							}
						}
					} 
				} catch (Exception e) {
					
				} 
			 
			}
				break;	
			
			}
		
	
	}
	
	
	/**
	 * Fills in the row's visited, notes, favorite and booth state, then files the row into
	 * exhibits when featured or into otherExhibitList otherwise. It needs an open db from the
	 * caller and runs one favorites query per exhibitor. The visited check opens its own
	 * connection through getVisitedFlag.
	 */
	private void getExhibitorListData( ArrayList<ExhibitorsModel.ExhibitorsList> otherExhibitList, SQLiteDatabase db, com.valdatix.models.NotesModel notemodel, com.valdatix.models.ExhibitorsModel.ExhibitorsList exhib) {
		if (isVisitAvailable)
			exhib.setVisited(getVisitedFlag(exhib.getEEX_EventExhibitorKEY()));
		if (notemodel != null) {
			try {
				for (NotesModel.Notes notes : notemodel.notes) {
					if (notes.getProfileKey().equals(exhib.getEEX_EventExhibitorKEY()) && notes.getEventKey().equals(ekey)) {
						if (notes.getNote().trim().length() > 0) {
							exhib.setNotesAvalible(true);
						} else {
							exhib.setNotesAvalible(false);
						}
						break;
					}
				}
			} catch (Exception e) {
				Log.i("", e.getMessage());
			}
		}

		Cursor DataPresentCursor = db.query("Exbitors_Favorite", new String[] { "Exbitors_Key" },
				"Exbitors_Key = ? and Event_Key = ?",
				new String[] { exhib.getEEX_EventExhibitorKEY(), ekey }, null, null, null);

		if (DataPresentCursor.getCount() > 0) {
			exhib.setFavAdded(true);
		} else {
			exhib.setFavAdded(false);
		}
		DataPresentCursor.close();
		
		/*************************Set the booth info to the list************************************/
		try {
			if(exhib.getBooths()!=null)
			{
				String BoothName = "";
				for(com.valdatix.models.ExhibitorsModel.ExhibitorBooths bootName : exhib.getBooths())
				{
					if(NetworkCheck.nullCheck(bootName.getBoothDisplayID()))
					{
						if(BoothName.length()>0)
						{
							BoothName = BoothName+", "+bootName.getBoothDisplayID();
						}
						else 																BoothName = BoothName+bootName.getBoothDisplayID();
						
						
					}
				}
				exhib.setBoothName(BoothName);
			}else if(NetworkCheck.nullCheck(exhib.getEBO_BoothID())){
				exhib.setBoothName(exhib.getEBO_BoothID());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// isIsFeatured is the exhibitor's own featured flag, not the header marker, so real rows
		// are never rendered as section titles.
		if(exhib.isIsFeatured())
		{
			exhibits.add(exhib);
		}
		else
		{
			otherExhibitList.add(exhib);
		}
	}
	

	/**
	 * Reports whether User_Visited holds any row with this key; a failed query counts as not
	 * visited. Each call opens and closes the database through DatabaseManager, nested inside the
	 * caller's own open and close when reached from the list builders.
	 */
	public boolean getVisitedFlag(String key) {
		SQLiteDatabase db = null;
		boolean isdataPresent = false;
		try {
			db = DatabaseManager.getInstance().openDatabase();
			Cursor dbCursor=null;
			
	        		dbCursor = db.query("User_Visited", null, "Key = ?", new String[]{key}, null, null, null);
	     
	     
			if (dbCursor.getCount() > 0) {
				isdataPresent = true;
			} else {
				isdataPresent = false;
			}
			dbCursor.close();
		} catch (Exception e) {
			isdataPresent = false;
			
		}finally{
			DatabaseManager.getInstance().closeDatabase();
		}

		return isdataPresent;
	}

	/**
	 * Builds the list off the main thread for large lists, with a progress dialog shown before and
	 * dismissed after. exhibitorListItems calls getActivity(), so the fragment must stay attached
	 * while it runs; onDestroyView and onDestroy cancel the task.
	 */
	public class ExhibitorListLoader extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {				
			exhibitorListItems();
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the background build starts. The dialog is stored in
			// pd so onPostExecute can dismiss it.
			pd = new ProgressDialog(getActivity(),3);
			pd.setMessage("Loading...");
			pd.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(pd!=null){
				if(pd.isShowing())
					pd.dismiss();
			}
			// Binding happens here on the UI thread, because doInBackground only fills exhibits.
			ListView exbilist = (ListView) exhibitorsListDetailView.findViewById(R.id.exhibiterlist);

			exbAdp = new ExhibiterListAdapter(getActivity(),exhibits);
			exbilist.setAdapter(exbAdp);
			exbilist.setSelectionFromTop(SavePosition, 0);
			
			
			try
			{
				setExhibitorToSearch(exhibits);
			}catch (Exception e) {
				
			}
			
		}

	}

	/**
	 * Renders exhibitor rows and the F/NF section headers from whichever list it is given, either
	 * exhibits or a search result. Per-row display settings come from the fragment's exb, and
	 * images go through imageLoader with the options built in the constructor.
	 */
	public class ExhibiterListAdapter extends ArrayAdapter<ExhibitorsList> {
		private Context context;
		private ArrayList <ExhibitorsList> exhib;
	    private DisplayImageOptions options;
		public ExhibiterListAdapter(Context context, ArrayList<ExhibitorsList> exhib) {

			super(context, R.layout.exbiter_custom_item_list, exhib);
			this.context = context;
			this.exhib = exhib;
			
			// Empty or failing image URIs show the placeholder drawable. Images are cached in
			// memory and on disc and decoded as RGB_565.
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.noimageavailable)
					.showImageOnFail(R.drawable.noimageavailable)
					.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 1. Create inflater
			final ViewHolder view;
			// Views are looked up and themed once per inflated row and kept in the view tag, so
			// recycled rows reuse them.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// 2. Get rowView from inflater
				convertView = inflater.inflate(R.layout.exbiter_custom_item_list, null);
				view = new ViewHolder();
				view.ExbiterName = (TextView) convertView.findViewById(R.id.Exhibiter_name);
				view.ExbiterName.setTextColor((thm).getItemHeaderForeColor());
				view.Exhibiter_Boothdetails = (TextView) convertView.findViewById(R.id.Booth);
				view.Imagepath = (ImageView) convertView.findViewById(R.id.exhibiter_image);
				view.ExhibiterKey = (TextView) convertView.findViewById(R.id.ExhibiterKeyTextView);
				view.add_favrite_image = (ImageView) convertView.findViewById(R.id.addfavrite);
				view.exhibiterimageLayout = (LinearLayout)convertView.findViewById(R.id.exhibiterimageLayout);
				view.noteTrack = (ImageView) convertView.findViewById(R.id.noteTrack);
				view.addvisit = (ImageView) convertView.findViewById(R.id.addvisit);
				view.img_isfeatered = (ImageView) convertView.findViewById(R.id.img_isfeatered);
				view.list_item = (RelativeLayout) convertView.findViewById(R.id.list_item);
				view.txt_header = (TextView) convertView.findViewById(R.id.txt_header);
				view.txt_header.setTextColor(thm.getPageForeColor());
				view.txt_header.setBackgroundColor(thm.getPageBackColor());
				
				convertView.setTag(view);
			} else {
				view = (ViewHolder) convertView.getTag();
			}

			// The name is set only when present and not the literal text "null".
			if (exhib.get(position).getEEX_DisplayName() != null
					&& !exhib.get(position).getEEX_DisplayName().equals("null")) {

				view.ExbiterName.setVisibility(View.VISIBLE);
				view.ExbiterName.setText(exhib.get(position).getEEX_DisplayName());
				
			} 
			
			
			// The visited icon appears only when the feature is on and this exhibitor was marked
			// visited.
			if (isVisitAvailable) {
				view.addvisit.setVisibility(View.VISIBLE);
				if (exhib.get(position).isVisited()) {
					view.addvisit.setVisibility(View.VISIBLE);
				}
				else{
					view.addvisit.setVisibility(View.GONE);
				}

			} else {
				view.addvisit.setVisibility(View.GONE);
			}
			
			// Booth text appears only when the settings enable booth display. It is prefixed with
			// the booth label when one is configured, e.g. label "Booth" and booths "A1, B2" give
			// "Booth: A1, B2".
			if(exhib.get(position).getBoothName()!=null && TextUtils.isEmpty(exhib.get(position).getBoothName())==false){
				if(exb.getSettings()!=null&&exb.getSettings().isSEX_DisplayBooth()){
					if(NetworkCheck.nullCheck(exb.getSettings().getSEX_BoothLabel()))
					{
						view.Exhibiter_Boothdetails.setVisibility(View.VISIBLE);
						view.Exhibiter_Boothdetails.setText(exb.getSettings().getSEX_BoothLabel()+": "+exhib.get(position).getBoothName());
						
					} else {
						view.Exhibiter_Boothdetails.setVisibility(View.VISIBLE);
						view.Exhibiter_Boothdetails.setText(exhib.get(position).getBoothName());
					}
				}
				
			}else{
				view.Exhibiter_Boothdetails.setVisibility(View.GONE);
			}
			
			
			

			view.ExhibiterKey.setText(exhib.get(position).getEEX_EventExhibitorKEY());
			if(exhib.get(position).isFavAdded()==true){
				view.add_favrite_image.setVisibility(View.VISIBLE);
			}else{
				view.add_favrite_image.setVisibility(View.GONE);
			}

			try {
				
				String uri = getActivity().getApplicationContext().getFilesDir().toString();
					
				if(exb.getSettings().isSEX_DisplayListImage()&&exhib.get(position).getEEX_Image()!=null&&!exhib.get(position).getEEX_Image().isEmpty()){
					String noQuots = exhib.get(position).getEEX_Image().replace("\\", "/");
					view.exhibiterimageLayout.setVisibility(View.VISIBLE);
					imageLoader.displayImage("file://" + uri + "/" + noQuots, view.Imagepath, options);
				} 
				else if(exb.getSettings().isSEX_DisplayListDefaultImage())
				{
					view.Imagepath.setImageResource(R.drawable.noimageavailable);
					view.exhibiterimageLayout.setVisibility(View.VISIBLE);
				}else{
					view.exhibiterimageLayout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				view.exhibiterimageLayout.setVisibility(View.GONE);
			}

			 // The notes icon follows the flag set while building or refreshing the row.
			 view.noteTrack.setVisibility(exhib.get(position).isNotesAvalible() ? View.VISIBLE : View.GONE);			


			/* *************Set Category Into the listView******************* */
			if (exhib.get(position).isFeatured()&& exhib.get(position).getFeaturedname().equals("F")) {
				view.list_item.setVisibility(View.GONE);
				view.txt_header.setVisibility(View.VISIBLE);				
				if(MenuName.startsWith("All")){
					view.txt_header.setText("Featured "+menuobject.getMenuName("ExhibitorTypeList","Exhibitors"));
				}else{
					view.txt_header.setText("Featured "+MenuName);
				}
			  } else if(exhib.get(position).isFeatured()&&exhib.get(position).getFeaturedname().equals("NF")){
		    	view.list_item.setVisibility(View.GONE);
		    	view.txt_header.setVisibility(View.VISIBLE);
		    	view.txt_header.setText(MenuName);
			} else {
				view.list_item.setVisibility(View.VISIBLE);
				view.txt_header.setVisibility(View.GONE);
		   }
			
			// The star reflects the exhibitor's own featured flag. INVISIBLE keeps its space, so
			// row layouts stay aligned.
			if(exhib.get(position).isIsFeatured()){
				view.img_isfeatered.setVisibility(View.VISIBLE);
			}
			else{
				view.img_isfeatered.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}
		
		
		
		/* ***************Set Exhibiter List into View Holder************** */
		public class ViewHolder {
			/**
			 * Cached child views of one row, filled when the row is first inflated.
			 */
			TextView ExbiterName, ExhibiterKey, Exhibiter_Boothdetails, txt_header;
			ImageView Imagepath, add_favrite_image, noteTrack, addvisit,img_isfeatered ;
			
			LinearLayout exhibiterimageLayout;
			RelativeLayout list_item;
		}

		/**
		 * Toggles the favorite state of the row at the given position. An existing
		 * Exbitors_Favorite row for the key and event is deleted and the clicked view hidden.
		 * Otherwise a row is inserted with the key, a name read from the fragment view's
		 * exhibitor_ex_name field, the image path and the event key.
		 */
		class addToExhibitorFavriteClickListener implements View.OnClickListener {

			private View view = null;
			int Exbitorposition;

			public addToExhibitorFavriteClickListener(int position1,
					 View view) {
				Exbitorposition = position1;
				this.view = view;

			}

			@Override
			public void onClick(View v) {

				TextView t1 = (TextView) view.findViewById(R.id.ExhibiterKeyTextView);
				int count = 0;
				SQLiteDatabase db = null;
				db = DatabaseManager.getInstance().openDatabase();
				Cursor DataPresentCursor = db.query("Exbitors_Favorite", new String[] { "Exbitors_Key" },
						"Exbitors_Key = ? and Event_Key = ?",
						new String[] { t1.getText().toString(), ekey }, null, null, null);
				count = DataPresentCursor.getCount();

				// The cursor is closed before deleting, and a toast appears only when at least one
				// row was removed.
				if (count > 0) {
					DataPresentCursor.close();
					int exhibiterposition;
					exhibiterposition = db.delete("Exbitors_Favorite", "Exbitors_Key = ? and Event_Key = ?",
							new String[] { t1.getText().toString(), ekey });

					if (exhibiterposition > 0) {
						showMessage(getActivity(),"Removed from favorite.");
						v.setVisibility(View.GONE);
					}

				} else {

					TextView Exbiter_name = (TextView) exhibitorsListDetailView
							.findViewById(R.id.exhibitor_ex_name);

					ContentValues values = new ContentValues();
					values.put("Exbitors_Key", t1.getText().toString());
					values.put("Exbitors_Name", Exbiter_name
							.getText().toString());
					
					values.put("Presenter_ImagePath", exhib.get(Exbitorposition).getEEX_Image());
					
					values.put("Event_Key", ekey);

					// insert returns the new row id, or -1 on failure, so only a successful insert
					// shows the toast.
					long recordPresent = db.insert("Exbitors_Favorite", null, values);

					if (recordPresent > 0) {
						showMessage(getActivity(),"Added to favorite.");
					}
				}
				DatabaseManager.getInstance().closeDatabase();
			}
		}
	}

	/* ********************Get Favorite Exhibitor list from db************** */
	private ArrayList<String> getExhibitorFavoritekeyList() {
		// Returns the favorite exhibitor keys for the event, or null when the query fails. Keys
		// are narrowed only when the original mode is neither "1" nor "2", MenuName is not empty
		// and "Favorites" is the chosen option: then only keys whose stored Exhibitor_type equals
		// MenuName pass, and every key passes if MenuName is a "No ..." label. In all other cases
		// every key for the event is returned.
		SQLiteDatabase db = null;
		ArrayList<String> bobkeyfavlist = new ArrayList<String>();
		Cursor favoriteCount = null;

		try {
			db = DatabaseManager.getInstance().openDatabase();
			String [] fromColumns = new String [] {"Exbitors_Key","Exhibitor_type"};
			favoriteCount = db.query("Exbitors_Favorite", fromColumns,"Event_Key = ?",new String [] {ekey}, null, null, null);
			
			while(favoriteCount.moveToNext()){	
				if(!flagFav.equals("1") && !TextUtils.isEmpty(MenuName) && sortByValue.equals("Favorites") && !flagFav.equals("2")){
		    		String type = favoriteCount.getString(1).toString();
		    		
		    		if(MenuName.equalsIgnoreCase(type) ||MenuName.equalsIgnoreCase(Catagoryname) || MenuName.equalsIgnoreCase(Industryname)) {
		    			bobkeyfavlist.add(favoriteCount.getString(0).toString());
		    		}
				}else{
					bobkeyfavlist.add(favoriteCount.getString(0).toString());
				}    
			}
			favoriteCount.close();
		} catch (Exception e) {
			e.printStackTrace();
			bobkeyfavlist = null;
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}

		return bobkeyfavlist;
	}
	
	/**
	 * Emptying the text fires the search watcher, which rebinds the full list. The keyboard is
	 * then hidden using the focused view; if nothing has focus, the exception is only printed.
	 */
	public void clearSearchBox() {
		try {
			EditText inputSearch = (EditText) exhibitorsListDetailView.findViewById(R.id.ed_Search);
			inputSearch.setText("");
			InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
			View focusView = getActivity().getCurrentFocus();
			manager.hideSoftInputFromWindow(focusView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * First visible row index, saved in onPause and restored after each rebind.
	 */
	private int SavePosition = 0;
	/**
	 * Adds a text watcher that rebuilds the list from exhibitItem on every change. Matches are
	 * split by their own featured flag, sorted and given F and NF headers as in
	 * exhibitorListItems. A new adapter over that copy is then bound, so a search never changes
	 * exhibits itself.
	 */
	private void setExhibitorToSearch(final ArrayList <ExhibitorsModel.ExhibitorsList> exhibitItem) {
		EditText inputSearch = (EditText) exhibitorsListDetailView.findViewById(R.id.ed_Search);
		inputSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				
				ArrayList<ExhibitorsModel.ExhibitorsList> featuredList = new ArrayList<ExhibitorsModel.ExhibitorsList>();
				ArrayList<ExhibitorsModel.ExhibitorsList> nonFeaturedList =new ArrayList<ExhibitorsModel.ExhibitorsList>();
					
				EditText inputSearchText = (EditText) exhibitorsListDetailView.findViewById(R.id.ed_Search);
				final ImageButton clearButton = (ImageButton)exhibitorsListDetailView.findViewById(R.id.clearButtion);
				if (inputSearchText.getText().toString().equals("")){
					clearButton.setVisibility(View.GONE);
                 
				}
				clearButton.setVisibility(View.VISIBLE);
				
				nonFeaturedList.clear();
				featuredList.clear();
				// A prefix match is also a substring match, so each field is tested for containing
				// the query, ignoring case, e.g. "ab" matches "Lab Corp". Display name, booth text
				// and keywords count only when they pass NetworkCheck.nullCheck. An empty query
				// matches every row with at least one such field.
				for(int i=0;i<exhibitItem.size();i++){
					if((NetworkCheck.nullCheck(exhibitItem.get(i).getEEX_DisplayName()) &&
						 (exhibitItem.get(i).getEEX_DisplayName().toLowerCase().startsWith(cs.toString().toLowerCase())
							||exhibitItem.get(i).getEEX_DisplayName().toLowerCase().contains(cs.toString().toLowerCase().toLowerCase())))||
						   (NetworkCheck.nullCheck(exhibitItem.get(i).getBoothName()) &&
						  (exhibitItem.get(i).getBoothName().toLowerCase().startsWith(cs.toString().toLowerCase())||exhibitItem.get(i).getBoothName().toLowerCase()
								.contains(cs.toString().toLowerCase())))
							||(NetworkCheck.nullCheck(exhibitItem.get(i).getKeywords()) && (exhibitItem.get(i).getKeywords().toLowerCase().startsWith(cs.toString().toLowerCase())
								|| exhibitItem.get(i).getKeywords().toLowerCase().contains(cs.toString().toLowerCase())))
					  ){
						
						  if(exhibitItem.get(i).isIsFeatured()){	
							  featuredList.add(exhibitItem.get(i));
						  }
						  else{
							  nonFeaturedList.add(exhibitItem.get(i));
						  }
						  
					}
					
					
				}
				
				Collections.sort(featuredList); 
		        if(featuredList.size()>0){
	         	   ExhibitorsModel.ExhibitorsList exb = (new ExhibitorsModel()). new ExhibitorsList();
	         	   exb.setFeatured(true);
	         	   exb.setFeaturedname("F");
	         	   featuredList.add(0, exb);
	           }
				
		        Collections.sort(nonFeaturedList); 
	            if(nonFeaturedList.size()>0){
	         	   ExhibitorsModel.ExhibitorsList exb = (new ExhibitorsModel()). new ExhibitorsList();
	         	   exb.setFeatured(true);
	         	   exb.setFeaturedname("NF");
	         	   nonFeaturedList.add(0, exb);
	           }
	            
	           featuredList.addAll(nonFeaturedList);
				
				ListView exbilist = (ListView) exhibitorsListDetailView.findViewById(R.id.exhibiterlist);
				
				exbAdp = new ExhibiterListAdapter(getActivity(),featuredList);						
				exbilist.setAdapter(exbAdp);
			}
			
			// Both before and after a change, the clear button is hidden while the box is empty.
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				EditText inputSearchText = (EditText) exhibitorsListDetailView.findViewById(R.id.ed_Search);
				final ImageButton clearButton = (ImageButton)exhibitorsListDetailView.findViewById(R.id.clearButtion);
				if (inputSearchText.getText().toString().equals("")){
					clearButton.setVisibility(View.GONE);
                 
				}
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				EditText inputSearchText = (EditText) exhibitorsListDetailView.findViewById(R.id.ed_Search);
				final ImageButton clearButton = (ImageButton)exhibitorsListDetailView.findViewById(R.id.clearButtion);
				if (inputSearchText.getText().toString().equals("")){
					clearButton.setVisibility(View.GONE);
                 
				}
				
				
			}
		});
	}
	
	/**
	 * Removes the keyboard listener so that onResume reattaches it, and stores the first visible
	 * row so the list can be scrolled back to it.
	 */
	@Override
	public void onPause() {
		super.onPause();

		   //remove keyboard listener
		   writeRegistrationData.removeKeyBoardListener(rootLayout); 
		   keyboardListenersAttached = false;
			SavePosition = ((ListView) exhibitorsListDetailView.findViewById(R.id.exhibiterlist)).getFirstVisiblePosition();
	}
	

	
   /**
    * Returns, in list order, the entries of exhibits whose key is among the event's favorite keys,
    * re-reading those keys first. Errors are printed, and whatever was collected so far is
    * returned.
    */
   public ArrayList<ExhibitorsModel.ExhibitorsList> getFavExhibitor() {
		ArrayList<ExhibitorsModel.ExhibitorsList>  favExhibitList = new ArrayList<ExhibitorsModel.ExhibitorsList> ();
		try{
			list.clear();
			list = getExhibitorFavoritekeyList();
			for (ExhibitorsModel.ExhibitorsList exb : exhibits){
				String eEventExhibitorKEY = exb.getEEX_EventExhibitorKEY();
					if (list != null && list.size() > 0 ) {
						if (NetworkCheck.nullCheck( eEventExhibitorKEY)) {
							if(list.contains(eEventExhibitorKEY)){
								for (String bobKey : list) {
									if (bobKey.equals( eEventExhibitorKEY)) {
										favExhibitList.add(exb);
										break;
									}
								}
							}
						}
					}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return favExhibitList;
	}
	
	/**
	 * Shows the message as a long toast centred on screen.
	 */
	@Override
	public void showMessage(Context ctx, String message) {
	   Toast errorMessage = Toast.makeText(ctx, message, Toast.LENGTH_LONG);
	   errorMessage.setGravity(Gravity.CENTER, 0, 0);
	   errorMessage.show();
	  }
	/**
	 * Lists the sort options in the popup, drawing the option equal to sortByValue in a dark
	 * colour and the rest in a light one.
	 */
	class SpinnerAdapter extends ArrayAdapter<String> {

		List<String> objects = null;

		public SpinnerAdapter(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
			this.objects = objects;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View myview = getCustomView(position, convertView, parent);
			TextView txt_category = (TextView) myview
					.findViewById(R.id.txt_category);

			if (sortByValue.equals(objects.get(position))) {
				txt_category.setTextColor(Color.parseColor("#333333"));
			} else {
				txt_category.setTextColor(Color.parseColor("#999999"));
			}
			return myview;
		}

		/**
		 * Inflates the option row once and reuses its holder when the view is recycled, then sets
		 * the label and its selected or unselected colour.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View mySpinner = convertView;
		    ViewHolder holder;
			if (convertView == null) {
				mySpinner = inflater.inflate(R.layout.att_sortby_catagory_items,parent, false);
				holder = new  ViewHolder();
				holder.txt_category = (TextView) mySpinner.findViewById(R.id.txt_category);
				mySpinner.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			if (sortByValue.equals(objects.get(position))) {
				holder.txt_category.setTextColor(Color.parseColor("#333333"));
			} else {
				holder.txt_category.setTextColor(Color.parseColor("#999999"));
			}


			holder.txt_category.setText(objects.get(position));

			return mySpinner;
		}
		
		/**
		 * Caches the label view of one sort option row.
		 */
		class ViewHolder {
			TextView txt_category = null;
		}
	}
	
	
}
