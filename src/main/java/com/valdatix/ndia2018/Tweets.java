/*
 * Holds one tweet's display fields as plain strings filled through setters. The date stays
 * unparsed text until the adapter formats it for display.
 */
package com.valdatix.ndia2018;

/**
 * One tweet as parsed by TwitterTabActivity.DownloadTweetJson and shown by TwitterAdapterNew.
 * created_date keeps Twitter's raw "created_at" text ("EEE MMM dd HH:mm:ss ZZ yyyy").
 */
public class Tweets {
	private String name;
	private String created_date;
	private String screen_name;
	private String content;
	private String id;
	private String id_str;
	private String profileImageUrl;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCreated_date() {
		return created_date;
	}
	public void setCreated_date(String created_date) {
		this.created_date = created_date;
	}
	public String getScreen_name() {
		return screen_name;
	}
	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setId_str(String id_str) {
		this.id_str = id_str;
	}
	/**
	 * An empty URL leaves the adapter's placeholder picture in the row.
	 */
	public String getProfileImageUrl() {
		return profileImageUrl;
	}
	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}
}
