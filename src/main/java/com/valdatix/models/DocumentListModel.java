/*
 * Holds the document list and returns the list itself, so callers share it.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Documents.json: {"DocList":[...]}.
 */
public class DocumentListModel {
	ArrayList<EventDocumentList> DocList;

	public ArrayList<EventDocumentList> getDocList() {
		return DocList;
	}
}
