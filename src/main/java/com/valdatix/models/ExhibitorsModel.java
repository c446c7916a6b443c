/*
 * Holds the parsed exhibitor file. The exhibitor rows carry contact, address, social links, type,
 * category, partner level, booths, documents, products and activities, and a settings block holds
 * labels and display switches for the list and profile screens. Most row fields come from the
 * file; six are filled in afterwards by the list screen. Header rows share the ExhibitorsList type
 * and are told apart by the Featured flag. Rows sort by display name through compareTo.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Exhibitors.json: {"ExbList":[...], "Settings":{...}}. ExhibitorsList is an inner class: the list
 * screen creates header rows with (new ExhibitorsModel()).new ExhibitorsList().
 */
public class ExhibitorsModel {
	/**
	 * Has no initializer, so it stays null until set from the file; check for null before
	 * iterating.
	 */
	ArrayList<ExhibitorsList> ExbList;
	/**
	 * One settings object shared by every exhibitor row, unlike the per-row data in ExbList; null
	 * until set from the file.
	 */
	ExhibitorSettings Settings;

	public ArrayList<ExhibitorsList> getExbList() {
		return ExbList;
	}

	public ExhibitorSettings getSettings() {
		return Settings;
	}

	/**
	 * One entry of an exhibitor's Booths list, holding a display id and two map keys as text. It
	 * is static, so it is created without an ExhibitorsModel instance, unlike ExhibitorsList.
	 */
	public static class ExhibitorBooths {
		String BoothDisplayID;
		String EventMapKEY;
		String ImageMapCoordinateKEY;

		public String getBoothDisplayID() {
			return BoothDisplayID;
		}

		public String getEventMapKEY() {
			return EventMapKEY;
		}

		public String getImageMapCoordinateKEY() {
			return ImageMapCoordinateKEY;
		}
	}

	/**
	 * Comparable, so a list of rows can be put in name order with Collections.sort. Header rows go
	 * through the same compareTo. A header whose EEX_DisplayName is null compares as the empty
	 * string, so it sorts ahead of every named row.
	 */
	public class ExhibitorsList implements Comparable<ExhibitorsList> {
		String EEX_EventExhibitorKEY;
		String EEX_DisplayName;
		String EEX_Title;
		String EEX_Image;
		String EEX_ContactName;
		String EEX_Email;
		String EEX_Phone;
		String EEX_Fax;
		String EEX_WebSite;
		String EEX_AddressLine1;
		String EEX_AddressLine2;
		String EEX_AddressLine3;
		String EEX_City;
		String EEX_State;
		String EEX_Country;
		String EEX_PostalCode;
		String EEX_Description;
		String EEX_Detailinfo;
		String EEX_Summary;
		String EEX_Notes;
		String EET_ExhibitorTypeKEY;
		String EET_ExhibitorTypeName;
		String EET_DisplayName;
		/**
		 * This and the other two *SortOrder fields are ints, so a key missing from the file leaves
		 * them at 0 rather than null.
		 */
		int EET_SortOrder;
		String EBO_BoothID;
		String EXS_FacebookPageURL;
		String EXS_TwitterPageURL;
		String EXS_LinkedInPageURL;
		String EXS_GooglePlusPageURL;
		String IMC_EventMapKEY;
		String IMC_ImageMapCoordinateKEY;
		String ExhibitorCategoryKey;
		String ExhibitorCategoryDisplayName;
		/**
		 * A row with no category sort order reads as 0, so it ranks with any category whose order
		 * really is 0.
		 */
		int ExhibitorCategorySortOrder;
		String ExhibitorIndustryPartnerLevelKey;
		String ExhibitorIndustryPartnerDisplayName;
		int ExhibitorIndustryPartnerSortOrder;
		String Keywords;
		String DataFilterKey;
		/**
		 * IsFeatured is read from the file. The separate Featured field further down marks header
		 * rows, so the two flags must not be mixed up.
		 */
		boolean IsFeatured;
		boolean IsScheduled;
		/**
		 * Booths, DocList and ProdList have no initializer, so each is null when the file leaves
		 * it out; check before looping.
		 */
		ArrayList<ExhibitorBooths> Booths;
		ArrayList<EventDocumentList> DocList;
		ArrayList<ProductList> ProdList;
		PresenterActivitiesModel ExhibitorActivities;
		/** The booth names joined for display, set by the list screen (not in the file). */
		String BoothName;
		/** Set by the list screen (not in the file). */
		boolean FavAdded;
		/** Set by the list screen (not in the file). */
		boolean NotesAvalible;
		/** Set by the list screen (not in the file). */
		boolean Visited;
		/** True for the "featured" and "others" header rows of the list screen. */
		boolean Featured;
		/** "F" or "NF" on those header rows. */
		String Featuredname;

		public String getEEX_EventExhibitorKEY() {
			return EEX_EventExhibitorKEY;
		}

		public String getEEX_DisplayName() {
			return EEX_DisplayName;
		}

		public String getEEX_Title() {
			return EEX_Title;
		}

		public String getEEX_Image() {
			return EEX_Image;
		}

