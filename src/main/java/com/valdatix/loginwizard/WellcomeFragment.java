/*
 * Shows the welcome step of the login wizard: a full-screen background image, a greeting and two
 * buttons that either open the profile editor or end the wizard. Creating the view starts
 * JsonSettingsAndProfileDownloadTask, which fetches the user's profile over HTTP on a background
 * thread. Back on the UI thread, the task writes the user's name into txtHeaderWellcome. The task
 * reads the fragment's fields and activity, so onCreateView sets txtHeaderWellcome and AppRes
 * before calling execute().
 */
package com.valdatix.loginwizard;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatix.matchmaking.MatchMakingEditProfile;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.signin.UserProfileConstants;
import com.urbanairship.UAirship;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.ClientAuth;
import utils.NetworkCheck;
import utils.Theme;

public class WellcomeFragment extends LoginWizardBaseFragament {

    View welcomeView=null;
    TextView  txtHeaderWellcome;
    ApplicationResource AppRes=null;
    Theme thm=null;
    /**
     * Holds the first entry of the response's Profiles array after a successful download, and
     * stays null until then.
     */
    JSONObject Profile=null;
    /**
     * Current event key from the application, used to pick the Theme instance; it stays empty
     * until onCreateView runs.
     */
    String ekey="";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reads the display size so the background bitmap can be stretched to fill the screen
        // exactly; createScaledBitmap does not keep the aspect ratio, so a 1080x1920 display gets
        // a 1080x1920 bitmap whatever the drawable's proportions.
        Display dis= getActivity().getWindowManager().getDefaultDisplay();
        Point p=new Point();
        dis.getSize(p);
        Bitmap bit=BitmapFactory.decodeResource(getResources(),R.drawable.welcome_login_wizard);
        bit= Bitmap.createScaledBitmap(bit,p.x,p.y,true);

        // Hides the container activity's shared button row, and below it the title, because this
        // step has its own Continue and Not now buttons.
        loginWizardContainerActivity.llBtnLayout.setVisibility(View.GONE);
        welcomeView=inflater.inflate(R.layout.login_wizard_wellcome_layout,null);

        ImageView imgBack= (ImageView)welcomeView.findViewById(R.id.imgBack);
        imgBack.setImageBitmap(bit);

        txtHeaderWellcome=(TextView)welcomeView.findViewById(R.id.txtHeaderWellcome);


        Button btnContinue= (Button)welcomeView.findViewById(R.id.btnContinue);
        Button btnNotNow=(Button)welcomeView.findViewById(R.id.btnNotNow);

