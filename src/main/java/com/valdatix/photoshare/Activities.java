package com.valdatix.photoshare;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * One activity-feed entry (Parse class "Activities"): a user favourited, visited or checked in at
 * an event item, or downloaded an event. Written by ActivityFeeds.
 * Registered with ParseObject.registerSubclass before Parse is initialised.
 */
@ParseClassName("Activities")
public class Activities extends ParseObject {
	static final String KEY_TYPE = "Type";
	static final String KEY_TITLE = "Title";
	static final String KEY_CLIENT = "ClientKey";
	static final String KEY_EVENT = "EventKey";
	static final String KEY_ENTITY = "EntityKey";
	static final String KEY_IMAGE = "ImagePath";
	static final String KEY_USER = "User";

	void setEntry(String type, String title, String clientKey, String eventKey, String entityKey,
			String imagePath, ParseUser user) {
		put(KEY_TYPE, type == null ? "" : type);
		put(KEY_TITLE, title == null ? "" : title);
		put(KEY_CLIENT, clientKey == null ? "" : clientKey);
		put(KEY_EVENT, eventKey == null ? "" : eventKey);
		put(KEY_ENTITY, entityKey == null ? "" : entityKey);
		put(KEY_IMAGE, imagePath == null ? "" : imagePath);
		put(KEY_USER, user);
	}
}
