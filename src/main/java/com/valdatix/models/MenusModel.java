/*
 * Holds the parsed menu list. Each menu carries its key, names, icon, sort order, access code,
 * Android-availability and auth flags, page controller details, type name, parent key and
 * background image name.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Menu.json: {"Menus":[...]}, read by MenuNameValueSingleton.
 */
public class MenusModel {
	/**
	 * No initializer, so null until set from the file.
	 */
	ArrayList<Menus> Menus;

	public ArrayList<Menus> getMenus() {
		return Menus;
	}

	/**
	 * Static nested with getters only, so entries are read but never changed through this class.
	 */
	public static class Menus {
		String ELM_EventMenuKEY;
		String ELM_MenuName;
		String ELM_DisplayName;
		String ELM_IconFileName;
		/**
		 * An int, so a missing key reads as 0. There is no compareTo here, so any ordering by it
		 * is up to the caller.
		 */
		int ELM_SortOrder;
		String ELM_AccessCode;
		/**
		 * Both flags are false when not set, so a key missing from the file reads as not available
		 * and as no auth required.
		 */
		boolean ELM_IsAndroidAvailable;
		boolean ELM_IsAuthReq;
		String ELP_PageController;
		String ELP_ControllerMethod;
		String ELP_ControllerParameter;
		String MenuTypeName;
		String ParentKEY;
		String BackgroundImageName;

		public String getELM_EventMenuKEY() {
			return ELM_EventMenuKEY;
		}

		public String getELM_MenuName() {
			return ELM_MenuName;
		}

		public String getELM_DisplayName() {
			return ELM_DisplayName;
		}

		public String getELM_IconFileName() {
			return ELM_IconFileName;
		}

		public int getELM_SortOrder() {
			return ELM_SortOrder;
		}

		public String getELM_AccessCode() {
			return ELM_AccessCode;
		}

		public boolean isELM_IsAndroidAvailable() {
			return ELM_IsAndroidAvailable;
		}

		public boolean isELM_IsAuthReq() {
			return ELM_IsAuthReq;
		}

		public String getELP_PageController() {
			return ELP_PageController;
		}

		public String getELP_ControllerMethod() {
			return ELP_ControllerMethod;
		}

		public String getELP_ControllerParameter() {
			return ELP_ControllerParameter;
		}

		public String getMenuTypeName() {
			return MenuTypeName;
		}

		public String getParentKEY() {
			return ParentKEY;
		}

		public String getBackgroundImageName() {
			return BackgroundImageName;
		}
	}
}