		public String getEEX_ContactName() {
			return EEX_ContactName;
		}

		public String getEEX_Email() {
			return EEX_Email;
		}

		public String getEEX_Phone() {
			return EEX_Phone;
		}

		public String getEEX_Fax() {
			return EEX_Fax;
		}

		public String getEEX_WebSite() {
			return EEX_WebSite;
		}

		public String getEEX_AddressLine1() {
			return EEX_AddressLine1;
		}

		public String getEEX_AddressLine2() {
			return EEX_AddressLine2;
		}

		public String getEEX_AddressLine3() {
			return EEX_AddressLine3;
		}

		public String getEEX_City() {
			return EEX_City;
		}

		public String getEEX_State() {
			return EEX_State;
		}

		public String getEEX_Country() {
			return EEX_Country;
		}

		public String getEEX_PostalCode() {
			return EEX_PostalCode;
		}

		public String getEEX_Description() {
			return EEX_Description;
		}

		public String getEEX_Detailinfo() {
			return EEX_Detailinfo;
		}

		public String getEEX_Summary() {
			return EEX_Summary;
		}

		public String getEEX_Notes() {
			return EEX_Notes;
		}

		public String getEET_ExhibitorTypeKEY() {
			return EET_ExhibitorTypeKEY;
		}

		public String getEET_ExhibitorTypeName() {
			return EET_ExhibitorTypeName;
		}

		public String getEET_DisplayName() {
			return EET_DisplayName;
		}

		public int getEET_SortOrder() {
			return EET_SortOrder;
		}

		public String getEBO_BoothID() {
			return EBO_BoothID;
		}

		public String getEXS_FacebookPageURL() {
			return EXS_FacebookPageURL;
		}

		public String getEXS_TwitterPageURL() {
			return EXS_TwitterPageURL;
		}

		public String getEXS_LinkedInPageURL() {
			return EXS_LinkedInPageURL;
		}

		public String getEXS_GooglePlusPageURL() {
			return EXS_GooglePlusPageURL;
		}

		public String getIMC_EventMapKEY() {
			return IMC_EventMapKEY;
		}

		public String getIMC_ImageMapCoordinateKEY() {
			return IMC_ImageMapCoordinateKEY;
		}

		public String getExhibitorCategoryKey() {
			return ExhibitorCategoryKey;
		}

		public String getExhibitorCategoryDisplayName() {
			return ExhibitorCategoryDisplayName;
		}

		public int getExhibitorCategorySortOrder() {
			return ExhibitorCategorySortOrder;
		}

		public String getExhibitorIndustryPartnerLevelKey() {
			return ExhibitorIndustryPartnerLevelKey;
		}

		public String getExhibitorIndustryPartnerDisplayName() {
			return ExhibitorIndustryPartnerDisplayName;
		}

		public int getExhibitorIndustryPartnerSortOrder() {
			return ExhibitorIndustryPartnerSortOrder;
		}

		public String getKeywords() {
			return Keywords;
		}

		public String getDataFilterKey() {
			return DataFilterKey;
		}

		/**
		 * isIsFeatured returns the file flag IsFeatured, while isFeatured below returns the
		 * header-row flag Featured.
		 */
		public boolean isIsFeatured() {
			return IsFeatured;
		}

		public boolean isIsScheduled() {
			return IsScheduled;
		}

		public ArrayList<ExhibitorBooths> getBooths() {
			return Booths;
		}

		public ArrayList<EventDocumentList> getDocList() {
			return DocList;
		}

		public ArrayList<ProductList> getProdList() {
			return ProdList;
		}

		public PresenterActivitiesModel getExhibitorActivities() {
			return ExhibitorActivities;
		}

		public String getBoothName() {
			return BoothName;
		}

		public void setBoothName(String BoothName) {
			this.BoothName = BoothName;
		}

		public boolean isFavAdded() {
			return FavAdded;
		}

		public void setFavAdded(boolean FavAdded) {
			this.FavAdded = FavAdded;
		}

		public boolean isNotesAvalible() {
			return NotesAvalible;
		}

		public void setNotesAvalible(boolean NotesAvalible) {
			this.NotesAvalible = NotesAvalible;
		}

		public boolean isVisited() {
			return Visited;
		}

		public void setVisited(boolean Visited) {
			this.Visited = Visited;
		}

		/**
		 * Returns the header-row marker, not the file's IsFeatured value; for an ordinary
		 * exhibitor row it stays false unless set.
		 */
		public boolean isFeatured() {
			return Featured;
		}

		public void setFeatured(boolean Featured) {
			this.Featured = Featured;
		}

		public String getFeaturedname() {
			return Featuredname;
		}

		public void setFeaturedname(String Featuredname) {
			this.Featuredname = Featuredname;
		}

