package com.valdatix.models;

import java.util.ArrayList;

/**
 * Reply of Event/Leaderboard: {"Result":{"IsSuccess":true}, "List":[...]} (the "List" key is also read by name).
 */
public class LeaderBoardListModel {
	ArrayList<List> List;

	public ArrayList<List> getLeaderArrayList() {
		return List;
	}

	public static class List {
		String Rank;
		String UserProfileKey;
		String EventUserProfileKey;

		public String getRank() {
			return Rank;
		}

		public String getUserProfileKey() {
			return UserProfileKey;
		}

		public String getEventUserProfileKey() {
			return EventUserProfileKey;
		}
	}
}
