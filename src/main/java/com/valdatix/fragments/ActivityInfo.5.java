package com.valdatix.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;

/**
 * Fragment that records an activity in the Activity_Favorite table and can mirror it as an event
 * in the device calendar.
 */
@SuppressWarnings("deprecation")
public class ActivityInfo  extends BaseFragment 
{
	View activityInfoView;
	ApplicationResource AppResource = null;
	/**
	 * ActivityLocation_ starts as "" rather than null so the calendar description never gets the
	 * text "null" appended.
	 */
	private String Eventkey = null, SubjectName = null, ActivityKey=null, ActivityEndTime_=null, ActivityDate_= null, ActivityStartTime_=null,  ActivityLocation_ = "", PresenterNameToAddInFavrite = null;
	/**
	 * Zero means no reminder: HAS_ALARM is left unset and no reminder row is written.
	 */
	int MinutesReminder = 0;
	
	// Add Image Path of ACTIVITY_INFO
	String ImagePath = "", StartDateTimeUTC, EndDateTimeUTC;
	/**
	 * Both image flags are stored as the strings "true" or "false", not as booleans.
	 */
	String DefaultImageFlag = "false";
	String ImageFalg = "false";
	
	CountlyAnalyticsSingleton countlyAnalytics=null;
	String Countly_EAC_Date=null;
	MenuNameValueSingleton menuobject=null;

