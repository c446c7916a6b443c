package com.valdatix.ndia2018;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.valdatix.adapters.LCMAdapter;
import com.valdatix.apptask.DownloadUpdateListener;
import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.ConntextMenuClass;
import com.valdatix.fragments.MenuActivity;
import com.valdatix.fragments.MenuClickListener;
import com.valdatix.fragments.MenuTileFragment;
import com.valdatix.fragments.NoteAddEditFragment;
import com.valdatix.fragments.PresenterInfo;
import com.valdatix.fragments.PresenterList;
import com.valdatix.fragments.WebViewActivity;
import com.valdatix.matchmaking.MatchMakingResultFragments;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.valdatix.messagecenter.MessageListOnline;
import com.valdatix.models.AppData;
import com.valdatix.models.EventInfo;
import com.valdatix.models.PhotoActivityModel;
import com.valdatix.models.SponsorsModel;
import com.valdatix.photoactivity.PhtoActivityTabFragment;
import com.valdatix.photoshare.AbuseReport;
import com.valdatix.photoshare.Activities;
import com.valdatix.photoshare.Photo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pubnub_push.Config;
import pubnub_push.MyInstanceIDListenerService;
import utils.ApplicationSettingClass;
import utils.CheckAppVersionUpdateTask;
import utils.CountlyAnalyticsSingleton;
import utils.DownloadPubnunKeys;
import utils.MenuInfo;
import utils.MenuNameValueSingleton;
import utils.MyFavoriteSingleClass;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Main container activity: holds the shared fields and the startup logic that runs
 * when the screen is created. It sets up event data, pubnub keys, the curtain page,
 * the left and right navigation menus, the header buttons and the deep-link or chat routing.
 */
public class MainFragmentsContainerActivity extends FragmentActivity implements DownloadUpdateListener {
    public static MainFragmentsContainerActivity mActivity;
    ApplicationResource AppRes = null;
    public Stack<Fragment> mStacks;
    NavigationView leftNavigationView;
    protected OnBackPressedListener onBackPressedListener;
    NavigationView rightNavigationView;
    ImageView logoview;
    BroadcastReceiver mRegistrationBroadcastReceiver;
    public TextView txtGroupMemberMsg = null;
    public RelativeLayout rlGroupMemberList = null;
    boolean fromMatchMakingActivity = false;
    public ArrayList<MenuInfo> MainMenuInfoObjectList = null;
    public ArrayList<MenuInfo> LeftMenuInfoObjectList = new ArrayList<MenuInfo>();
    String logopath = null;
    String ekey = null;
    Theme thm = null;
    final Gson g = builder.create();
    int i = 0;
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    ImageButton btnToMenuLanding = null;
    MyFavoriteSingleClass inc_myFavorite = null;
    ConntextMenuClass tmenu = null;
    View layout_menu = null;
    boolean isTile = false;
    boolean isDisplayRandonSponsors = false;
    GridView view = null;
    ImageLoader imageLoader = ImageLoader.getInstance();
    boolean isNotificationInMainMenu = false;
    boolean isDownloadUpdateInMainMenu = false;
    boolean isMessageCenterInMainMenu = false;
    boolean isGlobalSearchInMainMenu = false;
    View layout_details = null;
    View layout_header = null;
    ImageButton btn_LCM = null;
    DrawerLayout drawer = null;
    boolean fromMatchMakingContainerActivity = false;
    boolean fromMatchWizard = false;
    public String chatNotiSource = null;
    public String deepLinkingKey = null;
    public String deepLinkingProfileKey = null;
    DownloadUpdateListener listener = null;
    boolean AirshipPush = false;

