package com.valdatix.member_schedule;

import java.util.ArrayList;

/**
 * UniProMemberSchedules.json: {"Result":{"IsSuccess":true, "Status":...}, "Schedules":[...]}.
 */
public class MemberScheduleModel {
	ArrayList<MemberSchedules> Schedules;

	public ArrayList<MemberSchedules> getSchedules() {
		return Schedules;
	}

	public static class MemberSchedules {
		String MemberScheduleKey;
		String MemberNumber;
		String MemberName;
		String MemberOtherReference;
		String AccessCode;
		String ScheduleDate;
		String StartTime;
		String SupplierNumber;
		String SupplierName;
		String BoothNumber;

		public String getMemberScheduleKey() {
			return MemberScheduleKey;
		}

		public String getMemberNumber() {
			return MemberNumber;
		}

		public String getMemberName() {
			return MemberName;
		}

		public String getMemberOtherReference() {
			return MemberOtherReference;
		}

		public String getAccessCode() {
			return AccessCode;
		}

		public String getScheduleDate() {
			return ScheduleDate;
		}

		public String getStartTime() {
			return StartTime;
		}

		public String getSupplierNumber() {
			return SupplierNumber;
		}

		public String getSupplierName() {
			return SupplierName;
		}

		public String getBoothNumber() {
			return BoothNumber;
		}
	}
}
