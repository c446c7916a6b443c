/*
 * Books a new exhibitor appointment or cancels a stored one, writing the change to the local
 * Activity_Favorite table and then trying to send the schedule. onCreateView reads the slot from
 * the arguments and, in edit mode, replaces it with the stored row before filling the screen. The
 * action button calls bookAppointment or cancelAppointment; each flags the row for sync, calls
 * syncSchedules, shows a message and pops the fragment. storedDate and readableDate convert
 * between the date form kept in the table and the text shown.
 */
package com.valdatix.fragments;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.PostScheduleAsyncTask;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import org.json.JSONObject;

import java.util.UUID;

import utils.CommonMethodsForSyncSchedules;
import utils.NetworkCheck;
import utils.Theme;

/**
 * An exhibitor appointment (Activity_Favorite row of type "EA"). With isEdit false it offers the
 * slot given in the arguments for booking; with isEdit true it shows the stored appointment with
 * key PrimaryKey and lets the user cancel it. Both changes are queued for the schedule sync and
 * sent at once for a signed-in user.
 */
public class ViewEditAppointmentFragment extends BaseFragment {

	/**
	 * Slot details come from the arguments; in edit mode Date, StartTime and EndTime are
	 * overwritten from the stored row.
	 */
	String ekey, exhibitorKey, ExhibitorName, Date, StartTime, EndTime, HeaderKey, LongDate, PrimaryKey;
	boolean isEdit;
	Theme thm;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_edit_appointment, container, false);
		ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm = Theme.getInstance(getActivity(), ekey);
		Bundle args = getArguments();
		isEdit = args.getBoolean("isEdit");
		PrimaryKey = args.getString("PrimaryKey");
		exhibitorKey = args.getString("exhibitorKey");
		ExhibitorName = args.getString("ExhibitorName");
		Date = args.getString("Date");
		StartTime = args.getString("StartTime");
		EndTime = args.getString("EndTime");
		HeaderKey = args.getString("HeaderKey");
		LongDate = args.getString("LongDate");
		mainFragmentActivity.setHeaderLabel("Appointment");

		LinearLayout inner = (LinearLayout) view.findViewById(R.id.inner_content);
		inner.setBackgroundColor(thm.getPageBackColor());
		TextView title = (TextView) view.findViewById(R.id.txt_appt_title);
		TextView date = (TextView) view.findViewById(R.id.txt_appt_date);
		TextView time = (TextView) view.findViewById(R.id.txt_appt_time);
		Button action = (Button) view.findViewById(R.id.btn_appt_action);
		title.setTextColor(thm.getItemHeaderForeColor());
		action.setTextColor(thm.getHeaderForeColor());
		action.setBackgroundColor(thm.getHeaderBackColor());

		String name = "Meeting with " + (ExhibitorName == null ? "" : ExhibitorName);
		if (isEdit) {
			// The stored appointment replaces the (empty) slot arguments.
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			try {
				Cursor c = db.query("Activity_Favorite", new String[]{"Activity_Name", "Activity_Date", "Activity_Stime", "Activity_Etime"},
						"Activity_Key = ? and Event_Key = ?", new String[]{PrimaryKey, ekey}, null, null, null);
				// When no row matches PrimaryKey in this event, the argument values stay in place.
				if (c.moveToFirst()) {
					name = c.getString(0);
					Date = c.getString(1);
					StartTime = c.getString(2);
					EndTime = c.getString(3);
				}
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DatabaseManager.getInstance().closeDatabase();
			}
			action.setText("Cancel Appointment");
		} else {
			action.setText("Book Appointment");
		}
		// A final copy is needed for the click listener, because name may be reassigned above.
		final String appointmentName = name;
		title.setText(name);
		date.setText(readableDate(storedDate()));
		// The end time is appended as a range only when present, for example 10:00 - 10:30; a
		// missing start time shows as empty.
		time.setText((StartTime == null ? "" : StartTime) + (NetworkCheck.nullCheck(EndTime) ? " - " + EndTime : ""));

		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEdit) {
					cancelAppointment();
				} else {
					bookAppointment(appointmentName);
				}
			}
		});
		return view;
	}

	/** The date as kept in Activity_Favorite: the raw event date, or the slot's milliseconds. */
	String storedDate() {
		// A Date already in stored form, either /Date(...)/ text or a whole number that may be
		// negative, is kept as is. Otherwise LongDate is used when set, with Date as the last
		// fallback; for example, Date Monday with LongDate 12345 stores 12345.
		if (NetworkCheck.nullCheck(Date) && (Date.contains("Date(") || Date.matches("-?[0-9]+"))) {
			return Date;
		}
		return NetworkCheck.nullCheck(LongDate) ? LongDate : Date;
	}

	static String readableDate(String date) {
		if (!NetworkCheck.nullCheck(date)) {
			return "";
		}
		// For the /Date(...)/ form the separator is the sign of a time-zone offset, with minus
		// checked before plus; other forms pass an empty separator.
		String sep = date.contains("Date(") ? (date.contains("-") ? "-" : date.contains("+") ? "+" : "") : "";
		try {
			String text = NetworkCheck.getDateStringInStringFormat(sep, date, "EEEE, MMMM dd, yyyy");
			// An empty or failed conversion shows the raw value instead.
			return text.length() > 0 ? text : date;
		} catch (Exception e) {
			return date;
		}
	}

	void bookAppointment(String name) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues cv = new ContentValues();
			// the slot's header key tells the server which slot is booked
			cv.put("Activity_Key", NetworkCheck.nullCheck(HeaderKey) ? HeaderKey : UUID.randomUUID().toString());
			cv.put("Event_Key", ekey);
			cv.put("Activity_Name", name);
			cv.put("Activity_Date", storedDate());
			cv.put("Activity_Stime", StartTime);
			cv.put("Activity_Etime", EndTime);
			cv.put("Location", ExhibitorName);
			cv.put("Activity_EventId", "0");
			// EA is the favourite type used for exhibitor appointments.
			cv.put("Favorited_Type", "EA");
			// Sync flag 1 together with deleted 0 marks a new row that is waiting to be sent.
			cv.put("Activity_Sync_Flag", "1");
			cv.put("Activity_Is_Deleted_", "0");
			db.insert("Activity_Favorite", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
		syncSchedules();
		showMessage("Appointment added to your schedule.");
		mainFragmentActivity.popFragments();
	}

	void cancelAppointment() {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues cv = new ContentValues();
			// The row is kept rather than removed; it is marked deleted and flagged for sync, so
			// the cancellation becomes one of the pending schedule changes.
			cv.put("Activity_Is_Deleted_", "1");
			cv.put("Activity_Sync_Flag", "1");
			db.update("Activity_Favorite", cv, "Activity_Key = ? and Event_Key = ?", new String[]{PrimaryKey, ekey});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
		syncSchedules();
		showMessage("Appointment cancelled.");
		mainFragmentActivity.popFragments();
	}

	/** Sends the pending schedule changes for a signed-in user. */
	void syncSchedules() {
		// Without a registered user or a connection nothing is sent, and the flagged rows remain
		// in the table.
		if (!writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)
				|| !NetworkCheck.checkNetworkConnection(getActivity())) {
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("EventKey", ekey);
			json.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
			// The schedules array is built from the database after the change above was written,
			// so it includes that change.
			json.put("Schedules", CommonMethodsForSyncSchedules.getSchedulesArray(getActivity(), ekey));
			// The post runs as an AsyncTask against syncUrl, and its result is not awaited before
			// the fragment pops.
			new PostScheduleAsyncTask(getActivity(), json.toString(), false).execute(ApplicationClass.syncUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
