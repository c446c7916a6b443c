/*
 * Wraps the presenters data: the AP list of PresentersListModel entries and one PresenterSetting
 * of page headings, section labels and display flags. Fields are read through getters only. Both
 * stay null when their key is missing, and every flag defaults to false. getAP returns the stored
 * list itself.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Presenters.json: {"AP":[...], "Setting":{...}}.
 */
public class PresentersModel {
	/**
	 * The order is the file's order; nothing here sorts or filters it.
	 */
	ArrayList<PresentersListModel> AP;
	PresenterSetting Setting;

	public ArrayList<PresentersListModel> getAP() {
		return AP;
	}

	public PresenterSetting getSetting() {
		return Setting;
	}

	/**
	 * Screen-wide presenter options: boolean Display flags switch sections and the String fields
	 * give their headings and labels. Each flag is false when its key is absent.
	 */
	public static class PresenterSetting {
		String SPR_ListPageHeading;
		boolean DisplayTypeListPage;
		String SPR_ProfilePageHeading;
		/**
		 * A screen-wide rating switch, separate from each presenter's own ShowRating.
		 */
		boolean ShowRating;
		String SPR_DescriptionLabel;
		/**
		 * Profile-page and list-page images have separate flag pairs: the DisplayProfile pair here
		 * and the DisplayList pair at the end.
		 */
		boolean SPR_DisplayProfileImage;
		boolean SPR_DisplayProfileDefaultImage;
		String SPR_SummaryLabel;
		String SPR_DetailInfoLabel;
		String SPR_NotesLabel;
		boolean SPR_DisplaySocialInfo;
		String SPR_SocialInfoLabel;
		/**
		 * This flag has no SPR_ prefix; its getter is isDisplayPresentations.
		 */
		boolean DisplayPresentations;
		boolean SPR_DisplayActivity;
		String SPR_ActivityLabel;
		boolean SPR_DisplayDocument;
		String SPR_DocumentLabel;
		boolean SPR_DisplayAdditionalInfo;
		String SPR_AdditionalInfoLabel;
		boolean SPR_DisplayListImage;
		boolean SPR_DisplayListDefaultImage;

		public String getSPR_ListPageHeading() {
			return SPR_ListPageHeading;
		}

		public boolean isDisplayTypeListPage() {
			return DisplayTypeListPage;
		}

		public String getSPR_ProfilePageHeading() {
			return SPR_ProfilePageHeading;
		}

		public boolean isShowRating() {
			return ShowRating;
		}

		public String getSPR_DescriptionLabel() {
			return SPR_DescriptionLabel;
		}

		public boolean isSPR_DisplayProfileImage() {
			return SPR_DisplayProfileImage;
		}

		public boolean isSPR_DisplayProfileDefaultImage() {
			return SPR_DisplayProfileDefaultImage;
		}

		public String getSPR_SummaryLabel() {
			return SPR_SummaryLabel;
		}

		public String getSPR_DetailInfoLabel() {
			return SPR_DetailInfoLabel;
		}

		public String getSPR_NotesLabel() {
			return SPR_NotesLabel;
		}

		public boolean isSPR_DisplaySocialInfo() {
			return SPR_DisplaySocialInfo;
		}

		public String getSPR_SocialInfoLabel() {
			return SPR_SocialInfoLabel;
		}

		public boolean isDisplayPresentations() {
			return DisplayPresentations;
		}

		public boolean isSPR_DisplayActivity() {
			return SPR_DisplayActivity;
		}

		public String getSPR_ActivityLabel() {
			return SPR_ActivityLabel;
		}

		public boolean isSPR_DisplayDocument() {
			return SPR_DisplayDocument;
		}

		public String getSPR_DocumentLabel() {
			return SPR_DocumentLabel;
		}

		public boolean isSPR_DisplayAdditionalInfo() {
			return SPR_DisplayAdditionalInfo;
		}

		public String getSPR_AdditionalInfoLabel() {
			return SPR_AdditionalInfoLabel;
		}

		public boolean isSPR_DisplayListImage() {
			return SPR_DisplayListImage;
		}

		public boolean isSPR_DisplayListDefaultImage() {
			return SPR_DisplayListDefaultImage;
		}
	}
}