		/** Orders by display name, ignoring case. */
		@Override
		public int compareTo(ExhibitorsList other) {
			// A null name is treated as empty, so rows without a name sort first instead of
			// throwing a NullPointerException.
			String a = EEX_DisplayName == null ? "" : EEX_DisplayName;
			String b = other.EEX_DisplayName == null ? "" : other.EEX_DisplayName;
			// Case is ignored, so "Zeta" against "alpha" is positive and Zeta sorts after alpha. A
			// plain compareTo would put "Zeta" first, since 'Z' is below 'a'. "ACME" and "acme"
			// compare as 0.
			return a.compareToIgnoreCase(b);
		}
	}

	/**
	 * Labels and switches for the exhibitor list and profile screens. It is static, so it is
	 * created without an ExhibitorsModel instance.
	 */
	public static class ExhibitorSettings {
		String ExhibitorCategoryLabel;
		String ExhibitorIndustryPartnerLevelLabel;
		/**
		 * The three Display*Button fields are Strings, unlike the boolean SEX_Display* switches
		 * below, so callers must decide how to read the text as on or off.
		 */
		String DisplayVisitedButton;
		String DisplayMeetingButton;
		String DisplayPhotoButton;
		String SEX_ProfilePageHeading;
		/**
		 * The boolean switches are false when not set, so a key missing from the file turns that
		 * part off.
		 */
		boolean SEX_DisplayListImage;
		boolean SEX_DisplayListDefaultImage;
		boolean SEX_DisplayProfileDefaultImage;
		boolean SEX_DisplayProfileImage;
		boolean SEX_DisplayBooth;
		/**
		 * Label fields are null when the file leaves them out, so any screen showing them needs
		 * its own fallback text.
		 */
		String SEX_BoothLabel;
		String ExhibitorTypeLabel;
		boolean SEX_DisplayDocument;
		String SEX_DocumentLabel;
		String SEX_DescriptionLabel;
		String SEX_SummaryLabel;
		String SEX_DetailInfoLabel;
		String SEX_NotesLabel;
		boolean SEX_DisplayContact;
		String SEX_ContactLabel;
		boolean SEX_DisplaySocialInfo;
		String SEX_SocialInfoLabel;
		boolean SEX_DisplayAddress;
		String SEX_AddressLabel;
		boolean SEX_DisplayProduct;
		String SEX_ProductLabel;
		/**
		 * Another boolean that defaults to false; it sits beside SEX_ListPageHeading as the
		 * list-page settings.
		 */
		boolean DisplayTypeListPage;
		String SEX_ListPageHeading;

		public String getExhibitorCategoryLabel() {
			return ExhibitorCategoryLabel;
		}

		public String getExhibitorIndustryPartnerLevelLabel() {
			return ExhibitorIndustryPartnerLevelLabel;
		}

		public String getDisplayVisitedButton() {
			return DisplayVisitedButton;
		}

		public String getDisplayMeetingButton() {
			return DisplayMeetingButton;
		}

		public String getDisplayPhotoButton() {
			return DisplayPhotoButton;
		}

		public String getSEX_ProfilePageHeading() {
			return SEX_ProfilePageHeading;
		}

		public boolean isSEX_DisplayListImage() {
			return SEX_DisplayListImage;
		}

		public boolean isSEX_DisplayListDefaultImage() {
			return SEX_DisplayListDefaultImage;
		}

		public boolean isSEX_DisplayProfileDefaultImage() {
			return SEX_DisplayProfileDefaultImage;
		}

		public boolean isSEX_DisplayProfileImage() {
			return SEX_DisplayProfileImage;
		}

		public boolean isSEX_DisplayBooth() {
			return SEX_DisplayBooth;
		}

		public String getSEX_BoothLabel() {
			return SEX_BoothLabel;
		}

		public String getExhibitorTypeLabel() {
			return ExhibitorTypeLabel;
		}

		public boolean isSEX_DisplayDocument() {
			return SEX_DisplayDocument;
		}

		public String getSEX_DocumentLabel() {
			return SEX_DocumentLabel;
		}

		public String getSEX_DescriptionLabel() {
			return SEX_DescriptionLabel;
		}

		public String getSEX_SummaryLabel() {
			return SEX_SummaryLabel;
		}

		public String getSEX_DetailInfoLabel() {
			return SEX_DetailInfoLabel;
		}

		public String getSEX_NotesLabel() {
			return SEX_NotesLabel;
		}

		public boolean isSEX_DisplayContact() {
			return SEX_DisplayContact;
		}

		public String getSEX_ContactLabel() {
			return SEX_ContactLabel;
		}

		public boolean isSEX_DisplaySocialInfo() {
			return SEX_DisplaySocialInfo;
		}

		public String getSEX_SocialInfoLabel() {
			return SEX_SocialInfoLabel;
		}

		public boolean isSEX_DisplayAddress() {
			return SEX_DisplayAddress;
		}

		public String getSEX_AddressLabel() {
			return SEX_AddressLabel;
		}

		public boolean isSEX_DisplayProduct() {
			return SEX_DisplayProduct;
		}

		public String getSEX_ProductLabel() {
			return SEX_ProductLabel;
		}

		public boolean isDisplayTypeListPage() {
			return DisplayTypeListPage;
		}

		public String getSEX_ListPageHeading() {
			return SEX_ListPageHeading;
		}
	}
}
