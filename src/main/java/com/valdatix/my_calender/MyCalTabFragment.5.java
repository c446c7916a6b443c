package com.valdatix.my_calender;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.android.calendarview.DateTimeInterpreter;
import com.android.calendarview.WeekView;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.DateAndSessionList;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MyCalTabFragment extends BaseFragment  {

	long cursValue;
	String EventId = null;
	String tempSessionStartMin;
	String tempActLocation;
	String tempSessionName;
	long tempStartMillis;
	long tempEndMillis;
	String activityKetTextViewValue;
		
	public void onProfileButtonClick() {
		try {
			// eventTimezone gets the UTC zone's display name. dtstart and dtend are taken as epoch
			// milliseconds.
			String currentTimezone = TimeZone.getTimeZone("UTC").getDisplayName();
			ContentResolver cr = getActivity().getContentResolver();
			ContentValues values = new ContentValues();
			values.put("dtstart", tempStartMillis);
			values.put("dtend", tempEndMillis);
			values.put("title", tempSessionName);
			// Start, location and name are joined with single spaces, e.g. "9:00", "Room 2",
			// "Opening" gives "9:00 Room 2 Opening". A null part appears as "null".
			values.put("description", tempSessionStartMin + " "
					+ tempActLocation + " " + tempSessionName);
			// Events always go to the calendar whose id is 1.
			values.put("calendar_id", 1);
			values.put("eventTimezone", currentTimezone);
			Uri uri = Events.CONTENT_URI;
			// Insert only when both calendar permissions are held. Otherwise no phone event is
			// created here.
			if ((ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.READ_CALENDAR)) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.WRITE_CALENDAR)) == PackageManager.PERMISSION_GRANTED) {
				uri = cr.insert(uri, values);
				// The last path segment of the returned URI is the provider's event id. It is
				// stored on the favorite row to link it to the phone event.
				EventId = uri.getLastPathSegment();
				
			}
			// The Agenda_Favorite row is updated only when an event id is known. The message
			// appears only if a row with this Agenda_Key matched.
			if (EventId != null) {
				values = new ContentValues();
				values.put("Agenda_EventId", EventId);
				SQLiteDatabase data = DatabaseManager.getInstance().openDatabase();
				long rowss = data.update("Agenda_Favorite", values,
						"Agenda_Key = ?",
						new String[] { activityKetTextViewValue });
				if (rowss > 0) {
					showMessage(
							getActivity(),
							AppRes.getValue(
									"FAVORITE.PhoneCalendarAddMessage",
									"This item has been added to the Phone Calendar"));
				}
				DatabaseManager.getInstance().closeDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as onProfileButtonClick, but the id is written to Activity_EventId in
	 * Activity_Favorite.
	 */
	public void activityFaviorateTable() {
		try {
			String currentTimezone = TimeZone.getTimeZone("UTC").getDisplayName();
			ContentResolver cr = getActivity().getContentResolver();
			ContentValues values = new ContentValues();
			values.put("dtstart", tempStartMillis);
			values.put("dtend", tempEndMillis);
			values.put("title", tempSessionName);
			values.put("description", tempSessionStartMin + " "
					+ tempActLocation + " " + tempSessionName);
			values.put("calendar_id", 1);
			values.put("eventTimezone", currentTimezone);
			Uri uri = Events.CONTENT_URI;
			if ((ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.READ_CALENDAR)) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.WRITE_CALENDAR)) == PackageManager.PERMISSION_GRANTED) {
				uri = cr.insert(uri, values);
				EventId = uri.getLastPathSegment();
			}
			if (EventId != null) {
				values = new ContentValues();
				values.put("Activity_EventId", EventId);
				SQLiteDatabase data = DatabaseManager.getInstance().openDatabase();
				long rowss = data.update("Activity_Favorite", values,
						"Activity_Key = ?",
						new String[] { activityKetTextViewValue });
				if (rowss > 0) {
					showMessage(
							getActivity(),
							AppRes.getValue(
									"FAVORITE.PhoneCalendarAddMessage",
									"This item has been added to the Phone Calendar"));
				}
				DatabaseManager.getInstance().closeDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void activityDelete(boolean isGranted){

        try {
            int iNumRowsDeleted=0;
            if ((ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_CALENDAR)) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_CALENDAR)) == PackageManager.PERMISSION_GRANTED) {
                Uri deleteUri = null;
                // The phone event is addressed by cursValue as its provider id.
                deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, cursValue);
                iNumRowsDeleted = getActivity().getContentResolver().delete(deleteUri, null, null);

            }
            SQLiteDatabase mSqLiteDatabase = DatabaseManager.getInstance().openDatabase();
            // The favorite row is reset only when the provider reports a deleted event. Without
            // permission nothing is deleted, so the stored id stays.
            if(iNumRowsDeleted > 0){
                ContentValues values = new ContentValues();

                values.put("Activity_EventId","0"); // after delete event from phone calendar we need to replace eventID with 0
                long rowss = mSqLiteDatabase.update("Activity_Favorite", values,
                        "Activity_Key = ? and Event_Key = ?",
                        new String[]{activityKetTextViewValue, ekey });
                if(rowss>0){
                    showMessage(getActivity(), AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar"));
                }
            }
            DatabaseManager.getInstance().closeDatabase();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Unlike activityDelete, Agenda_EventId is reset to "0" even when the phone delete is skipped
	 * because isGranted is false or a permission is missing.
	 */
	public void deleteAgendaFavorite(boolean isGranted) {
		try {
			if(isGranted){
				if ((ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.READ_CALENDAR)) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.WRITE_CALENDAR)) == PackageManager.PERMISSION_GRANTED) {
					Uri deleteUri = null;
					deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, cursValue);
					getActivity().getContentResolver().delete(deleteUri, null, null);
				}
			}
			SQLiteDatabase data = DatabaseManager.getInstance().openDatabase();
			ContentValues values = new ContentValues();

			values.put("Agenda_EventId","0");// when delete event from phone calendar we need to replace eventID with 0

			long rowss = data.update("Agenda_Favorite",values,"Agenda_Key = ? and Event_Key = ?",new String[]{activityKetTextViewValue, ekey});

			if (rowss > 0) {
				showMessage(getActivity(),
						AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage",
								"This item has been removed from the Phone Calendar"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Runs whether or not the update throws.
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * The CF favorite is soft-deleted. Its row stays, marked with Activity_Is_Deleted_ and
	 * Activity_Sync_Flag set to "1". The phone delete runs only when isGranted and both
	 * permissions hold.
	 */
	public void deleteActivityFavorite(boolean isGranted) {
		try {
			if(isGranted){
				if ((ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.READ_CALENDAR)) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.WRITE_CALENDAR)) == PackageManager.PERMISSION_GRANTED) {
					Uri deleteUri = null;
							deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, cursValue);
					getActivity().getContentResolver().delete(deleteUri, null, null);


				}

            }
            SQLiteDatabase data = DatabaseManager.getInstance().openDatabase();
				try
				{
					Cursor cur = data.query("Activity_Favorite",new String[]{"Activity_Key","Activity_Date","Activity_Stime","Activity_Etime"},"Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ",new String[]{activityKetTextViewValue,"CF",ekey},null,null,null);
					cur.moveToFirst();
					if(cur.getCount() > 0)
					{
						String ProductDate=cur.getString(0);
						String SessionStartMin2 =cur.getString(1);
						String SessionStartTime2 =cur.getString(2);
						String SessionEndTime2 =cur.getString(3);
						SimpleDateFormat FsdateFormats = new SimpleDateFormat("yyyy-MM-dd");
						String operator="";
						if(SessionStartMin2.contains("-"))
							operator="-";
						else  if(SessionStartMin2.contains("+"))
							operator="+";

						String STMin="";
						if(operator.equals("-"))
						{
							STMin=SessionStartMin2.substring(SessionStartMin2.indexOf("(") == -1 ? SessionStartMin2.indexOf("(-") + 1 : SessionStartMin2.indexOf("(") + 1, SessionStartMin2.lastIndexOf("-"));
							STMin = FsdateFormats.format(new Date(Long.valueOf(STMin)));
						}
						else if(operator.equals("+"))
						{
							STMin=SessionStartMin2.substring(SessionStartMin2.indexOf("(") + 1, SessionStartMin2.indexOf("+"));
							STMin = FsdateFormats.format(new Date(Long.valueOf(STMin)));
						}
						else
						{
							STMin = FsdateFormats.format(new Date(Long.valueOf(SessionStartMin2)));
						}
					}
				}
				catch(Exception e)
				{
				}
			ContentValues data_values = new ContentValues();
			data_values.put("Activity_Is_Deleted_", "1");
			data_values.put("Activity_Sync_Flag", "1");
			// Matches the same Activity_Key, "CF" type and Event_Key filter as the query above.
			long	 rowss= data.update("Activity_Favorite", data_values, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ", new String[]{activityKetTextViewValue,"CF",ekey});
			if(rowss > 0){
				showMessage(getActivity(), AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar") );
				// The list is reloaded only when a row was actually marked.
				loadOnResume();
			}
			DatabaseManager.getInstance().closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public static class CalendarFragment extends Fragment implements
			WeekView.MonthChangeListener, WeekView.EventClickListener {
		private WeekView mWeekView;
		DateAndSessionList CalList = null;
        View rootView = null;
        MyCalTabFragment instance=null;
		public CalendarFragment(DateAndSessionList CalList,MyCalTabFragment instance) {
			this.CalList = CalList;
            this.instance=instance;
		}

		int[] COLORS;

		/**
		 * With shortDate the weekday shrinks to its first letter. In an English locale, Monday 5
		 * March gives "M 3/5", otherwise "MON 3/5". The second pattern starts with a space to
		 * separate the two parts.
		 */
		private void setupDateTimeInterpreter(final boolean shortDate) {
			mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
				@Override
				public String interpretDate(Calendar date) {
					SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale
							.getDefault());
					String weekday = sdf.format(date.getTime());
					SimpleDateFormat sdf2 = new SimpleDateFormat(" M/d", Locale
							.getDefault());
					String tempDate = sdf2.format(date.getTime());
					return (shortDate ? String.valueOf(weekday.charAt(0)) : weekday)
							.toUpperCase() + tempDate;
				}

				@Override
				public String interpretTime(int hour, int minutes) {
					// 12-hour labels: 0 gives "12 AM", 11 gives "11 AM", 12 gives "12 PM", 13
					// gives "1 PM".
					return hour > 11 ? (hour == 12 ? "12 PM" : (hour - 12)
							+ " PM") : (hour == 0 ? "12 AM" : hour + " AM");
				}
			});
		}

        /**
         * Each request code resumes the action that asked for permission. Only grantResults[0] is
         * checked. An empty result array runs nothing.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
            switch (requestCode) {
                // A full sync runs whether the permission was granted or denied.
                case 1:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            instance.SyncAllSchedulesManually();
                        }else{
                            instance.SyncAllSchedulesManually();
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                        return;
                    }
                    break;
                // Adding an agenda item to the phone calendar resumes only on grant.
                case 2:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            instance.onProfileButtonClick();
                        }else{
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                        return;
                    }
                    break;
                // Adding an activity to the phone calendar resumes only on grant.
                case 3:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            instance.activityFaviorateTable();
                        }else{
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                        return;
                    }
                    break;
                // On denial the agenda favorite is still reset locally, but the phone delete is
                // skipped.
                case 4:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            instance.deleteAgendaFavorite(true);
                        }else{
                            instance.deleteAgendaFavorite(false);
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                        return;
                    }
                    break;

                // On denial the activity favorite is still marked deleted locally, but the phone
                // delete is skipped.
                case 5:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            instance.deleteActivityFavorite(true);
                        }else{
                            instance.deleteActivityFavorite(false);
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                        return;
                    }
                    break;
                // activityDelete rechecks the permissions itself and resumes only on grant.
                case 6:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            instance.activityDelete(true);
                        }else{
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                        return;
                    }
                    break;
                default:
                    break;


            }
        }

    }

    String ekey = null;
    ApplicationResource AppRes = null;
    int i = 0;
	
}
