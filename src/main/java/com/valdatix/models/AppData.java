package com.valdatix.models;

/**
 * The app's client and event keys (writeRegistrationData.getAppsKey).
 */
public class AppData {
	String ClientKey;
	String EventKey;

	public String getClientKey() {
		return ClientKey;
	}

	public String getEventKey() {
		return EventKey;
	}
}
