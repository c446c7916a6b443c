/*
 * Holds the parsed user-activities reply, keeping only the activity list. Each entry has a type
 * name, points and content as text.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Reply of Event/UserActivities: {"Result":{...}, "UserProfile":{...}, "Activities":[...]}.
 */
public class LeaderboardActivityListModel {
	ArrayList<Activities> Activities;

	public ArrayList<Activities> getActivitiesArrayList() {
		return Activities;
	}

	public static class Activities {
		String UserActivityTypeName;
		String Points;
		String Content;

		public String getUserActivityTypeName() {
			return UserActivityTypeName;
		}

		/**
		 * Points is a String, so totals need parsing first.
		 */
		public String getPoints() {
			return Points;
		}

		public String getContent() {
			return Content;
		}
	}
}
