/*
 * Runs the main screen for one event. It settles the event key from the launch extras, loads that
 * event's files and database rows, builds the main and left menu lists, and shows fragments in one
 * container on phones or in a menu pane plus a details pane on tablets. mStacks records the
 * navigation history, and pushFragments and popFragments keep it in step with fragment
 * transactions and with the header, logo, back button and drawer locks. onCreate sets the static
 * mActivity and ApplicationClass.isTablet, which later calls and other classes read, so onCreate
 * must run before any push or pop. Auto update, update checks, Parse sign-in and PubNub report
 * back through callbacks that rebuild the menus or refresh header badges, while a Handler rotates
 * sponsor banners until cancelBanner stops it.
 */
package com.valdatix.ndia2018;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.valdatix.apptask.DownloadUpdateListener;
import com.valdatix.fragments.ConntextMenuClass;
import com.valdatix.fragments.MenuActivity;
import com.valdatix.fragments.MenuClickListener;
import com.valdatix.fragments.MenuTileFragment;
import com.valdatix.fragments.MyProfileSettngsNew;
import com.valdatix.fragments.WebViewActivity;
import com.valdatix.matchmaking.MatchMakingContainerActivity;
import com.valdatix.memodule.MeModuleActivity;
import com.valdatix.models.PhotoActivityModel;
import com.valdatix.photoactivity.PhtoActivityTabFragment;
import com.valdatix.photoshare.AbuseReport;
import com.valdatix.photoshare.Activities;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.Photo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.pubnub.api.callbacks.SubscribeCallback;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import utils.AccessCodeCheckDialog;
import utils.ApplicationSettingClass;
import utils.Client;
import utils.CountlyAnalyticsSingleton;
import utils.FileUtils;
import utils.MenuInfo;
import utils.MenuNameValueSingleton;
import utils.MyFavoriteSingleClass;
import utils.NetworkCheck;
import utils.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import com.valdatix.adapters.LCMAdapter;
import com.valdatix.apptask.GetDataFromServerTask;
import com.valdatix.customlisteners.DataResponseListener;
import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.NoteAddEditFragment;
import com.valdatix.fragments.PresenterInfo;
import com.valdatix.fragments.PresenterList;
import com.valdatix.matchmaking.MatchMakingResultFragments;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.valdatix.messagecenter.MessageListOnline;
import com.valdatix.models.AppData;
import com.valdatix.models.EventInfo;
import com.valdatix.models.SponsorsModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import pubnub_push.Config;
import pubnub_push.MyInstanceIDListenerService;
import utils.CheckAppVersionUpdateTask;
import utils.DownloadPubnunKeys;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import com.valdatix.quiz.QuizConstants;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import ly.count.android.sdk.Countly;
import pubnub_push.FCMRegistrationIntentService;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ToggleButton;
import com.valdatix.matchmaking.MatchMakingEditProfile;
import com.valdatix.messagecenter.MessageList;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import com.valdatix.models.MenusModel;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import java.util.Collections;
import utils.SingletonObjects;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import com.app47.embeddedagent.EmbeddedAgent;
import com.valdatix.quiz.QuizFragment;
import android.content.pm.PackageManager;
import com.valdatix.messagecenter.PubnubService;
import com.valdatix.photoshare.MemoryCache;
import com.parse.ParseFile;
import com.parse.SignUpCallback;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * This activity hosts the main fragments and the left and right navigation drawers. The static
 * fields share the current instance and two fragments with other classes, so they outlive any
 * single screen.
 *
 * Main container activity: holds the shared fields and the startup logic that runs
 * when the screen is created. It sets up event data, pubnub keys, the curtain page,
 * the left and right navigation menus, the header buttons and the deep-link or chat routing.
 *
 * Container activity that hosts the app's main fragments.
 *
 * Activity that contains all other fragments. Add fragments into container of this activity.
 *
 * Hosts the app's fragments on mStacks, whose top entry is the fragment on screen, and shows the
 * update button once a background update check finishes.
 */
public class MainFragmentsContainerActivity extends FragmentActivity implements DownloadUpdateListener{
	/**
	 * Fragments that other classes reach through these static fields. myProfileActivityResult
	 * sends results to MeModuleFragment and does nothing while it is null.
	 */
	public static  Fragment ScanFragment,MeModuleFragment;
	public static boolean isLCMClicked=false;
	/**
	 * onCreate sets this to the running instance before any fragment is pushed. Sign-in callbacks
	 * and other classes push fragments through it, so it always points at the most recently
	 * created instance.
	 */
	public static MainFragmentsContainerActivity mActivity=null;
	ApplicationResource AppRes=null;
    boolean isFirstTimeAtMessageList=true;
    public boolean isFirstTimeAtMessageList() {
        return isFirstTimeAtMessageList;
    }

    public void setFirstTimeAtMessageList(boolean firstTimeAtMessageList) {
        isFirstTimeAtMessageList = firstTimeAtMessageList;
    }
   public TextView txtGroupMemberMsg=null;
   public RelativeLayout rlGroupMemberList=null; 
	boolean fromMatchMakingActivity=false;
	/**
	 * Created when the activity is constructed, so it is bound to the main thread. DisplayBanner
	 * posts the banner rotation on it and cancelBanner removes that rotation.
	 */
	final Handler handler  = new Handler();
	/**
	 * Main menu entries in sort order, as returned by createMenuList in onCreate and again after
	 * an auto update. The header buttons look up their entry here by menu type through
	 * getMenuPositionFromType.
	 */
	public ArrayList<MenuInfo> MainMenuInfoObjectList=null;
	/**
	 * Rows for the left context menu. Plain entries are "N", headers are "H" and children are
	 * "CH", with each header followed by its children. createMenuList only appends to this list,
	 * so it must be emptied before the menus are rebuilt.
	 */
	public ArrayList<MenuInfo> LeftMenuInfoObjectList= new ArrayList<MenuInfo>();
	
	
	 /**
	  * Created in onCreate only when app-level push notifications are on. onPause passes it to
	  * LocalBroadcastManager.unregisterReceiver under the same flag.
	  */
	 BroadcastReceiver mRegistrationBroadcastReceiver; 
	    
	public MyProfileSettngsNew mpsn = null;
	public MyProfileSettngsNew getMpsn() {
		return mpsn;
	}

	public void setMpsn(MyProfileSettngsNew mpsn) {
		this.mpsn = mpsn;
	}

	/**
	 * Adapter for the right drawer list. loadRCM replaces it each time it runs.
	 */
	public MenuAdapter myListAdapter=null;
	/**
	 * Path of the logo, relative to the files directory, read from Info.json with backslashes
	 * normalized. The literal text "null" counts as no logo, and then setTopBanner is skipped.
	 */
	String logopath=null;
	/**
	 * The event key used across the screen: folder names under the files directory, database
	 * queries, singletons and the suffix of every PubNub channel name.
	 */
	String ekey=null;
	Theme thm=null;
	GsonBuilder builder = new GsonBuilder();
	/**
	 * Shared Gson instance that reads the event JSON files (Info.json, photoshare.json,
	 * Sponsers.json).
	 */
	final Gson g = builder.create(); 
	/**
	 * Update-check task started from onResume. It is kept so that a new check starts only when the
	 * previous one is no longer running.
	 */
	CheckUpdatesJson CheckUpdatesJsonObject=null;
	
	
	 /**
	  * The banner rotation built by DisplayBanner. It is kept so that cancelBanner can remove its
	  * pending posts from the handler.
	  */
	 Runnable runnable = null;
	 /**
	  * Index of the next sponsor banner to show. It wraps back to 0 after the last image.
	  */
	 int i=0;
     /**
      * Delay in milliseconds before the next banner pass. Each pass sets it from the sponsor's
      * interval, or to 3000 when that fails; 500 is only the starting value.
      */
     long t = 500L;
     /**
      * Maps each sponsor key to its interval text. It is replaced by the application's banner time
      * map in setupSponsorsBanner and DisplayBanner.
      */
     HashMap<String, String> timeIntervalHash=new HashMap<String, String>();
     /**
      * Index of the banner currently on screen. The banner click handler reads it to choose which
      * sponsor to open.
      */
     int ImagePos=0;
     //Countly
     CountlyAnalyticsSingleton countlyAnalytics=null;
     MenuNameValueSingleton menuobject = null;
     ImageButton btnToMenuLanding=null;
     MyFavoriteSingleClass inc_myFavorite =null;
     /**
      * Context menu helper. A new one is created each time a context menu opens, and results for
      * its request codes are forwarded to whichever instance is current.
      */
     ConntextMenuClass tmenu;
     NavigationView rightNavigationView,leftNavigationView;
     ImageButton img_login_logout;
     /**
      * True when the theme template is "Menu_Tiles". It decides whether the menu fragment is a
      * MenuTileFragment or a MenuActivity, and it also changes how the logo is sized.
      */
     boolean isTile=false;
    
     
     public boolean isTile() {
		return isTile;
	}

	public void setTile(boolean isTile) {
		this.isTile = isTile;
	}

	View layout_menu=null;
    
    /**
     * Whether the banner rotation starts at a random sponsor. The value is read from
     * Sponsers.json.
     */
    boolean isDisplayRandonSponsors=false;
    GridView view=null;
    
    public GridView getView() {
		return view;
	}

	public void setView(GridView view) {
		this.view = view;
	}

	ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * createMenuList sets these flags when a main menu entry has the matching controller method,
	 * and they decide which header buttons appear. createMenuList only ever sets them to true, so
	 * loadDataAfterAutoupdate resets them before rebuilding.
	 */
	boolean isNotificationInMainMenu=false;
	boolean isDownloadUpdateInMainMenu=false;
	boolean isMessageCenterInMainMenu=false;
	boolean isGlobalSearchInMainMenu=false;
	
	int clickedPos=0;
	int AgendaclickedPos=0;
	int returnPos=0;
	int myScheduleFilterlistSize=0;
	
	public int getClickedPos() {
		return clickedPos;
	}

	public void setClickedPos(int clickedPos) {
		this.clickedPos = clickedPos;
	}

	public int getReturnPos() {
		return returnPos;
	}

	public void setReturnPos(int returnPos) {
		this.returnPos = returnPos;
	}

	public int getAgendaclickedPos() {
		return AgendaclickedPos;
	}
	
	public int getMyScheduleFilterlistSize() {
		return myScheduleFilterlistSize;
	}

	public void setMyScheduleFilterlistSize(int myScheduleFilterlistSize) {
		this.myScheduleFilterlistSize = myScheduleFilterlistSize;
	}

	public void setAgendaclickedPos(int agendaclickedPos) {
		AgendaclickedPos = agendaclickedPos;
	}

