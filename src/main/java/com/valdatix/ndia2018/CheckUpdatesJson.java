package com.valdatix.ndia2018;

import android.content.Context;
import android.os.AsyncTask;

import utils.ApplicationSettingClass;

/**
 * Asks the event server whether the downloaded event has newer content
 * (ApplicationSettingClass.getEventDataUpdateFlag: event/CheckUpdates) and reports the answer.
 */
public class CheckUpdatesJson extends AsyncTask<Void, Void, Boolean> {

	/** Receives the answer on the main thread. */
	public interface AsyncResponse {
		void processFinish(boolean IsUpdateAvailable);
	}

	private final Context context;
	private final String eventKey;
	private final AsyncResponse delegate;

	public CheckUpdatesJson(Context context, String eventKey, EventClass ec, AsyncResponse delegate) {
		this.context = context.getApplicationContext();
		this.eventKey = eventKey;
		this.delegate = delegate;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		ApplicationSettingClass.getEventDataUpdateFlag(context, eventKey);
		return ApplicationSettingClass.isUpdateAvailable;
	}

	@Override
	protected void onPostExecute(Boolean isUpdateAvailable) {
		if (delegate != null) {
			delegate.processFinish(isUpdateAvailable);
		}
	}
}
