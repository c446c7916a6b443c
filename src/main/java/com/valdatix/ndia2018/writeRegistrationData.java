/*
 * Keeps the app's user state in one private SharedPreferences file, each value under a prefix
 * constant joined with a client key (lower-cased by lowerCased) or an event key (used as given).
 * ClientAuth objects are stored as Gson JSON and the cached profile as an org.json object, and
 * their readers turn a missing or unparsable entry into null. Every writer ends in apply(), so the
 * disk write is queued while later reads in the same process already see the new value.
 * getUserProfileKEY ties two stores together: the session ClientAuth first, then the saved member
 * profile key. A separate part attaches one global-layout listener per root layout that hides the
 * sponsor banner while the keyboard is open in landscape, tracked in a static map so it can be
 * detached and undone.
 */
package com.valdatix.ndia2018;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.gson.Gson;
import com.valdatix.models.AppData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import utils.Client;
import utils.ClientAuth;
import utils.TempProfileKeys;

/**
 * All user state kept on the device (SharedPreferences "RegistrationData"): sign-in per client,
 * remembered credentials, cached profile, per-event keys and a few UI flags. Client keys are
 * compared lower-cased.
 */
public class writeRegistrationData {

	/**
	 * Name of the single preferences file that every key below lives in; another name would read a
	 * different, empty file.
	 */
	private static final String PREFS = "RegistrationData";

	/**
	 * Prefixes ending in an underscore are joined with a client, event or profile key
	 * (QUIZ_ATTEMPT with several); the ones without are single app-wide keys.
	 */
	private static final String CLIENT_REGISTER = "ClientRegister_";          // remembered sign-in (profile key)
	private static final String CLIENT_USER = "ClientUser_";
	private static final String CLIENT_PASS = "ClientPass_";
	/**
	 * Filled by saveClientMemprofileKey; the EVENTLIST pair below is a separate slot filled by
	 * saveClientMemprofileKeyForEventlist, and deleteClientPreferences clears all four.
	 */
	private static final String MEMBER_PROFILE_KEY = "MemberProfileKey_";
	private static final String EVENT_USER_PROFILE_KEY = "EventUserProfileKey_";
	private static final String MEMBER_PROFILE_KEY_EVENTLIST = "MemberProfileKeyEventList_";
	private static final String EVENT_USER_PROFILE_KEY_EVENTLIST = "EventUserProfileKeyEventList_";
	private static final String USER_PASS = "UserPass_";                     // ClientAuth JSON (remember me)
	private static final String CLIENT_MAPPING = "ClientMapping_";           // ClientAuth JSON (session)
	/**
	 * Removed together with CLIENT_MAPPING by deleteClientAuthObject.
	 */
	private static final String CLIENT_MAPPING_DUMMY = "ClientMappingDummy_";
	private static final String REGISTER_DATA = "RegisterData_";             // profile JSON
	private static final String REMEMBER_APP_LOGIN = "RememberAppLoginData";
	private static final String APPLICATION_USER_KEY = "ApplicationUserKey";
	private static final String APP_LOGIN_EVENT_KEY = "EventKeyForAppLogin";
	/**
	 * Event-keyed prefixes from here on are joined with the event key exactly as passed, without
	 * lower-casing, so saving and reading must use the same case.
	 */
	private static final String TEMP_PROFILE_KEYS = "TempProfileKeys_";
	private static final String IN_EVENT = "InEvent";
	private static final String PUBNUB_SECRET = "PubnubSecretKey_";
	private static final String PUBNUB_SUBSCRIBE = "PubnubSubscribeKey_";
	private static final String PUBNUB_PUBLISH = "PubnubPublishKey_";
	private static final String EVENT_REGISTRATION_KEY = "EventRegistrationKey_";
	private static final String SUPPLIER_KEY = "SupplierKey_";
	private static final String MEMBER_KEY = "MemberKey_";
	private static final String SHOW_LOGIN_WIZARD = "ShowLoginWizard_";
	private static final String DISPLAY_LOGIN_WIZARD = "DisplayLoginWizard";
	private static final String DISPLAY_LOGIN_WIZARD_FIRST_TIME = "DisplayLoginWizardFirstTime";
	private static final String SHOW_NOTE_INFO = "ShowNoteInfo";
	private static final String SKIP_STATUS = "SkipStatus";
	private static final String THIRD_PARTY = "ThirdPartyFlag";
	private static final String PARSE_FIX_PASSWORD = "ParseFixPasswordFlag";
	private static final String APP_LEVEL_PUBNUB_NOTIFICATION = "AppLevelPubnubNotification";
	/**
	 * Full key is prefix + eventKey + "_" + profileKey + "_" + surveyKey; e.g. E1, P2 and S3 give
	 * QuizAttempt_E1_P2_S3.
	 */
	private static final String QUIZ_ATTEMPT = "QuizAttempt_";

