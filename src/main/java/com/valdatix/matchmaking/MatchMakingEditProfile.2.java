package com.valdatix.matchmaking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.valdatix.messagecenter.PubnubService;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SyncSchedulesOnLogInAsyncTask;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.photoshare.Constants;
import com.valdatix.signin.UserProfileConstants;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Fragment that loads the signed-in user's profile from the events service, stores it locally, and
 * then logs the user in to Parse or creates the Parse account.
 */
public class MatchMakingEditProfile extends MatchMakingBaseFragment {

    ApplicationResource AppResource = null;
    boolean isPhotoActivity = false;
    /**
     * Must be set before showDialoug runs, because the button colours are read from it without a
     * null check.
     */
    Theme thm = null;
    /**
     * *************Dialoug Box*********************
     */
    public void showDialoug(String messsage) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogButton.setText("Ok");
        dialogButton.requestFocus();
        Button dialogButton2 = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialogButton.setTextColor(thm.getHeaderBackColor());
        dialogButton2.setTextColor(thm.getHeaderBackColor());
        dialogButton2.setVisibility(View.GONE);
        dialogButton2.setText("Cancel");
        dialogButton2.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) dialog.findViewById(android.support.v4.R.id.title);
        TextView tv = (TextView) dialog.findViewById(R.id.message);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("Alert");
        tv.setText(messsage);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the profile in the background. onPostExecute then saves it, signs in or signs up to
     * Parse, restarts the message service and starts the schedule sync, in that order.
     */
    public class SaveDataAfterLogin extends AsyncTask<Void, Void, String> {
        Context context = null;
        ProgressDialog pd = null;
        String mPassword = "";

        public SaveDataAfterLogin(Context context, ProgressDialog pd, String mPassword) {
            this.context = context;
            this.pd = pd;
            this.mPassword = mPassword;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The result is null only when the request threw. A non-2xx status gives an empty
            // string, which still enters this branch, fails JSON parsing and lands in the catch
            // below.
            if (result != null) {
                JSONArray jsnAp = null;
                try {
                    jsnAp = new JSONObject(result).getJSONArray("Profiles");
                    if (jsnAp != null) {
                        JSONObject jrr = null;
                        // Only the first profile is used. An empty array throws and is handled by
                        // the outer catch.
                        jrr = jsnAp.getJSONObject(0);
                        if (jrr != null) {
                            String txtEmailId = "";
                            String txtName = "";
                            String txtCompany = "";
                            String txtPosition = "";
                            String txtPhone = "";
                            String clientKey = "";
                            String txtUserName = "";

                            // Each field stays "" when absent. A JSONException keeps whatever
                            // fields were read before it.
                            try {
                                if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.Email))
                                    txtEmailId = jrr.getString(UserProfileConstants.Email);
                                if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.FirstName)) {
                                    txtName = jrr.getString(UserProfileConstants.FirstName);
                                    if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.LastName))
                                        txtName = txtName + " " + jrr.getString(UserProfileConstants.LastName);
                                }
                                if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.Employer))
                                    txtCompany = jrr.getString(UserProfileConstants.Employer);
                                if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.Title))
                                    txtPosition = jrr.getString(UserProfileConstants.Title);
                                if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.Phone))
                                    txtPhone = jrr.getString(UserProfileConstants.Phone);
                                if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.ClientKEY))
                                    clientKey = jrr.getString(UserProfileConstants.ClientKEY).toLowerCase();
                                if (NetworkCheck.nullCheckWithField(jrr, UserProfileConstants.UserName))
                                    txtUserName = jrr.getString(UserProfileConstants.UserName);
                            } catch (JSONException je) {
                            }
                            // The last four values are read without null checks. A missing key
                            // throws here, which skips the Parse step and goes to the outer catch.
                            writeRegistrationData.saveRegisterData(getActivity(),
                                    clientKey,
                                    txtName,
                                    txtCompany,
                                    txtEmailId,
                                    txtPhone,
                                    txtPosition,
                                    txtUserName,
                                    mPassword,
                                    jrr.getString(UserProfileConstants.ProfileImage),
                                    jrr.getString(UserProfileConstants.FirstName),
                                    jrr.getString(UserProfileConstants.LastName),
                                    jrr.getString(UserProfileConstants.NickName));


                            // The Parse step runs only for the photo flow or when the client
                            // registration check passes.
                            if (isPhotoActivity || writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                                ParseQuery<ParseUser> query = ParseUser.getQuery();
                                query.whereExists(Constants.PARSE_USER_UNAME);
                                // The username is matched lowercased, the same form
                                // GetParseImageFile uses when it signs the user up.
                                query.whereEqualTo(Constants.PARSE_USER_UNAME, jrr.getString(UserProfileConstants.UserName).toLowerCase());
                                query.whereEqualTo(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey);
                                // count() queries Parse synchronously. A match means the account
                                // exists, so the user is logged in. Otherwise GetParseImageFile
                                // creates the account.
                                if (query.count() > 0) {
                                    try {
                                        ParseUser.logInInBackground(jrr.getString(UserProfileConstants.UserName).toLowerCase(), mPassword, new LogInCallback() {
                                            public void done(ParseUser parseuser, ParseException e) {
                                                if (parseuser != null) {
                                                    Log.i("------------>", "");
                                                    // The progress dialog is closed on both outcomes.
                                                    // Only a successful login reports back to the photo
                                                    // flow.
                                                    if (pd != null)
                                                        pd.dismiss();
                                                    if (isPhotoActivity) {
                                                        setResultBack(true);
                                                    }
                                                } else {
                                                    if (pd != null)
                                                        pd.dismiss();
                                                    Log.i("------------>", "");
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        Log.i("------------->", e.getMessage());
                                    }
                                } else {
                                    new GetParseImageFile(jrr, pd, mPassword).execute(ApplicationClass.ProfileImageDownloadBaseUrl);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any failure in the profile or Parse step still closes the dialog. For the
                    // photo flow it still reports success through setResultBack(true).
                    if (pd != null)
                        pd.dismiss();
                    if (isPhotoActivity) {
                        setResultBack(true);
                    }
                    ex.printStackTrace();
                }

                // This runs whether or not the profile step succeeded. The service is restarted
                // only for a registered client whose message-center status is 1.
                try {
                    ApplicationClass cls = ((ApplicationClass) (getActivity()).getApplication());
                    String event_key = cls.getCurrentEventKey();
                    if (NetworkCheck.nullCheck(event_key)) {
                        MeetingCaddiesSQLiteQueries queries = new MeetingCaddiesSQLiteQueries();
                        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
                        int isRoamingActive = queries.get_message_center_status(database, event_key, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey));
                        DatabaseManager.getInstance().closeDatabase();
                        if (writeRegistrationData.checkPreferencesClientRegister(context, ApplicationClass.ClientKey) && isRoamingActive == 1) {
                            Intent intent = new Intent(context, PubnubService.class);
                            // Stopping first makes an already running service start again as a new
                            // instance instead of being left as it is.
                            getActivity().stopService(intent);
                            getActivity().startService(intent);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    String event_key = null;
                    ApplicationClass cls = ((ApplicationClass) (getActivity()).getApplication());
                    event_key = cls.getCurrentEventKey();
                    if (NetworkCheck.nullCheck(event_key)) {
                        // syncOnLogInUrl must already end with "?" or "&". For example, event "E1"
                        // and profile "P1" append "EventKey=E1&UserProfileKey=P1".
                        String syncUrl = ApplicationClass.syncOnLogInUrl + "EventKey=" + event_key + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);
                        new SyncSchedulesOnLogInAsyncTask(context, false).execute(syncUrl);
                    }
                } catch (Exception ex) {
                }
            } else {
                // A null result means the request failed or timed out, so the connection-timeout
                // message is shown.
                if (pd != null && pd.isShowing())
                    pd.dismiss();

                showMessage(AppResource.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" + AppResource.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // EventsUrl must end with "/". For example, client key "ABC" gives
                // "...Event/UserProfile?ClientKey=abc&UserProfileKEY=<stored key>".
                String url = ApplicationClass.EventsUrl + "Event/UserProfile?ClientKey=" + ApplicationClass.ClientKey.toLowerCase() + "&UserProfileKEY=" +
                        writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-length", "0");
                urlConnection.setUseCaches(false);
                urlConnection.setAllowUserInteraction(false);
                // 30000 ms means up to 30 s to connect and up to 30 s between reads.
                urlConnection.setConnectTimeout(30000);
                urlConnection.setReadTimeout(30000);
                urlConnection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                urlConnection.connect();
                StringBuilder sb = new StringBuilder();
                int response = urlConnection.getResponseCode();
                // The body is read only for 200 and 201. Any other status returns "", not null.
                switch (response) {
                    case HttpURLConnection.HTTP_CREATED:
                    case HttpURLConnection.HTTP_OK:
                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        String line = "";
                        // readLine drops line breaks, so lines are joined with no separator. JSON
                        // is not affected by this.
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                        break;
                }
                return sb.toString();
            } catch (Exception ex) {
                return null;
            }
        }

    }

    /**
     * Downloads the profile image and then signs up a new Parse user carrying the profile fields
     * and, if the download worked, the picture.
     */
    private class GetParseImageFile extends AsyncTask<String, Void, byte[]> {
        JSONObject valueJson = null;
        ProgressDialog pd = null;
        String mPassword = "";

        public GetParseImageFile(JSONObject value, ProgressDialog pd1, String password) {
            valueJson = value;
            pd = pd1;
            mPassword = password;
        }

        @Override
        protected byte[] doInBackground(String... imageUrl) {
            try {
                InputStream in = null;
                byte[] byteArray = null;
                Bitmap bitPhoto = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes the image at full resolution.
                options.inSampleSize = 1;
                try {
                    // With no image path, byteArray stays null and the user is signed up without a
                    // picture.
                    if (NetworkCheck.nullCheck(valueJson.getString(UserProfileConstants.ProfileImage))) {
                        // Backslashes become slashes so a stored path such as "img\a.png" forms
                        // the URL path "img/a.png".
                        String filePhoto = valueJson.getString(UserProfileConstants.ProfileImage).replace("\\", "/");
                        in = getHttpConnection(imageUrl[0] + filePhoto);
                        // A non-200 response gives a null stream, and the resulting failure is
                        // caught by the outer handler, which returns null, so sign-up still goes
                        // ahead without a picture.
                        bitPhoto = BitmapFactory.decodeStream(in, null, options);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 has no effect.
                        bitPhoto.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        in.close();
                        byteArray = stream.toByteArray();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return byteArray;
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(byte[] result) {
            try {
                ParseUser user = new ParseUser();
                String parsePassword = NetworkCheck.getParsePassword(getActivity(), mPassword);
                if (!TextUtils.isEmpty("")) {
                    user.setUsername(valueJson.getString(UserProfileConstants.UserName));
                    user.setPassword(parsePassword);
                } else {
                    user.setUsername(valueJson.getString(UserProfileConstants.UserName).toLowerCase());
                    user.setPassword(parsePassword);
                }

                // The display name is the nickname if one is present, otherwise "First Last".
                if (NetworkCheck.nullCheck(valueJson.getString(UserProfileConstants.NickName)))
                    user.put(Constants.PARSE_USER_DISPNAME, valueJson.getString(UserProfileConstants.NickName));
                else
                    user.put(Constants.PARSE_USER_DISPNAME, valueJson.getString(UserProfileConstants.FirstName) + " " + valueJson.getString(UserProfileConstants.LastName));

                user.put(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey.toLowerCase());
                user.put(Constants.PARSE_USER_FNAME, valueJson.getString(UserProfileConstants.FirstName));
                user.put(Constants.PARSE_USER_LNAME, valueJson.getString(UserProfileConstants.LastName));
                if (result != null) {
                    // save() uploads synchronously before sign-up. The picture and the thumbnail
                    // carry the same bytes.
                    ParseFile profFile = new ParseFile("file.png", result);
                    profFile.save();
                    ParseFile profFileThumb = new ParseFile("file.png", result);
                    profFileThumb.save();
                    user.put(Constants.PARSE_USER_PROFPIC, profFile);
                    user.put(Constants.PARSE_USER_PROFTHUMB, profFileThumb);
                }
                // The dialog is closed on both outcomes. Only a successful sign-up reports back to
                // the photo flow.
                user.signUpInBackground(new SignUpCallback() {
                    public void done(ParseException e) {
                        if (e == null) {
                            if (pd != null)
                                pd.dismiss();
                            if (isPhotoActivity) {
                                setResultBack(true);
                            }
                        } else {
                            if (pd != null)
                                pd.dismiss();
                            Log.i("------------->", e.getMessage());
                        }
                    }
                });
            } catch (Exception ex) {
                // A failure while building the user only closes the dialog. It does not call
                // setResultBack.
                try {
                    if (pd != null)
                        pd.dismiss();
                } catch (Exception ex1) {
                    if (pd != null)
                        pd.dismiss();
                }
            }
        }

        /**
         * Returns null instead of throwing when the status is not 200 or the request fails, so
         * callers must handle a null stream.
         */
        private InputStream getHttpConnection(String urlString) throws IOException {
            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            try {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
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

    /**
     * Loads a bitmap into the given view. The view is left unchanged when the download fails.
     */
    private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {
        ImageView ImageProfile = null;

        public GetXMLTask(ImageView profileImage) {
            ImageProfile = profileImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                Bitmap map = downloadImage(urls[0]);
                return map;
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (ImageProfile != null && result != null)
                ImageProfile.setImageBitmap(result);
        }

        // Download Image from the Url
        private Bitmap downloadImage(String URL) {
            Bitmap bitmap = null;
            InputStream in = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            try {
                in = getHttpConnection(URL);
                bitmap = BitmapFactory.decodeStream(in, null, options);
                // A null stream makes this throw outside the IOException handler. doInBackground's
                // catch then returns null, so no image is set.
                in.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return bitmap;
        }

        // Makes HttpURLConnection and returns InputStream
        private InputStream getHttpConnection(String urlString) throws IOException {
            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            try {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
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
}
