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
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import utils.AccessCodeCheckDialog;
import utils.ApplicationSettingClass;
import utils.Client;
import utils.CountlyAnalyticsSingleton;
import utils.MenuInfo;
import utils.MenuNameValueSingleton;
import utils.MyFavoriteSingleClass;
import utils.NetworkCheck;
import utils.Theme;

/**
 * This activity hosts the main fragments and the left and right navigation drawers. The static
 * fields share the current instance and two fragments with other classes, so they outlive any
 * single screen.
 */
public class MainFragmentsContainerActivity extends FragmentActivity implements DownloadUpdateListener{
	public static  Fragment ScanFragment,MeModuleFragment;
	public static boolean isLCMClicked=false;
	/**
	 * This static reference is what the Parse login callback uses to push the fragment after
	 * login.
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
	final Handler handler  = new Handler();
	public ArrayList<MenuInfo> MainMenuInfoObjectList=null;
	public ArrayList<MenuInfo> LeftMenuInfoObjectList= new ArrayList<MenuInfo>();
	
	
	 BroadcastReceiver mRegistrationBroadcastReceiver; 
	    
	public MyProfileSettngsNew mpsn = null;
	public MyProfileSettngsNew getMpsn() {
		return mpsn;
	}

	public void setMpsn(MyProfileSettngsNew mpsn) {
		this.mpsn = mpsn;
	}

	public MenuAdapter myListAdapter=null;
	String logopath=null;
	String ekey=null;
	Theme thm=null;
	GsonBuilder builder = new GsonBuilder();
	final Gson g = builder.create(); 
	CheckUpdatesJson CheckUpdatesJsonObject=null;
	
	
	 Runnable runnable = null;
	 int i=0;
     long t = 500L;
     HashMap<String, String> timeIntervalHash=new HashMap<String, String>();
     int ImagePos=0;
     //Countly
     CountlyAnalyticsSingleton countlyAnalytics=null;
     MenuNameValueSingleton menuobject = null;
     ImageButton btnToMenuLanding=null;
     MyFavoriteSingleClass inc_myFavorite =null;
     ConntextMenuClass tmenu;
     NavigationView rightNavigationView,leftNavigationView;
     ImageButton img_login_logout;
     boolean isTile=false;
    
     
     public boolean isTile() {
		return isTile;
	}

	public void setTile(boolean isTile) {
		this.isTile = isTile;
	}

	View layout_menu=null;
    
    boolean isDisplayRandonSponsors=false;
    GridView view=null;
    
    public GridView getView() {
		return view;
	}

	public void setView(GridView view) {
		this.view = view;
	}

	ImageLoader imageLoader = ImageLoader.getInstance();
	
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

	protected OnBackPressedListener onBackPressedListener;
     public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
		this.onBackPressedListener=onBackPressedListener;
	}

     public interface OnBackPressedListener {
		public void doBack();
	}
	 public Stack<Fragment> mStacks;
	String documentpath=null;
	String FromscanMenu=null;
	View layout_details=null;
	View layout_header=null;
	AutoEventDownloadAsyncTask UpdateTask=null;
	ImageButton btn_LCM=null;
	DrawerLayout drawer=null;

	private ViewGroup rootLayout;
 
	boolean fromMatchMakingContainerActivity=false;
	boolean fromMatchWizard=false;
	public String chatNotiSource=null;
	public String deepLinkingKey=null;
	public String deepLinkingProfileKey=null;
	
	 ApplicationSettings AppSetting=null;
	 MenuInfo GlobalsearchMenuinfo=null;
		
		int AuthModuleCount=0;
		private int currentHappeningtab=0;
		
		
		ImageView logoview;

		DownloadUpdateListener listener=null;
		boolean AirshipPush=false;
		private boolean keyboardListenersAttached=false;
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
	 * Both drawers are closed, whichever one is open.
	 */
	public void onDoneButtonClicked(View view)
	{
		drawer.closeDrawer(Gravity.START);
		drawer.closeDrawer(Gravity.END);
	}
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    //Banner image
	    RelativeLayout tabletLayout=(RelativeLayout)findViewById(R.id.rlMainuLayTablet);
	    LinearLayout parentLayout =(LinearLayout)findViewById(R.id.lay_parent);
	    // The literal string "null" is treated the same as a missing logo path. Banner errors are
	    // ignored so the layout update below still runs.
	    if(logopath!=null&&!logopath.equals("null"))
	    {
	    try
	    
	    {
	    	 
	    	setTopBanner();
	    	
	    }catch(Exception  e)
	    {
	    }
	    }

