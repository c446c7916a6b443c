/*
 * Models the current attendee document as a list of attendee records plus list settings. Each
 * record carries name, company and location text from the file, plus two flags, favourited and
 * notes-added, that only setters fill, so they stay false until the list screen marks them.
 * Records sort by last name, then first name, through compareTo. The Settings flags pair each
 * sortable field with its display label. The getters return the held lists and objects themselves,
 * so changes a caller makes are seen by every other holder.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * The current attendee list (AttendeeOnline.json, fetched by SingletonOnlineAttendeeClass): the same
 * document as Attendees.json, {"Attendees":[...], "Settings":{...}}.
 */
public class AttendeeOnlineModel {
	ArrayList<OnlineAttendeeList> Attendees;
	Settings Settings;

	/**
	 * The getter name differs from the field: it returns the Attendees list itself, or null if
	 * that field was never assigned.
	 */
	public ArrayList<OnlineAttendeeList> getOnlineAttList() {
		return Attendees;
	}

	public Settings getSettings() {
		return Settings;
	}

	public static class OnlineAttendeeList implements Comparable<OnlineAttendeeList> {
		String ERE_EventRegistrationKey;
		String ERE_Prefix;
		String ERE_FirstName;
		String ERE_MiddleName;
		String ERE_LastName;
		String ERE_Suffix;
		String ERE_Title;
		String ERE_CompanyName;
		String ERE_City;
		String ERE_State;
		String ERE_Country;
		String PostalCode;
		String Designation;
		String ERE_ProfileImage;
		String Keywords;
		String UpdateDate;
		String ProfileImageUpdateDate;
		/** Set by the list screen from the saved favourites (not in the file). */
		boolean AttFavorited;
		/** Set by the list screen from the saved notes (not in the file). */
		boolean AttNotesAdded;

		public String getERE_EventRegistrationKey() {
			return ERE_EventRegistrationKey;
		}

		public String getERE_Prefix() {
			return ERE_Prefix;
		}

		public String getERE_FirstName() {
			return ERE_FirstName;
		}

		public String getERE_MiddleName() {
			return ERE_MiddleName;
		}

		public String getERE_LastName() {
			return ERE_LastName;
		}

		public String getERE_Suffix() {
			return ERE_Suffix;
		}

		public String getERE_Title() {
			return ERE_Title;
		}

		public String getERE_CompanyName() {
			return ERE_CompanyName;
		}

		public String getERE_City() {
			return ERE_City;
		}

		public String getERE_State() {
			return ERE_State;
		}

		public String getERE_Country() {
			return ERE_Country;
		}

		public String getPostalCode() {
			return PostalCode;
		}

		public String getDesignation() {
			return Designation;
		}

		public String getERE_ProfileImage() {
			return ERE_ProfileImage;
		}

		public String getKeywords() {
			return Keywords;
		}

		public String getUpdateDate() {
			return UpdateDate;
		}

		public String getProfileImageUpdateDate() {
			return ProfileImageUpdateDate;
		}

		public boolean isAttFavorited() {
			return AttFavorited;
		}

		public void setAttFavorited(boolean AttFavorited) {
			this.AttFavorited = AttFavorited;
		}

		public boolean isAttNotesAdded() {
			return AttNotesAdded;
		}

		public void setAttNotesAdded(boolean AttNotesAdded) {
			this.AttNotesAdded = AttNotesAdded;
		}

		/** Orders by last name, then first name, ignoring case. */
		@Override
		public int compareTo(OnlineAttendeeList other) {
			// A null last name counts as empty, which sorts before any non-empty name; for
			// example, null against "Adams" gives a negative result. Case is folded, so "smith"
			// and "Smith" tie here and fall through to the first name.
			int c = (ERE_LastName == null ? "" : ERE_LastName).compareToIgnoreCase(other.ERE_LastName == null ? "" : other.ERE_LastName);
			if (c != 0) {
				return c;
			}
			// Reached only on a last-name tie. "Smith, anna" against "SMITH, Bob" compares "anna"
			// with "Bob" ignoring case and gives a negative value, so Anna sorts first. Two
			// records whose names both match ignoring case return 0.
			return (ERE_FirstName == null ? "" : ERE_FirstName).compareToIgnoreCase(other.ERE_FirstName == null ? "" : other.ERE_FirstName);
		}
	}

	public static class Settings {
		/**
		 * These are plain booleans here, unlike the text fields of the same names in
		 * AttendeesModel.Settings.
		 */
		boolean SRE_DisplayListImage;
		boolean SRE_DisplayListDefaultImage;
		/**
		 * AllowSorting is held apart from the per-field Sortable flags below. Each of those flags
		 * is followed by the label for that sort option.
		 */
		boolean AllowSorting;
		boolean SortableByLastName;
		String SortableByLastNameLabel;
		boolean SortableByFirstName;
		String SortableByFirstNameLabel;
		boolean SortableByOrganization;
		String SortableByOrganizationLabel;
		boolean SortableByState;
		String SortableByStateLabel;
		boolean SortableByCountry;
		String SortableByCountryLabel;

		public boolean isSRE_DisplayListImage() {
			return SRE_DisplayListImage;
		}

		public boolean isSRE_DisplayListDefaultImage() {
			return SRE_DisplayListDefaultImage;
		}

		public boolean isAllowSorting() {
			return AllowSorting;
		}

		public boolean isSortableByLastName() {
			return SortableByLastName;
		}

		public String getSortableByLastNameLabel() {
			return SortableByLastNameLabel;
		}

		public boolean isSortableByFirstName() {
			return SortableByFirstName;
		}

		public String getSortableByFirstNameLabel() {
			return SortableByFirstNameLabel;
		}

		public boolean isSortableByOrganization() {
			return SortableByOrganization;
		}

		public String getSortableByOrganizationLabel() {
			return SortableByOrganizationLabel;
		}

		public boolean isSortableByState() {
			return SortableByState;
		}

		public String getSortableByStateLabel() {
			return SortableByStateLabel;
		}

		public boolean isSortableByCountry() {
			return SortableByCountry;
		}

		public String getSortableByCountryLabel() {
			return SortableByCountryLabel;
		}
	}
}
