/*
 * Holds the sponsors data: the sponsor list, each entry with contact, banner and filter fields,
 * and one SponsorSetting for banner rotation and the list page. Everything is read through getters
 * only, and getSponsorsList returns the stored list itself.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Sponsers.json: {"SponsorsList":[...], "Setting":{...}}.
 */
public class SponsorsModel {
	ArrayList<SponsorsList> SponsorsList;
	SponsorSetting Setting;

	public ArrayList<SponsorsList> getSponsorsList() {
		return SponsorsList;
	}

	public SponsorSetting getSetting() {
		return Setting;
	}

	public static class SponsorsList {
		String ESS_EventSponsorKEY;
		String ESS_SponsorName;
		String ESS_ContactName;
		String ESS_WebSite;
		String ESS_BannerImage;
		/**
		 * ESS_ShowBanner and the banner time interval are Strings, not a boolean or a number.
		 * Nothing here converts them, so any yes/no or numeric use needs a conversion elsewhere.
		 */
		String ESS_ShowBanner;
		/**
		 * BannerActionValue and BannerClickAction are kept as raw strings; this class does not
		 * interpret them.
		 */
		String BannerActionValue;
		String BannerClickAction;
		String BannerTimeInterval;
		String SponsorTypeName;
		/**
		 * The filter key and keywords are stored as given, with no splitting.
		 */
		String DataFilterKey;
		String Keywords;

		public String getESS_EventSponsorKEY() {
			return ESS_EventSponsorKEY;
		}

		public String getESS_SponsorName() {
			return ESS_SponsorName;
		}

		public String getESS_ContactName() {
			return ESS_ContactName;
		}

		public String getESS_WebSite() {
			return ESS_WebSite;
		}

		public String getESS_BannerImage() {
			return ESS_BannerImage;
		}

		public String getESS_ShowBanner() {
			return ESS_ShowBanner;
		}

		public String getBannerActionValue() {
			return BannerActionValue;
		}

		public String getBannerClickAction() {
			return BannerClickAction;
		}

		public String getBannerTimeInterval() {
			return BannerTimeInterval;
		}

		public String getSponsorTypeName() {
			return SponsorTypeName;
		}

		public String getDataFilterKey() {
			return DataFilterKey;
		}

		public String getKeywords() {
			return Keywords;
		}
	}

	public static class SponsorSetting {
		/**
		 * Flags default to false when their keys are absent; the list heading stays null.
		 */
		boolean RandomizeRotatingBanner;
		boolean SSP_DisplayProfilePageOnBanner;
		String SSP_ListPageHeading;
		boolean DisplayTypeListPage;

		public boolean isRandomizeRotatingBanner() {
			return RandomizeRotatingBanner;
		}

		public boolean isSSP_DisplayProfilePageOnBanner() {
			return SSP_DisplayProfilePageOnBanner;
		}

		public String getSSP_ListPageHeading() {
			return SSP_ListPageHeading;
		}

		public boolean isDisplayTypeListPage() {
			return DisplayTypeListPage;
		}
	}
}
