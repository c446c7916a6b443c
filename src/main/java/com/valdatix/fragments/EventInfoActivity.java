/*
 * Shows one event's information page as a fragment. onCreateView reads the event's Info.json and
 * questions.json from the app's files directory under the current event key, then fills labels,
 * HTML web views, contact buttons, a document list, additional-info items and a directions button
 * according to the event's settings. Tapping the calendar row adds or removes a device calendar
 * entry, and its row id is stored in the local Event table's is_added_toCal column so the state
 * survives between visits. The Q&A row goes through attendee sign-in, a moderator access code
 * remembered in ModeratorLogin.json, or straight to the question fragment. On API 23 and above,
 * runtime permissions use request codes 1 (call), 3 (calendar), 4 (document) and 5 (location), and
 * onRequestPermissionsResult resumes each action once its permissions are granted.
 */
package com.valdatix.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract.Events;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.asaquestionmodule.QuestionAnswerFragment;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.EventAdditionalInfoList;
import com.valdatix.models.EventDocumentList;
import com.valdatix.models.EventInfo;
import com.valdatix.models.QuestionsSettingClass;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.MapWebview;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ApplicationSettingClass;
import utils.CustomFont;
import utils.NetworkCheck;
import utils.Theme;
import utils.FileUtils;

/**
 * Lint suppression for the setJavaScriptEnabled calls made on every web view this fragment fills.
 */
@SuppressLint("SetJavaScriptEnabled")
public class EventInfoActivity extends BaseFragment
{
	/**
	 * ekey is the current event key set in onCreateView; it names the per-event folder under the
	 * files directory and selects the row in the Event table. PhoneNumber, ELO_Email and WebUrl
	 * are copied from Info.json and drive the call, mail and web actions.
	 */
	private String ekey = null, PhoneNumber = null, ELO_Email = null, WebUrl = null;
	/**
	 * CurrentAddress holds the last GetAddress result. Name_for_google_analytics starts with a
	 * generic label and is replaced by the event's long name once the view is built.
	 */
	String Name_for_google_analytics = "Event Info", CurrentAddress = "";
	/**
	 * The event's long name and location name are reused when a calendar entry is inserted, as its
	 * title, description and location.
	 */
	String Event_long_Name = null, Event_ELO_Name = null, Event_CEV_Image_path = null;
	ApplicationResource AppRes = null;
	View eventinfoView = null;
	/**
	 * Plain-text destination assembled from the location fields in onCreateView and handed to the
	 * map fragment by getDirection; it is a field so the location listener can read it after
	 * onCreateView returns.
	 */
	StringBuilder DestinationAddress = new StringBuilder();
	
	Theme thm = null;
	/**
	 * Read from the event settings; the location block is shown only when this is true.
	 */
	boolean SEV_DisplayLocation = false;
	
	/**
	 * Copied from Info.json for display use; the calendar insert reads the UTC start and end
	 * values from infos instead.
	 */
	String Start_date = null;
	String End_date = null;
	/**
	 * Decided in onCreateView from the Event table and flipped only after a calendar insert or
	 * delete has also updated that table, so the icon and the stored column stay in step.
	 */
	boolean isAddedToCalendar;
	/**
	 * Holds the is_added_toCal value: null or "0" when no calendar entry exists, otherwise the
	 * calendar event row id as a string, which the delete path appends to the events URI.
	 */
	String Event_Id1 = null;
	ImageView btn_add_to_cal = null;
	/**
	 * Kept as fields so pauseWebview and resumeWebview can reach these web views from the
	 * lifecycle callbacks.
	 */
	WebView cev_html_txt=null,invitation_txt=null,label_txt=null;
	
	/**
	 * Reassigned for each additional-info item, so after the loop they refer to the last item's
	 * three web views, which are the ones paused and resumed.
	 */
	WebView Additional_Info_Summery_Textview=null,Additional_Info_DetailInfo_Textview=null,Additional_Info_Notes_Textview=null;

	String documentpath = null;
	
	/**
	 * The document row last tapped, kept so a granted storage permission (request code 4) can open
	 * that same row.
	 */
	View docview;
	
	/**
	 * These row views are reassigned while each document row is built and again in
	 * onDocumentClicked, so they refer to the most recently built or clicked row.
	 */
	TextView edo_path = null;
	ProgressBar progressBar = null;
	ImageView auth_lock = null ,imageView1= null;
	Button open_pdf = null;
	/**
	 * Instance used to open documents through displayDoc; the other NetworkCheck helpers in this
	 * class are called statically.
	 */
	NetworkCheck networkCheck = new NetworkCheck();
	EventInfo infos = null;
	boolean ApprovalRequiredForQuestionDisplay = false;
	/**
	 * Local copy of a document on external storage, rebuilt for each row and on each row click.
	 */
	File file = null;
	/**
	 * Last choice made in the call dialog; SpinnerAdapter draws the item that matches it in the
	 * darker colour, and "Call" is highlighted until the user picks.
	 */
	String sortByValue = "Call";
	/**
	 * The manager, listener and progress dialog of the current directions lookup are kept so a
	 * repeated tap or onDestroyView can stop them.
	 */
	LocationManager directionLocationManager = null;
	LocationListener directionListener = null;
	ProgressDialog directionProgressDialog = null;
	/**
	 * The listener registered by getCalled; it is unregistered before a new one replaces it and
	 * again in onDestroy.
	 */
	PhoneCallListener phoneCallListener = null;
	
	@Override
	public void onResume() {
		super.onResume();
		try 
		{
			getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} 
		catch (Exception e) {
			// A failure to reach the window is only printed, so resumeWebview still runs.
			e.printStackTrace();
		}
		resumeWebview();
	}

	/**
	 * Reverse-geocodes the given latitude and longitude strings, asking for at most one match, and
	 * joins that address's lines with newlines. The text is stored in CurrentAddress and also
	 * returned; a NumberFormatException from parsing is not caught here.
	 */
	public String GetAddress(String LAT, String LON) {

		Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
		try {
			List<Address> addresses = geocoder.getFromLocation(
					Double.parseDouble(LAT), Double.parseDouble(LON), 1); // 1 num of possible location

			// No match gives "", just as an IOException from the geocoder does.
			if (addresses != null && !addresses.isEmpty()) {
				Address returnedAddress = addresses.get(0);
				StringBuilder strReturnedAddress = new StringBuilder();
				for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
					strReturnedAddress
							.append(returnedAddress.getAddressLine(i)).append(
									"\n");
				}
				CurrentAddress = strReturnedAddress.toString();

			} else {
				CurrentAddress = "";
			}
		} catch (IOException e) {

			e.printStackTrace();
			CurrentAddress = "";
		}

