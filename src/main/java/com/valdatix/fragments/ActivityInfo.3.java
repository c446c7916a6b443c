package com.valdatix.fragments;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.apptask.PostDataToServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.models.ActivityLike;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.ScanActivity;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Shows one activity, identified by ActivityKey within Eventkey, with likes, comments, survey, QR
 * scan and moderator access. Per-event state is kept as JSON files under the app's files
 * directory.
 */
public class ActivityInfo extends BaseFragment {
    View view;
    Theme thm = null;
    ActivityClassSingleton ActModel = null;
    View activityInfoView;
    /**
     * isUserLiked mirrors the local like file after each checkIsLiked, and count holds the last
     * TotalCount from the server.
     */
    boolean isUserLiked=false;
    int count=0;
    String QuestionAccessCode;
    private String Eventkey = null;
    private String SubjectName = null;
    private String ActivityKey = null;

    public void displayCommentList() {
        DisplayAddCommentListFragment mComments = DisplayAddCommentListFragment.newInstance(ActivityKey,SubjectName);
        mainFragmentActivity.pushFragments(mComments, true, true, false);
    }

    /**
     * Returns true only when usercomment.json holds an object for ActivityKey whose Keys array is
     * non-empty. A missing file, empty content or any parse error gives false. The event key comes
     * from ApplicationClass, not from the Eventkey field.
     */
    private boolean isUserCommented() {
        boolean result = false;
        try {
            File f= new File(getActivity().getFilesDir() +
                    "/" + ApplicationClass.getInstance().getCurrentEventKey() +
                    "/usercomment.json");
            if(f.exists()) {
                StringBuilder json = NetworkCheck.getStringFromJsonFile(
                        getActivity(),
                        ApplicationClass.getInstance().getCurrentEventKey(),
                        "usercomment");
                if (json != null && json.length() > 0) {
                    try {
                        JSONObject jobj = new JSONObject(json.toString());
                        if (! jobj.isNull(ActivityKey)) {
                            JSONArray keys = jobj.getJSONObject(ActivityKey).getJSONArray("Keys");
                            if (keys != null && keys.length() > 0) result = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch(Exception ex) { ex.printStackTrace(); }
        return  result;
    }

    public void onLikeIconClicked() {
        ActivityLike like = new ActivityLike();
        like.setEventKey(this.Eventkey);
        ActivityLike.ActivityLikes act = like.new ActivityLikes();
        act.setEntityKey(ActivityKey);
        // When the user already likes the activity, the same post is sent as an unlike, with Like
        // 0 and Deleted set. Otherwise it sends Like 1 with Deleted false.
        act.setLike(isUserLiked ? 0 : 1);
        act.setDeleted(isUserLiked ? true : false);
        String deviceId = android.provider.Settings.Secure.getString(
                getActivity().
                        getBaseContext().
                        getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        act.setDeviceID(deviceId);
        // A user without a stored profile key is sent with an empty UserProfileKey rather than
        // null.
        act.setUserProfileKey(TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
        ArrayList<ActivityLike.ActivityLikes> list = new ArrayList<>();
        list.add(act);
        like.setActlist(list);
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(like);
        new PostDataToServerTask(getActivity(), ApplicationClass.ActivityLike, json, new DataResponseListener() {
            @Override
            public void getResponseData(String result) {
                // This refetches with fromCache false and isLikeclicked true, so the local like
                // state flips only once the server has answered the post.
                setSessionLikes(false, true);
            }
        }).execute();
    }

    // Toggles this activity's key in the locally stored like list when isLiked is set, then updates the like icon.
    public boolean checkIsLiked(boolean isLiked) {
        boolean result = false;
        try {
                // Likes are stored per event in SessionLike.json as {"Likes":[activity keys]}.
                File ActivityLikeJsonFile = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + Eventkey + "/SessionLike.json");
                String ActivityLIKESJS = "Likes";
                JSONObject job = new JSONObject();
                JSONArray ActLike = new JSONArray();
                if (ActivityLikeJsonFile.exists()) {
                    StringBuilder json = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "SessionLike");
                    if (json != null && json.length() > 0) {
                        try {
                            // A parse failure leaves the Likes list empty, so the rewrite below
                            // replaces whatever was stored.
                            job = new JSONObject(json.toString());
                            ActLike = job.getJSONArray(ActivityLIKESJS);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                int size = ActLike.length();
                List<String> list = new ArrayList<String>();
                int index = 0;
                for (int i = 0; i < ActLike.length(); i++) {
                    list.add(ActLike.get(i).toString());
                    // index holds the last position matching ActivityKey ignoring case, and stays
                    // 0 when nothing matches. It is only used below after contains has found the
                    // key.
                    if (ActLike.get(i).toString().equalsIgnoreCase(ActivityKey)) index = i;
                }

              boolean  checkLiked = list.contains(ActivityKey);
                result = checkLiked;
                // With isLiked false the list is left as is, and result only reports whether the
                // key is present. The file is still rewritten below.
                if (isLiked && !list.contains(ActivityKey)) {
                    // Putting at index size appends, so a new like goes to the end of the array.
                    ActLike.put(size, ActivityKey);
                    result = true;
                } else if (isLiked) {
                        // JSONArray.remove needs API level 19 or later.
                        ActLike.remove(index);
                        result = false;
                    }

            job.put(ActivityLIKESJS, ActLike);
            String topost = job.toString();
            // This overwrites the whole file. If the event directory does not exist the stream
            // throws, and the icon below is not updated.
            FileOutputStream ActivityStreamJsn = new FileOutputStream(ActivityLikeJsonFile, false);
            ActivityStreamJsn.write(topost.getBytes());
            ActivityStreamJsn.close();

            // isUserLiked decides whether the next tap sends a like or an unlike.
            isUserLiked = result;
            ImageView imageLike = (ImageView) activityInfoView.findViewById(R.id.img_like);
            if(isUserLiked) {
                imageLike.setImageResource(R.drawable.blue_like);
            } else  {
                imageLike.setImageResource(R.drawable.grey_like);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  result;
    }

    public void setSessionLikes(final boolean fromCache, final boolean isLikeclicked) {
        final TextView txt_like = (TextView) activityInfoView.findViewById(R.id.txt_like);
        // Eventkey is appended straight to ActivityLikeCount. ActivityKey follows as a query
        // parameter, and UserProfileKey is added only for a registered user.
        String getLikesURL = ApplicationClass.ActivityLikeCount + Eventkey + "&ActivityKey=" + ActivityKey;

        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
            getLikesURL = ApplicationClass.ActivityLikeCount + Eventkey + "&ActivityKey=" + ActivityKey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);

        new GetDataFromServerTask(getActivity(), getLikesURL, fromCache, new DataResponseListener() {
            @Override
            public void getResponseData(String result) {
                try {

                    // The response is expected as {"LikeCount":{"TotalCount":n}}.
                    JSONObject jobj = new JSONObject(result);
                    JSONObject job = jobj.getJSONObject("LikeCount");
                    count = job.getInt("TotalCount");
                    // For example, TotalCount 3 shows "Like (3)" in blue, while 0 shows a plain
                    // grey "Like".
                    if (count > 0) {
                        txt_like.setText("Like (" + count + ")");
                        txt_like.setTextColor(Color.parseColor("#2489ce"));
                    } else {
                        txt_like.setTextColor(Color.parseColor("#8f8f8f"));
                        txt_like.setText("Like");
                    }

                        // The local like list is toggled only here, after the count has been
                        // parsed. A response without LikeCount.TotalCount throws first, so the
                        // stored like state and the icon stay as they were.
                        checkIsLiked(isLikeclicked);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();

    }


    public void onSurveyItemClicked(View v) {
        Survey survey = new Survey();
        Bundle bundle = new Bundle();
        bundle.putString("SurveyType", "Session");
        bundle.putString("Activityflag", "true");
        bundle.putString("HeaderNmae", "");
        // HeaderNmae defaults to an empty string and takes the survey label only when the activity
        // setting has one.
        if (ActModel.getActivitySetting() != null && NetworkCheck.nullCheck(ActModel.getActivitySetting().getSAC_SurveyLabel())) {
            bundle.putString("HeaderNmae", ActModel.getActivitySetting().getSAC_SurveyLabel());
        }
        bundle.putString("ActivityKey", ActivityKey);

        // v must be the view holding the survey key text views, and their text is passed on as the
        // survey keys.
        TextView survey_url = (TextView) (v.findViewById(R.id.txt_SMA_SurveyMappingKEY));
        TextView survey_url_client = (TextView) (v.findViewById(R.id.txt_SMA_ClientSurveyKEY));
        bundle.putString("SMA_SurveyMappingKEY", survey_url.getText().toString());
        bundle.putString("SMA_ClientSurveyKEY", survey_url_client.getText().toString());
        survey.setArguments(bundle);
        ApplicationClass obApp = (ApplicationClass) (getActivity().getApplication());
        // Resets the app-wide question counter to -1 before the survey fragment is pushed.
        obApp.setQuestionCounter(-1);
        mainFragmentActivity.pushFragments(survey, true, true, false);
    }

    private void startQRActivity() {
        if(isCameraAvailable()) {
            Intent i = new Intent(getActivity(), ScanActivity.class);
            // The scan result comes back with request code 0.
            startActivityForResult(i, 0);
        }
        else {
            Toast.makeText(getActivity(),"Rear Facing Camera Unavailable",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Item order matters. Index 0 starts attendee sign-in with rspcode as both extra and request
     * code, and index 1 asks for the moderator access code QuestionAccessCode.
     */
    private void showLoginOptions(final int rspcode, final boolean forlike, final boolean forComment) {
        CharSequence[] opItems = { "Sign in as Attendee", "Sign in as Moderator" };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(opItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        Intent mainIntent = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                        mainIntent.putExtra("dialogtype", "Signin");
                        mainIntent.putExtra("from", "");
                        mainIntent.putExtra("reqestCode", rspcode);
                        mainIntent.putExtra("LoginMessage", getActivity().getApplicationContext().getString(R.string.login_msg));
                        startActivityForResult(mainIntent, rspcode);
                        break;
                    case 1:
                        authenticateModerator(getActivity(),QuestionAccessCode,forlike,forComment);
                        break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    void showAlertForWrongAccessCode(final Dialog Accessdialog) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button bOK = (Button) dialog.findViewById(R.id.dialog_ok);
        bOK.setText("Try again");
        bOK.requestFocus();
        Button bCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        bOK.setTextColor(thm.getHeaderBackColor());
        bCancel.setVisibility(View.VISIBLE);
        bCancel.setText("Cancel");
        bCancel.setTextColor(thm.getHeaderBackColor());
        TextView tv1 = (TextView) dialog.findViewById(android.support.v4.R.id.title);
        TextView tv2 = (TextView) dialog.findViewById(R.id.message);
        // The title is hidden, so the "Error" text set next never shows.
        tv1.setVisibility(View.GONE);
        tv1.setText("Error");
        tv2.setText("Invalid access code entered. Please try again.");
        // Try again closes only this error, leaving the access dialog open for another attempt.
        bOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Cancel closes both this error and the access dialog behind it.
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Accessdialog!=null)
                    Accessdialog.dismiss();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    void showAlertForWrongCheckinCode(final Dialog Accessdialog) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button bOK = (Button) dialog.findViewById(R.id.dialog_ok);
        bOK.setText("Try Again");
        bOK.requestFocus();
        Button bCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        bOK.setTextColor(thm.getHeaderBackColor());
        bCancel.setVisibility(View.VISIBLE);
        bCancel.setText("Cancel");
        bCancel.setTextColor(thm.getHeaderBackColor());
        TextView tv1 = (TextView) dialog.findViewById(android.support.v4.R.id.title);
        TextView tv2 = (TextView) dialog.findViewById(R.id.message);
        tv1.setVisibility(View.GONE);
        tv1.setText("Error");
        tv2.setText("Invalid check In code entered.");
        bOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Accessdialog!=null)
                    Accessdialog.dismiss();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void authenticateModerator(final Context c, final String givenCode,final boolean forlike,final boolean forComment) {

        try {

            final Dialog Accessdialog = new Dialog(c, R.style.ThemeDialogCustom);
            try {
                Accessdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
            Accessdialog.setCancelable(true);
            Accessdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final Button okButton = (Button) Accessdialog.findViewById(R.id.ok);
            okButton.requestFocus();
            final ImageView cancelButton = (ImageView) Accessdialog.findViewById(R.id.cancel);
            final EditText meaasge = (EditText) Accessdialog.findViewById(R.id.ed_accesscode);
            TextView lblTxt = (TextView) Accessdialog.findViewById(R.id.lbl_txt);
            if(forComment) lblTxt.setText("You are about to login as a moderator to manage the comments submitted by attendees");
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
                    // The entered code is trimmed and compared ignoring case. A null givenCode
                    // never matches, so no access is granted.
                    if (meaasge.getText().toString().trim().equalsIgnoreCase(givenCode)) {
                        if(Accessdialog!=null) {
                            Accessdialog.dismiss();
                            // Remember this activity as one the user is a moderator for
                            String dirPath = getActivity().getFilesDir() + "/" + Eventkey;
                            File p = new File(dirPath,"ModeratorLogin.json");
                            JSONObject job = new JSONObject();
                            JSONArray KEYS = new JSONArray();
                            if (p.exists()) {
                                StringBuilder json = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "ModeratorLogin");
                                if (json != null && json.length() > 0) {
                                    try {
                                        job = new JSONObject(json.toString());
                                        try {
                                            KEYS = job.getJSONArray("Keys");
                                        } catch (JSONException e) {

                                        }
                                    } catch (JSONException e) {

                                    }
                                }
                            }
                            try {
                                List<String> list = new ArrayList<String>();
                                int size = KEYS.length();
                                for (int i = 0; i < KEYS.length(); i++) {
                                    list.add(KEYS.get(i).toString());
                                }
                                // Duplicates are skipped, so each ActivityKey is stored once. An
                                // unreadable file or a missing Keys array starts the list afresh,
                                // and the file is overwritten.
                                if(!list.contains(ActivityKey)) KEYS.put(size, ActivityKey);
                                job.put("Keys", KEYS);
                                String toPost = job.toString();
                                FileOutputStream os = new FileOutputStream(p, false);
                                os.write(toPost.getBytes());
                                os.close();
                            } catch(Exception ex) { ex.printStackTrace(); }
                            // forlike takes precedence over forComment. With neither set, the Q&A
                            // screen opens.
                            if (forlike) {
                                onLikeIconClicked();
                            } else if(forComment) {
                                displayCommentList();
                            } else {
                                loadQAFragment("");
                            }
                        }
                    } else {
                        // The access dialog stays open under the error dialog so the code can be
                        // retried.
                        meaasge.setText("");
                        showAlertForWrongAccessCode(Accessdialog);
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
                    if (Accessdialog != null)
                        Accessdialog.dismiss();
                }
            });
            // c must be an Activity. Any other Context makes this cast throw, and the outer catch
            // swallows it, so no dialog appears.
            if (!((Activity) c).isFinishing()) {
                Accessdialog.show();
            }
        } catch (Exception e) {

        }
    }
}
