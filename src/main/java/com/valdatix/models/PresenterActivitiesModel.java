/*
 * Holds a presenter's activity list as plain fields with getters only; nothing here sets them, so
 * each field keeps Java's default (null) until it is filled from the JSON shape in the class
 * comment.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * The activities of a presenter or exhibitor: {"ActList":[...]}.
 */
public class PresenterActivitiesModel {
	/**
	 * Null when no list was read; getActList returns this same list, so a caller's changes to it
	 * show here too.
	 */
	ArrayList<Activities> ActList;

	public ArrayList<Activities> getActList() {
		return ActList;
	}

	public static class Activities {
		String EAC_EventActivityKEY;
		String EAC_ActivityName;
		String EAC_Date;
		String EAC_StartTime;
		String EAC_EndTime;
		String EAC_Image;
		String ELR_Name;

		public String getEAC_EventActivityKEY() {
			return EAC_EventActivityKEY;
		}

		public String getEAC_ActivityName() {
			return EAC_ActivityName;
		}

		public String getEAC_Date() {
			return EAC_Date;
		}

		public String getEAC_StartTime() {
			return EAC_StartTime;
		}

		public String getEAC_EndTime() {
			return EAC_EndTime;
		}

		public String getEAC_Image() {
			return EAC_Image;
		}

		public String getELR_Name() {
			return ELR_Name;
		}
	}
}
