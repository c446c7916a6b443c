package com.valdatix.apptask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.valdatix.customlisteners.DataResponseListener;

/**
 * POSTs a JSON body to the event server in the background (showing a progress dialog when given a
 * message) and hands the reply body to the listener on the UI thread ("" when the request failed).
 */
public class PostDataToServerTask extends AsyncTask<Void, Void, String> {

	private final Context context;
	private final String url;
	private final String jsonString;
	private final String progressMessage;
	private final DataResponseListener listener;
	private ProgressDialog progressDialog;

	public PostDataToServerTask(Context context, String url, String jsonString, DataResponseListener listener) {
		this(context, url, jsonString, null, listener);
	}

	public PostDataToServerTask(Context context, String url, String jsonString, String progressMessage,
			DataResponseListener listener) {
		this.context = context;
		this.url = url;
		this.jsonString = jsonString;
		this.progressMessage = progressMessage;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (progressMessage != null && context instanceof Activity && !((Activity) context).isFinishing()) {
			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(progressMessage);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return ServerRequest.send(url, jsonString, false);
	}

	@Override
	protected void onPostExecute(String result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception ignored) {
			}
		}
		if (listener != null) {
			listener.getResponseData(result);
		}
	}
}
