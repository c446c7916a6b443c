/*
 * Holds a presenter's presentations and the label setting that goes with them. Fields have getters
 * only and stay null until filled, and each getter hands back the stored object itself rather than
 * a copy.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * The presentations of a presenter: {"PresentationsList":[...], "Sett":{"PresentationsLabel":...}}.
 */
public class PresenterPresentationsModel {
	ArrayList<Presentations> PresentationsList;
	/**
	 * Null when the JSON has no Sett object, so the label can't be reached through getSett without
	 * a null check.
	 */
	PresentationSetting Sett;

	public ArrayList<Presentations> getPresentationsList() {
		return PresentationsList;
	}

	public PresentationSetting getSett() {
		return Sett;
	}

	public static class Presentations {
		String EventPresentationKey;
		String PresentationTitle;
		String PresentationDate;
		/**
		 * Kept as a second string beside PresentationDate; nothing here derives one from the
		 * other.
		 */
		String FormattedDate;
		String StartTime;
		String EndTime;

		public String getEventPresentationKey() {
			return EventPresentationKey;
		}

		public String getPresentationTitle() {
			return PresentationTitle;
		}

		public String getPresentationDate() {
			return PresentationDate;
		}

		public String getFormattedDate() {
			return FormattedDate;
		}

		public String getStartTime() {
			return StartTime;
		}

		public String getEndTime() {
			return EndTime;
		}
	}

	public static class PresentationSetting {
		String PresentationsLabel;

		public String getPresentationsLabel() {
			return PresentationsLabel;
		}
	}
}
