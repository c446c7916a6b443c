/*
 * Holds one session placed on a calendar day. It keeps the start and end as separate hour and
 * minute ints, the original time texts they came from, and the session's name, location, type,
 * activity key and UTC start and end. The constructor sets every field, and there are no setters.
 */
package com.valdatix.models;

/**
 * One session of a calendar day (DateAndSessionList), built by the calendar screens.
 */
public class FavActivities {
	/**
	 * StH is the only hour or minute field with a getter; EdH, StM and EdM are stored but not
	 * exposed by any getter.
	 */
	int StH;
	int EdH;
	int StM;
	int EdM;
	String SessionName;
	String ActivityLocation;
	String OriStartTime;
	String OriEndTime;
	String EventActivityKey;
	String Type;
	String UTC_StartDateTime;
	String UTC_EndDateTime;

	public int getStH() {
		return StH;
	}

	public String getSessionName() {
		return SessionName;
	}

	public String getActivityLocation() {
		return ActivityLocation;
	}

	public String getOriStartTime() {
		return OriStartTime;
	}

	public String getOriEndTime() {
		return OriEndTime;
	}

	public String getEventActivityKey() {
		return EventActivityKey;
	}

	public String getType() {
		return Type;
	}

	public String getUTC_StartDateTime() {
		return UTC_StartDateTime;
	}

	public String getUTC_EndDateTime() {
		return UTC_EndDateTime;
	}

	/**
	 * Hours are 0-23; oriStartTime and oriEndTime are the "hh:mm AM" texts the hours came from.
	 */
	public FavActivities(int startHour, int endHour, int startMinute, int endMinute, String sessionName,
			String activityLocation, String oriStartTime, String oriEndTime, String eventActivityKey, String type,
			String utcStartDateTime, String utcEndDateTime) {
		// Every argument is stored as given with no range or order check. An hour of 25, or a
		// start of 14:00 with an end of 09:00, is kept unchanged.
		StH = startHour;
		EdH = endHour;
		StM = startMinute;
		EdM = endMinute;
		SessionName = sessionName;
		ActivityLocation = activityLocation;
		OriStartTime = oriStartTime;
		OriEndTime = oriEndTime;
		EventActivityKey = eventActivityKey;
		Type = type;
		UTC_StartDateTime = utcStartDateTime;
		UTC_EndDateTime = utcEndDateTime;
	}
}
