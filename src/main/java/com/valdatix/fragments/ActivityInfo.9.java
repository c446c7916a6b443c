package com.valdatix.fragments;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.polls.PollAnswerActivity;
import com.valdatix.polls.PollQuestion;
import com.valdatix.polls.PollingActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ApplicationSettingClass;
import utils.CountlyAnalyticsSingleton;
import utils.ListCountSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;

public class ActivityInfo extends BaseFragment {
    ArrayList<PollQuestion> pollquestion = null;
    ProgressDialog pd = null;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    String Countly_EAC_Date = null;
    MenuNameValueSingleton menuobject = null;
    ActivityClassSingleton ActModel = null;
    NetworkCheck networkCheck = new NetworkCheck();
    private String Eventkey = null;
    private String ActivityKey = null;


    /**
     * Orders presentations by start time, then by end time. Both are parsed from "h:mm AM/PM"
     * strings into minutes since midnight. For example "1:30 PM" gives 13 * 60 + 30 = 810, while
     * "12:15 PM" keeps hour 12 and gives 735. An hour or minute that fails to parse counts as 0.
     */
    private ArrayList<ActivitiesModel.ActivitiesList.Presentations> sortPresentaationList(ArrayList<ActivitiesModel.ActivitiesList.Presentations> presentationsArrayList) {
        ArrayList<ListValue> latlanlist = new ArrayList<>();
        for (int i = 0; i < presentationsArrayList.size(); i++) {
            int th1 = 0, tm1 = 0, th2, tm2;
            try {

                th1 = Integer.parseInt(presentationsArrayList.get(i).getStartTime().split(":")[0]);
                System.out.println("th1.............." + th1);
            } catch (Exception e1) {
            }
            try {
                tm1 = Integer.parseInt(presentationsArrayList.get(i).getStartTime().split(":")[1].split(" ")[0]);

            } catch (Exception e) {
            }
            System.out.println("tm1.............." + tm1);
            // Unlike the other parts, this split is not guarded, so a start time without a space
            // throws out of the method.
            String ampm1 = presentationsArrayList.get(i).getStartTime().split(" ")[1];
            System.out.println("ampm1.............." + ampm1);
            if (ampm1.toLowerCase().contains("pm")) {
                if (th1 != 12) {
                    th1 = th1 + 12;
                }
            }
            int timeFrom = (th1 * 60 + tm1);
            System.out.println("timeFrom................" + timeFrom);

			/*toTime calculaion */
            try {
                // The end hour is read only when the end time has a space-separated suffix;
                // otherwise the end hour counts as 0.
                if (presentationsArrayList.get(i).getEndTime().split(" ").length >= 2) {
                    th2 = Integer.parseInt(presentationsArrayList.get(i).getEndTime().split(":")[0]);
                } else {
                    th2 = 0;
                }
            } catch (Exception e) {
                Log.i("Rxception", e.getMessage());
                th2 = 0;
            }
            System.out.println("th2.............." + th2);
            try {
                tm2 = Integer.parseInt(presentationsArrayList.get(i).getEndTime().split(":")[1].split(" ")[0]);
            } catch (Exception e) {
                tm2 = 0;
            }
            System.out.println("tm2.............." + tm2);
            String ampm2 = null;
            try {
                ampm2 = presentationsArrayList.get(i).getEndTime().split(" ")[1];
            } catch (Exception e) {
            }
            System.out.println("ampm2.............." + ampm2);
            // ampm2 stays null when the end time has no space, and then no 12-hour shift is
            // applied.
            if (ampm2 != null) {
                if (ampm2.toLowerCase().contains("pm")) {
                    if (th2 != 12) {
                        th2 = th2 + 12;
                    }
                }
            }
            int timeTo = (th2 * 60 + tm2);
            System.out.println("timeTo................" + timeTo);

            ListValue values = new ListValue();
            values.fromTime = timeFrom;
            values.presentationKey = presentationsArrayList.get(i).getPresentationKey();
            values.toTime = timeTo;
            values.flag = 1;
            latlanlist.add(values);
        }


        // Entries equal in both start and end keep their input order, since Collections.sort is
        // stable.
        Collections.sort(latlanlist);

        ArrayList<ActivitiesModel.ActivitiesList.Presentations> sortedPresentaationList = new ArrayList<>();
        // Maps sorted entries back to presentations by key, case-insensitively, taking the first
        // match. Two presentations sharing a key both resolve to the first one, so the second
        // never appears in the result.
        for (int i = 0; i < latlanlist.size(); i++) {
            String key = latlanlist.get(i).presentationKey;
            for (int j = 0; j < presentationsArrayList.size(); j++) {
                if (key.equalsIgnoreCase(presentationsArrayList.get(j).getPresentationKey())) {
                    sortedPresentaationList.add(presentationsArrayList.get(j));
                    break;
                }
            }
        }


        return sortedPresentaationList;
    }
    /**
     * Returns true only when num is not already in list. Each element is unboxed for the
     * comparison, so a null element throws.
     */
    public boolean avoidRepeat(int num, ArrayList<Integer> list) {

        for (int count = 0; count < list.size(); count++) {
            if (num == list.get(count))
                return false;
        }

        return true;
    }

