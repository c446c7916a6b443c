/*
 * Keeps one process-wide object that reads the current event's CountlyAnalytics.json, takes the
 * app key, server URL and application name from it, starts the Countly SDK, and then records named
 * events with optional segmentation. getInstance creates the object on first use with that call's
 * context; the event key active at that moment decides which file is read.
 */
package utils;

import android.content.Context;

import com.valdatix.models.CountlyAnalyticsModels;
import com.valdatix.ndia2018.ApplicationClass;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

public class CountlyAnalyticsSingleton {
    Context context=null;

    String AppID=null;
    String AppKey=null;
    String ApplicationName=null;
    String Category=null;
    String SERVER_URL="";
    MenuNameValueSingleton menuobject=null;
    /**
     * Shared instance; getInstance fills it lazily.
     */
    public static  CountlyAnalyticsSingleton _instance;
    private CountlyAnalyticsSingleton(Context context) {
        this.context=context;

        // The file path is the app files directory, then the current event key, then
        // CountlyAnalytics.json. The cast requires the application context to be ApplicationClass,
        // and because it sits outside any try block, a failed cast throws from the constructor.
        File f = new File(context.getApplicationContext().getFilesDir().toString(), "/" +
                ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey() + "/CountlyAnalytics.json");
        try {
            menuobject = MenuNameValueSingleton.getMenu_instance(context, ((ApplicationClass) context.getApplicationContext()).getCurrentEventKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        CountlyAnalyticsModels dtsp_response = null;
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
        if (f.exists()) {
            try {
                dtsp_response = FileUtils.readJsonFile(gson, f, CountlyAnalyticsModels.class);
            } catch (com.google.gson.JsonSyntaxException e1) {
                e1.printStackTrace();
            } catch (com.google.gson.JsonIOException e1) {
                e1.printStackTrace();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        // When the file is missing or unreadable, _instance is set to null here, but getInstance
        // then stores the new object anyway, so later calls reuse an instance whose AppKey is
        // still null.
        if(dtsp_response!=null){
            try {
                // Each value falls back to "" when nullCheck rejects it, so a parsed file never
                // leaves these fields null.
                if (NetworkCheck.nullCheck(dtsp_response.getAppKey())) {
                    this.AppKey = dtsp_response.getAppKey();
                }else {
                    this.AppKey="";
                }
                if (NetworkCheck.nullCheck(dtsp_response.getCountlyURL())) {
                    SERVER_URL =dtsp_response.getCountlyURL();
                }else {
                    SERVER_URL="";
                }
                if (NetworkCheck.nullCheck(dtsp_response.getApplicationName())) {
                    this.ApplicationName =dtsp_response.getApplicationName();
                }else {
                    this.ApplicationName="";
                }
                setAppKey(AppKey);
                setApplicationName(ApplicationName);
                /**
                 *    "String SERVER_URL",
                 *   "String APP_KEY"
                 *    this will initialize Countly
                 *
                 **/
                if (NetworkCheck.nullCheck(getAppKey()) && NetworkCheck.nullCheck(getAppKey())) {
                    // Countly starts only when nullCheck accepts the app key.
                    Countly.sharedInstance().init(context, SERVER_URL, getAppKey());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            _instance = null;
        }



    }

    /**
     * There is no synchronization. The first caller's context and event key are fixed for the
     * lifetime of the instance.
     */
    public static CountlyAnalyticsSingleton getInstance(Context context){
        if(_instance==null){
            _instance = new CountlyAnalyticsSingleton(context);
        }

        return _instance;
    }
    /**
     * Records one occurrence of an event named by joining OptionName and Action, for example
     * "Agenda" + "Open" gives "AgendaOpen". Null Name, GUID or DateTime values are left out of the
     * segmentation, and SDK exceptions are printed, not thrown.
     */
    public void sendEventData(String OptionName,String Action,String Name,String GUID,String DateTime){
        try {
            Map<String, String> segmentation = new HashMap<>();
            if(Name!=null) {
                segmentation.put("Name", Name);
            }
            if(GUID!=null) {
                segmentation.put("GUID", GUID);
            }
            if(DateTime!=null) {
                segmentation.put("DateTime", DateTime);
            }
            // AppKey is null only when no config was parsed; the fallback "" passes this check.
            if(getAppKey()!=null) {
                Countly.sharedInstance().recordEvent(OptionName + Action, segmentation, 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }
}
