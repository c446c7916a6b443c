/*
 * Sends a GET request to the given URL on a background thread and parses the JSON reply on the UI
 * thread. If IsSuccess is true and PrimaryKey is non-blank, it stores that key against EventKey
 * through writeRegistrationData and passes the raw body to the listener. In every other case the
 * listener receives null. An optional non-cancelable progress dialog covers the request from start
 * to finish.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.ndia2018.writeRegistrationData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**This class is used for fetching the event registration key from the server and saving it*/
public class GetAttendeeEventUserProfileKey extends AsyncTask<Void,Void,String> {
    Context context;
    ProgressDialog pd=null;
    /**
     * When true, a modal dialog is shown in onPreExecute and dismissed in onPostExecute.
     */
    boolean isProgressVisible=false;
    String EventKey;
    String urls;
    DataResponseListener  listener;
    public GetAttendeeEventUserProfileKey(Context context,String EventKey,String urls,boolean isProgressVisible,DataResponseListener listener){
        this.context=context;
        this.urls=urls;
        this.isProgressVisible=isProgressVisible;
        this.EventKey=EventKey;
        this.listener=listener;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(isProgressVisible){
            pd=new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Please wait...");
            // Being non-cancelable, the dialog blocks the user until the request finishes.
            pd.setCancelable(false);
            pd.show();
        }

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(isProgressVisible&& pd!=null){
            pd.dismiss();
        }
        if(result!=null){
            try{
                JSONObject jsonObject=new JSONObject(result);
                // getBoolean or getString throw JSONException on wrong types, which leads to the
                // catch block below and a null response. A PrimaryKey of only spaces fails the
                // trim check.
                if(jsonObject.has("IsSuccess") && jsonObject.getBoolean("IsSuccess") && jsonObject.has("PrimaryKey") && jsonObject.getString("PrimaryKey")!=null && jsonObject.getString("PrimaryKey").trim().length()>0){
                    // The key is saved before the listener is notified, so the listener can
                    // already read the stored key.
                    writeRegistrationData.saveEventRegistrationKey(context,jsonObject.getString("PrimaryKey"),EventKey);
                    listener.getResponseData(result);
                }
                else{
                    listener.getResponseData(null);
                }
            }
            catch(JSONException je){
                je.printStackTrace();
                listener.getResponseData(null);
            }
        }
        else{
            // A null result means the request threw in doInBackground.
            listener.getResponseData(null);
        }
    }


    @Override
    protected String doInBackground(Void... params) {
        URL url = null;

        HttpURLConnection urlConnection = null;
        try
        {
            url=new URL(urls);
            urlConnection=(HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // Declares an empty body for the GET request.
            urlConnection.setRequestProperty("Content-length", "0");
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);

            // 500000 ms is 500 seconds, about 8 minutes 20 seconds, for each of connect and read.
            urlConnection.setConnectTimeout(500000);
            urlConnection.setReadTimeout(500000);

            urlConnection.connect();

            int status = urlConnection.getResponseCode();

            StringBuilder sb = new StringBuilder();

            // Only 200 and 201 bodies are read. Any other status returns "", and new
            // JSONObject("") then throws, so the listener gets null.
            switch (status) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader br=new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    while ((line=br.readLine()) != null) {
                        sb.append(line);
                    }
            }
            return  sb.toString();
        }
        catch (Exception e){
            // Any failure (bad URL, timeout, I/O) returns null rather than an empty string.
            return  null;

        }
        finally {
            // The connection is released whether the request succeeded or not.
            if(urlConnection!=null){
                urlConnection.disconnect();
            }
        }


    }
}