	// ReminderAfterAccept - Event favourite list
	@SuppressLint("NewApi")
	@TargetApi(14)
	public void ReminderAfterAccept(View v, boolean syncSchedule)
	{

		// Analytics runs in its own try so a reporting failure cannot stop the favorite from being
		// saved. If a row already exists for this activity and event, its calendar event id is
		// cleared; otherwise a new row is written, and a calendar event too when syncSchedule is
		// true.
		try
		{
			countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"),getResources().getString(R.string.action_mark_fav), SubjectName, ActivityKey, Countly_EAC_Date);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		// Add / Create Event into Android Calendar 
		try
		{
		 Calendar calendar = Calendar.getInstance();
		 TimeZone local = calendar.getTimeZone();
		 // getRawOffset excludes daylight saving, which is why the hour is bumped when the date
		 // falls in DST. For example, in UTC-5, "2018-01-10 14:00:00" reads back as 09:00, and in
		 // summer it reads back as 10:00 after the bump, so the UTC string becomes local wall
		 // time.
		 int timezoneOffset = local.getRawOffset();
		 
		 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 dateFormat.setTimeZone(local);
		 // A string that does not match the pattern throws ParseException. The outer catch then
		 // skips both the calendar work and the database work.
		 Date date = dateFormat.parse(this.StartDateTimeUTC);
		 Date dateTimeLocal = new Date(date.getTime() + timezoneOffset);
		 calendar.setTime(dateTimeLocal);
		 int year   = calendar.get(Calendar.YEAR);
		 int month  = calendar.get(Calendar.MONTH);
		 int day    = calendar.get(Calendar.DAY_OF_MONTH);
		 int hour   = calendar.get(Calendar.HOUR_OF_DAY);
		 
		 if(local.inDaylightTime(dateTimeLocal))
		 {
			 // Hour 23 becomes 24 here. The lenient Calendar rolls that over to 00:00 on the next
			 // day.
			 hour++;
		 }
		 
		 int minute = calendar.get(Calendar.MINUTE);
		 Calendar startcal = null;
	     startcal = Calendar.getInstance();
	     // set() leaves seconds and milliseconds at the current time, so startMillis carries those
	     // too.
	     startcal.set(year, month, day, hour, minute);
	     
	     calendar = Calendar.getInstance();
		 local = calendar.getTimeZone();
		 timezoneOffset = local.getRawOffset();
		 
		 date = dateFormat.parse(this.EndDateTimeUTC);
		 calendar = Calendar.getInstance();
		 dateTimeLocal = new Date(date.getTime() + timezoneOffset);
		 calendar.setTime(dateTimeLocal);
		 year   = calendar.get(Calendar.YEAR);
		 month  = calendar.get(Calendar.MONTH);
		 day    = calendar.get(Calendar.DAY_OF_MONTH);
		 hour   = calendar.get(Calendar.HOUR_OF_DAY);
		 
		 if(local.inDaylightTime(dateTimeLocal))
		 {
			 hour++;
		 }
		 
		 minute = calendar.get(Calendar.MINUTE);
		 Calendar endcal = null;
	     endcal = Calendar.getInstance();
	     endcal.set(year, month, day, hour, minute);

		 long startMillis = startcal.getTimeInMillis();
		 long endMillis   = endcal.getTimeInMillis();
		 // A missing start or end time falls back to a default taken from ActivityDate_, in place
		 // of the parsed UTC value.
		 if(ActivityStartTime_ == null || ActivityStartTime_.length() == 0)
		 {
			 startMillis = getDefaultStartEndTime(true, ActivityDate_);
		 }	  
		 if(ActivityEndTime_ == null || ActivityEndTime_.length() == 0)
		 {
			 endMillis = getDefaultStartEndTime(false, ActivityDate_);
		 }
		 
		String eve_id = null;
	    
	    SQLiteDatabase dbSqliteObject = DatabaseManager.getInstance()
				.openDatabase();
	    Cursor cursor = dbSqliteObject.query("Activity_Favorite", new String[] { "Activity_EventId" }, "Activity_Key = ? and Event_Key = ?",  new String[] { ActivityKey, Eventkey }, null, null, null);
	    // moveToFirst returns false on an empty result, so the count check guards the read.
	    cursor.moveToFirst();
	    if(cursor.getCount() > 0)
	    {
	    	eve_id = cursor.getString(0);
	    }

	    
		 // Any existing row takes this branch, including one whose id was reset to "0". That makes
		 // the method a toggle.
		 if(eve_id != null)
		 {
			 // Already a favorite: drop the calendar event and clear the stored event id
			 if(syncSchedule)
			 {
				 if(Build.VERSION.SDK_INT < 14)
				 {
					 // A non-numeric stored id throws NumberFormatException here, and the outer
					 // catch then skips everything after it.
					 Uri deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(cursor.getString(0)));
					 getActivity().getContentResolver().delete(deleteUri, null, null);
				 }
				 else
				 {
					 Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
					 getActivity().getContentResolver().delete(deleteUri, null, null);
				 }
			 }
			 ContentValues values = new ContentValues();
			 // "0" marks a favorite with no linked calendar event. The same value is written below
			 // when syncSchedule is false.
			 values.put("Activity_EventId","0");
			 dbSqliteObject.update("Activity_Favorite",values, "Activity_Key = ? and Event_Key = ?", new String[]{ ActivityKey, Eventkey });
			 
			 // The server sync runs only for a registered client with a connection. Otherwise the
			 // change stays local.
			 if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
			 {
				 if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
				 {
					 syncSchedule(false);
				 }	
			 }
			 
			 String messagetoshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " +menuobject.getMenuName("MyCalender", "My Schedule"));
			 // The configured message may hold a {MENU_NAME} placeholder, which is filled with the
			 // schedule menu name.
			 showMessage(getActivity(),messagetoshow.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
			 
			 ImageView iv = (ImageView)activityInfoView.findViewById(R.id.addto_schedule_Image);
			 iv.setImageResource(R.drawable.blue_calendar_added);
			 
			 if(cursor != null)
			 {
				 cursor.close();
				 cursor = null;
			 }
		 }
		 else
		 {
			 TextView tv_ = (TextView)activityInfoView.findViewById(R.id.Eac_Activity_name);
			 
			 if(syncSchedule)
			 {
				 // On SDK 7 and below no event is inserted, so eve_id stays null and null is
				 // stored as the event id.
				 if(Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) // Before Ice Cream Sandwich
				 {
					 String CalID = "1";
					 ContentValues myEvent = new ContentValues();
					 myEvent.put("calendar_id", Integer.parseInt(CalID));
					 myEvent.put("title", tv_.getText().toString());
					 myEvent.put("description", tv_.getText().toString());
					 myEvent.put("eventLocation", ActivityLocation_);
					 myEvent.put("dtstart",startMillis);
					 myEvent.put("dtend",endMillis);
					 myEvent.put("allDay", 1);
					 myEvent.put("eventStatus", 1);
					 myEvent.put("visibility", 1);
					 if(MinutesReminder != 0)
					 {
						 myEvent.put("hasAlarm", 1);
					 }
					 myEvent.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
				     Uri EVENTS_CALENDER = Uri.parse(returnCalenderEventUri());
					 
				     Uri newEvent = getActivity().getContentResolver().insert(EVENTS_CALENDER, myEvent);
					 // The last path segment of the returned URI is the new event's row id. A null
					 // URI throws, and the favorite row is then never written.
					 eve_id = newEvent.getLastPathSegment();
				 }
				 else if( Build.VERSION.SDK_INT >= 14 ) // Ice Cream Sandwich and later
				 {
					 TimeZone timeZone = TimeZone.getTimeZone("UTC");
					 ContentResolver cr = getActivity().getContentResolver();
					 ContentValues values_ = new ContentValues();
					 values_.put( Events.DTSTART, startMillis); // long (start date)
					 values_.put( Events.DTEND, endMillis); // long (end date)
					 values_.put( Events.TITLE, tv_.getText().toString()); // String
					 values_.put( Events.DESCRIPTION, tv_.getText().toString() + " " + ActivityLocation_ + " " + tv_.getText().toString()); // String

					 values_.put( Events.CALENDAR_ID, 1 ); // long (1)
					 values_.put( Events.EVENT_TIMEZONE, timeZone.getDisplayName() ); // String
					 
					 if(MinutesReminder != 0)
					 {
						 values_.put(Events.HAS_ALARM, 1);
					 }
					 Uri uri = cr.insert(Events.CONTENT_URI, values_); // provider
					 eve_id = uri.getLastPathSegment();
				 }
			 }
		
			 // The reminder needs the event id from the insert above, so it must come after it.
			 if(syncSchedule && MinutesReminder != 0)
			 {
				Uri rem_URL = null;
				
				if(Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) // Before Ice Cream Sandwich
				 {
					rem_URL = Uri.parse(returnCalenderEventUri() + "reminders");
				 }
				 else
				 {
					 // This query parameter marks the reminder insert as a sync adapter call.
					 rem_URL = Reminders.CONTENT_URI.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
				 }
				
				 ContentValues reminders= new ContentValues();
					reminders.put("event_id", eve_id); 
					reminders.put("method", 1);
					reminders.put("minutes", MinutesReminder);
					ArrayList<ContentValues> values_ = new ArrayList<ContentValues>();
					values_.add(reminders);
					
				 // Reminder failures are caught here so the favorite row below is still saved.
				 try
				 {
					getActivity().getContentResolver().bulkInsert(rem_URL, values_.toArray(new ContentValues[values_.size()]));
				 }
				 catch (Exception e)
				 {
					e.printStackTrace();
				 }
			 }
				ContentValues val=new ContentValues();
				val.put("Activity_Key",ActivityKey);
				val.put("Activity_Name",tv_.getText().toString());
				if(ActivityDate_ != null)
					val.put("Activity_Date",ActivityDate_);
				
					if(ActivityLocation_ != null)
					val.put("Location",ActivityLocation_);
					
					if(ActivityStartTime_ != null && ActivityStartTime_.length() > 0)
					{
						val.put("Activity_Stime",ActivityStartTime_);
					}
					else
					{
						// These default times match the whole-day span used when the activity has
						// no times.
						val.put("Activity_Stime","12:00 AM");
					}
					if(ActivityEndTime_ != null && ActivityEndTime_.length() > 0)
					{
						val.put("Activity_Etime",ActivityEndTime_);
					}
					else
					{
						val.put("Activity_Etime","11:59 PM");
					}
				if(syncSchedule)
				 {
					val.put("Activity_EventId",eve_id);
				 }
				else
				{
					val.put("Activity_EventId","0");
				}
				
				val.put("Event_Key",Eventkey);
				val.put("Activity_imagepath",ImagePath);
				val.put("ImageFlag",ImageFalg);// true or false
				val.put("Default_ImageFlag",DefaultImageFlag);
				// true or false
				val.put("Activity_Sync_Flag","1");
				val.put("Activity_Is_Deleted_","0");
			
				try {
				val.put("Favorited_Type", "AF"); }
				catch (Exception ex) { ex.printStackTrace(); } 
				 if(PresenterNameToAddInFavrite!=null) {   
					 val.put("A_PresenterName",PresenterNameToAddInFavrite);
				 }else { 
					 val.put("A_PresenterName","");
				 }
				long Reagax=0;
				try{
					// Deleting first keeps a single row per Activity_Key and Event_Key pair. A
					// failed delete is ignored, and the insert still runs.
					dbSqliteObject.delete("Activity_Favorite", "Activity_Key = ? and Event_Key = ?",  new String[] { ActivityKey, Eventkey });	
				}catch(Exception ex){}
				// insert returns -1 on failure, so the success check gates both the sync and the
				// UI update.
				Reagax =dbSqliteObject.insert("Activity_Favorite", null, val);
				if(Reagax > 0)
				{
					if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
					{
						if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
						{
							syncSchedule(false);
						}	
					}
					
					String messagetoshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " +menuobject.getMenuName("MyCalender", "My Schedule"));
					showMessage(getActivity(),messagetoshow.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
					
					 ImageView iv = (ImageView)activityInfoView.findViewById(R.id.addto_schedule_Image);
					 iv.setImageResource(R.drawable.blue_calendar_added);
				}
		 }
			
		 
		}
		catch(Exception e)
		{		
			e.printStackTrace();
		}
		finally
		{
			// This runs even after an exception, so the openDatabase above is always paired with a
			// close.
			DatabaseManager.getInstance().closeDatabase();

		}
	}
	
	// ReminderAfterAcceptUpdate - Event favourite list
	@SuppressLint("NewApi")
	@TargetApi(14)
		public void ReminderAfterAcceptUpdate(View v)
			{
		// Variant that always touches the calendar, with no syncSchedule switch. If a row exists,
		// its event is deleted; otherwise an event and a favorite row are created. Empty start or
		// end times get no default here.
		try
		{
			countlyAnalytics.sendEventData(menuobject.getMenuName("ActivityTypeList", "Sessions"),getResources().getString(R.string.action_mark_fav), SubjectName, ActivityKey, Countly_EAC_Date);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		// Add / Create Event into Android Calendar 
		try
		{
		 int deletedrows=0;
		 long startMillis=0,endMillis =0;
		 Calendar calendar = Calendar.getInstance();
		 TimeZone local = calendar.getTimeZone();
		 
		 int timezoneOffset = local.getRawOffset();
		 
		 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    
		 dateFormat.setTimeZone(local);
		 Date date = dateFormat.parse(this.StartDateTimeUTC);
		 Date dateTimeLocal = new Date(date.getTime() + timezoneOffset);
		 calendar.setTime(dateTimeLocal);
		 
		 int year   = calendar.get(Calendar.YEAR);
		 int month  = calendar.get(Calendar.MONTH);
		 int day    = calendar.get(Calendar.DAY_OF_MONTH);
		 int hour   = calendar.get(Calendar.HOUR_OF_DAY);
		 
		 if(local.inDaylightTime(dateTimeLocal))
		 {
			 hour++;
		 }
		 
		 int minute = calendar.get(Calendar.MINUTE);
		 Calendar startcal = null;
	     startcal = Calendar.getInstance();
	     startcal.set(year, month, day, hour, minute);
	     // startMillis is taken as soon as the start is built. It is 0 only if parsing throws, and
	     // then nothing below runs.
	     startMillis = startcal.getTimeInMillis();
	     
	     calendar = Calendar.getInstance();
		 local = calendar.getTimeZone();
		 timezoneOffset = local.getRawOffset();
		 
		 date = dateFormat.parse(this.EndDateTimeUTC);
		 calendar = Calendar.getInstance();
		 dateTimeLocal = new Date(date.getTime() + timezoneOffset);
		 calendar.setTime(dateTimeLocal);
		 year   = calendar.get(Calendar.YEAR);
		 month  = calendar.get(Calendar.MONTH);
		 day    = calendar.get(Calendar.DAY_OF_MONTH);
		 hour   = calendar.get(Calendar.HOUR_OF_DAY);
		 
		 if(local.inDaylightTime(dateTimeLocal))
		 {
			 hour++;
		 }
		 
		 minute = calendar.get(Calendar.MINUTE);
		 Calendar endcal = null;
	     endcal = Calendar.getInstance();
	     endcal.set(year, month, day, hour, minute);
	    
		 endMillis   = endcal.getTimeInMillis();	  
		   
			 
	    String eve_id = null;
	   
	    SQLiteDatabase dbSqliteObject = DatabaseManager.getInstance()
				.openDatabase();
	    Cursor cursor = dbSqliteObject.query("Activity_Favorite", new String[] { "Activity_EventId" }, "Activity_Key = ? and Event_Key = ?", new String[] { ActivityKey, Eventkey }, null, null, null);
	    cursor.moveToFirst();
	    if(cursor.getCount() > 0)
	    {
	    	eve_id = cursor.getString(0);
	    }
	
	 
		 if(eve_id != null)
		 {
			 if(Build.VERSION.SDK_INT < 14)
			 {
				 Uri deleteUri = ContentUris.withAppendedId(Uri.parse(returnCalenderEventUri()), Long.parseLong(cursor.getString(0)));
				 deletedrows = getActivity().getContentResolver().delete(deleteUri, null, null);
			 }
			 else
			 {
				 Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(cursor.getString(0)));
				 deletedrows = getActivity().getContentResolver().delete(deleteUri, null, null);
			 }
		 
		 // The stored id is reset only when the provider really removed an event, so a failed
		 // delete leaves the row unchanged.
		 if(deletedrows > 0)
		 {
			 ContentValues values = new ContentValues();
			 values.put("Activity_EventId","0");
			 dbSqliteObject.update("Activity_Favorite",values, "Activity_Key = ? and Event_Key = ?", new String[]{ ActivityKey, Eventkey });
		 }
		 

			if(cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		 }		
	else 
	{
		
		 TextView tv_ = (TextView)activityInfoView.findViewById(R.id.Eac_Activity_name);
		  
		 //Code start for creating event in calendar
		 if(Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) // Before Ice Cream Sandwich
		 {
			 String CalID = "1";
			 ContentValues myEvent = new ContentValues();
			 myEvent.put("calendar_id", Integer.parseInt(CalID));
			 myEvent.put("title", tv_.getText().toString());
			 myEvent.put("description", tv_.getText().toString());
			 myEvent.put("eventLocation", ActivityLocation_);
			 myEvent.put("dtstart",startMillis);
			 myEvent.put("dtend",endMillis);
			 myEvent.put("allDay", 1);
			 myEvent.put("eventStatus", 1);
			 
			 myEvent.put("visibility", 1);
			 
			 if(MinutesReminder != 0)
			 {
				 myEvent.put("hasAlarm", 1);
			 }
			  
			 
			 myEvent.put("eventTimezone", TimeZone.getTimeZone("UTC").getDisplayName());
		     
			 Uri EVENTS_CALENDER = Uri.parse(returnCalenderEventUri());
			 
			 Uri newEvent = getActivity().getContentResolver().insert(EVENTS_CALENDER, myEvent);
			 eve_id = newEvent.getLastPathSegment();
		 }
		 else if( Build.VERSION.SDK_INT >= 14 ) // Ice Cream Sandwich and later
		 {
			 
			 TimeZone timeZone = TimeZone.getTimeZone("UTC");
					
			 ContentResolver cr = getActivity().getContentResolver();
			 ContentValues values_ = new ContentValues();
			 values_.put( Events.DTSTART, startMillis); // long (start date)
			 values_.put( Events.DTEND, endMillis); // long (end date)
			 values_.put( Events.TITLE, tv_.getText().toString()); // String
			 values_.put( Events.DESCRIPTION, tv_.getText().toString() + " " + ActivityLocation_ + " " + tv_.getText().toString()); // String

			 
			 values_.put( Events.CALENDAR_ID, 1 ); // long (1)
			 values_.put( Events.EVENT_TIMEZONE, timeZone.getDisplayName() ); // String
			 
			 
			 if(MinutesReminder != 0)
			 {
				 values_.put(Events.HAS_ALARM, 1);
			 }
			 Uri uri = cr.insert(Events.CONTENT_URI, values_); // provider
			 eve_id = uri.getLastPathSegment();
		
		 }
			 
			 
			 // On SDK 7 and below eve_id stays null, so no favorite row is inserted at all.
			 if(eve_id != null)
			 {
				 // Reminder values are built here but not written to the calendar
				 if(MinutesReminder != 0)
				 {
					 Uri rem_URL = null;
					 if(Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) // Before Ice Cream Sandwich
					 {
						 rem_URL = Uri.parse(returnCalenderEventUri() + "reminders");
					 }
					 else 
					 {
						 rem_URL = Reminders.CONTENT_URI;
					 } 
						
						ContentValues reminders= new ContentValues();
					reminders.put("event_id", eve_id);
					reminders.put("method", 1);	
					reminders.put("minutes", MinutesReminder);
					
					
				}
				ContentValues val=new ContentValues();
				val.put("Activity_Key",ActivityKey);
				val.put("Activity_Name",tv_.getText().toString());
				
				if(ActivityDate_ != null)
				val.put("Activity_Date",ActivityDate_);
				
				if(ActivityLocation_ != null)
				val.put("Location",ActivityLocation_);
				
				if(ActivityStartTime_ != null && ActivityStartTime_.length() > 0)
				{
					val.put("Activity_Stime",ActivityStartTime_);
				}
				else
				{
					val.put("Activity_Stime","12:00 AM");
				}
				if(ActivityEndTime_ != null && ActivityEndTime_.length() > 0)
				{
					val.put("Activity_Etime",ActivityEndTime_);
				}
				else
				{
					val.put("Activity_Etime","11:59 PM");
				}
				 
				val.put("Activity_EventId",eve_id);
				val.put("Event_Key",Eventkey);
				
				
				val.put("Activity_imagepath",ImagePath);
				val.put("ImageFlag",ImageFalg);
				val.put("Default_ImageFlag",DefaultImageFlag);
				
				val.put("Activity_Sync_Flag","1");
				
				val.put("Activity_Is_Deleted_","0");
				
				try
				{
				val.put("Favorited_Type","AF"); 
				} catch(Exception ex){ex.printStackTrace();}
				
				// Presenter name for MultiPresenter
				if(PresenterNameToAddInFavrite!=null)
				{
					val.put("A_PresenterName",PresenterNameToAddInFavrite);
				}
				else
				{
					val.put("A_PresenterName","");
				}
				
				// There is no delete before this insert. It runs only when no row was found for
				// this key pair.
				long Reagax=dbSqliteObject.insert("Activity_Favorite", null, val);
				if(Reagax > 0)
				{
					if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey))
					{
						if(NetworkCheck.checkNetworkConnectionWithWifi(getActivity()))
						{
							syncSchedule(false);
						}	
					}
			
					String messagetoshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " +menuobject.getMenuName("MyCalender", "My Schedule"));
					showMessage(getActivity(),messagetoshow.replace("{MENU_NAME}",menuobject.getMenuName("MyCalender", "My Schedule")));
					
					 ImageView iv = (ImageView)activityInfoView.findViewById(R.id.addto_schedule_Image);
					 iv.setImageResource(R.drawable.blue_calendar_added);
					
				}
			 }
			}
		}
		catch(Exception e)
		{		
		}
	}
}
