/*
 * Shows the current event's notifications as a searchable list built from a cached
 * Notification.json, with read state kept in ReadNotify.json. On the first onCreateView the list
 * is built from the cache; when both connectivity checks pass, PrependNotificationAsyncTask then
 * fetches newer items from the Notifications web service, puts them ahead of the cached ones,
 * rewrites the file and rebuilds the list. setNotificationDetails turns the JSON into
 * NotificationsList rows grouped by day, stores the unread count on the application object, and
 * wires item clicks, scrolling and search. A click opens the detail screen or, for deep-link
 * items, parses the link into a target and a key, opens the matching screen and records the item
 * as read through setDeeplinkNotificationAsRead. The inflated view is cached across view
 * recreation, so onDestroyView detaches it, and onPause saves the scroll position that
 * onPostExecute restores.
 */
package com.valdatix.ndia2018;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.PresenterInfo;
import com.valdatix.fragments.PresenterList;
import com.valdatix.fragments.WebViewActivity;
import com.valdatix.models.NotificationsModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.FileUtils;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * The instance is retained and its inflated view cached in notificationView, so fields and the
 * built list survive activity recreation and data is only loaded on the first onCreateView.
 */
public class Notification extends BaseFragment {

	/**
	 * Current event key from ApplicationClass; it names the per-event folder under the app files
	 * directory that holds Notification.json and ReadNotify.json, and it is sent as the eventkey
	 * query parameter.
	 */
	private String ekey = null;
	String HeadingTitle = null;

	/**
	 * Notifications parsed from Notification.json in file order; cleared and refilled on every
	 * setNotificationDetails call and used only to fill list.
	 */
	ArrayList<NotificationsList> notifyObjArray = new ArrayList<NotificationsList>();
	NotificationDisplayAdapter notifiAdapter = null;

	ProgressDialog pd = null;
	Theme thm = null;
	/**
	 * Display order of notifications, grouped by day; it backs the unfiltered adapter and is the
	 * index space for ClickedPos, so a click on a filtered row still maps back to the full list.
	 */
	ArrayList<Object> list = new ArrayList<>();
	/**
	 * First visible row, saved in onPause and reapplied after the background refresh finishes.
	 */
	private int SavePosition = 0;
	ApplicationResource AppRes = null;
	View notificationView;
	/**
	 * Index in list of the last clicked notification, or -1 before any click; myOnResume uses it
	 * to show that item as read when the view is shown again.
	 */
	int ClickedPos=-1;
	MenuNameValueSingleton menuobject=null;

