package com.valdatix.matchmaking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.writeRegistrationData;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONObject;

import utils.AlertMessageDialog;
import utils.NetworkCheck;

public class MatchMakingEditProfile extends MatchMakingBaseFragment {
    // is this user from Login Wizard?
    boolean fromLoginWizard = false;
    /**
     * Passed to every alert dialog shown by these tasks.
     */
    String EventKey = null;

    /**
     * Posts a password change and, on success, moves on to the login flow or the profile download,
     * depending on where the change was started.
     */
    class ResetPasswordTask extends AsyncTask<String, Integer, String> {
        ProgressDialog pd = null;
        Context context = null;
        String UserNamelbl;
        boolean isFromLogin = false;
        String Res;
        Dialog vv;

        /**
         * loginResponse is kept only to pass on when isFromLogin is true.
         */
        public ResetPasswordTask(Context context, String userNamelbl, boolean isFromLogin, String loginResponse, Dialog dialog) {
            this.context = context;
            this.UserNamelbl = userNamelbl;
            this.isFromLogin = isFromLogin;
            this.Res = loginResponse;
            this.vv = dialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("please wait...");
            pd.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {


            URL url;
            HttpURLConnection connection = null;
            String result = null;
            try {
                // Create connection
                url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setChunkedStreamingMode(0);
                connection.setRequestProperty("Content-Type", "application/json");
                String urlParameters = params[1].toString();
                connection.setRequestProperty("Content-Length", "" +
                        Integer.toString(urlParameters.getBytes().length));
                connection.setRequestProperty("Content-Language", "en-US");

                connection.setUseCaches(false);

                connection.setRequestProperty(
                        "Authorization", ApplicationClass.BasicAuth);


                connection.connect();

                //now write body
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());

                wr.writeBytes(params[1].toString());
                wr.flush();
                wr.close();
                InputStream response = connection.getInputStream();
                // read response here
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        response));
                String line;
                StringBuffer response1 = new StringBuffer();
                while ((line = in.readLine()) != null) {
                    response1.append(line);
                    // Lines are joined with '\r' rather than dropped newlines; the JSON parser
                    // treats '\r' as whitespace, so the body still parses.
                    response1.append('\r');
                }
                in.close();
                result = response1.toString();
            } catch (Exception e) {


            } finally {

                // Runs on success and on failure alike, so the connection is always released.
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(String Response) {
            super.onPostExecute(Response);
            pd.dismiss();

            // Any failure in the request leaves Response null, and anything not parsable as JSON
            // throws here into the empty catch below, so the user gets no message. The progress
            // dialog has already been dismissed above, so it never stays on screen.
            try {
                JSONObject jsonObject = new JSONObject(Response);
                String Status = "";

                boolean IsSuccess = jsonObject.getBoolean("IsSuccess");
                Status = jsonObject.getString("Status");
                // IsSuccess true with a Status other than SUCCESS shows nothing.
                if (IsSuccess) {
                    if (Status.equals("SUCCESS")) {
                        Toast.makeText(context, "Password reset sucessfully.", Toast.LENGTH_LONG).show();

                        if (isFromLogin) {

                            // This task is built but not executed here; it only receives the saved
                            // login response through setLoginData.
                            JsonSettingsAndProfileDownloadTask jsonSettingsAndProfileDownloadTask = new JsonSettingsAndProfileDownloadTask("", "");
                            jsonSettingsAndProfileDownloadTask.setLoginData(Res);
                        } else {
                            // A pending after-sign-in intent means the screen just closes, but not
                            // when this fragment was opened from the login wizard.
                            if (ApplicationClass.aftersignInIntent != null) {
                                if (fromLoginWizard == false) {
                                    getActivity().finish();
                                }
                            } else {
                                // An empty stored profile key for this client means no profile
                                // exists yet, so the download runs in "Register" mode instead of
                                // "EditModeProfile".
                                String isClientRegisterGetProfileKEY = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                                if (isClientRegisterGetProfileKEY.equals("")) {
                                    new JsonSettingsAndProfileDownloadTask("Register", "changePassword").execute();
                                } else {
                                    new JsonSettingsAndProfileDownloadTask("EditModeProfile", "changePassword").execute();
                                }
                            }
                        }
                        // The dialog closes only on SUCCESS; on any error status it stays open so
                        // the user can correct the input and retry.
                        vv.dismiss();
                    } else if (Response.equals("")) {

                    }
                } else {
                    // Only these two failure statuses show an alert; any other failure status is
                    // ignored silently.
                    if (Status.equals("OLD_PASS_NOT_MATCHING")) {
                        AlertMessageDialog.showAlertDialoh(getActivity(),
                                "Error",
                                "Current password not matching",
                                "Ok",
                                EventKey);


                    } else if (Status.equals("EMAIL_ADDRESS_NOT_MATCHING")) {
                        AlertMessageDialog.showAlertDialoh(getActivity(),
                                "Error",
                                UserNamelbl + " does not match",
                                "Ok",
                                EventKey);


                    }

                }
            } catch (Exception ex) {

            }
        }
    }