        ekey=((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
        thm=Theme.getInstance(getActivity(),ekey);
        AppRes = ApplicationResource.getInstance(getActivity().getApplicationContext());

        loginWizardContainerActivity.txtLoginWizardTitle.setVisibility(View.GONE);


        // Runs on every view creation, so coming back to this fragment downloads the profile
        // again; the constructor arguments do not change which request is made, since Type keeps
        // its default.
        JsonSettingsAndProfileDownloadTask jsonSettingsAndProfileDownloadTask=new JsonSettingsAndProfileDownloadTask("","");
        jsonSettingsAndProfileDownloadTask.execute();


        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Continue opens MatchMakingEditProfile in edit mode, flagged as coming from the
                // login wizard, and pushes it through the container activity.
                Fragment signup = new MatchMakingEditProfile();
                Bundle editProfile = new Bundle();
                editProfile.putBoolean("FromLoginWizard", true);
                editProfile.putString("dialogtype", "EditModeProfile");
                editProfile.putString("from", "");
                signup.setArguments(editProfile);
                ((LoginWizardContainerActivity) getActivity()).pushFragment(signup, true);
            }
        });

        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Not now leaves the wizard without opening the profile editor.
                loginWizardContainerActivity.finishLoginWizard();
            }
        });


        return welcomeView;
    }

    /**
     * Downloads the signed-in user's profile JSON and turns its first and last name into the
     * welcome header, with a progress dialog shown meanwhile; a failed download ends in a
     * connection-timeout message instead.
     */
    public class JsonSettingsAndProfileDownloadTask extends AsyncTask<String, Void, String> {

        ProgressDialog pd = null;
        String Type = "EditModeProfile";
        String from=null;

        /**
         * Stores its second argument in from; the url argument is not kept, and Type stays
         * EditModeProfile.
         */
        public JsonSettingsAndProfileDownloadTask(String url, String Type) {

            from=Type;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, so the user may already have dismissed it by the time
            // onPostExecute checks isShowing.
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pd.setCancelable(true);
            pd.setMessage("Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String result = null;
            HttpURLConnection connection = null;

            try {

                if (Type.equals("EditModeProfile")) {
                    // The request URL combines the events base URL, the lower-cased client key and
                    // the member profile key stored in preferences for that client; the
                    // Authorization header carries ApplicationClass.BasicAuth.
                    String url = ApplicationClass.EventsUrl + "Event/UserProfile?ClientKey=" + ApplicationClass.ClientKey.toLowerCase() + "&UserProfileKEY=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                    URL requestURL = new URL(url);
                    connection = (HttpURLConnection) requestURL.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Content-length", "0");
                    connection.setUseCaches(false);
                    connection.setAllowUserInteraction(false);
                    connection.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                    connection.connect();
                    StringBuilder sb = new StringBuilder();
                    String line = "";
                    // Only 200 and 201 bodies are read; any other status leaves sb empty, so the
                    // method returns an empty string rather than null.
                    switch (connection.getResponseCode()) {
                        case HttpURLConnection.HTTP_OK:
                        case HttpURLConnection.HTTP_CREATED:
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                            try {
                                while ((line = bufferedReader.readLine()) != null) {
                                    sb.append(line);
                                }
                            } finally {
                                bufferedReader.close();
                            }
                            break;
                    }
                    result = sb.toString();
                }

            } catch (Exception e) {
            } finally {
                // Disconnects whether or not the request succeeded; any exception skips the
                // assignment, so result stays null.
                if (connection != null) connection.disconnect();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (pd.isShowing()) pd.dismiss();

            // A result that NetworkCheck.nullCheck rejects is reported as a connection timeout.
            if (NetworkCheck.nullCheck(s)) {
                if (Type.equals("EditModeProfile")) {
                    try {
                        ClientAuth objClientAuth = null;
                        try {
                            objClientAuth = writeRegistrationData.getClientAuthObject(getActivity(), ApplicationClass.ClientKey);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // The body is parsed only when the user has a client auth object, a stored
                        // registration or an authenticated session for the client key.
                        if (objClientAuth != null || writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) || ((ApplicationClass) UAirship.getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
                            JSONObject jsonObject = null;
                            // Parse errors, a missing Profiles array, an empty array
                            // (getJSONObject(0) throws) or a missing name key all jump to the
                            // outer catch, and the header keeps its layout text.
                            jsonObject = new JSONObject(s);
                            JSONArray aMemberArray = jsonObject.getJSONArray("Profiles");
                            Profile = aMemberArray.getJSONObject(0);

                            String txtTitle = "";
                            String welcomeUser = "";


                            // A name part counts only if it is non-empty and is not the literal
                            // text null; a value that counts is trimmed.
                            if (Profile.getString(UserProfileConstants.FirstName) != null && !Profile.getString(UserProfileConstants.FirstName).equals("") && !Profile.getString(UserProfileConstants.FirstName).equalsIgnoreCase("null")) {

                                welcomeUser = Profile.getString(UserProfileConstants.FirstName).trim();
                            }
                            if (Profile.getString(UserProfileConstants.LastName) != null && !Profile.getString(UserProfileConstants.LastName).equals("") && !Profile.getString(UserProfileConstants.LastName).equalsIgnoreCase("null")) {
                                txtTitle = Profile.getString(UserProfileConstants.LastName).trim();


                            }

                            // Both parts give "Welcome, first last!"; one part alone gives
                            // "Welcome, part!", because the other part is an empty string in the
                            // concatenation; neither gives "Welcome!".
                            if (welcomeUser.length() > 0 && txtTitle.length() > 0) {
                                txtHeaderWellcome.setText("Welcome, " + welcomeUser + " " + txtTitle + "!");
                            } else if (welcomeUser.length() > 0 || txtTitle.length() > 0) {
                                if (welcomeUser.length() > 0 && txtTitle.length() == 0) {
                                    txtHeaderWellcome.setText("Welcome, " + welcomeUser + txtTitle + "!");
                                }
                                if (txtTitle.length() > 0 && welcomeUser.length() == 0) {
                                    txtHeaderWellcome.setText("Welcome, " + welcomeUser + txtTitle + "!");
                                }
                            } else {
                                txtHeaderWellcome.setText("Welcome!");
                            }
                        }
                    } catch (Exception ex) {
                    }

                }

            } else {
                try {
                    showMessage(AppRes.getValue("APP.ConnectionTimeOutTitle", "Alert") + "\n" + AppRes.getValue("APP.ConnectionTimeOutMessage", "Connection timeout. Please try again."));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Builds a white rectangle with a 2-pixel #666666 border; both gradient stops are white,
         * so the fill is solid. It returns null if construction throws.
         */
        public GradientDrawable getGradientStaticColorWithRound() {
            try {

                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setStroke(2, Color.parseColor("#666666"));
                return gradientDrawable;
            } catch (Exception ex) {
                return null;
            }

        }

    }

}
