/*
 * Holds Parse key strings used by the photo-share code. ActivityFeeds stores the TYPE values in an
 * entry's "Type" field, and ActivityFeedsActivity compares them exactly to choose each row's verb.
 */
package com.valdatix.photoshare;

/** Field names of the photo-share (Parse) user and the types of activity-feed entries. */
public class Constants {

	public static final String PARSE_USER_UNAME = "username";
	/**
	 * The feed shows this user field as the person's name.
	 */
	public static final String PARSE_USER_DISPNAME = "displayName";
	public static final String PARSE_USER_CLIKEY = "clientKey";
	public static final String PARSE_USER_FNAME = "firstName";
	public static final String PARSE_USER_LNAME = "lastName";
	public static final String PARSE_USER_PROFPIC = "profilePicture";
	public static final String PARSE_USER_PROFTHUMB = "profileThumbnail";

	/**
	 * These type values group as one download, three favourites, two visits and two check-ins,
	 * which matches the verb groups in the feed screen.
	 */
	public static final String TYPE_PARSE_DOWNLOAD_EVENT = "DownloadEvent";
	public static final String TYPE_PARSE_FAV_ACTIVITY = "FavoriteActivity";
	public static final String TYPE_PARSE_FAV_EXHIBITOR = "FavoriteExhibitor";
	public static final String TYPE_PARSE_FAV_PRESENTER = "FavoritePresenter";
	public static final String TYPE_PARSE_VISIT_EXHIBITOR = "VisitExhibitor";
	public static final String TYPE_PARSE_VISIT_PRESENTER = "VisitPresenter";
	public static final String TYPE_PARSE_CHECKIN_EXHIBITOR = "CheckInExhibitor";
	public static final String TYPE_PARSE_CHECKIN_PRESENTER = "CheckInPresenter";
}