    @SuppressLint("Range")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_landing_screen);
        DatabaseManager.initializeInstance(this);
        ((ApplicationClass) getApplication()).setFlagUpdateSessionCheckInData(true);
        mActivity = this;
        mStacks = new Stack<Fragment>();
        final Bundle mBND = getIntent().getExtras();
        ekey = mBND.getString("eventkey");

        if (getIntent().getExtras().containsKey("AirshipPush")) {
            AirshipPush = getIntent().getExtras().getBoolean("AirshipPush");
        }

        if (writeRegistrationData.checkPreferencesClientRegister(this, ApplicationClass.ClientKey)) {
            DataResponseListener listener = new DataResponseListener() {

                public void getResponseData(String response) {
                    if (response != null) {

                        ArrayList<String> sessionKey = new ArrayList<String>();
                        try {

                            final JSONObject json = new JSONObject(response);
                            if (json.has("Result")) {
                                final JSONObject Result = json.getJSONObject("Result");
                                if (Result != null && Result.has("IsSuccess")) {
                                    if (Result.getBoolean("IsSuccess")) {
                                        ((ApplicationClass) getApplication()).setFlagUpdateSessionCheckInData(false);
                                        if (json.has("List")) {
                                            final JSONArray checkedInSessions = json.getJSONArray("List");
                                            if (checkedInSessions != null && checkedInSessions.length() > 0) {
                                                for (int i = 0; i < checkedInSessions.length(); i++) {
                                                    JSONObject sessionObject = (JSONObject) checkedInSessions.get(i);
                                                    String skey = sessionObject.getString("ActivityKey");
                                                    sessionKey.add(skey);
                                                }
                                            }
                                        }
                                        try {
                                            String directoryPath = ApplicationClass.getInstance().getFilesDir() + "/"
                                                    + ekey;
                                            File myFile = new File(directoryPath, "CheckedIn.json");
                                            JSONObject jsonObj = new JSONObject();
                                            JSONArray sessionlist = null;
                                            sessionlist = new JSONArray();

                                            for (String session : sessionKey) {
                                                sessionlist.put(session);
                                            }
                                            jsonObj.put(
                                                    writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ApplicationClass.getInstance(), ApplicationClass.ClientKey),
                                                    sessionlist);
                                            String strJsonObj = jsonObj.toString();
                                            FileOutputStream myFOS = new FileOutputStream(myFile, false);
                                            myFOS.write(strJsonObj.getBytes());
                                            myFOS.close();

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

            };

            try {
                GetDataFromServerTask gttask = new GetDataFromServerTask(MainFragmentsContainerActivity.this, ApplicationClass.getSessionCheckedInDataUrl + "EventKey=" + ekey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(this, ApplicationClass.ClientKey), false, listener);
                gttask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (NetworkCheck.checkNetworkConnection(this)) {
            if (writeRegistrationData.getPubnubPublishKey(this, ekey) == null || writeRegistrationData.getPubnubPublishKey(this, ekey).length() == 0 || writeRegistrationData.getPubnubSubscribeKey(this, ekey) == null || writeRegistrationData.getPubnubSubscribeKey(this, ekey).length() == 0) {
                if (ekey != null && ekey.length() > 0) {
                    DownloadPubnunKeys obj = new DownloadPubnunKeys(this, ekey);
                    try {
                        obj.execute().get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Config.SUB_KEY = writeRegistrationData.getPubnubSubscribeKey(this, ekey);
                Config.PUB_KEY = writeRegistrationData.getPubnubPublishKey(this, ekey);
            }


        } else {
            Config.SUB_KEY = writeRegistrationData.getPubnubSubscribeKey(this, ekey);
            Config.PUB_KEY = writeRegistrationData.getPubnubPublishKey(this, ekey);

        }

        txtGroupMemberMsg = (TextView) findViewById(R.id.txtGroupMemberMsg);
        rlGroupMemberList = (RelativeLayout) findViewById(R.id.rlGroupMemberList);


        if (getIntent().getExtras().containsKey("FromMatchMakingContainerActivity")) {
            fromMatchMakingContainerActivity = getIntent().getExtras().getBoolean("FromMatchMakingContainerActivity");
        }
        if (getIntent().getExtras().containsKey("FromMatchWizard")) {
            fromMatchWizard = getIntent().getExtras().getBoolean("FromMatchWizard");
        }
        if (getIntent().getExtras().containsKey("source") && getIntent().getExtras().containsKey("eventkey")) {
            ekey = null;
            if (ApplicationClass.EventKey.trim().length() > 0) {
                if (getIntent().getExtras().getString("eventkey").toLowerCase().equalsIgnoreCase(ApplicationClass.EventKey.toLowerCase())) {

                    chatNotiSource = getIntent().getExtras().getString("source");
                    ekey = getIntent().getExtras().getString("eventkey");
                    ((ApplicationClass) getApplication()).setCurrentEventKey(ekey);
                } else {
                    finish();
                }
            } else {
                ArrayList<String> eventlist = new ArrayList<String>();
                try {
                    eventlist = new ArrayList<String>();
                    eventlist.clear();
                    Cursor c = DatabaseManager.getInstance().openDatabase().query("Event", null, null, null, null, null, null);

                    c.moveToFirst();
                    for (int i = 0; i < c.getCount(); i++) {

                        eventlist.add(c.getString(0).toLowerCase());
                        c.moveToNext();
                    }
                    c.close();
                    DatabaseManager.getInstance().closeDatabase();
                } catch (Exception e) {


                }
                if (getIntent().getExtras().containsKey("source")) {
                    if (eventlist.size() > 0 && eventlist.contains(getIntent().getExtras().getString("eventkey").toLowerCase())) {

                        chatNotiSource = getIntent().getExtras().getString("source");
                        ekey = getIntent().getExtras().getString("eventkey");
                        ((ApplicationClass) getApplication()).setCurrentEventKey(ekey);

                        if (ApplicationClass.ClientGroupKey.length() != 0) {
                            try {
                                Cursor c = DatabaseManager.getInstance().openDatabase().query("Event", new String[]{"CEV_ClientKEY"}, "CEV_ClientEventKEY=?", new String[]{ekey}, null, null, null);
                                c.moveToFirst();
                                for (int i = 0; i < c.getCount(); i++) {
                                    ApplicationClass.ClientKey = c.getString(0).toLowerCase();
                                    c.moveToNext();
                                }
                                c.close();
                                DatabaseManager.getInstance().closeDatabase();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        Intent gotoEventListScreen = new Intent(this,
                                EventListActivity.class);
                        startActivity(gotoEventListScreen);
                    }
                }
            }
        }

        if (getIntent().getExtras().containsKey("deepLinkingKey") && getIntent().getExtras().containsKey("deepLinkingProfileKey") && getIntent().getExtras().containsKey("eventkey")) {

            deepLinkingKey = getIntent().getExtras().getString("deepLinkingKey");
            deepLinkingProfileKey = getIntent().getExtras().getString("deepLinkingProfileKey");
            ekey = getIntent().getExtras().getString("eventkey");
            ((ApplicationClass) getApplication()).setCurrentEventKey(ekey);
        }
        setListener(this);

        // If ekey is empty, fall back to the event key stored with the app keys
        if (TextUtils.isEmpty(ekey)) {
            AppData app = writeRegistrationData.getAppsKey(this);
            if (app != null && app.getEventKey() != null) {

                ekey = app.getEventKey();
                if (TextUtils.isEmpty(ApplicationClass.ClientKey)) {
                    ApplicationClass.ClientKey = app.getClientKey();
                }
            }
        }


        if (NetworkCheck.checkNetworkConnection(this)) {

            if (writeRegistrationData.checkPreferencesClientRegister(this, ApplicationClass.ClientKey)) {
                new GetGroupsForNotificationAsyncTask(MainFragmentsContainerActivity.this, ekey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey), false).execute();
            }
        }
        if (mBND.containsKey("fromMatchMakingActivity")) {
            fromMatchMakingActivity = mBND.getBoolean("fromMatchMakingActivity", false);

        }
        AppRes = ApplicationResource.getInstance(getApplicationContext());
        inc_myFavorite = MyFavoriteSingleClass.getInc_myFavorite(this, ekey);
        ((ApplicationClass) getApplication()).setCurrentEventKey(ekey);
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(this);
        thm = Theme.getInstance(this, ekey);
        MenuNameValueSingleton.menu_object = null;
        menuobject = MenuNameValueSingleton.getMenu_instance(this, ekey);
        ((ApplicationClass) getApplicationContext()).setMenuposition(0);
        boolean check_internet = NetworkCheck.checkNetworkConnection(getApplicationContext().getApplicationContext());
        boolean is_wifi_internet = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext().getApplicationContext());
        if (check_internet && is_wifi_internet && ApplicationClass.isAppUpdate() == true) {
            CheckAppVersionUpdateTask task = new CheckAppVersionUpdateTask(this);
            task.execute();
        }

        ((ApplicationClass) getApplication()).setImageLoader(imageLoader);

        File myFile2 = new File(
                getApplicationContext().getFilesDir().toString(), "/"
                + ekey + "/Info.json");

        EventInfo mm = null;
        try {

            mm = g.fromJson(new FileReader(myFile2), EventInfo.class);
        } catch (JsonSyntaxException e) {

            e.printStackTrace();
        } catch (JsonIOException e) {

            e.printStackTrace();
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }

        if (mm != null) {
            try {
                logopath = mm.getCEV_Logo();


                ((ApplicationClass) getApplication()).setEVENT_NAME(mm.getCEV_LongName());

                if (logopath != null && !logopath.equals("null")) {
                    logopath = NetworkCheck.buildImagePathforSlash("\\", logopath);

                }
            } catch (Exception ex) {

            }
        }
        btn_LCM = ((ImageButton) findViewById(R.id.btn_LCM));


        try {
            Cursor c = null;
            c = DatabaseManager.getInstance().openDatabase().query("Event", new String[]{"CEV_ClientEventKEY", "CEV_Logo", "CEV_LongName", "DateInfo", "ELO_City", "ELO_Country", "ELO_State", "ServerDateTime", "CEV_RequireLoginFlag", "CEV_StartDate", "CEV_Image", "CEV_ClientKEY"}, "CEV_ClientEventKEY=?", new String[]{ekey}, null, null, null);

            c.moveToFirst();
            EventClass ec = new EventClass();

            for (int i = 0; i < c.getCount(); i++) {
                ec.setClienteventKey(c.getString(0));

                ec.setCEV_LongName(c.getString(2));
                ec.setDateInfo(c.getString(3));
                ec.setELO_City(c.getString(4));
                ec.setELO_Country(c.getString(5));
                ec.setELO_State(c.getString(6));
                ec.setServerDateTime(c.getString(7));
                ec.setCEV_StartDate(c.getString(9));
                ec.setCEV_Image(c.getString(10));
                ec.setCevClientkey(c.getString(11));


                ec.setCEV_RequireLoginFlag(Boolean.parseBoolean(c.getString(8)));

                String logo = c.getString(1);
                if (c.getString(1).contains("\\")) {
                    ec.setCEV_Logo(logo.replace("\\", "/"));
                } else {
                    ec.setCEV_Logo(logo);
                }
            }
            c.close();

            ApplicationClass appClass = ((ApplicationClass) this.getApplication());
            appClass.setCurrentEventKey(ekey);
            appClass.setEc(ec);

        } catch (Exception ex) {


        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        if (NetworkCheck.nullCheck(ApplicationClass.EventKey)) {


            if (check_internet && is_wifi_internet) {
                if (ApplicationSettingClass.isUpdateAvailable) {
                    callAutoUpdate();
                }
            }

            long mlongTime = 0;
            int days = 0, hours = 0, mins = 0, secs = 0;
            boolean isLastShown = false;
            try {
                isLastShown = mBND.getBoolean("ISCurTainShowed");
            } catch (Exception e) {
            }

            if (!isLastShown) {
                if (mm != null && mm.getCEV_StartDate() != null) {
                    if (mm.getCEV_StartDate().contains("-")) {
                        int start_index = mm.getCEV_StartDate().indexOf("(");
                        if (start_index == -1) {
                            start_index = mm.getCEV_StartDate().indexOf("(-");
                        }

                        int end_index = mm.getCEV_StartDate().lastIndexOf("-");
                        mlongTime = Long.valueOf(mm.getCEV_StartDate().substring(start_index + 1, end_index));
                    } else if (mm.getCEV_StartDate().contains("+")) {

                        int start_index = mm.getCEV_StartDate().indexOf("(");
                        int end_index = mm.getCEV_StartDate().indexOf("+");
                        mlongTime = Long.valueOf(mm.getCEV_StartDate().substring(start_index + 1, end_index));
                    }
                }
                long mCurrentTime = System.currentTimeMillis();
                Date date = new Date(mlongTime);
                Calendar calendar1 = Calendar.getInstance();

                calendar1.setTime(date);
                calendar1.set(Calendar.HOUR_OF_DAY, 0);
                calendar1.set(Calendar.MINUTE, 0);
                calendar1.set(Calendar.SECOND, 0);
                calendar1.set(Calendar.MILLISECOND, 0);

                long mmlongTime = calendar1.getTimeInMillis();


                if (mmlongTime > mCurrentTime) {
                    int seconds = (int) ((mmlongTime - mCurrentTime) / 1000);
                    secs = seconds % 60;
                    int minutes = seconds / 60;
                    mins = minutes % 60;
                    int hours1 = minutes / 60;
                    hours = hours1 % 24;
                    days = hours1 / 24;
                }
            }

            try {
                boolean isDisplayTrapeze = mm.getSettings().isDisplayCurtain();
                if ((days > 0 || hours > 0 || mins > 0) && isDisplayTrapeze && mm != null && !isLastShown) {
                    CircularProgressBar.isDownload = false;
                    Intent curtainpage = new Intent(this,
                            CurtainPageActivity.class);
                    curtainpage.putExtra("ekey", ekey);
                    curtainpage.putExtra("image", mm.getCEV_Image());
                    curtainpage.putExtra("WelcomeText", mm.getSettings().getCurtainWelcomeText());
                    curtainpage.putExtra("Description", mm.getCEV_Description());
                    curtainpage.putExtra("Status", mm.getSettings().getCurtainButtonStatus());
                    curtainpage.putExtra("ButtonLbl", mm.getSettings().getCurtainButtonLabel());
                    curtainpage.putExtra("ISCurTainShowed", true);
                    curtainpage.putExtra("EventDate", mm.getCEV_StartDate());
                    curtainpage.putExtra("EventName", mm.getCEV_LongName());
                    curtainpage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    curtainpage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    curtainpage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(curtainpage, 1001);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            ((ApplicationClass) getApplication()).setNotificationCount(0);

            PrepareNotificationData objNotify = new PrepareNotificationData(
                    MainFragmentsContainerActivity.this, ekey);
            int notificationCount = objNotify
                    .getNotificationDataForEvent();
            ApplicationClass.getInstance().setNotificationCount(
                    notificationCount);

            try {
                EventClass ev = new EventClass();

                ev.setClienteventKey(ekey);
            } catch (Exception ex) {


            }


            File myFile3 = new File(
                    getApplicationContext().getFilesDir().toString(), "/"
                    + ekey + "/photoshare.json");

            PhotoActivityModel pam = null;
            try {

                pam = g.fromJson(new FileReader(myFile3),
                        PhotoActivityModel.class);
            } catch (JsonSyntaxException e) {

                e.printStackTrace();
            } catch (JsonIOException e) {

                e.printStackTrace();
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            }
            try {
                if (pam != null && NetworkCheck.nullCheck(pam.psinfo.getParseApplicationID()) && NetworkCheck.nullCheck(pam.psinfo.getParseClientKey())) {
                    ParseObject.registerSubclass(Photo.class);
                    ParseObject.registerSubclass(Activities.class);
                    ParseObject.registerSubclass(AbuseReport.class);
                    String url = "https://api.parse.com/1/";
                    if (NetworkCheck.nullCheck(pam.psinfo.getParseAPIURL())) {
                        url = pam.psinfo.getParseAPIURL();
                    }
                    ApplicationClass.isParseInitialised = true;


                    Parse.initialize(new Parse.Configuration.Builder(this)
                            .applicationId(pam.psinfo.getParseApplicationID())
                            .clientKey(pam.psinfo.getParseClientKey()).server(url + "/")
                            .build());
                    ParseInstallation objInstall = ParseInstallation.getCurrentInstallation();
                    objInstall.saveInBackground();

                    ParseACL defaultACL = new ParseACL();

                    // If you would like all objects to be private by default, remove this
                    // line.
                    defaultACL.setPublicReadAccess(true);
                    defaultACL.setPublicWriteAccess(false);

                    ParseACL.setDefaultACL(defaultACL, true);
                }
            } catch (Exception ex) {
                Log.i("-------------->", ex.getMessage());
            }

            setupSponsorsBanner();

        } else {
            if (ApplicationSettingClass.isUpdateAvailable) {
                callAutoUpdate();
            }

            File myFile = new File(
                    getApplicationContext().getFilesDir().toString(), "/"
                    + ekey + "/Sponsers.json");
            if (myFile.exists()) {
                SponsorsModel spm = null;
                try {

                    spm = g.fromJson(new FileReader(myFile),
                            SponsorsModel.class);
                } catch (JsonSyntaxException e) {

                    e.printStackTrace();
                } catch (JsonIOException e) {

                    e.printStackTrace();
                } catch (FileNotFoundException e) {

                    e.printStackTrace();
                }

                if (spm != null) {
                    try {
                        isDisplayRandonSponsors = spm.getSetting().isRandomizeRotatingBanner();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            setupSponsorsBanner();

        }

        MainMenuInfoObjectList = createMenuList();

        layout_details = findViewById(R.id.layout_details);
        layout_header = findViewById(R.id.layout_header);
        logoview = ((ImageView) findViewById(R.id.logoimage));


        btnToMenuLanding = ((ImageButton) findViewById(R.id.btnToMenuLanding));
        if (layout_details != null) {

            btnToMenuLanding.setVisibility(ImageButton.GONE);
            layout_details.setBackgroundColor(thm.getPageBackColor());
            RelativeLayout v = (RelativeLayout) findViewById(R.id.txt_top);

            v.setBackgroundColor(thm.getHeaderBackColor());
            TextView vb = (TextView) findViewById(R.id.txt_bottom);

            vb.setBackgroundColor(thm.getHeaderBackColor());

            RelativeLayout vl = (RelativeLayout) findViewById(R.id.lay_right);
            LinearLayout ll = (LinearLayout) findViewById(R.id.lay_parent);

            ll.setBackgroundColor(thm.getMenuPageBackColor());

            if (Build.VERSION.SDK_INT > 15) {
                vl.setBackground(thm.getTabletRightbackground());
            } else {
                vl.setBackgroundDrawable(thm.getTabletRightbackground());
            }

            ApplicationClass.isTablet = true;

        } else {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            btnToMenuLanding.setVisibility(ImageButton.VISIBLE);
            ApplicationClass.isTablet = false;
            RelativeLayout v1 = (RelativeLayout) findViewById(R.id.ll_menu);
            v1.setBackgroundColor(thm.getMenuPageBackColor());


        }


        if (!ApplicationClass.isTablet) {

            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.setDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerOpened(View drawerView) {
                    if (drawerView instanceof NavigationView) {
                        if (drawerView.getId() == R.id.nav_right_view) {
                            loadRCM();
                        }

                    }
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    if (!ApplicationClass.isTablet) {
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, findViewById(R.id.nav_left_view));
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, findViewById(R.id.nav_right_view));
                    }
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            });
            // get left navigation view
            leftNavigationView = (NavigationView) findViewById(R.id.nav_left_view);

            // list of the left context menu
            ListView rightListView = (ListView) leftNavigationView.findViewById(R.id.list_lcm);


            final MenuClickListener leftMenuClickListener = new MenuClickListener(MainFragmentsContainerActivity.this, LeftMenuInfoObjectList, ekey);
            rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    drawer.closeDrawer(Gravity.START);
                    if (!LeftMenuInfoObjectList.get(position).getContextMwnuType().equals("H")) {
                        leftMenuClickListener.handleMenuClicked(LeftMenuInfoObjectList.get(position).getMenuType(), position, view);
                    }
                }

            });
            rightListView.setAdapter(new LCMAdapter(LeftMenuInfoObjectList, MainFragmentsContainerActivity.this, imageLoader));
            // set item click listener for our navigation view
            leftNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    return true;
                }
            });
            rightNavigationView = (NavigationView) findViewById(R.id.nav_right_view);
            loadRCM();

            rightNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {

                    return true;
                }
            });
        }


        if (NetworkCheck.nullCheck(thm.getTemplateName()) && thm.getTemplateName().equalsIgnoreCase("Menu_Tiles")) {
            isTile = true;
            ((MainFragmentsContainerActivity) mActivity).setTile(true);
        } else {
            isTile = false;
            ((MainFragmentsContainerActivity) mActivity).setTile(false);
        }

        if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {

            btn_LCM.setVisibility(View.VISIBLE);
            if (!ApplicationClass.isTablet) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, findViewById(R.id.nav_left_view));
            }
        } else {
            btn_LCM.setVisibility(ImageButton.INVISIBLE);
            if (!ApplicationClass.isTablet) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, findViewById(R.id.nav_left_view));
            }
        }
        if (ApplicationClass.isTablet) {
            if (MainMenuInfoObjectList.size() > 0) {
                if (fromMatchMakingActivity) {
                    try {
                        final MatchMakingResultFragments mf = new MatchMakingResultFragments();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("FromMatchWizard", fromMatchWizard);
                        mf.setArguments(bundle);
                        pushFragments(mf, true, false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ((MenuClickListener) new MenuClickListener(MainFragmentsContainerActivity.this, MainMenuInfoObjectList, ekey)).handleMenuClicked(MainMenuInfoObjectList.get(0).getMenuType(), 0, null);
                    ((ApplicationClass) getApplication()).setCurrentEventKey(ekey);
                    ((ApplicationClass) getApplication()).setMenuName(MainMenuInfoObjectList.get(0).getMenuName());
                    ((ApplicationClass) getApplication()).setMenuType(MainMenuInfoObjectList.get(0).getMenuType());
                }
            }
            ((ImageButton) findViewById(R.id.back)).setVisibility(ImageButton.GONE);
            if (isTile) {
                pushLeftMenuFragments(new MenuTileFragment());
            } else {
                pushLeftMenuFragments(new MenuActivity());
            }


            FrameLayout vmenu = (FrameLayout) findViewById(R.id.llMenuLayout);

            vmenu.setBackgroundColor(thm.getMenuPageBackColor());

            logoview.setVisibility(View.VISIBLE);
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, findViewById(R.id.nav_right_view));

            logoview.setVisibility(View.VISIBLE);
            if (fromMatchMakingActivity && menuobject.isMenuAvailable("Connection")) {
                int position = getMenuPositionFromType("Connection");
                if (!check_internet) {
                    noNetWorkMes();
                    return;
                } else if (!is_wifi_internet) {
                    noNetWorkMes();
                    return;
                } else {


                    final MatchMakingResultFragments mf = new MatchMakingResultFragments();
                    Bundle bundle = new Bundle();

                    bundle.putString("MenuName", MainMenuInfoObjectList.get(position).getMenuName());

                    mf.setArguments(mBND);


                    pushFragments(mf, true, true, false);
                }
            } else {

                if (isTile) {
                    if (fromMatchMakingContainerActivity) {
                        mActivity.mStacks.add(new MenuTileFragment());
                        final MatchMakingResultFragments mf = new MatchMakingResultFragments();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("FromMatchWizard", fromMatchWizard);
                        mf.setArguments(bundle);
                        pushFragments(mf, true, true, false);

                    } else {
                        pushFragments(new MenuTileFragment(), true, true, false);
                    }
                } else {
                    if (fromMatchMakingContainerActivity) {
                        mActivity.mStacks.add(new MenuActivity());
                        final MatchMakingResultFragments mf = new MatchMakingResultFragments();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("FromMatchWizard", fromMatchWizard);
                        mf.setArguments(bundle);
                        pushFragments(mf, true, true, false);

                    } else {
                        pushFragments(new MenuActivity(), true, true, false);
                    }

                }
            }

            FrameLayout vmenu = (FrameLayout) findViewById(R.id.llMenuLayout);

            vmenu.setBackgroundColor(thm.getMenuPageBackColor());

        }


        logoview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
                    Intent gotoEventListScreen = new Intent(
                            MainFragmentsContainerActivity.this,
                            EventListActivity.class);
                    gotoEventListScreen.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(gotoEventListScreen);
                }

            }
        });

        if (logopath != null && !logopath.equals("null")) {
            try {
                setTopBanner();
            } catch (Exception ex) {

            }
        }


        ImageButton btnBack = (ImageButton) findViewById(R.id.back);
        final ImageButton btnHome = (ImageButton) findViewById(R.id.home);
        btn_LCM.setBackgroundColor(thm.getHeaderBackColor());
        btnToMenuLanding.setBackgroundColor(thm.getHeaderBackColor());
        btnToMenuLanding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isTile) {
                    pushFragments(new MenuTileFragment(), true, true, false);
                } else {
                    pushFragments(new MenuActivity(), true, true, false);
                }
            }
        });
        btnHome.setBackgroundColor(thm.getHeaderBackColor());
        layout_header.setBackgroundColor(thm.getHeaderBackColor());

        btnBack.setBackgroundColor(thm.getHeaderBackColor());
        ((TextView) findViewById(R.id.Title)).setTextColor(thm.getHeaderForeColor());
        this.txtGroupMemberMsg.setTextColor(thm.getHeaderForeColor());
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Fragment mShowFragment = null;
                if (mStacks.size() > 1)
                    mShowFragment = mStacks.get(mStacks.size() - 1);

                if (onBackPressedListener != null && mShowFragment != null && mShowFragment instanceof PhtoActivityTabFragment) {

                    MainFragmentsContainerActivity.this.onBackPressedListener.doBack();

                } else if (mShowFragment instanceof NoteAddEditFragment && !((ApplicationClass) getApplication()).isBackPressed()) {
                    ((NoteAddEditFragment) mShowFragment).canLeaveFragment();
                } else {

                    popFragments();
                }

            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadRightContextMenu(v);

            }
        });

        if (!ApplicationClass.isTablet) {
            ImageButton btnRight = (ImageButton) findViewById(R.id.btn_RCM);
            btnRight.setBackgroundColor(thm.getHeaderBackColor());
            layout_menu = findViewById(R.id.layout_menu);
            if (fromMatchMakingContainerActivity) {

                layout_menu.setVisibility(View.VISIBLE);
            } else {
                layout_menu.setVisibility(View.VISIBLE);
            }
            layout_menu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    hideKeyboard();


                }
            });


            if (layout_menu != null) {
                layout_menu.setBackgroundColor(thm.getHeaderBackColor());
            }
            btnRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadRightContextMenu(v);
                }
            });
        }


        btn_LCM.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ApplicationClass.isTablet) {

                    tmenu = new ConntextMenuClass(
                            MainFragmentsContainerActivity.this, ekey);
                    tmenu.popupWindowDogs(getLayoutInflater(),
                            LeftMenuInfoObjectList, imageLoader).showAsDropDown(v, 0, 0);
                } else {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, findViewById(R.id.nav_left_view));
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
        final RelativeLayout btn_notification = (RelativeLayout) findViewById(R.id.btn_notify);

        ImageButton btn_notificationlist = (ImageButton) findViewById(R.id.img_notify);
        btn_notificationlist.setBackgroundColor(thm.getHeaderBackColor());
        displayLoginLogout();

        btn_notificationlist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MenuClickListener objClick = new MenuClickListener(MainFragmentsContainerActivity.this, MainMenuInfoObjectList, ekey);
                int position = getMenuPositionFromType("UpdateList");
                ((ApplicationClass) getApplicationContext()).setMenuposition(position);
                ((ApplicationClass) getApplicationContext()).setCurrentEventKey(ekey);
                ((ApplicationClass) getApplicationContext()).setMenuName(MainMenuInfoObjectList.get(position).getMenuName());
                ((ApplicationClass) getApplicationContext()).setMenuType(MainMenuInfoObjectList.get(position).getMenuType());
                objClick.handleMenuClicked("UpdateList", position, null);

            }
        });

        if (isNotificationInMainMenu) {
            setupNoticationCount();
            btn_notification.setVisibility(View.VISIBLE);
        } else {
            btn_notification.setVisibility(View.GONE);
        }

        final RelativeLayout btn_update = (RelativeLayout) findViewById(R.id.btn_update);

        final ImageButton btn_updatelist = (ImageButton) findViewById(R.id.img_update);
        btn_updatelist.setBackgroundColor(thm.getHeaderBackColor());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            btn_updatelist.setAlpha((float) 0.5);
        } else {
            btn_updatelist.setAlpha(127);
        }
        btn_updatelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationSettingClass.isUpdateAvailable) {
                    MenuClickListener obj = new MenuClickListener(MainFragmentsContainerActivity.this, MainMenuInfoObjectList, ekey);
                    int id = getMenuPositionFromType("CheckUpdate");
                    obj.handleMenuClicked("CheckUpdate", id, btn_update);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        btn_updatelist.setAlpha((float) 0.5);
                    } else {
                        btn_updatelist.setAlpha(127);
                    }
                }

            }
        });


        if (isDownloadUpdateInMainMenu) {
            btn_updatelist.setVisibility(View.VISIBLE);
            RelativeLayout ll_update = (RelativeLayout) findViewById(R.id.ll_update);

            if (ApplicationSettingClass.isUpdateAvailable) {
                btn_update.setClickable(true);
                ll_update.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    btn_updatelist.setAlpha((float) 1);
                } else {
                    btn_updatelist.setAlpha(255);
                }


            }

            btn_update.setVisibility(View.VISIBLE);
        } else {

            btn_update.setVisibility(View.GONE);

        }

        final RelativeLayout btn_messagecenter = (RelativeLayout) findViewById(R.id.btn_messagecenter);

        final ImageButton btnmessagecenterlist = (ImageButton) findViewById(R.id.img_messagecenter);
        final MeetingCaddiesSQLiteQueries queries = new MeetingCaddiesSQLiteQueries();
        final String memberProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(this, ApplicationClass.ClientKey);
        int status = queries.get_message_center_status(DatabaseManager.getInstance().openDatabase(), ekey, memberProfileKey);
        DatabaseManager.getInstance().closeDatabase();
        if (!writeRegistrationData.checkPreferencesClientRegister(this, ApplicationClass.ClientKey) && !((ApplicationClass) getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                btnmessagecenterlist.setAlpha((float) 0.5);
            } else {
                btnmessagecenterlist.setAlpha(127);
            }
        } else if (status != 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                btnmessagecenterlist.setAlpha((float) 0.5);
            } else {
                btnmessagecenterlist.setAlpha(127);
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                btnmessagecenterlist.setAlpha((float) 1);
            } else {
                btnmessagecenterlist.setAlpha((float) 255);
            }

        }
        btnmessagecenterlist.setBackgroundColor(thm.getHeaderBackColor());

        btnmessagecenterlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase db = DatabaseManager.getInstance()
                        .openDatabase();

                queries.get_message_center_status(db, ekey, memberProfileKey);
                DatabaseManager.getInstance().closeDatabase();
                if (!writeRegistrationData.checkPreferencesClientRegister(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey)) {
                    ((ApplicationClass) getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey);
                }

                MenuClickListener objList = new MenuClickListener(MainFragmentsContainerActivity.this, MainMenuInfoObjectList, ekey);
                int id = getMenuPositionFromType("MessageCenter");

                ((ApplicationClass) getApplicationContext()).setMenuposition(id);
                ((ApplicationClass) getApplicationContext()).setCurrentEventKey(ekey);
                ((ApplicationClass) getApplicationContext()).setMenuName(MainMenuInfoObjectList.get(id).getMenuName());
                ((ApplicationClass) getApplicationContext()).setMenuType(MainMenuInfoObjectList.get(id).getMenuType());
                objList.handleMenuClicked("MessageCenter", id, null);

            }
        });


        if (isMessageCenterInMainMenu) {


            this.getMsgCountUpdate();

            btn_messagecenter.setVisibility(View.VISIBLE);

        } else {

            btn_messagecenter.setVisibility(View.GONE);

        }

        ImageButton btn_globalsearchlist = (ImageButton) findViewById(R.id.img_globalsearch);
        btn_globalsearchlist.setBackgroundColor(thm.getHeaderBackColor());

        if (isGlobalSearchInMainMenu) {
            btn_globalsearchlist.setVisibility(View.VISIBLE);
        } else {
            btn_globalsearchlist.setVisibility(View.GONE);
        }

        btn_globalsearchlist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MenuClickListener obj = new MenuClickListener(MainFragmentsContainerActivity.this, MainMenuInfoObjectList, ekey);
                int id = getMenuPositionFromType("GlobalSearch");
                obj.handleMenuClicked("GlobalSearch", id, null);
            }
        });

        try {
            DisplayBanner((ImageView) findViewById(R.id.itemtext));
        } catch (Exception ex) {
        }


        checkNeedOfUplaodSurvey();


        if (layout_menu != null) {

            if (fromMatchMakingContainerActivity) {
                layout_menu.setVisibility(View.GONE);
            } else {
                layout_menu.setVisibility(View.VISIBLE);
            }
        }


        if (AirshipPush) {
            Notification fragment = new Notification();
            Bundle bundle = new Bundle();
            bundle.putString("Name", "Notification");
            fragment.setArguments(bundle);
            pushFragments(fragment, true, true, true);
        }
        if (deepLinkingKey != null && deepLinkingProfileKey != null) {


            Bundle bundle = new Bundle();
            if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_presenter_search))) {
                PresenterList presenterListfrag = new PresenterList();
                bundle.putInt("ListCount", -1);
                bundle.putString("flag", "1");
                bundle.putString("Name", menuobject.getMenuName("PresenterTypeList", "Presenter"));
                bundle.putString("deepLinkingProfileKey", deepLinkingProfileKey);
                bundle.putString("deepLinkingKey", deepLinkingKey);
                bundle.putString("DataFilterKey", "");
                presenterListfrag.setArguments(bundle);
                pushFragments(presenterListfrag, true, true, false);

            } else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_presenter))) {


                PresenterInfo presenterInfofrag = new PresenterInfo();
                bundle.putString("PresenterKey", deepLinkingProfileKey);
                bundle.putString("deepLinkingKey", deepLinkingKey);
                presenterInfofrag.setArguments(bundle);
                pushFragments(presenterInfofrag, true, true, false);

            } else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_activity))) {


                ActivityInfo fragment = new ActivityInfo();
                bundle.putString("ActivityKey", deepLinkingProfileKey);
                bundle.putString("deepLinkingKey", deepLinkingKey);
                fragment.setArguments(bundle);
                pushFragments(fragment, true, true, false);

            } else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_exhibitor))) {

                ExhibitorInfo fragment = new ExhibitorInfo();
                bundle.putString("ExhibitorKey", deepLinkingProfileKey);
                bundle.putString("deepLinkingKey", deepLinkingKey);
                fragment.setArguments(bundle);
                pushFragments(fragment, true, true, false);

            } else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_booth))) {


                String mapKey = null;
                String coordKey = null;
                try {
                    if (getIntent().getExtras().containsKey("deepLinkingBoothMapKey") && getIntent().getExtras().containsKey("deepLinkingBoothCoordinatesKey")) {
                        mapKey = getIntent().getExtras().getString("deepLinkingBoothMapKey");
                        coordKey = getIntent().getExtras().getString("deepLinkingBoothCoordinatesKey");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (mapKey != null && coordKey != null) {
                    TouchImageViewActivity fragment = new TouchImageViewActivity();
                    bundle.putString("MapKey", mapKey);
                    bundle.putString("CoordKey", coordKey);
                    bundle.putString("deepLinkingKey", deepLinkingKey);
                    fragment.setArguments(bundle);
                    pushFragments(fragment, true, true, false);
                }


            } else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_room))) {


                String mapKey = null;
                String coordKey = null;
                try {
                    if (getIntent().getExtras().containsKey("deepLinkingRoomMapKey") && getIntent().getExtras().containsKey("deepLinkingRoomCoordinatesKey")) {
                        mapKey = getIntent().getExtras().getString("deepLinkingRoomMapKey");
                        coordKey = getIntent().getExtras().getString("deepLinkingRoomCoordinatesKey");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (mapKey != null && coordKey != null) {
                    TouchImageViewActivity fragment = new TouchImageViewActivity();
                    bundle.putString("MapKey", mapKey);
                    bundle.putString("CoordKey", coordKey);
                    bundle.putString("deepLinkingKey", deepLinkingKey);
                    fragment.setArguments(bundle);
                    pushFragments(fragment, true, true, false);
                }


            } else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_my_schedule))) {

                CalendarTabActivity fragment = new CalendarTabActivity();
                bundle.putString("MenuName", menuobject.getMenuName("MyCalender", "My Calender"));
                fragment.setArguments(bundle);
                LoadPrepopulatedUserActivitiesTask mTask = new LoadPrepopulatedUserActivitiesTask(MainFragmentsContainerActivity.this, ekey, fragment);
                mTask.execute();

            } else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_url))) {
                if (!TextUtils.isEmpty(deepLinkingProfileKey)) {
                    WebViewActivity webView = new WebViewActivity();
                    bundle.putString("url", deepLinkingProfileKey);
                    bundle.putString("Name", "URL");
                    webView.setArguments(bundle);
                    pushFragments(webView, true, true, false);
                } else {
                    showMessage(MainFragmentsContainerActivity.this, "URL not available.");
                }
            }

        }

        if (chatNotiSource != null && chatNotiSource.equalsIgnoreCase("chat") && getIntent().getExtras().containsKey("groupKey") && getIntent().getExtras().containsKey("senderUserProfileKey")) {
            String senderUserProfileKey = mBND.getString("senderUserProfileKey");
            String groupKey = mBND.getString("groupKey");
            String title = mBND.getString("title");
            String eventRegistrationKey = mBND.getString("eventRegistrationKey");

            MessageListOnline fragment = new MessageListOnline();
            Bundle bundle = new Bundle();
            bundle.putString("senderUserProfileKey", senderUserProfileKey);
            bundle.putString("groupKey", groupKey);
            mBND.putString("ekey", ekey);
            bundle.putString("source", chatNotiSource);
            mBND.putString("Name", "Chat");
            mBND.putString("title", title);
            bundle.putString("eventRegistrationKey", eventRegistrationKey);
            mActivity.setFirstTimeAtMessageList(true);
            fragment.setArguments(mBND);
            mActivity.pushFragments(fragment, true, true, false);
        }


        if (writeRegistrationData.isAppLevelPubnubNotificationFlag(this)) {
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    if (intent.getAction().equals("RegistrationSuccess")) {
                        intent.getStringExtra("token");

                    } else if (intent.getAction().equals("RegistrationError")) {
                    }
                }
            };

            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    GooglePlayServicesUtil.showErrorNotification(resultCode, getApplicationContext());
                }
            } else {
                // Start the instance ID listener service
                Intent intent = new Intent(MainFragmentsContainerActivity.this, MyInstanceIDListenerService.class);
                startService(intent);
            }
        }
    }

}
