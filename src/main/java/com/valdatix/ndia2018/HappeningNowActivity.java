/*
 * Shows the event's sessions and agendas that are running now or start within the next four hours,
 * as up to two tabs. getHappeningNow keeps today's activities from ActivityClassSingleton, orders
 * their time slots with sortTime and builds a flat list in which each header String is followed by
 * its ActivitiesClass rows; getAgendasList does the same filtering for agendas read from
 * Info.json. Each non-empty list is stored in ObjectKeyValueList under its tab's menu name, and
 * TabName records the names in the order the tabs are added, so a tab index maps to its list. The
 * tab-change listener attaches a HappeningNowActivityFragment child, which renders the current
 * tab's list through HappeningNowListAdapter and filters it as the user types. onCreateView must
 * run before onActivityCreated, because it sets root, mainFragmentActivity and fragObj, which the
 * rest of the code reads.
 */
package com.valdatix.ndia2018;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.fragments.ActivityInfo;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.EventAgendaListModels.Agendas;
import com.valdatix.models.EventInfo;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import utils.FileUtils;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class HappeningNowActivity extends BaseFragment {
	
	/**
	 * This fragment, set in onCreateView and handed to each child tab fragment so that it can
	 * reach the tab lists, the TabHost and the search state.
	 */
	HappeningNowActivity		fragObj						 = null;
	TabHost						tHost;
	/**
	 * Tab tags in the order their tabs were added; an index from tHost.getCurrentTab() is looked
	 * up here to find the tab's list.
	 */
	ArrayList<String>			TabName						 = new ArrayList<String>();
	/**
	 * For each tab tag, a mixed list of rows: String entries are time-slot headers, and the other
	 * entries are ActivitiesClass or Agendas rows.
	 */
	HashMap<String, ArrayList<Object>>	ObjectKeyValueList			 = new HashMap<String, ArrayList<Object>>();
	Theme theme							 = null;
	String						Eventkey					 = null;
	public MainFragmentsContainerActivity	mainFragmentActivity;
	/**
	 * Length of the current search text, written by the search watcher on every keystroke.
	 */
	int								textlength					 = 0;
	/**
	 * Filtered rows for the current search, cleared and refilled on each keystroke and shown by a
	 * new adapter.
	 */
	private ArrayList<Object>	arr_sort					 = new ArrayList<Object>();
	ActivityClassSingleton			ActModel					 = null;
	MenuNameValueSingleton				menuobject					 = null;
	/**
	 * positiontoscroll holds the list position of the last tapped row, so a recreated tab list can
	 * scroll back to it.
	 */
	int							i							 = 0, positiontoscroll = 0;
	/**
	 * Search field of the tab fragment that was attached most recently; the tab listener clears it
	 * when the tab changes.
	 */
	EditText					Search						 = null;
	View						root								 = null;

	/**
	 * Hides the soft keyboard when a non-EditText view is touched; the listener returns false, so
	 * the touch is still handled normally afterwards.
	 */
	private void onTapOutsideBehaviour(View view) {
		try {
			if (!(view instanceof EditText)) {
				view.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						hideKeybord();
						return false;
					}

				});
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Hides the keyboard using the window token of the focused view; when nothing has focus the
	 * resulting exception is swallowed and nothing happens.
	 */
	public void hideKeybord() {
		try {

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.layout_happeningnowactivity, null);
		// The host activity must be a MainFragmentsContainerActivity, otherwise this cast throws.
		mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
		fragObj = this;
		return root;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saves the selected tab so that it can be restored when both tabs are rebuilt later.
		mainFragmentActivity.setCurrentHappeningtab(tHost
				.getCurrentTab());
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Sets the support Fragment's private child-manager field to null after detach; a
			// missing field or denied access is rethrown as a RuntimeException.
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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		// The arguments must carry "ekey" (the event key) and "Name" (the header label); a missing
		// bundle throws here.
		Eventkey = bundle.getString("ekey");
		theme = Theme.getInstance(getActivity(), Eventkey);
		menuobject = MenuNameValueSingleton.getMenu_instance(
				getActivity(), Eventkey);

		LinearLayout				ll					 = (LinearLayout) root.findViewById(R.id.inner_content);
		ll.setBackgroundColor(theme.getPageBackColor());
		tHost = (TabHost) root.findViewById(android.R.id.tabhost);

		// setup() must run before any tab is added, because this TabHost is found by id rather
		// than supplied by a TabActivity.
		tHost.setup();

		// Tabs, tab names and tab lists are reset, so a recreated view does not add a second copy
		// of each tab.
		tHost.clearAllTabs();
		TabName.clear();
		mainFragmentActivity.setHeaderLabel(bundle.getString("Name"));
		ObjectKeyValueList.clear();

		onTapOutsideBehaviour(ll);
		getHappeningNow();
	}

	/**
	 * Builds both tab lists and their tabs; any exception in here is logged and stops the
	 * remaining setup.
	 */
	private void getHappeningNow() {
		try {
			
			ActModel = ActivityClassSingleton.getAct_instance(getActivity(),
					Eventkey);
			if (ActModel != null) {
				// Activity notes are read from ActivityNotes.json under the event's folder; if the
				// file is missing or fails to parse, notemodelObj stays null and no note flag is
				// set.
				String					noteDirectory				 = getActivity()
						.getFilesDir().toString()
						+ "/"
						+ Eventkey;
				File						noteFile					 = new File(noteDirectory, "ActivityNotes.json");
				NotesModel					notemodelObj				 = null;
				Gson					   gson						 = new GsonBuilder().create();
				if (noteFile.exists()) {
					try {
						notemodelObj = FileUtils.readJsonFile(gson, noteFile, NotesModel.class);

					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				// Today's date in the same "EEEE, MMMM dd" pattern that the activity dates are
				// converted to, because the two are matched by plain string equality.
				CharSequence				now						 = DateFormat.format("EEEE, MMMM dd", System.currentTimeMillis());
				// "kk" gives hours 1–24; the current time is later parsed with the same pattern,
				// so it and the activity times fall on the same base day.
				String						time					 = (String) DateFormat.format("kk:mm", System.currentTimeMillis());
				String[]				   timeArray				 = time.split(":");
				String						currentTime				 = timeArray[0] + ":" + timeArray[1];
				ArrayList<ActivitiesClass>	happeningnowactivitylist = new ArrayList<ActivitiesClass>();

				ActivitiesClass				Activityobj				 = null;
				// Holds one "start=end=date" entry per distinct slot of an activity that is in
				// progress or upcoming, in first-seen order.
				Set<String>				timeFrom				 = new LinkedHashSet<String>();

				if (ActModel.getActivities() != null
						&& ActModel.getActivities().size() > 0) {
					for (ActivitiesModel.ActivitiesList activityobj : ActModel
							.getActivities()) {
						if (activityobj.isShowInList()) {
							String				conv_date				 = "";
							// The separator passed to the converter depends on whether the raw
							// date contains '-': it is "-" if so and "+" otherwise.
							if (activityobj.getEAC_Date().contains("-")) {
								conv_date = NetworkCheck.getDateStringInStringFormat(
										"-", activityobj.getEAC_Date(),
										"EEEE, MMMM dd");
							} else {
								conv_date = NetworkCheck.getDateStringInStringFormat(
										"+", activityobj.getEAC_Date(),
										"EEEE, MMMM dd");
							}
							if (conv_date.equals(now)) {
								Activityobj = new ActivitiesClass();
								Activityobj.setEAC_ActivityName(activityobj.getEAC_ActivityName());
                                 try {
                                     // Room names are joined with ", " and names that fail
                                     // nullCheck are skipped, so rooms "A", null, "B" give "A, B";
                                     // with no room list the row falls back to ELR_Name or "".
                                     if (activityobj.getRoomList()!= null) {
                                         String combined_address = "";
                                        for(ActivitiesModel.ActivitiesList.ActivityRooms li : activityobj.getRoomList()){

                              						if(NetworkCheck.nullCheck(li.getName())){
                                              	    if(combined_address.length()>0){
                                                       combined_address = combined_address+", "+li.getName();
                                                          }else{
                                           				combined_address = combined_address+li.getName();
                                                       }
                              						}
                                     }
                                              Activityobj.setELR_Name(combined_address);
                                     }
                                          else{
                               						if(NetworkCheck.nullCheck(activityobj.getELR_Name())){
                               							Activityobj.setELR_Name(activityobj.getELR_Name());
                               						}else
                               						{
                               							Activityobj.setELR_Name("");
                               						}
                               	}
                                               } catch (Exception e) {
                                                   e.printStackTrace();}

								if (NetworkCheck.nullCheck(activityobj
										.getEPR_FirstName())) {
									Activityobj.setPresenterlistString(activityobj.getEPR_FirstName());

								} else {
									Activityobj.setPresenterlistString("");
								}
								// Every activity dated today is added to the row list; whether it
								// is displayed depends only on whether its start and end strings
								// match a slot kept in timeFrom.
								Activityobj.setEAC_Date(activityobj.getEAC_Date());
								try {
									String				start_time				 = activityobj
											.getEAC_StartTime24H();
									String				end_time				 = activityobj
											.getEAC_EndTime24H();
									// All three times parse onto the same base day, so getTime()
									// is minutes × 60000 and stays below one day (86,400,000 ms),
									// which fits in an int.
									SimpleDateFormat	   sdf						 = new SimpleDateFormat(
											"kk:mm");
									Date				   d						 = sdf.parse(currentTime);
									Date				   startTime				 = sdf.parse(start_time);
									Date				   endTime					 = sdf.parse(end_time);
									int					 cuttenttime				 = (int) d.getTime();
									int					 stiming					 = (int) startTime.getTime();
									int					 etining					 = (int) endTime.getTime();
									int					 cuttenttimeadd4			 = cuttenttime + 14400000;
									// A slot is kept if it is in progress, or if it starts within
									// four hours (14,400,000 ms); at 13:00, a 15:30 start is kept
									// and a 17:30 start is not.
									if (stiming <= cuttenttime
											&& cuttenttime <= etining) {

										timeFrom.add(activityobj.getEAC_StartTime()
												+ "="
												+ activityobj.getEAC_EndTime()
												+ "="
												+ activityobj.getEAC_Date());

									} else if (cuttenttime <= stiming
											&& stiming <= cuttenttimeadd4) {

										timeFrom.add(activityobj.getEAC_StartTime()
												+ "="
												+ activityobj.getEAC_EndTime()
												+ "="
												+ activityobj.getEAC_Date());

									}

								} catch (Exception e) {
									e.printStackTrace();
								}
								Activityobj.setEAC_EventActivityKEY(activityobj.getEAC_EventActivityKEY());
								Activityobj.setEAC_EndTime(activityobj.getEAC_EndTime());
								Activityobj.setEAC_StartTime(activityobj.getEAC_StartTime());
								// The list-image flags come from the event-wide activity setting
								// and are copied onto each row, so the adapter can decide whether
								// to show images.
								if (ActModel.getActivitySetting() != null) {
									Activityobj.setSAC_DisplayListImageFlag(ActModel
											.getActivitySetting()
											.isSAC_DisplayListImage());
									Activityobj.setSAC_DisplayListDefaultImage(ActModel
											.getActivitySetting()
											.isSAC_DisplayListDefaultImage());
								}
								Activityobj.setEAC_Imagepath(activityobj.getEAC_Image());
								// More than one track sets the multitrack flag; exactly one track
								// copies that track's colour code; an empty list leaves both
								// unset.
								if (activityobj.getTrackList() != null) {
									if(activityobj.getTrackList().size() > 1){
										Activityobj.setMultitrack(true);
									}else if(activityobj.getTrackList().size() > 0){
										Activityobj.setColorCode(activityobj.getTrackList().get(0).getColorCode());
									}
								}

								// The first note whose profile key and event key match decides the
								// flag: a blank note gives false, text gives true, and any
								// exception gives false.
								if (notemodelObj != null) {
									try {
										for (Notes note : notemodelObj.notes) {
											if (note.getProfileKey().equals(
													activityobj.getEAC_EventActivityKEY())
													&& note.getEventKey()
													.equals(Eventkey)) {
												if (note.getNote().trim().length() > 0) {
													Activityobj
															.setNoteAdded(true);
												} else {
													Activityobj
															.setNoteAdded(false);
												}
												break;
											}

										}
									} catch (Exception e) {
										Activityobj.setNoteAdded(false);
										Log.i("", e.getMessage());
									}
								}
								happeningnowactivitylist.add(Activityobj);

							}
						}
					}
				}
				// Add happening now activities in time-wise sequence
				ArrayList<Object>			tempHashMap				 = new ArrayList<Object>();
				// Each "start=end=date" entry becomes "start end"; for example "9:00 AM=10:00
				// AM=..." becomes "9:00 AM 10:00 AM", which sortTime then orders.
				ArrayList<String>			timeList				 = new ArrayList<String>();
				List<String>				listUsingHashSet		 = new ArrayList<String>(timeFrom);
				for (String str : listUsingHashSet) {
					String[] st = str.split("=");
					timeList.add(st[0] + " " + st[1]);
				}
				timeList = sortTime(timeList);

				String					strTemp					 = "";
				// Flattens the result into one header String per slot, followed by every row whose
				// "start end" string equals that header.
				for (String mTime : timeList) {
					strTemp = mTime;
					tempHashMap.add(strTemp);
					for (ActivitiesClass act : happeningnowactivitylist) {
						String abbb = act.getEAC_StartTime() + " "
								+ act.getEAC_EndTime();
						if (abbb.equals(mTime)) {

							tempHashMap.add(act);
						}
					}
				}
				// The listener is registered before any addTab call, so the first tab added (which
				// TabHost selects automatically) also runs it and attaches its content.
				tHost.clearAllTabs();
				TabHost.OnTabChangeListener		mTabChangeListener		 = new TabHost.OnTabChangeListener() {

					// Resets every indicator to grey text with a hidden selector, detaches both
					// child fragments, then highlights the chosen tab and attaches or adds its
					// fragment, which is tagged with the tab's menu name so that it is reused.
					public void onTabChanged(String tabId) {
						hideKeybord();
						// The search box is cleared so that the newly shown tab starts with its
						// full list.
						if (Search != null) {
							Search.setText("");
							Search.requestFocus();
						}
						for (int j = 0; j < tHost.getTabWidget()
								.getTabCount(); j++) {

							TextView				   v							 = (TextView) tHost
									.getTabWidget()
									.getChildTabViewAt(j)
									.findViewById(R.id.selector);
							v.setBackgroundColor(theme.getHeaderBackColor());
							TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(j).findViewById(R.id.tabsText);
							tv.setTextColor(Color.parseColor("#666666"));

								v.setVisibility(View.INVISIBLE);
						}
						FragmentManager manager = getChildFragmentManager();
						Fragment objTabSession = manager
								.findFragmentByTag(menuobject.getMenuName(
										"ActivityTypeList",
										"Sessions"));
						Fragment objTabAgendas = manager
								.findFragmentByTag(menuobject.getMenuName("AgendaList", "Agenda"));
						FragmentTransaction ft = manager.beginTransaction();
						if (objTabSession != null) {
							ft.detach(objTabSession);
						}
						if (objTabAgendas != null) {
							ft.detach(objTabAgendas);
						}
						// Any tab id other than the Sessions menu name is handled as the Agenda
						// tab.
						if (tabId.equalsIgnoreCase(menuobject.getMenuName(
								"ActivityTypeList",
								"Sessions"))) {
							TextView
									v = (TextView) tHost
									.getTabWidget()
									.getChildTabViewAt(
											tHost.getCurrentTab())
									.findViewById(R.id.selector);
							v.setBackgroundColor(theme.getHeaderBackColor());
							v.setVisibility(View.VISIBLE);
							TextView tv1 = (TextView) tHost
									.getTabWidget()
									.getChildTabViewAt(
											tHost.getCurrentTab())
									.findViewById(R.id.tabsText);
							tv1.setTextColor(theme.getHeaderBackColor());
							if (objTabSession == null) {
								// Both tabs use the same fragment class; which list it shows
								// depends on the tab that is current when its view is created.
								ft.add(R.id.realtabcontent,
										new HappeningNowActivityFragment(fragObj),
										menuobject.getMenuName("ActivityTypeList",
												"Sessions"));
							} else {
								ft.attach(objTabSession);
							}
						} else {
							TextView
									v = (TextView) tHost
									.getTabWidget()
									.getChildTabViewAt(
											tHost.getCurrentTab())
									.findViewById(R.id.selector);
							v.setBackgroundColor(theme.getHeaderBackColor());
							v.setVisibility(View.VISIBLE);
							TextView tv2 = (TextView) tHost
									.getTabWidget()
									.getChildTabViewAt(
											tHost.getCurrentTab())
									.findViewById(R.id.tabsText);
							tv2.setTextColor(theme.getHeaderBackColor());
							if (objTabAgendas == null) {
								ft.add(R.id.realtabcontent,
										new HappeningNowActivityFragment(fragObj),
										menuobject.getMenuName("AgendaList","Agenda"));
							} else {
								ft.attach(objTabAgendas);
							}

						}
						// The transaction is committed only while the activity is not finishing.
						if (!getActivity().isFinishing()) {
							ft.commit();
						}
					}

				};
				tHost.setOnTabChangedListener(mTabChangeListener);
				// Counts the tabs actually added, from 0 to 2.
				int					 ass							 = 0;
				if (tempHashMap.size() > 0) {
						    ass++;
							TabName.add(menuobject.getMenuName("ActivityTypeList", "Sessions"));
							ObjectKeyValueList.put(menuobject.getMenuName("ActivityTypeList", "Sessions"), tempHashMap);
							TabHost.TabSpec		 spec					 = tHost.newTabSpec(menuobject.getMenuName("ActivityTypeList", "Sessions"));
							spec.setIndicator(makeTabIndicator(menuobject.getMenuName("ActivityTypeList", "Sessions")));
							// The tab content is only an empty placeholder view; the visible list
							// lives in the child fragment placed in realtabcontent.
							spec.setContent(new DummyTabContent(getActivity().getBaseContext()));
							tHost.addTab(spec);
						}
				String					todayDate				 = now.toString();
				// Agendas are filtered against the same date string used for the activities.
				ArrayList<Object>			agendaHaped				 = getAgendasList(todayDate);
				if (agendaHaped.size() > 0) {
					ass++;
					TabName.add(menuobject.getMenuName("AgendaList","Agenda"));

					ObjectKeyValueList.put(menuobject.getMenuName("AgendaList","Agenda"), agendaHaped);
					TabHost.TabSpec spec = tHost.newTabSpec(menuobject.getMenuName("AgendaList","Agenda"));
					spec.setIndicator(makeTabIndicator(menuobject.getMenuName("AgendaList","Agenda")));
					spec.setContent(new DummyTabContent(getActivity().getBaseContext()));
					tHost.addTab(spec);
				}
				try {
					// Only when both tabs exist: the separator on the first tab is shown and the
					// tab saved in onPause is restored.
					if (tHost.getTabWidget().getTabCount() > 0 && ass > 1) {
						TextView v = (TextView) tHost.getTabWidget()
								.getChildTabViewAt(0).findViewById(R.id.sep);
						v.setVisibility(View.VISIBLE);
						tHost.setCurrentTab(mainFragmentActivity.getCurrentHappeningtab());

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					// With a single tab, its selector bar is stretched to the title's width with
					// no margins.
					if (tHost.getTabWidget().getTabCount() == 1) {
						TextView v = (TextView) tHost.getTabWidget()
								.getChildTabViewAt(0).findViewById(R.id.selector);
						RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) v.getLayoutParams();
						r.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tabsText);
						r.addRule(RelativeLayout.ALIGN_LEFT, R.id.tabsText);
						r.setMargins(0, 0, 0,0);
						v.setLayoutParams(r);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// With no tabs at all, a centred toast tells the user that nothing is happening
				// now.
				if (ass == 0) {
					Toast ts = Toast.makeText(getActivity(),"There is no activity happening now, please check back later.",Toast.LENGTH_LONG);
					ts.setGravity(Gravity.CENTER, 0, 0);
					ts.show();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * List adapter for time headers, activities and agendas.
	 */
	private	class HappeningNowListAdapter extends ArrayAdapter<Object> {
		/**
		 * Rows to render: String entries are headers, and all other entries are ActivitiesClass or
		 * Agendas items.
		 */
		ArrayList<Object>				objects						 = null;
		private LayoutInflater inflater = null;
		DisplayImageOptions				options						 = null;

		public HappeningNowListAdapter(ArrayList<Object> objects) {
			super(mainFragmentActivity,R.layout.activity_list_datewise_header_with_time, objects);
			this.objects = objects;
			inflater = (LayoutInflater) mainFragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Images fall back to the no-image drawable when the URI is empty or loading fails,
			// and are cached in memory and on disk using RGB_565.
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.noimageavailable)
					.showImageOnFail(R.drawable.noimageavailable)
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView = null;

			try {
				try {
					if (objects.get(position) instanceof String) {
						rowView = inflater.inflate(R.layout.activity_list_datewise_header_with_time, parent,false);
					} else {
						rowView = inflater.inflate(R.layout.layout_happeningnowlist_items, parent,false);

						try {
							ImageView		   ivHappeningFav				 = (ImageView) rowView.findViewById(R.id.activity_menu_details_image);

							TextView txtEAC_ActivityName =	(TextView) rowView.findViewById(R.id.txtEAC_ActivityName);
							txtEAC_ActivityName.setTextColor(theme.getItemHeaderForeColor());
								TextView txtEPR_FirstName =	(TextView) rowView.findViewById(R.id.txtEPR_FirstName);
								TextView txtLocationELR_Name =	(TextView) rowView.findViewById(R.id.txtLocationELR_Name);
								TextView tv_activityKey =	(TextView) rowView.findViewById(R.id.Activity_Key);
								ImageView activity_image =	(ImageView) rowView.findViewById(R.id.activity_image);
								TextView txtDate =	(TextView) rowView.findViewById(R.id.txtDate);
								LinearLayout	activityimageLayout				 = (LinearLayout) rowView.findViewById(R.id.activityimageLayout);
								RelativeLayout	llactivity_details_layout						 = (RelativeLayout) rowView.findViewById(R.id.activity_details_layout);
								ImageView		   notetrack					 = (ImageView) rowView.findViewById(R.id.noteTrack);
							if (objects.get(position) instanceof ActivitiesClass) {
								try {
									ActivitiesClass	currentSessionObj = (ActivitiesClass) objects.get(position);
									// A row is shown as a favourite if Activity_Favorite has an
									// entry for this activity key and event key; the database is
									// opened and closed for each row.
									SQLiteDatabase db = DatabaseManager	.getInstance().openDatabase();
									Cursor cursor = db .query("Activity_Favorite",new String[] { "Activity_Key" },"Activity_Key = ? and Event_Key = ?",new String[] { currentSessionObj.getEAC_EventActivityKEY(), Eventkey }, null, null, null);
									if (cursor.getCount() > 0) {
										ivHappeningFav.setVisibility(View.VISIBLE);
									} else {
										ivHappeningFav.setVisibility(View.GONE);

									}
									cursor.close();
									DatabaseManager.getInstance().closeDatabase();
									if (currentSessionObj.getEAC_ActivityName() != null) {
										txtEAC_ActivityName.setText(currentSessionObj.getEAC_ActivityName());
									}
									// The presenter line is hidden when its text is empty or the
									// literal string "null".
									if (!currentSessionObj.getPresenterlistString().equals(null)
												&& !currentSessionObj.getPresenterlistString().equals("")
												&& !currentSessionObj.getPresenterlistString().equals("null")) {
										txtEPR_FirstName.setVisibility(View.VISIBLE);
										txtEPR_FirstName.setText(currentSessionObj.getPresenterlistString());
									} else {
										txtEPR_FirstName.setVisibility(View.GONE);
											txtEPR_FirstName.setText("");
									}
										txtDate.setText("");
										// The time is shown as "start - end" when the end passes
										// nullCheck, otherwise as the start time alone.
										if (NetworkCheck.nullCheck(currentSessionObj.getEAC_EndTime())) {
											txtDate.setText(currentSessionObj.getEAC_StartTime() + " - " + currentSessionObj.getEAC_EndTime());
										} else {
											txtDate.setText(currentSessionObj.getEAC_StartTime());
										}
									if (!currentSessionObj.getELR_Name().equals(null)
											&& !currentSessionObj.getELR_Name().equals("")
											&& !currentSessionObj.getELR_Name().equals("null")) {
										txtLocationELR_Name.setVisibility(View.VISIBLE);
										txtLocationELR_Name.setText(currentSessionObj.getELR_Name());
									} else {
										txtLocationELR_Name.setVisibility(View.GONE);
										txtLocationELR_Name.setText("");
									}

									try {

										String					base_path				 = getActivity()
												.getApplicationContext()
												.getFilesDir().toString();

										if (ActModel.getActivitySetting()
													.isSAC_DisplayListImage()
												&& currentSessionObj.getEAC_Imagepath() != null
												&& !currentSessionObj.getEAC_Imagepath().isEmpty()) {
												String		imgurl						 = currentSessionObj.getEAC_Imagepath().replace("\\", "/");
												activityimageLayout.setVisibility(View.VISIBLE);
												imageLoader.displayImage("file://" +
														base_path +	 "/" +imgurl, activity_image,options);
											} else if (ActModel.getActivitySetting().isSAC_DisplayListDefaultImage()) {
											activity_image
													.setImageResource(R.drawable.noimageavailable);
											activityimageLayout .setVisibility(View.VISIBLE);
										} else {
											activityimageLayout .setVisibility(View.GONE);
										}
									} catch (Exception e) {
										activityimageLayout.setVisibility(View.GONE);
									}
									// Visibility 8 is View.GONE and 0 is View.VISIBLE: with both
									// sub-lines hidden the title is centred vertically, and with
									// only the presenter hidden the details block is.
									if (txtEPR_FirstName.getVisibility() == 8&& txtLocationELR_Name.getVisibility() == 8) {
										txtEAC_ActivityName.setMinimumHeight(50);
										txtEAC_ActivityName.setGravity(Gravity.CENTER_VERTICAL);
										txtEAC_ActivityName.setPadding(5, 0, 9, 0);
									} else if (txtEPR_FirstName.getVisibility() == 8&& txtLocationELR_Name.getVisibility() == 0) {
										llactivity_details_layout.setMinimumHeight(50);
										llactivity_details_layout.setGravity(Gravity.CENTER_VERTICAL);
										llactivity_details_layout.setPadding(5, 0, 9, 0);
									}
									// The key is stored in a view on the row, so the click handler
									// can read it back from the row itself.
									if (currentSessionObj.getEAC_EventActivityKEY() != null) {
										tv_activityKey.setText(currentSessionObj.getEAC_EventActivityKEY());

									}
									if (currentSessionObj.isNoteAdded()) {
										notetrack.setVisibility(View.VISIBLE);
									} else {
										notetrack.setVisibility(View.GONE);
									}

								} catch (Exception e) {
									// On failure the partly filled row is returned, and no click
									// listener is attached to it.
									return rowView;
								}
							}
							// For agenda rows the title line shows the agenda's time, and it is
							// hidden when both start and end are empty.
							if (objects.get(position) instanceof Agendas) {
								Agendas agendasInfo = (Agendas)objects.get(position);

								if (TextUtils.isEmpty(agendasInfo.getEAG_StartTime()) &&
										TextUtils.isEmpty(agendasInfo.getEAG_EndTime())) {
									txtEAC_ActivityName.setVisibility(View.GONE);
								} else if (NetworkCheck.nullCheck(agendasInfo.getEAG_EndTime())) {
									txtEAC_ActivityName.setText(agendasInfo.getEAG_StartTime() + " - " + agendasInfo.getEAG_EndTime());
								} else {
									txtEAC_ActivityName.setText(agendasInfo.getEAG_StartTime());
								}

								// For Show Fav icon or not.
								SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
								// The agenda favourite icon follows the same lookup as activities,
								// using the Agenda_Favorite table.
								Cursor cursor = db.query("Agenda_Favorite", new String[]{"Agenda_Key"}, "Agenda_Key = ? and Event_Key = ?", new String[]{agendasInfo.getEAG_EventAgendaKEY(), Eventkey}, null, null, null);
								if (cursor.getCount() > 0) {
									ivHappeningFav.setVisibility(View.VISIBLE);
								} else {
									ivHappeningFav.setVisibility(View.GONE);
								}


								notetrack.setVisibility(View.GONE);
								cursor.close();
								DatabaseManager.getInstance().closeDatabase();

								// For show notes icon or not
								String noteDirectory = getActivity().getFilesDir().toString() + "/" + Eventkey;
								File noteFile = new File(noteDirectory, "AgendaNotes.json");
								NotesModel notemodelObj = null;
								Gson gson = new GsonBuilder().create();
								if (noteFile.exists()) {
									try {
										notemodelObj = FileUtils.readJsonFile(gson, noteFile, NotesModel.class);

									} catch (JsonSyntaxException e) {
										e.printStackTrace();
									} catch (JsonIOException e) {
										e.printStackTrace();
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									}
								}

								// Notes that do not match hide the icon, and the first matching
								// note decides and ends the loop; if the file exists but failed to
								// parse, the null model throws and the icon stays hidden.
								if (noteFile.exists()) {
									try {
										for (Notes note : notemodelObj.notes) {
											if (note.getProfileKey().equals(agendasInfo.getEAG_EventAgendaKEY()) && note.getEventKey().equals(Eventkey)) {
												if (note.getNote().trim().length() > 0) {
													notetrack.setVisibility(View.VISIBLE);

												} else {
													notetrack.setVisibility(View.GONE);
												}
												break;
											} else {
												notetrack.setVisibility(View.GONE);
											}
										}
									} catch (Exception e) {
										Log.i("", e.getMessage());
										notetrack.setVisibility(View.GONE);

									}
								} else {
									notetrack.setVisibility(View.GONE);
								}


								if (!TextUtils.isEmpty(agendasInfo.getEAG_Activity())) {
									txtEPR_FirstName.setText(agendasInfo.getEAG_Activity());
								}

								if (NetworkCheck.nullCheck(agendasInfo.getEAG_Description())) {
									txtLocationELR_Name.setText(agendasInfo.getEAG_Description());
									txtLocationELR_Name.setVisibility(View.VISIBLE);
								} else {
									txtLocationELR_Name.setVisibility(View.GONE);
								}

								// Agenda rows have no date line; their key goes into the same
								// hidden view that activity rows use.
								txtDate.setVisibility(View.GONE);
								tv_activityKey.setText(agendasInfo.getEAG_EventAgendaKEY());
							}
						} catch (Exception e) {
							return rowView;
						}

						// A click remembers the position for restoring scroll, then opens
						// ActivityInfo or AgendaInfoDateWiseList; note that the two screens expect
						// differently spelled argument keys.
						rowView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
									String str = ((TextView) v.findViewById(R.id.Activity_Key)).getText().toString();
									if (str != null) {
										positiontoscroll = position;
										Fragment fm = null;
										Bundle args = new Bundle();
										if (objects.get(position) instanceof ActivitiesClass) {
											fm = new ActivityInfo();
											args.putString("ActivityKey", str);
											args.putString("EventKey", Eventkey);

										} else if (objects.get(position) instanceof Agendas) {
											fm = new AgendaInfoDateWiseList();
											args.putString("AgendakEY", str);
											args.putString("Eventkey", Eventkey);
										}

										args.putBoolean("ComeFromMap", false);
										args.putBoolean("isActivtyList",true);
										fm.setArguments(args);
										mainFragmentActivity.pushFragments(fm, true, true, false);
									}
							}
						});
					}
					// Time slot header text
					try {
						// Runs for every row, and any exception here, such as a view missing from
						// the item layout, is ignored. Header text is split on spaces: four
						// tokens, such as "9:00 AM 10:00 AM", become "9:00 AM - 10:00 AM", and
						// three tokens get " - " before the third.
						TextView		   tv_date_title				 = (TextView) rowView.findViewById(R.id.header_activities_menu_details);
						tv_date_title.setTextColor(theme.getPageForeColor());
						String[]		   date_time					 = objects.get(position).toString()
								.split(" ");
						if (date_time[0].equals("")) {
							tv_date_title.setText(objects.get(position).toString());
						} else {
							if (date_time.length == 1) {
								tv_date_title.setText(date_time[0]);
							} else if (date_time.length == 2) {
								tv_date_title.setText(date_time[0] + " " + date_time[1]);
							} else if (date_time.length == 3) {
								tv_date_title.setText(date_time[0] + " " + date_time[1] + " - "	+ date_time[2]);
							} else {
								tv_date_title.setText(date_time[0] + " " + date_time[1] + " - "	+ date_time[2] + " " + date_time[3]);
							}
						}
					} catch (Exception e) {
					}

				} catch (Exception e) {
					return convertView;
				}

			} catch (Exception e) {
			}
			return rowView;
		}
	}

	/**
	 * Builds a tab indicator whose selector bar is themed but invisible until the tab listener
	 * shows it for the current tab.
	 */
	private View makeTabIndicator(String titleOne) {
		View tabs = LayoutInflater.from(getActivity()).inflate(R.layout.layout_happening_nowtabs, null);
		TextView
				title = (TextView) tabs.findViewById(R.id.tabsText);
		TextView
				v = (TextView) tabs.findViewById(R.id.selector);
		v.setBackgroundColor(theme.getHeaderBackColor());
		v.setVisibility(View.INVISIBLE);

		title.setText(titleOne);

		return tabs;
	}

	/**
	 * Tab content showing the current tab's list, with search.
	 */
	public static class HappeningNowActivityFragment extends Fragment {
		ArrayList<Object> activityObjectList = null;
		String Key = "0";
		/**
		 * Parent fragment; when the system recreates this fragment through the no-argument
		 * constructor it is null, and onCreateView then takes it from getParentFragment().
		 */
		HappeningNowActivity fragObj;

		public HappeningNowActivityFragment() {
		}

		public HappeningNowActivityFragment(HappeningNowActivity HappeningNowActivity) {
			fragObj = HappeningNowActivity;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			if (fragObj == null)
				fragObj = (HappeningNowActivity) getParentFragment();
			View view = inflater.inflate(R.layout.layout_happeningnow, container, false);
			ListView list_of_Fav_Activity = (ListView) view
					.findViewById(R.id.favListView);
			// Shows the list of the tab that is current at creation time; the tab's name must
			// already be in TabName and ObjectKeyValueList.
			list_of_Fav_Activity.setAdapter(fragObj.new HappeningNowListAdapter(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab()))));
			// Position 0 needs no scrolling, so only a later tapped position is restored.
			if (fragObj.positiontoscroll > 0) {
				list_of_Fav_Activity.setSelectionFromTop(fragObj.positiontoscroll,
						0);
			}

			ImageButton		   clearButtion							 = (ImageButton) view.findViewById(R.id.clearButtion);

			// The field is published to the parent so that a tab change can clear it; each new tab
			// view replaces it.
			fragObj.Search = (EditText) view.findViewById(R.id.ed_Search);
			fragObj.Search.setText("");
			clearButtion.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fragObj.Search.setText("");
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(fragObj.Search.getWindowToken(), 0);
				}
			});

			addSearchTOEditTextActivity(fragObj.Search, list_of_Fav_Activity,
					clearButtion);

			return view;

		}

		/**
		 * Filters the current tab's rows as the user types, and toggles the clear button.
		 */
		private void addSearchTOEditTextActivity(final EditText searchActivity,
												 final ListView list_of_Fav_Activity,
												 final ImageButton clearButtion) {
			searchActivity.addTextChangedListener(new TextWatcher() {

				       @Override
				       public void afterTextChanged(Editable arg0) {
					       if (arg0.toString().equals("")) {
						       clearButtion.setVisibility(View.GONE);
					       }

				       }

				       @Override
				       public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					       if (arg0.toString().equals("")) {
						       clearButtion.setVisibility(View.GONE);
					       }

				       }

				       @Override
				       public void onTextChanged(CharSequence searchtext, int start, int before, int count) {
					       // The button is made visible even for empty text; afterTextChanged runs
					       // next and hides it again in that case.
					       if (searchActivity.getText().toString().equals("")) {
						       clearButtion.setVisibility(View.GONE);
					       }
					       clearButtion.setVisibility(View.VISIBLE);
					       fragObj.textlength = searchtext.length();
					       fragObj.arr_sort.clear();
					       // Rebuilds arr_sort from the full list of the current tab. Each row is
					       // matched on text: a header on its own string, an activity on name,
					       // presenter and room, and an agenda on its activity and combined time.
					       for (int i = 0; i < fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).size(); i++) {

						       String tempList = null;

						       if (fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i) instanceof String) {
							       tempList = (String) fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i);
						       } else if (fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i) instanceof ActivitiesClass) {
							       ActivitiesClass activityObj = (ActivitiesClass) fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i);
							       if (activityObj.getEAC_ActivityName() != null) {
								       tempList = activityObj.getEAC_ActivityName();
							       }
							       if (activityObj.getPresenterlistString() != null) {
								       tempList = tempList + " " + activityObj.getPresenterlistString();
							       }
							       if (activityObj.getELR_Name() != null) {
								       tempList = tempList + " " + activityObj.getELR_Name();
							       }
						       } else if (fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i) instanceof Agendas) {
							       Agendas agendaObj = (Agendas) fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i);
							       if (agendaObj.getEAG_Activity() != null) {
								       tempList = agendaObj.getEAG_Activity();
							       }
							       if (agendaObj.getAgendaCombinedTime() != null) {
								       tempList = tempList + " " + agendaObj.getAgendaCombinedTime();
							       }

						       }
						       // An empty search keeps every row.
						       if (fragObj.textlength == 0) {
							       fragObj.arr_sort.add(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i));

						       }
						       // A match is a case-insensitive prefix or substring; a matching
						       // header brings along all rows up to the next header, so typing
						       // "10:" keeps the whole "10:00 AM 11:00 AM" group.
						       if (fragObj.textlength <= tempList.length() && fragObj.textlength != 0) {
							       if (searchtext.toString().equalsIgnoreCase((String) tempList.subSequence(0, fragObj.textlength)) || tempList.toLowerCase().contains(searchtext.toString().toLowerCase())) {
								       if (fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i) instanceof String) {
									       fragObj.arr_sort.add(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i));
									       for (int k = i + 1; k < fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).size(); k++) {
										       if (fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(k) instanceof ActivitiesClass) {
											       fragObj.arr_sort.add(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(k));
										       } else if (fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(k) instanceof Agendas) {
											       fragObj.arr_sort.add(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(k));
										       } else {
											       break;
										       }
									       }
								       } else {
									       fragObj.arr_sort.add(fragObj.ObjectKeyValueList.get(fragObj.TabName.get(fragObj.tHost.getCurrentTab())).get(i));
								       }
							       }
						       }

					       }
					       // The adapter wraps arr_sort itself, which the next keystroke clears
					       // and refills.
					       list_of_Fav_Activity.setAdapter(fragObj.new HappeningNowListAdapter(fragObj.arr_sort));

				       }
			       }
			);
		}

	}

	/**
	 * Reads agendas from Info.json and keeps today's agendas that are in progress or start within
	 * 240 minutes; if the file cannot be read, the null model throws in the loop and the caller's
	 * catch ends setup.
	 */
	private ArrayList<Object> getAgendasList(String now) {
		ArrayList<Object> agendasDataList = new ArrayList<Object>();
		ArrayList<Agendas> agendaList = new ArrayList<Agendas>();
		File file = new File(getActivity().getApplicationContext().getFilesDir().toString(),"/"+Eventkey + "/Info.json");
		Gson gson = new GsonBuilder().create();
		EventInfo activitiesModelObject = null;
		try {
			activitiesModelObject = FileUtils.readJsonFile(gson, file,	EventInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		for (Agendas obj : activitiesModelObject.getAgendaListObject().getAG()) {
			String agendaDate = obj.getEAG_Date();
			String date = "";
			if (agendaDate.contains("-")) {
				date = NetworkCheck.getDateStringInStringFormat("-",agendaDate, "EEEE, MMMM dd");
			}else	date= NetworkCheck.getDateStringInStringFormat("+",agendaDate, "EEEE, MMMM dd");
			if (date.equals(now)) {
				// The current time is formatted as "hh:mm aa" in US locale and parsed back, so
				// that it sits on the same base day as the agenda times; an agenda whose times are
				// not in this form fails to parse and is skipped.
				SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
				String        strCurrentTime = sdf.format(System.currentTimeMillis()).toString();
				String[]      time           = strCurrentTime.split(":");
				String[]      time1           = time[1].split(" ");
				strCurrentTime = time[0]+":"+time1[0]+" "+time1[1];
				try {
					String      start_time = obj.getEAG_StartTime();
					String      end_time   = obj.getEAG_EndTime();

					Date d = sdf.parse(strCurrentTime);
					Date y = sdf.parse(start_time);
					Date x = sdf.parse(end_time);
					int         c1         = (int) d.getTime();
					int         c2         = (int) y.getTime();
					int         c3         = (int) x.getTime();

					// 240 × 60000 ms is four hours; at 02:15 PM, an agenda running 03:00–04:00 PM
					// starts inside the window and is kept.
					int         c4         = c1 + 240 * 60000;

					if (c2 <= c1 && c1 <= c3) {

						agendaList.add(obj);

					} else {
						if (c1 <= c2 && c2 <= c4) {

							agendaList.add(obj);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}
		agendasDataList.addAll(agendaList);
		return agendasDataList;
	}

	/**
	 * Orders "start end" slot strings by start time, and slots that share a start by end time.
	 * Hour and minute come from token 0, AM/PM from token 1, and the end from tokens 2 and 3; for
	 * example, "9:30 AM 11:00 AM" gives 570 and 660 minutes.
	 */
	public ArrayList<String> sortTime(ArrayList<String> timeList) {
		ArrayList<ListValue> timeArrayList = new ArrayList<ListValue>();
		int th1, tm1, th2, tm2;
		for (int i = 0; i < timeList.size(); i++) {

			try {
				th1 = Integer.parseInt(timeList.get(i).split(" ")[0].split(":")[0]);
				System.out.println("th1.............."+th1);
			} catch (Exception e) {
				th1 = 0;
			}

			try {
				tm1 = Integer.parseInt(timeList.get(i).split(" ")[0].split(":")[1]);
			} catch (Exception e) {
				tm1 = 0;
			}
			System.out.println("tm1.............."+tm1);
			// Token 1 is not guarded, so a slot string without a space throws out of this method.
			String              ampm1 = timeList.get(i).split(" ")[1];
			System.out.println("ampm1.............."+ampm1);
			// PM adds 12 hours except to 12, so "12:15 PM" is 735 minutes; 24-hour strings carry
			// no PM and are used as they are.
			if (ampm1.toLowerCase().contains("pm")) {
				if (th1 != 12) {
					th1 += 12;
				}
			}
			th1 = th1 * 60 + tm1;
			System.out.println("timeFrom................"+th1);

			try {
				if(timeList.get(i).split(" ").length >=3){
					th2 = Integer.parseInt(timeList.get(i).split(" ")[2].split(":")[0]);
				}else{
					th2 = 0;
				}
			} catch (Exception e) {
				Log.i("Rxception", e.getMessage());
				th2 = 0;
			}
			System.out.println("th2.............."+th2);
			try {
				tm2 = Integer.parseInt(timeList.get(i).split(" ")[2].split(":")[1]);
			} catch (Exception e) {
				tm2 = 0;
			}
			System.out.println("tm2.............."+tm2);
			String ampm2 = null;
			try {
				ampm2 = timeList.get(i).split(" ")[3];
			} catch (Exception e) {
			}
			System.out.println("ampm2.............."+ampm2);
			if (ampm2 != null) {
				if (ampm2.toLowerCase().contains("pm")) {
					if (th2 != 12) {
						th2 += 12;
					}
				}
			}
			th2 = th2 * 60 + tm2;
			System.out.println("timeTo................"+th2);

			ListValue obj = new ListValue();
			obj.fromTime = th1;
			obj.originalTime = timeList.get(i);
			obj.toTime = th2;
			// Flag 1 makes comparisons against this entry use the start minutes.
			obj.flag=1;

			timeArrayList.add(obj);

		}

		// Sort the entries by start time
		Collections.sort(timeArrayList);

		ArrayList<ListValue> timeArrayList1 = new ArrayList<ListValue>();

		// Start minutes that have already been emitted, so each group of slots with the same start
		// is emitted once.
		ArrayList<Integer> xx = new ArrayList<Integer>();
		for (int i=0; i<timeArrayList.size();i++){

			boolean tt = false;
			if(xx.size()>0)
				tt = avoidRepeat(timeArrayList.get(i).fromTime, xx);
			if(xx.size()==0 || tt){
				ArrayList<ListValue> dup= new ArrayList<ListValue>();
			int count=0;
			for(int j=0; j<timeArrayList.size(); j++){
				System.out.println("time from..after.."+timeArrayList.get(i).originalTime);
				if(i!=j){
					// Entries sharing this start are collected and switched to flag 2, so that
					// comparisons against them use end minutes.
					if(timeArrayList.get(i).fromTime== timeArrayList.get(j).fromTime ){
						ListValue p= new ListValue();
						p= timeArrayList.get(j);
						p.flag=2;
						dup.add(p);
						count++;

					}

				}
			}
			if(count>0){
				ListValue p= new ListValue();
				p=timeArrayList.get(i);
				p.flag=2;
				dup.add(p);
				xx.add(p.fromTime);
				System.out.println("count > 0........"+p.originalTime);

			}
			// A unique start is emitted directly. A shared start is emitted as a group ordered by
			// end time, so "10:00 AM 12:00 PM" and "10:00 AM 11:00 AM" come out with 11:00 first;
			// the reverse followed by a second sort still ends in ascending order.
			if(count==0){
				timeArrayList1.add(timeArrayList.get(i));
				xx.add(timeArrayList.get(i).fromTime);
			}else{
				for(int k=0; k<dup.size();k++){
					System.out.println("time from else before...."+dup.get(k).originalTime);
				}
				System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + dup.size() );
				Collections.sort(dup);
				Collections.reverse(dup);
				for(int k=0; k<dup.size();k++){
					System.out.println("time from else middle...."+dup.get(k).originalTime);
				}
				Collections.sort(dup);
				System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + dup.size() );
				timeArrayList1.addAll(dup);
				for(int k=0; k<dup.size();k++){
					System.out.println("time from else after...."+dup.get(k).originalTime);
				}
			}
			}
		}



		// The output holds the original slot strings, in the order they were emitted.
		ArrayList<String> hh = new ArrayList<String>();

		for (int i = 0; i < timeArrayList1.size(); i++) {
			System.out.println("time from...."+timeArrayList1.get(i).fromTime);
			hh.add(timeArrayList1.get(i).originalTime);
		}

		return hh;
	}

	/**
	 * Parsed time range used for sorting the time slots.
	 */
	public class ListValue  implements Comparable<ListValue> {
		/**
		 * fromTime and toTime are minutes since midnight, originalTime is the unparsed slot
		 * string, and flag selects the sort key.
		 */
		int fromTime;
		int toTime;
		String originalTime;
		int flag;
		/**
		 * The argument's flag decides the key: 1 compares start minutes and any other value
		 * compares end minutes; subtracting is enough because values stay within one day's
		 * minutes.
		 */
		@Override
		public int compareTo(ListValue s) {
			if(s.flag==1){
				return this.fromTime-s.fromTime;
			}else{
				return this.toTime-s.toTime;
			}
		}
	}

	/**
	 * Returns true only when time is not yet in result, meaning that start has not been emitted.
	 */
	public boolean avoidRepeat(int time, ArrayList<Integer> result) {
		for (int j = 0; j < result.size(); j++) {
			if (time == result.get(j)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Dummy class for tab creation
	 */
	public class DummyTabContent implements TabHost.TabContentFactory {
		/**
		 * Context used to create the empty placeholder view for each tab.
		 */
		private Context mContext;

		public DummyTabContent(Context context) {
			mContext = context;
		}

		public View createTabContent(String tag) {
			View v = new View(mContext);
			return v;
		}

	}
}
