package com.valdatix.ndia2018;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.urbanairship.UAirship;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.photoshare.MemoryCache;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The application object: build constants (client key, server URLs, Authorization header) and the
 * in-memory state shared by the screens (current event, menu position, access codes entered this
 * session, sponsor banner data, image loader and caches, notification count).
 * All server URLs are built in onCreate from the single setting R.string.server_url.
 */
public class ApplicationClass extends Application {

	private static ApplicationClass instance;

	/** Client (tenant) key of this build. */
	public static String ClientKey = "democlient";
	/** Fixed event of a single-event build; "" for the multi-event build. */
	public static String EventKey = "";
	public static String ClientGroupKey = "";
	/** Event with special schedule handling; none in this build. */
	public static String ASSHEventKey = "";
	/** Event to download once the user has signed in ("" = none). */
	public static String DownloadEventKeyAfterSignIn = "";

	/** Value of the Authorization header sent with every server request. */
	public static String BasicAuth = "Basic ZGVtb2NsaWVudDpkZW1vLXBhc3M=";

	// Server URLs, set by initUrls() from R.string.server_url.
	public static String EventsUrl;
	public static String EventsUrlImage;
	public static String ClientUrlImage;
	public static String ApplicationImage;
	public static String ProfileImageDownloadBaseUrl;
	public static String instagramURL;
	public static String syncUrl;
	public static String syncOnLogInUrl;
	public static String getSessionCheckedInDataUrl;
	public static String getMySessionUrl;
	public static String MemberProfileinsert;
	public static String MemberProfilevalidate;
	public static String MemberExpenseinsert;
	public static String ExpencesElements;
	public static String PollQuestionsGroop;
	public static String PostQuiz;
	public static String ActivityLike;
	public static String ActivityLikeCount;
	public static String ActivityCommentCount;
	public static String ActivityRegistrationCount;
	public static String ActivityRegisterUnRegister;
	public static String ApplicationUserIsAttendee;
	public static String leadershipActivityTypeURL;
	public static String postLeadershipUrl;
	public static String pubnubKeysByEventUrl;

	/** Folder names of the exhibitor / winner photo galleries. */
	public static String ExhibitorPhotoFile = "ExhibitorPhotos";
	public static String WinnerPhotoFile = "WinnerPhotos";
	/** Header of the module last opened from the event profile. */
	public static String moduleName = "";

	public static boolean isTablet = false;
	public static boolean isParseInitialised = false;
	public static boolean isUserLogout = false;
	/** Work parked until the user has signed in: an Intent or a SingleEventDownloadAsynTask. */
	public static Object aftersignInIntent = null;

	/** Check the store for a newer app version on start (CheckAppVersionUpdateTask). */
	private static final boolean APP_UPDATE_CHECK = true;

	// ---------------------------------------------------------------- instance state
	/** Where the user came from: "", "OK", "MAP", "ACTIVITY_INFO", "EXHIBITOR_INFO". */
	public String flagUserComeFrom = "";
	/** Calendar tab to return to. */
	public int calenderReturnFlag = 0;
	/** Bitmaps of the rotating sponsor banner. */
	public MemoryCache BannerCache = null;

	private String currentEventKey;
	private EventClass ec;
	private Fragment aftersignInFragment;
	private int notificationCount = 0;
	private String menuName;
	private String menuType;
	private int menuposition = 0;
	private String headerLabelName;
	private boolean backPressed = false;
	private boolean appInBackGround = false;
	private ImageLoader imageLoader;
	private Map<String, Object> bitmapCacheMaps;
	private String EVENT_NAME;
	private boolean flagUpdateSessionCheckInData = true;
	private boolean surveySyncFlag = false;
	private int questionCounter = -1;
	private int imgId = -1;

	/** Clients signed in for this session only (no "remember me"). */
	private final Set<String> authenticatedClients = new HashSet<String>();
	/** Access codes entered correctly in this session, per event key. */
	private final HashMap<String, String> accessCodeForEvent = new HashMap<String, String>();
	private final HashMap<String, String> accessCodeForDocument = new HashMap<String, String>();
	private final HashMap<String, String> accessCodeForModule = new HashMap<String, String>();
	/** Events whose sponsor splash has already been shown. */
	private final HashMap<String, Boolean> customSponsorsmap = new HashMap<String, Boolean>();

	// sponsor banner
	private HashMap<String, String> bannerTimeHash = new HashMap<String, String>();
	private ArrayList<String> sponsersImagePathList = new ArrayList<String>();
	private ArrayList<String> sponsersKeyPathList = new ArrayList<String>();
	private ArrayList<String> sponsersNameList = new ArrayList<String>();
	private ArrayList<String> bannerActionValueList = new ArrayList<String>();
	private ArrayList<Integer> bannerClickActionList = new ArrayList<Integer>();
	private boolean SSP_DisplayProfilePageOnBanner = false;
	/** Show the "powered by" banner when the event has no sponsor banners. */
	private boolean valdatixFlagBanner = false;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initUrls(getString(R.string.server_url));
		initImageLoader();
		DatabaseManager.initializeInstance(this);

