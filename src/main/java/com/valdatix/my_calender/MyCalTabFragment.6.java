package com.valdatix.my_calender;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import com.android.calendarview.WeekView;
import com.android.calendarview.WeekViewEvent;
import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.PresentationsInfoFragment;
import com.valdatix.fragments.ViewEditAppointmentFragment;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.DateAndSessionList;
import com.valdatix.models.FavActivities;
import com.valdatix.ndia2018.AgendaInfoDateWiseList;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.CustomScheduleActivity;
import com.valdatix.ndia2018.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import utils.NetworkCheck;
import utils.Theme;

public class MyCalTabFragment extends BaseFragment {
	static Theme thm;
	String ekey = null;
	int pos = 0;
	ApplicationResource AppRes = null;
	String EventId = null;

	// Permission Variables
	long cursValue;
	/**
	 * cursValue, this field and the temp fields below are filled only just before a calendar
	 * permission request. They carry the phone calendar event id or the event details of the
	 * tapped item.
	 */
	String activityKetTextViewValue;
	String activityKey = null;
	String tempSessionName;
	String tempActLocation;
	String tempSessionStartMin;
	private String ActivityName = null;
	long tempStartMillis;
	long tempEndMillis;

	/**
	 * Nested week-view fragment that owns the tap handling. It reaches the outer fragment's state
	 * (ekey, AppRes, pos, the permission fields) only through instance, so instance must be set
	 * before any event is tapped.
	 */
	public static class CalendarFragment extends Fragment implements WeekView.MonthChangeListener, WeekView.EventClickListener {
		MyCalTabFragment instance;
		DateAndSessionList CalList = null;

