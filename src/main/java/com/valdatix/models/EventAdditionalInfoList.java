package com.valdatix.models;

/**
 * One additional-information block (in activity, author, presenter, custom item and event lists).
 */
public class EventAdditionalInfoList {
	String AdditionalInfoKEY;
	String Heading;
	String Description;
	String Summary;
	String DetailInfo;
	String Notes;

	public String getAdditionalInfoKEY() {
		return AdditionalInfoKEY;
	}

	public String getHeading() {
		return Heading;
	}

	public String getDescription() {
		return Description;
	}

	public String getSummary() {
		return Summary;
	}

	public String getDetailInfo() {
		return DetailInfo;
	}

	public String getNotes() {
		return Notes;
	}
}
