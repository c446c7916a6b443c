package com.valdatix.models;

import java.util.ArrayList;

/**
 * One document (Documents.json "DocList" and the DocList of activities, exhibitors, presenters...).
 */
public class EventDocumentList {
	String EDO_EventDocumentKEY;
	String EDO_Name;
	String EDO_Path;
	String EDO_Size;
	String LDT_MIMEType;
	String LDT_DocumentTypeName;
	String TypeName;
	String ParentName;
	String AccessCode;
	boolean External;
	boolean IsAuthenticationRequired;
	/** Set by the document screen when grouping (not in the file). */
	String Type;
	/** The documents of a group, set by the document screen (not in the file). */
	ArrayList<EventDocumentList> DocumentObjectList;

	public String getEDO_EventDocumentKEY() {
		return EDO_EventDocumentKEY;
	}

	public String getEDO_Name() {
		return EDO_Name;
	}

	public String getEDO_Path() {
		return EDO_Path;
	}

	public String getEDO_Size() {
		return EDO_Size;
	}

	public String getLDT_MIMEType() {
		return LDT_MIMEType;
	}

	public String getLDT_DocumentTypeName() {
		return LDT_DocumentTypeName;
	}

	public String getTypeName() {
		return TypeName;
	}

	public String getParentName() {
		return ParentName;
	}

	public String getAccessCode() {
		return AccessCode;
	}

	public boolean isExternal() {
		return External;
	}

	public boolean isIsAuthenticationRequired() {
		return IsAuthenticationRequired;
	}

	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	public ArrayList<EventDocumentList> getDocumentObjectList() {
		return DocumentObjectList;
	}

	public void setDocumentObjectList(ArrayList<EventDocumentList> DocumentObjectList) {
		this.DocumentObjectList = DocumentObjectList;
	}
}