	/** Keyboard listeners attached by handleTopBannerOnOrientation, by root layout. */
	private static final Map<View, BannerKeyboardListener> keyboardListeners =
			new HashMap<View, BannerKeyboardListener>();

	/**
	 * Goes through the application context, so any activity or service context reaches the same
	 * file; MODE_PRIVATE keeps it to this app.
	 */
	private static SharedPreferences prefs(Context ctx) {
		return ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * A null client key yields the bare prefix as the key; default-locale toLowerCase makes "ABC"
	 * and "abc" address the same entry.
	 */
	private static String lowerCased(String clientKey) {
		return clientKey == null ? "" : clientKey.toLowerCase();
	}

	// ------------------------------------------------------------------ sign-in state

	/** true when a user signed in with "remember me" for this client. */
	public static boolean checkPreferencesClientRegister(Context ctx, String clientKey) {
		// Tests only that the key saveClient writes is present, not what it holds.
		return prefs(ctx).contains(CLIENT_REGISTER + lowerCased(clientKey));
	}

	/** The signed-in user's profile key for this client, "" when none. */
	public static String checkPreferencesClientRegisterGetMemberProfileKEY(Context ctx, String clientKey) {
		// Reads the slot written by saveClientMemprofileKey, not the CLIENT_REGISTER value that
		// saveClient writes.
		return prefs(ctx).getString(MEMBER_PROFILE_KEY + lowerCased(clientKey), "");
	}

	/**
	 * Both values go through one editor and one apply, so they are replaced together; the
	 * event-list keys are not touched.
	 */
	public static void saveClientMemprofileKey(Context ctx, String profileKey, String clientKey, String eventUserProfileKey) {
		prefs(ctx).edit()
				.putString(MEMBER_PROFILE_KEY + lowerCased(clientKey), profileKey)
				.putString(EVENT_USER_PROFILE_KEY + lowerCased(clientKey), eventUserProfileKey)
				.apply();
	}

	/**
	 * Same pair as saveClientMemprofileKey but under the EVENTLIST prefixes, so one client can
	 * hold two different sets.
	 */
	public static void saveClientMemprofileKeyForEventlist(Context ctx, String profileKey, String clientKey, String eventUserProfileKey) {
		prefs(ctx).edit()
				.putString(MEMBER_PROFILE_KEY_EVENTLIST + lowerCased(clientKey), profileKey)
				.putString(EVENT_USER_PROFILE_KEY_EVENTLIST + lowerCased(clientKey), eventUserProfileKey)
				.apply();
	}

	/** Remembers the sign-in of a user for the client ("remember me"). */
	public static void saveClient(Context ctx, String userName, String profileKey, String clientKey, String password) {
		// The profile key goes under CLIENT_REGISTER, which is what checkPreferencesClientRegister
		// tests; user name and password sit beside it, and deleteClientPreferences removes all
		// three.
		prefs(ctx).edit()
				.putString(CLIENT_REGISTER + lowerCased(clientKey), profileKey)
				.putString(CLIENT_USER + lowerCased(clientKey), userName)
				.putString(CLIENT_PASS + lowerCased(clientKey), password)
				.apply();
	}

	/**
	 * Stores the whole ClientAuth as Gson JSON under USER_PASS, apart from the session mapping, so
	 * each can be cleared on its own.
	 */
	public static void saveClientUSER_PASS(Context ctx, String clientKey, ClientAuth auth) {
		putAuth(ctx, USER_PASS + lowerCased(clientKey), auth);
	}

	public static ClientAuth getClientUSER_PASS(Context ctx, String clientKey) {
		return getAuth(ctx, USER_PASS + lowerCased(clientKey));
	}

	public static void deleteClientUSER_PASS(Context ctx, String clientKey) {
		prefs(ctx).edit().remove(USER_PASS + lowerCased(clientKey)).apply();
	}

	/**
	 * Session ClientAuth, read by getClientAuthObject and through it by getUserProfileKEY.
	 */
	public static void saveClientMapping(Context ctx, String clientKey, ClientAuth auth) {
		putAuth(ctx, CLIENT_MAPPING + lowerCased(clientKey), auth);
	}

	public static void saveClientMappingDummy(Context ctx, String clientKey, ClientAuth auth) {
		putAuth(ctx, CLIENT_MAPPING_DUMMY + lowerCased(clientKey), auth);
	}

	/**
	 * null when nothing is saved or the JSON no longer parses as ClientAuth (see getAuth).
	 */
	public static ClientAuth getClientAuthObject(Context ctx, String clientKey) {
		return getAuth(ctx, CLIENT_MAPPING + lowerCased(clientKey));
	}

	/**
	 * Clears the session and the dummy mapping in one apply; the USER_PASS entry is kept.
	 */
	public static void deleteClientAuthObject(Context ctx, String clientKey) {
		prefs(ctx).edit()
				.remove(CLIENT_MAPPING + lowerCased(clientKey))
				.remove(CLIENT_MAPPING_DUMMY + lowerCased(clientKey))
				.apply();
	}

	/** Sign-out: forgets the remembered sign-in and the profile keys of the client. */
	public static void deleteClientPreferences(Context ctx, String clientKey) {
		// Leaves the ClientAuth entries and the cached profile in place; those have their own
		// delete methods.
		prefs(ctx).edit()
				.remove(CLIENT_REGISTER + lowerCased(clientKey))
				.remove(CLIENT_USER + lowerCased(clientKey))
				.remove(CLIENT_PASS + lowerCased(clientKey))
				.remove(MEMBER_PROFILE_KEY + lowerCased(clientKey))
				.remove(EVENT_USER_PROFILE_KEY + lowerCased(clientKey))
				.remove(MEMBER_PROFILE_KEY_EVENTLIST + lowerCased(clientKey))
				.remove(EVENT_USER_PROFILE_KEY_EVENTLIST + lowerCased(clientKey))
				.apply();
	}

	/** Sign-out: forgets the cached profile of the client. */
	public static void deleteClientProfileForKey(Context ctx, String clientKey) {
		prefs(ctx).edit().remove(REGISTER_DATA + lowerCased(clientKey)).apply();
	}

	/** Profile key of the signed-in user of the client ("" when none). */
	public static String getUserProfileKEY(Context ctx, String clientKey) {
		// Prefers the session ClientAuth's key; no entry, a null key or an empty key falls back to
		// MEMBER_PROFILE_KEY, itself "" when unset. Example: session key "" and saved member key K
		// returns K.
		ClientAuth auth = getClientAuthObject(ctx, clientKey);
		if (auth != null && auth.getUserprofilekey() != null && auth.getUserprofilekey().length() > 0) {
			return auth.getUserprofilekey();
		}
		return checkPreferencesClientRegisterGetMemberProfileKEY(ctx, clientKey);
	}

	/**
	 * Overwrites any earlier value under the key with a fresh Gson serialisation.
	 */
	private static void putAuth(Context ctx, String key, ClientAuth auth) {
		prefs(ctx).edit().putString(key, new Gson().toJson(auth)).apply();
	}

	/**
	 * Any parse failure, including JSON of another shape, is reported as null, the same as an
	 * absent key, so callers cannot tell the two apart.
	 */
	private static ClientAuth getAuth(Context ctx, String key) {
		String json = prefs(ctx).getString(key, null);
		if (json == null) {
			return null;
		}
		try {
			return new Gson().fromJson(json, ClientAuth.class);
		} catch (Exception e) {
			return null;
		}
	}

	// ------------------------------------------------------------------ profile cache

	public static void saveRegisterData(Context ctx, String clientKey, String fullName, String company, String email,
			String phone, String title, String userName, String password, String profileImage, String firstName,
			String lastName, String nickName) {
		// org.json removes a name when put with a null value, so a null argument leaves that field
		// out and the readers' optString defaults take over.
		JSONObject o = new JSONObject();
		try {
			o.put("FullName", fullName);
			o.put("Company", company);
			o.put("Email", email);
			o.put("Phone", phone);
			o.put("Title", title);
			o.put("UserName", userName);
			o.put("Password", password);
			o.put("ProfileImage", profileImage);
			o.put("FirstName", firstName);
			o.put("LastName", lastName);
			o.put("NickName", nickName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Saved even if a put threw, so the entry may hold fewer fields; it replaces the client's
		// earlier profile as a whole.
		prefs(ctx).edit().putString(REGISTER_DATA + lowerCased(clientKey), o.toString()).apply();
	}

	/**
	 * null for no entry or for text that is not a JSON object, so both public readers return null
	 * in either case.
	 */
	private static JSONObject getRegisterData(Context ctx, String clientKey) {
		String json = prefs(ctx).getString(REGISTER_DATA + lowerCased(clientKey), null);
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	/** Cached profile: SenderName = full name, SenderCompany, SenderEmail, SenderPhone, Title. */
	public static Client getClientInfo(Context ctx, String clientKey) {
		JSONObject o = getRegisterData(ctx, clientKey);
		if (o == null) {
			return null;
		}
		// The result's ClientKey is the lower-cased key, not the one passed; missing fields become
		// null.
		return new Client(lowerCased(clientKey), o.optString("FullName", null), o.optString("Company", null),
				o.optString("Email", null), o.optString("Phone", null), o.optString("Title", null));
	}

	/**
	 * Cached profile for the photo-share sign-in: ClientKey = user name, SenderName = password,
	 * SenderCompany = first name, SenderEmail = last name, SenderPhone = nick name, Title = image.
	 */
	public static Client getClientInfoForPS(Context ctx, String clientKey) {
		JSONObject o = getRegisterData(ctx, clientKey);
		if (o == null) {
			return null;
		}
		// Unlike getClientInfo, missing fields become "" and the stored fields fill Client's slots
		// in the order listed above.
		return new Client(o.optString("UserName", ""), o.optString("Password", ""), o.optString("FirstName", ""),
				o.optString("LastName", ""), o.optString("NickName", ""), o.optString("ProfileImage", ""));
	}

	/** JSON of the app-level login (applogin.UserData), or null. */
	public static String getRememberAppLoginData(Context ctx) {
		return prefs(ctx).getString(REMEMBER_APP_LOGIN, null);
	}

	public static String getApplicationUserKey(Context ctx) {
		return prefs(ctx).getString(APPLICATION_USER_KEY, "");
	}

	/** The client key of the build and the event signed in to at app level; null when none. */
	public static AppData getAppsKey(Context ctx) {
		// The event key saved by setEventKeyForAppLogin is the only stored input; the client key
		// is ApplicationClass.ClientKey at call time.
		String eventKey = prefs(ctx).getString(APP_LOGIN_EVENT_KEY, null);
		if (eventKey == null) {
			return null;
		}
		// Builds JSON and lets Gson map the ClientKey and EventKey names onto AppData, so the
		// result depends on AppData's mapping of those two names.
		JSONObject o = new JSONObject();
		try {
			o.put("ClientKey", ApplicationClass.ClientKey);
			o.put("EventKey", eventKey);
		} catch (JSONException e) {
			return null;
		}
		return new Gson().fromJson(o.toString(), AppData.class);
	}

	public static void setEventKeyForAppLogin(Context ctx, String eventKey) {
		prefs(ctx).edit().putString(APP_LOGIN_EVENT_KEY, eventKey).apply();
	}

	public static void saveInEvent(Context ctx, boolean inEvent) {
		prefs(ctx).edit().putBoolean(IN_EVENT, inEvent).apply();
	}

	// ------------------------------------------------------------------ per-event keys

	public static void saveTempProfileKeys(Context ctx, String eventKey, String json) {
		// The JSON is stored unchecked and only parsed when read by getTempProfileKeys.
		prefs(ctx).edit().putString(TEMP_PROFILE_KEYS + eventKey, json).apply();
	}

	public static TempProfileKeys getTempProfileKeys(Context ctx, String eventKey) {
		String json = prefs(ctx).getString(TEMP_PROFILE_KEYS + eventKey, null);
		if (json == null) {
			return null;
		}
		// A malformed entry reads as null just like a missing one.
		try {
			return new Gson().fromJson(json, TempProfileKeys.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * All three keys of the event are replaced in one apply; the getters below give null when the
	 * event has none.
	 */
	public static void savePubnubKeys(Context ctx, String secretKey, String subscribeKey, String publishKey, String eventKey) {
		prefs(ctx).edit()
				.putString(PUBNUB_SECRET + eventKey, secretKey)
				.putString(PUBNUB_SUBSCRIBE + eventKey, subscribeKey)
				.putString(PUBNUB_PUBLISH + eventKey, publishKey)
				.apply();
	}

	public static String getPubnubPublishKey(Context ctx, String eventKey) {
		return prefs(ctx).getString(PUBNUB_PUBLISH + eventKey, null);
	}

	public static String getPubnubSubscribeKey(Context ctx, String eventKey) {
		return prefs(ctx).getString(PUBNUB_SUBSCRIBE + eventKey, null);
	}

	public static void saveEventRegistrationKey(Context ctx, String key, String eventKey) {
		prefs(ctx).edit().putString(EVENT_REGISTRATION_KEY + eventKey, key).apply();
	}

	public static String getEventRegistrationKey(Context ctx, String eventKey) {
		// Gives "" rather than null when unset, unlike the supplier and member key getters.
		return prefs(ctx).getString(EVENT_REGISTRATION_KEY + eventKey, "");
	}

	public static void saveSupplierKey(Context ctx, String key, String eventKey) {
		prefs(ctx).edit().putString(SUPPLIER_KEY + eventKey, key).apply();
	}

	public static String getSupplierKey(Context ctx, String eventKey) {
		return prefs(ctx).getString(SUPPLIER_KEY + eventKey, null);
	}

	public static void saveMemberKey(Context ctx, String key, String eventKey) {
		prefs(ctx).edit().putString(MEMBER_KEY + eventKey, key).apply();
	}

	public static String getMemberKey(Context ctx, String eventKey) {
		return prefs(ctx).getString(MEMBER_KEY + eventKey, null);
	}

	/**
	 * One entry per event, profile and survey; a later attempt overwrites the stored date.
	 */
	public static void saveQuizAttemptForEvent(Context ctx, String eventKey, String profileKey, String surveyKey, String date) {
		prefs(ctx).edit().putString(QUIZ_ATTEMPT + eventKey + "_" + profileKey + "_" + surveyKey, date).apply();
	}

	// ------------------------------------------------------------------ flags

	public static void saveShowLoginWizard(Context ctx, String profileKey, boolean show) {
		// The profile key is appended as given, with no lower-casing.
		prefs(ctx).edit().putBoolean(SHOW_LOGIN_WIZARD + profileKey, show).apply();
	}

	/** Whether the login wizard still has to be shown to this profile (true until saved false). */
	public static boolean isShowLoginWizard(Context ctx, String profileKey) {
		return prefs(ctx).getBoolean(SHOW_LOGIN_WIZARD + profileKey, true);
	}

	public static void saveDisplayLoginWizardFlag(Context ctx, boolean display) {
		prefs(ctx).edit().putBoolean(DISPLAY_LOGIN_WIZARD, display).apply();
	}

	public static boolean getDisplayLoginWizardFlag(Context ctx) {
		// Defaults to true, so the wizard shows until false is saved; the first-time and note-info
		// flags below work the same way.
		return prefs(ctx).getBoolean(DISPLAY_LOGIN_WIZARD, true);
	}

	public static void saveDisplayLoginWizardFlagFirstTime(Context ctx, boolean display) {
		prefs(ctx).edit().putBoolean(DISPLAY_LOGIN_WIZARD_FIRST_TIME, display).apply();
	}

	public static boolean getDisplayLoginWizardFlagFirstTime(Context ctx) {
		return prefs(ctx).getBoolean(DISPLAY_LOGIN_WIZARD_FIRST_TIME, true);
	}

	public static void saveShowNoteInfoFlag(Context ctx, boolean show) {
		prefs(ctx).edit().putBoolean(SHOW_NOTE_INFO, show).apply();
	}

	public static boolean isShowNoteInfoDialog(Context ctx) {
		return prefs(ctx).getBoolean(SHOW_NOTE_INFO, true);
	}

	public static void saveSkipStatus(Context ctx, String status) {
		prefs(ctx).edit().putString(SKIP_STATUS, status).apply();
	}

	public static void saveThirdPartyFlag(Context ctx, boolean thirdParty) {
		prefs(ctx).edit().putBoolean(THIRD_PARTY, thirdParty).apply();
	}

	public static boolean isParseFixPasswrodFlag(Context ctx) {
		// false until the flag has been written.
		return prefs(ctx).getBoolean(PARSE_FIX_PASSWORD, false);
	}

	public static boolean isAppLevelPubnubNotificationFlag(Context ctx) {
		return prefs(ctx).getBoolean(APP_LEVEL_PUBNUB_NOTIFICATION, false);
	}

	// ------------------------------------------------------------------ UI helpers

	/** true on a large (tablet) screen. */
	public static boolean isTablet(Context ctx) {
		// Masks screenLayout down to its size bits and compares with LARGE, so large and xlarge
		// both count; e.g. xlarge (4) is at least LARGE (3).
		int size = ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Hides the activity's top sponsor banner while the soft keyboard is open in landscape (where
	 * it would leave little room for the list) and shows it again when the keyboard closes.
	 * Returns true when the listener is attached.
	 */
	public static boolean handleTopBannerOnOrientation(Activity activity, ViewGroup rootLayout) {
		// Returns false without touching any listener when either argument is null.
		if (activity == null || rootLayout == null) {
			return false;
		}
		// Detaches any earlier listener on this layout first and shows a banner it hid, so
		// repeated calls leave one listener per layout.
		removeKeyBoardListener(rootLayout);
		BannerKeyboardListener listener = new BannerKeyboardListener(activity, rootLayout);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
		// Recorded by layout so removeKeyBoardListener can find exactly this listener.
		keyboardListeners.put(rootLayout, listener);
		return true;
	}

	/** Detaches the listener of handleTopBannerOnOrientation and shows the banner again. */
	public static void removeKeyBoardListener(ViewGroup rootLayout) {
		if (rootLayout == null) {
			return;
		}
		// Only a listener attached through handleTopBannerOnOrientation is found; for any other
		// layout nothing happens.
		BannerKeyboardListener listener = keyboardListeners.remove(rootLayout);
		if (listener != null) {
			rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
			// restore shows the banner only if this listener hid it, so a banner hidden elsewhere
			// stays hidden.
			listener.restore();
		}
	}

	/**
	 * Re-evaluated on every layout pass of the root; hiddenByUs records whether this listener made
	 * the banner GONE.
	 */
	private static class BannerKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private final Activity activity;
		private final ViewGroup rootLayout;
		private boolean hiddenByUs = false;

		BannerKeyboardListener(Activity activity, ViewGroup rootLayout) {
			this.activity = activity;
			this.rootLayout = rootLayout;
		}

		@Override
		public void onGlobalLayout() {
			// Looked up on each pass, so the banner is found even if the layout changes; without
			// one the pass does nothing.
			View banner = activity.findViewById(R.id.sponsor_banner);
			if (banner == null) {
				return;
			}
			Rect visible = new Rect();
			rootLayout.getWindowVisibleDisplayFrame(visible);
			int screenHeight = rootLayout.getRootView().getHeight();
			// The keyboard counts as open when more than 15% of the root view's height lies below
			// the visible frame; e.g. height 1000 and visible bottom 700 leave 300 > 150 (open),
			// bottom 900 leaves 100 (closed).
			boolean keyboardOpen = screenHeight - visible.bottom > screenHeight * 0.15;
			boolean landscape = activity.getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_LANDSCAPE;
			if (keyboardOpen && landscape) {
				// Only a visible banner is hidden and marked, so one already GONE or INVISIBLE is
				// never shown later by restore.
				if (banner.getVisibility() == View.VISIBLE) {
					banner.setVisibility(View.GONE);
					hiddenByUs = true;
				}
			} else {
				// A closed keyboard or portrait undoes our hiding, e.g. after rotating with the
				// keyboard still open.
				restore();
			}
		}

		void restore() {
			if (hiddenByUs) {
				View banner = activity.findViewById(R.id.sponsor_banner);
				if (banner != null) {
					banner.setVisibility(View.VISIBLE);
				}
				// Cleared so a second restore does nothing.
				hiddenByUs = false;
			}
		}
	}
}