    public class JsonSettingsAndProfileDownloadTask extends
            AsyncTask<String, Void, String> {


    /**
     * Posts a forgot-password request for the entered email and reports the result in an alert.
     */
    class SendMailPasswordTask extends AsyncTask<String, Integer, String> {
        public SendMailPasswordTask(Context context, EditText forgot_email_txt) {
            this.context = context;
            this.email_edittext = forgot_email_txt;
        }

        Context context = null;
        ProgressDialog pd = null;
        EditText email_edittext = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("please wait...");
            pd.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {


            URL url;
            HttpURLConnection connection = null;
            String result = null;
            try {
                // Create connection
                url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setChunkedStreamingMode(0);
                connection.setRequestProperty("Content-Type", "application/json");
                String urlParameters = params[1].toString();
                connection.setRequestProperty("Content-Length", "" +
                        Integer.toString(urlParameters.getBytes().length));
                connection.setRequestProperty("Content-Language", "en-US");

                connection.setUseCaches(false);

                connection.setRequestProperty(
                        "Authorization", ApplicationClass.BasicAuth);


                connection.connect();

                //now write body
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(params[1].toString());
                wr.flush();
                wr.close();
                InputStream response = connection.getInputStream();
                // read response here
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        response));
                String line;
                StringBuffer response1 = new StringBuffer();
                while ((line = in.readLine()) != null) {
                    response1.append(line);
                    response1.append('\r');
                }
                in.close();
                result = response1.toString();
            } catch (Exception e) {


            } finally {

                if (connection != null) {
                    connection.disconnect();
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(String Response) {
            super.onPostExecute(Response);

            pd.dismiss();

            JSONObject jobj = null;
            try {
                jobj = new JSONObject(Response);
                Boolean IsSuccess = jobj.getBoolean("IsSuccess");
                String Status = jobj.getString("Status");

                if (IsSuccess == true) {
                    if (Status.equals("SUCCESS")) {
                        String AdditionalData="";

                        // AdditionalData is optional and defaults to empty, so the message still
                        // reads correctly without an address.
                        if (NetworkCheck.nullCheckWithField(jobj, "AdditionalData")) {
                            AdditionalData = jobj.getString("AdditionalData");
                        }
                        AlertMessageDialog.showAlertDialoh(getActivity(),
                                "Send Password",
                                "Your new account password has been send to following email address.\n" + AdditionalData + "\nPlease check your inbox/spam email",
                                "Ok",
                                EventKey);
                         // The email field is cleared only after a successful send, so a failed
                         // attempt keeps the typed value.
                         email_edittext.setText("");
                    } else if (Status.equals("PROFILE_NOT_FOUND")) {
                        AlertMessageDialog.showAlertDialoh(getActivity(),
                                "Alert",
                                email_edittext.getHint().toString() + " does not exist. Please try again",
                                "Ok",
                                EventKey);

                    }
                } else {
                    // A failed request shows the same not-found message as PROFILE_NOT_FOUND.
                    AlertMessageDialog.showAlertDialoh(getActivity(),
                            "Alert",
                            email_edittext.getHint().toString() + " does not exist. Please try again",
                            "Ok",
                            EventKey);
                }

            } catch (Exception ex) {

            }

        }
    }
}
}
