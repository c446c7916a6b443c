/*
 * Describes one presenter: name parts, contact and profile text, social links, type and filter
 * keys, and nested presentations, activities, documents and additional info. Values are read
 * through getters only. Fav alone has a setter, so the list screen can mark favourites on the
 * loaded objects in place. Nested models and lists are returned as stored, so edits made through
 * them change this presenter.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * One presenter (Presenters.json "AP").
 */
public class PresentersListModel {
	/**
	 * The key of the presenter; nothing in this class checks it for null or uniqueness.
	 */
	String EPR_PresenterKEY;
	String EPR_Prefix;
	/**
	 * The name is split over prefix, first, middle, last and suffix; any part left out of the data
	 * stays null, so code that joins them has to skip missing parts.
	 */
	String EPR_FirstName;
	String EPR_MiddleName;
	String EPR_LastName;
	String EPR_Suffix;
	String EPR_Credential;
	String EPR_Title;
	String EPR_Employer;
	String EPR_Email;
	String EPR_Phone;
	String EPR_WebSite;
	String EPR_Image;
	String EPR_Description;
	String EPR_Summary;
	String EPR_DetailInfo;
	String EPR_Notes;
	/**
	 * Social links sit directly on the presenter here, not in a SocialInfoList object.
	 */
	String PSI_FacebookPageURL;
	String PSI_TwitterPageURL;
	String PSI_LinkedInPageURL;
	String PSI_GooglePlusPageURL;
	String PresenterTypeName;
	/**
	 * DataFilterKey and Keywords are free strings; this class does no parsing of them.
	 */
	String DataFilterKey;
	String Keywords;
	String FeatureName;
	/**
	 * Featured comes from the data, unlike Presenterfeatured below; the two are separate flags and
	 * can differ.
	 */
	boolean Featured;
	/**
	 * A per-presenter flag, separate from the ShowRating of PresentersModel.PresenterSetting.
	 */
	boolean ShowRating;
	/**
	 * Nested models stay null when their key is absent, so these getters can return null rather
	 * than an empty model or list.
	 */
	PresenterPresentationsModel PresenterPresentations;
	PresenterActivitiesModel PresenterActivities;
	ArrayList<EventDocumentList> DocList;
	ArrayList<EventAdditionalInfoList> PresenterAdditionalInfoList;
	/** Set by the list screen for its featured header rows (not in the file). */
	boolean Presenterfeatured;
	/** Set by the list screen (not in the file). */
	boolean Fav;
	/** Set by the list screen (not in the file). */
	boolean PresenterNotesAvalible;

	public String getEPR_PresenterKEY() {
		return EPR_PresenterKEY;
	}

	public String getEPR_Prefix() {
		return EPR_Prefix;
	}

	public String getEPR_FirstName() {
		return EPR_FirstName;
	}

	public String getEPR_MiddleName() {
		return EPR_MiddleName;
	}

	public String getEPR_LastName() {
		return EPR_LastName;
	}

	public String getEPR_Suffix() {
		return EPR_Suffix;
	}

	public String getEPR_Credential() {
		return EPR_Credential;
	}

	public String getEPR_Title() {
		return EPR_Title;
	}

	public String getEPR_Employer() {
		return EPR_Employer;
	}

	public String getEPR_Email() {
		return EPR_Email;
	}

	public String getEPR_Phone() {
		return EPR_Phone;
	}

	public String getEPR_WebSite() {
		return EPR_WebSite;
	}

	public String getEPR_Image() {
		return EPR_Image;
	}

	public String getEPR_Description() {
		return EPR_Description;
	}

	public String getEPR_Summary() {
		return EPR_Summary;
	}

	public String getEPR_DetailInfo() {
		return EPR_DetailInfo;
	}

	public String getEPR_Notes() {
		return EPR_Notes;
	}

	public String getPSI_FacebookPageURL() {
		return PSI_FacebookPageURL;
	}

	public String getPSI_TwitterPageURL() {
		return PSI_TwitterPageURL;
	}

	public String getPSI_LinkedInPageURL() {
		return PSI_LinkedInPageURL;
	}

	public String getPSI_GooglePlusPageURL() {
		return PSI_GooglePlusPageURL;
	}

	public String getPresenterTypeName() {
		return PresenterTypeName;
	}

	public String getDataFilterKey() {
		return DataFilterKey;
	}

	public String getKeywords() {
		return Keywords;
	}

	public String getFeatureName() {
		return FeatureName;
	}

	public boolean isFeatured() {
		return Featured;
	}

	public boolean isShowRating() {
		return ShowRating;
	}

	public PresenterPresentationsModel getPresenterPresentations() {
		return PresenterPresentations;
	}

	public PresenterActivitiesModel getPresenterActivities() {
		return PresenterActivities;
	}

	public ArrayList<EventDocumentList> getDocList() {
		return DocList;
	}

	public ArrayList<EventAdditionalInfoList> getPresenterAdditionalInfoList() {
		return PresenterAdditionalInfoList;
	}

	public boolean isPresenterfeatured() {
		return Presenterfeatured;
	}

	public boolean isFav() {
		return Fav;
	}

	/**
	 * The only setter: it flags a favourite on the loaded object, and every holder of the same
	 * instance then sees the change.
	 */
	public void setFav(boolean Fav) {
		this.Fav = Fav;
	}

	public boolean isPresenterNotesAvalible() {
		return PresenterNotesAvalible;
	}
}
