/*
 * Models the custom-elements document as a list of custom elements, each with a key, its item list
 * and one settings object. The settings give the page heading, the display switches and a label
 * for each numbered item field. For example, ShortInfo1Label names what CEI_ShortInfo1 shows, and
 * DateTime1Format goes with CEI_DateTime1. Each item carries three slots apiece for short info,
 * detail info, numbers, flags and dates, plus two time slots, contact fields and nested
 * additional-information blocks. All access goes through getters that return the held values
 * themselves.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Customelements.json: {"CustEleList":[{ECE_CustomElementKEY, CustomList:[...], CustomSetting:{...}}]}.
 */
public class CustomElementsListModel {
	ArrayList<CustomElement> CustEleList;

	public ArrayList<CustomElement> getCustEleList() {
		return CustEleList;
	}

	public static class CustomElement {
		String ECE_CustomElementKEY;
		/**
		 * These are this element's items. Read them together with CustomSetting from the same
		 * element, since the labels for their numbered slots live there.
		 */
		ArrayList<ElementItemList> CustomList;
		CustomElementSettings CustomSetting;

		public String getECE_CustomElementKEY() {
			return ECE_CustomElementKEY;
		}

		public ArrayList<ElementItemList> getCustomList() {
			return CustomList;
		}

		public CustomElementSettings getCustomSetting() {
			return CustomSetting;
		}

		public static class CustomElementSettings {
			String SCE_ProfilePageHeading;
			boolean SCE_DisplayProfileImage;
			boolean SCE_DisplayProfileDefaultImage;
			/**
			 * One switch covers all three DateTime slots, each of which has its own label and
			 * format string below.
			 */
			boolean SCE_DisplayDateOrDateRange;
			String SCE_DateTime1Label;
			/**
			 * Format text paired by number with SCE_DateTime1Label and CEI_DateTime1; slots 2 and
			 * 3 follow the same pattern.
			 */
			String SCE_DateTime1Format;
			String SCE_DateTime2Label;
			String SCE_DateTime2Format;
			String SCE_DateTime3Label;
			String SCE_DateTime3Format;
			/**
			 * Covers both the Time1 and Time2 labels; there is no format field for the time slots.
			 */
			boolean SCE_DisplayTime;
			String SCE_Time1Label;
			String SCE_Time2Label;
			/**
			 * A boolean switch, false unless assigned. The three Boolean labels after it pair by
			 * number with CEI_Boolean1 to CEI_Boolean3.
			 */
			boolean SCE_DisplayFlagCounter;
			String SCE_Boolean1Label;
			String SCE_Boolean2Label;
			String SCE_Boolean3Label;
			String SCE_Numeric1Label;
			String SCE_Numeric2Label;
			String SCE_Numeric3Label;
			String SCE_ShortInfo1Label;
			String SCE_ShortInfo2Label;
			String SCE_ShortInfo3Label;
			String SCE_DetailInfo1Label;
			String SCE_DetailInfo2Label;
			String SCE_DetailInfo3Label;
			/**
			 * Heading for the item's AdditionalInfoList blocks, which form the only list field an
			 * item has.
			 */
			String SCE_AdditionalInfoLabel;

			public String getSCE_ProfilePageHeading() {
				return SCE_ProfilePageHeading;
			}

			public boolean isSCE_DisplayProfileImage() {
				return SCE_DisplayProfileImage;
			}

			public boolean isSCE_DisplayProfileDefaultImage() {
				return SCE_DisplayProfileDefaultImage;
			}

			public boolean isSCE_DisplayDateOrDateRange() {
				return SCE_DisplayDateOrDateRange;
			}

			public String getSCE_DateTime1Label() {
				return SCE_DateTime1Label;
			}

			public String getSCE_DateTime1Format() {
				return SCE_DateTime1Format;
			}

			public String getSCE_DateTime2Label() {
				return SCE_DateTime2Label;
			}

			public String getSCE_DateTime2Format() {
				return SCE_DateTime2Format;
			}

			public String getSCE_DateTime3Label() {
				return SCE_DateTime3Label;
			}

			public String getSCE_DateTime3Format() {
				return SCE_DateTime3Format;
			}

			public boolean isSCE_DisplayTime() {
				return SCE_DisplayTime;
			}

			public String getSCE_Time1Label() {
				return SCE_Time1Label;
			}

			public String getSCE_Time2Label() {
				return SCE_Time2Label;
			}

			public boolean isSCE_DisplayFlagCounter() {
				return SCE_DisplayFlagCounter;
			}

			public String getSCE_Boolean1Label() {
				return SCE_Boolean1Label;
			}

			public String getSCE_Boolean2Label() {
				return SCE_Boolean2Label;
			}

