/*
 * Refreshes one event's locally cached data in the background. It clears the image caches, then
 * downloads a fixed sequence of JSON feeds for the event and saves each one to a file under the
 * app's files directory. After that it fetches the server time and downloads the images the server
 * reports as changed. Progress shows either on a ProgressBar the caller passes in or, when that is
 * null, on a full-screen dialog built in onPreExecute. onPostExecute closes that UI, resets the
 * static holders, re-parses the event from the new files and then calls the callback, so the
 * callback runs only after parsing has been tried.
 */
package com.valdatix.ndia2018;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdatix.moduleabstract.AbstractModuleSingleton;
import com.valdatix.moduleabstract.AuthorSingletonClass;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import loadingdots.DotsTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ApplicationSettingClass;
import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.MessageCenterSettingClass;
import utils.MyFavoriteSingleClass;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.Theme;

/**
 * As an AsyncTask it must be created and executed on the main thread; doInBackground runs the
 * network and file work off that thread, and the other overrides touch views on it.
 */
public class AutoEventDownloadAsyncTask extends AsyncTask<String, Integer, String> {
    private Context context = null;
    /**
     * The event being refreshed; its client event key picks both the request parameter and the
     * folder the feeds are written to, and it receives the new last-updated text and server time.
     */
    private EventClass EC = null;
    /**
     * Sent as the DownloadDate query parameter on most feed requests and on the image-update
     * request, URL-encoded each time.
     */
    private String serverdatetime = null;
    ImageDownloaderForEvent loader = null;
    /**
     * When non-null, progress goes to this bar and no dialog is created; when null, the dialog and
     * circular bar below are used instead.
     */
    ProgressBar pb = null;
    String ProgressUpdated = "";
    String updated = "";
    /**
     * Called at the end of onPostExecute; it is invoked without a null check, so the constructor
     * needs a non-null callback.
     */
    AutoupdateSuccessCallback Autoupdate = null;
    boolean isHeaderClicked = false;

    /**
     * Both stay null in inline-bar mode, which is why onPostExecute and onProgressUpdate check
     * them before use.
     */
    Dialog dialog = null;
    RateTextCircularProgressBar mRateTextCircularProgressBar = null;

    public AutoEventDownloadAsyncTask(Context context, EventClass EC, String serverdatetime, ProgressBar pb, AutoupdateSuccessCallback callback, boolean isHeaderClicked) {
        this.context = context;
        this.EC = EC;
        this.serverdatetime = serverdatetime;
        this.pb = pb;
        this.Autoupdate = callback;
        this.isHeaderClicked = isHeaderClicked;
    }