		UAirship.takeOff(this);
		UAirship.shared().getPushManager().setNotificationFactory(new Notifyfactory(this));
	}

	/** Builds every server URL from the server address (which ends with '/'). */
	static void initUrls(String server) {
		if (!server.endsWith("/")) {
			server = server + "/";
		}
		EventsUrl = server + "api/";
		EventsUrlImage = server + "files/";
		ClientUrlImage = server + "files/";
		ApplicationImage = server + "files/";
		ProfileImageDownloadBaseUrl = server + "files/";
		instagramURL = EventsUrl;
		syncUrl = EventsUrl + "event/schedule/sync";
		syncOnLogInUrl = EventsUrl + "event/schedule/sync?";
		getSessionCheckedInDataUrl = EventsUrl + "Event/Activity/CheckedIn?";
		getMySessionUrl = EventsUrl + "Event/MySessions?EventKey=";
		MemberProfileinsert = EventsUrl + "event/UserProfile/Save";
		MemberProfilevalidate = EventsUrl + "event/UserProfile/Validate";
		MemberExpenseinsert = EventsUrl + "event/Expense/Save";
		ExpencesElements = EventsUrl + "event/Expense/Elements?ClientKey=";
		PollQuestionsGroop = EventsUrl + "event/poll/questions?MappingElementKey=";
		PostQuiz = EventsUrl + "Event/Quiz/Answers";
		ActivityLike = EventsUrl + "Event/Activity/Like";
		ActivityLikeCount = EventsUrl + "Event/Activity/LikeCount?EventKey=";
		ActivityCommentCount = EventsUrl + "Event/Activity/CommentCount?EventKey=";
		ActivityRegistrationCount = EventsUrl + "Event/Activity/RegistrationCount?EventKey=";
		ActivityRegisterUnRegister = EventsUrl + "Event/Activity/Register";
		ApplicationUserIsAttendee = EventsUrl + "event/UserProfile/IsAttendee?ApplicationUserKey=";
		leadershipActivityTypeURL = EventsUrl + "Event/UserActivityTypes";
		postLeadershipUrl = EventsUrl + "Event/UserActivities";
		pubnubKeysByEventUrl = EventsUrl + "event/PubnubKeys?EventKey=";
	}

	/** Universal Image Loader; image requests to our server carry the Authorization header. */
	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(new BaseImageDownloader(getApplicationContext()) {
					@Override
					protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
						HttpURLConnection conn = super.createConnection(url, extra);
						if (url.startsWith(getString(R.string.server_url))) {
							conn.setRequestProperty("Authorization", BasicAuth);
						}
						return conn;
					}
				})
				.build();
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
	}

	public static ApplicationClass getInstance() {
		return instance;
	}

	public static boolean isAppUpdate() {
		return APP_UPDATE_CHECK;
	}

	// ---------------------------------------------------------------- push (Airship tags)

	/**
	 * Opts the device in to the pushes of an event: the event key, and "eventKey_groupKey" for each
	 * notification group, become the Airship tags of this device for the event.
	 */
	public void registerDevice(Context context, String eventKey, ArrayList<String> groupKeys) {
		if (eventKey == null || eventKey.length() == 0) {
			return;
		}
		Set<String> tags = tagsWithoutEvent(eventKey);
		tags.add(eventKey);
		if (groupKeys != null) {
			for (String group : groupKeys) {
				tags.add(eventKey + "_" + group);
			}
		}
		UAirship.shared().getPushManager().setTags(tags);
	}

	/** Opts the device out of the pushes of an event: removes the event's tags. */
	public void unRegisterDevice(Context context, String eventKey) {
		if (eventKey == null || eventKey.length() == 0) {
			return;
		}
		UAirship.shared().getPushManager().setTags(tagsWithoutEvent(eventKey));
	}

	private static Set<String> tagsWithoutEvent(String eventKey) {
		Set<String> tags = new HashSet<String>();
		for (String tag : UAirship.shared().getPushManager().getTags()) {
			if (!tag.equals(eventKey) && !tag.startsWith(eventKey + "_")) {
				tags.add(tag);
			}
		}
		return tags;
	}

	// ---------------------------------------------------------------- current event

	public String getCurrentEventKey() {
		return currentEventKey;
	}

	public void setCurrentEventKey(String currentEventKey) {
		this.currentEventKey = currentEventKey;
	}

	public EventClass getEc() {
		return ec;
	}

	public void setEc(EventClass ec) {
		this.ec = ec;
	}

	public void setEVENT_NAME(String EVENT_NAME) {
		this.EVENT_NAME = EVENT_NAME;
	}

	// ---------------------------------------------------------------- session / sign-in

	public boolean isAuthenticatedWithSession(String clientKey) {
		return clientKey != null && authenticatedClients.contains(clientKey.toLowerCase());
	}

	/** Marks the build's client as signed in (or out) for this session. */
	public void setAuthenticatedSessionforClient(boolean authenticated) {
		if (authenticated) {
			authenticatedClients.add(ClientKey.toLowerCase());
		} else {
			authenticatedClients.remove(ClientKey.toLowerCase());
		}
	}

	public Fragment getAftersignInFragment() {
		return aftersignInFragment;
	}

	public void setAftersignInFragment(Fragment aftersignInFragment) {
		this.aftersignInFragment = aftersignInFragment;
	}

	// ---------------------------------------------------------------- access codes

	public void setIsCheckedAccessCodeForEvent(String eventKey, String code) {
		accessCodeForEvent.put(eventKey, code);
	}

	public void setIsCheckedAccessCodeForDocument(String eventKey, String code) {
		accessCodeForDocument.put(eventKey, code);
	}

	public void setIsCheckedAccessCodeForModule(String eventKey, String code) {
		accessCodeForModule.put(eventKey, code);
	}

	/** The document access code entered correctly for the event, or null. */
	public String getIsCheckedAccessCodeForDocument(String eventKey) {
		return accessCodeForDocument.get(eventKey);
	}

	/** The module access code entered correctly for the event, or null. */
	public String getIsCheckedAccessCodeForModule(String eventKey) {
		return accessCodeForModule.get(eventKey);
	}

	// ---------------------------------------------------------------- notifications

	public int getNotificationCount() {
		return notificationCount;
	}

	public void setNotificationCount(int notificationCount) {
		this.notificationCount = notificationCount;
	}

	// ---------------------------------------------------------------- menu state

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuType() {
		return menuType;
	}

	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}

	public int getMenuposition() {
		return menuposition;
	}

	public void setMenuposition(int menuposition) {
		this.menuposition = menuposition;
	}

	public String getHeaderLabelName() {
		return headerLabelName;
	}

	public void setHeaderLabelName(String headerLabelName) {
		this.headerLabelName = headerLabelName;
	}

	public boolean isBackPressed() {
		return backPressed;
	}

	public void setBackPressed(boolean backPressed) {
		this.backPressed = backPressed;
	}

	public boolean isAppInBackGround() {
		return appInBackGround;
	}

	public void setAppInBackGround(boolean appInBackGround) {
		this.appInBackGround = appInBackGround;
	}

	public void setFlagUpdateSessionCheckInData(boolean flag) {
		this.flagUpdateSessionCheckInData = flag;
	}

	public void setSurveySyncFlag(boolean surveySyncFlag) {
		this.surveySyncFlag = surveySyncFlag;
	}

	public void setQuestionCounter(int questionCounter) {
		this.questionCounter = questionCounter;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	// ---------------------------------------------------------------- sponsor splash / banner

	/** true when the event's sponsor splash has already been shown in this session. */
	public boolean getCustomSponsorsmap(String eventKey) {
		Boolean shown = customSponsorsmap.get(eventKey);
		return shown != null && shown;
	}

	/** Called by the sponsor splash screen once it has been shown for the event. */
	public void setCustomSponsorsmap(String eventKey, boolean shown) {
		customSponsorsmap.put(eventKey, shown);
	}

	public HashMap<String, String> getBannerTimeHash() {
		return bannerTimeHash;
	}

	public void setBannerTimeHash(HashMap<String, String> bannerTimeHash) {
		this.bannerTimeHash = bannerTimeHash;
	}

	public ArrayList<String> getSponsersImagePathList() {
		return sponsersImagePathList;
	}

	public void setSponsersImagePathList(ArrayList<String> list) {
		this.sponsersImagePathList = list;
	}

	public ArrayList<String> getSponsersKeyPathList() {
		return sponsersKeyPathList;
	}

	public void setSponsersKeyPathList(ArrayList<String> list) {
		this.sponsersKeyPathList = list;
	}

	public ArrayList<String> getSponsersNameList() {
		return sponsersNameList;
	}

	public void setSponsersNameList(ArrayList<String> list) {
		this.sponsersNameList = list;
	}

	public ArrayList<String> getBannerActionValueList() {
		return bannerActionValueList;
	}

	public void setBannerActionValueList(ArrayList<String> list) {
		this.bannerActionValueList = list;
	}

	public ArrayList<Integer> getBannerClickActionList() {
		return bannerClickActionList;
	}

	public void setBannerClickActionList(ArrayList<Integer> list) {
		this.bannerClickActionList = list;
	}

	public boolean isSSP_DisplayProfilePageOnBanner() {
		return SSP_DisplayProfilePageOnBanner;
	}

	public void setSSP_DisplayProfilePageOnBanner(boolean value) {
		this.SSP_DisplayProfilePageOnBanner = value;
	}

	public boolean isValdatixFlagBanner() {
		return valdatixFlagBanner;
	}

	// ---------------------------------------------------------------- images

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	/** The banner bitmap cache, created on first use (cancelBanner drops it). */
	public MemoryCache CeateBitmapCache() {
		if (BannerCache == null) {
			BannerCache = new MemoryCache();
		}
		return BannerCache;
	}

	/** Cache of decoded map images; cleared when an event is (re)downloaded. */
	public Map<String, Object> CeateBitmapCacheMaps() {
		if (bitmapCacheMaps == null) {
			bitmapCacheMaps = new HashMap<String, Object>();
		}
		return bitmapCacheMaps;
	}
}
