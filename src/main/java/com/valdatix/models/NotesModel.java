package com.valdatix.models;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * A local notes file (ActivityNotes.json, ExhibitorsNotes.json...) as NoteAddEditFragment writes it:
 * {"Notes":[{profileKey, eventKey, ..., Note}]}.
 */
public class NotesModel {
	@SerializedName("Notes")
	public ArrayList<Notes> notes;

	public static class Notes {
		String profileKey;
		String eventKey;
		String Note;

		public String getProfileKey() {
			return profileKey;
		}

		public String getEventKey() {
			return eventKey;
		}

		public String getNote() {
			return Note;
		}
	}
}