	/**
	 * Set by a fragment that wants to handle Back itself. It is called only while a
	 * PhtoActivityTabFragment is on top of mStacks.
	 */
	protected OnBackPressedListener onBackPressedListener;
     public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
		this.onBackPressedListener=onBackPressedListener;
	}

     public interface OnBackPressedListener {
		public void doBack();
	}
	 /**
	  * Navigation history, with the fragment on screen at the top. pushFragments pushes onto it
	  * and clears it for menu fragments; popFragments pops the top and shows the entry below.
	  */
	 public Stack<Fragment> mStacks;
	String documentpath=null;
	String FromscanMenu=null;
	View layout_details=null;
	View layout_header=null;
	/**
	 * Auto update task. callAutoUpdate starts a new one only when this is null or the old one is
	 * no longer running.
	 */
	AutoEventDownloadAsyncTask UpdateTask=null;
	ImageButton btn_LCM=null;
	/**
	 * Drawer that holds the left and right navigation views on phones. onCreate assigns it only
	 * for the phone layout, so most uses first check ApplicationClass.isTablet or test for null.
	 */
	DrawerLayout drawer=null;

	/**
	 * Container that the keyboard listener is attached to. onAttachFragment sets it, and
	 * popFragments and onDestroy detach the listener from it.
	 */
	private ViewGroup rootLayout;
 
	/**
	 * True when launched from MatchMakingContainerActivity. It hides the phone menu bar and places
	 * the menu fragment under the match results in mStacks.
	 */
	boolean fromMatchMakingContainerActivity=false;
	boolean fromMatchWizard=false;
	/**
	 * Chat source and deep-link keys copied from the launch extras. The routing at the end of
	 * onCreate reads them.
	 */
	public String chatNotiSource=null;
	public String deepLinkingKey=null;
	public String deepLinkingProfileKey=null;
	
	 ApplicationSettings AppSetting=null;
	 MenuInfo GlobalsearchMenuinfo=null;
		
		/**
		 * Number of Android-available menus that require authentication. createMenuList counts
		 * them and displayLoginLogout checks the count.
		 */
		int AuthModuleCount=0;
		private int currentHappeningtab=0;
		
		
		ImageView logoview;

		DownloadUpdateListener listener=null;
		boolean AirshipPush=false;
		/**
		 * Records whether onAttachFragment has attached a keyboard listener, so that the next
		 * attach removes the old one first.
		 */
		private boolean keyboardListenersAttached=false;
		/**
		 * PubNub listener that refreshes the unread message badge. subscribe replaces it each time
		 * it runs.
		 */
		SubscribeCallback subListener=null;

		public DownloadUpdateListener getListener() {
			return listener;
		}

		public void setListener(DownloadUpdateListener listener) {
			this.listener = listener;
		}
		
		public int getCurrentHappeningtab() {
			return currentHappeningtab;
		}

		public void setCurrentHappeningtab(int currentHappeningtab) {
			this.currentHappeningtab = currentHappeningtab;
		}

		public String getFromscanMenu() {
			return FromscanMenu;
		}

		public void setFromscanMenu(String fromscanMenu) {
			FromscanMenu = fromscanMenu;
		}

		public String getDocumentpath() {
			return documentpath;
		}

		public void setDocumentpath(String documentpath) {
			this.documentpath = documentpath;
		}

		public ArrayList<MenuInfo> getLeftMenuInfoObjectList() {
			return LeftMenuInfoObjectList;
		}

		public void setLeftMenuInfoObjectList(ArrayList<MenuInfo> leftMenuInfoObjectList) {
			LeftMenuInfoObjectList = leftMenuInfoObjectList;
		}

	/**
	 * Uses the View-parameter signature of a layout click handler and closes both drawers. It
	 * depends on drawer, which onCreate sets only on phones.
	 */
	public void onDoneButtonClicked(View view)
	{
		drawer.closeDrawer(Gravity.START);
		drawer.closeDrawer(Gravity.END);
	}
	
	/**
	 * Called when the activity handles a rotation itself. It redraws the logo for the new width.
	 * On the tablet layout it also gives the menu pane a weight of 0.5 in landscape or 1.0 in
	 * portrait, then replaces the menu fragment so that it lays out again.
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    //Banner image
	    RelativeLayout tabletLayout=(RelativeLayout)findViewById(R.id.rlMainuLayTablet);
	    LinearLayout parentLayout =(LinearLayout)findViewById(R.id.lay_parent);
	    // setTopBanner sizes the logo from the current screen width, so it has to run again after
	    // a rotation. Any failure here leaves the old logo in place.
	    if(logopath!=null&&!logopath.equals("null"))
	    {
	    try
	    
	    {
	    	 
	    	setTopBanner();
	    	
	    }catch(Exception  e)
	    {
	    }
	    }

		// Both views exist only in the tablet layout, so this block does nothing on phones.
		if (tabletLayout != null &&parentLayout!=null) {
			 if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE)
		     {
				 tabletLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
			                LinearLayout.LayoutParams.MATCH_PARENT,0.5f));
				 if(isTile)
					{
						pushLeftMenuFragments(new MenuTileFragment());
					}else
					{
						pushLeftMenuFragments(new MenuActivity());
					}
		     }else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT)
		     {
		    	 tabletLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
				                LinearLayout.LayoutParams.MATCH_PARENT,1.0f));
		    	 if(isTile)
					{
						pushLeftMenuFragments(new MenuTileFragment());
					}else
					{
						pushLeftMenuFragments(new MenuActivity());
					}
		     }
		}
	}

	/**
	 * Fits the image inside a square of maxImageSize while keeping its aspect ratio; the smaller
	 * of the two ratios wins. Example: a 400x200 image with maxImageSize 100 gives ratio min(0.25,
	 * 0.5) = 0.25, and the result is 100x50.
	 */
	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
			boolean filter) {
		float ratio = Math.min(
				maxImageSize / realImage.getWidth(),
				maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());

		Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height, filter);
		return newBitmap;
	}
	 
	/**
	 * Routes results by request code. 22 comes from the sign-in screen that the login button
	 * opens. 232 runs or skips the stored document task. 2001 carries a scan result. 2233 opens
	 * match making. 1111, 2222, 3333, 4444 and 5555 go to the Me module fragment. 30 and 10000 to
	 * 50000 go to the context menu helper. Any other code, including the curtain's 1001, is
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 22:{
					if(data!=null)
					{
					   // The fragment the user asked for before signing in, which was stored on
					   // the application before sign-in started.
					   Fragment aftersignInFragment=((ApplicationClass) getApplication()).getAftersignInFragment();
						boolean result=data.getBooleanExtra("result", false);
						// Only a true "result" extra continues. A cancelled sign-in leaves the
						// screen as it is.
						if(result)
						{
							//set color change
							if(img_login_logout!=null)
							{
								if (android.os.Build.VERSION.SDK_INT >= 11) { img_login_logout.setAlpha(1f);
								} else
								{
									img_login_logout.setAlpha(255);
								}
							}else if(img_login_logout!=null)
							{
								 if (android.os.Build.VERSION.SDK_INT >= 11) { img_login_logout.setAlpha(0.5f);
									 } else
								 {
								 img_login_logout.setAlpha(127);
								 }
							}
							if(aftersignInFragment!=null&&aftersignInFragment instanceof Fragment)
						     {
								if(ApplicationClass.isTablet)
								{
									MenuClickListener mclist=new MenuClickListener(MainFragmentsContainerActivity.this, MainMenuInfoObjectList,ekey);
									mclist.setupSelectorAfterClicked();
								}
							   // A non-empty AccessCode extra means the target module also needs
							   // an access code. The dialog is skipped when the code already
							   // recorded as checked for this event matches, ignoring case;
							   // otherwise AccessCodeCheckDialog is shown with the fragment and
							   // the event key.
							   if(NetworkCheck.nullCheck(data.getExtras().getString("AccessCode")))
							   {
								    //check access code pass or not
								   if(ApplicationClass.getInstance().getIsCheckedAccessCodeForModule(ekey)!=null&&ApplicationClass.getInstance().getIsCheckedAccessCodeForModule(ekey).equalsIgnoreCase(data.getExtras().getString("AccessCode")))
								   {
									   //dont check again
								   }else
								   {
									   AccessCodeCheckDialog.showDialog(MainFragmentsContainerActivity.this,  data.getExtras().getString("AccessCode"), null, aftersignInFragment,null,null,ekey,"MODULE");
								   }
							   }else
							   {
								   //login success
								   if(inc_myFavorite.getFavSetting().isDisplayPrepopulatedActivity())
								   {
									   new LoadPrepopulatedUserActivitiesTask(MainFragmentsContainerActivity.this, ekey,aftersignInFragment).execute();
								   }else
								   {
									   // The photo activity needs Parse. Parse is set up on first
									   // use, and when there is no Parse user yet, loginToPS logs
									   // in or signs up; when that finishes it pushes the fragment
									   // again. Without a network only a toast is shown, and the
									   // fragment is still pushed below.
									   if(aftersignInFragment instanceof PhtoActivityTabFragment)
									   {
										     if(!ApplicationClass.isParseInitialised)
								             {
								                 initialisedParse();
											 }
										     if(ParseUser.getCurrentUser()==null)
										     {
										    	 if(NetworkCheck.checkNetworkConnection(this))
								                 {
										    		 ((ApplicationClass) getApplicationContext()).setAftersignInFragment(aftersignInFragment);
											    	 loginToPS(aftersignInFragment);
								                 }
								                 else
								                 {
								                     noNetWorkMes();
								                 }
										     }
									   }
									   // Pushes the fragment with animation and adds it to
									   // mStacks. disableDetails is false, so the tablet history
									   // is kept.
									   pushFragments(aftersignInFragment, true, true,false);
								   }
							   }
						     }
						}
				}
				break;
			}
			// Results for request codes 30, 10000, 20000, 30000, 40000 and 50000 go to the current
			// ConntextMenuClass instance. If none exists yet, the result is dropped.
			case 30:{
				if(tmenu!=null)
				tmenu.onActivityResult(requestCode, resultCode, data);
				break;
			}
			case 232:{
				if(data!=null)
				{
			
					// On success the stored document task runs with the path saved through
					// setDocumentpath. Otherwise, including a success with no stored task, the
					// fragment saved before sign-in is pushed instead, and any exception is only
					// printed.
					boolean result=data.getBooleanExtra("result", false);
					new NetworkCheck();
					if(result&&ApplicationSettingClass.doctask!=null)
					{
						ApplicationSettingClass.doctask.execute(getDocumentpath());
					}else
					{
						try
						{
							Fragment aftersignInFragment=((ApplicationClass) getApplication()).getAftersignInFragment();
							pushFragments(aftersignInFragment, true, true, false);
						}catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				break;
			}
			case 1111:{
				myProfileActivityResult(requestCode, resultCode, data);
				break;
			}
			case 50000:{
				if(tmenu!=null)
				tmenu.onActivityResult(requestCode, resultCode, data);
				break;
			}
		case 2001:{
				
            // The scanned text is opened as a URL in a WebViewActivity titled "QR Scanner" when
            // the network is up. An empty result, or any exception such as a missing SCAN_RESULT
            // extra making length() throw, shows the unrecognized-code alert.
            if (resultCode == RESULT_OK) {
				try {
					
					String result = data.getStringExtra("SCAN_RESULT");
		            if(result.length()>0)
					{
						boolean flag=NetworkCheck.checkNetworkConnection(MainFragmentsContainerActivity.this);
						if(flag)
						{
								if(NetworkCheck.nullCheck(result))
						         {
									Fragment mFragment = new WebViewActivity();
									Bundle bundle = new Bundle();
									bundle.putString("url", result);
									bundle.putString("Name", "QR Scanner");
									mFragment.setArguments(bundle);
									pushFragments(mFragment, true, true,true);
						      	}
						}else
						{
							// Offline, a centered toast shows the resource texts, falling back to
							// the defaults given here.
							ApplicationResource AppRes = ApplicationResource.getInstance(this);
	             			 Toast toast=Toast.makeText(MainFragmentsContainerActivity.this, AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppRes.getValue("APP.NoNetworkMessage", "No network avalible"), Toast.LENGTH_LONG);  
	             			toast.setGravity(Gravity.CENTER, 0, 0);
	             			toast.show();
						}
						
					}else
					{
						showDialog("Bar Code is unrecognized");
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					showDialog("Bar Code is unrecognized");
				}
			}
            break;
		}
			case 2222:{
				myProfileActivityResult(requestCode, resultCode, data);
				break;
			}
			case 2233:{
				if(data!=null)
				{
					
					// After a successful sign-in, the login icon is set to full opacity and
					// MatchMakingContainerActivity is started with fromMenuClick set.
					boolean result=data.getBooleanExtra("result", false);
					if(result)
					{
						
						//set color change
						if(img_login_logout!=null)
						{
							if (android.os.Build.VERSION.SDK_INT >= 11) { img_login_logout.setAlpha(1f);
							} else
							{
								img_login_logout.setAlpha(255);
							}
						}else if(img_login_logout!=null)
						{
							 if (android.os.Build.VERSION.SDK_INT >= 11) { img_login_logout.setAlpha(0.5f);
								 } else
							 {
							 img_login_logout.setAlpha(127);
							 }
						}
						
						Intent intent=new Intent(MainFragmentsContainerActivity.this, MatchMakingContainerActivity.class);
						intent.putExtra("fromMenuClick", true);
						startActivity(intent);
					}
				}
				break;
			}
			case 3333:{
				myProfileActivityResult(requestCode, resultCode, data);
				break;
			}
			case 4444:{
				myProfileActivityResult(requestCode, resultCode, data);
				break;
			}
			case 5555:{
				myProfileActivityResult(requestCode, resultCode, data);
				break;
			}
			case 10000:{
				if(tmenu!=null)
				tmenu.onActivityResult(requestCode, resultCode, data);
				break;
			}
			case 20000:{
				if(tmenu!=null)
				tmenu.onActivityResult(requestCode, resultCode, data);
				break;
			}
			case 30000:{
				if(tmenu!=null)
				tmenu.onActivityResult(requestCode, resultCode, data);
				break;
			}
			case 40000:{
				if(tmenu!=null)
				tmenu.onActivityResult(requestCode, resultCode, data);
				break;
			}
          default:
        	  break;
		
		}
	}
	/**
	 * Builds a non-cancelable alert with one OK button. The scan and Parse failure paths use it.
	 */
	public void showDialog(String msg)
    {
		 AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainFragmentsContainerActivity.this);
		 alertDialog.setMessage(msg);
		 alertDialog.setTitle("Alert");
		 alertDialog.setCancelable(false);
		 alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		 public void onClick(DialogInterface dialog, int id) {
		        dialog.cancel();
		       
		    }
		});
		 final AlertDialog alert = alertDialog.create();
		alert.show();
    }
	/**
	 * Passes profile-related results to MeModuleFragment, cast to MeModuleActivity. A fragment of
	 * any other type stored there would make the cast throw ClassCastException.
	 */
	private void myProfileActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		if(MeModuleFragment!=null)
		{
			((MeModuleActivity)MeModuleFragment).onActivityResult(requestCode, resultCode, data);
		}

		
		
	}
	/**
	 * Initializes the Parse account used by the photo activity feature.
	 */
	void initialisedParse()
	{	
		    // Reads <files>/<ekey>/photoshare.json. A missing or malformed file leaves psmodel
		    // null, and Parse is then not set up.
		    PhotoActivityModel psmodel=null;
	    	Gson gson=new GsonBuilder().create();
	    	try
			{
	    		
	    		
				psmodel=FileUtils.readJsonFile(gson, new File(getFilesDir().toString(), "/"+ekey+"/"+"photoshare.json"), PhotoActivityModel.class);
			} catch (JsonSyntaxException e)
			{
				e.printStackTrace();
			} catch (JsonIOException e)
			{
				e.printStackTrace();
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			try
			{
			
			// Parse is set up only when both the application id and the client key pass nullCheck.
			// The three ParseObject subclasses are registered before Parse.initialize runs. The
			// server falls back to the default Parse API address, and a trailing slash is always
			// added.
			if(psmodel!=null&&NetworkCheck.nullCheck(psmodel.psinfo.getParseApplicationID())&&NetworkCheck.nullCheck(psmodel.psinfo.getParseClientKey()))
	    	{
				
	    		 ParseObject.registerSubclass(Photo.class);
	 		    ParseObject.registerSubclass(Activities.class);
	 		    ParseObject.registerSubclass(AbuseReport.class);
			    String path;
			    if(NetworkCheck.nullCheck(psmodel.psinfo.getParseAPIURL()))
					{
						path=psmodel.psinfo.getParseAPIURL();
					}else
					{
						path="https://api.parse.com/1/";
					}
	         ApplicationClass.isParseInitialised=true;
			Parse.initialize(new Parse.Configuration.Builder(this)
	         .applicationId(psmodel.psinfo.getParseApplicationID())
	       .clientKey(psmodel.psinfo.getParseClientKey())
	       .server(path+"/")
	       .build());
			
			ParseInstallation.getCurrentInstallation().saveInBackground();
			
			// New objects get public read by default. Passing true to setDefaultACL also grants
			// the current user access.
			ParseACL defaultACL = new ParseACL();
			defaultACL.setPublicReadAccess(true);
	        ParseACL.setDefaultACL(defaultACL, true);
	        
					
	    	}
			}catch (Exception e) {
				Log.i("-------------->", e.getMessage());
			}
		
		
	}
	/**
	 * Signs in the Parse user for the photo feature and then pushes fragment. Any existing Parse
	 * session is logged out first. If a user named after the client key exists, it logs in with a
	 * password from NetworkCheck.getParsePassword; if not, GetParseImageFile downloads a profile
	 * image and signs up a new user. Both paths dismiss the progress dialog, then push the
	 * fragment on success or show the contact alert on failure.
	 */
	public void loginToPS(final Fragment fragment)
	{	
		try
		{
		

		if(ParseUser.getCurrentUser()!=null)
		{
			ParseUser.logOut();
		}
			
				//fill the info for user PS
				Client op=writeRegistrationData.getClientInfoForPS(MainFragmentsContainerActivity.this,ApplicationClass.ClientKey);
				  String clientName=op.getClientKey();
				  String FirstName=op.getSenderName().toLowerCase();
				     String LastName="";
				      String company=op.getSenderCompany();
				       String email=op.getSenderEmail();
				     String phone=op.getSenderPhone();
					  String Title=op.getTitle();
				
					  final ProgressDialog pd=new ProgressDialog(MainFragmentsContainerActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
					    
	                   pd.setMessage("Please wait..");
	                   pd.show();
	                   ParseQuery<ParseUser> query = ParseUser.getQuery();
	                   query.whereExists(Constants.PARSE_USER_UNAME);
	                   if(LastName.equalsIgnoreCase(""))
	          			   
	          				 query.whereEqualTo(Constants.PARSE_USER_UNAME, clientName.toLowerCase());
	          				
	          			else
	          				query.whereEqualTo(Constants.PARSE_USER_UNAME, clientName);
	                   
	          			// query.count() is a blocking network call on the calling thread. A
	          			// ParseException from it goes to the outer catch, which prints it.
	          			if(query.count() > 0)
				    	{
	          				
	          				try
	          				{
				    	 String parsePassword=NetworkCheck.getParsePassword(MainFragmentsContainerActivity.this, FirstName);
				    	 ParseUser.logInInBackground(
				    			   LastName.equalsIgnoreCase("") ? clientName.toLowerCase() : clientName, parsePassword,
				    			   new LogInCallback() 
				    			   {
				    			     public void done(ParseUser user, ParseException e) 
				    			     {
				    			       if (user != null)
				    			       {
				    			    	   if(pd!=null)
				    			    	   pd.dismiss();
				    			               // The push goes through the static mActivity, so it
				    			               // reaches the most recently created instance.
				    			               mActivity.pushFragments(fragment, true, true,true);
				    			       } else
				    			       {
				    			    	   if(pd!=null)
				    			    		   pd.dismiss(); 
				    			    	   showDialog("Please contact Event Planer to check Event Feed Keys.");
				    			       }
				    			     }
				    			   }
				    			 );
	          				}catch(Exception e)
						   {
	          				Log.i("------------->", e.getMessage());
						   }
				    	}  else {
				    		String Url ="";
				          	if (!TextUtils.isEmpty(""))
							{
								Url= ApplicationClass.ApplicationImage;
							}
				          	else
				          		Url= ApplicationClass.ProfileImageDownloadBaseUrl;
				          	
				          	// Sign-up path. The task gets the profile image base URL and its
				          	// fields by position, so the new account's password comes from the
				          	// same FirstName input that the login branch passes to
				          	// getParsePassword.
				          	new GetParseImageFile(clientName, FirstName, company, email, phone, Title,fragment,pd).execute(Url);	
				    		 
				    		 
				    	 }
		}catch(Exception e)
		{e.printStackTrace();}
	}

    /**
     * Builds the whole screen from the launch extras, and the order matters because later steps
     * read what earlier steps set. First ekey is settled from the launch extra, then chat or
     * deep-link extras, then stored app keys. Next come the singletons and files keyed by ekey,
     * then the menu lists, the tablet flag and the header buttons, and last the deep-link or chat
     * routing. The intent must carry extras, because mBND is used without a null check.
     */
    @SuppressLint("Range")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_landing_screen);
        // The database manager must exist before any openDatabase call below.
        DatabaseManager.initializeInstance(this);
        ((ApplicationClass) getApplication()).setFlagUpdateSessionCheckInData(true);
        // Set before any push, because pushes and callbacks go through mActivity.
        mActivity = this;
        // Created here, before the first pushFragments call, which reads mStacks and pushes onto
        // it.
        mStacks = new Stack<Fragment>();
        final Bundle mBND = getIntent().getExtras();
        ekey = mBND.getString("eventkey");

        if (getIntent().getExtras().containsKey("AirshipPush")) {
            AirshipPush = getIntent().getExtras().getBoolean("AirshipPush");
        }

        // For a registered user, fetches the sessions they have checked in to and caches them.
        // When the response has Result.IsSuccess true, the update flag is cleared and
        // CheckedIn.json is written as one object keyed by member profile key; for example, keys
        // "a" and "b" give {"<profileKey>":["a","b"]}. A missing or empty List writes an empty
        // array.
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
                                            // Passing false opens the file in overwrite mode, so
                                            // only the latest list is kept. A write failure is
                                            // only printed.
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
                // The URL is the check-in base address followed by the EventKey and UserProfileKey
                // query values. ekey here is still the value from the launch extra.
                GetDataFromServerTask gttask = new GetDataFromServerTask(MainFragmentsContainerActivity.this, ApplicationClass.getSessionCheckedInDataUrl + "EventKey=" + ekey + "&UserProfileKey=" + writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(this, ApplicationClass.ClientKey), false, listener);
                gttask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // PubNub keys. When online and either stored key is missing or empty, DownloadPubnunKeys
        // runs and get() blocks this thread until it finishes. Otherwise the stored keys are
        // copied into Config; offline they are copied even when they are empty.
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
        // A chat notification launch carries source and eventkey. ekey is cleared first, then set
        // again only when the key matches the app's fixed event ignoring case, or appears in the
        // local Event table. A mismatch calls finish(), which does not stop the rest of onCreate,
        // so ekey stays null until the app-key fallback below.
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
                // Builds a lower-cased list from the first column of every Event row, used to test
                // whether the notification's event is stored locally. A query failure leaves the
                // list empty.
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

                        // With a client group key, the client key is taken from this event's row.
                        // If several rows match, the last one wins.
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
                        // An unknown event sends the user to the event list. startActivity does
                        // not end this activity, so onCreate keeps running.
                        Intent gotoEventListScreen = new Intent(this,
                                EventListActivity.class);
                        startActivity(gotoEventListScreen);
                    }
                }
            }
        }

        // A deep-link launch needs all three extras. The event key it carries replaces whatever
        // was chosen above.
        if (getIntent().getExtras().containsKey("deepLinkingKey") && getIntent().getExtras().containsKey("deepLinkingProfileKey") && getIntent().getExtras().containsKey("eventkey")) {

            deepLinkingKey = getIntent().getExtras().getString("deepLinkingKey");
            deepLinkingProfileKey = getIntent().getExtras().getString("deepLinkingProfileKey");
            ekey = getIntent().getExtras().getString("eventkey");
            ((ApplicationClass) getApplication()).setCurrentEventKey(ekey);
        }
        // The activity registers itself for download-update events, which reach
        // actionPerformAfterUpdate.
        setListener(this);

        // If ekey is empty, fall back to the event key stored with the app keys
        if (TextUtils.isEmpty(ekey)) {
            AppData app = writeRegistrationData.getAppsKey(this);
            if (app != null && app.getEventKey() != null) {

                ekey = app.getEventKey();
                // The client key is filled in only when it is still empty, so a key already chosen
                // from the Event table is kept.
                if (TextUtils.isEmpty(ApplicationClass.ClientKey)) {
                    ApplicationClass.ClientKey = app.getClientKey();
                }
            }
        }


        if (NetworkCheck.checkNetworkConnection(this)) {

            if (writeRegistrationData.checkPreferencesClientRegister(this, ApplicationClass.ClientKey)) {
                // Online and registered: starts the task that loads this member's notification
                // groups for the event.
                new GetGroupsForNotificationAsyncTask(MainFragmentsContainerActivity.this, ekey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey), false).execute();
            }
        }
        if (mBND.containsKey("fromMatchMakingActivity")) {
            fromMatchMakingActivity = mBND.getBoolean("fromMatchMakingActivity", false);

        }
        AppRes = ApplicationResource.getInstance(getApplicationContext());
        // These singletons are keyed by ekey, so they must be created after ekey is final.
        // menu_object is cleared first, so the cached menu object from an earlier screen is
        // dropped before getMenu_instance runs.
        inc_myFavorite = MyFavoriteSingleClass.getInc_myFavorite(this, ekey);
        ((ApplicationClass) getApplication()).setCurrentEventKey(ekey);
        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(this);
        thm = Theme.getInstance(this, ekey);
        MenuNameValueSingleton.menu_object = null;
        menuobject = MenuNameValueSingleton.getMenu_instance(this, ekey);
        ((ApplicationClass) getApplicationContext()).setMenuposition(0);
        boolean check_internet = NetworkCheck.checkNetworkConnection(getApplicationContext().getApplicationContext());
        boolean is_wifi_internet = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext().getApplicationContext());
        // The app version check runs only when both network checks pass and the app-update setting
        // is on.
        if (check_internet && is_wifi_internet && ApplicationClass.isAppUpdate() == true) {
            CheckAppVersionUpdateTask task = new CheckAppVersionUpdateTask(this);
            task.execute();
        }

        ((ApplicationClass) getApplication()).setImageLoader(imageLoader);

        // Info.json under the event folder describes the event. When it is missing or unreadable,
        // mm stays null and the logo, event name and curtain steps are skipped.
        File myFile2 = new File(
                getApplicationContext().getFilesDir().toString(), "/"
                + ekey + "/Info.json");

        EventInfo mm = null;
        try {

            mm = FileUtils.readJsonFile(g, myFile2, EventInfo.class);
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


        // Copies the event's database row into an EventClass and stores it on the application,
        // where other code reads it through getEc(). If several rows match, the last one wins; if
        // none match, an empty EventClass is still stored. Any exception skips the storing, and
        // the database is closed in finally either way.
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


                // Boolean.parseBoolean returns true only for "true" ignoring case; null or any
                // other text gives false.
                ec.setCEV_RequireLoginFlag(Boolean.parseBoolean(c.getString(8)));

                String logo = c.getString(1);
                // Backslashes in the logo path are turned into forward slashes.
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

        // This branch runs when ApplicationClass.EventKey passes nullCheck. Here auto update needs
        // a flagged update and both network checks; the else branch calls it whenever an update is
        // flagged, with no network checks.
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
                // The curtain intent below sets ISCurTainShowed to true. A launch that carries it
                // set skips both the countdown and the curtain.
                isLastShown = mBND.getBoolean("ISCurTainShowed");
            } catch (Exception e) {
            }

            if (!isLastShown) {
                // Parses the start date: the text between the first "(" and the last "-", or the
                // first "+", is read as epoch milliseconds. For "Date(86400000-0500)" that gives
                // 86400000. A value with neither sign leaves mlongTime at 0.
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
                // The start time is moved to local midnight of that day before comparing, so the
                // countdown runs to the start of the event's date.
                Date date = new Date(mlongTime);
                Calendar calendar1 = Calendar.getInstance();

                calendar1.setTime(date);
                calendar1.set(Calendar.HOUR_OF_DAY, 0);
                calendar1.set(Calendar.MINUTE, 0);
                calendar1.set(Calendar.SECOND, 0);
                calendar1.set(Calendar.MILLISECOND, 0);

                long mmlongTime = calendar1.getTimeInMillis();


                // Splits the remaining time into days, hours, minutes and seconds. Example: 90061
                // s gives secs 1; 1501 minutes gives mins 1; 25 hours gives hours 1 and days 1.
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
                // The curtain opens only when at least a minute remains (days, hours or minutes
                // above zero, so 45 seconds alone does not count), the event settings ask for it,
                // and it was not just shown. The flags start it in a new task and clear the
                // current task.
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

            // The notification badge count is first reset to 0, then set to the count that
            // PrepareNotificationData finds for this event.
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


            // The same Parse setup as initialisedParse, run here from the event's photoshare.json,
            // except that public write is also turned off explicitly.
            File myFile3 = new File(
                    getApplicationContext().getFilesDir().toString(), "/"
                    + ekey + "/photoshare.json");

            PhotoActivityModel pam = null;
            try {

                pam = FileUtils.readJsonFile(g, myFile3,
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

            // Loads the sponsor banner lists into the application before DisplayBanner reads them
            // later in onCreate.
            setupSponsorsBanner();

        } else {
            if (ApplicationSettingClass.isUpdateAvailable) {
                callAutoUpdate();
            }

            // Reads the randomize setting here. setupSponsorsBanner reads the same file and sets
            // the flag again.
            File myFile = new File(
                    getApplicationContext().getFilesDir().toString(), "/"
                    + ekey + "/Sponsers.json");
            if (myFile.exists()) {
                SponsorsModel spm = null;
                try {

                    spm = FileUtils.readJsonFile(g, myFile,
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

        // Must run before the header buttons below, because it fills LeftMenuInfoObjectList and
        // sets the is*InMainMenu flags and AuthModuleCount that they read.
        MainMenuInfoObjectList = createMenuList();

        layout_details = findViewById(R.id.layout_details);
        layout_header = findViewById(R.id.layout_header);
        logoview = ((ImageView) findViewById(R.id.logoimage));


        btnToMenuLanding = ((ImageButton) findViewById(R.id.btnToMenuLanding));
        // The layout that contains layout_details is the tablet layout, so finding it sets
        // ApplicationClass.isTablet, which every later branch reads. Phones are locked to
        // portrait.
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
                // setBackground needs API 16; older versions fall back to setBackgroundDrawable.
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
            // On phones, onDrawerClosed locks both drawers closed again, so a swipe cannot open
            // them and the header buttons open them instead. Opening the right drawer rebuilds its
            // list through loadRCM.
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


            // The list in the left navigation view. Its adapter and its click listener share
            // LeftMenuInfoObjectList, so click positions match the rows on screen.
            final MenuClickListener leftMenuClickListener = new MenuClickListener(MainFragmentsContainerActivity.this, LeftMenuInfoObjectList, ekey);
            rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    drawer.closeDrawer(Gravity.START);
                    // Header rows marked "H" close the drawer and do nothing else; every other row
                    // is handled by menu type.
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
            // The right list is built once now, and again each time the right drawer opens.
            loadRCM();

            rightNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {

                    return true;
                }
            });
        }


        // Tile template check. mActivity is this instance at this point, so both lines set the
        // same field.
        if (NetworkCheck.nullCheck(thm.getTemplateName()) && thm.getTemplateName().equalsIgnoreCase("Menu_Tiles")) {
            isTile = true;
            mActivity.setTile(true);
        } else {
            isTile = false;
            mActivity.setTile(false);
        }

        // The left menu button and the left drawer are enabled only when the theme allows it and
        // the list has entries.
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
        // Tablet: unless the launch came from match making, the first main menu entry opens in the
        // details pane and is recorded as the current menu. An empty menu list leaves the details
        // pane empty.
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
                    new MenuClickListener(MainFragmentsContainerActivity.this, MainMenuInfoObjectList, ekey).handleMenuClicked(MainMenuInfoObjectList.get(0).getMenuType(), 0, null);
                    ((ApplicationClass) getApplication()).setCurrentEventKey(ekey);
                    ((ApplicationClass) getApplication()).setMenuName(MainMenuInfoObjectList.get(0).getMenuName());
                    ((ApplicationClass) getApplication()).setMenuType(MainMenuInfoObjectList.get(0).getMenuType());
                }
            }
            ((ImageButton) findViewById(R.id.back)).setVisibility(ImageButton.GONE);
            if (isTile) {
                // The menu fragment always goes into the left pane on tablets, through
                // pushLeftMenuFragments, outside mStacks.
                pushLeftMenuFragments(new MenuTileFragment());
            } else {
                pushLeftMenuFragments(new MenuActivity());
            }


            FrameLayout vmenu = (FrameLayout) findViewById(R.id.llMenuLayout);

            vmenu.setBackgroundColor(thm.getMenuPageBackColor());

            logoview.setVisibility(View.VISIBLE);
        } else {
            // Phone: the right drawer starts locked, and the first screen is the menu fragment
            // unless match making asked for its results.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, findViewById(R.id.nav_right_view));

            logoview.setVisibility(View.VISIBLE);
            if (fromMatchMakingActivity && menuobject.isMenuAvailable("Connection")) {
                // getMenuPositionFromType returns the list size when no entry matches;
                // isMenuAvailable is checked before it is called.
                int position = getMenuPositionFromType("Connection");
                // If either network check fails, a toast is shown and return skips the rest of
                // onCreate, including the header setup and the routing below.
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

                    // The fragment receives the launch extras as its arguments.
                    mf.setArguments(mBND);


                    pushFragments(mf, true, true, false);
                }
            } else {

                if (isTile) {
                    // From MatchMakingContainerActivity, the menu fragment is added to mStacks
                    // directly, with no transaction, underneath the results. mStacks then holds
                    // two entries, so Back returns to the menu.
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


        // Tapping the logo opens the event list only when ApplicationClass.EventKey fails
        // nullCheck.
        logoview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
                    Intent gotoEventListScreen = new Intent(
                            MainFragmentsContainerActivity.this,
                            EventListActivity.class);
                    // SINGLE_TOP with CLEAR_TOP brings back an existing event list instead of
                    // stacking a new one on top.
                    gotoEventListScreen.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(gotoEventListScreen);
                }

            }
        });

        // Runs after isTile and isTablet are known, because setTopBanner sizes the logo from both.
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
        // The menu landing button shows the menu fragment, and pushFragments then clears mStacks
        // so that the menu is the only entry.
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
        // Back button. With more than one entry, the top fragment is checked: the photo tab goes
        // to its listener, and a note editor that has not been confirmed is asked through
        // canLeaveFragment. Everything else calls popFragments, which leaves the screen as it is
        // when there is nothing below the top entry.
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

        // The home button opens the right context menu, the same as btn_RCM.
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
            // Tapping the menu bar hides the soft keyboard.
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


        // Left menu button: shows a popup list anchored to the button on tablets, or unlocks and
        // opens the left drawer on phones.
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
        // Sets up the login button, which reads AuthModuleCount from createMenuList above.
        displayLoginLogout();

        // Records UpdateList as the current menu on the application and opens it. The button is
        // visible only when that entry is in the main menu.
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

        // The notification badge is filled and shown only when an UpdateList entry is in the main
        // menu.
        if (isNotificationInMainMenu) {
            setupNoticationCount();
            btn_notification.setVisibility(View.VISIBLE);
        } else {
            btn_notification.setVisibility(View.GONE);
        }

        final RelativeLayout btn_update = (RelativeLayout) findViewById(R.id.btn_update);

        final ImageButton btn_updatelist = (ImageButton) findViewById(R.id.img_update);
        btn_updatelist.setBackgroundColor(thm.getHeaderBackColor());

        // The update button starts dimmed. The float setAlpha exists from HONEYCOMB (API 11);
        // older versions take a 0 to 255 value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            btn_updatelist.setAlpha((float) 0.5);
        } else {
            btn_updatelist.setAlpha(127);
        }
        btn_updatelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does something only while an update is flagged. It runs the CheckUpdate
                // entry and then dims the button again.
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


        // The update area is shown only when CheckUpdate is a main menu entry. The badge and full
        // opacity appear only while an update is flagged.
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
        // The icon is at full opacity only for a user who is registered or has an authenticated
        // session and whose message center status from the database is 1; in every other case it
        // is dimmed.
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

        // Records MessageCenter as the current menu on the application and opens it through
        // MenuClickListener.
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


        // Unread counts come from PubNub, and only when the message center is a main menu entry.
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
            // Starts the sponsor banner rotation in the itemtext view. Any failure leaves no
            // banner running.
            DisplayBanner((ImageView) findViewById(R.id.itemtext));
        } catch (Exception ex) {
        }


        // Shows a toast once when a survey response is still unsynced.
        checkNeedOfUplaodSurvey();


        if (layout_menu != null) {

            if (fromMatchMakingContainerActivity) {
                layout_menu.setVisibility(View.GONE);
            } else {
                layout_menu.setVisibility(View.VISIBLE);
            }
        }


        // A push-notification launch opens the notification list on top of the first screen.
        if (AirshipPush) {
            Notification fragment = new Notification();
            Bundle bundle = new Bundle();
            bundle.putString("Name", "Notification");
            fragment.setArguments(bundle);
            pushFragments(fragment, true, true, true);
        }
        // Deep links are matched against string resources, ignoring case. Each match opens its
        // target screen on top of the first screen, and the link key goes along in the arguments.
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
                    // Booth links also need the map and coordinate extras; without both, nothing
                    // is opened. The room branch below follows the same rule with its own extra
                    // names.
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
                // The schedule fragment is handed to LoadPrepopulatedUserActivitiesTask instead of
                // being pushed here.
                LoadPrepopulatedUserActivitiesTask mTask = new LoadPrepopulatedUserActivitiesTask(MainFragmentsContainerActivity.this, ekey, fragment);
                mTask.execute();

            } else if (deepLinkingKey.equalsIgnoreCase(getString(R.string.deeplinking_url))) {
                // A URL link opens the profile key as the address. An empty one shows a toast
                // instead.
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

        // Chat notification: it needs source "chat" together with the groupKey and
        // senderUserProfileKey extras.
        if (chatNotiSource != null && chatNotiSource.equalsIgnoreCase("chat") && getIntent().getExtras().containsKey("groupKey") && getIntent().getExtras().containsKey("senderUserProfileKey")) {
            String senderUserProfileKey = mBND.getString("senderUserProfileKey");
            String groupKey = mBND.getString("groupKey");
            String title = mBND.getString("title");
            String eventRegistrationKey = mBND.getString("eventRegistrationKey");

            MessageListOnline fragment = new MessageListOnline();
            Bundle bundle = new Bundle();
            bundle.putString("senderUserProfileKey", senderUserProfileKey);
            bundle.putString("groupKey", groupKey);
            // The fragment's arguments are mBND, the launch extras, with ekey, Name and title
            // added to them.
            mBND.putString("ekey", ekey);
            bundle.putString("source", chatNotiSource);
            mBND.putString("Name", "Chat");
            mBND.putString("title", title);
            bundle.putString("eventRegistrationKey", eventRegistrationKey);
            mActivity.setFirstTimeAtMessageList(true);
            fragment.setArguments(mBND);
            mActivity.pushFragments(fragment, true, true, false);
        }


        // With app-level push on, a registration receiver is created and the instance ID listener
        // service is started. When Play Services is missing, a user-fixable error posts a
        // notification instead.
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

	/**
	 * Starts FCMRegistrationIntentService with isReg set to true for "register" and false for any
	 * other value. onPause registers and onResume deregisters. Without Play Services nothing is
	 * started, and a user-fixable error posts a notification.
	 */
	private void StartRegistrationService(String regType) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
		if (resultCode == ConnectionResult.SUCCESS) {
			Intent NotificationService = new Intent(this, FCMRegistrationIntentService.class);
			if (regType.equals("register")) {
				NotificationService.putExtra("isReg", true);
			} else {
				NotificationService.putExtra("isReg", false);
			}
			startService(NotificationService);
		} else if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
			GooglePlayServicesUtil.showErrorNotification(resultCode, getApplicationContext());
		}
	}

	/**
	 * Countly session tracking starts only when an app key is set. Crash reporting is enabled
	 * either way, and failures are only printed.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		try {
			if (countlyAnalytics != null && countlyAnalytics.getAppKey() != null) {
				Countly.sharedInstance().onStart(this);
			}
			Countly.sharedInstance().enableCrashReporting();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the Countly session under the same app-key condition as onStart.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			if (countlyAnalytics != null && countlyAnalytics.getAppKey() != null) {
				Countly.sharedInstance().onStop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the login/logout button. It looks logged in (full opacity) when the client is
	 * registered or has an authenticated session, and dimmed otherwise. The visibility branches at
	 * the end all set it to GONE.
	 */
	public void displayLoginLogout() {
		AppSetting = ApplicationSettings.getAppSetting(this);
		img_login_logout = (ImageButton) findViewById(R.id.img_login_logout);
		img_login_logout.setVisibility(View.GONE);
		img_login_logout.setBackgroundColor(thm.getHeaderBackColor());
		img_login_logout.setImageResource(R.drawable.btn_login);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			img_login_logout.setAlpha(0.5f);
		} else {
			img_login_logout.setAlpha(127);
		}
		// The float setAlpha exists from HONEYCOMB; older versions use the 0 to 255 scale, where
		// 127 is about half opacity.
		if (writeRegistrationData.checkPreferencesClientRegister(this, ApplicationClass.ClientKey) || ((ApplicationClass) getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				img_login_logout.setAlpha(1.0f);
			} else {
				img_login_logout.setAlpha(255);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				img_login_logout.setAlpha(0.5f);
			} else {
				img_login_logout.setAlpha(127);
			}
		}

		// While logged in, a click logs out, then opens sign-in with request code 22 if
		// registration is required, the event list if the event needs login, or else the logout
		// dialog. While logged out, a click opens sign-in with request code 22, which
		// onActivityResult handles.
		img_login_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (writeRegistrationData.checkPreferencesClientRegister(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey) || ((ApplicationClass) getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
					userLogout();
					EventClass ec = ((ApplicationClass) getApplication()).getEc();
					// ec comes from the application, where onCreate stored it after reading the
					// Event row.
					if (AppSetting.isIsRegistrationRequired()) {
						Intent resetPasswordScreenCall = new Intent(MainFragmentsContainerActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						resetPasswordScreenCall.putExtra("dialogtype", "Signin");
						resetPasswordScreenCall.putExtra("from", "");
						resetPasswordScreenCall.putExtra("reqestCode", 22);
						resetPasswordScreenCall.putExtra("AccessCode", "");
						resetPasswordScreenCall.putExtra("menuType", "");
						resetPasswordScreenCall.putExtra("isSinglebrandedWithAuthReq", true);
						resetPasswordScreenCall.putExtra("isPhotoActivity", menuobject.isMenuAvailable("PhotoActivity"));
						resetPasswordScreenCall.putExtra("LoginMessage", getApplicationContext().getString(R.string.login_msg));
						mActivity.startActivityForResult(resetPasswordScreenCall, 22);
					} else if (ec.isCEV_RequireLoginFlag()) {
						Intent loginevent = new Intent(MainFragmentsContainerActivity.this, EventListActivity.class);
						loginevent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(loginevent);
					} else {
						showMessage();
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						img_login_logout.setAlpha(0.5f);
					} else {
						img_login_logout.setAlpha(127);
					}
				} else {
					Intent resetPasswordScreenCall = new Intent(MainFragmentsContainerActivity.this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
					resetPasswordScreenCall.putExtra("dialogtype", "Signin");
					resetPasswordScreenCall.putExtra("from", "");
					resetPasswordScreenCall.putExtra("reqestCode", 22);
					resetPasswordScreenCall.putExtra("AccessCode", "");
					resetPasswordScreenCall.putExtra("menuType", "");
					resetPasswordScreenCall.putExtra("isPhotoActivity", menuobject.isMenuAvailable("PhotoActivity"));
					resetPasswordScreenCall.putExtra("LoginMessage", getApplicationContext().getString(R.string.login_msg));
					mActivity.startActivityForResult(resetPasswordScreenCall, 22);
				}
			}
		});
		if (!TextUtils.isEmpty(ApplicationClass.EventKey)) {
			try {
				if (AppSetting.isIsRegistrationRequired()) {
					img_login_logout.setVisibility(View.GONE);
				} else if (((ApplicationClass) getApplicationContext()).getEc().isCEV_RequireLoginFlag() || AuthModuleCount > 0) {
					img_login_logout.setVisibility(View.GONE);
				} else {
					img_login_logout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (!TextUtils.isEmpty(ApplicationClass.ClientKey)) {
			try {
				if (AppSetting.isIsRegistrationRequired()) {
					img_login_logout.setVisibility(View.GONE);
				} else if (((ApplicationClass) getApplicationContext()).getEc().isCEV_RequireLoginFlag() || AuthModuleCount > 0) {
					img_login_logout.setVisibility(View.GONE);
				} else {
					img_login_logout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (!TextUtils.isEmpty(ApplicationClass.ClientGroupKey)) {
			if (((ApplicationClass) getApplicationContext()).getEc().isCEV_RequireLoginFlag() || AuthModuleCount > 0) {
				img_login_logout.setVisibility(View.GONE);
			} else {
				img_login_logout.setVisibility(View.GONE);
			}
		} else {
			img_login_logout.setVisibility(View.GONE);
		}
	}

	/**
	 * Deletes the client's stored auth object, preferences and profile, clears the session flag,
	 * sets isUserLogout and logs out of Parse. A Parse failure is only printed.
	 */
	private void userLogout() {
		writeRegistrationData.deleteClientAuthObject(this, ApplicationClass.ClientKey);
		writeRegistrationData.deleteClientPreferences(this, ApplicationClass.ClientKey);
		writeRegistrationData.deleteClientProfileForKey(this, ApplicationClass.ClientKey);
		((ApplicationClass) getApplicationContext()).setAuthenticatedSessionforClient(false);
		ApplicationClass.isUserLogout = true;
		try {
			ParseUser.logOut();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When both network checks pass and QuizResponses.json exists, looks for the first entry whose
	 * SyncFlag is "false". Finding one sets QuizConstants.isSyncFrmContextMenu and shows a single
	 * toast. Any exception ends the check silently.
	 */
	public void checkNeedOfUplaodQuiz() {
		boolean isNetAvailable = NetworkCheck.checkNetworkConnection(MainFragmentsContainerActivity.this);
		boolean isWifi = NetworkCheck.checkNetworkConnectionWithWifi(MainFragmentsContainerActivity.this);
		if (isNetAvailable && isWifi) {
			try {
				String filePath = getFilesDir() + "/" + ekey;
				File file = new File(filePath, "QuizResponses" + ".json");
				if (file.exists()) {
					JSONArray quizjsonArray = null;
					StringBuilder sb = NetworkCheck.getStringFromJsonFile(this, ekey, "QuizResponses");
					try {
						if (sb != null && sb.toString().length() != 0) {
							quizjsonArray = new JSONArray(sb.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (quizjsonArray.length() != 0) {
						for (int i = 0; i < quizjsonArray.length(); i++) {
							// The check stops at the first unsynced entry, so the toast appears at
							// most once per call.
							if (quizjsonArray.getJSONObject(i).getString("SyncFlag").equals("false")) {
								QuizConstants.isSyncFrmContextMenu = true;
								showMessage(this, "Sync quiz data through the menu.");
								break;
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same check as checkNeedOfUplaodQuiz, on SurveyResponses.json. It sets the application's
	 * survey sync flag, and the toast text comes from the SURVEY.NoDataTitle resource with a
	 * default.
	 */
	public void checkNeedOfUplaodSurvey() {
		boolean isNetAvailable = NetworkCheck.checkNetworkConnection(MainFragmentsContainerActivity.this);
		boolean isWifi = NetworkCheck.checkNetworkConnectionWithWifi(MainFragmentsContainerActivity.this);
		if (isNetAvailable && isWifi) {
			try {
				String filePath = getFilesDir() + "/" + ekey;
				File file = new File(filePath, "SurveyResponses" + ".json");
				if (file.exists()) {
					JSONArray surveyjsonArray = null;
					StringBuilder sb = NetworkCheck.getStringFromJsonFile(this, ekey, "SurveyResponses");
					try {
						if (sb != null && sb.toString().length() != 0) {
							surveyjsonArray = new JSONArray(sb.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (surveyjsonArray.length() != 0) {
						for (int i = 0; i < surveyjsonArray.length(); i++) {
							if (surveyjsonArray.getJSONObject(i).getString("SyncFlag").equals("false")) {
								((ApplicationClass) getApplication()).setSurveySyncFlag(true);
								showMessage(this, ApplicationResource.getInstance(this).getValue("SURVEY.NoDataTitle", "Sync survey data through the menu."));
								break;
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Long toast centered on the screen.
	 */
	public void showMessage(Context con, String message) {
		Toast toast = Toast.makeText(con, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/** Shows the logout confirmation dialog **/
	public void showMessage() {
		// Reuses dialog_box as the logout confirmation, with the cancel button hidden and the OK
		// text in the header color.
		final Dialog dialog = new Dialog(MainFragmentsContainerActivity.this, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		ok.setText("OK");
		ok.requestFocus();
		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		ok.setTextColor(thm.getHeaderBackColor());
		cancel.setVisibility(View.GONE);
		TextView textViewTitle = (TextView) dialog.findViewById(R.id.title);
		TextView textViewMessage = (TextView) dialog.findViewById(R.id.message);
		textViewTitle.setVisibility(View.VISIBLE);
		textViewTitle.setText("Logout");
		textViewMessage.setText("You have logged out successfully.");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/***********************************************************************************************
	 * Function for Sponsers banner images
	 *******/
	public void setupSponsorsBanner() {
		// Rebuilds the sponsor banner data from Sponsers.json into index-aligned lists on the
		// application, so position n in every list belongs to the same sponsor. The lists are
		// stored even when empty, which replaces any banners from an earlier event.
		HashMap<String, String> timeHash = new HashMap<String, String>();
		ArrayList<String> sponsersImgpath = new ArrayList<String>();
		ArrayList<String> sponsersKeypath = new ArrayList<String>();
		ArrayList<String> sponsersname = new ArrayList<String>();
		ArrayList<String> sponsersActionValue = new ArrayList<String>();
		ArrayList<Integer> sponsersClickAction = new ArrayList<Integer>();

		boolean isDisplayProfilePage = false;
		File sponsersData = new File(getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Sponsers" + ".json");
		if (sponsersData.exists()) {
			SponsorsModel sponsersModel = null;

			try {
				sponsersModel = FileUtils.readJsonFile(g, sponsersData, SponsorsModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (sponsersModel != null) {
				try {
					isDisplayRandonSponsors = sponsersModel.getSetting().isRandomizeRotatingBanner();
					if (sponsersModel.getSponsorsList() != null) {
						for (SponsorsModel.SponsorsList obj : sponsersModel.getSponsorsList()) {
							// Keeps only sponsors whose ESS_ShowBanner is "true" and whose image
							// and key both pass nullCheck.
							if (obj.getESS_ShowBanner().equals("true")) {
								if (NetworkCheck.nullCheck(obj.getESS_BannerImage()) && NetworkCheck.nullCheck(obj.getESS_EventSponsorKEY())) {
									timeHash.put(obj.getESS_EventSponsorKEY(), obj.getBannerTimeInterval());
									sponsersImgpath.add(obj.getESS_BannerImage());
									sponsersKeypath.add(obj.getESS_EventSponsorKEY());
									sponsersActionValue.add(obj.getBannerActionValue());
									// Integer.valueOf throws on a missing or non-numeric click
									// action. The catch below then keeps the sponsors collected so
									// far and skips the profile-page setting.
									sponsersClickAction.add(Integer.valueOf(obj.getBannerClickAction()));
									sponsersname.add(obj.getESS_SponsorName());
								}
							}

						}
					}
					if (sponsersModel.getSetting() != null) {
						isDisplayProfilePage = sponsersModel.getSetting().isSSP_DisplayProfilePageOnBanner();
					}
				} catch (Exception e) {
				}
			}

		}
		// Published on the application, which DisplayBanner and its click handler read on every
		// pass.
		ApplicationClass application = (ApplicationClass) getApplication();
		application.setBannerTimeHash(timeHash);
		application.setSponsersImagePathList(sponsersImgpath);
		application.setSponsersKeyPathList(sponsersKeypath);
		application.setBannerActionValueList(sponsersActionValue);
		application.setBannerClickActionList(sponsersClickAction);
		application.setSponsersNameList(sponsersname);
		application.setCurrentEventKey(ekey);
		application.setSSP_DisplayProfilePageOnBanner(isDisplayProfilePage);
		try {
			// clear() empties the map the field held before; after this line the field and the
			// application share a single map.
			timeIntervalHash.clear();
			timeIntervalHash = ((ApplicationClass) getApplication()).getBannerTimeHash();
		} catch (Exception e) {

		}
	}

	/********************* Set messages count **********************/
	public void setupMessageCenterCount() {
		// Shows the unread message badge: individual plus group messages not yet read by this
		// member for this event. It is shown only for a registered user whose message center
		// status is 1, and only when the sum is above zero. The PubNub listener calls it on the UI
		// thread.
		TextView tView = (TextView) findViewById(R.id.UnreadCount_messagecenter);
		MeetingCaddiesSQLiteQueries queries = new MeetingCaddiesSQLiteQueries();
		int get_message_center_flag = queries.get_message_center_status(DatabaseManager.getInstance().openDatabase(), ekey,
		        writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey));
		DatabaseManager.getInstance().closeDatabase();
		if (writeRegistrationData.checkPreferencesClientRegister(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey) && get_message_center_flag == 1) {
			int count = 0;
			SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
			// Adds the two counts from the same open database before closing it. Example: 2
			// individual and 3 group messages show "5".
			int msgcount = queries.getCountofAllNewIndivisualMessageOfEvent(database, ekey,
			        writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey))
			        + queries.getCountofAllNewGroupMessageOfEvent(database, ekey,
			                writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey));
			count = msgcount;

			if (count > 0) {
				tView.setVisibility(View.VISIBLE);
				String str = String.valueOf(count);
				tView.setText(str);
			} else {
				tView.setVisibility(View.GONE);
			}
			DatabaseManager.getInstance().closeDatabase();
		} else {
			tView.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the stored notification count on the bell. The bell is at full opacity with a badge
	 * when the count is above zero, and dimmed with no badge otherwise.
	 */
	public void setupNoticationCount() {
		int count = ((ApplicationClass) getApplication()).getNotificationCount();
		TextView tView = (TextView) findViewById(R.id.UnreadCount_notify);
		ImageButton bell = (ImageButton) findViewById(R.id.img_notify);
		if (count > 0) {
			tView.setVisibility(View.VISIBLE);
			String str = String.valueOf(count);
			tView.setText(str);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				bell.setAlpha(1.0f);
			} else {
				bell.setAlpha(255);
			}
		} else {
			tView.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				bell.setAlpha(0.5f);
			} else {
				bell.setAlpha(127);
			}
		}
	}

	/** Opens the right context menu: a popup on tablets, the drawer otherwise **/
	private void loadRightContextMenu(View anchor) {
		((ApplicationClass) getApplication()).flagUserComeFrom = "";
		// Clears the application's flagUserComeFrom, then opens the right context menu: a popup on
		// tablets, the right drawer on phones.
		if (ApplicationClass.isTablet) {
			tmenu = new ConntextMenuClass(MainFragmentsContainerActivity.this, ekey);
			tmenu.makeContextList();
			PopupWindow dogs1 = tmenu.popupWindowDogs(getLayoutInflater());
			// The popup is shifted 250 px to the left of the anchor.
			dogs1.showAsDropDown(anchor, -250, 0);
		} else {
			drawer.openDrawer(Gravity.END);
		}
	}

	/**
	 * Getter and setter for the phone drawer; on tablets it is null.
	 */
	public DrawerLayout getSlide_me() {
		return drawer;
	}

	public void setSlide_me(final DrawerLayout slide_me) {
		this.drawer = slide_me;
	}

	/** Builds the right-hand drawer menu list **/
	private void loadRCM() {
		// unlock the right drawer
		if (!ApplicationClass.isTablet) {
			// The right drawer is unlocked while its list is built; onDrawerClosed locks it again.
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, findViewById(R.id.nav_right_view));
		}

		// A new ConntextMenuClass builds the item names and handles the clicks. It also becomes
		// tmenu, which receives the forwarded activity results.
		tmenu = new ConntextMenuClass(MainFragmentsContainerActivity.this, ekey);
		ListView rightList = (ListView) rightNavigationView.findViewById(R.id.right_list);

		ArrayList<String> mReptileList = tmenu.makeContextList();

		myListAdapter = new MenuAdapter(MainFragmentsContainerActivity.this, mReptileList, ekey);

		rightList.setAdapter(myListAdapter);

		rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

				// The text of the clicked row is passed to makeItemsCalls together with its
				// position.
				final String itemName = parent.getItemAtPosition(position).toString();
				tmenu.makeItemsCalls(view, position, itemName, null);
			}
		});

	}

	/** This methods closes the opened keyboard **/
	private void hideKeyboard() {
		// Unlike hideKeyBoard, this does not change the window's soft input mode.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing while no view has focus; getCurrentFocus() returns null then.
		View focus = this.getCurrentFocus();
		if (focus != null)
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	/**
	 * Converts density-independent pixels to pixels. Example: 6 dp on a screen with density 2.0
	 * gives 12 px, and the int cast drops any fraction.
	 */
	public int dpToPx(float dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
		return px;
	}

	// Call auto update according to working of earlier calls
	private void callAutoUpdate() {

		// At most one auto update runs at a time, so a call while one is RUNNING does nothing. An
		// AsyncTask can run only once, so a finished task is replaced with a new one. On success,
		// loadDataAfterAutoupdate rebuilds the menus.
		if (UpdateTask == null) {
			UpdateTask = new AutoEventDownloadAsyncTask(MainFragmentsContainerActivity.this, ((ApplicationClass) getApplication()).getEc(), ApplicationSettingClass.UpdatedDateString,
			        null, new AutoEventDownloadAsyncTask.AutoupdateSuccessCallback() {

				        @Override
				        public void onAutoupdateFinished() {
					        loadDataAfterAutoupdate();
				        }
			        }, false);

			UpdateTask.execute("");

		} else if (UpdateTask.getStatus() != AsyncTask.Status.RUNNING) {

			UpdateTask = new AutoEventDownloadAsyncTask(MainFragmentsContainerActivity.this, ((ApplicationClass) getApplication()).getEc(), ApplicationSettingClass.UpdatedDateString,
			        null, new AutoEventDownloadAsyncTask.AutoupdateSuccessCallback() {

				        @Override
				        public void onAutoupdateFinished() {
					        loadDataAfterAutoupdate();
				        }
			        }, false);

			UpdateTask.execute("");

		}
	}

    /**
     * Reapplies downloaded event data to the open screen. It rebuilds the menus, theme, header
     * buttons, drawer locks and colors, and on tablets the menu pane and its fragment, then
     * reloads the sponsor data.
     */
    public void loadDataAfterAutoupdate() {
        // createMenuList appends to this list, so it is emptied first.
        LeftMenuInfoObjectList.clear();
        // Drops the cached menu object so that getMenu_instance is called fresh for the updated
        // event.
        MenuNameValueSingleton.menu_object = null;
        menuobject = MenuNameValueSingleton.getMenu_instance(this,
                ekey);
        thm = Theme.getInstance(this, ekey);

        // createMenuList only sets these flags to true, so they are cleared before it runs.
        isNotificationInMainMenu = false;
        isDownloadUpdateInMainMenu = false;
        isMessageCenterInMainMenu = false;
        isGlobalSearchInMainMenu = false;
        MainMenuInfoObjectList = createMenuList();

        RelativeLayout btn_notify = (RelativeLayout) findViewById(R.id.btn_notify);
        if (isNotificationInMainMenu)
            btn_notify.setVisibility(View.VISIBLE);
        else {
            btn_notify.setVisibility(View.GONE);
        }

        // update layout code

        onDownloadUpdate();


        RelativeLayout btn_messagecenter = (RelativeLayout) findViewById(R.id.btn_messagecenter);
        if (isMessageCenterInMainMenu)
            btn_messagecenter.setVisibility(View.VISIBLE);
        else {
            btn_messagecenter.setVisibility(View.GONE);
        }

        // Same rule as in onCreate: the left menu button and drawer are enabled only when the
        // theme allows it and the list has entries.
        if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {
            btn_LCM.setVisibility(View.VISIBLE);
            if(!ApplicationClass.isTablet)
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, findViewById(R.id.nav_left_view));
        }
        else {

            btn_LCM.setVisibility(View.INVISIBLE);
            if(!ApplicationClass.isTablet)
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, findViewById(R.id.nav_left_view));
        }
        ImageButton img_btn_not      = (ImageButton) findViewById(R.id.img_notify);
        img_btn_not.setBackgroundColor(thm.getHeaderBackColor());
        ImageButton img_btn_pro      = (ImageButton) findViewById(R.id.img_update);
        img_btn_pro.setBackgroundColor(thm.getHeaderBackColor());
        ImageButton img_btn_mes      = (ImageButton) findViewById(R.id.img_messagecenter);
        img_btn_mes.setBackgroundColor(thm.getHeaderBackColor());
        ImageButton img_btn_search      = (ImageButton) findViewById(R.id.img_globalsearch);
        img_btn_search.setBackgroundColor(thm.getHeaderBackColor());
        try {
            if (ApplicationClass.isTablet) {
                RelativeLayout txt_top = (RelativeLayout) findViewById(R.id.txt_top);

                txt_top.setBackgroundColor(thm.getHeaderBackColor());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            // Looked up here because onCreate assigns layout_menu only on phones; any failure is
            // printed.
            layout_menu = findViewById(R.id.layout_menu);
            if(fromMatchMakingContainerActivity){
                layout_menu.setVisibility(View.GONE);
            }else{
                layout_menu.setVisibility(View.VISIBLE);
            }
            if (layout_menu != null)
                layout_menu.setBackgroundColor(thm.getHeaderBackColor());
            if(btn_LCM != null)
                btn_LCM.setBackgroundColor(thm.getHeaderBackColor());
            ImageButton btn_RCM;
            btn_RCM = (ImageButton) findViewById(R.id.btn_RCM);
            if(btn_RCM != null)
                btn_RCM.setBackgroundColor(thm.getHeaderBackColor());
        }catch(Exception e){
            e.printStackTrace();
        }

        if (isGlobalSearchInMainMenu)
            img_btn_search.setVisibility(View.VISIBLE);
        else {
            img_btn_search.setVisibility(View.GONE);
        }

        if (ApplicationClass.isTablet) {
            RelativeLayout rlMainuLayTablet = (RelativeLayout) findViewById(R.id.rlMainuLayTablet);
            LinearLayout lay_parent = (LinearLayout) findViewById(R.id.lay_parent);

            if(rlMainuLayTablet != null && lay_parent != null){
                // Same pane weights as onConfigurationChanged: 0.5 in landscape and 1.0 in
                // portrait.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    rlMainuLayTablet.setLayoutParams(new LinearLayout.LayoutParams(
                            0, LayoutParams.MATCH_PARENT, 0.5f));
                } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    rlMainuLayTablet.setLayoutParams(new LinearLayout.LayoutParams(
                            0, LayoutParams.MATCH_PARENT, 1.0f));
                }
            }

            // The template may have changed, so the tile flag is set again and the matching menu
            // fragment replaces the left pane.
            if(NetworkCheck.nullCheck(thm.getTemplateName()) && thm.getTemplateName().equalsIgnoreCase("Menu_Tiles"))
            {
                isTile = true;
                setTile(true);
                pushLeftMenuFragments(new MenuTileFragment());
            }
            else
            {
                isTile = false;
                setTile(false);
                pushLeftMenuFragments(new MenuActivity());
            }



        }
        // The banner runnable reads these lists on every pass, so it picks up the new ones.
        setupSponsorsBanner();

    }



    /**
     * DownloadUpdateListener callback. It only refreshes the update button.
     */
    @Override
    public void actionPerformAfterUpdate() {
        onDownloadUpdate();
    }

    /**
     * Shows the update area only when CheckUpdate is in the main menu. The badge and full opacity
     * follow ApplicationSettingClass.isUpdateAvailable; otherwise the icon is dimmed and the badge
     * hidden. Any error, such as a missing view, is only printed.
     */
    public void onDownloadUpdate() {
        try
        {
            RelativeLayout btn_update = (RelativeLayout) findViewById(R.id.btn_update);
            if (isDownloadUpdateInMainMenu) {
                RelativeLayout ll_update = (RelativeLayout) findViewById(R.id.ll_update);
                ImageButton img_but     = (ImageButton) findViewById(R.id.img_update);
                if(ApplicationSettingClass.isUpdateAvailable)
                {
                    btn_update.setClickable(true);
                    if (Build.VERSION.SDK_INT >= 11) {
                        img_but.setAlpha(1.00f);
                    }
                    else{
                        img_but.setAlpha(255);
                    }
                    ll_update.setVisibility(View.VISIBLE);

                }
                else
                {
                    if (Build.VERSION.SDK_INT >= 11) {
                        img_but.setAlpha(0.5f);
                    }
                    else{
                        img_but.setAlpha(127);
                    }
                    ll_update.setVisibility(View.GONE);

                }
                btn_update.setVisibility(View.VISIBLE);
            }
            else
            {
                btn_update.setVisibility(View.GONE);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Recomputes the message center icon opacity after a change in login or status, using the same
     * rule as onCreate. It does nothing when the message center is not in the main menu.
     */
    public void updateHeader(){
        // Message Center Active/InActive
        if(isMessageCenterInMainMenu) {
            MeetingCaddiesSQLiteQueries query = new MeetingCaddiesSQLiteQueries();
            String MyProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey);
            ImageButton img_messagecenter = (ImageButton) findViewById(R.id.img_messagecenter);
            int authStatus = query.get_message_center_status(DatabaseManager.getInstance().openDatabase(), ekey, MyProfileKey);
            DatabaseManager.getInstance().closeDatabase();

            // The icon is dimmed when the user is neither registered nor session-authenticated, or
            // when the status is not 1.
            if ((!writeRegistrationData.checkPreferencesClientRegister(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey)
                    && !((ApplicationClass) getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) || authStatus != 1) {
                if (Build.VERSION.SDK_INT >= 11) {
                    img_messagecenter.setAlpha(0.5f);
                } else {
                    img_messagecenter.setAlpha(127);
                }
            } else {
                if (Build.VERSION.SDK_INT >= 11) {
                    img_messagecenter.setAlpha(1.00f);
                } else {
                    img_messagecenter.setAlpha(255);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * Runs for each fragment attach. It removes any earlier keyboard listener from rootLayout,
     * then attaches a new one to llMenuLayout through handleTopBannerOnOrientation.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        if (keyboardListenersAttached) {

            writeRegistrationData.removeKeyBoardListener(rootLayout);
            keyboardListenersAttached = false;
        }
        rootLayout = (ViewGroup)findViewById(R.id.llMenuLayout);
        // The flag is set to true whatever this call returns, so the next attach always removes
        // the listener first.
        keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(MainFragmentsContainerActivity.this, rootLayout);
        keyboardListenersAttached = true;


    }


	/**
	 * Shows fragment in the content pane (layout_details on tablets, llMenuLayout on phones) and
	 * keeps mStacks and the header in step. Menu fragments, and disableDetails on tablets, clear
	 * mStacks. With shouldAdd false the fragment is shown but not recorded, so Back skips over it.
	 */
	public void pushFragments(Fragment fragment, boolean shouldAnimate, boolean shouldAdd,boolean disableDetails) {

        LinearLayout containerFrag = (LinearLayout) findViewById(R.id.layoutOverlayFragmentContainer);
        // Any overlay from pushOverLayFragments is hidden by a normal push.
        containerFrag.setVisibility(View.GONE);
        txtGroupMemberMsg.setVisibility(View.GONE);
        rlGroupMemberList.setClickable(false);

        hideKeyBoard();
        System.out.println("MainFragmentActivity ****************");


        layout_header.setVisibility(View.VISIBLE);

        // The message center toggle and the push icon are hidden for every fragment except
        // MessageList, which leaves them as they are.
        if(fragment != null && !(fragment instanceof MessageList) ) {

            ImageView imVw_Notif_pubnub = (ImageView) findViewById(R.id.img_pubnub_push_notification);
            ToggleButton toggleButtonToOnOffMessageCenter = (ToggleButton) findViewById(R.id.togglebuttonToOnOffMessageCenter);
            toggleButtonToOnOffMessageCenter.setVisibility(View.GONE);
            imVw_Notif_pubnub.setVisibility(View.GONE);

            ((ImageButton) findViewById(R.id.home)).setVisibility(View.VISIBLE);
            if(!ApplicationClass.isTablet)
                btnToMenuLanding.setVisibility(View.VISIBLE);
            else
                btnToMenuLanding.setVisibility(View.GONE);
        }else
            btnToMenuLanding.setVisibility(View.GONE);
        // The logo, the phone menu bar and the left menu button are hidden by default and shown
        // again below only for menu fragments.
        logoview.setVisibility(View.GONE);

        if(layout_menu != null  && !ApplicationClass.isTablet)
            layout_menu.setVisibility(View.GONE);
        btn_LCM.setVisibility(View.INVISIBLE);
        if(!ApplicationClass.isTablet)
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,findViewById(R.id.nav_left_view));
        // The left menu button and drawer come back only for a menu fragment on a phone, and only
        // when the theme shows them and the list has entries.
        if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {

            if(!ApplicationClass.isTablet && fragment != null && (fragment instanceof MenuActivity || fragment instanceof MenuTileFragment)){
                if(layout_menu != null  && !ApplicationClass.isTablet)
                {
                    if(fromMatchMakingContainerActivity){
                        layout_menu.setVisibility(View.GONE);
                    }else{
                        layout_menu.setVisibility(View.VISIBLE);
                    }
                    if(thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0)
                    {
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,findViewById(R.id.nav_left_view));
                    }
                }
                btn_LCM.setVisibility(View.VISIBLE);
            }
        }else
        if (fragment != null && (fragment instanceof MenuActivity || fragment instanceof MenuTileFragment)) {
            if (layout_menu != null  && !ApplicationClass.isTablet)
                layout_menu.setVisibility(View.VISIBLE);

        }


        // Operator precedence reads this as (fragment != null && fragment instanceof MenuActivity)
        // || fragment instanceof MenuTileFragment. instanceof is false for null, so both menu
        // types clear mStacks.
        if (fragment != null && fragment instanceof MenuActivity ||  fragment instanceof MenuTileFragment) {

            if(!ApplicationClass.isTablet)
                logoview.setVisibility(View.VISIBLE);
            mStacks.clear();
        }
        if(ApplicationClass.isTablet){
            if(disableDetails){
                mStacks.clear();
            }
        }


        // The push happens after any clearing, so a menu fragment ends up as the only entry.
        // Example: [menu, A, B] followed by pushFragments(menu) gives [menu].
        if (shouldAdd)
            mStacks.push(fragment);

        // With one entry or none, the phone header hides unless the fragment is
        // MatchMakingResultFragments. Tablets hide the back button and may show the left menu
        // button; with more entries, tablets show back.
        if (mStacks.size() <= 1) {
            if(!ApplicationClass.isTablet){
                if(fragment instanceof MatchMakingResultFragments)
                {
                    layout_header.setVisibility(View.VISIBLE);
                }
                else
                {
                    layout_header.setVisibility(View.GONE);
                }
            }
            else
            {
                ((ImageButton) findViewById(R.id.back)).setVisibility(View.GONE);
                if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {
                    btn_LCM.setVisibility(View.VISIBLE);
                }
            }

        } else
        {
            if(ApplicationClass.isTablet){
                ((ImageButton) findViewById(R.id.back)).setVisibility(View.VISIBLE);
                btn_LCM.setVisibility(View.INVISIBLE);
            }
        }
        if(ApplicationClass.isTablet)
            logoview.setVisibility(View.VISIBLE);

        // MatchMakingEditProfile hides the back, home and menu landing buttons; every other
        // fragment brings them back.
        if(fragment instanceof MatchMakingEditProfile){
            setVisibilityOff();
        }else{
            setVisibilityOn();
        }

        // The tile menu always shows the menu bar, overriding the match-making hiding above.
        if(fragment instanceof MenuTileFragment){
            layout_menu = findViewById(R.id.layout_menu);
            layout_menu.setVisibility(View.VISIBLE);

        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        // Forward pushes slide in from the right; popFragments uses the reverse animations.
        if (shouldAnimate)
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        if (ApplicationClass.isTablet) {
            ft.replace(R.id.layout_details, fragment);
        } else {
            ft.replace(R.id.llMenuLayout, fragment);
        }

        // commit throws IllegalStateException once the activity has saved its state. The retry
        // builds a new transaction and uses commitAllowingStateLoss, so the change can be lost if
        // that state is restored later.
        try {
            ft.commit();
        } catch (IllegalStateException stateException) {
            // commit after onSaveInstanceState fails; retry allowing state loss
            try {
                FragmentTransaction exceptionTransction = manager.beginTransaction();

                if (shouldAnimate)
                    exceptionTransction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                if (ApplicationClass.isTablet) {
                    exceptionTransction.replace(R.id.layout_details, fragment);
                } else {
                    exceptionTransction.replace(R.id.llMenuLayout, fragment);
                }
                exceptionTransction.commitAllowingStateLoss();
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }
        }

    }
    /**
     * The back button is shown only when mStacks has more than one entry, and this method never
     * hides it. Menu landing shows only on phones.
     */
    private void setVisibilityOn() {
        final ImageButton backButton = (ImageButton) findViewById(R.id.back);
        ImageButton homeButton = (ImageButton) findViewById(R.id.home);
        if (mStacks.size() > 1)
            backButton.setVisibility(View.VISIBLE);

        homeButton.setVisibility(View.VISIBLE);
        if(!ApplicationClass.isTablet)
            btnToMenuLanding.setVisibility(View.VISIBLE);
        else
            btnToMenuLanding.setVisibility(View.GONE);

    }
    /**
     * INVISIBLE hides the buttons but keeps their space in the header layout.
     */
    private void setVisibilityOff() {
        final ImageButton backButton = (ImageButton) findViewById(R.id.back);
        ImageButton homeButton = (ImageButton) findViewById(R.id.home);
        backButton.setVisibility(View.INVISIBLE);
        homeButton.setVisibility(View.INVISIBLE);

        if(!ApplicationClass.isTablet)
            btnToMenuLanding.setVisibility(View.INVISIBLE);
        else
            btnToMenuLanding.setVisibility(View.GONE);

    }

    /**
     * Adds fragment over the current content in the overlay container, without touching mStacks or
     * the header.
     */
    public void pushOverLayFragments(Fragment fragment, boolean withPadding) {
        final LinearLayout containerFrag = (LinearLayout) findViewById(R.id.layoutOverlayFragmentContainer);
        // withPadding true gives no padding; false gives 50 px on each side.
        if (withPadding)
            containerFrag.setPadding(0, 0, 0, 0);
        else
            containerFrag.setPadding(50, 50, 50, 50);

        containerFrag.setVisibility(View.VISIBLE);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        ft.add(R.id.layoutOverlayFragment, fragment);

        ft.commit();

        // Tapping the container hides it, and the next push or pop hides it as well. The fragment
        // stays added.
        containerFrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                containerFrag.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Follows the same steps as pushFragments but always takes the phone path. Every exception is
     * printed instead of thrown.
     */
    public void pushMatchMakingFragments(Fragment fragment, boolean shouldAnimate,
                                         boolean shouldAdd, boolean disableDetails) {
        final boolean wasTablet = ApplicationClass.isTablet;
        try {
            // This clears the shared flag for the rest of this call, so every check below takes
            // the phone path. The previous value is restored when the call ends.
            ApplicationClass.isTablet=false;
            hideKeyBoard();
            System.out.println("MainFragmentActivity Match Making****************");

            layout_header.setVisibility(View.VISIBLE);

            // Unlike pushFragments, the fragment type exempt here is MessageListOnline.
            if (fragment != null && !(fragment instanceof MessageListOnline)) {
                ToggleButton toggleButtonToOnOffMessageCenter = (ToggleButton) findViewById(R.id.togglebuttonToOnOffMessageCenter);
                toggleButtonToOnOffMessageCenter.setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.home)).setVisibility(View.VISIBLE);
                if (!ApplicationClass.isTablet)
                    btnToMenuLanding.setVisibility(View.VISIBLE);
                else
                    btnToMenuLanding.setVisibility(View.GONE);
            } else
                btnToMenuLanding.setVisibility(View.GONE);
            logoview.setVisibility(View.GONE);

            if (layout_menu != null && !ApplicationClass.isTablet)
                layout_menu.setVisibility(View.GONE);
            btn_LCM.setVisibility(View.INVISIBLE);
            // drawer is checked for null because it is never assigned on tablets.
            if (!ApplicationClass.isTablet && drawer != null)
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, findViewById(R.id.nav_left_view));

            if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {

                if (!ApplicationClass.isTablet && fragment != null && (fragment instanceof MenuActivity || fragment instanceof MenuTileFragment)) {
                    if (layout_menu != null && !ApplicationClass.isTablet) {
                        layout_menu.setVisibility(View.VISIBLE);
                        if(fromMatchMakingContainerActivity){
                            layout_menu.setVisibility(View.GONE);
                        }else{
                            layout_menu.setVisibility(View.VISIBLE);
                        }
                        if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {
                            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, findViewById(R.id.nav_left_view));
                        }
                    }
                    btn_LCM.setVisibility(View.VISIBLE);
                }
            } else if (fragment != null && (fragment instanceof MenuActivity || fragment instanceof MenuTileFragment)) {
                if (layout_menu != null && !ApplicationClass.isTablet) {
                    layout_menu.setVisibility(View.VISIBLE);
                    if(fromMatchMakingContainerActivity){
                        layout_menu.setVisibility(View.GONE);
                    }else{
                        layout_menu.setVisibility(View.VISIBLE);
                    }
                }
            }


            if (fragment != null && fragment instanceof MenuActivity || fragment instanceof MenuTileFragment) {

                if (!ApplicationClass.isTablet)
                    logoview.setVisibility(View.VISIBLE);
                mStacks.clear();
            }
            if (ApplicationClass.isTablet) {
                if (disableDetails) {
                    mStacks.clear();
                }
            }


            if (shouldAdd)
                mStacks.push(fragment);

            // With the phone path forced, one entry or fewer always hides the header, match
            // results included.
            if (mStacks.size() <= 1) {
                if (!ApplicationClass.isTablet) {
                    layout_header.setVisibility(View.GONE);
                } else {
                    ((ImageButton) findViewById(R.id.back)).setVisibility(View.GONE);
                    if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {
                        btn_LCM.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                if (ApplicationClass.isTablet) {
                    ((ImageButton) findViewById(R.id.back)).setVisibility(View.VISIBLE);
                    btn_LCM.setVisibility(View.INVISIBLE);
                }

            }
            if (ApplicationClass.isTablet)
                logoview.setVisibility(View.VISIBLE);


            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();

            if (shouldAnimate)
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            if (ApplicationClass.isTablet) {
                ft.replace(R.id.layout_details, fragment);
            } else {
                ft.replace(R.id.llMenuLayout, fragment);
            }

            // Always commits allowing state loss, so it does not throw after onSaveInstanceState.
            ft.commitAllowingStateLoss(); } catch (Exception e){
            e.printStackTrace();
        } finally {
            ApplicationClass.isTablet=wasTablet;
        }
    }

    /**
     * Puts the menu fragment into llMenuLayout without touching mStacks. It resizes the tablet
     * pane first and commits allowing state loss, so it also works from onConfigurationChanged and
     * after an update.
     */
    public void pushLeftMenuFragments(Fragment fragment) {

        RelativeLayout rl = (RelativeLayout) findViewById(R.id
                .rlMainuLayTablet);
        LinearLayout ll = (LinearLayout) findViewById(R.id.lay_parent);
        if(rl != null && ll != null){
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rl.setLayoutParams(new LinearLayout.LayoutParams(
                        0, LayoutParams.MATCH_PARENT, 0.5f));
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                rl.setLayoutParams(new LinearLayout.LayoutParams(
                        0, LayoutParams.MATCH_PARENT, 1.0f));
            }
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        // Unlike pushFragments, the animation is always applied.
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

        ft.replace(R.id.llMenuLayout, fragment);
        ft.commitAllowingStateLoss();
    }




    /**
     * Hides the soft keyboard for the focused view, if there is one.
     */
    public void hideKeyBoard(){
        View view = this.getCurrentFocus();
        if(view != null)
        {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Also keeps the keyboard hidden when the window next gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

	/**
	 * Goes back one step in mStacks. Detail screens for activities, sponsors, presenters and
	 * exhibitors handle Back once themselves through backToBackScreen unless the application's
	 * back-pressed flag is set. Otherwise the flag is cleared, the top entry is popped and the one
	 * below is shown with the reverse animations.
	 */
	public void popFragments() {


		LinearLayout layoutOverlayFragmentContainer = (LinearLayout) findViewById(R.id.layoutOverlayFragmentContainer);
		layoutOverlayFragmentContainer.setVisibility(View.GONE);

		hideKeyBoard();
		layout_header.setVisibility(View.VISIBLE);
		// The top entry decides the header state and whether a detail screen takes the back step.
		Fragment fragment = mStacks.elementAt(mStacks.size() - 1);

		if (fragment != null && !(fragment instanceof MessageListOnline)) {

			ToggleButton messageToggleBtn = (ToggleButton) findViewById(R.id.togglebuttonToOnOffMessageCenter);
			messageToggleBtn.setVisibility(View.GONE);
			((ImageButton) findViewById(R.id.home)).setVisibility(View.VISIBLE);

			if (!ApplicationClass.isTablet) {
				btnToMenuLanding.setVisibility(View.VISIBLE);
			} else {

				btnToMenuLanding.setVisibility(View.GONE);
			}

		} else {
			btnToMenuLanding.setVisibility(View.GONE);
		}

		// Screens that attach keyboard listeners have them removed before they are left.
		if (fragment instanceof MatchMakingEditProfile
				|| fragment instanceof FeedbackFormFragment) {
			writeRegistrationData.removeKeyBoardListener(rootLayout);
		}

		// Leaving the attendee list sets SingletonObjects.object to null.
		if (fragment instanceof AttendiesList) {
			SingletonObjects.object = null;
		}

		// While the back-pressed flag is not set, these detail screens take the step themselves
		// and nothing is popped here.
		if (fragment instanceof ActivityInfo
				&& !((ApplicationClass) getApplication()).isBackPressed()) {
			ActivityInfo activityInfo = (ActivityInfo) fragment;
			activityInfo.backToBackScreen();

		} else if (fragment instanceof SponsersInfo
				&& !((ApplicationClass) getApplication()).isBackPressed()) {
			SponsersInfo activityInfo = (SponsersInfo) fragment;
			activityInfo.backToBackScreen();

		} else if (fragment instanceof PresenterInfo
				&& !((ApplicationClass) getApplication()).isBackPressed()) {
			PresenterInfo activityInfo = (PresenterInfo) fragment;
			activityInfo.backToBackScreen();

		} else if (fragment instanceof ExhibitorInfo
				&& !((ApplicationClass) getApplication()).isBackPressed()) {
			ExhibitorInfo activityInfo = (ExhibitorInfo) fragment;
			activityInfo.backToBackScreen();

		} else {
			try {
				((ApplicationClass) getApplication()).setBackPressed(false);
				// The entry below is read before popping, so the pop leaves it on top and it is
				// shown without being pushed again. With a single entry this lookup throws inside
				// the try, and the screen stays as it is.
				fragment = mStacks.elementAt(mStacks.size() - 2);
				mStacks.pop();


				btn_LCM.setVisibility(View.INVISIBLE);




				// Same header rules as pushFragments, applied to the entry now on top.
				if (mStacks.size() <= 1) {
					if (!ApplicationClass.isTablet) {
						if (fragment instanceof MatchMakingResultFragments) {
							layout_header.setVisibility(View.VISIBLE);
						} else {
							layout_header.setVisibility(View.GONE);
						}

					} else {
						((ImageButton) findViewById(R.id.back))
								.setVisibility(View.GONE);

						if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {
							btn_LCM.setVisibility(View.VISIBLE);
						}


					}

				}

				// MeModuleMyProfileNew brings back the buttons that MatchMakingEditProfile may
				// have hidden.
				if (fragment instanceof MeModuleMyProfileNew) {
					setVisibilityOn();
				}

				FragmentManager manager = getSupportFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.setCustomAnimations(R.anim.slide_in_left,
						R.anim.slide_out_right);
				if (ApplicationClass.isTablet) {
					transaction.replace(R.id.layout_details, fragment);
				} else {

					transaction.replace(R.id.llMenuLayout, fragment);
				}

				// Same fallback as pushFragments: a failed commit is retried with
				// commitAllowingStateLoss.
				try {
					transaction.commit();

				} catch (Exception e) {

					try {
						FragmentTransaction transaction1 = manager.beginTransaction();
						transaction1.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
						if (ApplicationClass.isTablet) {
							transaction1.replace(R.id.layout_details, fragment);
						} else {

							transaction1.replace(R.id.llMenuLayout, fragment);
						}
						transaction1.commitAllowingStateLoss();

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}


				// The logo and the phone menu bar are hidden, then shown again below only when the
				// revealed fragment is a menu.
				logoview.setVisibility(View.GONE);
				if (layout_menu != null) {
					if (!ApplicationClass.isTablet) {
						layout_menu.setVisibility(View.GONE);
					}

				}

				if (!ApplicationClass.isTablet) {
					drawer.setDrawerLockMode(
							DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
							findViewById(R.id.nav_left_view));
				}

				// The left menu button and drawer are restored only when a menu fragment comes
				// back on a phone and the theme allows them.
				if (thm.isDisplayLeftContextMenu() == true && LeftMenuInfoObjectList.size() > 0) {
					if (!ApplicationClass.isTablet && fragment != null
							&& (fragment instanceof MenuActivity || fragment instanceof MenuTileFragment)) {
						if (layout_menu != null) {
							if (!ApplicationClass.isTablet) {
								layout_menu.setVisibility(View.VISIBLE);
							}

						}

						if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {
							btn_LCM.setVisibility(View.VISIBLE);
						}
						if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {
							if (!ApplicationClass.isTablet) {
								drawer.setDrawerLockMode(
										DrawerLayout.LOCK_MODE_UNLOCKED,
										findViewById(R.id.nav_left_view));
							}
						}
					}
				} else {
					if (fragment != null
							&& (fragment instanceof MenuActivity || fragment instanceof MenuTileFragment)) {
						if (layout_menu != null) {
							if (!ApplicationClass.isTablet) {
								layout_menu.setVisibility(View.VISIBLE);
							}

						}

					}

				}
				if ((fragment != null
						&& (fragment instanceof MenuActivity || fragment instanceof MenuTileFragment))) {

					if (!ApplicationClass.isTablet) {
						logoview.setVisibility(View.VISIBLE);
					}
				}
				if (ApplicationClass.isTablet) {
					logoview.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Scales the event logo at <files>/<logopath> to the header width, keeping its aspect ratio. A
	 * missing file makes decodeFile return null, and the catch then leaves the logo as it was.
	 */
	private void setTopBanner() {
		try {
			int screenWidth = 0;
			int screenHeight = 0;
			Bitmap bitmap = null;
			/* ''''''''''''''''''''''' setting top banner ''''''''''''''''''''''*/

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);


			screenWidth = metrics.widthPixels;
			if (isTile && !ApplicationClass.isTablet) {
				screenWidth = metrics.widthPixels - dpToPx(12);

			} else if (ApplicationClass.isTablet) {
				// Tablets use two thirds of the width minus 40 px, with integer division first.
				// Example: 1200 px gives 400 * 2 - 40 = 760 px, and a 600x200 logo becomes
				// 760x253.
				screenWidth = (metrics.widthPixels / 3) * 2 - 40;

			}

			bitmap = BitmapFactory.decodeFile(new File(getApplicationContext()
					.getFilesDir().toString(), "/" + logopath)
					.getAbsolutePath());

			BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);

			double imageHeight = bd.getBitmap().getHeight();
			double imageWidth = bd.getBitmap().getWidth();
			// The height follows the image's aspect ratio at the chosen width; the cast truncates
			// it.
			screenHeight = (int) ((imageHeight / imageWidth) * screenWidth);

			bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth,
					screenHeight, true);
			bd = new BitmapDrawable(getResources(), bitmap);
			// Tiles on phones get a 6 dp margin on the sides and the top.
			if (isTile && !ApplicationClass.isTablet) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(dpToPx(6), 0, dpToPx(6), 0);
				layoutParams.topMargin = dpToPx(6);
				logoview.setLayoutParams(layoutParams);
			}
			logoview.setVisibility(View.VISIBLE);
			logoview.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	public void inVisibleTopBanner() {
		logoview.setVisibility(View.GONE);
	}

	public void visibleTopBanner() {
		logoview.setVisibility(View.VISIBLE);
	}

	public MenuInfo getGlobalsearchMenuinfo() {
		return GlobalsearchMenuinfo;
	}

	public void setGlobalsearchMenuinfo(MenuInfo globalsearchMenuinfo) {
		GlobalsearchMenuinfo = globalsearchMenuinfo;
	}

	// creating main menu list and side navigation menu list
	public ArrayList<MenuInfo> createMenuList() {
		// Walks every menu from MenuNameValueSingleton once. Android-available menus are sorted
		// into the returned main list or the left context menu, which is written into
		// LeftMenuInfoObjectList. Menus with no type or an unknown type go to the main list.
		// ActivityFeed entries, in either list, appear only when the user's feed preference allows
		// them.
		ArrayList<MenuInfo> sortMainMenuListArray = new ArrayList<MenuInfo>();
		ArrayList<MenuInfo> sortContextMenuListArray = new ArrayList<MenuInfo>();
		HashMap<String, ArrayList<MenuInfo>> submenuHashmap = new HashMap<String, ArrayList<MenuInfo>>();

		try {
			for (com.valdatix.models.MenusModel.Menus menus : menuobject.getMenu()) {

				// Only menus marked available on Android are used; the rest are skipped entirely.
				if (NetworkCheck.nullCheck(menus.isELM_IsAndroidAvailable() + ""))
					if (menus.isELM_IsAndroidAvailable()) {
						MenuInfo info = null;
						// Counts each used menu that requires authentication.
						if (menus.isELM_IsAuthReq()) {
							AuthModuleCount++;
						}

						info = new MenuInfo();

						info.setELM_SortOrder(menus.getELM_SortOrder());
						info.setBackgroundImageName(menus.getBackgroundImageName());

						if (NetworkCheck.nullCheck(menus.getMenuTypeName())) {

							switch (menus.getMenuTypeName()) {
								case "Main Menu":

									if (NetworkCheck.nullCheck(menus.getELP_ControllerMethod())) {

										switch (menus.getELP_ControllerMethod()) {
											case "UpdateList":
												isNotificationInMainMenu = true;
												break;
											case "CheckUpdate":
												isDownloadUpdateInMainMenu = true;
												break;
											case "MessageCenter":
												isMessageCenterInMainMenu = true;
												break;
											case "GlobalSearch":
												isGlobalSearchInMainMenu = true;
												break;
										}
									}

									// Main Menu entries with no controller method are dropped. The
									// four special methods above also set the header-button flags.
									if (NetworkCheck.nullCheck(menus
											.getELP_ControllerMethod())) {

										makeMenuObjectList(menus, info);
										// CheckUpdate and GlobalSearch are kept out of the list
										// and reached only from header buttons. GlobalSearch is
										// also saved on its own.
										if (!menus.getELP_ControllerMethod().equalsIgnoreCase("CheckUpdate") && !menus.getELP_ControllerMethod().equalsIgnoreCase("GlobalSearch")) {
											if (NetworkCheck.nullCheck(info.getMenuType()) && info.getMenuType().equals("ActivityFeed")) {
												if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) {
													sortMainMenuListArray.add(info);
												}
											} else {
												sortMainMenuListArray.add(info);
											}

										}

										if (menus.getELP_ControllerMethod()
												.equalsIgnoreCase("GlobalSearch")) {
											setGlobalsearchMenuinfo(info);
										}
									}
									break;
								// Left context menu rows. A menu with both a page controller and a
								// controller method is a plain "N" row when it has no parent, or a
								// "CH" child stored under its parent's display name when it has
								// one. A menu lacking either becomes an "H" header. A child whose
								// parent key matches no menu is dropped.
								case "Left Context Menu":
									ArrayList<MenuInfo> submenuArrayList = new ArrayList<MenuInfo>();
									if (NetworkCheck.nullCheck(menus
											.getELP_PageController())
											&& NetworkCheck
											.nullCheck(menus.getELP_ControllerMethod())) {

										if (!NetworkCheck.nullCheck(menus
												.getParentKEY())) {

											makeMenuObjectList(menus, info);
											info.setContextMwnuType("N");
											if (NetworkCheck.nullCheck(info.getMenuType()) && info.getMenuType().equals("ActivityFeed")) {
												if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) {
													sortContextMenuListArray.add(info);
												}
											} else {
												sortContextMenuListArray.add(info);
											}

										} else {

											// Finds the parent by event menu key, ignoring case,
											// and adds the child to the list stored under the
											// parent's display name. Only the first matching
											// parent is used.
											for (MenusModel.Menus menus1 : menuobject.getMenu()) {

												if (menus1.getELM_EventMenuKEY()
														.equalsIgnoreCase(
																menus.getParentKEY())) {

													if (submenuHashmap
															.containsKey(menus1
																	.getELM_DisplayName())) {
														submenuArrayList = submenuHashmap.get(menus1
																.getELM_DisplayName());

														info.setContextMwnuType("CH");
														makeMenuObjectList(menus, info);
														if (NetworkCheck.nullCheck(info.getMenuType()) && info.getMenuType().equals("ActivityFeed")) {
															if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) {
																submenuArrayList.add(info);
															}
														} else {
															submenuArrayList.add(info);
														}

														submenuHashmap
																.put(menus1
																				.getELM_DisplayName(),
																		submenuArrayList);
													} else {
														info.setContextMwnuType("CH");
														makeMenuObjectList(menus, info);
														if (NetworkCheck.nullCheck(info.getMenuType()) && info.getMenuType().equals("ActivityFeed")) {
															if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) {
																submenuArrayList.add(info);
															}
														} else {
															submenuArrayList.add(info);
														}

														submenuHashmap
																.put(menus1
																				.getELM_DisplayName(),
																		submenuArrayList);
													}
													break;
												}
											}

										}

									} else {

										info.setContextMwnuType("H");
										makeMenuObjectList(menus, info);
										if (NetworkCheck.nullCheck(info.getMenuType()) && (info.getMenuType()).equals("ActivityFeed")) {
											if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) {
												sortContextMenuListArray.add(info);
											}
										} else {
											sortContextMenuListArray.add(info);
										}

									}
									break;

								default:

									makeMenuObjectList(menus, info);
									if (NetworkCheck.nullCheck(info.getMenuType()) && info.getMenuType().equals("ActivityFeed")) {
										if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) {
											sortMainMenuListArray.add(info);
										}
									} else {
										sortMainMenuListArray.add(info);
									}

									break;
							}

						} else {

							makeMenuObjectList(menus, info);
							if (NetworkCheck.nullCheck(info.getMenuType()) && info.getMenuType().equals("ActivityFeed")) {
								if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) {
									sortMainMenuListArray.add(info);
								}
							} else {
								sortMainMenuListArray.add(info);
							}
						}
					}
			}
			// Code to move sub menu under its main menu for context menu....
			ArrayList<String> headerList = new ArrayList<String>(
					submenuHashmap.keySet());
			// Builds the final left list. "N" rows go in as they are. Every other row goes in as a
			// header ("H"), followed by the children grouped under a display name equal to its
			// menu name, ignoring case. Example: header "Info" with two children gives [Info(H),
			// a(CH), b(CH)].
			for (MenuInfo InfoList : sortContextMenuListArray) {
				if (InfoList.getContextMwnuType().equals("N")) {
					LeftMenuInfoObjectList.add(InfoList);
				} else {
					InfoList.setContextMwnuType("H");
					LeftMenuInfoObjectList.add(InfoList);

					for (String headerName : headerList) {
						if (headerName.equalsIgnoreCase(InfoList.getMenuName())) {
							LeftMenuInfoObjectList.addAll(submenuHashmap
									.get(headerName));
							break;
						}
					}
				}
			}

			// Code to sort ArrayList according to sort order..
			Collections.sort(sortMainMenuListArray);
			// Both lists are then sorted with MenuInfo's own ordering.
			Collections.sort(LeftMenuInfoObjectList);

		} catch (Exception e) {
			// An exception ends the build with the entries added so far, unsorted if it came
			// before the sort.
			e.printStackTrace();
		}
		return sortMainMenuListArray;
	}

	/**
	 * Copies the display fields onto info and parses ELP_ControllerParameter, a text of key=value
	 * pairs, into the matching MenuInfo fields.
	 */
	private void makeMenuObjectList(MenusModel.Menus menus, MenuInfo info) {
		info.setELM_IconFileName(menus.getELM_IconFileName());
		info.setMenuName(menus.getELM_DisplayName());

		// With a comma present, CustomElementKEY and CustomLinkKEY read up to the next comma, and
		// CustomElementItemKEY reads to the end. Example: "CustomElementKEY=12,
		// CustomElementItemKEY=34" gives 12 and 34.
		if (NetworkCheck.nullCheck(menus.getELP_ControllerParameter())) {
			String strConParam = menus.getELP_ControllerParameter();
			if (strConParam.indexOf('=') != -1) {
				if (strConParam.indexOf(',') != -1) {

					if (strConParam.indexOf("CustomElementKEY") != -1) {
						String text1 = strConParam.substring(strConParam.indexOf("CustomElementKEY"));
						text1 = text1.substring(text1.indexOf('=') + 1, text1.indexOf(',')).trim();
						info.setELP_ControllerParameter(text1);
					}

					if (strConParam.indexOf("CustomElementItemKEY") != -1) {
						String text1 = strConParam.substring(strConParam.indexOf("CustomElementItemKEY"));
						text1 = text1.substring(text1.indexOf('=') + 1).trim();
						info.setCEI_CustomElementItemKEY(text1);
					}

					if (strConParam.indexOf("CustomLinkKEY") != -1) {
						String text1 = strConParam.substring(strConParam.indexOf("CustomLinkKEY"));
						text1 = text1.substring(text1.indexOf('=') + 1, text1.indexOf(',')).trim();
						info.setCustomLinkKEY(text1);
					}

				} else {

					if (strConParam.indexOf("CustomLinkKEY") != -1) {
						String text1 = strConParam.substring(strConParam.indexOf("CustomLinkKEY"));
						text1 = text1.substring(text1.indexOf('=') + 1).trim();
						info.setCustomLinkKEY(text1);
					}

					if (strConParam.indexOf("CustomElementKEY") != -1) {
						String text1 = strConParam.substring(strConParam.indexOf("CustomElementKEY"));
						text1 = text1.substring(text1.indexOf('=') + 1).trim();
						info.setELP_ControllerParameter(text1);
					}

					// Without a comma, each known key reads to the end. Later matches overwrite
					// ELP_ControllerParameter, so Type and DataFilterKey win over
					// CustomElementKEY.
					if (strConParam.indexOf("Type") != -1) {
						String text1 = strConParam.substring(strConParam.indexOf("Type"));
						text1 = text1.substring(text1.indexOf('=') + 1).trim();
						info.setELP_ControllerParameter(text1);
					}

					if (strConParam.indexOf("DataFilterKey") != -1) {
						String text1 = strConParam.substring(strConParam.indexOf("DataFilterKey"));
						text1 = text1.substring(text1.indexOf('=') + 1).trim();
						info.setELP_ControllerParameter(text1);
					}
				}
			}
		}
		// The menu type is the controller method. It is the value handed to handleMenuClicked and
		// the value that getMenuPositionFromType matches on.
		info.setMenuType(menus.getELP_ControllerMethod());
		info.setELM_MenuName(menus.getELM_MenuName());

		info.setELM_AccessCode(menus.getELM_AccessCode());
		info.setELM_IsAuthReq(menus.isELM_IsAuthReq());

	}


	public ArrayList<MenuInfo> getMenuList() {

		return MainMenuInfoObjectList;

	}

	/**
	 * Sets the header title text. On phones it also shows the header, which pushFragments may have
	 * hidden for the first screen.
	 */
	public void setHeaderLabel(String title) {
		if (!ApplicationClass.isTablet) {
			layout_header.setVisibility(View.VISIBLE);
		}
		TextView headerTitle = (TextView) findViewById(R.id.Title);
		headerTitle.setText(title);
	}

	/**
	 * True when userid is a key of the map SingletonObjects returns for this event. Any exception
	 * gives false.
	 */
	public boolean isAttendee(String userid) {
		try {
			if (SingletonObjects.get_Objects(MainFragmentsContainerActivity.this, ekey)
					.getValue().keySet().contains(userid)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the index of the first entry whose menu type equals MenuType, ignoring case, or the
	 * list size when none matches. Example: with types [Agenda, UpdateList], "updatelist" gives 1
	 * and "Maps" gives 2.
	 */
	private int getMenuPositionFromType(String MenuType) {
		int k = 0;
		for (MenuInfo mi : MainMenuInfoObjectList) {
			if (mi.getMenuType().equalsIgnoreCase(MenuType)) {
				break;
			}
			k++;
		}
		return k;
	}

	/**
	 * Back in the foreground: app-level push is deregistered while the screen is shown, and the
	 * keyboard is kept hidden. When returning from the background with an event loaded, the
	 * sponsor splash and an update check run once.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Deregisters app-level push notifications while the activity is in the foreground
		if (writeRegistrationData
				.isAppLevelPubnubNotificationFlag(this)) {

			StartRegistrationService("deregister");

		}

		// Reports the resume to EmbeddedAgent.
		EmbeddedAgent.onResume(MainFragmentsContainerActivity.this);

		try {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (((ApplicationClass) getApplicationContext()).getEc() != null) {
			if (((ApplicationClass) getApplicationContext())
					.isAppInBackGround()) {
				// The sponsor splash shows the first file in <ekey>/SponsorSplash when the event
				// settings ask for it and getCustomSponsorsmap is false for this event.
				try {
					// Shows the event level sponsor splash when returning from the background
					if (((ApplicationClass) getApplicationContext())
							.getCustomSponsorsmap(ekey) == false) {
						File Infofile = new File(
								getFilesDir().toString(),
								"/" + ekey + "/Info.json");

						Gson gson = new GsonBuilder().create();
						EventInfo spi = null;
						try {
							spi = FileUtils.readJsonFile(gson, Infofile,
									EventInfo.class);
						} catch (JsonSyntaxException e1) {
							e1.printStackTrace();
						} catch (JsonIOException e1) {
							e1.printStackTrace();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						}
						String[] sponsorSplashFileList;

						String appLevelFolder = getFilesDir().toString();
						File mPath = new File(appLevelFolder + "/" + ekey
								+ "/SponsorSplash");
						String SponsorSplshImagePath = null;
						if (mPath.isDirectory()) {
							// File.list returns null for a missing folder, which the directory
							// check covers. The order of its entries is not defined, so "first" is
							// whatever it returns.
							sponsorSplashFileList = mPath.list();
						} else
							sponsorSplashFileList = null;
						if (sponsorSplashFileList != null
								&& sponsorSplashFileList.length > 0) {
							SponsorSplshImagePath = mPath.getAbsolutePath()
									+ "/" + sponsorSplashFileList[0];
						}

						if (spi != null && spi.getSettings() != null) {
							if (spi.getSettings()
									.isDisplayEventLevelSponsorSplash()) {
								if (SponsorSplshImagePath != null) {
									NetworkCheck.getDialog(
											MainFragmentsContainerActivity.this,
											ekey, SponsorSplshImagePath);
								}
							}
						}
					}
					((ApplicationClass) getApplicationContext())
							.setAppInBackGround(false);
					boolean isDataReachable = NetworkCheck
							.checkNetworkConnection(getApplicationContext()
									.getApplicationContext());
					boolean isNetworkConnectedViaWifi = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext()
							.getApplicationContext());
					// The update check needs an event key, no update already flagged, and both
					// network checks. Only one check runs at a time.
					if (((ApplicationClass) getApplicationContext()).getEc()
							.getClienteventKey() != null) {
						if (!ApplicationSettingClass.isUpdateAvailable
								&& isDataReachable
								&& isNetworkConnectedViaWifi) {
							// The background flag is cleared before and after the check, so a
							// later resume does not repeat the splash or the check.
							if (CheckUpdatesJsonObject == null) {
								CheckUpdatesJsonObject = (CheckUpdatesJson) new CheckUpdatesJson(
										MainFragmentsContainerActivity.this,
										((ApplicationClass) getApplicationContext())
												.getEc().getClienteventKey(),
										((ApplicationClass) getApplicationContext())
												.getEc(),
										new CheckUpdatesJson.AsyncResponse() {

											// The result sets
											// ApplicationSettingClass.isUpdateAvailable and the
											// update button's badge, clickability and opacity.
											@Override
											public void processFinish(
													boolean IsUpdateAvailable) {

													RelativeLayout relativeLayoutUpdate = (RelativeLayout) findViewById(R.id.btn_update);
													ImageButton imgUpdateImgButton = (ImageButton) findViewById(R.id.img_update);
                                                    imgUpdateImgButton.setBackgroundColor(thm.getHeaderBackColor());
                                                    imgUpdateImgButton.setVisibility(View.VISIBLE);
                                                    RelativeLayout ll_update = (RelativeLayout) findViewById(R.id.ll_update);
                                                    if (IsUpdateAvailable) {
                                                        ApplicationSettingClass.isUpdateAvailable = true;
                                                        relativeLayoutUpdate.setClickable(true);
                                                        ll_update.setVisibility(View.VISIBLE);

                                                        if (Build.VERSION.SDK_INT >= 11) {
															imgUpdateImgButton.setAlpha(1.0f);
														} else {
															imgUpdateImgButton.setAlpha(255);
														}
                                                    } else {
                                                        ApplicationSettingClass.isUpdateAvailable = false;
                                                        ll_update.setVisibility(View.GONE);
                                                        relativeLayoutUpdate.setClickable(false);

                                                        if (Build.VERSION.SDK_INT >= 11) {
													        imgUpdateImgButton.setAlpha(0.5f);
												        } else {
													        imgUpdateImgButton.setAlpha(127);
												        }
                                                    }
											}
										}).execute();
								((ApplicationClass) getApplicationContext())
										.setAppInBackGround(false);
							} else if (CheckUpdatesJsonObject.getStatus() != AsyncTask.Status.RUNNING) {
								// A repeat check updates only the button. It leaves
								// ApplicationSettingClass.isUpdateAvailable as it was.
								CheckUpdatesJsonObject = (CheckUpdatesJson) new CheckUpdatesJson(
										MainFragmentsContainerActivity.this,
										((ApplicationClass) getApplicationContext())
												.getEc().getClienteventKey(),
										((ApplicationClass) getApplicationContext())
												.getEc(),
										new CheckUpdatesJson.AsyncResponse() {

											@Override
											public void processFinish(
													boolean IsUpdateAvailable) {
                                                RelativeLayout relativeLayoutUpdate = (RelativeLayout) findViewById(R.id.btn_update);
                                                ImageButton imgUpdateImgButton = (ImageButton) findViewById(R.id.img_update);
                                                imgUpdateImgButton.setBackgroundColor(thm.getHeaderBackColor());
                                                imgUpdateImgButton.setVisibility(View.VISIBLE);
                                                RelativeLayout ll_update = (RelativeLayout) findViewById(R.id.ll_update);
                                                if (IsUpdateAvailable) {
                                                    relativeLayoutUpdate.setClickable(true);
                                                    ll_update.setVisibility(View.VISIBLE);

                                                    if (Build.VERSION.SDK_INT >= 11) {
	                                                    imgUpdateImgButton.setAlpha(1.0f);
                                                    } else {
	                                                    imgUpdateImgButton.setAlpha(255);
                                                    }
                                                } else {
                                                    ll_update.setVisibility(View.GONE);
                                                    relativeLayoutUpdate.setClickable(false);

                                                    if (Build.VERSION.SDK_INT >= 11) {
													    imgUpdateImgButton.setAlpha(0.5f);
												    } else {
													    imgUpdateImgButton.setAlpha(127);
												    }
                                                }
                                            }
										}).execute();
								((ApplicationClass) getApplicationContext())
										.setAppInBackGround(false);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Re-registers app-level push, which onResume deregistered. It marks the app as backgrounded
	 * when NetworkCheck reports that it was sent to the background; onResume reads that flag to
	 * decide on the splash and the update check.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (writeRegistrationData
				.isAppLevelPubnubNotificationFlag(this)) {

			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					mRegistrationBroadcastReceiver);

			StartRegistrationService("register");

		}

		// Reports the pause to EmbeddedAgent.
		EmbeddedAgent.onPause(MainFragmentsContainerActivity.this);
		if (((ApplicationClass) getApplication()).getEc() != null) {
			boolean isAppInBG = NetworkCheck
					.isApplicationSentToBackground(MainFragmentsContainerActivity.this);
			if (isAppInBG) {
				((ApplicationClass) getApplication()).setAppInBackGround(true);
			}
		}
		// Cleared so that Back no longer treats this launch as coming from a push.
		AirshipPush = false;
	}

	// Handles the back key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles Back in this order: the photo tab listener, the quiz, an unconfirmed note
		// editor, an open left drawer, an open right drawer, then a pop or, at the root, finish. A
		// quiz on top whose isAttempted and isDeclamer are both false returns false and pops
		// nothing. Every other case, and every other key, returns true and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Fragment currFragment = null;
			if (mStacks.size() > 1)
				currFragment = mStacks.get(mStacks.size() - 1);

			if ((onBackPressedListener != null) && (currFragment != null)
					&& (currFragment instanceof PhtoActivityTabFragment)) {
				onBackPressedListener.doBack();
			} else if (currFragment != null
					&& currFragment instanceof QuizFragment) {
				if (((QuizFragment) currFragment).isAttempted
						|| ((QuizFragment) currFragment).isDeclamer) {
					popFragments();
				} else {

					return false;

				}

			} else if (currFragment instanceof NoteAddEditFragment
					&& !((ApplicationClass) getApplication()).isBackPressed()) {
				((NoteAddEditFragment) currFragment).canLeaveFragment();

			} else if (drawer != null
					&& drawer.isDrawerOpen(Gravity.START | Gravity.LEFT)) {
				drawer.closeDrawer(Gravity.START | Gravity.LEFT);
			} else if (drawer != null
					&& drawer.isDrawerOpen(Gravity.END | Gravity.RIGHT)) {
				drawer.closeDrawer(Gravity.END | Gravity.RIGHT);
			} else {

				Log.d("Stack size", mStacks.size() + "");
				if (mStacks.size() > 1)
					popFragments();
				else {
					// At the root, a push launch with no fixed event opens the event list before
					// this screen finishes.
					if (AirshipPush
							&& TextUtils.isEmpty(ApplicationClass.EventKey)) {
						Intent intent = new Intent(MainFragmentsContainerActivity.this, EventListActivity.class);
						startActivity(intent);
					}
					finish();
				}
			}
		}
		return true;
	}

    //*************** Rotate the sponsor banners, read from files and kept in a MemoryCache *****************************
    public void DisplayBanner(final ImageView banner) {
        // ****reload the banner time intervals
        try {
            // The map is reset to a new empty one before being replaced. If the lookup throws, the
            // map stays empty and every sponsor falls back to the 3000 ms interval.
            timeIntervalHash = new HashMap<String, String>();
            timeIntervalHash = ((ApplicationClass) getApplication())
                    .getBannerTimeHash();
        } catch (Exception e) {
        }
        // Shows sponsor banners in banner. With no sponsors and the application's banner flag set,
        // a fixed drawable is shown instead, and it opens AboutUs when profile pages are on.
        // Otherwise each pass of the runnable shows banner i, scaled and cached under the key "i",
        // then moves i on and posts itself again after that sponsor's interval.
        final MemoryCache BannerCache = ((ApplicationClass) getApplication())
                .CeateBitmapCache();
        if (((ApplicationClass) getApplication()).getSponsersImagePathList()
                .size() == 0 &&
                ((ApplicationClass) getApplication()).getSponsersKeyPathList().size() == 0
                && ((ApplicationClass) getApplication()).isValdatixFlagBanner()) {
            Bitmap image_poweredbyavodigy = BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);

            /*************** Resize the banner to the screen ***************/
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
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
                        // A click acts on ImagePos, the banner now on screen. Click action 0 opens
                        // SponsersInfo for that sponsor, 1 opens its action value as a URL, and
                        // any other value does nothing. The analytics event is sent first, and a
                        // failure there is ignored.
                        if (((ApplicationClass) getApplication())
                                .getSponsersImagePathList().size() > 0
                                && ((ApplicationClass) getApplication())
                                .getSponsersKeyPathList().size() >= 0) {
                            /******************************
                             *Countly Analytics for logs
                             */
                            try {
                                countlyAnalytics.sendEventData(menuobject.getMenuName("SponsorTypeList", "Sponsors"),
                                        getResources().getString(R.string.action_sponsor_banner),
                                        ((ApplicationClass) getApplication()).getSponsersNameList().get(ImagePos),
                                        ((ApplicationClass) getApplication())
                                                .getSponsersKeyPathList().get(ImagePos), null);
                            } catch (Exception e) {

                            }
                            if (((ApplicationClass) getApplication()).getBannerClickActionList().get(ImagePos) == 0) {
                                Fragment obj = new SponsersInfo();
                                Bundle args = new Bundle();
                                args.putString("SponserFlag", "mainmenu");
                                args.putString("sponsers_key", ((ApplicationClass) getApplication()).getSponsersKeyPathList().get(ImagePos));
                                obj.setArguments(args);
                                pushFragments(obj, true, true, false);
                            } else if (((ApplicationClass) getApplication()).getBannerClickActionList().get(ImagePos) == 1) {
                                String url = "";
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
                    // Random start: Math.random() * (max + 1), truncated, gives 0 to max
                    // inclusive, and max is wrapped to 0. With 3 banners the draw is 0 to 3, and 3
                    // becomes 0.
                    int max = ((ApplicationClass) getApplication())
                            .getSponsersImagePathList().size();
                    int randomNum = min + (int) (Math.random() * ((max - min) + 1));
                    i = randomNum;
                    if (i >= ((ApplicationClass) getApplication()).getSponsersImagePathList().size()) {
                        i = 0;
                    }
                }
                runnable = new Runnable() {
                    public void run() {

                        // On a cache miss, the file is decoded, scaled, cached and shown. On a
                        // hit, the stored bitmap is shown directly.
                        if (BannerCache.get("" + i) == null) {
                            Log.i("from file=", "");
                            if (((ApplicationClass) getApplication())
                                    .getSponsersImagePathList().size() > 0
                                    && ((ApplicationClass) getApplication())
                                    .getSponsersKeyPathList().size() >= 0) {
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
                                            // The height keeps the aspect ratio at the target
                                            // width, capped at half the screen height, then ratio
                                            // * 2 px is added. Example: width 1080, screen height
                                            // 1920, image 540x90: ratio 0.1667, desired 180, under
                                            // the 960 cap, so 180.33 truncates to 180.
                                            int newHeight = (int) (desiredHeight > (height / 2) ? (
                                                    height / 2) : desiredHeight);
                                            newHeight = (int) (newHeight + ratio * 2);
                                            Bitmap bualeScaledBitmap = Bitmap
                                                    .createScaledBitmap(
                                                            bmp,
                                                            (int) (width),
                                                            newHeight,
                                                            true);
                                            BitmapDrawable bmResized = new BitmapDrawable(getResources(),
                                                    bualeScaledBitmap);


                                            // Cached under the index as text, so the next pass at
                                            // this index reuses it without reading the file again.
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
                                    // Out-of-memory and decode failures are swallowed above. The
                                    // index still advances, so the rotation moves on to the next
                                    // sponsor.
                                    ImagePos = i;
                                    try {
                                        // The delay is the sponsor's interval text parsed as
                                        // milliseconds. A missing or non-numeric value falls back
                                        // to 3000.
                                        t = Long.parseLong(timeIntervalHash
                                                .get(((ApplicationClass) getApplication())
                                                        .getSponsersKeyPathList()
                                                        .get(i)));
                                    } catch (Exception e) {
                                        t = 3000;
                                    }
                                    i++;
                                    // Wraps after the last image, so with 3 images i goes 0, 1, 2,
                                    // 0.
                                    if (i > ((ApplicationClass) getApplication())
                                            .getSponsersImagePathList().size() - 1) {
                                        i = 0;
                                        ImagePos = i;
                                    }

                                }
                            } else {
                                // With no images the banner is hidden, but the runnable still
                                // posts itself again.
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
                        handler.postDelayed(this, t);
                    }
                };

                // The first pass is posted to the handler at once. Every later pass is re-posted to
                // the handler with the delay t, so the rotation continues until cancelBanner
                // removes it.
                handler.post(runnable);

            } else {
                banner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops the rotation: removeCallbacks with a null token removes every pending post of this
     * runnable. It also drops the application's banner cache.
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

    /**
     * Stops the banner, whose runnable would otherwise keep posting itself, and removes the
     * keyboard listener from rootLayout.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelBanner();
        writeRegistrationData.removeKeyBoardListener(rootLayout);
    }

    /**
     * Uses AppRes, which onCreate sets, so it must not be called before that point.
     */
    public void noNetWorkMes() {
        Toast toast = Toast.makeText(this,
                AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n"
                        + AppRes.getValue("APP.NoNetworkMessage",
                        "No network avalible"),
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Request code 11 matches the local constant MY_PERMISSIONS_REQUEST_CAMERA. When it is
     * granted, the QR scanner opens through MenuClickListener; a denial or an empty result does
     * nothing more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final int MY_PERMISSIONS_REQUEST_CAMERA = 11;
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
        // For a registered member whose message center status is 1, builds a PubNub client with
        // the event's keys, restarts PubnubService and subscribes so that new messages refresh the
        // unread badge. Every failure is swallowed.
        try {
            String MemProfKey = null;
            /************
             * Check whether the message center is enabled for this member
             */
            MemProfKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey);

            MeetingCaddiesSQLiteQueries mysql = new MeetingCaddiesSQLiteQueries();
            int stasud = mysql.get_message_center_status(DatabaseManager.getInstance().openDatabase(), ekey, MemProfKey);
            DatabaseManager.getInstance().closeDatabase();


            if (writeRegistrationData.checkPreferencesClientRegister(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey) == true && stasud == 1) {
                /**
                 * Create an instance of PNConfiguration, to hold the
                 * initialization information
                 */
                PNConfiguration pnConfiguration = new PNConfiguration();
                // The keys come from the values stored for this event. Heartbeat notifications are
                // turned off.
                pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(this, ekey));
                pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(this, ekey));
                /**
                 * No heartbeat notifications
                 */
                pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);
                // The origin is the host part of ApplicationClass.EventsUrl, and TLS is used when
                // that URL starts with "https:".
                pnConfiguration.setOrigin(android.net.Uri.parse(ApplicationClass.EventsUrl).getAuthority());
                pnConfiguration.setSecure(ApplicationClass.EventsUrl.startsWith("https:"));

                PubNub mMessageCenter = new PubNub(pnConfiguration);

                Intent intent = new Intent(this, PubnubService.class);
                this.stopService(intent);
                this.startService(intent);

                subscribe(MemProfKey, mMessageCenter);


            }

        } catch (Exception e) {
        }
    }

    /**
     * Subscribes mMessageCenter to the member's event channel and to each chat group. Each channel
     * name is a key followed by ekey: group keys g1 and g2 with event e7 give "g1e7" and "g2e7".
     * Existing subscriptions are dropped first, status and presence events are ignored, and a
     * subscribe failure is swallowed.
     */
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
                // PubNub delivers messages off the UI thread, so the badge update is posted to it.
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

        // The first channel is the event registration key followed by ekey, and the group channels
        // follow.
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
     * Downloads a profile image, then signs up a new Parse user and pushes fragment on success.
     * The download runs in doInBackground; sign-up and the file saves run in onPostExecute on the
     * UI thread.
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

        /**
         * Fields are stored by position. loginToPS passes FirstName as pass, so the password comes
         * from the same getParsePassword input that the login branch uses.
         */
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
            // Shows its own progress dialog only when the caller did not supply one.
            if (pd == null) {
                pd = new ProgressDialog(
                        MainFragmentsContainerActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
                pd.setMessage("Please wait..");
                pd.show();
            }
        }

        @Override
        protected byte[] doInBackground(String... arg0) {
            // Fetches arg0[0] followed by image, with backslashes turned into slashes, and
            // re-encodes the result as PNG bytes at full size. Any failure returns null, and
            // sign-up then goes ahead without a picture.
            try {
                InputStream input = null;
                byte[] imageAsBytes = null;

                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = 1;


                try {

                    if (NetworkCheck.nullCheck(image)) {
                        String imagePath = image;
                        if (imagePath.indexOf("\\") > -1) {
                            imagePath = imagePath.replace("\\", "/");
                        }
                        input = getHttpConnection(arg0[0] + imagePath);
                        Bitmap imgpath = BitmapFactory.decodeStream(input, null, opt);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        imgpath.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        input.close();
                        imageAsBytes = stream.toByteArray();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return imageAsBytes;
            } catch (Exception r) {
                return null;
            }
        }

        /**
         * Builds the user. The display name is nickName when it passes nullCheck, otherwise
         * firstName and lastName joined by a space, and the client key is stored lower-cased.
         * Success pushes fragment through mActivity; a sign-up failure shows the contact alert.
         */
        @Override
        protected void onPostExecute(byte[] result) {

            try {
                ParseUser user = new ParseUser();

                /***** Parse user registration *******/


                String pass = NetworkCheck.getParsePassword(MainFragmentsContainerActivity.this, this.pass);
                if (!TextUtils.isEmpty("")) {
                    user.setUsername(this.useranme);
                    user.setPassword(pass);

                } else {
                    user.setUsername(this.useranme.toLowerCase());
                    user.setPassword(pass);

                }
                if (NetworkCheck.nullCheck(this.nickName)) {
                    user.put(Constants.PARSE_USER_DISPNAME, this.nickName);
                } else {
                    user.put(Constants.PARSE_USER_DISPNAME, (this.firstName + " " + this.lastName));
                }
                user.put(Constants.PARSE_USER_CLIKEY, ApplicationClass.ClientKey.toLowerCase());
                user.put(Constants.PARSE_USER_FNAME, this.firstName);
                user.put(Constants.PARSE_USER_LNAME, this.lastName);

                if (result != null) {

                    // With image bytes, two ParseFiles are saved one after the other on this
                    // thread, one for the picture and one for the thumbnail, before sign-up
                    // starts.
                    ParseFile avtar = new ParseFile("file.png", result);
                    avtar.save();
                    ParseFile avtar_thumb = new ParseFile("file.png", result);
                    avtar_thumb.save();

                    user.put(Constants.PARSE_USER_PROFPIC, avtar);
                    user.put(Constants.PARSE_USER_PROFTHUMB, avtar_thumb);
                }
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
                // An exception before sign-up starts only dismisses the progress dialog, and the
                // fragment is not pushed.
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

        /**
         * Sends a GET with the app's Basic auth header. It returns the response stream only for
         * HTTP 200 and disconnects on any other code. A failure while connecting is printed, and
         * null is returned.
         */
        private InputStream getHttpConnection(String urlString)
                throws IOException {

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
                } else {
                    httpConnection.disconnect();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }
    }
}
