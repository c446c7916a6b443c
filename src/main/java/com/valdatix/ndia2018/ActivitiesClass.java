/*
 * Holds one schedule row's data as plain fields with getters and setters, and orders instances by
 * name through compareTo so a list of them can be sorted alphabetically. Several fields have only
 * setters here. In SessionListAdapter, the name, ELR_Name, location and presenter text feed the
 * search, the times and place fill the row, and AddedToMySchedule picks the calendar icon and goes
 * with each calendar tap.
 */
package com.valdatix.ndia2018;

/**
 * A session, agenda item, presentation or appointment as shown in the schedule lists. Screens build
 * it from the downloaded activities and the saved favourites; it is not read from JSON.
 */
public class ActivitiesClass implements Comparable<ActivitiesClass> {
	String ColorCode;
	String EAC_ActivityName;
	/**
	 * Shown as the place in preference to ActivityLocation when it passes nullCheck; both are
	 * searched.
	 */
	String ELR_Name;
	String ActivityLocation;
	/**
	 * Presenters as one plain string, searched by SessionListAdapter.matches.
	 */
	String PresenterlistString;
	String EAC_StartTime;
	String EAC_EndTime;
	/**
	 * Read at bind time for the calendar icon and again at tap time for the listener.
	 */
	boolean AddedToMySchedule;
	String EAC_EventActivityKEY;
	String EAC_Date;
	String StartDateTimeUTC;
	String EndDateTimeUTC;
	String EAC_Imagepath;
	String Type;
	String CalenderAddRemoveFlag;
	/**
	 * Boxed Long, so it stays null until set; unboxing that null in arithmetic or a comparison
	 * throws NullPointerException.
	 */
	Long Milliseconds;
	boolean SAC_DisplayListImageFlag;
	boolean SAC_DisplayListDefaultImage;
	String PresenterUnderFavriteActivity;
	boolean AddedToDB;
	boolean Multitrack;
	boolean NoteAdded;
	String KeyWords;
	boolean ShowDescription;
	String EAC_Description;

	public void setColorCode(String ColorCode) {
		this.ColorCode = ColorCode;
	}

	public String getEAC_ActivityName() {
		return EAC_ActivityName;
	}

	public void setEAC_ActivityName(String EAC_ActivityName) {
		this.EAC_ActivityName = EAC_ActivityName;
	}

	public String getELR_Name() {
		return ELR_Name;
	}

	public void setELR_Name(String ELR_Name) {
		this.ELR_Name = ELR_Name;
	}

	public String getActivityLocation() {
		return ActivityLocation;
	}

	public void setActivityLocation(String ActivityLocation) {
		this.ActivityLocation = ActivityLocation;
	}

	public String getPresenterlistString() {
		return PresenterlistString;
	}

	public void setPresenterlistString(String PresenterlistString) {
		this.PresenterlistString = PresenterlistString;
	}

	public String getEAC_StartTime() {
		return EAC_StartTime;
	}

	public void setEAC_StartTime(String EAC_StartTime) {
		this.EAC_StartTime = EAC_StartTime;
	}

	public String getEAC_EndTime() {
		return EAC_EndTime;
	}

	public void setEAC_EndTime(String EAC_EndTime) {
		this.EAC_EndTime = EAC_EndTime;
	}

	public boolean isAddedToMySchedule() {
		return AddedToMySchedule;
	}

	public void setAddedToMySchedule(boolean AddedToMySchedule) {
		this.AddedToMySchedule = AddedToMySchedule;
	}

	public String getEAC_EventActivityKEY() {
		return EAC_EventActivityKEY;
	}

	public void setEAC_EventActivityKEY(String EAC_EventActivityKEY) {
		this.EAC_EventActivityKEY = EAC_EventActivityKEY;
	}

	public String getEAC_Date() {
		return EAC_Date;
	}

	public void setEAC_Date(String EAC_Date) {
		this.EAC_Date = EAC_Date;
	}

	public String getStartDateTimeUTC() {
		return StartDateTimeUTC;
	}

	public void setStartDateTimeUTC(String StartDateTimeUTC) {
		this.StartDateTimeUTC = StartDateTimeUTC;
	}

	public String getEndDateTimeUTC() {
		return EndDateTimeUTC;
	}

	public void setEndDateTimeUTC(String EndDateTimeUTC) {
		this.EndDateTimeUTC = EndDateTimeUTC;
	}

	public String getEAC_Imagepath() {
		return EAC_Imagepath;
	}

	public void setEAC_Imagepath(String EAC_Imagepath) {
		this.EAC_Imagepath = EAC_Imagepath;
	}

	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	public String getCalenderAddRemoveFlag() {
		return CalenderAddRemoveFlag;
	}

	public void setCalenderAddRemoveFlag(String CalenderAddRemoveFlag) {
		this.CalenderAddRemoveFlag = CalenderAddRemoveFlag;
	}

	public void setMilliseconds(Long Milliseconds) {
		this.Milliseconds = Milliseconds;
	}

	public Long getMilliseconds() {
		return Milliseconds;
	}

	public void setSAC_DisplayListImageFlag(boolean SAC_DisplayListImageFlag) {
		this.SAC_DisplayListImageFlag = SAC_DisplayListImageFlag;
	}

	public void setSAC_DisplayListDefaultImage(boolean SAC_DisplayListDefaultImage) {
		this.SAC_DisplayListDefaultImage = SAC_DisplayListDefaultImage;
	}

	public void setPresenterUnderFavriteActivity(String PresenterUnderFavriteActivity) {
		this.PresenterUnderFavriteActivity = PresenterUnderFavriteActivity;
	}

	public void setAddedToDB(boolean AddedToDB) {
		this.AddedToDB = AddedToDB;
	}

	public void setMultitrack(boolean Multitrack) {
		this.Multitrack = Multitrack;
	}

	public void setNoteAdded(boolean NoteAdded) {
		this.NoteAdded = NoteAdded;
	}

	public boolean isNoteAdded() {
		return NoteAdded;
	}

	public String getKeyWords() {
		return KeyWords;
	}

	public void setKeyWords(String KeyWords) {
		this.KeyWords = KeyWords;
	}

	public boolean isShowDescription() {
		return ShowDescription;
	}

	public void setShowDescription(boolean ShowDescription) {
		this.ShowDescription = ShowDescription;
	}

	public String getEAC_Description() {
		return EAC_Description;
	}

	public void setEAC_Description(String EAC_Description) {
		this.EAC_Description = EAC_Description;
	}

	/** Orders by activity name, ignoring case; names that are null come first. */
	@Override
	public int compareTo(ActivitiesClass other) {
		// Null becomes "", so null against "abc" gives a negative result, and two null names
		// compare as equal. "alpha" against "Beta" is also negative because case is ignored,
		// whereas a case-sensitive compareTo would put "Beta" first.
		String a = EAC_ActivityName == null ? "" : EAC_ActivityName;
		String b = other.EAC_ActivityName == null ? "" : other.EAC_ActivityName;
		return a.compareToIgnoreCase(b);
	}
}
