/*
 * Holds the analytics settings document as three read-only text values: the app key, the server
 * URL and the application name.
 */
package com.valdatix.models;

/**
 * CountlyAnalytics.json: {"AppKey":..., "CountlyURL":..., "ApplicationName":...}.
 */
public class CountlyAnalyticsModels {
	String AppKey;
	String CountlyURL;
	String ApplicationName;

	public String getAppKey() {
		return AppKey;
	}

	public String getCountlyURL() {
		return CountlyURL;
	}

	public String getApplicationName() {
		return ApplicationName;
	}
}
