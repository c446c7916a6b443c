package com.valdatix.moduleabstract;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs the screen's loadDoInBackground() off the UI thread behind a progress dialog, then its
 * loadOnPostExecute() on the UI thread.
 */
public class LoadAbstractAsyncTask extends AsyncTask<Void, Void, Void> {
	ProgressDialog pd = null;
	Context c;
	AuthorLoaderInterface loader;

	public LoadAbstractAsyncTask(Context c, AuthorLoaderInterface loader) {
		this.c = c;
		this.loader = loader;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
		pd.setMessage("Loading..");
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		loader.loadDoInBackground();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		loader.loadOnPostExecute();
	}
}
