/*
 * Holds four social page links of an author as plain strings with getters; none is checked or
 * parsed, and a missing link stays null.
 */
package com.valdatix.models;

/**
 * Social links of an author (AuthorsList "AuthSocialInfoList").
 */
public class SocialInfoList {
	String FacebookPageURL;
	String TwitterPageURL;
	String LinkedInPageURL;
	String GooglePlusPageURL;

	public String getFacebookPageURL() {
		return FacebookPageURL;
	}

	public String getTwitterPageURL() {
		return TwitterPageURL;
	}

	public String getLinkedInPageURL() {
		return LinkedInPageURL;
	}

	public String getGooglePlusPageURL() {
		return GooglePlusPageURL;
	}
}
