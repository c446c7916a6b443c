/*
 * Holds one note record as plain mutable state: an activity's name, indicator and booth, a
 * contact's employer, title and person, phone, email and website, plus the note's date, time,
 * text, type, key and two profile types. Every accessor simply reads or writes its own field with
 * no checks, copying or cross-field logic. Callers therefore fill instances field by field, and
 * nothing enforces which combination of fields is set.
 */
package com.valdatix.ndia2018;

public class NoteList {
	
	/**
	 * Every String field starts as null until its setter runs, so getters on a fresh instance
	 * return null and callers must handle that.
	 */
	private String Activityname=null;
	private String activityIndicator= null;
	private String exhibitorBooth= null;

	private String Employer=null;
	private String Title=null;
	private String exhibitorContactPerson= null;

	private String Phone=null;
	private String Email=null;
	private String Website=null;

	
	/**
	 * Date and time are kept as separate free-form strings; no parsing or format check happens
	 * here.
	 */
	private String ActivityDate=null;
	private String ActivityTime=null;
	private String ActivityNotes=null;
	private String noteType=null;
	private String ActivityKey=null;
	private String ActivityProfileType=null;
	private String PresenterProfileType=null;
	/**
	 * Left at 0 until set; as a primitive it can never be null, unlike the String fields.
	 */
	private long milliseconds;
	

	public String getEmployer() {
		return Employer;
	}
	public void setEmployer(String employer) {
		Employer = employer;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getExhibitorBooth() {
		return exhibitorBooth;
	}
	public void setExhibitorBooth(String exhibitorBooth) {
		this.exhibitorBooth = exhibitorBooth;
	}
	public String getExhibitorContactPerson() {
		return exhibitorContactPerson;
	}
	public void setExhibitorContactPerson(String exhibitorContactPerson) {
		this.exhibitorContactPerson = exhibitorContactPerson;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getWebsite() {
		return Website;
	}
	public void setWebsite(String website) {
		Website = website;
	}
	public String getActivityIndicator() {
		return activityIndicator;
	}
	public void setActivityIndicator(String activityIndicator) {
		this.activityIndicator = activityIndicator;
	}
	

	
	public String getActivityname() {
		return Activityname;
	}
	public void setActivityname(String activityname) {
		Activityname = activityname;
	}

	public String getActivityDate() {
		return ActivityDate;
	}
	public void setActivityDate(String activityDate) {
		ActivityDate = activityDate;
	}
	public String getActivityTime() {
		return ActivityTime;
	}
	public void setActivityTime(String activityTime) {
		ActivityTime = activityTime;
	}
	public String getActivityNotes() {
		return ActivityNotes;
	}
	public void setActivityNotes(String activityNotes) {
		ActivityNotes = activityNotes;
	}
	public String getNoteType() {
		return noteType;
	}
	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}
	public long getMilliseconds() {
		return milliseconds;
	}
	/**
	 * Stores the value and hands the same value back, so a caller can set and use it in one
	 * expression: setMilliseconds(1500) stores 1500 and returns 1500.
	 */
	public long setMilliseconds(long milliseconds) {
		this.milliseconds = milliseconds;
		return milliseconds;
	}
	public String getActivityKey() {
		return ActivityKey;
	}
	public void setActivityKey(String activityKey) {
		ActivityKey = activityKey;
	}
	public String getActivityProfileType() {
		return ActivityProfileType;
	}
	public void setActivityProfileType(String activityProfileType) {
		ActivityProfileType = activityProfileType;
	}
	public String getPresenterProfileType() {
		return PresenterProfileType;
	}
	public void setPresenterProfileType(String presenterProfileType) {
		PresenterProfileType = presenterProfileType;
	}

}
