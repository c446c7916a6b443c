/*
 * Holds one attendee's name parts, title, company, registration key, image path and two display
 * flags kept as strings, with plain getters and setters. Instances sort by last name, ignoring
 * case.
 */
package com.valdatix.ndia2018;

public class Attendees implements Comparable<Attendees>{

	/**
	 * Every field starts as null until its setter is called; name parts, title and company can
	 * stay null when absent.
	 */
	private String ERE_Prefix=null,ERE_Suffix=null,ERE_FirstName=null,ERE_MiddleName=null,ERE_LastName=null,ERE_Title=null,ERE_CompanyName=null,ERE_EventRegistrationKey=null;
	/**
	 * These display settings are kept as raw strings, not booleans; this class does not interpret
	 * them.
	 */
	private String SRE_DisplayListImageFlag=null;

	private String SRE_DisplayListDefaultImageFlag=null;
	private String ERE_ImagePath=null;

	public String getERE_Prefix() {
		return ERE_Prefix;
	}

	public void setERE_Prefix(String eRE_Prefix) {
		ERE_Prefix = eRE_Prefix;
	}

	public String getERE_Suffix() {
		return ERE_Suffix;
	}

	public void setERE_Suffix(String eRE_Suffix) {
		ERE_Suffix = eRE_Suffix;
	}

	public String getERE_MiddleName() {
		return ERE_MiddleName;
	}

	public void setERE_MiddleName(String eRE_MiddleName) {
		ERE_MiddleName = eRE_MiddleName;
	}

	public String getSRE_DisplayListImageFlag() {
		return SRE_DisplayListImageFlag;
	}

	public void setSRE_DisplayListImageFlag(String sRE_DisplayListImageFlag) {
		SRE_DisplayListImageFlag = sRE_DisplayListImageFlag;
	}

	public String getSRE_DisplayListDefaultImageFlag() {
		return SRE_DisplayListDefaultImageFlag;
	}

	public void setSRE_DisplayListDefaultImageFlag(String sRE_DisplayListDefaultImageFlag) {
		SRE_DisplayListDefaultImageFlag = sRE_DisplayListDefaultImageFlag;
	}

	public void setERE_ImagePath(String eRE_ImagePath) {
		ERE_ImagePath = eRE_ImagePath;
	}

	public String getERE_ImagePath() {
		return ERE_ImagePath;
	}



	public void setERE_FirstName(String eRE_FirstName) {
		ERE_FirstName = eRE_FirstName;
	}

	public String getERE_FirstName() {
		return ERE_FirstName;
	}

	public void setERE_LastName(String eRE_LastName) {
		ERE_LastName = eRE_LastName;
	}

	public String getERE_LastName() {
		return ERE_LastName;
	}

	public void setERE_Title(String eRE_Title) {
		ERE_Title = eRE_Title;
	}

	public String getERE_Title() {
		return ERE_Title;
	}

	public void setERE_CompanyName(String eRE_CompanyName) {
		ERE_CompanyName = eRE_CompanyName;
	}

	public String getERE_CompanyName() {
		return ERE_CompanyName;
	}

	public void setERE_EventRegistrationKey(String eRE_EventRegistrationKey) {
		ERE_EventRegistrationKey = eRE_EventRegistrationKey;
	}

	public String getERE_EventRegistrationKey() {
		return ERE_EventRegistrationKey;
	}

	@Override
	public int compareTo(Attendees attendee) {
		// Compares lower-cased last names, so "lee" and "Lee" compare as equal and "Adams" sorts
		// before "baker". Both attendees must have a non-null last name before sorting.
		return this.ERE_LastName.toLowerCase().compareTo(attendee.getERE_LastName().toLowerCase());
	}

}