		return CurrentAddress;
	}


	/**
	 * Gives the calendar events URI for older platforms: API 7 and below use the legacy calendar
	 * authority, API 8 to 13 use com.android.calendar, and API 14+ gets null. Callers use it only
	 * in their below-14 branches, because API 14+ uses Events.CONTENT_URI.
	 */
	public String returnCalenderEventUri() {

		if (Build.VERSION.SDK_INT <= 7)
		{
			return "content://calendar/events";
		} else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
			return "content://com.android.calendar/events";
		} else
			return null;
	}

	// -----ADD EVENTS TO CALENDAR---------------------//
	private void addORRemoveEventFromCalendar() {

		// Builds a Yes/No confirmation whose wording depends on isAddedToCalendar. Yes either
		// deletes the stored calendar entry or inserts a new one, and then records the result in
		// the Event table.
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			
			// A transparent window background lets the dialog_box layout draw its own shape; a
			// failure here only leaves the default background.
			dialog.getWindow().setBackgroundDrawableResource(
	                android.R.color.transparent);
	    }
	    catch (Exception e) {
			e.printStackTrace();
		}
	    
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button btn_ok = (Button) dialog.findViewById(R.id.dialog_ok);
		btn_ok.setText("Yes");
		btn_ok.setVisibility(View.VISIBLE);

		Button btn_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		btn_cancel.setText("No");
		btn_cancel.setVisibility(View.VISIBLE);
		
		// Both buttons take the event theme's header colour so the dialog matches the page.
		btn_ok.setTextColor(thm.getHeaderBackColor());
		btn_cancel.setTextColor(thm.getHeaderBackColor());

		TextView txtT1= (TextView)dialog.findViewById(android.support.v4.R.id.title);
		txtT1.setText(" Calendar ");
		TextView txtT= (TextView)dialog.findViewById(R.id.message);
		// isAddedToCalendar is true while the event is not yet in the device calendar
		if(isAddedToCalendar)
		{
			txtT.setText("Do you want to add this event to your device calendar?");
		}
		else
		{
			txtT.setText("Do you want to remove this event from your device calendar?");
		}
		
		// Yes opens the shared database, runs either the delete or the insert path, closes the
		// database and dismisses the dialog. openDatabase and closeDatabase are called once each
		// per click, so the pair stays balanced when either path is edited.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
				char ischecked;

				// The delete path needs both a stored id and the added state. Example:
				// is_added_toCal holds "812", so Event_Id1 is "812", the flag is false, and the
				// events row with id 812 is deleted. After a delete, Event_Id1 keeps the old id,
				// but the flag is true again, so the next tap inserts.
				if (Event_Id1 != null && !isAddedToCalendar) {

					// Below API 14 the row URI is built from the legacy authority returned by
					// returnCalenderEventUri.
					if (Build.VERSION.SDK_INT < 14) {

						Uri deleteEvent = ContentUris.withAppendedId(
								Uri.parse(returnCalenderEventUri()),
								Long.parseLong(Event_Id1));

						int rows = getActivity().getContentResolver().delete(deleteEvent,
								null, null);

						// The Event row is reset only when the provider reports a deleted row; if
						// 0 rows are deleted, the table, the flag and the icon stay as they were.
						if (rows > 0) {
							ContentValues cv = new ContentValues();
							// The char '0' plus "" stores the string "0", which onCreateView reads
							// as not added.
							ischecked = '0';
							cv.put("is_added_toCal", ischecked + "");
							long UpdatedUser = db.update("Event",
									cv, "CEV_ClientEventKEY = ?", new String[] { ekey });
							// The icon and flag change only when the Event row for ekey was
							// actually updated.
							if (UpdatedUser > 0) {
								isAddedToCalendar = true;
								btn_add_to_cal
										.setImageResource(R.drawable.grey_calendar);

							}
						}

					}

					else {
						// API 14+ builds the row URI from Events.CONTENT_URI and the stored id.
						Uri deleteUri = ContentUris.withAppendedId(
								Events.CONTENT_URI, Long.parseLong(Event_Id1));
						int rows = getActivity().getContentResolver().delete(deleteUri,
								null, null);
						if (rows > 0) {
							ContentValues cv = new ContentValues();
							ischecked = '0';
							cv.put("is_added_toCal", ischecked + "");
							long UpdatedUser = db.update("Event", cv,
									"CEV_ClientEventKEY = ?",
									new String[] { ekey });
							if (UpdatedUser > 0) {
								isAddedToCalendar = true;
								btn_add_to_cal
										.setImageResource(R.drawable.grey_calendar);

							}
						}

					}
					
				} else {

					// Insert path: turns the UTC start and end strings from Info.json into
					// device-local millis before writing a calendar row.
					try {

						// Time ZONE
						Calendar cal1 = Calendar.getInstance();
						TimeZone tz = cal1.getTimeZone();

						// getRawOffset excludes daylight saving, which is why an hour is added
						// separately below when the date falls in DST.
						int offset = tz.getRawOffset();
						String locdate = infos.getStartDateTimeUTC();

						// The UTC string is parsed as if it were local time and the raw offset is
						// then added. Example with a +5:30 zone and no DST: "2018-03-10 09:00:00"
						// is parsed as 09:00 local, and adding 5h30m gives 14:30, so y=2018, m=2
						// (Calendar months start at 0), d=10, hr=14.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						sdf.setTimeZone(tz);

						Date date1 = sdf.parse(locdate);
						date1 = new Date(date1.getTime() + offset);
						cal1.setTime(date1);
						int y = cal1.get(Calendar.YEAR);
						
						int m = cal1.get(Calendar.MONTH);
						int d = cal1.get(Calendar.DATE);
						int hr = cal1.get(Calendar.HOUR_OF_DAY);
						
						// In a zone with raw offset -5h during DST, "2018-07-01 14:00:00" becomes
						// 09:00 after the offset, and this adds one more hour, giving hr=10.
						if (tz.inDaylightTime(date1)) {
							hr += 1;
						}
						int min = cal1.get(Calendar.MINUTE);

						// The start is rebuilt from its fields in a fresh Calendar; set takes the
						// zero-based month straight from cal1, so no conversion is needed.
						Calendar startTime = Calendar.getInstance();
						startTime.set(y, m, d, hr, min);
						long startMillis = startTime.getTimeInMillis();

						Calendar endTime = Calendar.getInstance();
						Date datenew = null;

						// The end time goes through the same parse, offset and DST steps as the
						// start.
						datenew = sdf.parse(infos.getEndDateTimeUTC());
						
						Calendar cal2 = Calendar.getInstance();

						datenew = new Date(datenew.getTime() + offset);
						cal2.setTime(datenew);
						int y1 = cal2.get(Calendar.YEAR);
						int m1 = cal2.get(Calendar.MONTH);
						int d1 = cal2.get(Calendar.DATE);
						int hr1 = cal2.get(Calendar.HOUR_OF_DAY);
						if (tz.inDaylightTime(datenew)) {
							hr1 += 1;
						}
						int min1 = cal2.get(Calendar.MINUTE);

						endTime.set(y1, m1, d1, hr1, min1);
						long endMillis = endTime.getTimeInMillis();

						// ------------------------//

						if (Build.VERSION.SDK_INT > 7
								&& Build.VERSION.SDK_INT < 14) {

							ContentValues values1 = new ContentValues();

							values1.put("calendar_id", 1);
							values1.put("title", Event_long_Name);// title
							values1.put("description", Event_long_Name);
							values1.put("eventLocation", Event_ELO_Name);// location

							values1.put("dtstart", startMillis);
							values1.put("dtend", endMillis);
							values1.put("allDay", 1); // 0 for false, 1 for
														// true
							values1.put("eventStatus", 1);
							values1.put("visibility", 1);

							TimeZone timeZ = TimeZone.getTimeZone("UTC");
							// This branch stores the display name of UTC as the event time zone,
							// whereas the API 14+ branch stores the zone ID.
							values1.put("eventTimezone", timeZ.getDisplayName());

							Uri updateUri = null;

							Uri EVENTS_URI = Uri.parse(returnCalenderEventUri());

							updateUri = getActivity().getContentResolver().insert(
									EVENTS_URI, values1);

							// The inserted row's id is the last path segment of the URI the
							// provider returns.
							Event_Id1 = updateUri.getLastPathSegment();

						} else if (Build.VERSION.SDK_INT >= 14) {
							// API 14+ uses the Events column constants, calendar id 1 and the zone
							// ID "UTC".
							TimeZone timeZ = TimeZone.getTimeZone("UTC");

							ContentResolver cr = getActivity().getContentResolver();
							ContentValues values = new ContentValues();
							values.put(Events.DTSTART, startMillis);
							values.put(Events.DTEND, endMillis);
							values.put(Events.TITLE, Event_long_Name);

							// The description repeats the long name around the location name, for
							// example "Summit Hall A Summit".
							values.put(
									Events.DESCRIPTION,
									Event_long_Name + " " + Event_ELO_Name
											+ " " + Event_long_Name);

							values.put(Events.EVENT_LOCATION, Event_ELO_Name);
							values.put(Events.CALENDAR_ID, 1);
							values.put(Events.EVENT_TIMEZONE,
									timeZ.getID());
							Uri uri2 = cr.insert(Events.CONTENT_URI, values);

							Event_Id1 = uri2.getLastPathSegment();

							// Storing the new row id in is_added_toCal is what marks the event as
							// added. Example: the insert returns .../events/915, so "915" is
							// saved, the flag becomes false and the blue icon is shown.
							if (Event_Id1 != null) {
								ContentValues cv = new ContentValues();
								cv.put("is_added_toCal", Event_Id1);
								
								long UpdatedUser = db.update("Event",
										cv, "CEV_ClientEventKEY = ?", new String[] { ekey });
								if (UpdatedUser > 0) {
									isAddedToCalendar = false;
									btn_add_to_cal
											.setImageResource(R.drawable.blue_calendar_added);

								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						showMessage("Unable to update the device calendar.");
					}

				}

				DatabaseManager.getInstance().closeDatabase();
				
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		// No leaves the calendar and the Event table untouched.
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dialog != null) {
					dialog.dismiss();
				}

			}
		});

		// The dialog is not shown while the host activity is finishing, because adding a window to
		// a finishing activity can fail.
		if(!getActivity().isFinishing())
		{
			dialog.show();
		}

	}

	/**
	 * Opens the question fragment for the whole event. UserProfileKey is empty for anonymous and
	 * moderator entry and holds the member key for a signed-in attendee; the access code falls
	 * back to "" when Info.json is missing or has none.
	 */
	private void loadQAFragment(String UserProfileKey)
	{


		QuestionAnswerFragment QA=new QuestionAnswerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("UserProfileKey",UserProfileKey);
		bundle.putString("ActivityKey","");
		bundle.putString("QuestionAccessCode", infos != null && infos.getQuestionAccessCode() != null ? infos.getQuestionAccessCode():"");
		bundle.putBoolean("ApprovalRequiredForQuestionDisplay", ApprovalRequiredForQuestionDisplay);

		// An empty ActivityKey together with ISEventLevel true marks the questions as event-level.
		bundle.putBoolean("ISEventLevel", true);

		QA.setArguments(bundle);
		mainFragmentActivity.pushFragments(QA, true, true, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		if(requestCode==420)
		{
			if (data != null)
			{
				boolean result = data.getBooleanExtra("result", false);

				if(result)
				{
					// After sign-in the member profile key is read back from the saved
					// registration for the client key and passed to the questions.
					loadQAFragment(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity()   , ApplicationClass.ClientKey));
				}
			}


		}


	}




	/**
	 * Reports whether this event's key appears in the "Keys" array of ModeratorLogin.json in the
	 * event folder. A missing file, empty contents or malformed JSON all give false.
	 */
	private boolean isModeratorLoggedIn() {

		String DataPath = getActivity().getFilesDir()+"/"+ekey;
		boolean isModeratorFile = new File(DataPath, "ModeratorLogin.json").exists();
		if (isModeratorFile) {

			StringBuilder datad = NetworkCheck.getStringFromJsonFile(getActivity(), ekey,"ModeratorLogin");

			if (datad != null && datad.length() > 0)
			{
				JSONArray ma;
				try {

					JSONObject jsonObject = new JSONObject(datad.toString());

					ma = jsonObject.getJSONArray("Keys");
					List<String> list = new ArrayList<String>();

					// The list grows one key at a time and is checked after each addition, so the
					// method returns as soon as the matching key is reached.
					for (int k = 0, kl = ma.length(); k < kl; k++) {

						list.add(ma.get(k).toString());

						if (list.contains(ekey)) {
							return true;

						}

					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}

		}

		return false;
	}


	/**
	 * Offers two sign-in routes, attendee or moderator; the chosen index selects the handler.
	 */
	private void showLoginOptions()
	{

		CharSequence[] items = {"Sign in as Attendee","Sign in as Moderator"};

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item)
			{
				switch(item)
				{
					// Attendee sign-in starts the sign-in activity with request code 420, which
					// onActivityResult watches for.
					case 0:
						Intent in =new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
						in.putExtra("dialogtype", "Signin");
						in.putExtra("from", "");
						in.putExtra("reqestCode", 420);
						in.putExtra("LoginMessage",getActivity().getApplicationContext().getString(R.string.login_msg));
						startActivityForResult(in, 420);
						break;
					// Moderator sign-in compares against the event's question access code, which
					// is "" when Info.json has none.
					case 1:
						authenticateModerator(getActivity(),infos != null  && infos.getQuestionAccessCode() != null ?infos.getQuestionAccessCode():"");
						break;
					default:
						break;

				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}


	/**
	 * Error dialog for a wrong access code. Try again closes only this alert, leaving the
	 * access-code dialog open with its field already cleared, and Cancel closes both dialogs.
	 */
	void showAlertForWrongAccessCode(final Dialog Accessdialog) {

		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			
			dialog.getWindow().setBackgroundDrawableResource(
	                android.R.color.transparent);
	    }
	    catch (Exception e) {
			e.printStackTrace();
		}
	    
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button btn_ok = (Button) dialog.findViewById(R.id.dialog_ok);
		btn_ok.setText("Try again");
		btn_ok.requestFocus();

		Button btn_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);

		btn_ok.setTextColor(thm.getHeaderBackColor());
		btn_cancel.setVisibility(View.VISIBLE);
		btn_cancel.setText("Cancel");
		btn_cancel.setTextColor(thm.getHeaderBackColor());

		TextView txtT1= (TextView)dialog.findViewById(android.support.v4.R.id.title);
		TextView txtT= (TextView)dialog.findViewById(R.id.message);

		// The title view is hidden, so only the message text is visible.
		txtT1.setVisibility(View.GONE);
		txtT1.setText("Error");
		txtT.setText("Invalid access code entered. Please try again.");


		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Accessdialog != null) {
					Accessdialog.dismiss();
				}
				dialog.dismiss();

			}
		});

		dialog.show();
	}




	/**
	 * Shows a full-screen access-code dialog. A match records ekey in ModeratorLogin.json and
	 * opens the questions; a mismatch clears the field and shows the error dialog.
	 */
	public void authenticateModerator(final Context c, final String givenCode) {

		try {
			final Dialog Accessdialog = new Dialog(c, R.style.ThemeDialogCustom);
			try {

				Accessdialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
			Accessdialog.setCancelable(true);
			// -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
			Accessdialog.getWindow().setLayout(-1, -1);
			Button btn_ok = (Button) Accessdialog.findViewById(R.id.ok);
			btn_ok.requestFocus();

			ImageView btn_cancel = (ImageView) Accessdialog.findViewById(R.id.cancel);

			final EditText meaasge = (EditText) Accessdialog.findViewById(R.id.ed_accesscode);

			btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The keyboard is hidden before either outcome so it does not stay over the
					// next screen.
					InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

					String message = meaasge.getText().toString().trim();

					// The entry is trimmed and compared ignoring case, so " ab12" matches "AB12".
					// An empty entry matches when givenCode is empty.
					if (message.equalsIgnoreCase(givenCode)) {
						if (Accessdialog != null) {
							Accessdialog.dismiss();

							// The existing file, if any, is loaded first. If it does not parse as
							// JSON, jobj stays a new empty object; if it parses but has no "Keys"
							// array, ma stays empty while the other contents of jobj are kept.
							String DataPath = getActivity().getFilesDir()+"/"+ekey;
							File File = new File(DataPath, "ModeratorLogin.json");
							JSONObject jobj = new JSONObject();
							JSONArray ma = new JSONArray();

							if (File.exists()) {

								StringBuilder datad = NetworkCheck.getStringFromJsonFile(getActivity(), ekey,"ModeratorLogin");

								if (datad != null && datad.length() > 0)
									try {
										jobj = new JSONObject(datad.toString());

										try {
											ma = jobj.getJSONArray("Keys");

										} catch (JSONException je) {

										}
									} catch (JSONException e) {

									}

							}

							try {

								List<String> list = new ArrayList<String>();
								// The key is appended only when it is absent, so repeated
								// moderator logins never duplicate it. Example: ["k1"] with ekey
								// "k2" becomes ["k1","k2"], while ekey "k1" leaves the array
								// unchanged.
								int eLength = ma.length();

								for (int k = 0, kl = ma.length(); k < kl; k++) {

									list.add(ma.get(k).toString());

								}
								if (!list.contains(ekey)) {
									ma.put(eLength, ekey);

								}

								jobj.put("Keys", ma);

								String jsonStr = jobj.toString();

								// Opened with append false, so the whole file is replaced by the
								// merged JSON.
								FileOutputStream out = new FileOutputStream(File, false);
								byte[] contents = jsonStr.getBytes();
								out.write(contents);
								out.close();

							} catch (Exception e) {

								e.printStackTrace();
							}

							// Moderators enter with an empty profile key; this still runs if
							// writing the file failed, since that exception is caught above.
							loadQAFragment("");
						}

					}

					else {

						meaasge.setText("");

						showAlertForWrongAccessCode(Accessdialog);

					}

				}

			});

			btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

					if (Accessdialog != null) {
						Accessdialog.dismiss();
					}

				}
			});

			// c must be an Activity; any other Context throws here, which the outer catch turns
			// into the error message.
			if(!((Activity) c).isFinishing())
			{
				Accessdialog.show();
			}
		}catch (Exception e)
		{
			e.printStackTrace();
			showMessage("Unable to open the access code dialog.");
		}





	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		eventinfoView = inflater.inflate(R.layout.eventinfoactivity,null);

		AppRes = ApplicationResource.getInstance(getActivity().getApplicationContext());
		

		Bundle bundle = getArguments();

		// Everything below depends on this key: the theme, the JSON file paths and the Event table
		// row.
		ekey=((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();

		thm = Theme.getInstance(getActivity(), ekey);

		LinearLayout inner_content=(LinearLayout)eventinfoView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		TextView basic_info=(TextView)eventinfoView.findViewById(R.id.event_basic_info);
		basic_info.setTextColor(thm.getItemHeaderForeColor());


		// The header comes from the MenuName argument and is also stored as the application's
		// module name; a non-blank SEV_ProfilePageHeading replaces it later.
		String headerText = bundle.getString("MenuName");
		mainFragmentActivity.setHeaderLabel(headerText);
		ApplicationClass.moduleName=headerText;
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Info.json in the event folder holds all of the event's display data.
		File f1 = new File(getActivity().getApplicationContext().getFilesDir().toString()+ "/" + ekey + "/Info.json");

		Gson gson = new GsonBuilder().create();

		// A parse or I/O error is printed and leaves infos null, which the try around the field
		// copies and the null check before the planner section allow for.
		try {
			infos  =FileUtils.readJsonFile(gson, f1, EventInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}



		// The Q&A row stays hidden unless questions.json exists and turns on event-level
		// questions.
		final LinearLayout layout_qa=(LinearLayout)eventinfoView.findViewById(R.id.layout_qa);
		layout_qa.setVisibility(View.GONE);

		String QUestionPath ="";
		QUestionPath = getActivity().getFilesDir().toString()+ "/" + ekey;
		final  File questions = new File(QUestionPath, "questions.json");
		if(questions.exists())
		{

			try {
				final  QuestionsSettingClass QASetting = FileUtils.readJsonFile(gson, questions, QuestionsSettingClass.class);

				if(QASetting!=null)
				{
					if(QASetting.getQuestionSetting()!=null	 && QASetting.getQuestionSetting().isEventQuestionFeatureOn())
					{

						layout_qa.setVisibility(View.VISIBLE);
						ApprovalRequiredForQuestionDisplay = QASetting.getQuestionSetting().isApprovalRequiredForQuestionDisplay();


						layout_qa.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// Q&A needs a network connection. If neither authentication nor
								// registration applies, the user enters anonymously. A registered
								// attendee enters with their profile key whether or not
								// authentication is required. An unregistered user on an event
								// that requires authentication enters as a moderator if the key is
								// recorded in ModeratorLogin.json, and is otherwise offered the
								// sign-in choices.
								if ((NetworkCheck.checkNetworkConnection(getActivity()))) {

									if ((!QASetting.getQuestionSetting().isAuthenticationRequired()) && !  writeRegistrationData.checkPreferencesClientRegister(getActivity()   , ApplicationClass.ClientKey))
									{
										//---attendee sign in not required-----//
										loadQAFragment("");
									}
									else if ((writeRegistrationData.checkPreferencesClientRegister(getActivity()   , ApplicationClass.ClientKey)))
									{

										//----------logged in as an authenticated attendee-------//
										loadQAFragment(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity()   , ApplicationClass.ClientKey));
									}

									else
									{
										if(isModeratorLoggedIn())
										{
											loadQAFragment("");

										}
										else
										{
											showLoginOptions();
										}


									}



								} else {
									showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
								}

							}
						});

					}
				}

			} catch (FileNotFoundException e) {

				e.printStackTrace();
			}



		}

		//-----button--add to calendar-----//

		btn_add_to_cal = (ImageView) eventinfoView.findViewById(R.id.btn_add_to_cal);
		
		LinearLayout layout_cal=(LinearLayout)eventinfoView.findViewById(R.id.layout_cal);
		
		// The calendar row's tap goes through OnButtonClickListener, which checks calendar
		// permissions first.
		layout_cal.setOnClickListener(new OnButtonClickListener());

		SQLiteDatabase db = null;
		Cursor cursor = null;
		// Reads this event's is_added_toCal column. A failed query leaves cursor null, which is
		// handled as no row.
		try {
			db = DatabaseManager.getInstance().openDatabase();
			cursor = db.query("Event",
					new String[] { "is_added_toCal" },
					"CEV_ClientEventKEY = ?",
					new String[] { ekey }, null, null, null);
			cursor.moveToFirst();

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// null or "0" means not added: the grey icon is shown and the flag is true. Any other
		// value is taken as a calendar row id: the blue icon is shown and the flag is false.
		// Having no row at all counts as not added.
		if (cursor != null && cursor.getCount() >= 1) {
			Event_Id1 = cursor.getString(0);

			if (Event_Id1 == null || Event_Id1.equals("0")) {
				btn_add_to_cal
						.setImageResource(R.drawable.grey_calendar);
				isAddedToCalendar = true;
			} else {
				btn_add_to_cal
						.setImageResource(R.drawable.blue_calendar_added);
				isAddedToCalendar = false;
			}

		} else {
			btn_add_to_cal.setImageResource(R.drawable.grey_calendar);
			isAddedToCalendar = true;
		}

		// The cursor and database are closed right after the read, because the calendar dialog
		// opens the database again by itself.
		if (cursor != null) {
			cursor.close();
		}
		DatabaseManager.getInstance().closeDatabase();


		//------label,cev html text-----//
		String SEV_DisplayAdditionalInfo =null;
		// These locals stay null when infos is null, because the copy below fails on its first
		// line.
		String SEV_AdditionalInfoLabel=null,SEV_DetailInfoLabel=null,	SEV_DisplayPlanner =null,SEV_PlannerLabel=null,
				SEV_DisplayProfileImage =null,
				SEV_SummaryLabel=null,SEV_NotesLabel=null,
				CEV_Description=null, CEV_Summary=null,CEV_DetailInfo=null, CEV_Notes=null,
				ELO_AddressLine1=null, ELO_AddressLine2=null, ELO_City=null, ELO_State=null,
				ELO_Country=null, ELO_PostalCode=null;
		String DateInfo="";
		// One try covers the field copies, the contact buttons, the image and the address, so a
		// missing infos skips all of them and the method carries on.
		try
		{
			Event_long_Name=infos.getCEV_LongName();
			DateInfo = infos.getDateInfo();
			Event_ELO_Name=infos.getELO_Name();
			ELO_AddressLine1=infos.getELO_AddressLine1();
			ELO_AddressLine2=infos.getELO_AddressLine2();
			ELO_City=infos.getELO_City();
			ELO_State=infos.getELO_State();
			ELO_Country=infos.getELO_Country();
			CEV_Description=infos.getCEV_Description();
			CEV_Summary=infos.getCEV_Summary();
			CEV_DetailInfo=infos.getCEV_DetailInfo();
			CEV_Notes=infos.getCEV_Notes();

			ELO_PostalCode=infos.getELO_PostalCode();

			PhoneNumber = infos.getELO_Phone();
			ELO_Email = infos.getELO_Email();
			WebUrl = infos.getCEV_URL();
			Start_date = infos.getCEV_StartDate();
			End_date = infos.getCEV_Enddate();


			if (infos.getSettings() != null) {

				// A non-blank custom page heading from the settings replaces the MenuName header.
				if (infos.getSettings().getSEV_ProfilePageHeading() != null && NetworkCheck.nullCheck(infos.getSettings().getSEV_ProfilePageHeading().trim())) {
					mainFragmentActivity.setHeaderLabel( infos.getSettings().getSEV_ProfilePageHeading().trim());
				}

				SEV_DisplayAdditionalInfo = infos.getSettings().getSEV_DisplayAdditionalInfo();
				SEV_AdditionalInfoLabel =infos.getSettings().getSEV_AdditionalInfoLabel();
				SEV_DetailInfoLabel=infos.getSettings().getSEV_DetailInfoLabel();
				SEV_DisplayPlanner=infos.getSettings().getSEV_DisplayPlanner();
				SEV_PlannerLabel=infos.getSettings().getSEV_PlannerLabel();
				SEV_DisplayProfileImage=infos.getSettings().getSEV_DisplayProfileImage();
				SEV_SummaryLabel=infos.getSettings().getSEV_SummaryLabel();

				SEV_NotesLabel=infos.getSettings().getSEV_NotesLabel();
				SEV_DisplayLocation=infos.getSettings().isSEV_DisplayLocation();

			}

			ImageButton web = (ImageButton) eventinfoView.findViewById(R.id.Web);
			web.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					webButtonEvent();
				}
			});
			// Each button icon is decoded from a resource and then scaled for the screen metrics
			// by NetworkCheck.getBitmap.
			Bitmap webbitmap = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.grey_web);
			web.setImageDrawable(new BitmapDrawable(getResources(), NetworkCheck.getBitmap(webbitmap,metrics)));

			ImageButton mail = (ImageButton) eventinfoView.findViewById(R.id.mail);
			mail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					mailButtonEvent();
				}
			});
			Bitmap mailbitmap = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.grey_mail);
			mail.setImageDrawable(new BitmapDrawable(getResources(), NetworkCheck.getBitmap(mailbitmap,metrics)));

			// The tel button gets no click listener here; when a phone number exists it is shown
			// as text in rel_tel and the button is disabled.
			ImageButton tel = (ImageButton) eventinfoView.findViewById(R.id.tel);
			Bitmap telbitmap = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.grey_phone);
			tel.setImageDrawable(new BitmapDrawable(getResources(), NetworkCheck.getBitmap(telbitmap,metrics)));



			// Each contact row appears only when NetworkCheck.nullCheck accepts its value.
			boolean flagCall=NetworkCheck.nullCheck(PhoneNumber);
			if(flagCall)
			{
				RelativeLayout rel_tel=(RelativeLayout) eventinfoView.findViewById(R.id.rel_tel);
				rel_tel.setVisibility(View.VISIBLE);
				TextView txt_tel=(TextView) eventinfoView.findViewById(R.id.txt_tel);
				txt_tel.setText(PhoneNumber);
				tel.setClickable(false);
				tel.setEnabled(false);
			}
			boolean flagMail=NetworkCheck.nullCheck(ELO_Email);
			if(flagMail)
			{
				// A separator pair is shown only when an earlier row is also visible. For example,
				// mail and web without a phone show sp2/spp2 but not sp1/spp1.
				if(flagCall)
				{
					TextView sp1=(TextView)eventinfoView.findViewById(R.id.sp1);
					TextView spp1=(TextView)eventinfoView.findViewById(R.id.spp1);
					sp1.setVisibility(View.VISIBLE);
					spp1.setVisibility(View.VISIBLE);
				}
				RelativeLayout rel_mail=(RelativeLayout) eventinfoView.findViewById(R.id.rel_mail);
				rel_mail.setVisibility(View.VISIBLE);
				TextView txt_mail=(TextView) eventinfoView.findViewById(R.id.txt_mail);
				txt_mail.setText(ELO_Email);
				mail.setClickable(true);
				mail.setEnabled(true);


			}
			boolean flagWeb=NetworkCheck.nullCheck(WebUrl);
			if(flagWeb)
			{
				if(flagMail||flagCall)
				{
					TextView sp2=(TextView)eventinfoView.findViewById(R.id.sp2);
					TextView spp2=(TextView)eventinfoView.findViewById(R.id.spp2);
					sp2.setVisibility(View.VISIBLE);
					spp2.setVisibility(View.VISIBLE);
				}
				RelativeLayout rel_web=(RelativeLayout) eventinfoView.findViewById(R.id.rel_web);
				rel_web.setVisibility(View.VISIBLE);

				TextView txt_web=(TextView) eventinfoView.findViewById(R.id.txt_web);
				txt_web.setText(WebUrl);
				web.setClickable(true);
				web.setEnabled(true);

			}


			// The theme gradient is applied to the call, mail and web buttons depending on which
			// contact values exist. setBackground is used from API 16 (SDK_INT > 15) and the
			// deprecated setBackgroundDrawable below that.
			if(flagCall&&(!flagMail)&&(!flagWeb))
			{
				if (Build.VERSION.SDK_INT > 15) {
					tel.setBackground(thm.getGradientColorCallMailWeb());
				} else {
					tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());

				}


			}
			else if((flagCall&&flagMail)||flagWeb)
			{
				if (Build.VERSION.SDK_INT > 15) {
					tel.setBackground(thm.getGradientColorCallMailWeb());
				} else {
					tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());

				}

			}

			if((flagMail)&&(!flagCall)&&(!flagWeb))
			{
				if (Build.VERSION.SDK_INT > 15) {
					mail.setBackground(thm.getGradientColorCallMailWeb());
				} else {
					mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());

				}

			}else if((flagMail)&&(!flagCall)&&(flagWeb))
			{
				if (Build.VERSION.SDK_INT > 15) {
					mail.setBackground(thm.getGradientColorCallMailWeb());
				} else {
					mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());

				}

			}
			else if((flagMail)&&(flagCall)&&(!flagWeb))
			{
				if (Build.VERSION.SDK_INT > 15) {
					mail.setBackground(thm.getGradientColorCallMailWeb());
				} else {
					mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());

				}

			}
			else if((flagMail)&&(flagCall)&&(flagWeb))
			{
				if (Build.VERSION.SDK_INT > 15) {
					mail.setBackground(thm.getGradientColorCallMailWeb());
				} else {
					mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());

				}

			}

			if((flagWeb)&&(!flagMail)&&(!flagCall))
			{
				if (Build.VERSION.SDK_INT > 15) {
					web.setBackground(thm.getGradientColorCallMailWeb());
				} else {
					web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());

				}
			}
			else if((flagWeb)&&(flagMail)||flagCall)
			{
				if (Build.VERSION.SDK_INT > 15) {
					web.setBackground(thm.getGradientColorCallMailWeb());
				} else {
					web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());

				}
			}



			// The bottom button bar appears if at least one contact row is shown.
			if((flagCall)||(flagMail)||(flagWeb))
			{
				LinearLayout ll_bottom_button_layout=(LinearLayout) eventinfoView.findViewById(R.id.ll_bottom_button_layout);
				ll_bottom_button_layout.setVisibility(View.VISIBLE);
			}



			ImageView event_image = (ImageView) eventinfoView
					.findViewById(R.id.event_image);

			LinearLayout imageborderlayout = (LinearLayout) eventinfoView
					.findViewById(R.id.imageborderlayout);

			// Any exception while deciding the image hides both the image and its border, which
			// includes a null SEV_DisplayProfileImage setting.
			try {

				if (SEV_DisplayProfileImage.equals("true")) {

					// Empty or failed loads show the noimageavailable placeholder. Images are
					// cached in memory and on disk, EXIF orientation is applied, and RGB_565
					// halves the memory per pixel compared with ARGB_8888.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.noimageavailable)
							.showImageOnFail(R.drawable.noimageavailable)
							.cacheInMemory(true).cacheOnDisc(true)
							.considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					Event_CEV_Image_path= infos.getCEV_Image();

					if (NetworkCheck.nullCheck(Event_CEV_Image_path)) {
						String MenuLogoImagePath = getActivity().getApplicationContext().getFilesDir().toString();

						String ImagePath = Event_CEV_Image_path.replace("\\",
								"/");

						imageborderlayout.setVisibility(View.VISIBLE);

						imageLoader
								.displayImage(
										"file://" + MenuLogoImagePath + "/"
												+ ImagePath, event_image,
										options);
					}else {
						// With no image path, the border is still shown when the settings ask for
						// a default image.
						if (SEV_DisplayProfileImage != null && infos.getSettings().getSEV_DisplayProfileDefaultImage().equals("true")) {

							imageborderlayout.setVisibility(View.VISIBLE);

						} else {
							imageborderlayout.setVisibility(View.GONE);
							event_image.setVisibility(View.GONE);
						}


					}
				} else {
					imageborderlayout.setVisibility(View.GONE);
					event_image.setVisibility(View.GONE);

				}
			} catch (Exception e) {

				imageborderlayout.setVisibility(View.GONE);
				event_image.setVisibility(View.GONE);

			}


			try
			{
				// Cleared first so that a recreated view does not append the address a second
				// time.
				DestinationAddress.setLength(0);
				if(!((Event_ELO_Name!=null)&&!(Event_ELO_Name.equals("null")||Event_ELO_Name.trim().equals(""))))
					Event_ELO_Name="";
				// For each location part, null, the literal "null" and blank text all count as
				// missing. A present part goes into DestinationAddress as plain text and into the
				// local string with HTML separators. Example: line1 "1 Main St", city
				// "Springfield", state "IL", country "USA", postal "62701" give the destination "1
				// Main St Springfield,  IL , USA 62701".
				if ((ELO_AddressLine1!=null)&&!(ELO_AddressLine1.equals("null")||ELO_AddressLine1.trim().equals("")))
				{
					DestinationAddress.append(ELO_AddressLine1+" ");
					ELO_AddressLine1=ELO_AddressLine1+ "<br>";
				}
				else
					ELO_AddressLine1="";
				if ((ELO_AddressLine2!= null)&&!(ELO_AddressLine2.equals("null")||ELO_AddressLine2.trim().equals("")))
				{
					DestinationAddress.append(ELO_AddressLine2+" ");
					ELO_AddressLine2=ELO_AddressLine2+ "<br>";
				}
				else
					ELO_AddressLine2="";
				if ((ELO_City != null)&&!(ELO_City.equals("null")||ELO_City.trim().equals("")))
				{
					ELO_City=ELO_City+ ", ";
					DestinationAddress.append(ELO_City+" ");
				}
				else
					ELO_City="";
				if ((ELO_State!= null)&&!(ELO_State.equals("null")||ELO_State.trim().equals("")))
				{

					ELO_State=ELO_State + " ";
					DestinationAddress.append(ELO_State+ ", ");
				}
				else
					ELO_State="";
				if (NetworkCheck.nullCheck(ELO_Country))
				{
					ELO_Country=ELO_Country+ " ";
					DestinationAddress.append(ELO_Country);
				}
				else
					ELO_Country="";
				if (NetworkCheck.nullCheck(ELO_PostalCode))
				{
					DestinationAddress.append(ELO_PostalCode);
				}
				else
					ELO_PostalCode="";
				// A missing phone number becomes "", which getCalled treats as no number.
				if ((PhoneNumber == null)||PhoneNumber.equals("null")||PhoneNumber.trim().equals(""))
				{
					PhoneNumber="";
				}
			}catch (Exception e)
			{
				System.out.println("address values............."+e);
			}



		}catch (Exception e)
		{
			e.printStackTrace();
		}

		final TextView basic_date_info=(TextView)eventinfoView.findViewById(R.id.basic_info);
		final TextView date_info=(TextView)eventinfoView.findViewById(R.id.date_info);

		final  LinearLayout ll_basic_date=(LinearLayout) eventinfoView.findViewById(R.id.ll_basic_date);
		RelativeLayout ll_dates=(RelativeLayout) eventinfoView.findViewById(R.id.ll_dates);
		RelativeLayout  ll_location=(RelativeLayout)eventinfoView.findViewById(R.id.ll_location);
		final View dateV=eventinfoView.findViewById(R.id.dateV);



		basic_info.setText(Event_long_Name);
		Name_for_google_analytics=Event_long_Name;

		if (NetworkCheck.nullCheck(DateInfo)) {
			ll_basic_date.setVisibility(View.VISIBLE);
			ll_dates.setVisibility(View.VISIBLE);
			// The date text is rendered as HTML with spaces around each dash, so "Mar 10-12" shows
			// as "Mar 10 - 12".
			date_info.setText(Html.fromHtml(DateInfo.replace("-", " - ")));
		}

		// The location block needs the display setting and at least one non-empty part. Missing
		// parts are already "" at this point, so they add nothing to the text.
		if (SEV_DisplayLocation&&(NetworkCheck.nullCheck(Event_ELO_Name)||NetworkCheck.nullCheck(ELO_AddressLine1)||NetworkCheck.nullCheck(ELO_AddressLine2)||
				NetworkCheck.nullCheck(ELO_City)||NetworkCheck.nullCheck(ELO_State)||NetworkCheck.nullCheck(ELO_Country)||NetworkCheck.nullCheck(ELO_PostalCode))) {
			ll_basic_date.setVisibility(View.VISIBLE);
			ll_location.setVisibility(View.VISIBLE);
			dateV.setVisibility(View.VISIBLE);
			// With the example address and the name "Hall A", this renders as "Hall A<br> 1 Main
			// St<br>Springfield, IL USA 62701".
			basic_date_info.setText(Html.fromHtml((NetworkCheck.nullCheck(Event_ELO_Name) ? Event_ELO_Name + "<br>" : "")+ " "+ELO_AddressLine1 +ELO_AddressLine2+ELO_City+ELO_State+ELO_Country+ELO_PostalCode));
			basic_date_info.setVisibility(View.VISIBLE);
		}


		TextView brief_data_textview=(TextView)eventinfoView.findViewById(R.id.brief_data_textview);
		// The short description is plain text; the summary, detail and notes below are HTML.
		if(NetworkCheck.nullCheck(CEV_Description))
		{
			brief_data_textview.setVisibility(View.VISIBLE);
			brief_data_textview.setText( CEV_Description);
		}
		else
		{
			brief_data_textview.setVisibility(View.GONE);
		}
		
		

		//-----------SUMMARY----------//

		LinearLayout ll_description_cev_html_layout=(LinearLayout)eventinfoView.findViewById(R.id.ll_description_cev_html_layout);
		TextView description_heading_txt=(TextView)eventinfoView.findViewById(R.id.description_heading_txt);
		
		description_heading_txt.setTextColor(thm.getPageForeColor());

		// The summary HTML is wrapped by CustomFont and loaded with an empty base URL. When no
		// summary exists, the section and its heading are hidden.
		cev_html_txt = (WebView)eventinfoView.findViewById(R.id.cev_html_txt);
		cev_html_txt.getSettings().setJavaScriptEnabled(true);

		if(NetworkCheck.nullCheck(CEV_Summary))
		{
			ll_description_cev_html_layout.setVisibility(View.VISIBLE);
	        description_heading_txt.setVisibility(View.VISIBLE );
			cev_html_txt.setVisibility(View.VISIBLE );
			description_heading_txt.setText(SEV_SummaryLabel);

			cev_html_txt.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(CEV_Summary), "text/html", "UTF-8", "null");
			
		}
		else
		{
			ll_description_cev_html_layout.setVisibility(View.GONE);
	        description_heading_txt.setVisibility(View.GONE);
	        cev_html_txt.setVisibility(View.GONE );
	        
		}

		
		//---------INVITATION WEBVIEW----//

		LinearLayout ll_invitation_layout=(LinearLayout)eventinfoView.findViewById(R.id.ll_invitation_layout);
		TextView invitation_heading_txt=(TextView)eventinfoView.findViewById(R.id.invitation_heading_txt);
		
		invitation_heading_txt.setTextColor(thm.getPageForeColor());
		invitation_txt = (WebView)eventinfoView.findViewById(R.id.invitation_txt);
		invitation_txt.getSettings().setJavaScriptEnabled(true);
		// The detail info follows the same rule as the summary, under the detail label.
		if (NetworkCheck.nullCheck(CEV_DetailInfo))
		{
			ll_invitation_layout.setVisibility(View.VISIBLE);
		invitation_heading_txt.setVisibility(View.VISIBLE);
		invitation_txt.setVisibility(View.VISIBLE);
		invitation_heading_txt.setText(SEV_DetailInfoLabel);

		invitation_txt.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(CEV_DetailInfo), "text/html", "UTF-8", "null");
		}
		else
		{
			ll_invitation_layout.setVisibility(View.GONE);
			invitation_heading_txt.setVisibility(View.GONE);
			invitation_txt.setVisibility(View.GONE);
		}
		
		//---------label html text----------//
		LinearLayout ll_label_layout=(LinearLayout)eventinfoView.findViewById(R.id.ll_label_layout);
		TextView label_heading_txt=(TextView)eventinfoView.findViewById(R.id.label_heading_txt);
		label_heading_txt.setTextColor(thm.getPageForeColor());
		
		label_txt = (WebView)eventinfoView.findViewById(R.id.label_txt);
		label_txt.getSettings().setJavaScriptEnabled(true);
		// The notes section has no else branch, so without notes it keeps the visibility set in
		// the layout.
		if (NetworkCheck.nullCheck(CEV_Notes))
		{
			ll_label_layout.setVisibility(View.VISIBLE);
			label_heading_txt.setVisibility(View.VISIBLE);
			label_txt.setVisibility(View.VISIBLE);
			label_heading_txt.setText(SEV_NotesLabel);

			label_txt.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(CEV_Notes), "text/html", "UTF-8", "null");

		}
		
		LinearLayout ll_organizeby_layout=(LinearLayout)eventinfoView.findViewById(R.id.ll_organizeby_layout);
		TextView organizeby_data_textview=(TextView)eventinfoView.findViewById(R.id.organizeby_data_textview);
		TextView organizeby_textview=(TextView)eventinfoView.findViewById(R.id.organizeby_textview);
		
		organizeby_textview.setTextColor(thm.getPageForeColor());
		TextView organizeby_contact_name_txt=(TextView)eventinfoView.findViewById(R.id.organizeby_contact_name_txt);
		TextView organizeby_email_txt=(TextView)eventinfoView.findViewById(R.id.organizeby_email_txt);

		// Every section from here on reads infos directly, so a failed Info.json load stops
		// building the page at this point.
		if (infos == null) {
			return eventinfoView;
		}
		EventInfo.EventPlanner eventPlanner = infos.getEventPlanner();
		if(eventPlanner!=null)
		{
			// The organizer block needs SEV_DisplayPlanner set to "true" and at least one of the
			// planner's name, contact name or email; each of those fields is then shown only when
			// present.
			if("true".equals(SEV_DisplayPlanner)&&(NetworkCheck.nullCheck(eventPlanner.getEPL_Name())||NetworkCheck.nullCheck(eventPlanner.getEPL_ContactName())||NetworkCheck.nullCheck(eventPlanner.getEPL_Email())))
			{
				ll_organizeby_layout.setVisibility(View.VISIBLE);
				if (NetworkCheck.nullCheck(SEV_PlannerLabel))
				{
					organizeby_textview.setVisibility(View.VISIBLE);
					organizeby_textview.setText(SEV_PlannerLabel);
				}

				if (NetworkCheck.nullCheck(eventPlanner.getEPL_Name()))
				{
					organizeby_data_textview.setVisibility(View.VISIBLE);
					organizeby_data_textview.setText(eventPlanner.getEPL_Name());
				}

				if (NetworkCheck.nullCheck(eventPlanner.getEPL_ContactName())) {

					organizeby_contact_name_txt.setVisibility(View.VISIBLE);
					organizeby_contact_name_txt.setText(eventPlanner.getEPL_ContactName());
				}

				if (NetworkCheck.nullCheck(eventPlanner.getEPL_Email())) {

					organizeby_email_txt.setVisibility(View.VISIBLE);
					organizeby_email_txt.setText(eventPlanner.getEPL_Email());
				}
				
			}
		}
		
		LinearLayout ll_document_list_layout = (LinearLayout) eventinfoView.findViewById(R.id.Event_Info_ll_document_list_layout);
		RelativeLayout document_list_header_textview_rl = (RelativeLayout) eventinfoView.findViewById(R.id.Event_Info_document_list_header_textview_rl);

		final TextView docHeaderBoarderUpView = (TextView) eventinfoView.findViewById(R.id.docHeaderBoarderUp);
		final TextView docHeaderBoarderDwnView = (TextView) eventinfoView.findViewById(R.id.docHeaderBoarderDwn);
		docHeaderBoarderUpView.setBackgroundColor(thm.getHeaderBackColor());
		docHeaderBoarderDwnView.setBackgroundColor(thm.getHeaderBackColor());
		
		try {
			// The document section needs the setting "true". Any exception while building it is
			// printed, and the rest of the page still builds.
			if (infos.getSettings() != null && infos.getSettings().getSEV_DisplayDocument().equals("true")) {
				
				ll_document_list_layout.setVisibility(View.VISIBLE);
				TextView document_list_header_textview = (TextView) eventinfoView.findViewById(R.id.Event_Info_document_list_header_textview);
				
				document_list_header_textview.setTextColor(thm.getPageForeColor());
				if (infos.getSettings() != null) {
					if (NetworkCheck.nullCheck(infos.getSettings().getSEV_DocumentLabel())) {
						document_list_header_textview.setVisibility(View.VISIBLE);
						document_list_header_textview.setVisibility(View.VISIBLE);
						document_list_header_textview_rl.setVisibility(View.VISIBLE);
						document_list_header_textview.setText(infos.getSettings().getSEV_DocumentLabel());
					}

				}

				// Documents come back from NetworkCheck grouped by category; a null or empty
				// result hides the section.
				ArrayList<EventDocumentList> categorywisedocumentlist = NetworkCheck.getCategorywiseDocList(getActivity(),infos.getDocList());

				if (categorywisedocumentlist == null || categorywisedocumentlist.size() == 0) {

					ll_document_list_layout.setVisibility(View.GONE);
				}

				if (categorywisedocumentlist != null)
					for (final EventDocumentList edl : categorywisedocumentlist) {
						LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View document_listItemLayout = layoutInflater.inflate(R.layout.document_custom_layout, null);
						TextView doc_name_textview = (TextView) document_listItemLayout.findViewById(R.id.doc_name_textview);

						TextView doc_type_textview = (TextView) document_listItemLayout.findViewById(R.id.doc_type_textview);

						TextView doc_mime_type_textview = (TextView) document_listItemLayout.findViewById(R.id.doc_mime_type_textview);
						TextView tv_access_code = (TextView) document_listItemLayout.findViewById(R.id.access_code);
						TextView tv_is_auth = (TextView) document_listItemLayout.findViewById(R.id.isAuth);
						TextView txtDocumentmainModule1 = (TextView) document_listItemLayout.findViewById(R.id.txtDocModule);
						TextView txtDocuemntKey = (TextView) document_listItemLayout.findViewById(R.id.txtDocKey);
						TextView isExternal = (TextView) document_listItemLayout.findViewById(R.id.isExternal);

						// Hidden text views in each row carry the type, external flag, key, access
						// code, authentication flag and path, and onDocumentClicked reads them
						// back from the tapped row.
						if (NetworkCheck.nullCheck(edl.getTypeName())) {

							txtDocumentmainModule1.setText(edl.getTypeName());
						}

						// String.valueOf of a boolean is always "true" or "false", so this text is
						// always set.
						if (NetworkCheck.nullCheck(String.valueOf(edl.isExternal()))) {
							
							isExternal.setText(String.valueOf(edl.isExternal()));
						}

						if (NetworkCheck.nullCheck(edl.getEDO_EventDocumentKEY())) {

							txtDocuemntKey.setText(edl.getEDO_EventDocumentKEY());
						}

						if (NetworkCheck.nullCheck(edl.getAccessCode())) {
							tv_access_code.setText(edl.getAccessCode());

						}

						tv_is_auth.setText(edl.isIsAuthenticationRequired() + "");

						auth_lock = (ImageView) document_listItemLayout.findViewById(R.id.auth_lock);
						if (edl.isIsAuthenticationRequired()) {
							auth_lock.setVisibility(View.VISIBLE);
						} else {

							auth_lock.setVisibility(View.GONE);
						}

						edo_path = (TextView) document_listItemLayout.findViewById(R.id.edo_path);
						TextView doc_key_textview = (TextView) document_listItemLayout.findViewById(R.id.doc_key_textview);
						progressBar = (ProgressBar) document_listItemLayout.findViewById(R.id.doc_pdf_progressbar);
						imageView1 = (ImageView) document_listItemLayout.findViewById(R.id.imageView1);
						open_pdf = (Button) document_listItemLayout.findViewById(R.id.doc_pdf_btn);
						
						String path1 = "";
						// A downloaded document is expected at the external storage root plus
						// EDO_Path.
						path1 = Environment.getExternalStorageDirectory() + "/" + edl.getEDO_Path();

						file = new File(path1);

						// When the local copy already exists, the row shows the open button and
						// drops the lock icon.
						if (file.exists()) {
							imageView1.setVisibility(View.GONE);
							open_pdf.setVisibility(View.VISIBLE);
							auth_lock.setVisibility(View.GONE);

						}

						// The path is recomputed at tap time, and the tapped view is kept in
						// docview so a permission grant can reopen the same row.
						document_listItemLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View view) {

								String path = "";

								path = Environment.getExternalStorageDirectory() + "/" + edl.getEDO_Path();

								file = new File(path);
								docview = view;

								// On API 23+ both storage permissions must be granted; otherwise
								// they are requested with code 4 and the document opens from
								// onRequestPermissionsResult.
								if (Build.VERSION.SDK_INT >= 23) {

									int writingPermission = ContextCompat.checkSelfPermission(getActivity(),
											Manifest.permission.READ_EXTERNAL_STORAGE);
									int writingPermission1 = ContextCompat.checkSelfPermission(getActivity(),
											Manifest.permission.WRITE_EXTERNAL_STORAGE);

									if (writingPermission == PackageManager.PERMISSION_GRANTED && writingPermission1 == PackageManager.PERMISSION_GRANTED) {
										try {
											onDocumentClicked(view);
										} catch (IOException e) {
											e.printStackTrace();
										}
									} else {

										requestPermissions(
												new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
														Manifest.permission.WRITE_EXTERNAL_STORAGE }, 4);

									}
								} else {

									try {
										onDocumentClicked(view);
									} catch (IOException e) {
										e.printStackTrace();
									}

								}

							}

						});

						if (NetworkCheck.nullCheck(edl.getEDO_Name())) {
							doc_name_textview.setVisibility(View.VISIBLE);
							doc_name_textview.setText(edl.getEDO_Name());
						}

						if (NetworkCheck.nullCheck(edl.getEDO_Size())) {
							doc_type_textview.setVisibility(View.VISIBLE);
							doc_type_textview.setText(edl.getEDO_Size());
						}

						if (NetworkCheck.nullCheck(edl.getLDT_MIMEType())) {
							doc_mime_type_textview.setVisibility(View.GONE);
							doc_mime_type_textview.setText(edl.getLDT_MIMEType());
						}

						edo_path.setText(edl.getEDO_Path());

						// Rows are added in the order the grouped list returns them.
						ll_document_list_layout.addView(document_listItemLayout);
					}

			} else {
				ll_document_list_layout.setVisibility(View.GONE);

			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		
		LinearLayout ll_additionalinfo_layout=(LinearLayout)eventinfoView.findViewById(R.id.ll_additionalinfo_layout);
		
		TextView additional_info_textview=(TextView)eventinfoView.findViewById(R.id.additional_info_textview);
		
		additional_info_textview.setTextColor(thm.getPageForeColor());

		RelativeLayout  additional_info_textview_rl=(RelativeLayout)eventinfoView.findViewById(R.id.additional_info_textview_rl);
		//-----additional InfoList------//
		

		TextView adInfoHeaderBoarderUpView = (TextView) eventinfoView.findViewById(R.id.adInfoHeaderBorderUp);
		TextView adInfoHeaderBoarderDownView = (TextView) eventinfoView.findViewById(R.id.adInfoHeaderBorderDown);
		adInfoHeaderBoarderUpView.setBackgroundColor(thm.getHeaderBackColor());
		adInfoHeaderBoarderDownView.setBackgroundColor(thm.getHeaderBackColor());
		TextView spacerOfAddInfoView = (TextView) eventinfoView.findViewById(R.id.spacerofadd_info);
		// Additional info needs a list and SEV_DisplayAdditionalInfo set to "true"; the header is
		// shown only when its label is non-empty.
		if (infos.getAdditionalInfoList() != null && "true".equals(SEV_DisplayAdditionalInfo)) {

			if (NetworkCheck.nullCheck(SEV_AdditionalInfoLabel))
			{
				additional_info_textview.setVisibility(View.VISIBLE);
				additional_info_textview_rl.setVisibility(View.VISIBLE);
				additional_info_textview.setText(SEV_AdditionalInfoLabel);
		}
			
				// Each item inflates its own row, showing only the heading, description and HTML
				// parts it actually has.
				for (final EventAdditionalInfoList edl : infos.getAdditionalInfoList()) {
					final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					final View additioninfolist = layoutInflater.inflate(R.layout.event_additional_info_custom_layout, null);
					final TextView add_info_Heading = (TextView) additioninfolist.findViewById(R.id.add_info_Heading);
					
					add_info_Heading.setTextColor(thm.getItemHeaderForeColor());
					TextView add_info_shortinfo = (TextView) additioninfolist.findViewById(R.id.add_info_shortinfo);	
					Additional_Info_Summery_Textview = (WebView)additioninfolist.findViewById(R.id.add_info_Summery);
					Additional_Info_Summery_Textview.getSettings().setJavaScriptEnabled(true);
					Additional_Info_DetailInfo_Textview = (WebView)additioninfolist.findViewById(R.id.add_info_DetailInfo);
					Additional_Info_DetailInfo_Textview.getSettings().setJavaScriptEnabled(true);
					
					Additional_Info_Notes_Textview = (WebView)additioninfolist.findViewById(R.id.add_info_Notes);
					Additional_Info_Notes_Textview.getSettings().setJavaScriptEnabled(true);

					String heading;
					String description;
					String html;
					String html1;
					String html2;
					
					heading=edl.getHeading();
					description=edl.getDescription();
					html=edl.getSummary();
					html1=edl.getDetailInfo();
					html2=edl.getNotes();
					
					// The section and its spacer become visible as soon as one item has any
					// content, so a list of empty items leaves them hidden.
					if(NetworkCheck.nullCheck(heading)||NetworkCheck.nullCheck(description)||
							NetworkCheck.nullCheck(html)||NetworkCheck.nullCheck(html1)||NetworkCheck.nullCheck(html2)){
						ll_additionalinfo_layout.setVisibility(View.VISIBLE);
						spacerOfAddInfoView.setVisibility(View.VISIBLE);
					}
					
					if (NetworkCheck.nullCheck(heading)){
						
						add_info_Heading.setVisibility(View.VISIBLE);
						add_info_Heading.setText(heading);
					}
					
					
					if (NetworkCheck.nullCheck(description)){
						
						add_info_shortinfo.setVisibility(View.VISIBLE);
						add_info_shortinfo.setText(description);
					}
					
					if (NetworkCheck.nullCheck(html)){
						Additional_Info_Summery_Textview.setVisibility(View.VISIBLE);
						Additional_Info_Summery_Textview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(html), "text/html", "UTF-8", "");
					}
				
					if (NetworkCheck.nullCheck(html1)){
						Additional_Info_DetailInfo_Textview.setVisibility(View.VISIBLE);
						Additional_Info_DetailInfo_Textview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(html1), "text/html", "UTF-8", "");
					}
					
					
					if (NetworkCheck.nullCheck(html2)){
						Additional_Info_Notes_Textview.setVisibility(View.VISIBLE);
						Additional_Info_Notes_Textview.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(html2), "text/html", "UTF-8", "");

					}

					ll_additionalinfo_layout.addView(additioninfolist);
				}
			
		}else
		{
			additional_info_textview.setVisibility(View.GONE);
			ll_additionalinfo_layout.setVisibility(View.GONE);
			spacerOfAddInfoView.setVisibility(View.GONE);
			
		}
		

		Button txt_get_direction=(Button)eventinfoView.findViewById(R.id.txt_get_direction);

		// The directions button is shown only when the setting is "true", and a non-blank label
		// replaces its text.
		if(infos.getSettings()!=null&&NetworkCheck.nullCheck(infos.getSettings().getSEV_DisplayDrivingDirection()))
		{
			try{

				if(infos.getSettings().getSEV_DisplayDrivingDirection().equals("true"))
				{
					txt_get_direction.setVisibility(View.VISIBLE);

									if(NetworkCheck.nullCheck(infos.getSettings().getSEV_DrivingDirectionLabel()))
									{
										txt_get_direction.setText(infos.getSettings().getSEV_DrivingDirectionLabel());
									}
								}


				}catch (Exception e)
				{
					e.printStackTrace();
				}


		}

		// The colour and the rounded gradient are applied whether or not the button is visible.
		txt_get_direction.setTextColor(thm.getHeaderForeColor());
		if (Build.VERSION.SDK_INT > 15) {
			txt_get_direction.setBackground(thm.getGradientColorWithRound());
		}
		else
		{
			txt_get_direction.setBackgroundDrawable(thm.getGradientColorWithRound());

		}



		txt_get_direction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// On API 23+, location is requested with code 5 only when both coarse and fine are
				// denied, so having either one granted goes straight to getDirection.
				if (Build.VERSION.SDK_INT >= 23) {
					int FInecoarsecheckPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
					int finelocationcheckPermission  = ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION);

					if(FInecoarsecheckPermission != PackageManager.PERMISSION_GRANTED && finelocationcheckPermission  != PackageManager.PERMISSION_GRANTED)
					{
						// When the system says a rationale should be shown for both permissions,
						// an explanation dialog is shown first; Yes requests them and Cancel does
						// nothing.
						if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)&&
								ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setCancelable(true);
							builder.setMessage("To use this feature Location Service permission is necessary");
							builder.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
										public void onClick(DialogInterface dialog, int which) {
											requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION},5);

										}
									});
							builder.setNegativeButton(android.R.string.cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {

										}
									});


							AlertDialog alert = builder.create();
							alert.show();
						}
						else {
							requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 5);
						}
					}
					else {
						getDirection();
					}

				}else
				{
					getDirection();

				}



			}
		});

		return eventinfoView;
	}

	/**
	 * Waits for one location fix from the network provider and then opens the map fragment with
	 * the current coordinates and DestinationAddress. It needs a network connection and an enabled
	 * network provider, and a progress dialog stays up until the fix arrives.
	 */
	private void getDirection()
	{
		if (NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext()))
		{
			final LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
			// Only the network provider is checked. If it is off, a dialog offers the location
			// settings and the method returns without registering a listener, so the user must tap
			// again after enabling it.
			if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

				final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				try {

					dialog.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
				}
				catch (Exception e) {
					e.printStackTrace();
				}

				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);
				Button dialog_ok = (Button) dialog
						.findViewById(R.id.dialog_ok);
				dialog_ok.requestFocus();

				Button btn_dialog_cancel = (Button) dialog
						.findViewById(R.id.dialog_cancel);
				// Only OK is visible; it opens the location settings screen and closes the dialog.
				btn_dialog_cancel.setVisibility(View.GONE);

				dialog_ok.setText("Ok");
				btn_dialog_cancel.setText("Cancel");

				dialog_ok.setTextColor(thm.getHeaderBackColor());
				btn_dialog_cancel.setTextColor(thm.getHeaderBackColor());

				final TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
				final TextView message = (TextView) dialog.findViewById(R.id.message);
				message.setText("Please enable wireless and location network settings");
				title.setText("Wireless and location network settings is not active");
				title.setGravity(Gravity.CENTER_HORIZONTAL);
				dialog_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
						dialog.dismiss();

					}
				});
				dialog.show();
				return;
			}

			// The progress dialog is stored so onDestroyView can dismiss it if the fragment's view
			// goes away first.
			final ProgressDialog pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Please wait...");
			pd.show();
			directionProgressDialog = pd;

			// A previous listener is removed so that repeated taps do not stack up listeners or
			// push several maps.
			if (directionListener != null) {
				locationManager.removeUpdates(directionListener);
			}
			directionLocationManager = locationManager;
			directionListener = new LocationListener() {

						@Override
						public void onStatusChanged(String provider,
													int status, Bundle extras) {
						}

						@Override
						public void onProviderEnabled(String provider) {
						}

						@Override
						public void onProviderDisabled(String provider) {

						}

						// The first fix passes the latitude and longitude as strings, an empty
						// current address, the destination text and the route mode value to
						// MapWebview.
						@Override
						public void onLocationChanged(Location location) {

							try {
								final String LAT = Double.toString(location.getLatitude());
								final String LON = Double.toString(location.getLongitude());

								Fragment MyMap = new MapWebview();

								Bundle args = new Bundle();
								args.putString("currentAddress", "");
								args.putString("LAT", LAT);
								args.putString("LON", LON);

								args.putString("DestinationAddress", DestinationAddress.toString());
								args.putString("getDiection", "Directions");
								args.putInt("routeOrSingleLocation", 11);

								MyMap.setArguments(args);
								if (pd != null) pd.dismiss();
								// Updates stop after the first fix, so only one map is pushed per
								// request.
								locationManager.removeUpdates(this);
								mainFragmentActivity.pushFragments(MyMap, true, true, false);


							} catch (Exception e) {
								// On failure, the dialog is dismissed and updates stop, so the
								// user can tap again.
								if (pd != null) {
									pd.dismiss();
								}
								locationManager.removeUpdates(this);
								e.printStackTrace();

							}

						}

					};
			// A minimum time and distance of 0 ask for the earliest possible update.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, directionListener);
		}
		else
		{
			showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
		}

	}

	/**
	 * Opens the document of a tapped row. It reads the path, external flag and name from the row's
	 * hidden views, records the path on the container activity, and hands the local file to
	 * NetworkCheck.displayDoc, which decides what to do with it.
	 */
	public void onDocumentClicked(View view) throws IOException {

		edo_path = (TextView) view.findViewById(R.id.edo_path);
		
		TextView isExternalVal = (TextView) view.findViewById(R.id.isExternal);
		// parseBoolean gives true only for "true" (ignoring case), so a missing or empty value
		// counts as not external.
		Boolean isExternal = Boolean.parseBoolean(isExternalVal.getText().toString());

		TextView doc_name_textview = (TextView) view.findViewById(R.id.doc_name_textview);
		String name = doc_name_textview.getText().toString();

		File file = new File(Environment.getExternalStorageDirectory() + "/" + edo_path.getText().toString());
		// The shared document path is set before displayDoc runs.
		MainFragmentsContainerActivity.mActivity.setDocumentpath(edo_path.getText().toString());
		networkCheck.displayDoc(getActivity(), file, edo_path.getText().toString(), isExternal, view,mainFragmentActivity);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1: {
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

						getCalled();

					}

					else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
						//permission denied.
					}

				}
				break;
			}
			case 3: {
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
							grantResults[1] == PackageManager.PERMISSION_GRANTED) {

						addORRemoveEventFromCalendar();

					}

					else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
						//permission denied.
					}

				}
				break;
			}
			case 4: {
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
							grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						try {

							// docview is the row saved by the click that requested the
							// permissions.
							onDocumentClicked(docview);
						} catch (IOException e) {
							e.printStackTrace();
						}

					}

					else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
						//permission denied.
					}

				}
				break;
			}
			case 5: {
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
							grantResults[1] == PackageManager.PERMISSION_GRANTED) {


						getDirection();

					}
					else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
						//permission denied.
					}

				}
				break;
			}
		}

	}

	
	
	
	@Override
	public void onDestroyView() {
		if (directionLocationManager != null && directionListener != null) {
			directionLocationManager.removeUpdates(directionListener);
			directionListener = null;
		}
		if (directionProgressDialog != null && directionProgressDialog.isShowing()) {
			directionProgressDialog.dismiss();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (phoneCallListener != null && getActivity() != null) {
			TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
			phoneCallListener = null;
		}
		
		if(ApplicationSettingClass.doctask!=null)
		{
			ApplicationSettingClass.doctask.cancel(true);
			ApplicationSettingClass.doctask = null;
		}
		
	}
	


	/**
	 * Puts an event image into the given ImageView. null, "" and "null" show the placeholder;
	 * otherwise the file is decoded from the files directory after path conversion by
	 * buildImagePathforSlash. A decode that returns null, or any exception, also falls back to the
	 * placeholder. Each bitmap shown is first resized by NetworkCheck.getImageBitmap for the
	 * screen metrics.
	 */
	private void setImageToEvent(String eventimage,
			ImageView bannerimageview) {
		Activity activitycontext = getActivity();
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Bitmap bitmap = null;
		BitmapDrawable bitmapDrawable;
		Bitmap orignalBitmap;
		try {

			if (eventimage == null || eventimage.equals("")|| eventimage.equals("null")) {
				bitmapDrawable = (BitmapDrawable) activitycontext.getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
				orignalBitmap = bitmapDrawable.getBitmap();
				if (orignalBitmap != null) {
					Bitmap compressedbitmap = NetworkCheck.getImageBitmap(orignalBitmap, metrics);
					bannerimageview.setImageBitmap(compressedbitmap);
				}
			} else {

				File fl1 = new File(activitycontext.getApplicationContext().getFilesDir().toString().toString(), "/"
						+ NetworkCheck.buildImagePathforSlash("\\", eventimage));

				bitmap = BitmapFactory.decodeFile(fl1.getAbsolutePath());
				
				if (bitmap != null) {

					Bitmap compressedbitmap = NetworkCheck.getImageBitmap(bitmap, metrics);

					bannerimageview.setImageBitmap(compressedbitmap);

				} else {
					bitmapDrawable = (BitmapDrawable) activitycontext.getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
					orignalBitmap = bitmapDrawable.getBitmap();
					if (orignalBitmap != null) {

						Bitmap compressedbitmap = NetworkCheck.getImageBitmap(orignalBitmap, metrics);
						bannerimageview.setImageBitmap(compressedbitmap);
					}

				}

			}

		} catch (Exception ex) {
			bitmapDrawable = (BitmapDrawable) activitycontext.getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
			orignalBitmap = bitmapDrawable.getBitmap();
			if (orignalBitmap != null) {

				Bitmap compressedbitmap = NetworkCheck.getImageBitmap(orignalBitmap, metrics);
				bannerimageview.setImageBitmap(compressedbitmap);
			}
		}

	}
	
	
	 /**
	  * List adapter for the call dialog. The item that matches sortByValue is drawn in #333333 and
	  * the others in #999999.
	  */
	 @SuppressWarnings("deprecation")
	    class SpinnerAdapter extends ArrayAdapter<String> {
	    	
	    	List<String> objects =null;
			 public SpinnerAdapter(Context context, int resource,
					List<String> objects) {
				super(context, resource, objects);
				
				this.objects = objects;
			}
	    	 @Override
	          public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
	           return getCustomView(position, cnvtView, prnt);
	          }
	    	 
	          @Override
	          public View getView(int pos, View cnvtView, ViewGroup prnt) {
	           View simpleSpin=getCustomView(pos, cnvtView, prnt);
	           
	           ((TextView)simpleSpin.findViewById(R.id.txt_category)).setTextColor(Color.parseColor("#999999"));
	          
	           return simpleSpin;
	          }
	          /**
	           * Reuses a recycled row through its ViewHolder tag and inflates a new one only when
	           * cnvtView is null.
	           */
	          public View getCustomView(int position, View cnvtView, ViewGroup prnt) {
	        	  
	        	  ViewHolder viewHolder = null;
	        		if(cnvtView==null)
	        		{
	        		LayoutInflater inflater = getActivity().getLayoutInflater();	        	  
	        		
	        		 cnvtView = inflater.inflate(R.layout.att_sortby_catagory_items, prnt, false);
	        		 viewHolder= new ViewHolder();
	        		 viewHolder.txt_category = (TextView)cnvtView.findViewById(R.id.txt_category);
	        		
	        			cnvtView.setTag(viewHolder);
	        		}
	        		else
	        			
	        		{
	        			viewHolder = (ViewHolder) cnvtView.getTag();
	        		}
	        	 
	        		if(sortByValue.equals(objects.get(position)))
	        		{
	        		viewHolder.txt_category.setTextColor(Color.parseColor("#333333"));
	        		}
	        		else
	        		{
	        			viewHolder.txt_category.setTextColor(Color.parseColor("#999999"));
	        		}
	        		viewHolder.txt_category.setText(objects.get(position));
	        		
	        		
	        		return cnvtView;
	          }
	          class ViewHolder
	          {
	        	  TextView txt_category;
	          }
	    }

	
	
	/**
	 * Shows a list dialog with Call and Cancel. Picking Call checks CALL_PHONE on API 23+ and
	 * either calls at once or requests code 1, and the dialog is dismissed after either choice.
	 */
	public void telButtonEvent(){
    	final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	try {
			
    		dialog.getWindow().setBackgroundDrawableResource(
            		android.R.color.transparent);
    	}
    	catch (Exception e) {
			e.printStackTrace();
		}
    	
    	
    	 dialog.setContentView(R.layout.layout_call_item);
         dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
         dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	
        
         ListView actionList = (ListView) dialog.findViewById(R.id.lvActionPopup);
         
         dialog.setCancelable(true);
         dialog.show();
         
         final ArrayList<String> categoryList =new ArrayList<String>();
         categoryList.add("Call");
         categoryList.add("Cancel");
       
         actionList.setAdapter(new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, categoryList));
         
         
         actionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                 try{
         		
                     // The pick is stored in sortByValue, which SpinnerAdapter uses for its
                     // highlight.
                     sortByValue=categoryList.get(position).toString();
                     if(sortByValue.equals("Cancel"))
                     {
                    	 dialog.dismiss();
                     }
                     else if(sortByValue.equals("Call"))
                     {
                    	 if (Build.VERSION.SDK_INT >= 23)
                   {
                       int writingPermission = ContextCompat.checkSelfPermission(getActivity(),
                               Manifest.permission.CALL_PHONE);
                      
                       if (writingPermission == PackageManager.PERMISSION_GRANTED) {

                       	getCalled();
                       } else {
                       	requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                       }
                   }
                   else
                   {
                   	getCalled();
                   }
                     }
                  
                
         	}catch (Exception e) {
         		e.printStackTrace();
         	}
                 dialog.dismiss();
            }
        });
	}
	
	/**
	 * Tracks call state: going off-hook sets isPhoneCalling, and the next idle state clears it,
	 * marking the end of that call.
	 */
	private class PhoneCallListener extends PhoneStateListener {
		 
		private boolean isPhoneCalling = false;
 
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
 
		if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
 
		// phone is active.
		isPhoneCalling = true;
		}
		
		if (state == TelephonyManager.CALL_STATE_IDLE) {
 
		// run when call is terminated.
		if (isPhoneCalling) {
 
		isPhoneCalling = false;
		}
		
	}
}
}
	

