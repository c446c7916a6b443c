package com.valdatix.models;

import java.util.ArrayList;

/**
 * One day of the calendar view and the sessions shown on it (built by the calendar screens, not read from JSON).
 */
public class DateAndSessionList {
	String Date;
	ArrayList<FavActivities> ListOfSession;
	long DateSecond;

	public String getDate() {
		return Date;
	}

	public ArrayList<FavActivities> getListOfSession() {
		return ListOfSession;
	}

	public long getDateSecond() {
		return DateSecond;
	}

	/**
	 * @param date the day as the .NET date string it was read from
	 * @param listOfSession that day's sessions (may be null for an empty day)
	 * @param dateSecond the day's epoch milliseconds
	 */
	public DateAndSessionList(String date, ArrayList<FavActivities> listOfSession, long dateSecond) {
		Date = date;
		ListOfSession = listOfSession;
		DateSecond = dateSecond;
	}
}
