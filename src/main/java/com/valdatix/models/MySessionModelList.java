package com.valdatix.models;

import java.util.ArrayList;

/**
 * Reply of the "my sessions" call (getMySessionUrl): {"Groups":[{"ActivityKey":...}]}.
 */
public class MySessionModelList {
	ArrayList<MySessionModel> Groups;

	public ArrayList<MySessionModel> getGroups() {
		return Groups;
	}

	public static class MySessionModel {
		String ActivityKey;

		public String getActivityKey() {
			return ActivityKey;
		}
	}
}
