package com.valdatix.apptask;

import android.content.Context;
import android.os.AsyncTask;

import com.valdatix.customlisteners.DataResponseListener;

/**
 * GETs a URL of the event server in the background and hands the reply body to the listener on
 * the UI thread ("" when the request failed).
 */
public class GetDataFromServerTask extends AsyncTask<Void, Void, String> {

	private final String url;
	private final boolean fromCache;
	private final DataResponseListener listener;

	/**
	 * @param fromCache whether a cached HTTP response may answer the request (false forces a fresh
	 *                  reply, e.g. right after a change was posted)
	 */
	public GetDataFromServerTask(Context context, String url, boolean fromCache, DataResponseListener listener) {
		this.url = url;
		this.fromCache = fromCache;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... params) {
		return ServerRequest.send(url, null, fromCache);
	}

	@Override
	protected void onPostExecute(String result) {
		if (listener != null) {
			listener.getResponseData(result);
		}
	}
}
