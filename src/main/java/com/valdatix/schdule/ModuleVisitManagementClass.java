/*
 * Counts an event's favorited items stored in SQLite tables, optionally narrowed to items whose
 * data filter key matches. Each public method opens the shared database through DatabaseManager
 * and runs its queries. A finally block then closes its cursors and releases the database, so
 * every open is paired with a close even on an early return. Filtered counts match favorite rows
 * against item lists read from per-event JSON files in the app files directory or, for activities,
 * from ActivityClassSingleton.
 */
package com.valdatix.schdule;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.ExhibitorsModel;
import com.valdatix.models.PresentersListModel;
import com.valdatix.models.PresentersModel;
import com.valdatix.models.SponsorsModel;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;

import utils.FileUtils;

public class ModuleVisitManagementClass {

	/**
	 * Used to reach the app files directory for the JSON lists and to obtain the activity
	 * singleton.
	 */
	Context context=null;	
	public ModuleVisitManagementClass(Context context) {

		this.context=context;

	}

	/**
	 * Counts rows where key_column equals event_key; for Activity_Favorite the count is redone
	 * over non-deleted rows whose Favorited_Type is neither CF nor EA.
	 */
	public int getCountInMyFavorite(String table_name,String event_key,String key_column) {

		int countInFav=0;
		Cursor cur=null, cur1=null;
		try {

			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();  
			cur=db.query(table_name, null, key_column+" = ?", new String[]{event_key},null, null, null);
			countInFav=cur.getCount();
			if (table_name.equalsIgnoreCase("Activity_Favorite")) {
				cur1=db.query(table_name, new String[]{"Favorited_Type"}, key_column+" = ? AND Activity_Is_Deleted_ = ?", new String[]{event_key,"0"},null, null, null);
				// A cursor starts before the first row, so it is moved to row 0 before the loop
				// reads getCount rows.
				cur1.moveToFirst();				
				countInFav=0;
				for(int i=0;i<cur1.getCount();i++){
					if(!cur1.getString(0).equals("CF") && !cur1.getString(0).equals("EA")){
						countInFav++;		

					}   	
					cur1.moveToNext();
				}
			}

		}catch (Exception e) {
			// Any query failure yields 0; the finally block still runs and closes what was opened.
			return 0;
		}finally {
			if (cur1 != null) cur1.close();
			if (cur != null) cur.close();
			// Matches the openDatabase call at the start of the try and runs on both normal and
			// exceptional exit.
			DatabaseManager.getInstance().closeDatabase();
		}
		return countInFav;
	}