			public String getSCE_Boolean3Label() {
				return SCE_Boolean3Label;
			}

			public String getSCE_Numeric1Label() {
				return SCE_Numeric1Label;
			}

			public String getSCE_Numeric2Label() {
				return SCE_Numeric2Label;
			}

			public String getSCE_Numeric3Label() {
				return SCE_Numeric3Label;
			}

			public String getSCE_ShortInfo1Label() {
				return SCE_ShortInfo1Label;
			}

			public String getSCE_ShortInfo2Label() {
				return SCE_ShortInfo2Label;
			}

			public String getSCE_ShortInfo3Label() {
				return SCE_ShortInfo3Label;
			}

			public String getSCE_DetailInfo1Label() {
				return SCE_DetailInfo1Label;
			}

			public String getSCE_DetailInfo2Label() {
				return SCE_DetailInfo2Label;
			}

			public String getSCE_DetailInfo3Label() {
				return SCE_DetailInfo3Label;
			}

			public String getSCE_AdditionalInfoLabel() {
				return SCE_AdditionalInfoLabel;
			}
		}

		/**
		 * One item; all values are strings (flags "true"/"false", numbers and dates as text).
		 */
		public static class ElementItemList {
			String CEI_CustomElementItemKEY;
			String CEI_CustomElementItemName;
			String CEI_Image;
			String CEI_ShortInfo1;
			String CEI_ShortInfo2;
			String CEI_ShortInfo3;
			String CEI_DetailInfo1;
			String CEI_DetailInfo2;
			String CEI_DetailInfo3;
			/**
			 * Numbers arrive as text, so a caller must parse them; "12.5" stays a String here.
			 * Double.parseDouble throws on null or empty text, so check the value before parsing.
			 */
			String CEI_Numeric1;
			String CEI_Numeric2;
			String CEI_Numeric3;
			/**
			 * Boolean.parseBoolean turns anything other than "true" (in any case), including null,
			 * into false.
			 */
			String CEI_Boolean1;
			String CEI_Boolean2;
			String CEI_Boolean3;
			/**
			 * Date text. The element's settings hold a label and a format string for each of the
			 * three numbered slots.
			 */
			String CEI_DateTime1;
			String CEI_DateTime2;
			String CEI_DateTime3;
			String CEI_Time1;
			String CEI_Time2;
			/**
			 * The contact fields are plain text and have no matching labels in the settings
			 * object.
			 */
			String CEI_Email;
			String CEI_Phone;
			String CEI_WebSite;
			/**
			 * Made of the shared EventAdditionalInfoList blocks; null when never assigned.
			 */
			ArrayList<EventAdditionalInfoList> AdditionalInfoList;

			public String getCEI_CustomElementItemKEY() {
				return CEI_CustomElementItemKEY;
			}

			public String getCEI_CustomElementItemName() {
				return CEI_CustomElementItemName;
			}

			public String getCEI_Image() {
				return CEI_Image;
			}

			public String getCEI_ShortInfo1() {
				return CEI_ShortInfo1;
			}

			public String getCEI_ShortInfo2() {
				return CEI_ShortInfo2;
			}

			public String getCEI_ShortInfo3() {
				return CEI_ShortInfo3;
			}

			public String getCEI_DetailInfo1() {
				return CEI_DetailInfo1;
			}

			public String getCEI_DetailInfo2() {
				return CEI_DetailInfo2;
			}

			public String getCEI_DetailInfo3() {
				return CEI_DetailInfo3;
			}

			public String getCEI_Numeric1() {
				return CEI_Numeric1;
			}

			public String getCEI_Numeric2() {
				return CEI_Numeric2;
			}

			public String getCEI_Numeric3() {
				return CEI_Numeric3;
			}

			public String getCEI_Boolean1() {
				return CEI_Boolean1;
			}

			public String getCEI_Boolean2() {
				return CEI_Boolean2;
			}

			public String getCEI_Boolean3() {
				return CEI_Boolean3;
			}

			public String getCEI_DateTime1() {
				return CEI_DateTime1;
			}

			public String getCEI_DateTime2() {
				return CEI_DateTime2;
			}

			public String getCEI_DateTime3() {
				return CEI_DateTime3;
			}

			public String getCEI_Time1() {
				return CEI_Time1;
			}

			public String getCEI_Time2() {
				return CEI_Time2;
			}

			public String getCEI_Email() {
				return CEI_Email;
			}

			public String getCEI_Phone() {
				return CEI_Phone;
			}

			public String getCEI_WebSite() {
				return CEI_WebSite;
			}

			public ArrayList<EventAdditionalInfoList> getAdditionalInfoList() {
				return AdditionalInfoList;
			}
		}
	}
}
