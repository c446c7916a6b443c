/*
 * Holds the tracks data: a list of tracks, each with key, name, code, descriptive texts and a
 * count, plus one TrackSettings of profile-page labels and a switch for the activity list. Fields
 * are read through getters only.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Tracks.json: {"Tracklist":[...], "TrackSettings":{...}}.
 */
public class TracksListCategoryModel {
	/**
	 * getTracklist returns this list as stored. It is null when the key is absent.
	 */
	ArrayList<TrackList> Tracklist;
	TrackSettings TrackSettings;

	public ArrayList<TrackList> getTracklist() {
		return Tracklist;
	}

	public TrackSettings getTrackSettings() {
		return TrackSettings;
	}

	public static class TrackList {
		String ETR_EventTrackKEY;
		String ETR_Name;
		String ETR_Code;
		String ETR_Description;
		String ETR_Summary;
		String ETR_DetailInfo;
		String ETR_Notes;
		/**
		 * TrackCount is an int and is 0 when absent; nothing here computes it from other data.
		 */
		int TrackCount;

		public String getETR_EventTrackKEY() {
			return ETR_EventTrackKEY;
		}

		public String getETR_Name() {
			return ETR_Name;
		}

		public String getETR_Code() {
			return ETR_Code;
		}

		public String getETR_Description() {
			return ETR_Description;
		}

		public String getETR_Summary() {
			return ETR_Summary;
		}

		public String getETR_DetailInfo() {
			return ETR_DetailInfo;
		}

		public String getETR_Notes() {
			return ETR_Notes;
		}

		public int getTrackCount() {
			return TrackCount;
		}
	}

	/**
	 * Labels for the track profile page; each is null when its key is missing.
	 */
	public static class TrackSettings {
		String STR_ProfilePageHeading;
		String STR_ActivityLabel;
		String STR_DesciptionLabel;
		String STR_SummaryLabel;
		String STR_DetailInfoLabel;
		String STR_NotesLabel;
		/**
		 * The only flag in TrackSettings; it is false when absent.
		 */
		boolean STR_DisplayActivityList;

		public String getSTR_ProfilePageHeading() {
			return STR_ProfilePageHeading;
		}

		public String getSTR_ActivityLabel() {
			return STR_ActivityLabel;
		}

		public String getSTR_DesciptionLabel() {
			return STR_DesciptionLabel;
		}

		public String getSTR_SummaryLabel() {
			return STR_SummaryLabel;
		}

		public String getSTR_DetailInfoLabel() {
			return STR_DetailInfoLabel;
		}

		public String getSTR_NotesLabel() {
			return STR_NotesLabel;
		}

		public boolean isSTR_DisplayActivityList() {
			return STR_DisplayActivityList;
		}
	}
}
