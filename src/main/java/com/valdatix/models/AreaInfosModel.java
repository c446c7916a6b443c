/*
 * Holds the area-information document as a list of area entries and one settings object. Both are
 * read through getters only; there are no setters, so values arrive in the package-private fields
 * directly.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * AreaInfo.json: {"AreaList":[...], "Setting":{...}}.
 */
public class AreaInfosModel {
	ArrayList<AreaInfosList> AreaList;
	AreaSetting Setting;

	public ArrayList<AreaInfosList> getAreaList() {
		return AreaList;
	}

	public AreaSetting getSetting() {
		return Setting;
	}

	public static class AreaInfosList {
		String EAI_EventAreaInfoKEY;
		String EAI_Title;
		String EAI_Description;
		String EAI_Phone;
		String AreaCategoryName;
		String Keywords;

		public String getEAI_EventAreaInfoKEY() {
			return EAI_EventAreaInfoKEY;
		}

		public String getEAI_Title() {
			return EAI_Title;
		}

		public String getEAI_Description() {
			return EAI_Description;
		}

		public String getEAI_Phone() {
			return EAI_Phone;
		}

		public String getAreaCategoryName() {
			return AreaCategoryName;
		}

		public String getKeywords() {
			return Keywords;
		}
	}

	public static class AreaSetting {
		String SAI_ListPageHeading;
		/**
		 * A plain boolean, so it stays false unless assigned. A caller choosing the list layout
		 * therefore sees false as the default.
		 */
		boolean DisplayTypeListPage;

		public String getSAI_ListPageHeading() {
			return SAI_ListPageHeading;
		}

		public boolean isDisplayTypeListPage() {
			return DisplayTypeListPage;
		}
	}
}
