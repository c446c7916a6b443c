/*
 * Loads a user's notification groups for an event off the main thread and then registers the
 * device for that event's pushes. doInBackground makes an authorized GET and returns the non-empty
 * group keys, or null on any failure. A null result therefore signals failure, while an empty list
 * means the request succeeded with no groups. onPostExecute runs on the main thread and decides
 * whether to call ApplicationClass.registerDevice.
 */
package com.valdatix.ndia2018;

import android.content.Context;
import android.os.AsyncTask;

import com.urbanairship.UAirship;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Fetches the notification groups of a signed-in user for an event
 * (GET EventsUrl + "event/NotificationGroups?EventKey=&UserProfileKey=" → {"Groups":[{"GroupKey"}]})
 * and opts the device in to the event's pushes with those groups. With optIn false the groups are
 * only refreshed when the device is already opted in to the event.
 */
public class GetGroupsForNotificationAsyncTask extends AsyncTask<Void, Void, ArrayList<String>> {

	private final Context context;
	private final String eventKey;
	private final String userProfileKey;
	private final boolean optIn;

	public GetGroupsForNotificationAsyncTask(Context context, String eventKey, String userProfileKey, boolean optIn) {
		// The application context is kept so the task holds no Activity; onPostExecute casts it to
		// ApplicationClass.
		this.context = context.getApplicationContext();
		this.eventKey = eventKey;
		this.userProfileKey = userProfileKey;
		this.optIn = optIn;
	}

	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		ArrayList<String> groups = new ArrayList<String>();
		HttpURLConnection conn = null;
		try {
			// Both parameters are URL-encoded, and a null user key is sent as an empty value.
			URL url = new URL(ApplicationClass.EventsUrl + "event/NotificationGroups?EventKey="
					+ URLEncoder.encode(eventKey, "UTF-8") + "&UserProfileKey="
					+ URLEncoder.encode(userProfileKey == null ? "" : userProfileKey, "UTF-8"));
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status other than 200 returns null and is treated as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			JSONArray list = new JSONObject(sb.toString()).optJSONArray("Groups");
			// A missing Groups array gives an empty list, not null, and blank keys are skipped;
			// for example [{"GroupKey":"A"},{"GroupKey":""}] gives [A].
			for (int i = 0; list != null && i < list.length(); i++) {
				String key = list.getJSONObject(i).optString("GroupKey", "");
				if (key.length() > 0) {
					groups.add(key);
				}
			}
			return groups;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(ArrayList<String> groups) {
		// With optIn, registration also goes ahead after a failed request, passing null groups.
		if (eventKey == null || (groups == null && !optIn)) {
			return;
		}
		try {
			// Without optIn, the device is re-registered only when its push tags already contain
			// the event key.
			if (optIn || UAirship.shared().getPushManager().getTags().contains(eventKey)) {
				((ApplicationClass) context).registerDevice(context, eventKey, groups);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
