/*
 * Holds the parsed presentations file: a list of presentations and one settings block of labels
 * and display switches. Each presentation carries its title, date and times as text, UTC start and
 * end, activity key and name, and description, summary, detail and notes text. It also carries its
 * rooms, survey mappings and a presenters object, which holds the presenter list and its own label
 * setting. Every type here is static nested and exposes getters only, so nothing is changed
 * through these classes.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * presentations.json: {"Presentations":[...], "Settings":{...}} ("Settings" must be present for an
 * update to be accepted).
 */
public class PresentationsModel {
	ArrayList<Presentations> Presentations;
	/**
	 * The field and its type are both named Settings. As a type, the name refers to the nested
	 * Settings class declared further down.
	 */
	Settings Settings;

	public ArrayList<Presentations> getPresentationsArrayList() {
		return Presentations;
	}

	/**
	 * Returns null when the Settings block was not set.
	 */
	public Settings getSettingObj() {
		return Settings;
	}

	public static class Presentations {
		String EventPresentationKey;
		String PresentationTitle;
		/**
		 * PresentationDate, FormattedDate, StartTime and EndTime are display text, and the two UTC
		 * fields are text too. Any time arithmetic needs parsing first.
		 */
		String PresentationDate;
		String FormattedDate;
		String StartTime;
		String EndTime;
		String StartDateTimeUTC;
		String EndDateTimeUTC;
		String EventActivityKey;
		String ActivityName;
		String Description;
		String Summary;
		String DetailInfo;
		String Notes;
		/**
		 * RoomsArrayList, SurveyMappings and PresenterObj have no initializer, so each is null
		 * when the presentation leaves it out.
		 */
		ArrayList<Rooms> RoomsArrayList;
		/**
		 * The field shares its name with its type, the SurveyMappings class nested just below.
		 */
		ArrayList<SurveyMappings> SurveyMappings;
		Presenters PresenterObj;

		public String getEventPresentationKey() {
			return EventPresentationKey;
		}

		public String getPresentationTitle() {
			return PresentationTitle;
		}

		public String getPresentationDate() {
			return PresentationDate;
		}

		public String getFormattedDate() {
			return FormattedDate;
		}

		public String getStartTime() {
			return StartTime;
		}

		public String getEndTime() {
			return EndTime;
		}

		public String getStartDateTimeUTC() {
			return StartDateTimeUTC;
		}

		public String getEndDateTimeUTC() {
			return EndDateTimeUTC;
		}

		public String getEventActivityKey() {
			return EventActivityKey;
		}

		public String getActivityName() {
			return ActivityName;
		}

		public String getDescription() {
			return Description;
		}

		public String getSummary() {
			return Summary;
		}

		public String getDetailInfo() {
			return DetailInfo;
		}

		public String getNotes() {
			return Notes;
		}

		public ArrayList<Rooms> getRoomsArrayList() {
			return RoomsArrayList;
		}

		public ArrayList<SurveyMappings> getSurveyMappings() {
			return SurveyMappings;
		}

		public Presenters getPresenterObj() {
			return PresenterObj;
		}

		/**
		 * Pairs a mapping key with a client survey key, both held as text.
		 */
		public static class SurveyMappings {
			String SMA_SurveyMappingKEY;
			String SMA_ClientSurveyKEY;

			public String getSMA_SurveyMappingKEY() {
				return SMA_SurveyMappingKEY;
			}

			public String getSMA_ClientSurveyKEY() {
				return SMA_ClientSurveyKEY;
			}
		}
	}

	/**
	 * The presenters of a presentation: {"PresenterArrayList":[...], "SettingsObj":{"PresenterLabel":...}}.
	 */
	public static class Presenters {
		/**
		 * Null until set; the presenter list and its label settings travel together inside each
		 * presentation.
		 */
		ArrayList<PresentationPresenter> PresenterArrayList;
		/**
		 * Holds only PresenterLabel. This is separate from the file-level PresentersLabel in
		 * Settings, so the two can differ.
		 */
		PresenterSettings SettingsObj;

		public ArrayList<PresentationPresenter> getPresenterArrayList() {
			return PresenterArrayList;
		}

		public PresenterSettings getSettingsObj() {
			return SettingsObj;
		}

		public static class PresentationPresenter {
			String PresenterKey;
			String EPR_FirstName;
			String EPR_LastName;
			String EPR_Title;
			String EPR_Image;

			public String getPresenterKey() {
				return PresenterKey;
			}

			public String getEPR_FirstName() {
				return EPR_FirstName;
			}

			public String getEPR_LastName() {
				return EPR_LastName;
			}

			public String getEPR_Title() {
				return EPR_Title;
			}

			public String getEPR_Image() {
				return EPR_Image;
			}
		}

		public static class PresenterSettings {
			String PresenterLabel;

			public String getPresenterLabel() {
				return PresenterLabel;
			}
		}
	}

	/**
	 * Nested directly in PresentationsModel, not in Presentations. Only Presentations refers to it
	 * here, through RoomsArrayList.
	 */
	public static class Rooms {
		String ActivityKEY;
		String Name;
		String EventMapKEY;
		String ImageMapCoordinateKEY;

		public String getActivityKEY() {
			return ActivityKEY;
		}

		public String getName() {
			return Name;
		}

		public String getEventMapKEY() {
			return EventMapKEY;
		}

		public String getImageMapCoordinateKEY() {
			return ImageMapCoordinateKEY;
		}
	}

	public static class Settings {
		String ProfilePageHeading;
		String DescriptionLabel;
		String SummaryLabel;
		String DetailInfoLabel;
		String NotesLabel;
		/**
		 * DisplayPresenters and ShowRating are booleans, so a key missing from the file reads as
		 * false.
		 */
		boolean DisplayPresenters;
		String PresentersLabel;
		boolean ShowRating;

		public String getProfilePageHeading() {
			return ProfilePageHeading;
		}

		public String getDescriptionLabel() {
			return DescriptionLabel;
		}

		public String getSummaryLabel() {
			return SummaryLabel;
		}

		public String getDetailInfoLabel() {
			return DetailInfoLabel;
		}

		public String getNotesLabel() {
			return NotesLabel;
		}

		public boolean isDisplayPresenters() {
			return DisplayPresenters;
		}

		public String getPresentersLabel() {
			return PresentersLabel;
		}

		public boolean isShowRating() {
			return ShowRating;
		}
	}
}
