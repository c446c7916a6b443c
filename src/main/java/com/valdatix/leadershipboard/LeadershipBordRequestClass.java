/*
 * Queues leaderboard activity records for one event in a JSON file under the app's files directory
 * and sends them to the server in batches on a two-minute timer. callLeaderRequest checks the
 * event's Info.json settings, maps an activity name to a type key and appends a new activity to
 * <evtkey>/LeaderRequest.json, creating the file on first use. The timer, started by the
 * constructor, hands each tick to a Handler that runs postLeaderData, which posts the whole file
 * and, on an "S" status, removes what it sent. evtkey, context, typeKeyMap and issucessed are
 * fields shared by these paths; getLeaderBordList separately fetches the ranking list into
 * leaderBoardListArray.
 */
package com.valdatix.leadershipboard;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.apptask.PostDataToServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.models.EventInfo;
import com.valdatix.models.LeadershipRequestModel;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.writeRegistrationData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.FileUtils;

public class LeadershipBordRequestClass {
    /**
     * Created once by getLeaderInstance; later calls return this first instance, pointed at their
     * key, and ignore their ctx.
     */
    public static LeadershipBordRequestClass leaderInstance=null;
    EventInfo infos;
    /**
     * Loaded from Info.json by callLeaderRequest; if a later read fails, the value from the last
     * good read stays in place.
     */
    EventInfo.EventInfoSetting Settings ;
    /**
     * Set to true only by a successful post in postLeaderData and never reset, so
     * callLeaderRequest returns whether any post has succeeded so far rather than the result of
     * its own call.
     */
    boolean issucessed=false;
    /**
     * Filled by getLeaderBordList's response handler, and only when the server reports IsSuccess.
     */
    JSONArray leaderBoardListArray;
    /**
     * Maps an activity type name to its type key; it is kept across calls, so entries accumulate
     * and a repeated name takes its latest key.
     */
    HashMap<String,String> typeKeyMap=new HashMap<String, String>();
    Timer timer;
    TimerTask timerTask;
    /**
     * Event key used in every file path and request; getLeaderInstance overwrites it on each call,
     * so the timer posts the queue of whichever key was set last.
     */
    String evtkey=null;
    //we are going to use a handler to be able to run in our TimerTask
    final Handler handler = new Handler();
    /**
     * The context from construction; postLeaderData uses it for file paths and the post request
     * even when later calls pass another.
     */
    Context context;


    /**
     * Starts the posting timer at once; each instance made this way runs its own timer.
     */
    public LeadershipBordRequestClass(String key, Context ctx) {
        this.evtkey=key;
        this.context=ctx;
        startTimer();
    }

