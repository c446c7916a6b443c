/*
 * Loads the author data for an event with AuthorSingletonClass while a progress dialog is shown,
 * then dismisses the dialog. The callback's loadAuthorProfile runs only when the loaded author
 * object is non-null.
 */
package com.valdatix.moduleabstract;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class AbstractModuleCommonTask extends AsyncTask<String, Void, Void>{
	ProgressDialog pd=null;
	AuthorSingletonClass Author=null;
	AuthorLoaderInterface authorLoaderInterface=null;
	Context c;
	String eventkey;
	public AbstractModuleCommonTask(AuthorLoaderInterface authorLoaderInterface, Context c,String eventkey){
		this.c=c;
		this.eventkey=eventkey;
		this.authorLoaderInterface=authorLoaderInterface;
	}

	@Override
	protected Void doInBackground(String... params) {
		// The result is kept in Author so onPostExecute can decide whether to call back.
		Author=AuthorSingletonClass.getAuthor_Object(c, eventkey);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd=new ProgressDialog(c,ProgressDialog.THEME_HOLO_LIGHT);
		if (null!=pd) {
			pd.setMessage("Loading..");
			pd.show();     
		}

	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (null!=pd && pd.isShowing()) {
			pd.dismiss();
		}
		if (null!=Author) {
			authorLoaderInterface.loadAuthorProfile();
		}
	}
}
