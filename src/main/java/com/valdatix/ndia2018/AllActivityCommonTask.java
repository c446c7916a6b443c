/*
 * Shows a non-cancelable progress dialog, runs the work's background step on the worker thread,
 * then dismisses the dialog and runs the work's post step on the UI thread.
 */
package com.valdatix.ndia2018;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs the loading work of a long list in the background behind a progress dialog showing the
 * given message.
 */
public class AllActivityCommonTask extends AsyncTask<Void, Void, Void> {

	Context context;
	String message;
	AllActivityCommonInterface work;
	ProgressDialog pd;

	public AllActivityCommonTask(Context context, String message, AllActivityCommonInterface work) {
		this.context = context;
		this.message = message;
		this.work = work;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// If the dialog cannot be shown, pd stays null and the work still runs without it.
		try {
			pd = new ProgressDialog(context);
			pd.setMessage(message);
			pd.setCancelable(false);
			pd.show();
		} catch (Exception e) {
			pd = null;
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		work.loadDoInBackground();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// A failed dismiss is only logged, so loadOnPostExecute is still called.
		try {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		work.loadOnPostExecute();
	}
}
