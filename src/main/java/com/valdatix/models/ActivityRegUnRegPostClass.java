package com.valdatix.models;

/**
 * Body of the register/unregister POST (ApplicationClass.ActivityRegisterUnRegister); Type is "RG" or "UNRG".
 */
public class ActivityRegUnRegPostClass {
	String EventKey;
	String ActivityKey;
	String Type;
	String UserProfileKey;

	public void setEventKey(String EventKey) {
		this.EventKey = EventKey;
	}

	public void setActivityKey(String ActivityKey) {
		this.ActivityKey = ActivityKey;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	public void setUserProfileKey(String UserProfileKey) {
		this.UserProfileKey = UserProfileKey;
	}
}
