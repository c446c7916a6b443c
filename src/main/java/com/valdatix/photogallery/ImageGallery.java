/*
 * Serializable bean holding one gallery image's URLs, creation date, Photo reference and two
 * boolean flags, plus a list of further ImageGallery entries, so an instance can serve as a single
 * entry or as a holder of entries.
 */
package com.valdatix.photogallery;

import com.valdatix.photoshare.Photo;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageGallery implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable across builds while this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = -46447602590431892L;
	/**
	 * Stored as passed in, not copied, so later changes the caller makes to the list show through
	 * here.
	 */
	ArrayList<ImageGallery> userPostedImgList = null;
	String CreatedDate = null;
	String Thumbnailurl = null;
	Photo ph = null;
	String ImageUrl = null;
	boolean isChecked = false;
	boolean isSet = false;
	
	public ImageGallery(ArrayList<ImageGallery> userPostedImgList){
		this.userPostedImgList = userPostedImgList;
	}
	
	/**
	 * Leaves every field at its default of null or false.
	 */
	public ImageGallery(){
		
	}
	
	public ArrayList<ImageGallery> getUserPostedImgList() {
		return userPostedImgList;
	}
	public void setUserPostedImgList(ArrayList<ImageGallery> userPostedImgList) {
		this.userPostedImgList = userPostedImgList;
	}
	public String getThumbnailurl() {
		return Thumbnailurl;
	}
	public void setThumbnailurl(String thumbnailurl) {
		Thumbnailurl = thumbnailurl;
	}
	public Photo getPh() {
		return ph;
	}
	public void setPh(Photo ph) {
		this.ph = ph;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public boolean isSet() {
		return isSet;
	}

	public void setSet(boolean isSet) {
		this.isSet = isSet;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
