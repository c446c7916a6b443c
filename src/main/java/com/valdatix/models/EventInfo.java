/*
 * Models the main event document: event text and dates, venue fields, a planner, the nested
 * agenda, documents, additional information and display settings. The agenda is a full
 * EventAgendaListModels object, so agenda data reached through getAgendaListObject has the same
 * shape as a standalone agenda. Every field has a getter and none has a setter, and the getters
 * hand back the held objects and lists themselves. EventInfoSetting mixes boolean switches with
 * switches stored as text, so callers must know which form each one takes.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Info.json: the event itself, its agenda ("AgendaListObject"), planner, documents, additional
 * information and settings.
 */
public class EventInfo {
	String CEV_ClientKEY;
	String CEV_LongName;
	String CEV_Description;
	String CEV_Summary;
	String CEV_DetailInfo;
	String CEV_Notes;
	String CEV_StartDate;
	/**
	 * Spelled with a lowercase d, and its getter getCEV_Enddate follows that spelling.
	 */
	String CEV_Enddate;
	/**
	 * UTC start and end as text, kept beside the CEV_ dates above; this class converts neither.
	 */
	String StartDateTimeUTC;
	String EndDateTimeUTC;
	String DateInfo;
	String CEV_Image;
	String CEV_Logo;
	String CEV_URL;
	String CEV_MemberFuseURL;
	String QuestionAccessCode;
	/**
	 * Venue fields, all text. The ELO_ prefix sets them apart from the CEV_ event fields.
	 */
	String ELO_Name;
	String ELO_AddressLine1;
	String ELO_AddressLine2;
	String ELO_City;
	String ELO_State;
	String ELO_Country;
	String ELO_PostalCode;
	String ELO_Phone;
	String ELO_Email;
	/**
	 * The field and its type share the name EventPlanner; where a type is expected, the name still
	 * resolves to the nested class below.
	 */
	EventPlanner EventPlanner;
	/**
	 * Same type as the standalone agenda model, so its entries also carry the schedule flags that
	 * only setters fill.
	 */
	EventAgendaListModels AgendaListObject;
	ArrayList<EventDocumentList> DocList;
	ArrayList<EventAdditionalInfoList> AdditionalInfoList;
	/**
	 * The field is named Settings but typed EventInfoSetting; getSettings returns it.
	 */
	EventInfoSetting Settings;

	public String getCEV_ClientKEY() {
		return CEV_ClientKEY;
	}

	public String getCEV_LongName() {
		return CEV_LongName;
	}

	public String getCEV_Description() {
		return CEV_Description;
	}

	public String getCEV_Summary() {
		return CEV_Summary;
	}

	public String getCEV_DetailInfo() {
		return CEV_DetailInfo;
	}

	public String getCEV_Notes() {
		return CEV_Notes;
	}

	public String getCEV_StartDate() {
		return CEV_StartDate;
	}

	public String getCEV_Enddate() {
		return CEV_Enddate;
	}

	public String getStartDateTimeUTC() {
		return StartDateTimeUTC;
	}

	public String getEndDateTimeUTC() {
		return EndDateTimeUTC;
	}

	public String getDateInfo() {
		return DateInfo;
	}

	public String getCEV_Image() {
		return CEV_Image;
	}

	public String getCEV_Logo() {
		return CEV_Logo;
	}

	public String getCEV_URL() {
		return CEV_URL;
	}

	public String getCEV_MemberFuseURL() {
		return CEV_MemberFuseURL;
	}

	public String getQuestionAccessCode() {
		return QuestionAccessCode;
	}

	public String getELO_Name() {
		return ELO_Name;
	}

	public String getELO_AddressLine1() {
		return ELO_AddressLine1;
	}

	public String getELO_AddressLine2() {
		return ELO_AddressLine2;
	}

	public String getELO_City() {
		return ELO_City;
	}

	public String getELO_State() {
		return ELO_State;
	}

	public String getELO_Country() {
		return ELO_Country;
	}

	public String getELO_PostalCode() {
		return ELO_PostalCode;
	}

	public String getELO_Phone() {
		return ELO_Phone;
	}

	public String getELO_Email() {
		return ELO_Email;
	}

	public EventPlanner getEventPlanner() {
		return EventPlanner;
	}

	public EventAgendaListModels getAgendaListObject() {
		return AgendaListObject;
	}