/**
 * Registers a new call-state listener, replacing and unregistering any earlier one, then dials
 * PhoneNumber with ACTION_CALL. An empty number shows a message instead, and a failed launch shows
 * an error.
 */
private void getCalled()
{
	PhoneCallListener phoneListener = new PhoneCallListener();
	TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
	if (phoneCallListener != null) {
		telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
	}
	phoneCallListener = phoneListener;
	  telephonyManager.listen(phoneListener,	
			PhoneStateListener.LISTEN_CALL_STATE);
	  if(!PhoneNumber.equals("")&&!PhoneNumber.equals(null))
	  {
			try
			{
			Intent dialintent = new Intent(
			Intent.ACTION_CALL);
			dialintent.setData(Uri.parse("tel:"
			+ PhoneNumber));
			startActivity(dialintent);
			}catch (Exception e) {
				showMessage("Unable to call.");
			}
	  }
	  else
		  showMessage("Check Phone Number.");
	
	
}
    /**
     * Opens a chooser for a plain-text ACTION_SEND addressed to the location's email. The literal
     * "null" and "" are rejected with a message.
     */
    public void mailButtonEvent(){

		if(ELO_Email.equals("null")||ELO_Email.equals(""))
		{
			showMessage("Invalid email id.");
		}
		else
		{
try
{
	Intent email = new Intent(
	android.content.Intent.ACTION_SEND);

	email = new Intent(
	android.content.Intent.ACTION_SEND);
	email.setType("text/plain");
	email.putExtra(android.content.Intent.EXTRA_EMAIL,
	new String[] { ELO_Email});
	// The chooser lets the user pick an app even when several can send the message.
	startActivity(Intent.createChooser(
	email, ""));

}catch (Exception e) {
	showMessage("Error in sending mail.");
}
		}	
}

    /**
     * Opens the event website inside the app through WebViewActivity, pushed as a fragment. It
     * needs a network connection and a value accepted by nullCheck; the "EventWeb" and "Name"
     * arguments go along with the URL.
     */
    public void webButtonEvent() {
    	
    	if (NetworkCheck.checkNetworkConnection(getActivity())){

    		if(NetworkCheck.nullCheck(WebUrl))
            {
            	WebViewActivity wva = new WebViewActivity();
                Bundle bundle=new Bundle();
                bundle.putString("url",WebUrl);
                bundle.putString("EventWeb","1");
                bundle.putString("Name", "Website");
                wva.setArguments(bundle);
                mainFragmentActivity.pushFragments(wva, true, true,false);
            }
        }else {
            showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));

        }
}
    
    /**
     * Pauses every web view that has been created; views that were never assigned are skipped.
     */
    public void pauseWebview(){
    	
    	if(cev_html_txt!=null)
    	{
    		cev_html_txt.onPause();
    	}
    	
    	if(invitation_txt!=null){
    		
    		invitation_txt.onPause();
    	}
        if(label_txt!=null){
    		
    		label_txt.onPause();
    	}
      if(Additional_Info_Summery_Textview!=null)
      {
    	  
    	  Additional_Info_Summery_Textview.onPause();
      }
      
      if(Additional_Info_DetailInfo_Textview!=null)
      {
    	  
    	  Additional_Info_DetailInfo_Textview.onPause();
      }
      
      if(Additional_Info_Notes_Textview!=null)
      {
    	  
    	  Additional_Info_Notes_Textview.onPause();
      }
    }
    /**
     * Counterpart of pauseWebview, called from onResume, with the same null checks.
     */
    public void resumeWebview(){
    	
    	if(cev_html_txt!=null)
    	{
    		cev_html_txt.onResume();
    	}
    	
    	if(invitation_txt!=null){
    		
    		invitation_txt.onResume();
    	}
        if(label_txt!=null){
    		
    		label_txt.onResume();
    	}
      if(Additional_Info_Summery_Textview!=null)
      {
    	  
    	  Additional_Info_Summery_Textview.onResume();
      }
      
      if(Additional_Info_DetailInfo_Textview!=null)
      {
    	  
    	  Additional_Info_DetailInfo_Textview.onResume();
      }
      
      if(Additional_Info_Notes_Textview!=null)
      {
    	  
    	  Additional_Info_Notes_Textview.onResume();
      }
    }
    
    
    @Override
    public void onPause() {
    	
    	pauseWebview();
    	super.onPause();
    	
    }
	
	
	/**
	 * Click handler for the calendar row. On API 23+ it opens the calendar dialog only when both
	 * calendar permissions are granted, and otherwise requests them with code 3.
	 */
	class OnButtonClickListener implements View.OnClickListener 
    {

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.layout_cal)
			{
				if (Build.VERSION.SDK_INT >= 23)
	           {
	                int readPermission = ContextCompat.checkSelfPermission(getActivity(),
	                        Manifest.permission.READ_CALENDAR);
	                int writingPermission = ContextCompat.checkSelfPermission(getActivity(),
	                        Manifest.permission.WRITE_CALENDAR);

	                if (readPermission == PackageManager.PERMISSION_GRANTED
	                        && writingPermission == PackageManager.PERMISSION_GRANTED) {

	                    addORRemoveEventFromCalendar();
	                } else {
	                    requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 3);
	                }
	            }
	            else
	            {

	                addORRemoveEventFromCalendar();
	            }
			
			}
		}
    }





}
