/*
 * Sends one rating to the server and, when the server accepts it, records the rating in a
 * per-event local JSON file. doInBackground posts the JSON body with the app's Basic authorization
 * header and returns the response text, or "falseNoConnetion" on any error. onPostExecute parses
 * that text; when IsSuccess is "true" it picks a file name from the menu type and calls
 * saveRateFile. saveRateFile merges the key and value into the file's "Rate" array.
 */
package com.valdatix.fragments;

import android.content.Context;
import android.os.AsyncTask;

import com.valdatix.ndia2018.ApplicationClass;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;

public class RatePostAsyncTask extends AsyncTask<Void, Void, String> {
    /**
     * UniqueKey and RateValue form the pair stored in the rate file; MenuType picks which file it
     * goes to.
     */
    String PostURL, PostData, UniqueKey, MenuType, EventKey, RateValue;
    
    Context context;
    
    public RatePostAsyncTask(Context context, String Ekey, String menuType, String URL, String data, String uniqueKey,
                             String Value) {
        this.context = context;
        this.MenuType = menuType;
        this.PostURL = URL;
        this.PostData = data;
        this.UniqueKey = uniqueKey;
        this.EventKey = Ekey;
        this.RateValue = Value;
    }
    
    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = null;
        DataOutputStream outStream = null;
        StringBuffer sb = new StringBuffer();
        try {
            URL urltemp = new URL(PostURL);
            conn = (HttpURLConnection) urltemp.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setChunkedStreamingMode(0);
            conn.setRequestProperty("Content-Type", "application/json");
            // The length is the UTF-8 byte count, matching the bytes written to the stream below.
            conn.setRequestProperty("Content-Length", "" + Integer.toString(PostData.getBytes("UTF-8").length));
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setUseCaches(false);
            conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            conn.connect();
            outStream = new DataOutputStream(conn.getOutputStream());
            outStream.write(PostData.getBytes("UTF-8"));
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
            
        } catch (Exception e) {
            // This marker is not JSON, so the parse in onPostExecute throws, the exception is
            // caught there, and nothing is saved.
            return "falseNoConnetion";
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        return sb.toString();
        
    }
    
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                String status = json.getString("IsSuccess");
                if (status.equalsIgnoreCase("true")) {
                    // Only these three menu types write a file; any other value leaves local
                    // storage unchanged.
                    switch (MenuType) {
                        case "Activity":
                            saveRateFile("RateActivity");
                            break;
                        case "Presentations":
                            saveRateFile("RatePresentation");
                            break;
                        case "Presenter":
                            saveRateFile("RatePresenter");
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The file is <files dir>/<event key>/<fileName>.json and holds {"Rate":[{key:value},...]}.
     */
    private void saveRateFile(String fileName) {
        String storedPath = context.getFilesDir() + "/" + EventKey;
        File file = new File(storedPath, fileName + ".json");
        JSONObject finalObject = new JSONObject();
        JSONArray jarray = new JSONArray();
        if (file.exists()) {
            StringBuilder data = NetworkCheck.getStringFromJsonFile(context, EventKey, fileName);
            if (data != null && data.length() > 0) {
                try {
                    finalObject = new JSONObject(data.toString());
                    // If the stored text fails to parse, the array stays empty. If only "Rate" is
                    // missing, the other fields already parsed into finalObject are written back
                    // alongside a fresh array.
                    jarray = finalObject.getJSONArray("Rate");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        
        try {
            boolean isFound = false;
            try {
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject obj = jarray.getJSONObject(i);
                    // The first object that has a non-null value for the key is updated in place.
                    // Example: [{"k1":"3"}] with k1=4 becomes [{"k1":"4"}], while k2=5 gives
                    // [{"k1":"3"},{"k2":"5"}].
                    if (!obj.isNull(UniqueKey)) {
                        obj.remove(UniqueKey);
                        obj.put(UniqueKey, RateValue);
                        jarray.put(i, obj);
                        isFound = true;
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!isFound) {
                JSONObject temp = new JSONObject();
                temp.put(UniqueKey, RateValue);
                jarray.put(jarray.length(), temp);
            }
            finalObject.put("Rate", jarray);
            String fileContents = finalObject.toString();
            // The false argument overwrites the whole file with the merged object instead of
            // appending.
            FileOutputStream stream = new FileOutputStream(file, false);
            stream.write(fileContents.getBytes());
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
}
