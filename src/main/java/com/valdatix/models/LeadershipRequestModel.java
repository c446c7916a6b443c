/*
 * Builds the body of a leaderboard points request: an event key, a user and a list of activities.
 * Each activity has keys, content, a reference, an image path and a deleted flag. Callers fill it
 * through setters and add activities to the list that getActivities returns.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Body of the leaderboard points POST (queued in LeaderRequest.json). Activity is an inner class.
 */
public class LeadershipRequestModel {
	String EventKey;
	String User;
	/**
	 * Starts as an empty list rather than null, so getActivities().add works at once;
	 * setActivities replaces the whole list, and passing null would undo that.
	 */
	ArrayList<Activity> Activities = new ArrayList<Activity>();

	public void setEventKey(String EventKey) {
		this.EventKey = EventKey;
	}

	public void setUser(String User) {
		this.User = User;
	}

	public ArrayList<Activity> getActivities() {
		return Activities;
	}

	public void setActivities(ArrayList<Activity> Activities) {
		this.Activities = Activities;
	}

	/**
	 * Non-static inner class, so an Activity can only be created through an enclosing request, as
	 * in request.new Activity().
	 */
	public class Activity {
		String UserActivityKey;
		String UserActivityTypeKey;
		String UserProfileKey;
		String Content;
		String ReferenceKey;
		String ImagePath;
		boolean Deleted;

		public void setUserActivityKey(String UserActivityKey) {
			this.UserActivityKey = UserActivityKey;
		}

		public void setUserActivityTypeKey(String UserActivityTypeKey) {
			this.UserActivityTypeKey = UserActivityTypeKey;
		}

		public void setUserProfileKey(String UserProfileKey) {
			this.UserProfileKey = UserProfileKey;
		}

		public void setContent(String Content) {
			this.Content = Content;
		}

		public void setReferenceKey(String ReferenceKey) {
			this.ReferenceKey = ReferenceKey;
		}

		public void setImagePath(String ImagePath) {
			this.ImagePath = ImagePath;
		}

		public void setDeleted(boolean Deleted) {
			this.Deleted = Deleted;
		}
	}
}
