package com.valdatix.ndia2018;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatix.models.NotificationsModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.FileUtils;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Shows one notification's details, chosen by the "NotifyKey" argument. Opening it also records
 * that key in ReadNotify.json and lowers the unread count the first time.
 */
public class NotificationDetailActivity extends BaseFragment {

	View notificationDetailView;
	WebView notifyDetails;
	Theme thm = null;
	String ekey = null;

	@Override
	public void onResume() {
		super.onResume();
		// The WebView is assigned only when a matching notification is rendered, so it can still
		// be null here and in onPause.
		if (notifyDetails != null) {
			notifyDetails.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (notifyDetails != null) {
			notifyDetails.onPause();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		notificationDetailView = inflater.inflate(R.layout.notification_details, null);
		ekey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
		// getArguments() must not be null; the fragment has to be created with a "NotifyKey"
		// argument.
		String notifyKey = getArguments().getString("NotifyKey");
		thm=Theme.getInstance(getActivity(), ekey);
		LinearLayout pageHolder = (LinearLayout) notificationDetailView.findViewById(R.id.inner_content);
		pageHolder.setBackgroundColor(thm.getPageBackColor());
		NotificationsModel nSchedueleList = null;
		NotificationsModel.Notifications notification = null;


		Gson gson = new GsonBuilder().create();
        File mediaDir = getActivity().getApplicationContext().getFilesDir();
		String filePath = mediaDir.toString() + "/"+ekey;
		File readJson = new File(filePath, "Notification.json");

		try {
			// If Notification.json is missing or unreadable, nSchedueleList stays null and the
			// empty layout is returned.
			if (readJson.exists()) {
				nSchedueleList = FileUtils.readJsonFile(gson, readJson, NotificationsModel.class);
			}
		} catch (JsonSyntaxException e) {
            e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (nSchedueleList != null) {

			if (nSchedueleList.notificationList != null) {
				mainFragmentActivity.setHeaderLabel(nSchedueleList.getnSetting()
						.getSUP_ListPageHeading());

				for (int j = 0; j < nSchedueleList.notificationList.size(); j++) {
					notification = nSchedueleList.notificationList.get(j);
					try {

						if (notification.getEUP_EventUpdateKEY().equalsIgnoreCase(notifyKey)) {
							StringBuilder notificationFile = NetworkCheck
									.getStringFromJsonFile(getActivity(), ekey,
											"Notification");

							String path = getActivity().getFilesDir() + "/"	+ ekey;
							File file = new File(path, "ReadNotify.json");
							JSONObject jb = new JSONObject();
							JSONArray jsonArr = new JSONArray();
							// ReadNotify.json holds {"Notification": [keys]}. If it is absent,
							// empty or not valid JSON, a new empty object and array are used, and
							// the write below replaces the file with them.
							if (file.exists()) {
								StringBuilder readNotification = NetworkCheck
										.getStringFromJsonFile(getActivity(),
												ekey, "ReadNotify");
								if (readNotification != null && readNotification.length() > 0) {
									try {
										JSONObject orig = new JSONObject(	readNotification.toString());
										jb = orig;
										jsonArr = jb.getJSONArray("Notification");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}

							// Mark this notification as read and lower the unread count once
							try {
								final JSONObject obj = new JSONObject(notificationFile.toString());
								JSONArray jArray = obj.getJSONArray("Notifications");
								if (jArray != null) {
									for (int i = 0; i < jArray.length(); i++) {
										JSONObject obj1 = jArray	.getJSONObject(i);
										if (obj1.getString("EUP_EventUpdateKEY").equals(notifyKey)) {
											List<String> list = new ArrayList<String>();
											// An index equal to the length makes put() append to
											// the end.
											int pos = jsonArr.length();

											for (int k = 0; k < jsonArr	.length(); k++) {
												list.add(jsonArr.get(k).toString());
											}

											// Only a key not already recorded lowers the count, so
											// reopening the same notification never decrements it
											// twice.
											if (!list.contains(notifyKey)) {
												jsonArr.put(pos, notifyKey);

												int temp = ((ApplicationClass) getActivity().getApplicationContext()).getNotificationCount();

												temp = (temp - 1);

												((ApplicationClass) getActivity().getApplicationContext()).setNotificationCount(temp);

												mainFragmentActivity.setupNoticationCount();
											}
											// Stops after the first entry with this key.
											break;
										}
									}

								}

							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							try {
								jb.put("Notification", jsonArr);
								String notificationread = jb.toString();
								// Passing false truncates the file, so the whole read list is
								// rewritten each time.
								FileOutputStream mFileOutStream = new FileOutputStream(file,false);
								mFileOutStream.write(notificationread.getBytes());
								mFileOutStream.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (Exception e) {
							}

							// The title/date row is shown only when at least one of the two has
							// text.
							boolean isContent = false;
							TextView notifyTitle = (TextView) notificationDetailView.findViewById(R.id.txt_title);
							notifyTitle.setTextColor(thm.getItemHeaderForeColor());

							if (NetworkCheck.nullCheck(notification.getEUP_Title())) {
								isContent = true;
								notifyTitle.setVisibility(View.VISIBLE);
								notifyTitle.setText(notification.getEUP_Title());
							}

							TextView notifyDateTime = (TextView) notificationDetailView.findViewById(R.id.txt_datetime);
							
																									
							if (NetworkCheck.nullCheck(notification.getEUP_AlertActionDate_Formatted())) {
								isContent = true;
								notifyDateTime.setVisibility(View.VISIBLE);
								notifyDateTime.setText(notification.getEUP_AlertActionDate_Formatted());
							}
							if (isContent) {
								LinearLayout NotifyTitle = (LinearLayout) notificationDetailView .findViewById(R.id.ll_itm);
								NotifyTitle.setVisibility(View.VISIBLE);
							}

							notifyDetails = (WebView) notificationDetailView.findViewById(R.id.notifyDetails);
							notifyDetails.getSettings().setJavaScriptEnabled(true);

							if (NetworkCheck.nullCheck(notification.getEUP_Description())) {

								LinearLayout data = (LinearLayout) notificationDetailView.findViewById(R.id.ll_details);

								if (NetworkCheck.nullCheck(nSchedueleList.getnSetting().getSUP_DescriptionLabel())) {
									TextView descLabel = (TextView) notificationDetailView.findViewById(R.id.txt_descheader);
									descLabel.setTextColor(thm.getPageForeColor());
									descLabel.setText(nSchedueleList.getnSetting().getSUP_DescriptionLabel());
									descLabel.setVisibility(View.VISIBLE);
								}

								data.setVisibility(View.VISIBLE);
								
								notifyDetails.loadDataWithBaseURL("","" + CustomFont.getTypeFaceForWebviewRegular(notification.getEUP_Description()) + "","text/html","UTF-8", "null");
							}
							// Only the first matching notification is rendered.
							break;

						}

					} catch (Exception npe) {
					}
				}

			}

		}

		return notificationDetailView;

	}

}
