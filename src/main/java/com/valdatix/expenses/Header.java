/*
 * Holds the report header fields and its line list as plain get/set pairs, without computing
 * anything. Total is a stored value that this class does not sum from ExpensesList, and setToal
 * writes the same field as setTotal. ExpensesList starts as an empty list, so getExpensesList
 * returns a non-null list unless null is passed to setExpensesList.
 */
package com.valdatix.expenses;

import java.util.ArrayList;

/**
 * The expense report header (first item of "ExpenseHeaders") with its lines, as held by
 * ExpenseMainActivity. A new report starts with no lines.
 */
public class Header {
	/**
	 * Defaults to 0.0 when the reply or the caller never sets it.
	 */
	private double AdvanceAmount;
	private String ApprovalStatus;
	private double ApprovedAmount;
	private String ApprovedBy;
	private String ApprovedDate;
	/**
	 * Kept as a String, not a boolean.
	 */
	private String AttendanceVerified;
	private String ClientEventKEY;
	private String ClientKEY;
	private String EntryDate;
	private String ExpenseHeaderKEY;
	private String ExpenseRcptNo;
	private String MeetingDate;
	private String MeetingLocation;
	private String MeetingName;
	private String MemberProfileKEY;
	private String BuildFrom;
	private String ExpenseSubmitDeadline;
	/**
	 * A flag that defaults to false; no code in this class reads it.
	 */
	private boolean OnlyLineItems;
	/**
	 * Written only by setTotal and setToal; adding or removing lines does not change it.
	 */
	private double Total;
	/**
	 * Starts empty, so a new report has no lines and callers can add to it without a null check.
	 */
	private ArrayList<ExpenceNew> ExpensesList = new ArrayList<ExpenceNew>();

	public double getAdvanceAmount() {
		return AdvanceAmount;
	}

	public void setAdvanceAmount(double AdvanceAmount) {
		this.AdvanceAmount = AdvanceAmount;
	}

	public String getApprovalStatus() {
		return ApprovalStatus;
	}

	public void setApprovalStatus(String ApprovalStatus) {
		this.ApprovalStatus = ApprovalStatus;
	}

	public double getApprovedAmount() {
		return ApprovedAmount;
	}

	public void setApprovedAmount(double ApprovedAmount) {
		this.ApprovedAmount = ApprovedAmount;
	}

	public String getApprovedBy() {
		return ApprovedBy;
	}

	public void setApprovedBy(String ApprovedBy) {
		this.ApprovedBy = ApprovedBy;
	}

	public String getApprovedDate() {
		return ApprovedDate;
	}

	public void setApprovedDate(String ApprovedDate) {
		this.ApprovedDate = ApprovedDate;
	}

	public String getAttendanceVerified() {
		return AttendanceVerified;
	}

	public void setAttendanceVerified(String AttendanceVerified) {
		this.AttendanceVerified = AttendanceVerified;
	}

	public String getClientEventKEY() {
		return ClientEventKEY;
	}

	public void setClientEventKEY(String ClientEventKEY) {
		this.ClientEventKEY = ClientEventKEY;
	}

	public String getClientKEY() {
		return ClientKEY;
	}

	public void setClientKEY(String ClientKEY) {
		this.ClientKEY = ClientKEY;
	}

	public String getEntryDate() {
		return EntryDate;
	}

	public void setEntryDate(String EntryDate) {
		this.EntryDate = EntryDate;
	}

	public String getExpenseHeaderKEY() {
		return ExpenseHeaderKEY;
	}

	public void setExpenseHeaderKEY(String ExpenseHeaderKEY) {
		this.ExpenseHeaderKEY = ExpenseHeaderKEY;
	}

	public String getExpenseRcptNo() {
		return ExpenseRcptNo;
	}

	public void setExpenseRcptNo(String ExpenseRcptNo) {
		this.ExpenseRcptNo = ExpenseRcptNo;
	}

	public String getMeetingDate() {
		return MeetingDate;
	}

	public void setMeetingDate(String MeetingDate) {
		this.MeetingDate = MeetingDate;
	}

	public String getMeetingLocation() {
		return MeetingLocation;
	}

	public void setMeetingLocation(String MeetingLocation) {
		this.MeetingLocation = MeetingLocation;
	}

	public String getMeetingName() {
		return MeetingName;
	}

	public void setMeetingName(String MeetingName) {
		this.MeetingName = MeetingName;
	}

	public String getMemberProfileKEY() {
		return MemberProfileKEY;
	}

	public void setMemberProfileKEY(String MemberProfileKEY) {
		this.MemberProfileKEY = MemberProfileKEY;
	}

	public String getBuildFrom() {
		return BuildFrom;
	}

	public void setBuildFrom(String BuildFrom) {
		this.BuildFrom = BuildFrom;
	}

	public String getExpenseSubmitDeadline() {
		return ExpenseSubmitDeadline;
	}

	public void setExpenseSubmitDeadline(String ExpenseSubmitDeadline) {
		this.ExpenseSubmitDeadline = ExpenseSubmitDeadline;
	}

	public boolean isOnlyLineItems() {
		return OnlyLineItems;
	}

	public void setOnlyLineItems(boolean OnlyLineItems) {
		this.OnlyLineItems = OnlyLineItems;
	}

	/**
	 * Returns the last value written by setTotal or setToal, not the sum of the lines' amounts.
	 */
	public double getTotal() {
		return Total;
	}

	public void setTotal(double Total) {
		this.Total = Total;
	}

	/**
	 * Returns the live list, so adding or removing through it changes this header's lines
	 * directly.
	 */
	public ArrayList<ExpenceNew> getExpensesList() {
		return ExpensesList;
	}

	/**
	 * Stores the passed list itself, so later changes made by the caller to that list show up
	 * here.
	 */
	public void setExpensesList(ArrayList<ExpenceNew> ExpensesList) {
		this.ExpensesList = ExpensesList;
	}

	/** Same as setTotal (the delete handler calls it by this name). */
	public void setToal(double Total) {
		this.Total = Total;
	}
}
