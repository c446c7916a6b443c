/*
 * Holds the registration-count reply as an outer object wrapping ActivityRegClass, whose two
 * read-only values give the total count and whether this user has already acted.
 */
package com.valdatix.models;

/**
 * Reply of ApplicationClass.ActivityRegistrationCount: {"ActivityRegClass":{"TotalActionCount":3, "UserActionDone":true}}.
 */
public class ActivityRegisterCount {
	ActivityRegClass ActivityRegClass;

	public ActivityRegClass getActivityRegClass() {
		return ActivityRegClass;
	}

	public static class ActivityRegClass {
		int TotalActionCount;
		boolean UserActionDone;

		public int getTotalActionCount() {
			return TotalActionCount;
		}

		public boolean isUserActionDone() {
			return UserActionDone;
		}
	}
}
