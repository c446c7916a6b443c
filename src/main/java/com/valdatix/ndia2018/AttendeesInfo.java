/*
 * Shows one attendee and keeps that attendee's favourite flag in Attendees_Contact, one entry per
 * attendee and event. loadAttendee finds the record by attendeesKey and hands the formatted parts
 * to showAttendee, which fills the view and adds the favourite and note actions. Subclasses
 * override loadAttendee to read the attendee from a different source.
 */
package com.valdatix.ndia2018;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.AttendeesModel;

import utils.SingletonObjects;

/**
 * Profile of one attendee of Attendees.json. Arguments: "attendeesKey" (ERE_EventRegistrationKey),
 * optional "COLOR" (list colour) and "LeaderRank". The attendee can be added to or removed from
 * the favourites (table Attendees_Contact) and can get a note.
 */
public class AttendeesInfo extends DetailFragment {

	/**
	 * Set from the arguments before loadAttendee runs, and read by subclasses and by the database
	 * calls.
	 */
	protected String attendeesKey;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateDetail(inflater, ApplicationResource.getInstance(getActivity()).getValue("APP.AttendeeProfileHeading", "Attendee"));
		attendeesKey = getArguments().getString("attendeesKey");
		// Must come after attendeesKey is set, because each loader looks the attendee up by that
		// key.
		loadAttendee();
		return detailView;
	}

	/** Shows the attendee of the downloaded attendee list. */
	protected void loadAttendee() {
		AttendeesModel.AttendeeiesInfoModel am = SingletonObjects.get_Objects(getActivity(), ekey).getAttendee(attendeesKey);
		// An unknown key leaves only the header.
		if (am == null)
			return;
		showAttendee(join(" ", am.getERE_Prefix(), am.getFirstName(), am.getERE_MiddleName(), am.getERE_LastName(), am.getERE_Suffix()),
				am.getERE_Title(), am.getERE_CompanyName(), join(", ", am.getERE_State(), am.getERE_Country()), am.getERE_ProfileImage());
	}

	protected void showAttendee(final String name, String title, String company, String location, String image) {
		ApplicationResource res = ApplicationResource.getInstance(getActivity());
		setTitle(name);
		setSubtitle(join("\n", title, company));
		setImage(image);
		addField(res.getValue("APP.LocationLabel", "Location"), location);
		addField(res.getValue("APP.RankLabel", "Rank"), getArguments().getString("LeaderRank"));
		// After each toggle the label is read back from the database rather than flipped locally,
		// so it shows the stored state.
		final Button fav = addAction("", new View.OnClickListener() {
			public void onClick(View v) {
				setFavorite(!isFavorite());
				showFavoriteLabel((Button) v);
			}
		});
		showFavoriteLabel(fav);
		addNotesAction(attendeesKey, "Attendee", "AttendeeNotes", "AT", name);
	}

	private void showFavoriteLabel(Button button) {
		ApplicationResource res = ApplicationResource.getInstance(getActivity());
		button.setText(isFavorite() ? res.getValue("FAVORITE.RemoveLabel", "Remove Favorite")
				: res.getValue("FAVORITE.AddLabel", "Add Favorite"));
	}

	private boolean isFavorite() {
		boolean favorite = false;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor c = null;
		try {
			c = db.query("Attendees_Contact", new String[] { "is_Favorited" }, "Attendee_Key = ? and Event_Key = ?",
					new String[] { attendeesKey, ekey }, null, null, null);
			// The flag is stored as text, and Boolean.parseBoolean treats only "true" (ignoring
			// case) as set; no row means not a favourite.
			if (c.moveToFirst())
				favorite = Boolean.parseBoolean(c.getString(0));
		} finally {
			if (c != null)
				c.close();
			// Closing in finally releases the database even when the query throws.
			DatabaseManager.getInstance().closeDatabase();
		}
		return favorite;
	}

	private void setFavorite(boolean favorite) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("is_Favorited", String.valueOf(favorite));
			// The code updates first, and only when no row exists for this attendee and event does
			// it insert one with both keys, so repeated toggles reuse the same row.
			if (db.update("Attendees_Contact", values, "Attendee_Key = ? and Event_Key = ?", new String[] { attendeesKey, ekey }) == 0) {
				values.put("Attendee_Key", attendeesKey);
				values.put("Event_Key", ekey);
				db.insert("Attendees_Contact", null, values);
			}
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}
}