	// Get count In My Favorite with data filter key condition
	public int getCountInMyFavoriteWithDataFilter(String table_name,String event_key,String key_column,String dataFilterKey,String listType) {

		// Stays 0 when listType matches none of the cases.
		int countInFav=0;
		Cursor cur=null, cur1=null;
		try {
			
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();  
			// Full-row query used directly by the sponsor and presenter cases; the other cases run
			// their own narrower query into cur1.
			cur=db.query(table_name, null, key_column+" = ?", new String[]{event_key},null, null, null);
			Gson gson = new GsonBuilder().create();


			// A null listType makes the string switch throw, which the outer catch turns into 0.
			switch (listType) {
			case "ExhibitorTypeList":
				File exibitor = new File(context.getApplicationContext().getFilesDir().toString(),"/"+ event_key +"/"+"Exhibitors.json"); // Exhibitor File.
				ExhibitorsModel filter = null;

				if (exibitor.exists()) {
					try {
						filter = FileUtils.readJsonFile(gson, exibitor, ExhibitorsModel.class);

					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				}
				// Without a readable exhibitor list the count stays 0.
				if (filter != null) {
					cur1 = db.query(table_name, new String[]{"Exbitors_Key"},
							key_column + " = ?", new String[]{event_key}, null, null, null);

					cur1.moveToFirst();
					countInFav = 0;
					for (int i = 0; i < cur1.getCount(); i++) {

						String Key = cur1.getString(0);
						// break stops at the first matching exhibitor, so each favorite row adds
						// at most 1; e.g. three favorites of which two have matching exhibitors
						// with filter key F give 2.
						for (ExhibitorsModel.ExhibitorsList contModel : filter.getExbList()) {

							if (contModel.getEEX_EventExhibitorKEY().equalsIgnoreCase(Key) && contModel.getDataFilterKey().equalsIgnoreCase(dataFilterKey)) {
								countInFav++;
								break;
							}


						}

						cur1.moveToNext();
					}
				}
				break;

			case "ActivityTypeList":
				ActivityClassSingleton Act_obj = ActivityClassSingleton.getAct_instance(context,event_key);
				cur1=db.query(table_name, new String[]{"Favorited_Type","Activity_Key"}, key_column+" = ? AND Activity_Is_Deleted_ = ?", new String[]{event_key,"0"},null, null, null);

				cur1.moveToFirst();				
				countInFav=0;
				for(int i=0;i<cur1.getCount();i++){
					// CF and EA favorite types are skipped, as in getCountInMyFavorite, and only
					// non-deleted rows were queried.
					if(!cur1.getString(0).equals("CF") && !cur1.getString(0).equals("EA")){
						String InFav=cur1.getString(1);
						for(ActivitiesModel.ActivitiesList obb:Act_obj.getActivities()){
							if(obb.getEAC_EventActivityKEY().equalsIgnoreCase(InFav) && obb.getDataFilterKey().equalsIgnoreCase(dataFilterKey)){
								countInFav++;
								break;
							}
						}
					}   	
					cur1.moveToNext();
				}


				break;
			case "SponsorTypeList":
				 File SponsorsList = new File(context.getApplicationContext().getFilesDir().toString(),"/"+ event_key +"/"+"Sponsers.json");
				SponsorsModel mSponsorsModel = null;

				if (SponsorsList.exists()) {
					try {
						mSponsorsModel = FileUtils.readJsonFile(gson, SponsorsList, SponsorsModel.class);

					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				}
				if (mSponsorsModel.getSponsorsList() != null) {
					cur.moveToFirst();
					countInFav = 0;
					for(int i=0;i<cur.getCount();i++){

						// Column 0 of the full-row query is compared against each sponsor's event
						// sponsor key.
						String mInFav=cur.getString(0);


						for(SponsorsModel.SponsorsList obb:mSponsorsModel.getSponsorsList()){
							if(obb.getESS_EventSponsorKEY().equalsIgnoreCase(mInFav) && obb.getDataFilterKey().equalsIgnoreCase(dataFilterKey)){
								countInFav++;
								break;
							}
						}
						cur.moveToNext();
					}
				}
				break;
			case "PresenterTypeList":
				File presentersList = new File(context.getApplicationContext().getFilesDir().toString(),"/"+ event_key +"/"+"Presenters.json");
				PresentersModel mPresentersModel = null;

				if (presentersList.exists()) {
					try {
						mPresentersModel = FileUtils.readJsonFile(gson, presentersList, PresentersModel.class);

					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				}
				if (mPresentersModel.getAP() != null) {



					cur.moveToFirst();
					countInFav = 0;
					for(int i=0;i<cur.getCount();i++){

						// The presenter key is read from column index 3, the fourth column of each
						// row returned by the full-row query.
						String mInFav=cur.getString(3);


						for(PresentersListModel obb:mPresentersModel.getAP()){
							if(obb.getEPR_PresenterKEY().equalsIgnoreCase(mInFav) && obb.getDataFilterKey().equalsIgnoreCase(dataFilterKey)){

								countInFav++;
								break;
							}
						}
						cur.moveToNext();
					}
				}
				break;


		}
		}catch (Exception e) {
			// The listed JSON read exceptions are printed inside the cases; any exception that
			// reaches here, including a failed query, returns 0.
			return 0;
		}finally {
			if (cur1 != null) cur1.close();
			if (cur != null) cur.close();
			DatabaseManager.getInstance().closeDatabase();
		}
		return countInFav;
	}



}
