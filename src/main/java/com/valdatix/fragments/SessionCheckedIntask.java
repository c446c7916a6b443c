/*
 * Posts a session check-in or check-out to the events service and mirrors the result in a local
 * per-event list of checked-in activity keys. doInBackground sends the given JSON string and
 * returns the response text, or null on any error. When IsSuccess is true, onPostExecute adds or
 * removes ActivityKey in CheckedIn.json under the member key. It rewrites the file and only then
 * calls the result handler.
 */
package com.valdatix.fragments;

import android.os.AsyncTask;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.writeRegistrationData;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;

public class SessionCheckedIntask extends AsyncTask<Void, Void, String> {
	/**
	 * isDeleted is "1" to remove the activity key and "0" to add it; any other value changes no
	 * entries, though the file is still rewritten.
	 */
	String PostString,  ActivityKey, Eventkey,isDeleted;
	onPostResulthandler onPosthandler;

	public SessionCheckedIntask(String activityKey, String Ekey, String Deleted, String API,
			onPostResulthandler onPostResulthandler) {
		this.PostString = API;
		this.onPosthandler = onPostResulthandler;
		this.ActivityKey = activityKey;
		this.Eventkey = Ekey;
		this.isDeleted = Deleted;
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection conn = null;		
		DataOutputStream outStream = null;
		StringBuffer sb = new StringBuffer();
		try{
				String spurl = ApplicationClass.EventsUrl +"Event/Activity/Checkin";
				URL urltemp = new URL(spurl);
				conn = (HttpURLConnection) urltemp.openConnection();				
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setChunkedStreamingMode(0);
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setRequestProperty("Content-Length", "" + Integer.toString(PostString.getBytes().length));
				conn.setRequestProperty("Content-Language", "en-US");
				conn.setUseCaches(false);
				conn.setRequestProperty("Authorization",ApplicationClass.BasicAuth);
				conn.connect();	
				outStream = new DataOutputStream(conn.getOutputStream());
				outStream.writeBytes(PostString);
				outStream.flush();
				outStream.close();
				outStream = null;
				InputStream inStream = conn.getInputStream();
				BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
				String temps = "";
				while ((temps = rd.readLine()) != null) {
					sb.append(temps);
				}
				rd.close();		
		}catch(Exception e){
			// Returning null makes onPostExecute skip all local changes, and the handler is not
			// called.
			return null;
		}finally{
			if(conn != null)
			conn.disconnect();
		}	
		return sb.toString();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		JSONObject json = null;
		JSONArray jarray = new JSONArray();
		JSONObject finalObject;
			if (result != null) {
				try {
					json = new JSONObject(result.toString());
					// getBoolean throws if IsSuccess is missing or is not a boolean, which lands
					// in the JSONException catch with no callback.
					Boolean status = json.getBoolean("IsSuccess");
					if (status) {					
					
						String storedPath = ApplicationClass.getInstance().getFilesDir()
								+ "/" + Eventkey;
						
						boolean isFound = false;
						File file = new File(storedPath, "CheckedIn" + ".json");
						finalObject = new JSONObject();
						jarray = new JSONArray();
						if (file.exists()) {
							StringBuilder data = NetworkCheck
									.getStringFromJsonFile(ApplicationClass.getInstance(),
											Eventkey, "CheckedIn");
							if (data != null) {
								finalObject = new JSONObject(data.toString());
								// Entries are stored under the key returned for the registered
								// member, so different members keep separate arrays in the same
								// file; a missing array starts empty.
								jarray = finalObject.optJSONArray(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ApplicationClass.getInstance(), ApplicationClass.ClientKey));
								if (jarray == null)
									jarray = new JSONArray();
							}
						}						
						
						// index to remove, set only when an existing check-in is being deleted
						int position=-1;
						// Matching ignores case, and the loop stops at the first match.
						for (int i = 0; i < jarray.length(); i++) {
							if (jarray.get(i).toString().equalsIgnoreCase(ActivityKey)){
								isFound = true;	
								if (isDeleted.equalsIgnoreCase("1")) 
									position=i;
								
								break;
							}
						}
						// Example: ["A1","B2"] with ActivityKey "b2" and isDeleted "1" becomes
						// ["A1"]. With "C3" and isDeleted "0" it becomes ["A1","B2","C3"]. A key
						// already present with "0" is not added twice.
						if (position > -1) {
							jarray.remove(position);
						}

						if (!isFound && isDeleted.equalsIgnoreCase("0")) {
							jarray.put(jarray.length(), ActivityKey);

						}
						finalObject.put(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ApplicationClass.getInstance(), ApplicationClass.ClientKey), jarray);
						String fileContents = finalObject.toString();
						FileOutputStream stream = new FileOutputStream(file,
								false);
						stream.write(fileContents.getBytes());
						stream.close();
						// The handler runs only after the file is written; a JSON or I/O error
						// before this point skips it.
						onPosthandler.onResultHandle(result);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	}

}