    /**
     * Chooses the progress UI before any work starts: reset the inline bar to 0, or build and show
     * the dialog. The image loader is made here because doInBackground needs it for the final
     * image downloads.
     */
    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        if (pb != null) {
            pb.setProgress(0);
            pb.invalidate();
        } else {
          showDialoug();
        }
        loader = new ImageDownloaderForEvent(context, null, null, null);

    }

    /**
     * Builds a full-screen, transparent, non-cancelable dialog holding the circular progress bar,
     * with the loading indicator shown and the dots hidden.
     */
    public void showDialoug() {
        dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // Wrapped separately so that a failure to set the transparent background doesn't stop
            // the dialog from being built and shown.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.layout_progress);

        // Passing -1 for both sizes is MATCH_PARENT, so the dialog covers the whole window.
        dialog.getWindow().setLayout(-1, -1);
        mRateTextCircularProgressBar = dialog.findViewById(R.id.progressBar);
        // The maximum of 100 matches the values doInBackground publishes, which run from 4 up to
        // 100.
        mRateTextCircularProgressBar.setMax(100);
        mRateTextCircularProgressBar.clearAnimation();
        mRateTextCircularProgressBar.getCircularProgressBar().setCircleWidth(10f);
        final DotsTextView dots = dialog.findViewById(R.id.dots);
        final AVLoadingIndicatorView indicator = dialog.findViewById(R.id.indicator);
        dots.setVisibility(View.GONE);
        indicator.setVisibility(View.VISIBLE);
        TextView txt_update = dialog.findViewById(R.id.txt_update);
        txt_update.setVisibility(View.VISIBLE);
        mRateTextCircularProgressBar.setTextVisibility(0);
        // Sets a static flag on CircularProgressBar, so the setting affects every instance of that
        // class, not just this dialog.
        CircularProgressBar.isDownload = true;
        // Not cancelable, so the user can't dismiss the dialog with Back while the download runs;
        // only onPostExecute closes it.
        dialog.setCancelable(false);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Runs each feed download in its own try block, so one failed feed is skipped and the rest
     * still run. Progress rises by about 4 per step through the list. The server time and image
     * updates come last, so the images are only fetched after all the JSON files have been
     * written.
     */
    @Override
    protected String doInBackground(String... params) {

        // Both image caches are cleared first, so images are loaded again after the update rather
        // than shown from the old cache.
        try {
            ((ApplicationClass) context.getApplicationContext()).getImageLoader().clearMemoryCache();
            ((ApplicationClass) context.getApplicationContext()).getImageLoader().clearDiscCache();
        } catch (Exception e) {
            e.printStackTrace();

        }

        File EventFilePath = null;
        try {
            // The last-updated text is a weekday abbreviation, then month/day/year, then the time,
            // written on the 24-hour clock or with AM/PM to match the device's setting.
            String _lastUpdatedDate;
            if (android.text.format.DateFormat.is24HourFormat(context)) {
                _lastUpdatedDate = (String) android.text.format.DateFormat.format("E, MM/dd/yyyy, kk:mm", System.currentTimeMillis());
            } else {
                _lastUpdatedDate = (String) android.text.format.DateFormat.format("E, MM/dd/yyyy, hh:mm a", System.currentTimeMillis());
            }
            EC.setLastUpdatedDateTime(_lastUpdatedDate);

            // The folder is the app's files directory plus the client event key, and every feed
            // file below is written into it as "<name>.json".
            String EventFilePathStr = context.getFilesDir() + "/" + EC.getClienteventKey();
            EventFilePath = new File(EventFilePathStr);
            // mkdirs creates any missing parent folders and does nothing if the folder already
            // exists, so running the update again is harmless.
            EventFilePath.mkdirs();
        } catch (Exception e) {
            // If building the date or folder throws, the inline bar is set to 0; onProgressUpdate
            // uses Math.max, so this can't move a bar that has already advanced.
            if (pb != null) {
                publishProgress(0);
            }
        }
        try {
            publishProgress(4);
            updated = "Speakers";
            // The third argument becomes the file name, so this response is stored as
            // Presenters.json; other code that reads these files depends on these exact names.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/presenters", EC.getClienteventKey(), "Presenters", EventFilePath, serverdatetime);
            Log.i("Presenters-------", "Presenters******update asyntask--------------------->>>>>>");

        } catch (Exception e) {
        }

        try {
            publishProgress(8);
            updated = "Instagram";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "Event/Instagram", EC.getClienteventKey(), "Instagram", EventFilePath, serverdatetime);
            Log.i("Instagram-------", "Instagram******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }

        try {
            publishProgress(12);
            updated = "UserActivityType";
            // This feed uses its own URL constant instead of EventsUrl, but the eventkey and
            // DownloadDate parameters are still appended inside
            // readJsonFromUrlUsingHttpConnection.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.leadershipActivityTypeURL, EC.getClienteventKey(), "UserActivityType", EventFilePath, serverdatetime);
            Log.i("UserActivityType-------", "UserActivityType******update asyntask--------------------->>>>>>");

        } catch (Exception e) {
        }

        try {
            publishProgress(16);
            updated = "Tracks";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/tracks", EC.getClienteventKey(), "Tracks", EventFilePath, serverdatetime);
            Log.i("Tracks-------", "Tracks******update asyntask--------------------->>>>>>");

        } catch (Exception e) {
        }
        try {
            publishProgress(20);
            updated = "Presentations";
            // The name must stay lowercase "presentations", because
            // readJsonFromUrlUsingHttpConnection matches it exactly to write the file only when
            // "Settings" is present.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/presentations", EC.getClienteventKey(), "presentations", EventFilePath, serverdatetime);
            Log.i("presentations-------", "presentations******update asyntask--------------------->>>>>>");

        } catch (Exception e) {
        }
        try {
            publishProgress(24);
            updated = "ACSWinners";
            // ACSWinners and the two schedule feeds below are saved only when the server reports
            // success and the data is either marked OVERWRITE_DATA or has a non-empty list.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/ACSWinners", EC.getClienteventKey(), "ACSWinners", EventFilePath, serverdatetime);
            Log.i("ACSWinners-------", "ACSWinners******update asyntask--------------------->>>>>>");

        } catch (Exception e) {
        }
        try {
            publishProgress(28);
            updated = "Supplier Schedules";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/UniProSupplierSchedules", EC.getClienteventKey(), "UniProSupplierSchedules", EventFilePath, serverdatetime);
            Log.i("SupplierSchedules-----", "UniProSupplierSchedules******update asyntask--------------------->>>>>>");

        } catch (Exception e) {
        }

        try {
            publishProgress(32);
            updated = "Member Schedules";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/UniProMemberSchedules", EC.getClienteventKey(), "UniProMemberSchedules", EventFilePath, serverdatetime);
            Log.i("MemberSchedules-------", "UniProMemberSchedules******update asyntask--------------------->>>>>>");

        } catch (Exception e) {
        }

        try {
            publishProgress(36);
            updated = "Event info";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/info", EC.getClienteventKey(), "Info", EventFilePath, serverdatetime);
            Log.i("Info-------", "Info******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        // In inline-bar mode this sends 10 after 36 has already been sent; Math.max in
        // onProgressUpdate keeps the bar at 36. In dialog mode pb is null and this call is
        // skipped.
        if (pb != null) {
            publishProgress(10);
        }
        try {
            publishProgress(40);
            updated = "Sessions";

            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/activities", EC.getClienteventKey(), "Activities", EventFilePath, serverdatetime);
            Log.i("Activities-------", "Activities******update asyntask--------------------->>>>>>");

        } catch (Exception e) {
        }

        try {
            publishProgress(44);
            updated = "Menus";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/menu", EC.getClienteventKey(), "Menu", EventFilePath, serverdatetime);
            Log.i("Menu-------", "Menu******update asyntask--------------------->>>>>>");
        } catch (Exception e) {

        }
        try {
            publishProgress(48);
            updated = "Sponsors";
            // The file is named "Sponsers.json" even though the label reads "Sponsors"; code that
            // reads the file must use the file name as written here.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/sponsors", EC.getClienteventKey(), "Sponsers", EventFilePath, serverdatetime);
            Log.i("Sponsers-------", "Sponsers******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {

            publishProgress(52);
            updated = "Maps";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/maps", EC.getClienteventKey(), "Maps", EventFilePath, serverdatetime);
            Log.i("Maps-------", "Maps******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {

            publishProgress(56);
            updated = "General info";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/areainfo", EC.getClienteventKey(), "AreaInfo", EventFilePath, serverdatetime);
            Log.i("AreaInfo-------", "AreaInfo******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            publishProgress(60);
            updated = "Exhibitors";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/exhibitors", EC.getClienteventKey(), "Exhibitors", EventFilePath, serverdatetime);
            Log.i("Exhibitors-------", "Exhibitors******update asyntask--------------------->>>>>>");
        } catch (Exception e) {

        }
        try {
            publishProgress(64);
            updated = "Twitter";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/twitter", EC.getClienteventKey(), "Twitter", EventFilePath, serverdatetime);
            Log.i("Twitter-------", "Twitter******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        // No publishProgress call before Surveys and Notifications, so the bar stays at 64 until
        // the Facebook step sends 68.
        try {
            updated = "Survey";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/surveys", EC.getClienteventKey(), "Surveys", EventFilePath, serverdatetime);
            Log.i("Surveys-------", "Surveys******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            updated = "Notifications";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/Notifications", EC.getClienteventKey(), "Notification", EventFilePath, serverdatetime);
            Log.i("Notifications-------", "Notification******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
		
        try {
            publishProgress(68);
            updated = "Facebook";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/facebook", EC.getClienteventKey(), "Facebook", EventFilePath, serverdatetime);
            Log.i("facebook-------", "facebook******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
        try {
            updated = "Vimeo";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/vimeo", EC.getClienteventKey(), "Vimeo", EventFilePath, serverdatetime);
            Log.i("Vimeo-------", "Vimeo******update asyntask--------------------->>>>>>");

        } catch (Exception e) {
        }
        // No label is assigned for Favorites, so the updated field still holds "Vimeo" during this
        // step.
        try {
            publishProgress(72);
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/favorites", EC.getClienteventKey(), "Favorites", EventFilePath, serverdatetime);
            Log.i("Favorites-------", "Favorites******update asyntask--------------------->>>>>>");
        } catch (Exception e) {
        }
		

        // Inline mode only: 20 is below the 72 already reached, so Math.max leaves the bar
        // unchanged.
        if (pb != null) {
            publishProgress(20);
        }
        try {
            publishProgress(76);
            updated = "Custom elements";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/Customelements", EC.getClienteventKey(), "Customelements", EventFilePath, serverdatetime);
            Log.i("Customelements-------", "Customelements******");
        } catch (Exception e) {
        }


        try {
            updated = "Youtube";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/youtube", EC.getClienteventKey(), "Youtube", EventFilePath, serverdatetime);
        } catch (Exception e) {
        }

        try {
            updated = "Documents";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/Documents", EC.getClienteventKey(), "Documents", EventFilePath, serverdatetime);
        } catch (Exception e) {
        }
        try {
            publishProgress(80);
            updated = "Custom links";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/customlinks", EC.getClienteventKey(), "CustomLinks", EventFilePath, serverdatetime);
        } catch (Exception e) {
        }
        try {
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/getnewsfeed", EC.getClienteventKey(), "getnewsfeed", EventFilePath, serverdatetime);
        } catch (Exception e) {
        }
        try {
            // This response is saved as Analytics.json.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/Analytics", EC.getClienteventKey(), "Analytics", EventFilePath, serverdatetime);
            Log.i("photoshare---------", "Analytics**********");
        } catch (Exception e) {
        }
        try {
            publishProgress(84);
            updated = "Photosharing";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/photoshare", EC.getClienteventKey(), "photoshare", EventFilePath, serverdatetime);
            Log.i("photoshare---------", "photoshare**********");

        } catch (Exception e) {
        }
        try {
            updated = "theme";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/theme", EC.getClienteventKey(), "theme", EventFilePath, serverdatetime);
            Log.i("theme---------", "theme**********");

        } catch (Exception e) {
        }
        try {
            updated = "CountlyAnalytics";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/CountlyAnalytics", EC.getClienteventKey(), "CountlyAnalytics", EventFilePath, serverdatetime);
            Log.i("CountlyAnalytics---", "CountlyAnalytics**********");

        } catch (Exception e) {
        }
        try {
            updated = "evententitycount";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/evententitycount", EC.getClienteventKey(), "evententitycount", EventFilePath, serverdatetime);
            // For this name the request carries only the eventkey parameter, with no DownloadDate.
            Log.i("evententitycount---", "evententitycount**********");
        } catch (Exception e) {
        }
        try {


            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/MessageCenter/details", EC.getClienteventKey(), "MessageCenter", EventFilePath, serverdatetime);
            Log.i("MessageCenterDetails---", "MessageCenterDetail**********");
        } catch (Exception e) {
        }
        // Inline mode only: 50 is below the 84 already sent, so the bar doesn't move.
        if (pb != null) {
            publishProgress(50);
        }

        try {

            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/Me", EC.getClienteventKey(), "MeModule", EventFilePath, serverdatetime);
            Log.i("Me---------", "Me**********");

        } catch (Exception e) {
        }
        try {
            publishProgress(88);
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/poll/mappings", EC.getClienteventKey(), "PollShowMapping", EventFilePath, serverdatetime);
            Log.i("Me---------", "Me**********");

        } catch (Exception e) {
        }
        try {
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/scan", EC.getClienteventKey(), "scan", EventFilePath, serverdatetime);
            Log.i("scan---------", "scan**********");
        } catch (Exception e) {
        }

        try {

            // Saved as questions.json only when the response has a non-null "Settings" key;
            // otherwise any existing file is kept.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/question/Settings", EC.getClienteventKey(), "questions", EventFilePath, serverdatetime);
            Log.i("questions---------", "questions**********");

        } catch (Exception e) {
        }
        try {
            updated = "Abstracts";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/abstracts", EC.getClienteventKey(), "abstracts", EventFilePath, serverdatetime);
            Log.i("abstracts---------", "abstracts**********");

        } catch (Exception e) {
        }

        try {
            updated = "turnoutnow";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/turnoutnow", EC.getClienteventKey(), "turnoutnow", EventFilePath, serverdatetime);
            Log.i("turnoutnow---------", "turnoutnow**********");

        } catch (Exception e) {
        }

        try {
            updated = "Schedule";
            // Stored as schedulesetting.json, which falls under the same "Settings" check as the
            // questions and presentations feeds.
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/schedule", EC.getClienteventKey(), "schedulesetting", EventFilePath, serverdatetime);
            Log.i("schedule---------", "schedule**********");

        } catch (Exception e) {
        }

        try {
            updated = "Authors";
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "event/authors", EC.getClienteventKey(), "authors", EventFilePath, serverdatetime);
            Log.i("authors---------", "authors**********");

        } catch (Exception e) {
        }

        try {
            readJsonFromUrlUsingHttpConnection(ApplicationClass.EventsUrl + "Event/Quizes", EC.getClienteventKey(), "Quizes", EventFilePath, serverdatetime);
            Log.i("Quizes---------", "Quizes**********");

        } catch (Exception e) {
        }
        // App settings go to a different folder, keyed by the event's client key instead of the
        // client event key, so they sit apart from the event's feed files.
        try {
            String EventFilePathStr = context.getFilesDir() + "/" + EC.getCevClientkey();


            File EventFilePath1 = new File(EventFilePathStr);
            if (!EventFilePath1.exists()) {
                EventFilePath1.mkdirs();

            }
            // The ClientKey parameter is already in this URL; the "AppSettings" name makes
            // readJsonFromUrlUsingHttpConnection leave the URL as given.
            String url1 = ApplicationClass.EventsUrl + "Client/Settings?ClientKey=" + ApplicationClass.ClientKey;

            readJsonFromUrlUsingHttpConnection(url1, EC.getClienteventKey(), "AppSettings", EventFilePath1, serverdatetime);
            Log.i("AppSettings---------", "AppSettings**********");

        } catch (Exception e) {
        }
        // Fetches the server time with 5-second timeouts, much shorter than the feed timeouts; if
        // it fails, the stack trace is printed and the event keeps its old server time.
        HttpURLConnection c = null;
        try {
            publishProgress(92);
            String url = ApplicationClass.EventsUrl + "serverdatetime";

            c = (HttpURLConnection) new URL(url).openConnection();

            c.setRequestMethod("GET");
            c.setRequestProperty("Content-length", "0");
            c.setUseCaches(false);
            c.setAllowUserInteraction(false);
            c.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.connect();
            int statusCode = c.getResponseCode();

            // Only 200 and 201 are read; any other status leaves the server time unchanged.
            switch (statusCode) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader reader = new BufferedReader(new InputStreamReader(c.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }

                    reader.close();
                    // Each line is stored with "\n" appended, so the saved server time ends with a
                    // newline; an empty body is ignored.
                    if (sb.length() != 0) {

                        EC.setServerDateTime(sb.toString());


                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }

        // Sent in both modes, so the circular bar shows 96 before the image step starts.
        publishProgress(96);

        // Inline mode only: 70 is below the 96 just sent, so Math.max keeps the bar at 96.
        if (pb != null) {
            publishProgress(70);
        }


        // Asks the server for images that changed since serverdatetime and hands each one to the
        // image loader; the connection variable c is reused from the server-time request.
        try {
            List<String> arrTemp = new ArrayList<String>();

            c = null;
            if (!TextUtils.isEmpty("")) {
                c = (HttpURLConnection) new URL(ApplicationClass.EventsUrl + "event/ImagesUpdates?eventkey=" + EC.getClienteventKey() + "&ApplicationKey=&DownloadDate=" + URLEncoder.encode(serverdatetime, "UTF-8")).openConnection();
            } else {
                c = (HttpURLConnection) new URL(ApplicationClass.EventsUrl + "event/ImagesUpdates?eventkey=" + EC.getClienteventKey() + "&DownloadDate=" + URLEncoder.encode(serverdatetime, "UTF-8")).openConnection();

            }

            c.setRequestMethod("GET");

            c.setRequestProperty("Content-length", "0");

            c.setUseCaches(false);

            c.setRequestProperty("Authorization", ApplicationClass.BasicAuth);

            c.setAllowUserInteraction(false);

            c.setConnectTimeout(5000);

            c.setReadTimeout(5000);

            c.connect();

            int statusCode = c.getResponseCode();

            // A status other than 200 or 201 returns null instead of ""; onPostExecute doesn't
            // read its argument, so the task finishes the same way in both cases.
            switch (statusCode) {

                case HttpURLConnection.HTTP_OK:

                case HttpURLConnection.HTTP_CREATED:

                    BufferedReader reader = new BufferedReader(new InputStreamReader(c.getInputStream()));

                    StringBuilder sb = new StringBuilder();

                    String line;

                    while ((line = reader.readLine()) != null) {

                        sb.append(line + "\n");

                    }
                    reader.close();


                    // An empty body skips the image loop but still reaches the
                    // publishProgress(100) call below.
                    if (sb.toString().length() != 0) {

                        String responseString = sb.toString();
                        try {

                            // The body is expected to be a JSON array of image path strings; any
                            // other shape throws and lands in the catch below, which skips every
                            // image.
                            JSONArray jsonArray = new JSONArray(responseString);


                            for (int i = 0; i < jsonArray.length(); i++) {
                                arrTemp.add(jsonArray.getString(i));
                                // Backslashes become forward slashes for the URL path, so
                                // "folder\pic.png" is requested as "folder/pic.png".
                                String image = jsonArray.getString(i).replace("\\", "/");
                                String Url = ApplicationClass.EventsUrlImage;
                                try {
                                    // Paths that begin with the client key are loaded from the
                                    // client image base URL; all others come from the event image
                                    // base URL.
                                    if (image.startsWith(ApplicationClass.ClientKey)) {
                                        Url = ApplicationClass.ClientUrlImage;
                                    }

                                    // Each image is loaded in its own try, so one bad image
                                    // doesn't stop the rest. The loop index i and the value 99 are
                                    // passed through to the loader unchanged.
                                    loader.GetImageFromUrl(context, Url, image, i, 99);

                                } catch (Exception e) {

                                }


                            }

                        } catch (Exception e) {
                            // When the array fails to parse, the inline bar still jumps to 100,
                            // and the call just below sends 100 again in both modes.
                            if (pb != null) {
                                publishProgress(100);
                            }
                        }
                    }
                    // Marks the end in dialog mode; in inline mode the call just below sends 100 a
                    // second time, which leaves the bar at 100.
                    publishProgress(100);
                    if (pb != null) {
                        publishProgress(100);
                    }
                    break;

                default:
                    return null;

            }
        } catch (Exception e) {
            // A network or setup failure in the image step still completes the inline bar; in
            // dialog mode the last value shown stays at 96.
            if (pb != null) {
                publishProgress(100);
            }
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
        return "";
    }

    /**
     * Downloads one feed and, if the response passes that feed's check, overwrites
     * "<GetDetails>.json" in EventFilePath. The value of GetDetails chooses both the query
     * parameters and the check. It returns false only when an exception escapes. A non-2xx status,
     * an empty body or a failed check still returns true and leaves any existing file as it was.
     */
    public boolean readJsonFromUrlUsingHttpConnection(String Url, String EventKey, String GetDetails, File EventFilePath, String downloaddate) {

        HttpURLConnection c = null;
        try {
            // Example: GetDetails "Tracks" with the event folder gives
            // <filesDir>/<eventKey>/Tracks.json.
            String eventfilestr = GetDetails + ".json";
            File FileName = new File(EventFilePath, eventfilestr);
            // AppSettings callers pass a full URL, so no parameters are added here. Every other
            // name gets eventkey and, except for evententitycount, an encoded DownloadDate.
            if (!GetDetails.equals("AppSettings")) {
                if (GetDetails.equals("evententitycount")) {
                    Url = Url + "?eventkey=" + EventKey + "";
                } else if (GetDetails.equals("Attendees")) {
                    Url = Url + "?eventkey=" + EventKey + "&DownloadDate=" + URLEncoder.encode(downloaddate, "UTF-8") + "&OnlyUpdates=false";
                } else {
                    Url = Url + "?eventkey=" + EventKey + "&DownloadDate=" + URLEncoder.encode(downloaddate, "UTF-8") + "";
                }
            }
            final URL url = new URL(Url);
            c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            c.setRequestProperty("Content-length", "0");
            c.setUseCaches(false);
            c.setAllowUserInteraction(false);
            c.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
            // 500000 ms is 500 seconds for both connecting and reading, so a stalled feed can hold
            // up the whole background sequence for that long.
            c.setConnectTimeout(500000);
            c.setReadTimeout(500000);
            c.connect();

            int statusCode = c.getResponseCode();

            // The switch has no default, so any other status falls through to return true without
            // writing the file.
            switch (statusCode) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader reader = new BufferedReader(new InputStreamReader(c.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    reader.close();
                    c.disconnect();

                    // An empty body never overwrites the file, so the old cached copy is kept.
                    if (sb.length() != 0) {
                        // Unlike the branches below, this one catches its own JSON and IO errors,
                        // so a bad AppSettings body is logged and the method still returns true.
                        if ((GetDetails.equals("AppSettings"))) {
                            try {
                                JSONObject jsonObject = new JSONObject(sb.toString());
                                // isNull is true when the key is missing or holds JSON null; in
                                // either case the file isn't written.
                                if (!jsonObject.isNull("Settings")) {
                                    FileOutputStream outputStream = new FileOutputStream(FileName, false);
                                    outputStream.write(sb.toString().getBytes());
                                    outputStream.close();
                                    reader.close();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if ((GetDetails.equals("questions"))) {
                            // A body that isn't a JSON object throws here; the outer catch returns
                            // false, and the old file is kept.
                            JSONObject jsonObject = new JSONObject(sb.toString());
                            if (!jsonObject.isNull("Settings")) {
                                FileOutputStream outputStream = new FileOutputStream(FileName, false);
                                outputStream.write(sb.toString().getBytes());
                                outputStream.close();
                                reader.close();
                            }
                        } else if ((GetDetails.equals("schedulesetting"))) {
                            JSONObject jsonObject = new JSONObject(sb.toString());
                            if (!jsonObject.isNull("Settings")) {
                                FileOutputStream outputStream = new FileOutputStream(FileName, false);
                                outputStream.write(sb.toString().getBytes());
                                outputStream.close();
                                reader.close();
                            }
                        } else if ((GetDetails.equals("presentations"))) {
                            JSONObject jsonObject = new JSONObject(sb.toString());
                            if (!jsonObject.isNull("Settings")) {
                                FileOutputStream outputStream = new FileOutputStream(FileName, false);
                                outputStream.write(sb.toString().getBytes());
                                outputStream.close();
                                reader.close();
                            }
                        } else if ((GetDetails.equals("ACSWinners"))) {
                            // Both levels must pass. First, Result.IsSuccess must be true. Then
                            // either Status equals OVERWRITE_DATA (case ignored), which writes the
                            // file even when the list is empty, or Winners must hold at least one
                            // entry. A success with an empty Winners list and no overwrite status
                            // keeps the old file.
                            JSONObject jObject = new JSONObject(sb.toString());
                            if (jObject.has("Result") && !jObject.isNull("Result") && jObject.getJSONObject("Result").has("IsSuccess") && jObject.getJSONObject("Result").getBoolean("IsSuccess")) {
                                if (jObject.getJSONObject("Result").has("Status") && !jObject.getJSONObject("Result").isNull("Status") && jObject.getJSONObject("Result").getString("Status").equalsIgnoreCase("OVERWRITE_DATA")) {
                                    FileOutputStream outputStream = new FileOutputStream(FileName, false);
                                    outputStream.write(sb.toString().getBytes());
                                    outputStream.close();
                                    reader.close();
                                } else if (jObject.has("Winners") && !jObject.isNull("Winners")) {
                                    if (jObject.getJSONArray("Winners").length() > 0) {
                                        FileOutputStream outputStream = new FileOutputStream(FileName, false);
                                        outputStream.write(sb.toString().getBytes());
                                        outputStream.close();
                                        reader.close();
                                    }
                                }
                            }
                        } else if ((GetDetails.equals("UniProSupplierSchedules")) || (GetDetails.equals("UniProMemberSchedules"))) {
                            // Same rule as ACSWinners, but the list checked is "Schedules", and
                            // one branch serves both the supplier and the member schedule feeds.
                            JSONObject jObject = new JSONObject(sb.toString());
                            if (jObject.has("Result") && !jObject.isNull("Result") && jObject.getJSONObject("Result").has("IsSuccess") && jObject.getJSONObject("Result").getBoolean("IsSuccess")) {
                                if (jObject.getJSONObject("Result").has("Status") && !jObject.getJSONObject("Result").isNull("Status") && jObject.getJSONObject("Result").getString("Status").equalsIgnoreCase("OVERWRITE_DATA")) {
                                    FileOutputStream outputStream = new FileOutputStream(FileName, false);
                                    outputStream.write(sb.toString().getBytes());
                                    outputStream.close();
                                    reader.close();
                                } else if (jObject.has("Schedules") && !jObject.isNull("Schedules")) {
                                    if (jObject.getJSONArray("Schedules").length() > 0) {
                                        FileOutputStream outputStream = new FileOutputStream(FileName, false);
                                        outputStream.write(sb.toString().getBytes());
                                        outputStream.close();
                                        reader.close();
                                    }
                                }
                            }
                        } else if ((GetDetails.equals("Instagram"))) {
                            // Written only when InstagramDetails is present and not null.
                            JSONObject i_object = new JSONObject(sb.toString());
                            if (!i_object.isNull("InstagramDetails")) {
                                FileOutputStream outputStream = new FileOutputStream(FileName, false);
                                outputStream.write(sb.toString().getBytes());
                                outputStream.close();
                                reader.close();
                            }
                        } else if ((GetDetails.equals("UserActivityType"))) {
                            // getJSONArray throws when ActivityTypes is missing, which makes the
                            // method return false. An empty array or a null first element leaves
                            // the old file in place.
                            JSONObject jaobject = new JSONObject(sb.toString());
                            if (!(jaobject.getJSONArray("ActivityTypes")).isNull(0) && (jaobject.getJSONArray("ActivityTypes").length() != 0)) {
                                FileOutputStream outputStream = new FileOutputStream(FileName, false);
                                outputStream.write(sb.toString().getBytes());
                                outputStream.close();
                                reader.close();
                            }
                        } else {
                            // Every name without its own rule, such as Tracks or Menu, is saved
                            // exactly as received, replacing the old file.
                            FileOutputStream outputStream = new FileOutputStream(FileName, false);
                            outputStream.write(sb.toString().getBytes());
                            outputStream.close();
                            reader.close();
                        }
                    }
                    break;

            }
        } catch (Exception e) {
            // Any parse, IO or network failure ends here. The connection is still closed in
            // finally, and a file that was already opened may have been truncated before the
            // error.
            e.printStackTrace();
            return false;
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
        return true;
    }

    /**
     * Runs on the main thread for every publishProgress call, and clears InterActiveSingleton on
     * each update.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        InterActiveSingleton._instance = null;
        if (pb != null) {
            // Math.max keeps the inline bar from moving backward. The 10, 20, 50 and 70 values
            // sent only in inline mode never lower it, while the dialog bar takes every value as
            // sent.
            pb.setProgress(Math.max(pb.getProgress(), values[0]));
        } else if (mRateTextCircularProgressBar != null) {
            mRateTextCircularProgressBar.setProgress(values[0]);
            mRateTextCircularProgressBar.invalidate();

        }
    }

    /**
     * Runs on the main thread after doInBackground, whatever it returned. It hides the progress
     * UI, clears the bitmap cache maps and resets the static holders, then parses the event again,
     * refreshes the banner list and finally notifies the callback.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The inline bar is hidden rather than removed, so the caller's layout keeps its space.
        if (pb != null) {
            pb.setVisibility(View.INVISIBLE);
        }

        // Dismissing is guarded because the dialog's window may no longer be attached by now; a
        // failure is only logged.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mRateTextCircularProgressBar != null) {
            mRateTextCircularProgressBar.setVisibility(View.GONE);
        }
        try {
            ((ApplicationClass) context.getApplicationContext()).CeateBitmapCacheMaps().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each of these static holders is set to null once the new files are on disk, so none of
        // them keeps the data loaded before this update.
        InterActiveSingleton._instance = null;
        Theme.ThemeObject = null;
        AbstractModuleSingleton.abs_instance = null;
        ApplicationSettingClass.isUpdateAvailable = false;
        ApplicationSettings.AppSetting = null;
        ListCountSingleton._instance = null;

        MessageCenterSettingClass.obj_MessageSetting = null;

        AuthorSingletonClass.obj_author = null;
        MenuNameValueSingleton.menu_object = null;
        ActivityClassSingleton.act_instance = null;
        MyFavoriteSingleClass.inc_myFavorite = null;
        SingletonObjects.object = null;
        // A parsing or banner-update failure is swallowed, so the callback below is still called.
        try {
            EventsDataParser parser = new EventsDataParser(context);
            parser.parseEvent(EC);
            NetworkCheck.UpdateBannerList(context, EC.getClienteventKey());
        } catch (Exception e) {

        }
        // Called last, after parsing has been tried, so the callback runs after the parser and the
        // banner update.
        Autoupdate.onAutoupdateFinished();
    }


    /**
     * Lets the caller react when the update finishes; it is called once per task, from
     * onPostExecute, on the main thread.
     */
    public interface AutoupdateSuccessCallback {
        void onAutoupdateFinished();
    }


}
