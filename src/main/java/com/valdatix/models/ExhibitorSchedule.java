/*
 * Holds the parsed exhibitor schedule: a list of appointment blocks, each with a header key, date,
 * formatted date, start and end times and slot count, all as text. It also holds one long value
 * that is filled in after parsing.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Reply of the exhibitor schedule call: {"Schedules":[...]}.
 */
public class ExhibitorSchedule {
	ArrayList<Schedule> Schedules;

	public ArrayList<Schedule> getSchedules() {
		return Schedules;
	}

	public static class Schedule {
		String ExhibitorAppointmentHeaderKey;
		String Date;
		String FormattedDate;
		String StartTime;
		String EndTime;
		/**
		 * NoOfSlots is kept as a String, so a caller that needs a count must parse it first.
		 */
		String NoOfSlots;
		/** Set by the schedule screen (not in the reply). */
		long DateSecond;

		public String getExhibitorAppointmentHeaderKey() {
			return ExhibitorAppointmentHeaderKey;
		}

		public String getDate() {
			return Date;
		}

		public String getFormattedDate() {
			return FormattedDate;
		}

		public String getStartTime() {
			return StartTime;
		}

		public String getEndTime() {
			return EndTime;
		}

		public String getNoOfSlots() {
			return NoOfSlots;
		}

		public void setDateSecond(long DateSecond) {
			this.DateSecond = DateSecond;
		}
	}
}
