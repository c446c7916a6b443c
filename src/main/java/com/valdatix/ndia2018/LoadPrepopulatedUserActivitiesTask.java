/*
 * Fetches the signed-in user's activities for one event from the web service and replaces that
 * event's PF rows in the local Activity_Favorite table. onPreExecute shows a progress dialog.
 * doInBackground runs the GET and returns the body: an empty string for statuses other than 200
 * and 201, or null on an exception. onPostExecute, on the UI thread, writes the rows in one
 * transaction, dismisses the dialog, then either opens the next fragment or shows a toast with the
 * result. The context must be a MainFragmentsContainerActivity, because onPostExecute casts it
 * unconditionally.
 */
package com.valdatix.ndia2018;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.NetworkCheck;

public class LoadPrepopulatedUserActivitiesTask extends AsyncTask<Void, Void, String> {

	String eventkey ="", userprofilekey = "";
	Context c = null;
	ProgressDialog pd = null;
	/**
	 * When non-null, this fragment is pushed after the sync whether it succeeded or not; when
	 * null, a toast reports the outcome instead.
	 */
	Fragment aftersignInFragment;
	public LoadPrepopulatedUserActivitiesTask(Context c, String eventkey,Fragment aftersignInFragment) {
		super();
		this.c = c;
		this.eventkey = eventkey;
		this.aftersignInFragment = aftersignInFragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is built on the passed context, so that context needs to be an activity.
		pd = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
		pd.setMessage("please wait..");
		pd.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		StringBuilder builder = new StringBuilder();
		HttpURLConnection urlConnection = null;
		try{
			// The profile key comes from stored preferences looked up with the client key, not
			// from the userprofilekey field.
			String webServiceMethodEventSchedule = ApplicationClass.EventsUrl+"event/userprofile/activities?eventkey="+eventkey
					+"&userprofilekey=" +writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey);
			URL url = new URL(webServiceMethodEventSchedule);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("Content-length", "0");
			urlConnection.setUseCaches(false);
			urlConnection.setAllowUserInteraction(false);
			// Connect and read each time out after 30 seconds; a timeout lands in the catch below
			// and yields null.
			urlConnection.setConnectTimeout(30000);
			urlConnection.setReadTimeout(30000);
			urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

			urlConnection.connect();

			int status = urlConnection.getResponseCode();

			// Only 200 and 201 read a body; any other status leaves builder empty, so the method
			// returns "" rather than null.
			switch (status) {
				case HttpURLConnection.HTTP_OK:
				case HttpURLConnection.HTTP_CREATED:
					BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					try {
						String line;
						while ((line = br.readLine()) != null) {
							builder.append(line + "\n");
						}
					} finally {
						br.close();
					}

					break;
			}
		}
		catch (Exception e){
			// null tells onPostExecute the request failed; the finally block still disconnects.
			return null;
		}
		finally {
			if (urlConnection != null) urlConnection.disconnect();
		}
		return builder.toString();
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
		MainFragmentsContainerActivity activity = (MainFragmentsContainerActivity) c;
		boolean synced = false;
		// A null result skips the database. An empty string enters, fails when the JSON is parsed,
		// rolls back and reports "Sync Failed".
		if(result != null){
			SQLiteDatabase database = null;
			try{
				database = DatabaseManager.getInstance().openDatabase();
				database.beginTransaction();
				// Only PF rows for this event are removed; favorites of other types stay. This
				// runs before the body is parsed, inside a transaction that is rolled back if
				// parsing fails.
				database.delete("Activity_Favorite", "Event_Key = ? and Favorited_Type = ?", new String[] { eventkey, "PF" });
				JSONObject mainObj = new JSONObject(result);
				JSONArray jsonArray = mainObj.getJSONArray("Activities");
				ContentValues values;
				// A single ContentValues is reused for every row; each iteration puts every
				// column, so a column set only in some rows would carry the previous row's value
				// over.
				values = new ContentValues();
				// Image display flags come from the Settings object of the locally stored
				// Activities JSON for this event and are applied to every inserted row.
				StringBuilder stringBuilderActivities = NetworkCheck.getStringFromJsonFile(c, eventkey, "Activities");
				JSONObject ActivitiesResultsChild = new JSONObject(stringBuilderActivities.toString())
						.getJSONObject("Settings");

				String SAC_DisplayListDefaultImage = ActivitiesResultsChild
						.getString("SAC_DisplayListDefaultImage");
				String SAC_DisplayListImage = ActivitiesResultsChild.getString("SAC_DisplayListImage");
				// If a required field is missing, getString throws, the loop stops and the
				// transaction is rolled back.
				for(int r = 0; r < jsonArray.length(); r++){
					// Defaults to the raw server date string; it is replaced below when a stored
					// favorite falls on the same UTC day.
					String session_dates = jsonArray.getJSONObject(r).getString("EAC_Date");

					// Reuse the stored date string of an existing favorite that falls on the same day
					try{
						// Dates are compared as day-level strings without a year, in UTC. For
						// example, 1520208000000 ms formats as "Monday, March 05".
						SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd", Locale.US);
						sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
						String dateinString = jsonArray.getJSONObject(r).getString("EAC_Date");
						String Timezone_And_date_add_status_AddationSymbol  = "";
						// "-" is tested before "+". For "/Date(1520208000000-0500)/", the text
						// between "(" and the last "-" is 1520208000000; the offset is dropped.
						if(dateinString.contains("-"))
						{Timezone_And_date_add_status_AddationSymbol = "-";} else if (dateinString.contains("+"))
					{Timezone_And_date_add_status_AddationSymbol = "+";
					}
						if (Timezone_And_date_add_status_AddationSymbol.equals("-")) {

							int timeZoneCheck_TimeZoneIndex_Character = dateinString.indexOf("(");
							if (timeZoneCheck_TimeZoneIndex_Character == -1) {
								timeZoneCheck_TimeZoneIndex_Character = dateinString.indexOf("(-");

							}
							String dateinString_minus = 	dateinString.substring(timeZoneCheck_TimeZoneIndex_Character + 1,dateinString.lastIndexOf("-"));
							long timestamp = Long.valueOf(dateinString_minus);
							dateinString = sdf.format(new Date(timestamp));
						}
						else if(Timezone_And_date_add_status_AddationSymbol.equals("+")) {
							String dateinString_plus =
									dateinString.substring(dateinString.indexOf("(") + 1,dateinString.indexOf("+"));
							long timestamp = Long.valueOf(dateinString_plus);
							dateinString = sdf.format(new Date(timestamp));
						}
						else {
							// A bare millisecond number is parsed directly; any other form throws
							// here and the raw date string is kept.
							long timestamp = Long.valueOf(dateinString);
							dateinString = sdf.format(new Date(timestamp));
						}
						String[] columns = new String[] { "Activity_Date" };

						// Reads every favorite for the event, of any type, including PF rows
						// inserted by earlier iterations of this loop. Same-day activities
						// therefore adopt the first matching stored string.
						String selection = "Event_Key = ?";
						String[] selectionArgs = new String[] { eventkey };

						// This local cursor named c shadows the Context field c inside this block.
						Cursor c = null;
						try{
							c = database.query("Activity_Favorite", columns, selection, selectionArgs, null, null, null);
							c.moveToFirst();
							// The cursor advances only on a mismatch; a match breaks out with the
							// stored string.
							for (int i = 0;i < c.getCount(); i++){

								String dateinString1 = c.getString(0);
								String timeZoneCheck_TimeZoneIndex_Character_CheckingSymbol = "";
								if(dateinString1.contains("-"))
								{timeZoneCheck_TimeZoneIndex_Character_CheckingSymbol = "-";}
								else if (dateinString1.contains("+"))
								{timeZoneCheck_TimeZoneIndex_Character_CheckingSymbol = "+";
								}
								if (timeZoneCheck_TimeZoneIndex_Character_CheckingSymbol.equals("-")) {

									int timeZoneCheck_TimeZoneIndex_Character = dateinString1.indexOf("(");

									if (timeZoneCheck_TimeZoneIndex_Character == -1) {

										timeZoneCheck_TimeZoneIndex_Character = dateinString1.indexOf("(-");
									}
									long timestamp1 = Long.valueOf(dateinString1.substring(timeZoneCheck_TimeZoneIndex_Character + 1, dateinString1.lastIndexOf("-")));

									dateinString1 = sdf.format(new Date(timestamp1));

								}
								else if(timeZoneCheck_TimeZoneIndex_Character_CheckingSymbol.equals("+")) {

									long timestamp1 = Long.valueOf(dateinString1.substring(dateinString1.indexOf("(") + 1, dateinString1.indexOf("+")));
									dateinString1 = sdf.format(new Date(timestamp1));

								}
								else {
									long timestamp1 = Long.valueOf(dateinString1);

									dateinString1 = sdf.format(new Date(timestamp1));
								}
								if (dateinString.equals(dateinString1)) {
									// Copies the stored string exactly, so rows on the same day
									// share one identical Activity_Date value.
									session_dates = c.getString(0).toString();
									break;
								}
								else c.moveToNext();
							}
						}catch(Exception e){
							// A stored row that fails to parse ends the scan for this activity,
							// leaving session_dates as the raw server value.
							e.printStackTrace();
						}finally{
							if(c != null){
								c.close();
							}
						}

					}
					catch(Exception e){
						e.printStackTrace();
					}
					values.put("Activity_Key", jsonArray.getJSONObject(r).getString("EAC_EventActivityKEY"));
					values.put("Activity_Name", jsonArray.getJSONObject(r).getString("EAC_ActivityName"));
					values.put("Activity_Date", session_dates);
					// Optional fields fall back to "" when the nullCheckWithField check fails.
					if(NetworkCheck.nullCheckWithField(jsonArray.getJSONObject(r), "ELR_Name")){
						values.put("Location", jsonArray.getJSONObject(r).getString("ELR_Name"));}else values.put("Location", "");
					values.put("Activity_Stime", jsonArray.getJSONObject(r).getString("EAC_StartTime"));
					values.put("Activity_Etime", jsonArray.getJSONObject(r).getString("EAC_EndTime"));
					values.put("Activity_EventId", "0");
					values.put("Event_Key", eventkey);
					if(NetworkCheck.nullCheckWithField(jsonArray.getJSONObject(r), "EAC_Thumbnail")){
						values.put("Activity_imagepath", jsonArray.getJSONObject(r).getString("EAC_Thumbnail"));
					}else{
						values.put("Activity_imagepath", "");
					}
					values.put("ImageFlag", SAC_DisplayListImage);
					values.put("Default_ImageFlag", SAC_DisplayListDefaultImage);
					values.put("Activity_Sync_Flag", "1");
					values.put("Activity_Is_Deleted_", "0");
					try {
						values.put("Favorited_Type", "PF");
					} catch (Exception e) {
						e.printStackTrace();
					}
					StringBuffer stringBuffer = new StringBuffer();
					// When both names pass, the result is first name, a space, then last name;
					// when only the first passes, a trailing space remains. A missing name field
					// throws and rolls back the whole sync.
					if(NetworkCheck.nullCheck(jsonArray.getJSONObject(r).getString("EPR_FirstName")))
						stringBuffer.append(jsonArray.getJSONObject(r).getString("EPR_FirstName") + " ");

					if(NetworkCheck.nullCheck(jsonArray.getJSONObject(r).getString("EPR_LastName")))
						stringBuffer.append(jsonArray.getJSONObject(r).getString("EPR_LastName"));

					values.put("A_PresenterName", stringBuffer.toString());
					// The insert result is not checked, so a rejected row does not stop the loop
					// or the commit.
					database.insert("Activity_Favorite", null, values);

				}
				// Marked successful only after every row is inserted; synced follows, so the toast
				// reflects the commit.
				database.setTransactionSuccessful();
				synced = true;
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				// endTransaction commits when marked successful, and otherwise rolls back, which
				// restores the PF rows deleted above.
				if(database != null && database.inTransaction()){
					database.endTransaction();
				}
				DatabaseManager.getInstance().closeDatabase();
			}

		}

		// The dialog is dismissed whatever the outcome, before navigating or showing the toast.
		if(pd != null && pd.isShowing()){
			pd.dismiss();
		}
		if(aftersignInFragment != null){
			activity.pushFragments(aftersignInFragment, true, true, true);
		}else{
			Toast t = Toast.makeText(c, synced ? "Sync Completed" : "Sync Failed", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		}
	}
}
