package com.valdatix.ndia2018;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import com.valdatix.apptask.DownloadUpdateListener;
import com.valdatix.fragments.MenuClickListener;
import com.valdatix.fragments.WebViewActivity;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.valdatix.messagecenter.PubnubService;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.MemoryCache;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;

public class MainFragmentsContainerActivity extends FragmentActivity implements DownloadUpdateListener {

    public static MainFragmentsContainerActivity mActivity;
    ApplicationResource AppRes = null;
    final Handler handler = new Handler();
    String ekey = null;
    Runnable runnable = null;
    int i = 0;
    long t = 500;
    HashMap<String, String> timeIntervalHash = new HashMap<String, String>();
    int ImagePos = 0;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    boolean isDisplayRandonSponsors = false;
    SubscribeCallback subListener = null;

    //*************** Rotate the sponsor banners, read from files and kept in a MemoryCache *****************************
    public void DisplayBanner(final ImageView banner) {
        // ****reload the banner time intervals
        try {
            // The map is cleared before being replaced. If the lookup throws, the map stays empty
            // and every sponsor falls back to the 3000 ms interval.
            timeIntervalHash.clear();
            timeIntervalHash = ((ApplicationClass) getApplication())
                    .getBannerTimeHash();
        } catch (Exception e) {
        }
        final MemoryCache BannerCache = ((ApplicationClass) getApplication())
                .CeateBitmapCache();
        // The powered-by banner shows only when both sponsor lists are empty and the flag is set.
        // With empty lists and no flag, the else branch ends up hiding the banner.
        if (((ApplicationClass) getApplication()).getSponsersImagePathList()
                .size() == 0 &&
                ((ApplicationClass) getApplication()).getSponsersKeyPathList().size() == 0
                && ((ApplicationClass) getApplication()).isValdatixFlagBanner()) {
            Bitmap image_poweredbyavodigy = BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);

            /*************** Resize the banner to the screen ***************/
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // If resizing fails, the drawable is set unscaled as the background instead.
                NetworkCheck.getSponsorsBannerWidth(image_poweredbyavodigy, metrics, banner);
            } catch (Exception e) {
                banner.setBackgroundResource(R.drawable.poweredbyavodigy);
            }
            /********************************************/