    /**
     * Only the first call's ctx is used; each call's key becomes the event key. The timer starts
     * once, in the constructor.
     */
    public static LeadershipBordRequestClass getLeaderInstance(Context ctx,String key){

        if (leaderInstance==null){
            leaderInstance= new LeadershipBordRequestClass(key,ctx);
        }
        leaderInstance.evtkey=key;
        return leaderInstance;
    }


    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, after the first 120000ms the TimerTask will run every 120000ms
        timer.scheduleAtFixedRate(timerTask, 120000, 120000);
    }

    /**
     * sets up the task that posts the stored leaderboard requests
     */
    public void initializeTimerTask() {

        // Timer runs its tasks on its own background thread; posting to handler moves
        // postLeaderData onto the Looper thread the handler was created on, which is the thread
        // that constructed this object.
        timerTask = new TimerTask() {
            public void run() {

                //use a handler to post the leaderboard data on the handler's thread
                handler.post(new Runnable() {
                    public void run() {
                        postLeaderData();

                    }
                });
            }
        };
    }
    /**
     * Queues one activity for the current evtkey and returns issucessed. Nothing is queued when
     * tracking is off, when strAppActivity is not a known activity type name, or when any step
     * throws; each exception is printed and swallowed.
     */
    public boolean callLeaderRequest(Context ctx, String cays, String KeyUserfname, String strAppActivity, String Content, String RefranceKEy){
        try{
            // Example: with evtkey "E1" this reads <filesDir>/E1/Info.json.
            File settingFile=new File(ctx.getApplicationContext().getFilesDir().toString() ,"/"+evtkey+"/Info.json");
            Gson gson = new GsonBuilder().create();
            try {
                // If reading fails, the exception is printed and Settings keeps its earlier value;
                // with no earlier value the check below throws and the outer catch ends the call.
                infos=FileUtils.readJsonFile(gson, settingFile, EventInfo.class);
                Settings=infos.getSettings();

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (Settings.isTrackLeaderboardActivities()){
                StringBuilder content = NetworkCheck.getStringFromJsonFile(ctx, cays, "UserActivityType");
                JSONObject jsonObject = new JSONObject(content.toString());
                // The content is expected to be an object whose ActivityTypes array holds entries
                // with UserActivityTypeName and UserActivityTypeKey.
                JSONArray activityTypeList= jsonObject.getJSONArray("ActivityTypes");
                for (int i = 0; i < activityTypeList.length(); i++) {
                    JSONObject object= (JSONObject) activityTypeList.get(i);
                    typeKeyMap.put(object.getString("UserActivityTypeName"), object.getString("UserActivityTypeKey"));
                }
                String typeKey=typeKeyMap.get(strAppActivity);
                // An activity name with no matching type key is dropped without writing anything.
                if (typeKey!=null){
                    LeadershipRequestModel requestModel=new LeadershipRequestModel();
                    requestModel.setEventKey(evtkey);
                    requestModel.setUser("Eventpedia Android");
                    LeadershipRequestModel.Activity activityObj=requestModel.new Activity();
                    // Each queued activity gets a new random key.
                    activityObj.setUserActivityKey(UUID.randomUUID().toString());
                    activityObj.setUserActivityTypeKey(typeKey);
                    activityObj.setUserProfileKey(writeRegistrationData.getUserProfileKEY(ctx,KeyUserfname));
                    activityObj.setContent(Content);
                    activityObj.setReferenceKey(RefranceKEy);
                    activityObj.setImagePath("");
                    activityObj.setDeleted(false);

                    File postRequestFile=new File(ctx.getApplicationContext().getFilesDir().toString() ,"/"+evtkey+"/LeaderRequest.json");
                    // An existing queue is read, extended by one activity and rewritten whole; the
                    // false append flag truncates the file first.
                    if (postRequestFile.exists()){
                        try {
                            NetworkCheck.getStringFromJsonFile(ctx, cays, "LeaderRequest");
                            LeadershipRequestModel requestModel1=FileUtils.readJsonFile(gson, postRequestFile, LeadershipRequestModel.class);
                            ArrayList<LeadershipRequestModel.Activity> actList =requestModel1.getActivities();
                            actList.add(activityObj);
                            requestModel1.setActivities(actList);
                            FileOutputStream fout = new FileOutputStream(postRequestFile,
                                    false);
                            fout.write(gson.toJson(requestModel1, LeadershipRequestModel.class).getBytes());
                            fout.close();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // First activity for this event: the file is created from requestModel,
                        // which carries the event key and user name. FileOutputStream does not
                        // create the <evtkey> directory, so if it is missing the open throws and
                        // the outer catch skips the write.
                        FileOutputStream fout = new FileOutputStream(postRequestFile,
                                false);
                        ArrayList<LeadershipRequestModel.Activity> actList =requestModel.getActivities();
                        actList.add(activityObj);
                        requestModel.setActivities(actList);
                        fout.write(gson.toJson(requestModel, LeadershipRequestModel.class).getBytes());
                        fout.close();
                    }
                }


            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return issucessed;
    }

    /**
     * Starts the request and returns leaderBoardListArray as it stands at return time; the
     * listener replaces the field when it handles a response. Example: evtKey E1 and profKey P1
     * give a URL ending in Event/Leaderboard?EventKey=E1&UserProfileKey=P1.
     */
    public JSONArray getLeaderBordList(final Context ctx, final String evtKey, String profKey){
        String  webUrl=ApplicationClass.EventsUrl+"Event/Leaderboard?"+"EventKey="+evtKey+"&"+"UserProfileKey="+profKey;
        new GetDataFromServerTask(ctx, webUrl, true, new DataResponseListener() {
            @Override
            public void getResponseData(String result) {

                try {
                    JSONObject root= new JSONObject(result);
                    JSONObject resulgJson = root.getJSONObject("Result");
                    boolean isSucess= resulgJson.getBoolean("IsSuccess");
                    // When IsSuccess is false or parsing fails, the previously stored list is
                    // kept.
                    if (isSucess)
                        leaderBoardListArray= root.getJSONArray("List");

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).execute();
        return  leaderBoardListArray;
    }

    /**
     * Runs on each timer tick. It does nothing when no queue file exists; otherwise it sends the
     * whole file as one JSON body to postLeadershipUrl.
     */
    public void postLeaderData(){
        try {
            Log.d("Post Data Method","true");
            final Gson gson = new GsonBuilder().create();

            LeadershipRequestModel  model=null ;
            // The same queue path callLeaderRequest writes, built from the constructor's context
            // and the current evtkey.
            File postRequestFile=new File(context.getApplicationContext().getFilesDir().toString() ,"/"+evtkey+"/LeaderRequest.json");
            if (postRequestFile.exists()){
                model=FileUtils.readJsonFile(gson, postRequestFile, LeadershipRequestModel.class);

                ArrayList<LeadershipRequestModel.Activity> activites=model.getActivities();
                // The count is taken before sending because callLeaderRequest may append to the
                // file while the post is in flight; only this many leading entries are removed
                // afterwards.
                final int postedCount=activites.size();
                model.setActivities(activites);
                Log.d("Request File Exists","true");
                Gson gson1 = new GsonBuilder().create();
                String jsonString = gson1.toJson(model);
                new PostDataToServerTask(context, ApplicationClass.postLeadershipUrl, jsonString, new DataResponseListener() {
                    @Override
                    public void getResponseData(String result) {
                        try {
                            JSONObject rootjson=new JSONObject(result);
                            JSONArray us=rootjson.getJSONArray("Activities");
                            JSONObject iii=(JSONObject)us.get(0);
                            String status=iii.getString("Status");
                            // Only the first returned activity's Status is checked,
                            // case-insensitively. "S" removes the posted activities from the queue
                            // file so the next tick does not resend them; any other status keeps it
                            // for a retry.
                            if (status.equalsIgnoreCase("S")){
                                issucessed=true;
                                // The file is read again rather than reusing model, so activities
                                // added after the send survive. Example: 3 were posted and the
                                // file now holds 5, so the first 3 are cleared and 2 are written
                                // back; if it holds 3, the file is deleted.
                                LeadershipRequestModel pending=FileUtils.readJsonFile(gson, postRequestFile, LeadershipRequestModel.class);
                                ArrayList<LeadershipRequestModel.Activity> pendingList=pending.getActivities();
                                if (pendingList.size()>postedCount){
                                    pendingList.subList(0,postedCount).clear();
                                    pending.setActivities(pendingList);
                                    FileOutputStream fout=new FileOutputStream(postRequestFile,false);
                                    fout.write(gson.toJson(pending, LeadershipRequestModel.class).getBytes());
                                    fout.close();
                                }else {
                                    postRequestFile.delete();
                                }
                                Log.d("Posted Request","true");

                            }

                        }catch (Exception e){
                            // A missing or empty Activities array, or an unreadable response, is
                            // printed and leaves the queue untouched for the next tick.
                            e.printStackTrace();
                        }
                    }
                }).execute();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
