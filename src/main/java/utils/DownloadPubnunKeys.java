/*
 * Fetches the messaging keys for one event from a web service in the background and stores them.
 * onPreExecute shows a blocking progress dialog, and doInBackground calls readJSONFeed with the
 * event URL. onPostExecute then parses the reply on the UI thread, copies the subscribe and
 * publish keys into Config, and passes all three keys with the event key to
 * writeRegistrationData.savePubnubKeys. getKeys is a separate blocking fetch that returns the
 * parsed object instead of saving it.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.writeRegistrationData;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import pubnub_push.Config;

public class DownloadPubnunKeys extends AsyncTask<String, Void, String> {

    Context context=null;
    String EventKey=null;
    /**
     * Created in the constructor so that onPreExecute can show it and onPostExecute can close it;
     * each task instance owns one dialog.
     */
    ProgressDialog progressDialog=null;

    public DownloadPubnunKeys(Context context,String EventKey){
        this.context=context;
        this.EventKey=EventKey;
        progressDialog=new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Not cancelable, so the user cannot dismiss it, and it closes only when onPostExecute
        // reaches cancel.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please wait...");
        progressDialog.show();
    }


    @Override
    protected String doInBackground(String... params) {

        String strJson=null;
        try{
            // The event key is appended directly to the base URL. Any exception here leaves
            // strJson null, which onPostExecute treats as nothing to save.
            strJson=readJSONFeed(ApplicationClass.pubnubKeysByEventUrl+EventKey);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return strJson;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A reply with a status other than 200 or 201 arrives here as an empty string rather than
        // null. It passes this check, then fails in the JSONObject constructor and lands in the
        // catch below, with nothing saved.
        if(result!=null) {
            try {

                JSONObject resultobjonsob = new JSONObject(result);

                // getJSONObject throws JSONException when "Keys" is absent, so a reply without it
                // skips the save entirely.
                JSONObject objonsObjkey = resultobjonsob.getJSONObject("Keys");

                // Each key stays an empty string when its field is missing or JSON null, and
                // savePubnubKeys is still called with that empty value.
                String SubscribeKey="",SecretKey="",PublishKey="";

                if (objonsObjkey != null) {

                    if (!objonsObjkey.isNull("SubscribeKey")) {
                        if (objonsObjkey.getString("SubscribeKey") != null) {

                            SubscribeKey = objonsObjkey.getString("SubscribeKey");
                            // Config is updated as each key is read, so the subscribe key is
                            // already in Config before the save call runs.
                            Config.SUB_KEY=SubscribeKey;
                        }
                    }
                    if (!objonsObjkey.isNull("SecretKey")) {
                        if (objonsObjkey.getString("SecretKey") != null) {
                            // The secret key is only saved and is never put into Config.
                            SecretKey = objonsObjkey.getString("SecretKey");
                        }
                    }
                    if (!objonsObjkey.isNull("PublishKey")) {
                        if (objonsObjkey.getString("PublishKey") != null) {
                            PublishKey = objonsObjkey.getString("PublishKey");
                            Config.PUB_KEY=PublishKey;
                        }
                    }
                }
                writeRegistrationData.savePubnubKeys(context,SecretKey, SubscribeKey, PublishKey, EventKey);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        // Runs on every path, including a null result and a parse failure, so the dialog does not
        // stay open after the task finishes.
        progressDialog.cancel();
    }

    /**
     * Makes a blocking GET with 5-second connect and read timeouts and the shared Authorization
     * header. Only 200 and 201 bodies are read, and their lines are joined without separators,
     * which does not change the meaning of JSON. Any other status or a caught exception yields an
     * empty string, never null.
     */
    public String readJSONFeed(String URL) {
        StringBuilder stringBuilder = new StringBuilder();
        HttpURLConnection httpURLConnection = null;
        try {

            httpURLConnection = (HttpURLConnection) new URL(URL).openConnection();

            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Content-length", "0");
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setAllowUserInteraction(false);
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            httpURLConnection.connect();

            int status = httpURLConnection.getResponseCode();

            switch (status) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(
                                    httpURLConnection.getInputStream()));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }

            }

        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (ProtocolException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Disconnects in finally so the connection is released even when connect or read
            // throws.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Makes a blocking fetch with 30-second timeouts and returns the body as a JSONObject. The
     * response code is read but not checked. On an error status getInputStream throws IOException,
     * which is swallowed, so every failure, including a timeout or bad JSON, returns null.
     */
    public JSONObject getKeys(String url) {
        JSONObject outputJson = null;
        HttpURLConnection huc = null;
        try {

            URL urlCon = new URL(url);
            huc = (HttpURLConnection) urlCon.openConnection();
            huc.setConnectTimeout(30 * 1000);
            huc.setReadTimeout(30 * 1000);

            huc.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

            huc.getResponseCode();
            BufferedInputStream in = new BufferedInputStream(
                    huc.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            outputJson = new JSONObject(stringBuilder.toString());

        } catch (MalformedURLException e) {
        } catch (SocketTimeoutException ste) {
        } catch (IOException e) {
        } catch (JSONException e) {
        } finally {
            if (huc != null)
                huc.disconnect();
        }
        return outputJson;
    }
}