	public ArrayList<EventDocumentList> getDocList() {
		return DocList;
	}

	public ArrayList<EventAdditionalInfoList> getAdditionalInfoList() {
		return AdditionalInfoList;
	}

	public EventInfoSetting getSettings() {
		return Settings;
	}

	public static class EventInfoSetting {
		/**
		 * Curtain options: a boolean switch, then welcome text, button status and button label,
		 * all held as text.
		 */
		boolean DisplayCurtain;
		String CurtainWelcomeText;
		String CurtainButtonStatus;
		String CurtainButtonLabel;
		boolean DisplayEventLevelSponsorSplash;
		boolean DisplayWizard;
		String SEV_ProfilePageHeading;
		/**
		 * Held as String, as are SEV_DisplayPlanner, SEV_DisplayProfileImage,
		 * SEV_DisplayProfileDefaultImage, SEV_DisplayDocument and SEV_DisplayDrivingDirection.
		 * Test these as text, not as booleans.
		 */
		String SEV_DisplayAdditionalInfo;
		String SEV_AdditionalInfoLabel;
		String SEV_DetailInfoLabel;
		String SEV_DisplayPlanner;
		String SEV_PlannerLabel;
		String SEV_DisplayProfileImage;
		String SEV_SummaryLabel;
		String SEV_NotesLabel;
		/**
		 * A real boolean, unlike most SEV_Display fields, so it is false unless assigned.
		 */
		boolean SEV_DisplayLocation;
		String SEV_DisplayProfileDefaultImage;
		String SEV_DisplayDocument;
		String SEV_DocumentLabel;
		String SEV_DisplayDrivingDirection;
		String SEV_DrivingDirectionLabel;
		/**
		 * A boolean leaderboard switch, false unless assigned.
		 */
		boolean TrackLeaderboardActivities;

		public boolean isDisplayCurtain() {
			return DisplayCurtain;
		}

		public String getCurtainWelcomeText() {
			return CurtainWelcomeText;
		}

		public String getCurtainButtonStatus() {
			return CurtainButtonStatus;
		}

		public String getCurtainButtonLabel() {
			return CurtainButtonLabel;
		}

		public boolean isDisplayEventLevelSponsorSplash() {
			return DisplayEventLevelSponsorSplash;
		}

		public boolean isDisplayWizard() {
			return DisplayWizard;
		}

		public String getSEV_ProfilePageHeading() {
			return SEV_ProfilePageHeading;
		}

		public String getSEV_DisplayAdditionalInfo() {
			return SEV_DisplayAdditionalInfo;
		}

		public String getSEV_AdditionalInfoLabel() {
			return SEV_AdditionalInfoLabel;
		}

		public String getSEV_DetailInfoLabel() {
			return SEV_DetailInfoLabel;
		}

		public String getSEV_DisplayPlanner() {
			return SEV_DisplayPlanner;
		}

		public String getSEV_PlannerLabel() {
			return SEV_PlannerLabel;
		}

		public String getSEV_DisplayProfileImage() {
			return SEV_DisplayProfileImage;
		}

		public String getSEV_SummaryLabel() {
			return SEV_SummaryLabel;
		}

		public String getSEV_NotesLabel() {
			return SEV_NotesLabel;
		}

		public boolean isSEV_DisplayLocation() {
			return SEV_DisplayLocation;
		}

		public String getSEV_DisplayProfileDefaultImage() {
			return SEV_DisplayProfileDefaultImage;
		}

		public String getSEV_DisplayDocument() {
			return SEV_DisplayDocument;
		}

		public String getSEV_DocumentLabel() {
			return SEV_DocumentLabel;
		}

		public String getSEV_DisplayDrivingDirection() {
			return SEV_DisplayDrivingDirection;
		}

		public String getSEV_DrivingDirectionLabel() {
			return SEV_DrivingDirectionLabel;
		}

		public boolean isTrackLeaderboardActivities() {
			return TrackLeaderboardActivities;
		}
	}

	/**
	 * Planner contact: organisation name, contact name and email, each held as text and null until
	 * assigned.
	 */
	public static class EventPlanner {
		String EPL_Name;
		String EPL_ContactName;
		String EPL_Email;

		public String getEPL_Name() {
			return EPL_Name;
		}

		public String getEPL_ContactName() {
			return EPL_ContactName;
		}

		public String getEPL_Email() {
			return EPL_Email;
		}
	}
}
