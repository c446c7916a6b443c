/*
 * Gson target for the supplier schedule file. The top-level Schedules array maps to a list of
 * SupplierSchedules, each a flat record of strings exposed through getters. Gson matches fields by
 * name, so each field name must equal its JSON key exactly.
 */
package com.valdatix.supplier_schedule;

import java.util.ArrayList;

/**
 * UniProSupplierSchedules.json: {"Result":{"IsSuccess":true, "Status":...}, "Schedules":[...]}.
 */
public class SupplierScheduleModel {
	/**
	 * Null when the file has no Schedules array, which is why callers check it before iterating.
	 */
	ArrayList<SupplierSchedules> Schedules;

	public ArrayList<SupplierSchedules> getSchedules() {
		return Schedules;
	}

	public static class SupplierSchedules {
		/**
		 * Every field is a String, including numbers, dates and times, so values are kept exactly
		 * as the file gives them.
		 */
		String SupplierScheduleKey;
		String SupplierNumber;
		String SupplierName;
		String AccessCode;
		String ScheduleNumber;
		String ScheduleDate;
		String StartTime;
		String MemberNumber;
		String MemberCompany;
		String BoothNumber;

		public String getSupplierScheduleKey() {
			return SupplierScheduleKey;
		}

		public String getSupplierNumber() {
			return SupplierNumber;
		}

		public String getSupplierName() {
			return SupplierName;
		}

		public String getAccessCode() {
			return AccessCode;
		}

		public String getScheduleNumber() {
			return ScheduleNumber;
		}

		public String getScheduleDate() {
			return ScheduleDate;
		}

		public String getStartTime() {
			return StartTime;
		}

		public String getMemberNumber() {
			return MemberNumber;
		}

		public String getMemberCompany() {
			return MemberCompany;
		}

		public String getBoothNumber() {
			return BoothNumber;
		}
	}
}
