/*
 * Fetches notifications for one event from the events service on a background thread and reports
 * how many came back. doInBackground builds a GET URL from ApplicationClass.EventsUrl, the event
 * key and the encoded date, and reads the whole body when the status is 200 or 201. It counts the
 * entries of the body's Notifications array and adds that count to the one held by the
 * ApplicationClass instance. Any other status, an empty body, unparsable JSON or any exception
 * leaves the stored count alone and yields 0.
 */
package com.valdatix.ndia2018;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrependNotificationAsyncTask extends AsyncTask<Void, Void, Integer> {

	Context context = null;
	/**
	 * lastCreatedDate holds the constructor's lastUniqueID argument and is sent as the CreateDate
	 * query value.
	 */
	String lastCreatedDate = null,ekey=null;

	public PrependNotificationAsyncTask(Context context, String lastUniqueID, String ekey) {
		this.context = context;
		this.lastCreatedDate = lastUniqueID;
		this.ekey=ekey;
	}

	@Override
	protected Integer doInBackground(Void... params) {

		int notificationcount = 0;
		HttpURLConnection connection = null;
		try {
			// Uri.encode escapes the date so characters such as spaces or colons can't break the
			// query string; the event key is appended as given.
			URL url = new URL((ApplicationClass.EventsUrl + "event/Notifications?eventkey=" + ekey +"&CreateDate="
					+ Uri.encode(lastCreatedDate)));
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Content-length", "0");
			connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
			connection.setUseCaches(false);
			connection.setAllowUserInteraction(false);
			// Both limits are 5 seconds; a timeout lands in the outer catch and the task returns
			// 0.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

			connection.connect();

			int status = connection.getResponseCode();

			switch (status) {
				case HttpURLConnection.HTTP_OK:
				case HttpURLConnection.HTTP_CREATED:
					BufferedReader br = null;
					br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					StringBuilder sb = new StringBuilder();

					String line;
					while ((line = br.readLine()) != null)
						sb.append(line);
					br.close();

					// An empty body skips the count update entirely and returns 0.
					if (sb.length() != 0) {
						int newNotifications = 0;
						try {
							JSONObject jobj = new JSONObject(sb.toString());
							JSONArray jArr = jobj.getJSONArray("Notifications");
							if (jArr.length() != 0) {
								newNotifications = jArr.length();
							}

						} catch (JSONException e) {
							// A malformed body or a missing Notifications key returns 0 before the
							// stored count is touched.
							return notificationcount;
						}

						// the stored count grows by the new notifications, only the new ones are returned
						int totalCount = ((ApplicationClass) context.getApplicationContext())
								.getNotificationCount() + newNotifications;
						((ApplicationClass) context.getApplicationContext())
								.setNotificationCount(totalCount);
						notificationcount = newNotifications;
					}
			}
		} catch (Exception ex) {
		} finally {
			// The finally block releases the connection on every path, including the early return
			// from the JSON catch.
			if (connection != null)
				connection.disconnect();
		}
		return notificationcount;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
	}
}