		/**
		 * Finds the tapped session in CalList by activity key, then builds a dialog or opens a
		 * screen depending on the event type. The type strings CF, EA, AGE and PRE are matched
		 * exactly; any other type falls to the last branch.
		 */
		@Override
		public void onEventClick(
				final WeekViewEvent eventWeekView, RectF eventRect) {
			int index = -1;
			try {
				if (CalList.getListOfSession() != null) {
					for (int i = 0; i < CalList.getListOfSession().size(); i++) {
						// The keys are compared ignoring case. The loop has no break, so when
						// several sessions share a key the last one wins.
						if (eventWeekView.getActivityKey().equalsIgnoreCase(((FavActivities) CalList.getListOfSession().get(i)).getEventActivityKey())) {
							index = i;
						}
					}
				}
			} catch (Exception areaex) {
			}
			// Dialog title text, for example "9:00 AM-10:00 AM" from the original start and end
			// strings joined by a hyphen.
			final String strSessionStartMin = (((FavActivities) CalList.getListOfSession().get(index)).getOriStartTime() + "-" + ((FavActivities) CalList.getListOfSession().get(index)).getOriEndTime());
			final String strSessionName = (((FavActivities) CalList.getListOfSession().get(index)).getSessionName());
			final String strActlocation = (((FavActivities) CalList.getListOfSession().get(index)).getActivityLocation());

			// Each branch below other than EA builds its own dialog on the shared
			// dialog_box_all_buttons layout.
			if (eventWeekView.getType().equals("CF")) {
				try {
					FragmentActivity activity = getActivity();
					final Dialog dialog = new Dialog(activity, R.style.ThemeDialogCustom);
					final SQLiteDatabase MyDb = DatabaseManager.getInstance().openDatabase();

					// A window feature must be requested before setContentView, so this call has
					// to stay ahead of it.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					try {
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.setContentView(R.layout.dialog_box_all_buttons);
					dialog.setCancelable(true);

					// This lookup is limited to rows with Favorited_Type "CF", unlike the query in
					// the last branch, which ignores the type.
					final Cursor c_ser = MyDb.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ",
							new String[]{eventWeekView.getActivityKey(), "CF", instance.ekey},
							null, null, null);

					// The cursor is left open after this read. The click handlers below read
					// column 0 again later and close it themselves.
					c_ser.moveToFirst();

					String Event_Id = null;

					if (c_ser.getCount() > 0) {
						Event_Id = c_ser.getString(0);
					}

					// In this branch dialog_profile opens the profile and dialog_ok deletes. The
					// other dialog branches swap these roles.
					Button profile = (Button) dialog.findViewById(R.id.dialog_profile);
					profile.setText(instance.AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
					profile.setTextColor(thm.getHeaderBackColor());

					profile.setVisibility(View.VISIBLE);
					Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
					// An id of "0" means no phone calendar event is linked. Both branches give the
					// same Delete label, so only the click handler behaves differently.
					if (!Event_Id.equals("0")) {
						ok.setText("Delete");
						ok.setVisibility(View.VISIBLE);
					} else {
						ok.setText("Delete");
						ok.setVisibility(View.VISIBLE);
					}
					Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
					cancel.setText(instance.AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
					cancel.setVisibility(View.VISIBLE);
					ok.setTextColor(thm.getHeaderBackColor());
					cancel.setTextColor(thm.getHeaderBackColor());

					TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
					TextView message = (TextView) dialog.findViewById(R.id.message);
					title.setText(strSessionStartMin);
					message.append(strSessionName);
					message.append("\n");
					message.append(strActlocation);

					final String Event_Id2 = Event_Id;
					profile.setOnClickListener(new View.OnClickListener() {
						/**
						 * This method will be invoked when a view has been clicked.
						 *
						 * @param v The view that was clicked.
						 */
						@Override
						public void onClick(View v) {
							Fragment newFragment = new CustomScheduleActivity();
							Bundle searchBundle = new Bundle();
							searchBundle.putString("ekey", instance.ekey);
							searchBundle.putString("ActivityFavKey", eventWeekView.getActivityKey());
							// This reads the cursor when the button is clicked, not when the
							// dialog is built. Only the delete handler closes the cursor, and it
							// dismisses the dialog at the same time.
							searchBundle.putString("CalendarEventId", c_ser.getString(0));
							searchBundle.putBoolean("isEdit", true);
							searchBundle.putString("MenuName", instance.ActivityName);
							newFragment.setArguments(searchBundle);
							MyCalTabFragment myFrag = (MyCalTabFragment) instance;
							myFrag.mainFragmentActivity.pushFragments(newFragment, true, true, false);
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});

					// Click handlers run after the surrounding try has already finished. An
					// exception thrown inside them, such as from Long.parseLong, is not caught by
					// those catch blocks.
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!Event_Id2.equals("0")) {

								int rows = 0;
								// CalendarContract exists only from API 14, so older devices
								// delete through the URI string that returnCalenderEventUri gives.
								if (Build.VERSION.SDK_INT < 14) {
									Uri deleteUri = null;
									String iid = (c_ser.getString(0));
									deleteUri = ContentUris.withAppendedId(Uri.parse(instance.returnCalenderEventUri()), Long.parseLong(iid));
									rows = getActivity().getContentResolver().delete(deleteUri, null, null);
								} else {
									instance.activityKetTextViewValue = eventWeekView.getActivityKey();
									if (Build.VERSION.SDK_INT >= 23) {
										// From API 23 calendar access is a runtime permission.
										// Both READ and WRITE must be granted before the provider
										// is touched.
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
												&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
											Uri deleteUri = null;
											String iid = (c_ser.getString(0));
											deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
											rows = getActivity().getContentResolver().delete(deleteUri, null, null);
										} else {
											// The event id is copied out here because the cursor
											// is closed a few lines below, before any permission
											// result can arrive.
											instance.cursValue = Long.parseLong((c_ser.getString(0)));
											// Request code 5 marks a CF removal. The other
											// branches use 4 and 6 for removal and 2 and 3 for
											// adding.
											requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 5);
										}
									} else {
										Uri deleteUri = null;
										String iid = (c_ser.getString(0));
										deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
										rows = getActivity().getContentResolver().delete(deleteUri, null, null);
									}
								}
								// rows stays 0 when the permission was only requested, or when the
								// provider deleted nothing. In either case the local row is left
								// unchanged.
								if (rows > 0) {
									String Dte = null;
									String ActivityKey = null;
									String stSTime = null;
									String stETime = null;

									try {
										final Cursor c_serahd = MyDb.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Date", "Activity_Stime", "Activity_Etime"}, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ",
												new String[]{eventWeekView.getActivityKey(), "CF", instance.ekey},
												null, null, null);

										c_serahd.moveToFirst();

										if (c_serahd.getCount() > 0) {
											SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

											ActivityKey = c_serahd.getString(0);
											Dte = c_serahd.getString(1);
											stSTime = c_serahd.getString(2);
											stETime = c_serahd.getString(3);

											String symbol = "";
											if (Dte.contains("-")) {
												symbol = "-";
											} else if (Dte.contains("+")) {
												symbol = "+";
											}

											String ETResult = "";
											String ETdate = null;
											if (symbol.equals("-")) {
												int tempPosition = Dte.indexOf("(");
												if (tempPosition == -1) {
													tempPosition = Dte.indexOf("(-");
												}
												ETdate = Dte.substring(tempPosition + 1, Dte.lastIndexOf("-"));
												Date Eventdate = new Date(Long.valueOf(ETdate));
												ETResult = sdf.format(Eventdate);
											} else if (symbol.equals("+")) {
												ETdate = Dte.substring(Dte.indexOf("(") + 1, Dte.indexOf("+"));
												Date Eventdate = new Date(Long.valueOf(ETdate));
												ETResult = sdf.format(Eventdate);
											} else {
												Date Eventdate = new Date(Long.valueOf(Dte));
												ETResult = sdf.format(Eventdate);
											}
										}
									} catch (Exception e) {

									}

									// The favorite row is flagged rather than removed:
									// Activity_Is_Deleted_ and Activity_Sync_Flag are both set to
									// "1" for every CF row with this key in this event.
									ContentValues values = new ContentValues();
									values.put("Activity_Is_Deleted_", "1");
									values.put("Activity_Sync_Flag", "1");

									if (MyDb.update("Activity_Favorite", values, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ", new String[]{eventWeekView.getActivityKey(), "CF", instance.ekey}) > 0) {
										instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Calendar"));
										// The refresh runs only when at least one row was flagged,
										// so the removed item drops out of the view straight away.
										instance.loadOnResume();
									}
								}

								c_ser.close();

								DatabaseManager.getInstance().closeDatabase();
								if (dialog != null) {
									dialog.dismiss();
								}
							} else {
								// When no phone calendar event is linked there is nothing to
								// delete in the provider, so the row is flagged directly.
								try {
									final Cursor c_serahd = MyDb.query("Activity_Favorite", new String[]{"Activity_Key", "Activity_Date", "Activity_Stime", "Activity_Etime"}, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ",
											new String[]{eventWeekView.getActivityKey(), "CF", instance.ekey},
											null, null, null);

									c_serahd.moveToFirst();

									if (c_serahd.getCount() > 0) {
										SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
										String ActivityKey = c_serahd.getString(0);
										String Dte = c_serahd.getString(1);
										String stSTime = c_serahd.getString(2);
										String stETime = c_serahd.getString(3);

										String symbol = "";
										if (Dte.contains("-")) {
											symbol = "-";
										} else if (Dte.contains("+")) {
											symbol = "+";
										}

										String ETResult = "";
										String ETdate = null;
										if (symbol.equals("-")) {
											int tempPosition = Dte.indexOf("(");
											if (tempPosition == -1) {
												tempPosition = Dte.indexOf("(-");
											}
											ETdate = Dte.substring(tempPosition + 1, Dte.lastIndexOf("-"));
											Date Eventdate = new Date(Long.valueOf(ETdate));
											ETResult = sdf.format(Eventdate);
										} else if (symbol.equals("+")) {
											ETdate = Dte.substring(Dte.indexOf("(") + 1, Dte.indexOf("+"));
											Date Eventdate = new Date(Long.valueOf(ETdate));
											ETResult = sdf.format(Eventdate);
										} else {
											Date Eventdate = new Date(Long.valueOf(Dte));
											ETResult = sdf.format(Eventdate);
										}
									}
								} catch (Exception e) {

								}

								ContentValues values = new ContentValues();
								values.put("Activity_Is_Deleted_", "1");
								values.put("Activity_Sync_Flag", "1");

								if (MyDb.update("Activity_Favorite", values, "Activity_Key = ? and Favorited_Type = ? and Event_Key = ? ", new String[]{eventWeekView.getActivityKey(), "CF", instance.ekey}) > 0) {
									instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Calendar"));
									instance.loadOnResume();
								}
								c_ser.close();
								DatabaseManager.getInstance().closeDatabase();
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}
					});

					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});

					// A dialog shown on a finishing activity has no valid window and throws, so it
					// is shown only while the activity is live.
					if (!getActivity().isFinishing()) {
						dialog.show();
					}

				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (eventWeekView.getType().equals("EA")) {
				// Opens the appointment editor directly with no dialog. Only PrimaryKey carries
				// data; the other arguments are empty strings.
				Fragment itemFrag = new ViewEditAppointmentFragment();
				Bundle argsavn = new Bundle();
				argsavn.putBoolean("isEdit", true);
				argsavn.putString("PrimaryKey", eventWeekView.getActivityKey());
				argsavn.putString("exhibitorKey", "");
				argsavn.putString("ExhibitorName", "");
				argsavn.putString("Date", "");
				argsavn.putString("StartTime", "");
				argsavn.putString("EndTime", "");
				argsavn.putString("HeaderKey", "");
				argsavn.putString("LongDate", "");
				itemFrag.setArguments(argsavn);
				MyCalTabFragment myFrag = (MyCalTabFragment) instance;
				myFrag.mainFragmentActivity.pushFragments(itemFrag, true, true, false);
			} else if (eventWeekView.getType().equals("AGE")) {
				try {
					FragmentActivity activity = getActivity();
					final Dialog dialog = new Dialog(activity, R.style.ThemeDialogCustom);

					final Calendar cal = Calendar.getInstance();
					TimeZone tz = cal.getTimeZone();
					// getRawOffset excludes daylight saving, so the DST steps below add that hour
					// back on their own.
					int tzOffset = tz.getRawOffset();
					Date dt;
					SimpleDateFormat mat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					mat.setTimeZone(tz);
					Date AgendaStartDate = mat.parse((((FavActivities) CalList.getListOfSession().get(index)).getUTC_StartDateTime()));
					// The formatter reads the UTC text as if it were device-local time. Adding the
					// raw offset turns it into the wall-clock time of that UTC moment. With
					// 14:00:00 UTC and a raw offset of -5h, the fields below read 09:00.
					long tempAgendaDate = AgendaStartDate.getTime() + tzOffset;

					java.util.Date Agendadate = new java.util.Date(tempAgendaDate);

					cal.setTime(Agendadate);

					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH);
					int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
					int hour = cal.get(Calendar.HOUR_OF_DAY);

					// This adds back the daylight hour that the raw offset leaves out. 14:00 UTC
					// with a raw offset of -5h becomes 10:00 inside daylight time and stays 09:00
					// outside it.
					boolean isDST = tz.inDaylightTime(Agendadate);
					if (isDST)
						++hour;

					int minutes = cal.get(Calendar.MINUTE);

					Calendar beginTime = Calendar.getInstance();
					// A start of exactly "12:00 AM", ignoring case, replaces the converted start
					// with the start of the day from CalList.getDate().
					if (((FavActivities) CalList.getListOfSession()
							.get(index)).getOriStartTime()
							.equalsIgnoreCase("12:00 AM"))
					{
						try {
							String dateStringValue;
							String ActualDate = CalList.getDate();
							if (ActualDate.contains("-")) {
								// The sign found in the date text, or none, is passed on. The
								// result is then parsed as yyyy-MM-dd.
								dateStringValue = NetworkCheck.getDateStringInStringFormat("-", CalList.getDate(), "yyyy-MM-dd");
							} else if (ActualDate.contains("+")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("+", CalList.getDate(), "yyyy-MM-dd");

							} else {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("", CalList.getDate(), "yyyy-MM-dd");
							}

							Calendar currentTime = Calendar.getInstance();
							// tz and tzOffset are reassigned here, but they still hold the device
							// default zone, so the end-time steps further down see the same
							// values.
							tz = currentTime.getTimeZone();
							tzOffset = tz.getRawOffset();
							SimpleDateFormat currentSdf = new SimpleDateFormat("yyyy-MM-dd");
							currentSdf.setTimeZone(tz);
							long ln = currentSdf.parse(dateStringValue).getTime() + tzOffset;
							dt = new Date(ln);
							currentTime.setTime(dt);
							boolean isCurrentDST = tz.inDaylightTime(dt);
							// Hour 1 in daylight time mirrors the ++hour step above. If anything
							// in this try throws, beginTime keeps the current time from
							// Calendar.getInstance().
							beginTime.set(currentTime.get(Calendar.YEAR),
									currentTime.get(Calendar.MONTH),
									currentTime.get(Calendar.DAY_OF_MONTH),
									isCurrentDST ? 1 : 0, 0);// 12:00 AM
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// set(year, month, day, hour, minute) leaves SECOND and MILLISECOND from
						// getInstance(), so startMillis carries the seconds of the moment of the
						// tap.
						beginTime.set(year, month, dayOfMonth, hour, minutes);
					}

					Date _Agendadate = null;
					_Agendadate = mat.parse((((FavActivities) CalList.getListOfSession().get(index)).getUTC_EndDateTime()));
					java.util.Calendar endCalender = java.util.Calendar.getInstance();
					long etempAgendaDate = _Agendadate.getTime() + tzOffset;

					java.util.Date Eendate = new java.util.Date(etempAgendaDate);

					endCalender.setTime(Eendate);

					year = endCalender.get(Calendar.YEAR);
					month = endCalender.get(Calendar.MONTH);
					dayOfMonth = endCalender.get(Calendar.DAY_OF_MONTH);
					hour = endCalender.get(Calendar.HOUR_OF_DAY);

					boolean ISDST_END = tz.inDaylightTime(Eendate);
					if (ISDST_END)
						++hour;

					minutes = endCalender.get(Calendar.MINUTE);
					Calendar endTime = Calendar.getInstance();
					// This test reads the start time text, not the end time. An end is pinned to
					// the end of the list's day only when the start reads "11:59 AM".
					if (((FavActivities) CalList.getListOfSession().get(index)).getOriStartTime()
							.equalsIgnoreCase("11:59 AM")) {
						try {
							String dateStringValue;
							String ActualDate = CalList.getDate();
							if (ActualDate.contains("-")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("-", CalList.getDate(), "yyyy-MM-dd");
							} else if (ActualDate.contains("+")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("+", CalList.getDate(), "yyyy-MM-dd");

							} else {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("", CalList.getDate(), "yyyy-MM-dd");
							}

							Calendar eCurrentTime = Calendar.getInstance();
							tz = eCurrentTime.getTimeZone();
							tzOffset = tz.getRawOffset();
							SimpleDateFormat currentSdf = new SimpleDateFormat("yyyy-MM-dd");
							currentSdf.setTimeZone(tz);
							long ln = currentSdf.parse(dateStringValue).getTime() + tzOffset;
							dt = new Date(ln);
							eCurrentTime.setTime(dt);
							boolean isCurrentDST = tz.inDaylightTime(dt);
							// Hour 24 is not a valid hour of day. Under Calendar's default lenient
							// handling, 24:59 rolls over into 00:59 of the following day.
							endTime.set(eCurrentTime.get(Calendar.YEAR),
									eCurrentTime.get(Calendar.MONTH),
									eCurrentTime.get(Calendar.DAY_OF_MONTH),
									isCurrentDST ? 24 : 23, 59);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						endTime.set(year, month, dayOfMonth, hour, minutes);
					}


					// Both values are final because the add handler below captures them. They are
					// fixed when the dialog opens, not when the button is clicked.
					final long endMillis = endTime.getTimeInMillis();
					final long startMillis = beginTime.getTimeInMillis();

					final SQLiteDatabase myndb = DatabaseManager.getInstance().openDatabase();

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					try {
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.setContentView(R.layout.dialog_box_all_buttons);
					dialog.setCancelable(true);

					// Agenda_EventId holds the phone calendar event id for this agenda item in
					// this event, or "0" when none is linked.
					final Cursor c_ser = myndb.query("Agenda_Favorite", new String[]{"Agenda_EventId"},
							"Event_Key = ? and Agenda_Key = ? ",
							new String[]{instance.ekey, eventWeekView.getActivityKey()},
							null,
							null,
							null);

					c_ser.moveToFirst();

					String Event_Id = null;

					if (c_ser.getCount() > 0) {
						Event_Id = c_ser.getString(0);
					}

					// Here dialog_profile is the add/remove toggle and dialog_ok is Go To Profile,
					// the reverse of the CF dialog.
					Button add = (Button) dialog.findViewById(R.id.dialog_profile);
					final String Event_Id2 = Event_Id;
					// The label follows the stored id. Any value other than "0" counts as linked,
					// and the button offers removal.
					if (!Event_Id2.equals("0")) {
						add.setText(instance.AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
						add.setVisibility(View.VISIBLE);
					} else {
						add.setText(instance.AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
						add.setVisibility(View.VISIBLE);
					}
					Button profile = (Button) dialog.findViewById(R.id.dialog_ok);
					profile.setText(instance.AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
					profile.requestFocus();
					Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
					cancel.setText(instance.AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
					cancel.setVisibility(View.VISIBLE);

					TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
					TextView message = (TextView) dialog.findViewById(R.id.message);
					title.setText(strSessionStartMin);
					message.append(strSessionName);
					message.append("\n");
					message.append(strActlocation);
					add.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!Event_Id2.equals("0")) {
								int rows = 0;
								if (Build.VERSION.SDK_INT < 14) {
									Uri deleteUri = null;
									String iid = (c_ser.getString(0));
									deleteUri = ContentUris.withAppendedId(Uri.parse(instance.returnCalenderEventUri()), Long.parseLong(iid));
									rows = getActivity().getContentResolver().delete(deleteUri, null, null);
								} else {
									instance.activityKetTextViewValue = eventWeekView.getActivityKey();
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
												&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
											Uri deleteUri = null;
											String iid = (c_ser.getString(0));
											deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
											rows = getActivity().getContentResolver().delete(deleteUri, null, null);
										} else {
											instance.cursValue = Long.parseLong((c_ser.getString(0)));
											// Request code 4 is shared by the AGE and PRE removal
											// paths. The id waiting for the result is in
											// cursValue.
											requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 4);
										}
									} else {
										Uri deleteUri = null;
										String iid = (c_ser.getString(0));
										deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
										rows = getActivity().getContentResolver().delete(deleteUri, null, null);
									}
								}
								if (rows > 0) {
									ContentValues values = new ContentValues();
									// Writing "0" back unlinks the item, so the next dialog for it
									// offers Add again.
									values.put("Agenda_EventId", "0");
									if (myndb.update("Agenda_Favorite", values, "Agenda_Key = ? and Event_Key = ?", new String[]{eventWeekView.getActivityKey(), instance.ekey}) > 0) {
										instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar"));
									}
								}
								c_ser.close();
								DatabaseManager.getInstance().closeDatabase();
								if (dialog != null) {
									dialog.dismiss();
								}

							} else {
								instance.EventId = null;
								// The legacy path runs on API 8 to 13. It marks the event all-day
								// with an alarm and writes the raw "visibility" column by name.
								if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
									ContentValues values = new ContentValues();
									values.put(CalendarContract.Events.CALENDAR_ID, 1);
									values.put(CalendarContract.Events.TITLE, strSessionName);
									values.put(CalendarContract.Events.DESCRIPTION, strSessionName);
									values.put(CalendarContract.Events.EVENT_LOCATION, strActlocation);
									values.put(CalendarContract.Events.DTSTART, startMillis);
									values.put(CalendarContract.Events.DTEND, endMillis);
									values.put(CalendarContract.Events.ALL_DAY, 1);
									values.put(CalendarContract.Events.STATUS, 1);
									values.put("visibility", 1);
									values.put(CalendarContract.Events.HAS_ALARM, 1);
									// The time zone is stored as the display name of UTC, not its
									// ID, in every insert path.
									values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getDisplayName());
									Uri EVENTS_URI = Uri.parse(instance.returnCalenderEventUri());
									Uri uri = getActivity().getContentResolver().insert(EVENTS_URI, values);
									// The provider returns the new event's URI, and its last path
									// segment is the event id stored locally below.
									instance.EventId = uri.getLastPathSegment();

								} else if (Build.VERSION.SDK_INT >= 14) {
									instance.activityKey = eventWeekView.getActivityKey();
									instance.activityKetTextViewValue = eventWeekView.getActivityKey();
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
												&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
											TimeZone timeZone = TimeZone.getTimeZone("UTC");
											ContentResolver cr = getActivity().getContentResolver();
											ContentValues values = new ContentValues();
											values.put(CalendarContract.Events.DTSTART, startMillis);
											values.put(CalendarContract.Events.DTEND, endMillis);
											values.put(CalendarContract.Events.TITLE, strSessionName);
											// Description layout is "start-end location name", for
											// example "9:00 AM-10:00 AM Hall B Keynote".
											values.put(CalendarContract.Events.DESCRIPTION, strSessionStartMin + " " + strActlocation + " " + strSessionName);
											// Every insert targets calendar id 1. No other
											// calendar is chosen here.
											values.put(CalendarContract.Events.CALENDAR_ID, 1);
											values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getDisplayName());
											Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
											instance.EventId = uri.getLastPathSegment();
										} else {
											// Nothing is inserted on this path. The times and
											// texts are kept on the outer fragment so the insert
											// can be rebuilt after the permission result with
											// request code 2.
											instance.tempStartMillis = startMillis;
											instance.tempEndMillis = endMillis;
											instance.tempSessionName = strSessionName;
											instance.tempActLocation = strActlocation;
											instance.tempSessionStartMin = strSessionStartMin;
											requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 2);
										}
									} else {
										TimeZone timeZone = TimeZone.getTimeZone("UTC");
										ContentResolver cr = getActivity().getContentResolver();
										ContentValues values = new ContentValues();
										values.put(CalendarContract.Events.DTSTART, startMillis);
										values.put(CalendarContract.Events.DTEND, endMillis);
										values.put(CalendarContract.Events.TITLE, strSessionName);
										values.put(CalendarContract.Events.DESCRIPTION, strSessionStartMin + " " + strActlocation + " " + strSessionName);
										values.put(CalendarContract.Events.CALENDAR_ID, 1);
										values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getDisplayName());
										Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
										instance.EventId = uri.getLastPathSegment();
									}
								}
								// EventId stays null when permission was only requested, so the
								// local id is written only after an actual insert.
								if (instance.EventId != null) {
									ContentValues values = new ContentValues();
									values.put("Agenda_EventId", instance.EventId);
									SQLiteDatabase mydb = DatabaseManager.getInstance().openDatabase();
									// This update matches on Agenda_Key alone. The removal update
									// above also filters on Event_Key.
									if (mydb.update("Agenda_Favorite", values, "Agenda_Key = ?",
											new String[]{eventWeekView.getActivityKey()}) > 0) {
										instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarAddMessage", "This item has been added to the Phone Calendar"));
									}
									DatabaseManager.getInstance().closeDatabase();
								}
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}
					});

					final String eventKeyTempValue = eventWeekView.getActivityKey();
					profile.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = instance.pos;
							String strActvityKey = eventKeyTempValue;
							Fragment newFragment = new AgendaInfoDateWiseList();
							Bundle searchBundle = new Bundle();
							searchBundle.putString("AgendakEY", strActvityKey.toString());
							searchBundle.putString("Name", "Agenda");
							newFragment.setArguments(searchBundle);
							MyCalTabFragment myFrag = (MyCalTabFragment) instance;
							myFrag.mainFragmentActivity.pushFragments(newFragment, true, true, false);
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});

					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
					if (!getActivity().isFinishing())
						dialog.show();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (eventWeekView.getType().equals("PRE")) {
				try {
					FragmentActivity activity = getActivity();
					final Dialog dialog = new Dialog(activity, R.style.ThemeDialogCustom);

					final Calendar cal = Calendar.getInstance();
					TimeZone tz = cal.getTimeZone();
					int tzOffset = tz.getRawOffset();
					Date dt;
					SimpleDateFormat mat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					mat.setTimeZone(tz);
					Date AgendaStartDate = mat.parse((((FavActivities) CalList.getListOfSession().get(index)).getUTC_StartDateTime()));
					long tempAgendaDate = AgendaStartDate.getTime() + tzOffset;

					java.util.Date Agendadate = new java.util.Date(tempAgendaDate);

					cal.setTime(Agendadate);

					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH);
					int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
					int hour = cal.get(Calendar.HOUR_OF_DAY);

					boolean isDST = tz.inDaylightTime(Agendadate);
					if (isDST)
						++hour;

					int minutes = cal.get(Calendar.MINUTE);

					Calendar beginTime = Calendar.getInstance();
					if (((FavActivities) CalList.getListOfSession()
							.get(index)).getOriStartTime()
							.equalsIgnoreCase("12:00 AM")) {
						try {
							String dateStringValue;
							String ActualDate = CalList.getDate();
							if (ActualDate.contains("-")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("-", CalList.getDate(), "yyyy-MM-dd");
							} else if (ActualDate.contains("+")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("+", CalList.getDate(), "yyyy-MM-dd");

							} else {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("", CalList.getDate(), "yyyy-MM-dd");
							}

							Calendar currentTime = Calendar.getInstance();
							tz = currentTime.getTimeZone();
							tzOffset = tz.getRawOffset();
							SimpleDateFormat currentSdf = new SimpleDateFormat("yyyy-MM-dd");
							currentSdf.setTimeZone(tz);
							long ln = currentSdf.parse(dateStringValue).getTime() + tzOffset;
							dt = new Date(ln);
							currentTime.setTime(dt);
							boolean isCurrentDST = tz.inDaylightTime(dt);
							beginTime.set(currentTime.get(Calendar.YEAR),
									currentTime.get(Calendar.MONTH),
									currentTime.get(Calendar.DAY_OF_MONTH),
									isCurrentDST ? 1 : 0, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						beginTime.set(year, month, dayOfMonth, hour, minutes);
					}

					Date _Agendadate = null;
					_Agendadate = mat.parse((((FavActivities) CalList.getListOfSession().get(index)).getUTC_EndDateTime()));

					java.util.Calendar endCalender = java.util.Calendar.getInstance();
					long etempAgendaDate = _Agendadate.getTime() + tzOffset;

					java.util.Date Eendate = new java.util.Date(etempAgendaDate);

					endCalender.setTime(Eendate);

					year = endCalender.get(Calendar.YEAR);
					month = endCalender.get(Calendar.MONTH);
					dayOfMonth = endCalender.get(Calendar.DAY_OF_MONTH);
					hour = endCalender.get(Calendar.HOUR_OF_DAY);

					boolean ISDST_END = tz.inDaylightTime(Eendate);
					if (ISDST_END)
						++hour;

					minutes = endCalender.get(Calendar.MINUTE);
					Calendar endTime = Calendar.getInstance();
					if (((FavActivities) CalList.getListOfSession().get(index)).getOriStartTime()
							.equalsIgnoreCase("11:59 AM")) {
						try {
							String dateStringValue;
							String ActualDate = CalList.getDate();
							if (ActualDate.contains("-")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("-", CalList.getDate(), "yyyy-MM-dd");
							} else if (ActualDate.contains("+")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("+", CalList.getDate(), "yyyy-MM-dd");

							} else {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("", CalList.getDate(), "yyyy-MM-dd");
							}

							Calendar eCurrentTime = Calendar.getInstance();
							tz = eCurrentTime.getTimeZone();
							tzOffset = tz.getRawOffset();
							SimpleDateFormat currentSdf = new SimpleDateFormat("yyyy-MM-dd");
							currentSdf.setTimeZone(tz);
							long ln = currentSdf.parse(dateStringValue).getTime() + tzOffset;
							dt = new Date(ln);
							eCurrentTime.setTime(dt);
							boolean isCurrentDST = tz.inDaylightTime(dt);
							endTime.set(eCurrentTime.get(Calendar.YEAR),
									eCurrentTime.get(Calendar.MONTH),
									eCurrentTime.get(Calendar.DAY_OF_MONTH),
									isCurrentDST ? 24 : 23, 59);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						endTime.set(year, month, dayOfMonth, hour, minutes);
					}



					final long endMillis = endTime.getTimeInMillis();
					final long startMillis = beginTime.getTimeInMillis();

					final SQLiteDatabase myndb = DatabaseManager.getInstance().openDatabase();

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					try {
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.setContentView(R.layout.dialog_box_all_buttons);
					dialog.setCancelable(true);
					// Same flow as the AGE branch, but it uses Presentation_Favorite and
					// Presentation_EventId in place of the agenda table and column.
					final Cursor c_ser = myndb.query("Presentation_Favorite", new String[]{"Presentation_EventId"},
							"Event_Key = ? and Presentation_Key = ? ",
							new String[]{instance.ekey, eventWeekView.getActivityKey()},
							null,
							null,
							null);

					c_ser.moveToFirst();

					String Event_Id = null;

					if (c_ser.getCount() > 0) {
						Event_Id = c_ser.getString(0);
					}

					Button add = (Button) dialog.findViewById(R.id.dialog_profile);
					final String Event_Id2 = Event_Id;
					if (!Event_Id2.equals("0")) {
						add.setText(instance.AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
						add.setVisibility(View.VISIBLE);
					} else {
						add.setText(instance.AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
						add.setVisibility(View.VISIBLE);
					}
					Button profile = (Button) dialog.findViewById(R.id.dialog_ok);
					profile.setText(instance.AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
					profile.requestFocus();
					Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
					cancel.setText(instance.AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
					cancel.setVisibility(View.VISIBLE);


					TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
					TextView message = (TextView) dialog.findViewById(R.id.message);
					title.setText(strSessionStartMin);
					message.append(strSessionName);
					message.append("\n");
					message.append(strActlocation);
					add.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!Event_Id2.equals("0")) {

								int rows = 0;
								if (Build.VERSION.SDK_INT < 14) {
									Uri deleteUri = null;
									String iid = (c_ser.getString(0));
									deleteUri = ContentUris.withAppendedId(Uri.parse(instance.returnCalenderEventUri()), Long.parseLong(iid));
									rows = getActivity().getContentResolver().delete(deleteUri, null, null);
								} else {
									instance.activityKetTextViewValue = eventWeekView.getActivityKey();
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
												&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
											Uri deleteUri = null;
											String iid = (c_ser.getString(0));
											deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
											rows = getActivity().getContentResolver().delete(deleteUri, null, null);
										} else {
											instance.cursValue = Long.parseLong((c_ser.getString(0)));
											// Removal for PRE items uses request code 4, the same
											// as AGE.
											requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 4);
										}
									} else {
										Uri deleteUri = null;
										String iid = (c_ser.getString(0));
										deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
										rows = getActivity().getContentResolver().delete(deleteUri, null, null);
									}
								}
								if (rows > 0) {
									ContentValues values = new ContentValues();
									values.put("Presentation_EventId", "0");
									if (myndb.update("Presentation_Favorite", values, "Presentation_Key = ? and Event_Key = ?", new String[]{eventWeekView.getActivityKey(), instance.ekey}) > 0) {
										instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar"));
									}
								}

								c_ser.close();
								DatabaseManager.getInstance().closeDatabase();
								if (dialog != null) {
									dialog.dismiss();
								}
							} else {
								instance.EventId = null;
								if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
									ContentValues values = new ContentValues();
									values.put(CalendarContract.Events.CALENDAR_ID, 1);
									values.put(CalendarContract.Events.TITLE, strSessionName);
									values.put(CalendarContract.Events.DESCRIPTION, strSessionName);
									values.put(CalendarContract.Events.EVENT_LOCATION, strActlocation);
									values.put(CalendarContract.Events.DTSTART, startMillis);
									values.put(CalendarContract.Events.DTEND, endMillis);
									values.put(CalendarContract.Events.ALL_DAY, 1);
									values.put(CalendarContract.Events.STATUS, 1);
									values.put("visibility", 1);
									values.put(CalendarContract.Events.HAS_ALARM, 1);
									values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getDisplayName());
									Uri EVENTS_URI = Uri.parse(instance.returnCalenderEventUri());
									Uri uri = getActivity().getContentResolver().insert(EVENTS_URI, values);
									instance.EventId = uri.getLastPathSegment();

								} else if (Build.VERSION.SDK_INT >= 14) {
									instance.activityKey = eventWeekView.getActivityKey();
									instance.activityKetTextViewValue = eventWeekView.getActivityKey();
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
												&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
											TimeZone timeZone = TimeZone.getTimeZone("UTC");
											ContentResolver cr = getActivity().getContentResolver();
											ContentValues values = new ContentValues();
											values.put(CalendarContract.Events.DTSTART, startMillis);
											values.put(CalendarContract.Events.DTEND, endMillis);
											values.put(CalendarContract.Events.TITLE, strSessionName);
											values.put(CalendarContract.Events.DESCRIPTION, strSessionStartMin + " " + strActlocation + " " + strSessionName);
											values.put(CalendarContract.Events.CALENDAR_ID, 1);
											values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getDisplayName());
											Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
											instance.EventId = uri.getLastPathSegment();
										} else {
											instance.tempStartMillis = startMillis;
											instance.tempEndMillis = endMillis;
											instance.tempSessionName = strSessionName;
											instance.tempActLocation = strActlocation;
											instance.tempSessionStartMin = strSessionStartMin;
											// Adding for PRE items uses request code 2, the same
											// as AGE.
											requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 2);
										}
									} else {
										TimeZone timeZone = TimeZone.getTimeZone("UTC");
										ContentResolver cr = getActivity().getContentResolver();
										ContentValues values = new ContentValues();
										values.put(CalendarContract.Events.DTSTART, startMillis);
										values.put(CalendarContract.Events.DTEND, endMillis);
										values.put(CalendarContract.Events.TITLE, strSessionName);
										values.put(CalendarContract.Events.DESCRIPTION, strSessionStartMin + " " + strActlocation + " " + strSessionName);
										values.put(CalendarContract.Events.CALENDAR_ID, 1);
										values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getDisplayName());
										Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
										instance.EventId = uri.getLastPathSegment();
									}
								}
								if (instance.EventId != null) {
									ContentValues values = new ContentValues();
									values.put("Presentation_EventId", instance.EventId);
									SQLiteDatabase mydb1 = DatabaseManager.getInstance().openDatabase();
									// This update matches on Presentation_Key alone, without
									// Event_Key.
									if (mydb1.update("Presentation_Favorite", values, "Presentation_Key = ?",
											new String[]{eventWeekView.getActivityKey()}) > 0) {
										instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarAddMessage", "This item has been added to the Phone Calendar"));
									}
									DatabaseManager.getInstance().closeDatabase();
								}
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}
					});

					final String eventKeyTempValue = eventWeekView.getActivityKey();
					profile.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = instance.pos;
							String strActvityKey = eventKeyTempValue;
							Fragment pif = new PresentationsInfoFragment();
							Bundle pifb = new Bundle();
							pifb.putString("PresentationKey", strActvityKey.toString());
							pif.setArguments(pifb);
							MyCalTabFragment myFrag = (MyCalTabFragment) instance;
							myFrag.mainFragmentActivity.pushFragments(pif, true, true, false);
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});

					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
					if (!getActivity().isFinishing())
						dialog.show();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					FragmentActivity activity = getActivity();
					final Dialog dialog = new Dialog(activity, R.style.ThemeDialogCustom);

					final Calendar cal = Calendar.getInstance();
					TimeZone tz = cal.getTimeZone();
					int tzOffset = tz.getRawOffset();
					Date dt;
					SimpleDateFormat mat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					mat.setTimeZone(tz);
					Date AgendaStartDate = mat.parse((((FavActivities) CalList.getListOfSession().get(index)).getUTC_StartDateTime()));
					long tempAgendaDate = AgendaStartDate.getTime() + tzOffset;

					java.util.Date Agendadate = new java.util.Date(tempAgendaDate);

					cal.setTime(Agendadate);

					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH);
					int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
					int hour = cal.get(Calendar.HOUR_OF_DAY);

					boolean isDST = tz.inDaylightTime(Agendadate);
					if (isDST)
						++hour;

					int minutes = cal.get(Calendar.MINUTE);

					// In this branch the end is converted before any override, using the same
					// raw-offset and DST steps as the start.
					Date _Agendadate = null;
					_Agendadate = mat.parse((((FavActivities) CalList.getListOfSession().get(index)).getUTC_EndDateTime()));


					java.util.Calendar endCalender = java.util.Calendar.getInstance();
					long etempAgendaDate = _Agendadate.getTime() + tzOffset;
					java.util.Date Eendate = new java.util.Date(etempAgendaDate);
					endCalender.setTime(Eendate);

					int endYear = endCalender.get(Calendar.YEAR);
					int endMonth = endCalender.get(Calendar.MONTH);
					int endDayOfMonth = endCalender.get(Calendar.DAY_OF_MONTH);
					int endHour = endCalender.get(Calendar.HOUR_OF_DAY);

					boolean ISDST_END = tz.inDaylightTime(Eendate);
					if (ISDST_END)
						++endHour;

					int endMinutes = endCalender.get(Calendar.MINUTE);

					// Start and end are first set from the UTC values, and the two checks below
					// may then override them. If an override throws, the converted value stays in
					// place.
					Calendar beginTime = Calendar.getInstance();
					beginTime.set(year, month, dayOfMonth, hour, minutes);
					Calendar endTime = Calendar.getInstance();
					endTime.set(endYear, endMonth, endDayOfMonth, endHour, endMinutes);
					// Unlike the AGE and PRE branches, both checks run independently here, so one
					// item can have both its start and its end pinned.
					if (((FavActivities) CalList.getListOfSession().get(index)).getOriStartTime()
							.equalsIgnoreCase("12:00 AM")) {
						try {
							String dateStringValue;
							String ActualDate = CalList.getDate();
							if (ActualDate.contains("-")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("-", CalList.getDate(), "yyyy-MM-dd");
							} else if (ActualDate.contains("+")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("+", CalList.getDate(), "yyyy-MM-dd");
							} else {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("", CalList.getDate(), "yyyy-MM-dd");
							}
							Calendar currentTime = Calendar.getInstance();
							tz = currentTime.getTimeZone();
							tzOffset = tz.getRawOffset();
							SimpleDateFormat currentSdf = new SimpleDateFormat("yyyy-MM-dd");
							currentSdf.setTimeZone(tz);
							long ln = currentSdf.parse(dateStringValue).getTime() + tzOffset;
							dt = new Date(ln);
							currentTime.setTime(dt);
							boolean isCurrentDST = tz.inDaylightTime(dt);
							beginTime.set(currentTime.get(Calendar.YEAR),
									currentTime.get(Calendar.MONTH),
									currentTime.get(Calendar.DAY_OF_MONTH),
									isCurrentDST ? 1 : 0, 0);// 12:00 AM
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (((FavActivities) CalList.getListOfSession().get(index)).getOriStartTime()
							.equalsIgnoreCase("11:59 AM")) {
						try {
							String dateStringValue;
							String ActualDate = CalList.getDate();
							if (ActualDate.contains("-")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("-", CalList.getDate(), "yyyy-MM-dd");
							} else if (ActualDate.contains("+")) {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("+", CalList.getDate(), "yyyy-MM-dd");
							} else {
								dateStringValue = NetworkCheck.getDateStringInStringFormat("", CalList.getDate(), "yyyy-MM-dd");
							}
							Calendar eCurrentTime = Calendar.getInstance();
							tz = eCurrentTime.getTimeZone();
							tzOffset = tz.getRawOffset();
							SimpleDateFormat currentSdf = new SimpleDateFormat("yyyy-MM-dd");
							currentSdf.setTimeZone(tz);
							long ln = currentSdf.parse(dateStringValue).getTime() + tzOffset;
							dt = new Date(ln);
							eCurrentTime.setTime(dt);
							boolean isCurrentDST = tz.inDaylightTime(dt);
							endTime.set(eCurrentTime.get(Calendar.YEAR),
									eCurrentTime.get(Calendar.MONTH),
									eCurrentTime.get(Calendar.DAY_OF_MONTH),
									isCurrentDST ? 24 : 23, 59);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					final long startMillis = beginTime.getTimeInMillis();
					final long endMillis = endTime.getTimeInMillis();

					final SQLiteDatabase myndb = DatabaseManager.getInstance().openDatabase();

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					try {
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.setContentView(R.layout.dialog_box_all_buttons);
					dialog.setCancelable(true);
					// This lookup filters only on Activity_Key and Event_Key, so it matches rows
					// of any Favorited_Type.
					final Cursor c_ser = myndb.query("Activity_Favorite", new String[]{"Activity_EventId"},
							"Activity_Key = ? and Event_Key = ?",
							new String[]{eventWeekView.getActivityKey(), instance.ekey},
							null,
							null,
							null);

					c_ser.moveToFirst();

					String Event_Id = null;
					if (c_ser.getCount() > 0) {
						Event_Id = c_ser.getString(0);
					}

					Button add = (Button) dialog.findViewById(R.id.dialog_profile);
					final String Event_Id2 = Event_Id;
					if (!Event_Id2.equals("0")) {
						add.setText(instance.AppRes.getValue("CALENDAR.RemoveFromPhoneCalendarButtonLabel", "Remove from Phone Calendar"));
						add.setVisibility(View.VISIBLE);
					} else {
						add.setText(instance.AppRes.getValue("CALENDAR.AddToPhoneCalendarButtonLabel", "Add to Phone Calendar"));
						add.setVisibility(View.VISIBLE);
					}
					Button profile = (Button) dialog.findViewById(R.id.dialog_ok);
					profile.setText(instance.AppRes.getValue("CALENDAR.GoToProfileButtonLabel", "Go To Profile"));
					profile.requestFocus();
					Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
					cancel.setText(instance.AppRes.getValue("CALENDAR.CancelButtonLabel", "Cancel"));
					cancel.setVisibility(View.VISIBLE);
					TextView title = (TextView) dialog.findViewById(android.support.v4.R.id.title);
					TextView message = (TextView) dialog.findViewById(R.id.message);
					title.setText(strSessionStartMin);
					message.append(strSessionName);
					message.append("\n");
					message.append(strActlocation);
					add.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!Event_Id2.equals("0")) {
								int rows = 0;
								if (Build.VERSION.SDK_INT < 14) {
									Uri deleteUri = null;
									String iid = (c_ser.getString(0));
									deleteUri = ContentUris.withAppendedId(Uri.parse(instance.returnCalenderEventUri()), Long.parseLong(iid));
									rows = getActivity().getContentResolver().delete(deleteUri, null, null);
								} else {
									instance.activityKetTextViewValue = eventWeekView.getActivityKey();
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
												&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
											Uri deleteUri = null;
											String iid = (c_ser.getString(0));
											deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
											rows = getActivity().getContentResolver().delete(deleteUri, null, null);
										} else {
											instance.cursValue = Long.parseLong((c_ser.getString(0)));
											// Request code 6 marks removal from this branch. The
											// event id waiting for the result is in cursValue.
											requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 6);
										}
									} else {
										Uri deleteUri = null;
										String iid = (c_ser.getString(0));
										deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(iid));
										rows = getActivity().getContentResolver().delete(deleteUri, null, null);
									}
								}
								if (rows > 0) {
									ContentValues values = new ContentValues();
									values.put("Activity_EventId", "0");
									// On removal only Activity_EventId is reset to "0". The
									// favorite row itself stays, unlike the CF delete.
									if (myndb.update("Activity_Favorite", values, "Activity_Key = ? and Event_Key = ?", new String[]{eventWeekView.getActivityKey(), instance.ekey}) > 0) {
										instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarRemovedMessage", "This item has been removed from the Phone Calendar"));
									}
								}

								c_ser.close();
								DatabaseManager.getInstance().closeDatabase();
								if (dialog != null) {
									dialog.dismiss();
								}
							}


							else {
								instance.EventId = null;
								if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
									ContentValues values = new ContentValues();
									values.put(CalendarContract.Events.CALENDAR_ID, 1);
									values.put(CalendarContract.Events.TITLE, strSessionName);
									values.put(CalendarContract.Events.DESCRIPTION, strSessionName);
									values.put(CalendarContract.Events.EVENT_LOCATION, strActlocation);
									values.put(CalendarContract.Events.DTSTART, startMillis);
									values.put(CalendarContract.Events.DTEND, endMillis);
									values.put(CalendarContract.Events.ALL_DAY, 1);
									values.put(CalendarContract.Events.STATUS, 1);
									values.put("visibility", 1);
									values.put(CalendarContract.Events.HAS_ALARM, 1);
									values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getDisplayName());
									Uri EVENTS_URI = Uri.parse(instance.returnCalenderEventUri());
									Uri uri = getActivity().getContentResolver().insert(EVENTS_URI, values);
									instance.EventId = uri.getLastPathSegment();

								} else if (Build.VERSION.SDK_INT >= 14) {
									// Unlike the AGE and PRE branches, this path does not set
									// activityKey before the permission check.
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
												&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
											TimeZone timeZone = TimeZone.getTimeZone("UTC");
											ContentResolver cr = getActivity().getContentResolver();
											ContentValues values = new ContentValues();
											values.put(CalendarContract.Events.DTSTART, startMillis);
											values.put(CalendarContract.Events.DTEND, endMillis);
											values.put(CalendarContract.Events.TITLE, strSessionName);
											values.put(CalendarContract.Events.DESCRIPTION, strSessionStartMin + " " + strActlocation + " " + strSessionName);
											values.put(CalendarContract.Events.CALENDAR_ID, 1);
											values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getDisplayName());
											Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
											instance.EventId = uri.getLastPathSegment();
										} else {
											// The dialog is closed before the permission prompt
											// appears. The dismiss at the end of the handler runs
											// again on a dialog that is no longer showing.
											if (dialog != null) {
												dialog.dismiss();
											}
											instance.tempStartMillis = startMillis;
											instance.tempEndMillis = endMillis;
											instance.tempSessionName = strSessionName;
											instance.tempActLocation = strActlocation;
											instance.tempSessionStartMin = strSessionStartMin;
											instance.activityKetTextViewValue = eventWeekView.getActivityKey().toString();
											// Request code 3 marks an add from this branch. Its
											// event details are in the temp fields set just above.
											requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 3);
										}
									} else {
										TimeZone timeZone = TimeZone.getTimeZone("UTC");
										ContentResolver cr = getActivity().getContentResolver();
										ContentValues values = new ContentValues();
										values.put(CalendarContract.Events.DTSTART, startMillis);
										values.put(CalendarContract.Events.DTEND, endMillis);
										values.put(CalendarContract.Events.TITLE, strSessionName);
										values.put(CalendarContract.Events.DESCRIPTION, strSessionStartMin + " " + strActlocation + " " + strSessionName);
										values.put(CalendarContract.Events.CALENDAR_ID, 1);
										values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getDisplayName());
										Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
										instance.EventId = uri.getLastPathSegment();
									}
								}
								if (instance.EventId != null) {
									ContentValues values = new ContentValues();
									values.put("Activity_EventId", instance.EventId);
									SQLiteDatabase mydb1 = DatabaseManager.getInstance().openDatabase();
									// This update matches on Activity_Key alone, so every row with
									// that key gets the new event id.
									if (mydb1.update("Activity_Favorite", values, "Activity_Key = ?",
											new String[]{eventWeekView.getActivityKey()}) > 0) {
										instance.showMessage(getActivity(), instance.AppRes.getValue("FAVORITE.PhoneCalendarAddMessage", "This item has been added to the Phone Calendar"));
									}
									DatabaseManager.getInstance().closeDatabase();
								}
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}
					});
					final String eventKeyTempValue = eventWeekView.getActivityKey();
					profile.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((ApplicationClass) getActivity().getApplication()).calenderReturnFlag = instance.pos;

							String strActvityKey = eventKeyTempValue;
							// ActivityInfo is opened with callfromCalender set to true, together
							// with the tapped key.
							Fragment oif = new ActivityInfo();
							Bundle oifb = new Bundle();
							oifb.putString("ActivityKey", strActvityKey);
							oifb.putBoolean("callfromCalender", true);
							oif.setArguments(oifb);
							MyCalTabFragment myFrag = (MyCalTabFragment) instance;
							myFrag.mainFragmentActivity.pushFragments(oif, true, true, false);
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
					if (!getActivity().isFinishing())
						dialog.show();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
