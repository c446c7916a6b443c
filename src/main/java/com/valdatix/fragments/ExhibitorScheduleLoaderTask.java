/*
 * Fetches an exhibitor's schedule from the URL passed to execute and parses the JSON into
 * ExhibitorSchedule with Gson. A progress dialog that cannot be cancelled is shown while the
 * request runs. The result, which is null on any failure, goes to the handler on the UI thread.
 */
package com.valdatix.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.valdatix.models.ExhibitorSchedule;
import com.valdatix.ndia2018.ApplicationClass;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the appointment slots of one exhibitor (GET on the URL given to execute) and hands
 * them, parsed into ExhibitorSchedule, to the handler. A failed call hands over null.
 */
public class ExhibitorScheduleLoaderTask extends AsyncTask<String, Void, ExhibitorSchedule> {

	Context context;
	PostExecuteDataHandler handler;
	ProgressDialog pd;

	public ExhibitorScheduleLoaderTask(Context context, PostExecuteDataHandler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// If the dialog cannot be shown with this context, pd stays null and the request still
		// runs without it.
		try {
			pd = new ProgressDialog(context);
			pd.setMessage("Loading...");
			pd.setCancelable(false);
			pd.show();
		} catch (Exception e) {
			pd = null;
		}
	}

	@Override
	protected ExhibitorSchedule doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setRequestMethod("GET");
			// Every request carries the Basic authorization value held by ApplicationClass.
			conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			int code = conn.getResponseCode();
			// Only 200 and 201 are read; any other status gives a null result.
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_CREATED) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			// Lines are joined without separators, which is enough for parsing JSON.
			for (String line; (line = reader.readLine()) != null; ) {
				sb.append(line);
			}
			reader.close();
			// Gson returns null for an empty body, which the handler sees the same way as a
			// failure.
			return new Gson().fromJson(sb.toString(), ExhibitorSchedule.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(ExhibitorSchedule result) {
		super.onPostExecute(result);
		try {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The handler is also called with null, so it must handle a failed load.
		if (handler != null) {
			handler.onResultData(result);
		}
	}
}