    public class ListValue implements Comparable<ListValue> {
        String presentationKey;
        int fromTime;
        int toTime;
        int flag;

        @Override
        public int compareTo(ListValue o) {
            int comparesion = 0;
            comparesion = this.fromTime - o.fromTime;
            if (comparesion == 0) {
                comparesion = this.toTime - o.toTime;
            }
            return comparesion;
        }
    }

    private void callDocumentDownload(View v,String activitykey) throws IOException{
        // Path, name and external flag come from TextViews inside the tapped view v.
        TextView txt_path=(TextView)v.findViewById(R.id.edo_path);
        String docname = ((TextView)v.findViewById(R.id.doc_name_textview)).getText().toString();
        // Boolean.valueOf gives false for any text other than "true", ignoring case.
        Boolean isExternal = Boolean.valueOf(((TextView)v.findViewById(R.id.isExternal)).getText().toString());
        // The stored path is taken as relative to the external storage root.
        File file=new File(Environment.getExternalStorageDirectory() + "/" +txt_path.getText().toString());
        MainFragmentsContainerActivity.mActivity.setDocumentpath(txt_path.getText().toString());
        networkCheck.displayDoc(getActivity(),file,txt_path.getText().toString(),isExternal,v,mainFragmentActivity);
        // Analytics failures are caught so they do not surface after the document display has
        // already run.
        try{
            countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList","Sessions"),getResources().getString(R.string.action_doc_download),docname,activitykey,Countly_EAC_Date);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private void setupRating(float rating,String key) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        JSONObject jobj;
        try {
            jsonObject = new JSONObject();
            jsonArray = new JSONArray();
            jobj = new JSONObject();
            jobj.put("EntityKey", key);
            // The profile key is read twice, and an empty or null value is sent as "".
            jobj.put("UserProfileKey", TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            jobj.put("DeviceID", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
            // Rating is sent as a string, so 4.5f becomes "4.5".
            jobj.put("Rating", String.valueOf(rating));
            jsonArray.put(jobj);
            jsonObject.put("Ratings", jsonArray);
            jsonObject.put("EventKey", Eventkey);
            String URL = ApplicationClass.EventsUrl + "Event/Activity/Rate";
            new RatePostAsyncTask(getActivity(), Eventkey, "Activity", URL, jsonObject.toString(), key, String.valueOf(rating)).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the shared document task so it does not keep running after the fragment is
        // detached.
        ListCountSingleton._instance = null;
        if(ApplicationSettingClass.doctask != null){
            ApplicationSettingClass.doctask.cancel(true);
            ApplicationSettingClass.doctask = null;
        }
    }


    private void showNoAttendeeDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try{
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button dialog_ok =(Button) dialog.findViewById(R.id.dialog_ok);
        dialog_ok.setText("OK");
        dialog_ok.requestFocus();
        Button dialog_cncl =(Button) dialog.findViewById(R.id.dialog_cancel);
        // OK is the only button, because the cancel button in the shared layout is hidden.
        dialog_cncl.setVisibility(View.GONE);
        // The title view is looked up by the support library's id, so dialog_box must use that id.
        TextView title = (TextView)dialog.findViewById(android.support.v4.R.id.title);
        TextView msg = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        msg.setText("You are not registered attendee for this event"+"\n"+"Please contact Event Planner."+"\n");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    class PollQuestionAsyncTask extends AsyncTask<Void, Void, Void> {
        Context c = null;
        String activitykey = null;

        public PollQuestionAsyncTask(Context c, String activitykey) {
            this.c = c;
            this.activitykey = activitykey;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url = new URL(ApplicationClass.PollQuestionsGroop + activitykey
                        + "&Clientkey=" + ApplicationClass.ClientKey);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();

                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-length", "0");
                conn.setUseCaches(false);
                conn.setAllowUserInteraction(false);
                // Connect and read each give up after 5 seconds. The exception is swallowed below,
                // and pollquestion keeps whatever value it had.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestProperty("Authorization", ApplicationClass.BasicAuth);
                conn.connect();

                int status = conn.getResponseCode();
                StringBuilder response = new StringBuilder();
                // Only a 200 or 201 body is read; any other status leaves response empty.
                switch (status) {
                    case 200:
                    case 201:
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(conn.getInputStream()));
                        String line;
                        while ((line = br.readLine()) != null) {
                            response.append(line);
                        }

                }
                Log.i("Question list===", response.toString());

                if (NetworkCheck.nullCheck(response.toString())) {
                    JSONObject jsonObj = new JSONObject(response.toString());
                    JSONArray MappingArray = jsonObj.getJSONArray("Mappings");
                    ArrayList<PollQuestion> MappingObj = new ArrayList<PollQuestion>();
                    // Declared outside the loop so its last value is still in scope when questions
                    // are built below.
                    String SMA_SurveyMappingKEY = null, SMA_ClientSurveyKEY;
                    for (int k = 0; k < MappingArray.length(); k++) {
                        SMA_SurveyMappingKEY = MappingArray.getJSONObject(k).getString("SMA_SurveyMappingKEY");
                        SMA_ClientSurveyKEY = MappingArray.getJSONObject(k).getString("SMA_ClientSurveyKEY");
                        MappingObj.add(new PollQuestion(SMA_SurveyMappingKEY,SMA_ClientSurveyKEY));
                    }
                    JSONArray QueArray = jsonObj.getJSONArray("Surveys");
                    // Reset only after Mappings has parsed. A failure before this point leaves the
                    // list from an earlier run in place, and a failure after it leaves a partly
                    // filled list.
                    pollquestion = new ArrayList<>();
                    for (int i = 0; i < QueArray.length(); i++) {
                        JSONObject SurveysObject = QueArray.getJSONObject(i);
                        String CSU_Title = SurveysObject.getString("CSU_Title");
                        String CSU_ClientSurveyKEY = SurveysObject.getString("CSU_ClientSurveyKEY");
                        String CSU_SubmitText = SurveysObject.getString("CSU_SubmitText");
                        String CSU_ViewResultText = SurveysObject.getString("CSU_ViewResultText");
                        String StartDateTimeUTC = SurveysObject.getString("StartDateTimeUTC");
                        String EndDateTimeUTC = SurveysObject.getString("EndDateTimeUTC");
                        String SurveyClosedMessage = "";
                        if (!SurveysObject.isNull("SurveyClosedMessage")) {
                            if (SurveysObject.getString("SurveyClosedMessage") != null)
                                SurveyClosedMessage = SurveysObject.getString("SurveyClosedMessage").trim();
                        }
                        // With no PreSurveyMessage, the closed message is reused for it.
                        String PreSurveyMessage = SurveyClosedMessage;
                        if(!SurveysObject.isNull("PreSurveyMessage")) {
                            if(SurveysObject.getString("PreSurveyMessage") != null)
                                PreSurveyMessage = SurveysObject.getString("PreSurveyMessage").trim();
                        }
                        // ShowResults defaults to true when the field is missing or JSON null.
                        boolean ShowResults = true;
                        if(!SurveysObject.isNull("ShowResults")) {
                            ShowResults = SurveysObject.getBoolean("ShowResults");
                        }
                        JSONArray SurveysElementArray = SurveysObject.getJSONArray("SurveyElements");
                        for (int j = 0; j < SurveysElementArray.length(); j++) {
                            JSONObject ElementObject = SurveysElementArray.getJSONObject(j);
                            JSONArray ItemsArray = ElementObject.getJSONArray("ElementItems");
                            ArrayList<PollQuestion> Items = new ArrayList<>();
                            for (int k = 0; k < ItemsArray.length(); k++) {
                                JSONObject ItemObject = ItemsArray.getJSONObject(k);
                                String SEI_Label = ItemObject.getString("SEI_Label");
                                // Sort orders arrive as strings. A non-numeric value throws and
                                // ends parsing for the whole response.
                                int SEI_SortOrder = Integer.parseInt(ItemObject.getString("SEI_SortOrder"));
                                String SEI_SurveyElementItemKEY = ItemObject.getString("SEI_SurveyElementItemKEY");
                                String SEI_SurveyElementKEY = ItemObject.getString("SEI_SurveyElementKEY");
                                Items.add(new PollQuestion(SEI_Label, SEI_SortOrder, SEI_SurveyElementItemKEY, SEI_SurveyElementKEY));
                            }
                            String SEL_Label = ElementObject.getString("SEL_Label");
                            String SEL_SurveyElementKEY = ElementObject.getString("SEL_SurveyElementKEY");
                            String LSE_SurveyElementTypeName = ElementObject.getString("LSE_SurveyElementTypeName");
                            int SEL_SortOrder = Integer.parseInt(ElementObject.getString("SEL_SortOrder"));
                            // Every question gets SMA_SurveyMappingKEY as the mapping loop left
                            // it: the key of the last entry in Mappings, or null when Mappings is
                            // empty. The result is one flat list of elements across all surveys.
                            PollQuestion poll = new PollQuestion(SEL_Label, SEL_SurveyElementKEY, LSE_SurveyElementTypeName, Items, SMA_SurveyMappingKEY, CSU_Title, MappingObj, CSU_ClientSurveyKEY, SEL_SortOrder, CSU_SubmitText, CSU_ViewResultText, StartDateTimeUTC, EndDateTimeUTC, ShowResults, PreSurveyMessage, "");
                            pollquestion.add(poll);
                        }
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // pd is not created in this task. It must be assigned before execute, since
            // onPreExecute and this method both dereference it.
            if (pd.isShowing()) {
                pd.dismiss();
            }

            try {
                // One question opens its answer screen directly; several are sorted and shown as a
                // list first.
                if (pollquestion != null && pollquestion.size() != 0) {
                    if (pollquestion.size() == 1 && pollquestion != null) {
                        String mQuestiontype = pollquestion.get(0).getLSE_SurveyElementTypeName();
                        String mquestionKey = pollquestion.get(0).getQuestionKey();
                        Fragment fragment = new PollAnswerActivity();
                        Bundle bundle = new Bundle();
                        bundle.putString("AnswerType", mQuestiontype);
                        bundle.putString("QuestionKey", mquestionKey);
                        // The fragment's ActivityKey is passed here, not the key this task was
                        // started with.
                        bundle.putString("ActivityKey", ActivityKey);
                        bundle.putSerializable("ListOfQuestionAnswer", new PollQuestion(pollquestion));
                        fragment.setArguments(bundle);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                    } else if (pollquestion.size() > 1 && pollquestion != null) {
                        Fragment fragment = new PollingActivity();
                        Collections.sort(pollquestion);
                        Bundle bundle = new Bundle();
                        bundle.putString("MenuName", ActModel.getActivitySetting().getSAC_PollLabel());
                        bundle.putString("ActivityKey", ActivityKey);
                        bundle.putSerializable("ListOfQuestionAnswer", new PollQuestion(pollquestion));
                        fragment.setArguments(bundle);
                        mainFragmentActivity.pushFragments(fragment, true, true, false);
                    }
                } else {
                    showMessage("No poll available for this session");
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Please wait....");
            pd.show();
        }

    }

}
