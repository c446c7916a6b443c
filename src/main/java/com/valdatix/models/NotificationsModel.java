/*
 * Holds the parsed notification file: a list of notifications and one settings block. Each
 * notification has a key, title, description and formatted alert date. The settings block holds
 * the list heading and the description label.
 */
package com.valdatix.models;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Notification.json: {"Notifications":[...], "Settings":{...}} (both keys are also read by name).
 */
public class NotificationsModel {
	@SerializedName("Notifications")
	public ArrayList<Notifications> notificationList;
	/**
	 * Mapped from "Settings" the same way; the field is package-private and read through
	 * getnSetting.
	 */
	@SerializedName("Settings")
	NotificationSettings nSetting;

	public NotificationSettings getnSetting() {
		return nSetting;
	}

	public static class Notifications {
		String EUP_EventUpdateKEY;
		String EUP_Title;
		String EUP_Description;
		String EUP_AlertActionDate_Formatted;

		public String getEUP_EventUpdateKEY() {
			return EUP_EventUpdateKEY;
		}

		public String getEUP_Title() {
			return EUP_Title;
		}

		public String getEUP_Description() {
			return EUP_Description;
		}

		public String getEUP_AlertActionDate_Formatted() {
			return EUP_AlertActionDate_Formatted;
		}
	}

	public static class NotificationSettings {
		String SUP_ListPageHeading;
		String SUP_DescriptionLabel;

		public String getSUP_ListPageHeading() {
			return SUP_ListPageHeading;
		}

		public String getSUP_DescriptionLabel() {
			return SUP_DescriptionLabel;
		}
	}
}
