/*
 * Holds the schedule screen's switches: a Display flag paired with a label for the track,
 * upcoming, activity, agenda and my-schedule views.
 */
package com.valdatix.models;

/**
 * schedulesetting.json: {"Settings":{...}} ("Settings" must be present for an update to be accepted).
 */
public class ScaheduleSettings {
	ScheduleSetting Settings;

	/**
	 * The getter name differs from the field Settings. It returns null when that key is absent.
	 */
	public ScheduleSetting getSetting() {
		return Settings;
	}

	public static class ScheduleSetting {
		/**
		 * Flags default to false and labels to null when their keys are missing.
		 */
		boolean DisplayTrack;
		String TrackLabel;
		boolean DisplayUpcoming;
		boolean DisplayActivity;
		String UpcomingLabel;
		String ActivityLabel;
		boolean DisplayAgenda;
		String AgendaLabel;
		boolean DisplayMySchedule;
		String MyScheduleLabel;

		public boolean isDisplayTrack() {
			return DisplayTrack;
		}

		public String getTrackLabel() {
			return TrackLabel;
		}

		public boolean isDisplayUpcoming() {
			return DisplayUpcoming;
		}

		public boolean isDisplayActivity() {
			return DisplayActivity;
		}

		public String getUpcomingLabel() {
			return UpcomingLabel;
		}

		public String getActivityLabel() {
			return ActivityLabel;
		}

		public boolean isDisplayAgenda() {
			return DisplayAgenda;
		}

		public String getAgendaLabel() {
			return AgendaLabel;
		}

		public boolean isDisplayMySchedule() {
			return DisplayMySchedule;
		}

		public String getMyScheduleLabel() {
			return MyScheduleLabel;
		}
	}
}
