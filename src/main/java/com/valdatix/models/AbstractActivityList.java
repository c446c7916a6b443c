package com.valdatix.models;

/**
 * An activity an abstract is presented in (AbstractsModelList.AbstractsList "AbsActivityList").
 */
public class AbstractActivityList {
	String EAC_EventActivityKEY;
	String EAC_ActivityName;

	public String getEAC_EventActivityKEY() {
		return EAC_EventActivityKEY;
	}

	public String getEAC_ActivityName() {
		return EAC_ActivityName;
	}
}