            if (((ApplicationClass) getApplication()).isSSP_DisplayProfilePageOnBanner()) {
                banner.setClickable(true);
                banner.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(MainFragmentsContainerActivity.this, AboutUs.class);
                        i.putExtra("ekey", ((ApplicationClass) getApplication()).getCurrentEventKey());
                        i.putExtra("Name", "Valdatix");
                        // CLEAR_TOP with SINGLE_TOP reuses an existing AboutUs instance and closes
                        // any activities above it, instead of stacking another copy.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                    }
                });
            } else {
                banner.setClickable(false);
            }
        } else {
            // for sponsers profile
            if (((ApplicationClass) getApplication()).isSSP_DisplayProfilePageOnBanner()) {
                banner.setClickable(true);
                banner.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (((ApplicationClass) getApplication())
                                .getSponsersImagePathList().size() > 0
                                && ((ApplicationClass) getApplication())
                                .getSponsersKeyPathList().size() >= 0) {
                            /******************************
                             *Countly Analytics for logs
                             */
                            try {
                                // Analytics failures are swallowed so they never block the click
                                // navigation.
                                countlyAnalytics.sendEventData(menuobject.getMenuName("SponsorTypeList", "Sponsors"),
                                        getResources().getString(R.string.action_sponsor_banner),
                                        ((ApplicationClass) getApplication()).getSponsersNameList().get(ImagePos),
                                        ((ApplicationClass) getApplication())
                                                .getSponsersKeyPathList().get(ImagePos), null);
                            } catch (Exception e) {

                            }
                            // Click action 0 opens the sponsor's profile and 1 opens the action
                            // value as a URL in the web view. Any other value does nothing.
                            if (((Integer) ((ApplicationClass) getApplication()).getBannerClickActionList().get(ImagePos)) == 0) {
                                Fragment obj = new SponsersInfo();
                                Bundle args = new Bundle();
                                args.putString("SponserFlag", "mainmenu");
                                args.putString("sponsers_key", ((ApplicationClass) getApplication()).getSponsersKeyPathList().get(ImagePos));
                                obj.setArguments(args);
                                pushFragments(obj, true, true, false);
                            } else if (((Integer) ((ApplicationClass) getApplication()).getBannerClickActionList().get(ImagePos)) == 1) {
                                String url = "";
                                // A null action value opens the web view with an empty URL.
                                if (((ApplicationClass) getApplication()).getBannerActionValueList().get(ImagePos) != null) {
                                    url = ((ApplicationClass) getApplication()).getBannerActionValueList().get(ImagePos);
                                }
                                Fragment obj = new WebViewActivity();
                                Bundle args = new Bundle();
                                args.putString("url", url);
                                args.putString("EventWeb", "1");
                                args.putString("Name", "");
                                obj.setArguments(args);
                                pushFragments(obj, true, true, false);
                            }
                        }
                    }
                });
            } else {
                banner.setClickable(false);
            }

            if (((ApplicationClass) getApplication())
                    .getSponsersKeyPathList().size() >= 1 &&
                    ((ApplicationClass) getApplication())
                            .getSponsersImagePathList().size() >= 1) {
                if (isDisplayRandonSponsors) {
                    int min = 0;
                    int max = ((ApplicationClass) getApplication())
                            .getSponsersImagePathList().size();
                    // The random start runs from 0 to size inclusive. The value equal to size is
                    // out of range and is wrapped to 0 below.
                    int randomNum = min + (int) (Math.random() * ((max - min) + 1));
                    i = randomNum;
                    if (i >= ((ApplicationClass) getApplication()).getSponsersImagePathList().size()) {
                        i = 0;
                    }
                }
                runnable = new Runnable() {
                    public void run() {

                        // Cache keys are the image index as a string. A cached bitmap is shown as
                        // is, with no file decode or rescaling.
                        if (BannerCache.get("" + i) == null) {
                            Log.i("from file=", "");
                            if (((ApplicationClass) getApplication())
                                    .getSponsersImagePathList().size() > 0
                                    && ((ApplicationClass) getApplication())
                                    .getSponsersKeyPathList().size() >= 0) {
                                // Each image path is resolved against the app's private files
                                // directory.
                                Bitmap bmp;
                                if (((ApplicationClass) getApplication())
                                        .getSponsersImagePathList().size() > 0) {
                                    try {
                                        File imgFile = new File(
                                                getApplicationContext()
                                                        .getFilesDir().toString(),
                                                ((ApplicationClass) getApplication())
                                                        .getSponsersImagePathList()
                                                        .get(i));
                                        bmp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                                        DisplayMetrics dimension = new DisplayMetrics();
                                        DisplayMetrics metrics = new DisplayMetrics();
                                        try {
                                            getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                            float width = metrics.widthPixels;
                                            if (ApplicationClass.isTablet) {
                                                //** On tablets the banner takes two thirds
                                                //** of the screen width, less 40 px.
                                                width = metrics.widthPixels;
                                                // Tablet banners use two thirds of the screen width
                                                // less 40 px. The integer division runs first, so
                                                // 1200 px gives 400 * 2 = 800, then 760.
                                                width = (metrics.widthPixels / 3) * 2;
                                                width = width - 40;
                                            }
                                            float height = metrics.heightPixels;
                                            BitmapDrawable bmd = new BitmapDrawable(getResources(),
                                                    bmp);
                                            // Keep the image's aspect ratio, at most half the screen height.
                                            float imagewidth = bmd.getBitmap().getWidth();
                                            float imHeight = bmd.getBitmap().getHeight();
                                            float ratio = imHeight / imagewidth;
                                            float desiredHeight = ratio * width;
                                            // The scaled height keeps the image's aspect ratio but
                                            // is capped at half the screen height. For example, a
                                            // 600x200 image at width 760 has ratio 0.333 and wants
                                            // 253.3 px. Against a 1920 px screen the cap is 960,
                                            // so 253 is kept.
                                            int newHeight = (int) (desiredHeight > (height / 2) ? (
                                                    height / 2) : desiredHeight);
                                            // This adds 2 * ratio px and truncates again. With
                                            // ratio 0.333, 253 + 0.67 stays 253; a ratio of 1 or
                                            // more adds at least 2 px.
                                            newHeight = (int) (newHeight + ratio * 2);
                                            Bitmap bualeScaledBitmap = Bitmap
                                                    .createScaledBitmap(
                                                            bmp,
                                                            (int) (width),
                                                            newHeight,
                                                            true);
                                            BitmapDrawable bmResized = new BitmapDrawable(getResources(),
                                                    bualeScaledBitmap);


                                            // Only the scaled bitmap is cached, so later rounds
                                            // skip both the decode and the resize.
                                            BannerCache.put("" + i, bualeScaledBitmap);
                                            Log.i(BannerCache.get("" + i)
                                                    + "---------%%----------#"
                                                    + i, "");
                                            banner.setImageBitmap(bualeScaledBitmap);

                                        } catch (OutOfMemoryError e) {
                                        } catch (Exception e) {
                                        }
                                    } catch (Exception e) {
                                    }
                                    // ImagePos is taken before i advances, so click handling and
                                    // analytics refer to the image now on screen.
                                    ImagePos = i;
                                    try {
                                        // Each sponsor's display time comes from the interval map,
                                        // keyed by sponsor key. A missing key gives parseLong a
                                        // null, and that or a non-numeric value falls back to 3000
                                        // ms.
                                        t = Long.parseLong(timeIntervalHash
                                                .get(((ApplicationClass) getApplication())
                                                        .getSponsersKeyPathList()
                                                        .get(i)));
                                    } catch (Exception e) {
                                        t = 3000;
                                    }
                                    i++;
                                    // After the last image the index wraps back to 0.
                                    if (i > ((ApplicationClass) getApplication())
                                            .getSponsersImagePathList().size() - 1) {
                                        i = 0;
                                        ImagePos = i;
                                    }

                                }
                            } else {
                                // With no image paths the banner is hidden and the runnable is not
                                // re-posted.
                                banner.setVisibility(View.GONE);
                            }
                        } else {
                            banner.setImageBitmap(BannerCache
                                    .get("" + i));
                            ImagePos = i;
                            try {
                                t = Long.parseLong(timeIntervalHash
                                        .get(((ApplicationClass) getApplication())
                                                .getSponsersKeyPathList()
                                                .get(i)));
                            } catch (Exception e) {
                                t = 3000;
                            }
                            i++;
                            if (i > ((ApplicationClass) getApplication())
                                    .getSponsersImagePathList().size() - 1) {
                                i = 0;
                            }
                        }
                        // Whichever branch ran, t now holds the current sponsor's interval, so the
                        // next image is shown after that many milliseconds.
                        handler.postDelayed(this, t);
                    }
                };

                // Only the first pass runs on a new thread. Every later pass is re-posted to the
                // handler with the delay t, so the rotation continues until cancelBanner removes
                // it.
                new Thread(runnable).start();

            } else {
                // There is nothing to rotate unless both the key list and the image list hold at
                // least one entry.
                banner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This removes any pending rotation posts and drops the shared banner cache, so nothing keeps
     * posting to this activity after it is destroyed.
     */
    public void cancelBanner() {
        try {
            if (runnable != null) {
                handler.removeCallbacks(runnable, null);
            }
        } catch (Exception e) {
        }
        ((ApplicationClass) getApplication()).BannerCache = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelBanner();
    }

    public void noNetWorkMes() {
        Toast toast = Toast.makeText(this,
                AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                        + AppRes.getValue("APP.NoNetworkMessage",
                        "No network avalible"),
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final int MY_PERMISSIONS_REQUEST_CAMERA = 11;
        // The camera request uses code 11. An empty result array means the request was cancelled,
        // and nothing happens.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once permission is granted, the QR scanner opens straight away.
                new MenuClickListener(this, getMenuList(), ekey).goToQRscanner();
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            return;
        }
    }

    /******************************************
     * Message Center Methods
     */
    public void getMsgCountUpdate() {
        try {
            String MemProfKey = null;
            /************
             * Check whether the message center is enabled for this member
             */
            MemProfKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey);

            MeetingCaddiesSQLiteQueries mysql = new MeetingCaddiesSQLiteQueries();
            // The message center is used only when this status is 1 and the client is registered.
            int stasud = mysql.get_message_center_status(DatabaseManager.getInstance().openDatabase(), ekey, MemProfKey);
            DatabaseManager.getInstance().closeDatabase();


            if (writeRegistrationData.checkPreferencesClientRegister(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey) == true && stasud == 1) {
                /**
                 * Create an instance of PNConfiguration, to hold the
                 * initialization information
                 */
                PNConfiguration pnConfiguration = new PNConfiguration();
                pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(this, ekey));
                pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(this, ekey));
                /**
                 * No heartbeat notifications
                 */
                pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);

                PubNub mMessageCenter = new PubNub(pnConfiguration);

                Intent intent = new Intent(this, PubnubService.class);
                // The service is stopped before being started so it always restarts with the
                // current registration.
                this.stopService(intent);
                this.startService(intent);

                // A new PubNub client is built on every call from the keys stored for this event.
                subscribe(MemProfKey, mMessageCenter);


            }

        } catch (Exception e) {
        }
    }

    public void subscribe(String MemberProfileKey, PubNub mMessageCenter) {
        MeetingCaddiesSQLiteQueries mysql = new MeetingCaddiesSQLiteQueries();
        List<String> channel = mysql.get_chat_group_keys_list(DatabaseManager.getInstance().openDatabase(), ekey,
                writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey));
        DatabaseManager.getInstance().closeDatabase();

        //Now unsubscribe
        mMessageCenter.unsubscribeAll();

        subListener = null;
        subListener = new SubscribeCallback() {
            @Override
            public void status(PubNub pubnub, PNStatus status) {

            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult pnPresenceEventResult) {

            }

            @Override
            public void message(PubNub pubnub, PNMessageResult pnMessageResult) {
                // PubNub delivers messages off the UI thread. The count update is posted to the UI
                // thread because it touches views.
                if (MainFragmentsContainerActivity.this != null)
                    MainFragmentsContainerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupMessageCenterCount();
                        }
                    });
            }
        };
        //Now add new
        mMessageCenter.addListener(subListener);

        // Every channel name is a key with the event key appended. The event registration channel
        // comes first, then one per chat group; a null group list leaves only the event channel.
        List<String> channelMapList = new ArrayList<String>();
        final String eventchannel = writeRegistrationData.getEventRegistrationKey(MainFragmentsContainerActivity.this, ekey);
        channelMapList.add(eventchannel + ekey);
        if (channel != null) {
            for (String channels : channel) {
                channelMapList.add(channels + ekey);
            }
        }
        try {
            mMessageCenter.subscribe()
                    .channels(channelMapList)
                    .execute();

        } catch (Exception e1) {

        }

    }

    /**
     * This downloads the profile image, if any, then signs the user up with Parse and on success
     * pushes the given fragment.
     */
    private class GetParseImageFile extends AsyncTask<String, Void, byte[]> {
        String useranme;
        String pass;
        String firstName;
        String lastName;
        String nickName;
        String image;
        ProgressDialog pd = null;
        Fragment fragment = null;

        public GetParseImageFile(String username, String pass, String firstName, String lastName, String nickName, String image, Fragment fragment, ProgressDialog progressD) {
            this.useranme = username;
            this.pass = pass;
            this.firstName = firstName;
            this.lastName = lastName;
            this.nickName = nickName;
            this.image = image;
            this.fragment = fragment;
            this.pd = progressD;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A dialog passed in by the caller is reused, and a new one is shown only when none
            // was given.
            if (pd == null) {
                pd = new ProgressDialog(
                        MainFragmentsContainerActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
                pd.setMessage("Please wait..");
                pd.show();
            }
        }

        @Override
        protected byte[] doInBackground(String... arg0) {
            try {
                InputStream input;
                byte[] imageAsBytes = null;

                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = 1;


                try {

                    if (NetworkCheck.nullCheck(image)) {
                        String imagePath = image;
                        // Backslashes in the stored path become forward slashes so it can be
                        // appended to the base URL given as the first argument.
                        if (imagePath.indexOf("\\") > -1) {
                            imagePath = imagePath.replace("\\", "/");
                        }
                        // A non-200 response yields a null stream. Decoding then gives no bitmap,
                        // the outer catch returns null, and sign-up proceeds without a picture.
                        input = getHttpConnection(arg0[0] + imagePath);
                        Bitmap imgpath = BitmapFactory.decodeStream(input, null, opt);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The image is re-encoded as PNG. PNG is lossless, so the quality value of
                        // 100 has no effect.
                        imgpath.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        input.close();
                        imageAsBytes = stream.toByteArray();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This is null when no image path was given.
                return imageAsBytes;
            } catch (Exception r) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(byte[] result) {

            try {
                ParseUser user = new ParseUser();

                /***** Parse user registration *******/


                String pass = NetworkCheck.getParsePassword(MainFragmentsContainerActivity.this, this.pass);
                // The condition is always false, so the username is always stored lowercase.
                if (!TextUtils.isEmpty("")) {
                    user.setUsername(this.useranme);
                    user.setPassword(pass);

                } else {
                    user.setUsername(this.useranme.toLowerCase());
                    user.setPassword(pass);

                }
                // The display name is the nickname when present, otherwise "first last".
                if (NetworkCheck.nullCheck(this.nickName)) {
                    user.put(Constants.PARSE_USER_DISPNAME, this.nickName);
                } else {
                    user.put(Constants.PARSE_USER_DISPNAME, (this.firstName + " " + this.lastName));
                }
                user.put(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey.toLowerCase());
                user.put(Constants.PARSE_USER_FNAME, this.firstName);
                user.put(Constants.PARSE_USER_LNAME, this.lastName);

                if (result != null) {

                    // The same bytes are saved both as the profile picture and as the thumbnail.
                    ParseFile avtar = new ParseFile("file.png", result);
                    avtar.save();
                    ParseFile avtar_thumb = new ParseFile("file.png", result);
                    avtar_thumb.save();

                    user.put(Constants.PARSE_USER_PROFPIC, avtar);
                    user.put(Constants.PARSE_USER_PROFTHUMB, avtar_thumb);
                }
                // The dialog is dismissed on both outcomes. Success navigates through the static
                // mActivity, and failure shows a message to contact the planner.
                user.signUpInBackground(new SignUpCallback() {
                    public void done(ParseException arg0) {
                        if (arg0 == null) {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            mActivity.pushFragments(fragment, true, true, true);
                        } else {
                            if (pd != null) {
                                pd.dismiss();
                            }

                            Log.i("------------->", arg0.getMessage());
                            showDialog("Please contact Event Planer to check Event Feed Keys.");

                        }
                    }
                });
            } catch (Exception e) {
                // Any failure while building the user still dismisses the dialog.
                try {
                    if (pd != null) {
                        pd.dismiss();
                    }
                } catch (Exception eee) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                }
            }
        }

        private InputStream getHttpConnection(String urlString)
                throws IOException {

            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();

            try {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                // Every image request carries the app's Basic authorization header.
                httpConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                httpConnection.connect();

                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }
    }

    public interface OnBackPressedListener {

        public void doBack();

    }


}
