/*
 * Write-only request model: every member is a setter and there are no getters, so the values leave
 * only when the object is serialized. ActivityLikes is an inner, non-static class, so each entry
 * has to be created from an ActivityLike instance, as outer.new ActivityLikes(), and it keeps a
 * reference to that instance.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Body of the like/unlike POST (ApplicationClass.ActivityLike):
 * {"EventKey":..., "Actlist":[{EntityKey, Like 1/0, Deleted, DeviceID, UserProfileKey}]}.
 */
public class ActivityLike {
	String EventKey;
	ArrayList<ActivityLikes> Actlist;

	public void setEventKey(String EventKey) {
		this.EventKey = EventKey;
	}

	public void setActlist(ArrayList<ActivityLikes> Actlist) {
		this.Actlist = Actlist;
	}

	public class ActivityLikes {
		String EntityKey;
		int Like;
		boolean Deleted;
		String DeviceID;
		String UserProfileKey;

		public void setEntityKey(String EntityKey) {
			this.EntityKey = EntityKey;
		}

		public void setLike(int Like) {
			this.Like = Like;
		}

		public void setDeleted(boolean Deleted) {
			this.Deleted = Deleted;
		}

		public void setDeviceID(String DeviceID) {
			this.DeviceID = DeviceID;
		}

		public void setUserProfileKey(String UserProfileKey) {
			this.UserProfileKey = UserProfileKey;
		}
	}
}
