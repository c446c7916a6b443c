package utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdatix.fragments.WebViewActivity;
import com.valdatix.models.EventDocumentList;
import com.valdatix.models.SponsorsModel;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.Downloader;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Helpers shared by the screens: network state, value checks, .NET date strings, local JSON
 * files, image scaling, sponsor banner data and opening event documents (with their access code
 * and sign-in checks).
 */
public class NetworkCheck {

	/** Request code of the sign-in asked for before a document opens (handled by the main activity). */
	private static final int REQUEST_SIGN_IN_FOR_DOCUMENT = 232;

	// ------------------------------------------------------------------ network state

	/** true when a network is connected or connecting. */
	public static boolean checkNetworkConnection(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnectedOrConnecting();
	}

	/** true when a Wi-Fi or mobile data connection is established (usable now). */
	public static boolean checkNetworkConnectionWithWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected()
				&& (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE);
	}

	private static NetworkInfo activeNetwork(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * true when the app is no longer in front: the screen is off or the app's process is not the
	 * foreground process.
	 */
	public static boolean isApplicationSentToBackground(Context context) {
		PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (power != null && !power.isInteractive()) {
			return true;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null || am.getRunningAppProcesses() == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
			if (process.pid == android.os.Process.myPid()) {
				return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	// ------------------------------------------------------------------ values

	/** true for a real value: not null, not blank and not the text "null". */
	public static boolean nullCheck(String value) {
		return value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("null");
	}

	/** true when the JSON object has the field with a real (non-null, non-empty) value. */
	public static boolean nullCheckWithField(JSONObject object, String field) {
		return object != null && object.has(field) && !object.isNull(field) && nullCheck(object.optString(field));
	}

	/**
	 * Formats a .NET date ("/Date(1521072000000-0500)/", "/Date(...+0000)/") or plain epoch
	 * milliseconds with the pattern, in UTC. sign is the offset sign found in the string ("-", "+"
	 * or ""). Returns "" when the value cannot be read.
	 */
	public static String getDateStringInStringFormat(String sign, String dateValue, String pattern) {
		if (dateValue == null) {
			return "";
		}
		try {
			String millis;
			int open = dateValue.indexOf("(");
			if ("-".equals(sign)) {
				millis = dateValue.substring(open + 1, dateValue.lastIndexOf("-"));
			} else if ("+".equals(sign)) {
				millis = dateValue.substring(open + 1, dateValue.indexOf("+"));
			} else if (open >= 0 && dateValue.indexOf(")") > open) {
				millis = dateValue.substring(open + 1, dateValue.indexOf(")"));
			} else {
				millis = dateValue;
			}
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			return format.format(new Date(Long.parseLong(millis.trim())));
		} catch (Exception e) {
			return "";
		}
	}

	/** Replaces every separator (e.g. "\\") of a server path by "/". */
	public static String buildImagePathforSlash(String separator, String path) {
		if (path == null) {
			return null;
		}
		return path.replace(separator, "/");
	}

	/**
	 * Password of the user's photo-share (Parse) account, derived from the app password and the
	 * client key so it is never the app password itself.
	 */
	public static String getParsePassword(Context context, String password) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] hash = digest.digest((ApplicationClass.ClientKey.toLowerCase() + ":" + password).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format(Locale.US, "%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return password;
		}
	}

	// ------------------------------------------------------------------ local files

	/** Content of filesDir/<eventKey>/<name>.json; empty when the file is missing. */
	public static StringBuilder getStringFromJsonFile(Context context, String eventKey, String name) {
		StringBuilder sb = new StringBuilder();
		File file = new File(context.getFilesDir() + "/" + eventKey + "/" + name + ".json");
		if (!file.exists()) {
			return sb;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception ignored) {
				}
			}
		}
		return sb;
	}

	// ------------------------------------------------------------------ images

	/** Social-network icon scaled to 40 dp square. */
	public static Bitmap getBitmap(Bitmap bitmap, DisplayMetrics metrics) {
		if (bitmap == null) {
			return null;
		}
		int size = Math.round(40 * metrics.density);
		return Bitmap.createScaledBitmap(bitmap, size, size, true);
	}

	/** Picture scaled to the screen width, keeping its aspect ratio. */
	public static Bitmap getImageBitmap(Bitmap bitmap, DisplayMetrics metrics) {
		if (bitmap == null || bitmap.getWidth() == 0) {
			return bitmap;
		}
		int width = metrics.widthPixels;
		int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Shows the banner image at the screen width, keeping its aspect ratio with the height capped
	 * at half the screen.
	 */
	public static void getSponsorsBannerWidth(Bitmap bitmap, DisplayMetrics metrics, ImageView banner) {
		int width = metrics.widthPixels;
		int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
		height = Math.max(1, Math.min(height, metrics.heightPixels / 2));
		banner.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
	}

	// ------------------------------------------------------------------ sponsor banner / splash

	/**
	 * Reloads the rotating sponsor banner data of the event from its Sponsers.json into the
	 * application, when the event is the one shown (or none is).
	 */
	public static void UpdateBannerList(Context context, String eventKey) {
		ApplicationClass app = (ApplicationClass) context.getApplicationContext();
		if (eventKey == null || (app.getCurrentEventKey() != null && !app.getCurrentEventKey().equals(eventKey))) {
			return;
		}
		HashMap<String, String> timeHash = new HashMap<String, String>();
		ArrayList<String> imagePaths = new ArrayList<String>();
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> actionValues = new ArrayList<String>();
		ArrayList<Integer> clickActions = new ArrayList<Integer>();
		boolean displayProfilePage = false;

		File file = new File(context.getFilesDir(), eventKey + "/Sponsers.json");
		if (file.exists()) {
			FileReader reader = null;
			try {
				reader = new FileReader(file);
				SponsorsModel model = new Gson().fromJson(reader, SponsorsModel.class);
				if (model != null && model.getSponsorsList() != null) {
					for (SponsorsModel.SponsorsList s : model.getSponsorsList()) {
						if ("true".equals(s.getESS_ShowBanner()) && nullCheck(s.getESS_BannerImage())
								&& nullCheck(s.getESS_EventSponsorKEY())) {
							int clickAction;
							try {
								clickAction = Integer.parseInt(s.getBannerClickAction());
							} catch (NumberFormatException e) {
								continue;
							}
							timeHash.put(s.getESS_EventSponsorKEY(), s.getBannerTimeInterval());
							imagePaths.add(s.getESS_BannerImage());
							keys.add(s.getESS_EventSponsorKEY());
							actionValues.add(s.getBannerActionValue());
							clickActions.add(clickAction);
							names.add(s.getESS_SponsorName());
						}
					}
				}
				if (model != null && model.getSetting() != null) {
					displayProfilePage = model.getSetting().isSSP_DisplayProfilePageOnBanner();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception ignored) {
					}
				}
			}
		}
		app.setBannerTimeHash(timeHash);
		app.setSponsersImagePathList(imagePaths);
		app.setSponsersKeyPathList(keys);
		app.setSponsersNameList(names);
		app.setBannerActionValueList(actionValues);
		app.setBannerClickActionList(clickActions);
		app.setSSP_DisplayProfilePageOnBanner(displayProfilePage);
		// Drop the bitmaps of the previous banner set.
		app.BannerCache = null;
	}

	/** Shows the event's sponsor splash image full screen; a tap or 3 seconds closes it. */
	public static void getDialog(Activity activity, String eventKey, String imagePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		if (bitmap == null || activity.isFinishing()) {
			return;
		}
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setImageBitmap(bitmap);
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissQuietly(dialog);
			}
		});
		dialog.setContentView(image);
		dialog.setCancelable(true);
		dialog.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissQuietly(dialog);
			}
		}, 3000);
	}

	private static void dismissQuietly(Dialog dialog) {
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception ignored) {
		}
	}

	public static void showAlert(Context context, String message) {
		new AlertDialog.Builder(context)
				.setTitle("Alert")
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	// ------------------------------------------------------------------ documents

	/** The documents grouped by category (TypeName), categories in order of first appearance. */
	public static ArrayList<EventDocumentList> getCategorywiseDocList(Context context, List<EventDocumentList> documents) {
		ArrayList<EventDocumentList> result = new ArrayList<EventDocumentList>();
		if (documents == null) {
			return result;
		}
		Map<String, ArrayList<EventDocumentList>> byCategory = new LinkedHashMap<String, ArrayList<EventDocumentList>>();
		for (EventDocumentList doc : documents) {
			String category = doc.getTypeName() == null ? "" : doc.getTypeName();
			ArrayList<EventDocumentList> group = byCategory.get(category);
			if (group == null) {
				group = new ArrayList<EventDocumentList>();
				byCategory.put(category, group);
			}
			group.add(doc);
		}
		for (ArrayList<EventDocumentList> group : byCategory.values()) {
			result.addAll(group);
		}
		return result;
	}

	/**
	 * Downloads a document of the event server (URL or path relative to EventsUrlImage) to external
	 * storage and opens it.
	 */
	public static void downloadDpcumentsWithAuth(Activity activity, View docView, String documentUrl) {
		String relative = documentUrl.startsWith(ApplicationClass.EventsUrlImage)
				? documentUrl.substring(ApplicationClass.EventsUrlImage.length()) : documentUrl;
		File file = new File(Environment.getExternalStorageDirectory() + "/" + relative.replace("\\", "/"));
		Downloader loader = new Downloader(activity, file);
		ApplicationSettingClass.doctask = loader;
		loader.execute(documentUrl);
	}

	/**
	 * Opens a document row of an event: asks for sign-in when the document requires it, for the
	 * document's access code unless it was entered in this session, then downloads the document
	 * to file and opens it (an external document opens as a web page).
	 * The row view carries the access code (R.id.access_code) and the sign-in flag (R.id.isAuth).
	 */
	public void displayDoc(Activity activity, File file, String path, boolean isExternal, View docView,
			MainFragmentsContainerActivity mainActivity) {
		String eventKey = ApplicationClass.getInstance().getCurrentEventKey();
		String accessCode = rowText(docView, R.id.access_code);
		boolean signInRequired = "true".equalsIgnoreCase(rowText(docView, R.id.isAuth));

		Fragment webPage = null;
		Downloader loader = null;
		if (isExternal) {
			webPage = new WebViewActivity();
			Bundle args = new Bundle();
			args.putString("url", path);
			args.putString("EventWeb", "1");
			args.putString("Name", rowText(docView, R.id.doc_name_textview));
			webPage.setArguments(args);
		} else {
			loader = new Downloader(activity, file);
		}

		if (signInRequired
				&& !writeRegistrationData.checkPreferencesClientRegister(activity, ApplicationClass.ClientKey)
				&& !ApplicationClass.getInstance().isAuthenticatedWithSession(ApplicationClass.ClientKey)) {
			// The main activity runs doctask (or pushes the after-sign-in page) once signed in.
			ApplicationSettingClass.doctask = loader;
			ApplicationClass.getInstance().setAftersignInFragment(webPage);
			Intent intent = new Intent(activity, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
			intent.putExtra("dialogtype", "Signin");
			intent.putExtra("from", "");
			intent.putExtra("reqestCode", REQUEST_SIGN_IN_FOR_DOCUMENT);
			intent.putExtra("LoginMessage", activity.getString(R.string.login_msg));
			activity.startActivityForResult(intent, REQUEST_SIGN_IN_FOR_DOCUMENT);
			return;
		}

		if (nullCheck(accessCode) && !accessCode.equalsIgnoreCase(
				String.valueOf(ApplicationClass.getInstance().getIsCheckedAccessCodeForDocument(eventKey)))) {
			ApplicationSettingClass.doctask = loader;
			AccessCodeCheckDialog.showDialog(activity, accessCode, null, webPage, loader, loader == null ? null : path,
					eventKey, ApplicationSettingClass.ACCESSCODE_DOC);
			return;
		}

		if (webPage != null) {
			mainActivity.pushFragments(webPage, true, true, false);
		} else {
			ApplicationSettingClass.doctask = loader;
			loader.execute(path);
		}
	}

	private static String rowText(View row, int id) {
		if (row == null) {
			return "";
		}
		View view = row.findViewById(id);
		return view instanceof TextView ? ((TextView) view).getText().toString() : "";
	}
}
