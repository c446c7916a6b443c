/*
 * Carries one notification entry: title, description and date texts with their headings, a
 * priority, an alert date, a read flag, an event-update key and deep-link details. Fields have no
 * access modifier, so other classes in this package can read and write them directly as well as
 * through the accessors, which do nothing besides get or set.
 */
package com.valdatix.ndia2018;

public class NotificationsList {

	String NotificationTitle=null;
	String NotificationDesc=null;
	String NotificationDate=null;
	String NotificationDescHeading=null;
	String NotificationDateHeading=null;
	
	/**
	 * Starts at 0; the read and deep-link flags start false and every String starts null, so a new
	 * instance is unread and not a deep link.
	 */
	int NotificationPriority=0;
	String NotificationAlertDate=null;
	
	boolean isRead = false;
	String EUP_EventUpdateKEY = null;
	
	String deepLinkValue=null;
	String DeepLinkProfileName=null;
	boolean isDeepLink=false;
	
	
	public String getDeepLinkValue() {
		return deepLinkValue;
	}
	public void setDeepLinkValue(String deepLinkValue) {
		this.deepLinkValue = deepLinkValue;
	}
	public String getDeepLinkProfileName() {
		return DeepLinkProfileName;
	}
	public void setDeepLinkProfileName(String deepLinkProfileName) {
		DeepLinkProfileName = deepLinkProfileName;
	}
	/**
	 * Returns the flag alone; deepLinkValue and DeepLinkProfileName are set separately and nothing
	 * here keeps them consistent with it.
	 */
	public boolean isDeepLink() {
		return isDeepLink;
	}
	public void setDeepLink(boolean isDeepLink) {
		this.isDeepLink = isDeepLink;
	}
	public String getEUP_EventUpdateKEY() {
		return EUP_EventUpdateKEY;
	}
	public void setEUP_EventUpdateKEY(String eupEventUpdateKey) {
		EUP_EventUpdateKEY = eupEventUpdateKey;
	}
	public boolean isRead() {
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public void setNotificationAlertDate(String notificationAlertDate) {
		NotificationAlertDate = notificationAlertDate;
	}
	public String getNotificationAlertDate() {
		return NotificationAlertDate;
	}
	public void setNotificationTitle(String notificationTitle) {
		NotificationTitle = notificationTitle;
	}
	public String getNotificationTitle() {
		return NotificationTitle;
	}
	public void setNotificationDesc(String notificationDesc) {
		NotificationDesc = notificationDesc;
	}
	public String getNotificationDesc() {
		return NotificationDesc;
	}
	public void setNotificationDate(String notificationDate) {
		NotificationDate = notificationDate;
	}
	public String getNotificationDate() {
		return NotificationDate;
	}
	public void setNotificationDescHeading(String notificationDescHeading) {
		NotificationDescHeading = notificationDescHeading;
	}
	public String getNotificationDescHeading() {
		return NotificationDescHeading;
	}
	public void setNotificationDateHeading(String notificationDateHeading) {
		NotificationDateHeading = notificationDateHeading;
	}
	public String getNotificationDateHeading() {
		return NotificationDateHeading;
	}

}