	/**
	 * Shown while the search box has text; clicking it empties the box and hides the keyboard.
	 */
	ImageButton ClearButtion;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this instance, including the cached view and list, when the activity is recreated
		// instead of building a new fragment.
		setRetainInstance(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached view is returned again by a later onCreateView; it must first leave its old
		// parent, because adding a view that already has a parent throws IllegalStateException.
		if (notificationView.getParent() != null) {
			((ViewGroup) notificationView.getParent()).removeView(notificationView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Clearing the search text fires the TextWatcher, which swaps the adapter back to the
			// full list; notifiAdapter stays null until a non-empty list has been loaded.
			EditText edtsrch=(EditText) notificationView.findViewById(R.id.NotificationSearch);
			edtsrch.setText("");
			if(notifiAdapter!=null)
			{
				notifiAdapter.notifyDataSetChanged();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		try {
			// Clears the support Fragment's private child fragment manager by reflection, so a
			// later attach creates a fresh one instead of reusing the one bound to the old
			// activity; if no field has that name, a RuntimeException is thrown from onDetach.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The soft keyboard is kept hidden when the list opens, even though the search box can
		// take focus.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Only the first call loads data; later calls reuse the cached view and just refresh the
		// header label and the read and search state below.
		if (notificationView == null) {
			notificationView = inflater.inflate(R.layout.notification_list, null);
			ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
			// The header title comes from the Name argument, so arguments must be set before the
			// fragment is first shown.
			HeadingTitle = getArguments().getString("Name");

			ClearButtion=(ImageButton)notificationView.findViewById(R.id.clearButtion);
			ClearButtion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearSearchBox(v);
				}
			});

			AppRes = ApplicationResource.getInstance(getActivity());
			thm = Theme.getInstance(getActivity(), ekey);
			menuobject=  MenuNameValueSingleton.getMenu_instance(getActivity(),ekey);
			LinearLayout headerlayout = (LinearLayout) notificationView.findViewById(R.id.inner_content);

			headerlayout.setBackgroundColor(thm.getPageBackColor());
			// Cached JSON for this event; the creation date of its first entry becomes the lower
			// bound of the server request.
			StringBuilder notificationJson = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Notification");
			String UpdateDate = getNotificationDate(notificationJson);
			boolean internetPresent = NetworkCheck.checkNetworkConnection(getActivity());
			boolean internetPresentWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
			// Both checks must pass before a refresh: the cached list is shown at once, then the
			// task fetches newer items and rebuilds it. Without a connection the cache is shown
			// only when nullCheck accepts its text; otherwise the list stays empty.
			if (internetPresent && internetPresentWithWifi) {
				setNotificationDetails();
				new PrependNotificationAsyncTask(getActivity(), UpdateDate, ekey, notificationJson).execute();
			} else if (NetworkCheck.nullCheck(notificationJson.toString())) {
				setNotificationDetails();
			}

		}
		// Runs on every view creation, including when the cached view is reused after returning
		// from a detail or deep-link screen.
		mainFragmentActivity.setHeaderLabel(HeadingTitle);
		myOnResume();
		return notificationView;
	}

	public void myOnResume() {
		// Marks the previously clicked row as read in memory so its new-marker disappears without
		// reloading the files; ClickedPos is an index into list as it was at click time.
		if (ClickedPos != -1 && list.get(ClickedPos) instanceof NotificationsList) {
			NotificationsList notification = (NotificationsList) list.get(ClickedPos);
			notification.setRead(true);
			notifiAdapter.notifyDataSetChanged();
		}
		// The search row starts hidden; the scroll listener set in setNotificationDetails makes it
		// visible once the user scrolls.
		EditText edtsrch=(EditText) notificationView.findViewById(R.id.NotificationSearch);
		edtsrch.setText("");
		LinearLayout nitifisearchlayout=(LinearLayout)notificationView.findViewById(R.id.SearchEditTextLinearlayout);
		nitifisearchlayout.setVisibility(View.GONE);
	}

	/**
	 * Reads EUP_CreateDate_Formatted from the first element of Notifications, which after a
	 * refresh is the first item the server returned. On an empty cache, invalid JSON or an empty
	 * array it returns null, and the task then sends no CreateDate.
	 */
	private String getNotificationDate(StringBuilder notificationStringBuilder) {
		String UpdateDate = null;
		try {
			String notificationList = notificationStringBuilder.toString();
			JSONObject notificationListObject = new JSONObject(notificationList);
			JSONArray notificationArray = notificationListObject.getJSONArray("Notifications");
			JSONObject ObjectSettings = notificationArray.getJSONObject(0);
			UpdateDate = ObjectSettings.getString("EUP_CreateDate_Formatted");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return UpdateDate;
	}

	/**
	 * Turns an alert time in the pattern below into a day label with weekday, full month name,
	 * two-digit day and year; that label is both the row's date text and the grouping key. If
	 * parsing fails, date stays null and format throws NullPointerException, which ends parsing in
	 * the caller's catch.
	 */
	public String getFormatedDate(String inputDate) {
		String formateddate = null;
		SimpleDateFormat format = new SimpleDateFormat("MMMM d, yyyy, hh:mm a", Locale.US);
		Date date = null;
		try {
			date = format.parse(inputDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		SimpleDateFormat currentFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.US);
		formateddate = currentFormat.format(date);
		return formateddate;
	}



	/**
	 * Parses and re-formats with one pattern in the default locale, so the output equals the input
	 * up to normalization such as zero-padded hours; a failed parse leads to NullPointerException
	 * as in getFormatedDate.
	 */
	public String getFormatedDateForDisplayAtList(String inputDate) {
		String formateddate = null;
		SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM d, yyyy  hh:mm a");
		Date date = null;
		try {
			date = format.parse(inputDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		formateddate = format.format(date);
		return formateddate;
	}

	/**
	 * Rebuilds notifyObjArray and list from the files on disk, pushes the unread count to
	 * ApplicationClass, and attaches click, scroll, adapter and search handlers to the list view.
	 * It runs on first view creation and again after a refresh, so it starts by clearing both
	 * collections.
	 */
	private void setNotificationDetails() {
		Set<String> date = new LinkedHashSet<String>();
		StringBuilder notificationJson = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Notification");

		((ApplicationClass) (getActivity().getApplicationContext())).setNotificationCount(0);

		notifyObjArray.clear();
		list.clear();
		int unreadCount = 0;
		try {
			JSONObject notificationObject = new JSONObject(notificationJson.toString());
			JSONArray notificationArray = notificationObject.getJSONArray("Notifications");
			JSONObject ObjectSettings = notificationObject.getJSONObject("Settings");
			SimpleDateFormat format = null;
			SimpleDateFormat formatTime = new SimpleDateFormat("h:mm a", Locale.US);

			format = new SimpleDateFormat("MMM d, yyyy, h:mm a", Locale.US);
			// ReadNotify.json holds the keys of items already opened, under Notification; a
			// corrupt file is logged and treated as having no read items.
			StringBuilder sbReadJson = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "ReadNotify");
			ArrayList<String> readArray = new ArrayList<String>();
			if (sbReadJson != null && sbReadJson.length() > 0) {
				JSONObject jsonReadObject;
				try {
					jsonReadObject = new JSONObject(sbReadJson.toString());
					JSONArray readNotificationArray = jsonReadObject.getJSONArray("Notification");
					for (int i = 0; i < readNotificationArray.length(); i++) {
						readArray.add(readNotificationArray.get(i).toString());
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// Any exception in this loop, such as a missing required field, ends it, keeping only
			// the items built before the failing one.
			for (int i = 0; i < notificationArray.length(); i++) {
				NotificationsList obj = new NotificationsList();
				JSONObject childObject = notificationArray.getJSONObject(i);

				String DeepLinkValue = "";
				// The deep-link value stays empty and the profile name null unless the field is
				// present, non-null and non-empty; an empty value later routes a click to the
				// plain detail screen.
				if (childObject.has("DeepLinkValue") && !childObject.isNull("DeepLinkValue") && childObject.getString("DeepLinkValue".trim()).length() > 0) {
					DeepLinkValue = childObject.getString("DeepLinkValue");
				}

				String DeepLinkProfileName = null;
				if (childObject.has("DeepLinkProfileName") && !childObject.isNull("DeepLinkProfileName") && childObject.getString("DeepLinkProfileName".trim()).length() > 0) {
					DeepLinkProfileName = childObject.getString("DeepLinkProfileName");
				}

				boolean isDeeplink = false;
				// IsDeepLink defaults to false when absent; the flag decides whether a click tries
				// deep-link routing at all.
				if (childObject != null && childObject.has("IsDeepLink")) {
					isDeeplink = childObject.getBoolean("IsDeepLink");
				}

				String title = childObject.getString("EUP_Title");
				String descriptionHead = childObject.getString("EUP_Description");
				String notificationDateTime = childObject.getString("EUP_AlertActionDate_Formatted");
				String notificationDate = childObject.getString("EUP_AlertActionDate");
				// Every alert on the same calendar day gets the same label, so the set collects
				// one entry per distinct day, in first-seen order.
				String formattedDate = getFormatedDate(notificationDateTime);
				date.add(formattedDate);

				String daysOfMonth = getFormatedDate(notificationDateTime);
				String time = "";
				// The time of day is parsed with the shorter month pattern; if that fails, time
				// stays empty and the row shows only the day label followed by a space.
				try {
					Date dataTime = format.parse(notificationDateTime);
					time = formatTime.format(dataTime);
				} catch (Exception e) {

				}

				String descheading = ObjectSettings.getString("SUP_DescriptionLabel");
				String datetimeheading = ObjectSettings.getString("SUP_DateTimeLabel");
				obj.setDeepLink(isDeeplink);
				obj.setDeepLinkValue(DeepLinkValue);
				obj.setDeepLinkProfileName(DeepLinkProfileName);
				obj.setNotificationTitle(title);
				obj.setNotificationDesc(descriptionHead);
				obj.setNotificationDate(daysOfMonth + " " + time);
				obj.setNotificationDescHeading(descheading);
				obj.setNotificationDateHeading(datetimeheading);
				obj.setNotificationAlertDate(formattedDate);
				obj.setEUP_EventUpdateKEY(childObject.getString("EUP_EventUpdateKEY"));

				// An item counts as read when its EUP_EventUpdateKEY appears in ReadNotify.json;
				// every other item adds one to the unread count.
				if (readArray.contains(childObject.getString("EUP_EventUpdateKEY"))) {
					obj.setRead(true);
				} else {
					obj.setRead(false);
					unreadCount++;
				}
				notifyObjArray.add(obj);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		((ApplicationClass) (getActivity().getApplicationContext())).setNotificationCount(unreadCount);

		// Groups by day: with items dated D1, D2, D1 the result is item 0, item 2, item 1, with
		// days in first-appearance order and items in file order within a day.
		ArrayList uniqueDate = new ArrayList(date);

		for (int i = 0; i < uniqueDate.size(); i++) {
			ArrayList<NotificationsList> myObjArray = new ArrayList<>();
			for (int j = 0; j < notifyObjArray.size(); j++) {
				NotificationsList obj = notifyObjArray.get(j);
				if (notifyObjArray.get(j).getNotificationAlertDate().equals(uniqueDate.get(i))) {
					myObjArray.add(obj);
				}
			}
			list.addAll(myObjArray);
		}
		// Listeners are set again on each rebuild, replacing the previous ones on the same list
		// view.
		final ListView notifylist = (ListView) notificationView.findViewById(R.id.Notificationlist);
		notifylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
				try {
					// The row's notify_key text, written in getView, carries EUP_EventUpdateKEY; a
					// row with an empty key does nothing on click.
					TextView exhitextView_notifyKey = (TextView) v.findViewById(R.id.notify_key);
					String notifyKey = exhitextView_notifyKey.getText().toString();
					if (!TextUtils.isEmpty(notifyKey)) {

						NotificationsList clickedItem = (NotificationsList) parent.getItemAtPosition(position);
						// Stored as an index into the full list rather than the adapter position,
						// so it stays correct while a search filter is active.
						ClickedPos = list.indexOf(clickedItem);
						if (clickedItem.isDeepLink) {

							if (clickedItem instanceof Object) {

								String DeepLinkValue = clickedItem.getDeepLinkValue();

								// A deep-link value has the form target=profile, and the profile
								// part is lowercased. For booth and room targets it is split on
								// underscore into map key and coordinate key: a booth value
								// T=Map1_C7 gives profile map1_c7, map key map1 and coordinate key
								// c7. A value without an equals sign leaves the profile key null.
								if (DeepLinkValue.length() > 0) {
									try {

										String deepLinkingKey = null;
										String deepLinkingProfileKey = null;
										String path_mapkey = null, path_coordkey = null, path_mapkey_room = null, path_coordkey_room = null;
										if (DeepLinkValue.split("=").length > 0 && DeepLinkValue.split("=")[0] != null) {
											deepLinkingKey = DeepLinkValue.split("=")[0];
										}
										if (DeepLinkValue.split("=").length > 1 && DeepLinkValue.split("=")[1] != null) {
											deepLinkingProfileKey = DeepLinkValue.split("=")[1].toLowerCase();

											if (deepLinkingKey.equalsIgnoreCase(getActivity().getString(R.string.deeplinking_booth)) && deepLinkingProfileKey != null && deepLinkingProfileKey.length() > 0) {
												if (deepLinkingProfileKey.split("_").length > 0 && DeepLinkValue.split("=")[0] != null) {
													path_mapkey = deepLinkingProfileKey.split("_")[0].toLowerCase().toLowerCase();
												}
												if (deepLinkingProfileKey.split("_").length > 1 && DeepLinkValue.split("=")[1] != null) {
													path_coordkey = deepLinkingProfileKey.split("_")[1].toLowerCase();
												}
											} else if (deepLinkingKey.equalsIgnoreCase(getActivity().getString(R.string.deeplinking_room)) && deepLinkingProfileKey != null && deepLinkingProfileKey.length() > 0) {
												if (deepLinkingProfileKey.split("_").length > 0 && DeepLinkValue.split("=")[0] != null) {
													path_mapkey_room = deepLinkingProfileKey.split("_")[0].toLowerCase();
												}
												if (deepLinkingProfileKey.split("_").length > 1 && DeepLinkValue.split("=")[1] != null) {
													path_coordkey_room = deepLinkingProfileKey.split("_")[1].toLowerCase();
												}
											}
										}

										// No Propfilekey for MySchedule
										if (deepLinkingKey.equalsIgnoreCase(getActivity().getString(R.string.deeplinking_my_schedule))) {
											// A non-null placeholder lets the schedule target pass
											// the null check in startDeeplinking, since that
											// target uses no profile key.
											deepLinkingProfileKey = "no_key_for_my_schedule";
										}

										startDeeplinking(notifyKey, deepLinkingKey, deepLinkingProfileKey, path_mapkey, path_coordkey, path_mapkey_room, path_coordkey_room);

									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									// Deep-link items with an empty value open the plain detail
									// screen, like ordinary items.
									loadNotificationProfile(notifyKey);
								}
							} else {
								loadNotificationProfile(notifyKey);
							}
						} else {
							loadNotificationProfile(notifyKey);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Any scroll state change reveals the search row that myOnResume hid; it stays visible
		// until the next myOnResume.
		final LinearLayout nitifisearchlayout=(LinearLayout)notificationView.findViewById(R.id.SearchEditTextLinearlayout);
		notifylist.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				nitifisearchlayout.setVisibility(View.VISIBLE);

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		// The adapter and search are set up only when at least one notification was built; an
		// empty result leaves the list view's current adapter untouched.
		if (list != null) {
			if (list.size() > 0) {
				setAttendeesAdapter(notifylist, list);
				setNotifiToSearch(list);
			}

		}

	}

	/**
	 * Maps the target key to a screen by case-insensitive comparison with string resources, marks
	 * the notification read, then shows the screen. Nothing happens when the target or profile key
	 * is null or the target matches no resource. Booth, room and URL targets fall back to the
	 * detail screen when their keys are missing.
	 */
	public void startDeeplinking(String notifyKey, String deepLinkingKey, String deepLinkingProfileKey, String path_mapkey, String path_coordkey, String path_mapkey_room, String path_coordkey_room) {
		if (deepLinkingKey != null && deepLinkingProfileKey != null) {

			Bundle bundle = null;
			if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_presenter_search))) {
				Fragment fragment = new PresenterList();
				bundle = new Bundle();
				bundle.putInt("ListCount", -1);
				bundle.putString("flag", "1");
				bundle.putString("Name", menuobject.getMenuName("PresenterTypeList", "Presenter"));
				bundle.putString("deepLinkingProfileKey", deepLinkingProfileKey);
				bundle.putString("deepLinkingKey", deepLinkingKey);
				bundle.putString("DataFilterKey", "");
				fragment.setArguments(bundle);
				setDeeplinkNotificationAsRead(notifyKey);
				mainFragmentActivity.pushFragments(fragment, true, true,false);
			} else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_presenter))) {
				Fragment fragment = new PresenterInfo();
				bundle = new Bundle();
				bundle.putString("PresenterKey", deepLinkingProfileKey);
				bundle.putString("deepLinkingKey", deepLinkingKey);
				fragment.setArguments(bundle);
				setDeeplinkNotificationAsRead(notifyKey);
				mainFragmentActivity.pushFragments(fragment, true, true,false);
			} else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_activity))) {
				Fragment fragment = new ActivityInfo();
				bundle = new Bundle();
				bundle.putString("ActivityKey", deepLinkingProfileKey);
				bundle.putString("deepLinkingKey", deepLinkingKey);
				fragment.setArguments(bundle);
				setDeeplinkNotificationAsRead(notifyKey);
				mainFragmentActivity.pushFragments(fragment, true, true,false);
			} else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_exhibitor))) {
				Fragment fragment = new ExhibitorInfo();
				bundle = new Bundle();
				bundle.putString("ExhibitorKey", deepLinkingProfileKey);
				bundle.putString("deepLinkingKey", deepLinkingKey);
				fragment.setArguments(bundle);
				setDeeplinkNotificationAsRead(notifyKey);
				mainFragmentActivity.pushFragments(fragment, true, true,false);
			} else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_booth))) {
				// Booth and room targets open the map screen only when both the map key and the
				// coordinate key were parsed from the value.
				if (path_mapkey != null && path_coordkey != null) {
					Fragment fragment = new TouchImageViewActivity();
					bundle = new Bundle();
					bundle.putString("MapKey", path_mapkey);
					bundle.putString("CoordKey", path_coordkey);
					bundle.putString("deepLinkingKey", deepLinkingKey);
					fragment.setArguments(bundle);
					setDeeplinkNotificationAsRead(notifyKey);
					mainFragmentActivity.pushFragments(fragment, true, true,false);
				} else
					loadNotificationProfile(notifyKey);
			} else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_room))) {
				if (path_mapkey_room != null && path_coordkey_room != null) {
					Fragment fragment = new TouchImageViewActivity();
					bundle = new Bundle();
					bundle.putString("MapKey", path_mapkey_room);
					bundle.putString("CoordKey", path_coordkey_room);
					bundle.putString("deepLinkingKey", deepLinkingKey);
					fragment.setArguments(bundle);
					setDeeplinkNotificationAsRead(notifyKey);
					mainFragmentActivity.pushFragments(fragment, true, true,false);
				} else
					loadNotificationProfile(notifyKey);
			} else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_my_schedule))) {
				// The schedule fragment is not pushed here; it is handed to
				// LoadPrepopulatedUserActivitiesTask together with the event key.
				Fragment fragment = new CalendarTabActivity();
				bundle = new Bundle();
				bundle.putString("MenuName", menuobject.getMenuName("MyCalender", "My Calender"));
				fragment.setArguments(bundle);
				setDeeplinkNotificationAsRead(notifyKey);
				new LoadPrepopulatedUserActivitiesTask(getActivity(), ekey, fragment).execute();
			} else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_url))) {
				// The URL is the lowercased second equals-separated part of the deep-link value.
				if (!TextUtils.isEmpty(deepLinkingProfileKey)) {
					Fragment fragment = new WebViewActivity();
					bundle = new Bundle();
					bundle.putString("url", deepLinkingProfileKey);
					bundle.putString("Name", "URL");
					fragment.setArguments(bundle);
					setDeeplinkNotificationAsRead(notifyKey);
					mainFragmentActivity.pushFragments(fragment, true, true,false);
				} else
					loadNotificationProfile(notifyKey);
			}
		}
	}

	/**
	 * Opens NotificationDetailActivity with the item's EUP_EventUpdateKEY; unlike the deep-link
	 * paths, nothing here writes ReadNotify.json.
	 */
	public void loadNotificationProfile(String notifyKey) {
		// from fragment - to start second fragment
		Fragment fragment = new NotificationDetailActivity();
		Bundle bundle = new Bundle();
		bundle.putString("NotifyKey", notifyKey);
		fragment.setArguments(bundle);
		mainFragmentActivity.pushFragments(fragment, true, true,false);
	}

	/**
	 * Builds a new adapter on each call and replaces notifiAdapter; the search filter calls this
	 * on every text change.
	 */
	private void setAttendeesAdapter(final ListView listview, ArrayList<Object> list) {
		notifiAdapter = new NotificationDisplayAdapter(getActivity(), list);
		listview.setAdapter(notifiAdapter);
	}

	/**
	 * Search keeps items whose title or description contains the typed text, ignoring case; String
	 * entries are skipped. Each change builds a new filtered list from the full one, and an empty
	 * box restores the full list.
	 */
	private void setNotifiToSearch(final ArrayList<Object> list) {
		final ListView searchListview = (ListView) notificationView.findViewById(R.id.Notificationlist);
		EditText notifySearch = (EditText) notificationView.findViewById(R.id.NotificationSearch);

		notifySearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				EditText Searchtext = (EditText) notificationView.findViewById(R.id.NotificationSearch);
				if (Searchtext.getText().toString().equals("")) {

					ClearButtion.setVisibility(View.GONE);
				}
				ClearButtion.setVisibility(View.VISIBLE);
				// The filtered list is rebuilt from scratch on each change, so matching always
				// runs against the full list, never against the previous result.
				ArrayList<Object> arrayListHiddenAttendees = new ArrayList<Object>();
				arrayListHiddenAttendees.clear();

				for (int i = 0; i < list.size(); i++) {

					if (!(list.get(i) instanceof String)) {
						NotificationsList listobj = (NotificationsList) list.get(i);
						if (listobj.getNotificationTitle().toLowerCase().startsWith(s.toString().toLowerCase()) || listobj.getNotificationTitle().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())
								|| listobj.getNotificationDesc().toLowerCase().startsWith(s.toString().toLowerCase()) || listobj.getNotificationDesc().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())) {
							arrayListHiddenAttendees.add(list.get(i));
						}
					}
				}

				setAttendeesAdapter(searchListview, arrayListHiddenAttendees);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				EditText Searchtext = (EditText) notificationView.findViewById(R.id.NotificationSearch);
				// beforeTextChanged sees the old text, so this restores the full list when typing
				// starts from an empty box; afterTextChanged covers the box becoming empty.
				if (Searchtext.getText().toString().equals("")) {
					setAttendeesAdapter(searchListview, list);
					ClearButtion.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				EditText Searchtext = (EditText) notificationView.findViewById(R.id.NotificationSearch);
				if (Searchtext.getText().toString().equals("")) {
					setAttendeesAdapter(searchListview, list);
					ClearButtion.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Setting empty text fires the TextWatcher, which restores the full list and hides this
	 * button.
	 */
	public void clearSearchBox(View view) {
		EditText Searchtext = (EditText) notificationView.findViewById(R.id.NotificationSearch);
		Searchtext.setText("");

		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(Searchtext.getWindowToken(), 0);
	}

	/**
	 * Renders String items as day header rows and NotificationsList items as notification rows;
	 * every call inflates a fresh row, so convertView is not reused.
	 */
	private class NotificationDisplayAdapter extends ArrayAdapter<Object> {

		Context context;
		ArrayList<Object> notifyObjArray = new ArrayList<Object>();

		public NotificationDisplayAdapter(Context context, ArrayList<Object> notifyObjArray) {
			super(context, R.layout.notification_list_details, notifyObjArray);
			this.context = context;
			this.notifyObjArray = notifyObjArray;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			if (notifyObjArray.get(position) instanceof String) {

				row = inflater.inflate(R.layout.attendees_heder_details, parent, false);
				row.setClickable(false);
				TextView IMG_HEADER_TEXT = (TextView) row.findViewById(R.id.header_activities_menu_details);
				IMG_HEADER_TEXT.setTextColor(thm.getPageForeColor());
				ImageView IMG_HEADER_IMAGE = (ImageView) row.findViewById(R.id.IMG_HEADER_IMAGE);
				GradientDrawable gradient = thm.getGradientTimeColorWithRound();
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
					IMG_HEADER_IMAGE.setBackground(gradient);
				else
					IMG_HEADER_IMAGE.setBackgroundDrawable(gradient);

				IMG_HEADER_TEXT.setText((String) notifyObjArray.get(position));
			} else if (notifyObjArray.get(position) instanceof Object) {

				row = inflater.inflate(R.layout.notification_list_details, parent, false);

				TextView Notification_title = (TextView) row.findViewById(R.id.Notification_title);
				TextView Notification_Profile = (TextView) row.findViewById(R.id.Notification_Profile_val);

				Notification_title.setTextColor(thm.getItemHeaderForeColor());
				RelativeLayout rel_ntyitems = (RelativeLayout) row.findViewById(R.id.rel_ntyitems);
				TextView Notification_DateTime = (TextView) row.findViewById(R.id.Notification_updateDate);
				TextView exhitextView_notifyKey = (TextView) row.findViewById(R.id.notify_key);
				NotificationsList obj = (NotificationsList) notifyObjArray.get(position);
				// The key is written into the row so the click handler can read it back from the
				// clicked view.
				exhitextView_notifyKey.setText(obj.getEUP_EventUpdateKEY());

				ImageView img_new = (ImageView) row.findViewById(R.id.img_new);
				img_new.setImageDrawable(thm.getGradientColorWithCircle());
				// Read and unread rows differ only in the new-marker's visibility and the title
				// weight; background and colors are the same.
				if (obj.isRead()) {
					rel_ntyitems.setBackgroundColor(Color.parseColor("#f4f4f4"));
					img_new.setVisibility(View.INVISIBLE);
					Notification_DateTime.setTextColor(Color.parseColor("#b0adad"));
					Notification_title.setTextColor(Color.parseColor("#3d3d3d"));
					Notification_title.setTypeface(null, Typeface.NORMAL);
				} else {
					rel_ntyitems.setBackgroundColor(Color.parseColor("#f4f4f4"));
					img_new.setVisibility(View.VISIBLE);
					Notification_DateTime.setTextColor(Color.parseColor("#b0adad"));
					Notification_title.setTextColor(Color.parseColor("#3d3d3d"));
					Notification_title.setTypeface(null, Typeface.BOLD);
				}
				// A title equal to the text "null" is not shown.
				if (!obj.getNotificationTitle().equals("null") && obj.getNotificationTitle() != null) {
					Notification_title.setVisibility(View.VISIBLE);
					Notification_title.setText(obj.getNotificationTitle());

				}

				// A profile line with a target-specific prefix is shown only for deep-link items
				// with a non-empty profile name; the target is the text before the first equals
				// sign.
				if (obj.isDeepLink&&obj.getDeepLinkProfileName() != null && !obj.getDeepLinkProfileName().equals("null") && obj.getDeepLinkProfileName().length() > 0) {
					try {
						String DeepLinkValue = obj.getDeepLinkValue();
						if (DeepLinkValue.length() > 0) {
							try {
								String deepLinkingKey = null;
								if (DeepLinkValue.split("=").length > 0 && DeepLinkValue.split("=")[0] != null) {
									deepLinkingKey = DeepLinkValue.split("=")[0];
									if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_presenter_search))) {
										Notification_Profile.setText("Speaker Search: " + obj.getDeepLinkProfileName());
										Notification_Profile.setVisibility(View.VISIBLE);
									} else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_presenter))) {
										Notification_Profile.setText("Speaker: " + obj.getDeepLinkProfileName());
										Notification_Profile.setVisibility(View.VISIBLE);
									} else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_activity))) {
										Notification_Profile.setText("Session: " + obj.getDeepLinkProfileName());
										Notification_Profile.setVisibility(View.VISIBLE);
									} else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_exhibitor))) {
										Notification_Profile.setText("Exhibitor: " + obj.getDeepLinkProfileName());
										Notification_Profile.setVisibility(View.VISIBLE);
									} else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_booth))) {
										Notification_Profile.setText("Booth: " + obj.getDeepLinkProfileName());
										Notification_Profile.setVisibility(View.VISIBLE);
									} else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_room))) {
										Notification_Profile.setText("Room: " + obj.getDeepLinkProfileName());
										Notification_Profile.setVisibility(View.VISIBLE);
									} else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_my_schedule))) {
										Notification_Profile.setText("My Schedule: " + obj.getDeepLinkProfileName());
										Notification_Profile.setVisibility(View.VISIBLE);
									} else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_url))) {
										Notification_Profile.setText("URL: " + obj.getDeepLinkProfileName());
										Notification_Profile.setVisibility(View.VISIBLE);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {

					}
				}


				if (!obj.getNotificationDate().equals("null") && obj.getNotificationDate() != null) {
					Notification_DateTime.setVisibility(View.VISIBLE);
					Notification_DateTime.setText(obj.getNotificationDate());

				}

			}
			return row;
		}
	}

	/**
	 * Fetches notifications newer than lastCreatedDate, places them ahead of the cached ones in
	 * Notification.json, then rebuilds the list on the UI thread. It is given the cached text read
	 * in onCreateView, which is what gets merged.
	 */
	public class PrependNotificationAsyncTask extends AsyncTask<Void, Void, Void> {

		Context context = null;
		String lastCreatedDate = null;
		String ekey = null;
		StringBuilder notificationJson = null;

		String UpdateEvetdata = null;

		public PrependNotificationAsyncTask(Context context, String lastCreatedDate, String ekey, StringBuilder notificationJson) {
			super();
			this.context = context;
			this.lastCreatedDate = lastCreatedDate;
			this.ekey = ekey;
			this.notificationJson = notificationJson;
		}

		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is kept in the fragment field pd and dismissed in onPostExecute.
			pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			pd.setCancelable(true);
			pd.show();
			pd.setMessage("Please wait...");
		}

		@Override
		protected Void doInBackground(Void... params) {
			ArrayList<Object> notifyJsonArray = new ArrayList<Object>();
			JSONObject notifyFinalJsonObject = new JSONObject();
			HttpURLConnection urlConnection = null;
			String dirPath = context.getFilesDir() + "/" + ekey;

			File notificationFolder = new File(dirPath, "Notification.json");
			// The cached file must already exist and be readable and writable; this check sits
			// outside the try, so the exception escapes the handlers below and ends the task with
			// it.
			if (!notificationFolder.exists() || !notificationFolder.canRead() || !notificationFolder.canWrite())
				throw new IllegalArgumentException("The file [Notification.json] is not accessible", new Throwable());
			String webServiceUrl = ApplicationClass.EventsUrl + "event/Notifications";

			try {
				URL url;
				// The query always has eventkey; UserProfileKey is added when a member profile key
				// is stored, and CreateDate, URL-encoded, when a last date is known.
				if (writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).length() > 0) {
					if (!TextUtils.isEmpty(lastCreatedDate)) {
						url = new URL(webServiceUrl + "?eventkey=" + ekey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)
								+ "&CreateDate=" + Uri.encode(lastCreatedDate));
					} else {
						url = new URL(webServiceUrl + "?eventkey=" + ekey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
					}
				} else {
					if (!TextUtils.isEmpty(lastCreatedDate)) {
						url = new URL(webServiceUrl + "?eventkey=" + ekey + "&CreateDate=" + Uri.encode(lastCreatedDate));
					} else {
						url = new URL(webServiceUrl + "?eventkey=" + ekey);
					}
				}

				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				// ApplicationClass.BasicAuth is sent unchanged as the Authorization header.
				String userCredentials = ApplicationClass.BasicAuth;
				urlConnection.setRequestProperty("Authorization", userCredentials);
				urlConnection.connect();

				InputStream in = urlConnection.getInputStream();
				BufferedReader streamReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				StringBuilder responseStrBuilder = new StringBuilder();

				String inputStr;
				// Lines are joined without line breaks; JSON string values cannot hold raw line
				// breaks, so the parsed content is unchanged.
				while ((inputStr = streamReader.readLine()) != null)
					responseStrBuilder.append(inputStr);

				// An empty body returns early with UpdateEvetdata still null, so onPostExecute
				// keeps the list built from the cache.
				if (TextUtils.isEmpty(responseStrBuilder.toString())) {

					return null;

				} else {
					UpdateEvetdata = responseStrBuilder.toString();
					Log.i("file data", UpdateEvetdata);

				}

				// Server items come first in their order, followed by every cached item, and
				// Settings is taken from the server reply. If the server returns A, B and the
				// cache holds C, D, the file becomes A, B, C, D. Invalid cached JSON keeps only A,
				// B; invalid server JSON returns without writing.
				if (UpdateEvetdata != null && UpdateEvetdata.length() != 0) {
					JSONObject p = null;
					try {
						p = new JSONObject(UpdateEvetdata);

						JSONArray notificationArray = p.getJSONArray("Notifications");
						JSONObject ObjectSettings = p.getJSONObject("Settings");
						if (notificationArray.length() != 0) {
							for (int i = 0; i < notificationArray.length(); i++) {

								notifyJsonArray.add(i, notificationArray.getJSONObject(i));

							}
						}
						try {

							JSONObject notificationListObject = new JSONObject(notificationJson.toString());
							JSONArray notificationArryList = notificationListObject.getJSONArray("Notifications");
							for (int j = 0; j < notificationArryList.length(); j++) {
								notifyJsonArray.add(notificationArryList.getJSONObject(j));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						notifyFinalJsonObject.put("Settings", ObjectSettings);

					} catch (JSONException e) {
						e.printStackTrace();
						return null;
					}
					// The ArrayList of JSONObjects prints as JSON array text, which is parsed back
					// into a JSONArray for the output object.
					String newListJsonString = notifyJsonArray.toString();

					notifyFinalJsonObject.put("Notifications", new JSONArray(newListJsonString));
					String notifyFinalJson = notifyFinalJsonObject.toString();
					// The merged JSON replaces the whole file rather than being appended.
					FileOutputStream fos = new FileOutputStream(notificationFolder, false);
					fos.write(notifyFinalJson.getBytes());
					fos.close();
				} else {
					FileOutputStream fos = new FileOutputStream(notificationFolder, false);
					fos.write(notificationJson.toString().getBytes());
					fos.close();
				}

			} catch (IllegalStateException ex) {
			} catch (Exception e) {
			} finally {
				if (urlConnection != null)
					urlConnection.disconnect();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (context != null) {
				// The list is rebuilt only when the server returned data and the screen is still
				// shown. The scroll position saved in onPause is then restored.
				if (UpdateEvetdata != null && UpdateEvetdata.length() > 0 && isAdded()) {
					setNotificationDetails();
				}

				// The dialog is dismissed after the rebuild, so it stays up while
				// setNotificationDetails runs.
				if (pd != null)
					if (pd.isShowing())
						pd.dismiss();

				int total = 0;
				if (list != null) {
					total = list.size();
				}

				// The saved position is applied whether or not a rebuild happened.
				ListView notifylist = (ListView) notificationView.findViewById(R.id.Notificationlist);
				notifylist.setSelectionFromTop(SavePosition, 0);
			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();

		ListView Notificationlist = (ListView) notificationView.findViewById(R.id.Notificationlist);
		// Saved so the refresh task can return the list to the same row after rebuilding it.
		SavePosition = Notificationlist.getFirstVisiblePosition();
	}

	/**
	 * Records notifyKey in ReadNotify.json and lowers the unread badge by one, but only when the
	 * key is in the cached Notification.json and not yet recorded. The cache is read twice:
	 * through Gson to find the key and get the settings, then as raw JSON to confirm it.
	 */
	public void setDeeplinkNotificationAsRead(String notifyKey) {
		NotificationsModel listmodel = null;

		Gson gson = new GsonBuilder().create();

		File sdCard = getActivity().getApplicationContext().getFilesDir();
		File jsonFile = new File(sdCard.toString(), "/" + ekey + "/Notification.json");

		try {
			if (jsonFile.exists()) {
				listmodel = FileUtils.readJsonFile(gson, jsonFile, NotificationsModel.class);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		if (listmodel != null && listmodel.notificationList != null) {
			// The header switches to the list-page heading from the settings; this call is outside
			// the try, so a missing settings object ends the method before anything is written.
			mainFragmentActivity.setHeaderLabel(listmodel.getnSetting().getSUP_ListPageHeading());
			
			for (NotificationsModel.Notifications notofications : listmodel.notificationList)
			{
				try {
					String UUPKey = notofications.getEUP_EventUpdateKEY();
					if(UUPKey.equalsIgnoreCase(notifyKey))
					{
						   
						   StringBuilder notificationJson = NetworkCheck.getStringFromJsonFile(getActivity(), ekey,"Notification");  //Notification.json
						   
						   String ActivityFolder = getActivity().getFilesDir()+"/"+ekey;
						   File readnotificationjson = new File(ActivityFolder, "ReadNotify.json");
	
						   JSONObject readObject = new JSONObject();
						   JSONArray readArray = new JSONArray();
	
						   // An existing ReadNotify.json is reused so earlier keys are kept; if it
						   // is missing or corrupt, a new object with an empty array is written
						   // instead.
						   if(readnotificationjson.exists())
						   {
							   StringBuilder notificationReadolder = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "ReadNotify");
							   if (notificationReadolder != null && notificationReadolder.length() > 0) {
								   JSONObject notificationReadobject;
								   try {
									   notificationReadobject = new JSONObject(notificationReadolder.toString());
									   readObject = notificationReadobject;
									   readArray = notificationReadobject.getJSONArray("Notification");
								   } catch (JSONException e) {
									   e.printStackTrace();
								   }
	
							   }
						   }
	
						   try
						   {
							   JSONObject notificationObject = new JSONObject(notificationJson.toString());
							   JSONArray notificationArray = notificationObject.getJSONArray("Notifications");
	
							   for(int i=0;i<notificationArray.length();i++)
							   {
								   if(notificationArray.getJSONObject(i).getString("EUP_EventUpdateKEY").equals(notifyKey))
								   {
									   
									   ArrayList<String> readJsonNotifyarray = new ArrayList<>();
	
									   int len = readArray.length();
									   for (int j = 0; j < readArray.length(); j++) {
										   readJsonNotifyarray.add(readArray.get(j).toString());
									   }
	
									   
										   // Already recorded keys are skipped, so opening a read
										   // item again leaves the count and the stored keys
										   // unchanged.
										   if (!readJsonNotifyarray.contains(notifyKey))
										   {
											   readArray.put(len, notifyKey);
											   int notificationCount = ((ApplicationClass) (getActivity().getApplicationContext())).getNotificationCount();
											   notificationCount = notificationCount - 1;
											   ((ApplicationClass) (getActivity().getApplicationContext())).setNotificationCount(notificationCount);

											   // Refreshes the unread badge from the count just
											   // lowered.
											   mainFragmentActivity.setupNoticationCount();
										   }
										   break;
									   
								   }
							   }
	
	
						   } catch (JSONException e) {
								e.printStackTrace();
							}
						   // The file is rewritten even when no key was added; a write failure is
						   // swallowed by the outer catch.
						   readObject.put("Notification", readArray);

						   String notificationFiledata = readObject.toString();
	
						   FileOutputStream fos = new FileOutputStream(readnotificationjson, false);
						   fos.write(notificationFiledata.getBytes());
						   fos.close();
	
						
					}
				} catch (Exception e) {
				}
			}

		}
	}
}