		// This applies only when the tablet layout is present. The menu panel gets weight 0.5 in
		// landscape and 1.0 in portrait, and the left menu fragment is re-pushed as tiles or a
		// list depending on isTile.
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

	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
			boolean filter) {
		// The smaller scale factor is used, so both sides fit within maxImageSize and the aspect
		// ratio is kept. For example, 800x400 with a max of 200 gives ratios of 0.25 and 0.5, so
		// 0.25 is used and the result is 200x100. Images smaller than the limit are scaled up.
		float ratio = Math.min(
				(float) maxImageSize / realImage.getWidth(),
				(float) maxImageSize / realImage.getHeight());
		int width = Math.round((float) ratio * realImage.getWidth());
		int height = Math.round((float) ratio * realImage.getHeight());

		Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height, filter);
		return newBitmap;
	}
	 
	/**
	 * Request codes are routed as follows. 22 is the result of sign-in, 232 is sign-in before
	 * opening a document, 2001 is the QR scanner, and 2233 is sign-in before matchmaking. 1111,
	 * 2222, 3333, 4444 and 5555 go to the Me module fragment. 30, 10000, 20000, 30000, 40000 and
	 * 50000 go to the context menu.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A result extra of true means sign-in succeeded. Nothing happens when data is null or the
		// result is false.
		case 22:{
					if(data!=null)
					{
					   Fragment aftersignInFragment=((ApplicationClass) getApplication()).getAftersignInFragment();
						boolean result=data.getBooleanExtra("result", false);
						if(result)
						{
							//set color change
							if(img_login_logout!=null)
							{
								// On API 11 and up, alpha is a float from 0 to 1. Below that, the
								// int overload takes 0 to 255, so 127 is about half.
								if (android.os.Build.VERSION.SDK_INT >= 11) { img_login_logout.setAlpha(1f);
								} else
								{
									img_login_logout.setAlpha(255);
								}
							}else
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
							   // When an access code came back, the dialog is skipped if that code
							   // already matches the one recorded for this event key, compared
							   // ignoring case.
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
									   // The photo activity fragment needs Parse set up and a
									   // logged-in Parse user. Without a network connection, only
									   // a message is shown.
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
									   pushFragments(aftersignInFragment, true, true,false);
								   }
							   }
						     }
						}
				}
				break;
			}
			case 30:{
				if(tmenu!=null)
				tmenu.onActivityResult(requestCode, resultCode, data);
				break;
			}
			case 232:{
				if(data!=null)
				{
			
					boolean result=data.getBooleanExtra("result", false);
					new NetworkCheck();
					// After a successful sign-in, the pending document task runs with the stored
					// document path. Otherwise the stored after-sign-in fragment is pushed, and
					// any failure, such as a missing fragment, is only printed.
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
				
            // Only RESULT_OK is handled. A missing SCAN_RESULT throws inside the try, and that
            // case and an empty result both show the "unrecognized" alert.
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
									// The scanned text is opened as a URL in the web view.
									Fragment mFragment = new WebViewActivity();
									Bundle bundle = new Bundle();
									bundle.putString("url", result);
									bundle.putString("Name", "QR Scanner");
									mFragment.setArguments(bundle);
									pushFragments(mFragment, true, true,true);
						      	}
						}else
						{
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
						}else
						{
							 if (android.os.Build.VERSION.SDK_INT >= 11) { img_login_logout.setAlpha(0.5f);
								 } else
							 {
							 img_login_logout.setAlpha(127);
							 }
						}
						
						// On a successful sign-in, matchmaking is opened with fromMenuClick set.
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
	 * The alert cannot be cancelled with the back key, so only OK dismisses it.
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
	private void myProfileActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		// MeModuleFragment is static and is cast to MeModuleActivity. Results are dropped while it
		// is null.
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
		    PhotoActivityModel psmodel=null;
	    	Gson gson=new GsonBuilder().create();
	    	try
			{
	    		
	    		
				// The settings are read from <filesDir>/<ekey>/photoshare.json. On a missing file
				// or bad JSON, psmodel stays null and Parse is not initialized at all.
				psmodel=gson.fromJson(new FileReader(new File(getFilesDir().toString(), "/"+ekey+"/"+"photoshare.json")), PhotoActivityModel.class);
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
			
			// Parse is set up only when both the application ID and the client key are present.
			// Any exception in this block is logged and swallowed.
			if(psmodel!=null&&NetworkCheck.nullCheck(psmodel.psinfo.getParseApplicationID())&&NetworkCheck.nullCheck(psmodel.psinfo.getParseClientKey()))
	    	{
				
	    		 // Parse requires subclasses to be registered before Parse.initialize. Keep these
	    		 // three calls ahead of the initialize call below.
	    		 ParseObject.registerSubclass(Photo.class);
	 		    ParseObject.registerSubclass(Activities.class);
	 		    ParseObject.registerSubclass(AbuseReport.class);
			    String path;
			    // The API URL from photoshare.json takes priority. The hosted Parse endpoint is
			    // used only when that field is empty.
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
			
			// New objects default to public read access. The true flag also grants the current
			// user access on each object created.
			ParseACL defaultACL = new ParseACL();
			defaultACL.setPublicReadAccess(true);
	        ParseACL.setDefaultACL(defaultACL, true);
	        
					
	    	}
			}catch (Exception e) {
				Log.i("-------------->", e.getMessage());
			}
		
		
	}
	public void loginToPS(final Fragment fragment)
	{	
		try
		{
		

		// Any existing Parse session is ended first, so the login below always uses the account of
		// the current client key.
		if(ParseUser.getCurrentUser()!=null)
		{
			ParseUser.logOut();
		}
			
				//fill the info for user PS
				Client op=writeRegistrationData.getClientInfoForPS(MainFragmentsContainerActivity.this,ApplicationClass.ClientKey);
				  String clientName=op.getClientKey();
				  // The sender name is lower-cased before it is used to derive the Parse password.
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
	                   
	          			// ParseQuery.count() runs synchronously on the calling thread. If a user
	          			// with this client key already exists, it is logged in. Otherwise the
	          			// client details and the open progress dialog go to GetParseImageFile
	          			// together with the profile image base URL.
	          			if(query.count() > 0)
				    	{
	          				
	          				try
	          				{
				    	 String parsePassword=NetworkCheck.getParsePassword(MainFragmentsContainerActivity.this, FirstName);
				    	 ParseUser.logInInBackground(
				    			   LastName.equalsIgnoreCase("") ? clientName.toLowerCase() : clientName, parsePassword,
				    			   new LogInCallback() 
				    			   {
				    			     // The progress dialog is dismissed on both outcomes. A failed
				    			     // login shows a blocking alert instead of pushing the
				    			     // fragment.
				    			     public void done(ParseUser user, ParseException e) 
				    			     {
				    			       if (user != null)
				    			       {
				    			    	   if(pd!=null)
				    			    	   pd.dismiss();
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
				          	
				          	new GetParseImageFile(clientName, FirstName, company, email, phone, Title,fragment,pd).execute(Url);	
				    		 
				    		 
				    	 }
		}catch(Exception e)
		{e.printStackTrace();}
	}
}
