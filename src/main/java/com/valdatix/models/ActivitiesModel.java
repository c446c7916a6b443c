/*
 * Holds the parsed activities data: a list of sessions, each with rooms, tracks, survey mappings,
 * documents, extra info, presenters, presentations and legend images, plus one module settings
 * object. Values come from the file, except for the two setters on ActivitiesList, which let other
 * code attach presentations and abstracts after parsing. Activities and their tracks sort by name
 * with case ignored, and a null name counts as empty. Unset strings and lists read as null, and
 * unset flags read as false.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * Activities.json: {"Activities":[...], "Settings":{...}}, read by ActivityClassSingleton. The
 * "Settings" key is fixed (LoadPrepopulatedUserActivitiesTask reads it by name).
 */
public class ActivitiesModel {
	/**
	 * Mirrors the "Activities" key of the file; it is null when no list was filled in.
	 */
	ArrayList<ActivitiesList> Activities;
	/**
	 * The field shares its name with the nested Settings type: written as an expression it means
	 * this field, and written as a type it means the class.
	 */
	Settings Settings;

	public ArrayList<ActivitiesList> getActivities() {
		return Activities;
	}

	/**
	 * The getter's name differs from the field's, so callers use getActivitySetting rather than a
	 * getSettings.
	 */
	public Settings getActivitySetting() {
		return Settings;
	}

	/**
	 * One activity (session). Dates are .NET "/Date(ms-0500)/" strings, times "hh:mm AM".
	 */
	public static class ActivitiesList implements Comparable<ActivitiesList> {
		/**
		 * Has the same field name as in AbstractActivityList, which is how an abstract refers to
		 * an activity.
		 */
		String EAC_EventActivityKEY;
		String EAC_ActivityName;
		String EAC_Date;
		String EAC_StartTime;
		String EAC_EndTime;
		/**
		 * Kept as separate fields beside the AM/PM times; nothing in this class converts one into
		 * the other.
		 */
		String EAC_StartTime24H;
		String EAC_EndTime24H;
		/**
		 * UTC start and end are plain strings; no parsing happens here.
		 */
		String StartDateTimeUTC;
		String EndDateTimeUTC;
		String EAC_Description;
		String EAC_Summary;
		String EAC_DetailInfo;
		String EAC_Notes;
		String EAC_Image;
		String ECT_ActivityTypeName;
		String ECT_DisplayName;
		String ELR_Name;
		String ELR_ImageMapCoordinateKEY;
		String IMC_EventMapKEY;
		String EPR_FirstName;
		String EPR_LastName;
		/**
		 * Check-in and question access codes are stored as plain strings, with no format enforced.
		 */
		String CheckInCode;
		String QuestionAccessCode;
		String DataFilterKey;
		String Keywords;
		/**
		 * Per-activity flags; ShowRating here is separate from the module-wide
		 * Settings.ShowRating.
		 */
		boolean ShowInList;
		boolean ShowRating;
		boolean ShowRegistration;
		boolean ShowCheckIn;
		/**
		 * The element type is the outer ActivitiesModel.Legents class, not a type nested in
		 * ActivitiesList.
		 */
		ArrayList<Legents> Legends;
		ArrayList<ActivityRooms> RoomList;
		/**
		 * The field name equals its element type, which resolves to ActivitiesList.TrackList with
		 * track and activity keys.
		 */
		ArrayList<TrackList> TrackList;
		ArrayList<SurveyMappings> Surveymap;
		ArrayList<EventDocumentList> DocList;
		ArrayList<EventAdditionalInfoList> AddInfoList;
		/**
		 * A single wrapper object whose public Pre list holds the presenters; it is not a list
		 * itself.
		 */
		ActivityPresentersModel ActivityPresenters;
		/**
		 * Together with AbstraList, one of the two members that have setters, so it may be
		 * replaced after parsing.
		 */
		ArrayList<Presentations> ActivityPresentations;
		/** The activity's abstracts, filled in by the abstract screens (not in the file). */
		ArrayList<AbstractsModelList.AbstractsList> AbstraList;

		public String getEAC_EventActivityKEY() {
			return EAC_EventActivityKEY;
		}

		public String getEAC_ActivityName() {
			return EAC_ActivityName;
		}

		public String getEAC_Date() {
			return EAC_Date;
		}

		public String getEAC_StartTime() {
			return EAC_StartTime;
		}

		public String getEAC_EndTime() {
			return EAC_EndTime;
		}

		public String getEAC_StartTime24H() {
			return EAC_StartTime24H;
		}

		public String getEAC_EndTime24H() {
			return EAC_EndTime24H;
		}

		public String getStartDateTimeUTC() {
			return StartDateTimeUTC;
		}

		public String getEndDateTimeUTC() {
			return EndDateTimeUTC;
		}

		public String getEAC_Description() {
			return EAC_Description;
		}

		public String getEAC_Summary() {
			return EAC_Summary;
		}

		public String getEAC_DetailInfo() {
			return EAC_DetailInfo;
		}

		public String getEAC_Notes() {
			return EAC_Notes;
		}

		public String getEAC_Image() {
			return EAC_Image;
		}

		public String getECT_ActivityTypeName() {
			return ECT_ActivityTypeName;
		}

		public String getECT_DisplayName() {
			return ECT_DisplayName;
		}

		public String getELR_Name() {
			return ELR_Name;
		}

		public String getELR_ImageMapCoordinateKEY() {
			return ELR_ImageMapCoordinateKEY;
		}

		public String getIMC_EventMapKEY() {
			return IMC_EventMapKEY;
		}

		public String getEPR_FirstName() {
			return EPR_FirstName;
		}

		public String getEPR_LastName() {
			return EPR_LastName;
		}

		public String getCheckInCode() {
			return CheckInCode;
		}

		public String getQuestionAccessCode() {
			return QuestionAccessCode;
		}

		public String getDataFilterKey() {
			return DataFilterKey;
		}

		public String getKeywords() {
			return Keywords;
		}

		public boolean isShowInList() {
			return ShowInList;
		}

		public boolean isShowRating() {
			return ShowRating;
		}

		public boolean isShowRegistration() {
			return ShowRegistration;
		}

		public boolean isShowCheckIn() {
			return ShowCheckIn;
		}

		public ArrayList<Legents> getLegends() {
			return Legends;
		}

		public ArrayList<ActivityRooms> getRoomList() {
			return RoomList;
		}

		public ArrayList<TrackList> getTrackList() {
			return TrackList;
		}

		public ArrayList<SurveyMappings> getSurveymap() {
			return Surveymap;
		}

		public ArrayList<EventDocumentList> getDocList() {
			return DocList;
		}

		public ArrayList<EventAdditionalInfoList> getAddInfoList() {
			return AddInfoList;
		}

		public ActivityPresentersModel getActivityPresenters() {
			return ActivityPresenters;
		}

		public ArrayList<Presentations> getActivityPresentations() {
			return ActivityPresentations;
		}

		/**
		 * Replaces the list reference; passing null clears the presentations.
		 */
		public void setActivityPresentations(ArrayList<Presentations> ActivityPresentations) {
			this.ActivityPresentations = ActivityPresentations;
		}

		public ArrayList<AbstractsModelList.AbstractsList> getAbstraList() {
			return AbstraList;
		}

		/**
		 * Replaces the list reference; nothing is copied or merged with an earlier list.
		 */
		public void setAbstraList(ArrayList<AbstractsModelList.AbstractsList> AbstraList) {
			this.AbstraList = AbstraList;
		}

		/** Orders by activity name, ignoring case. */
		@Override
		public int compareTo(ActivitiesList other) {
			// A null name compares as an empty string and sorts first; "Keynote" against "keynote"
			// gives 0. The argument must be non-null.
			String a = EAC_ActivityName == null ? "" : EAC_ActivityName;
			String b = other.EAC_ActivityName == null ? "" : other.EAC_ActivityName;
			return a.compareToIgnoreCase(b);
		}

		/**
		 * An activity may list several rooms, each with its own map keys, alongside the single
		 * ELR_ and IMC_ fields of the activity.
		 */
		public static class ActivityRooms {
			String Name;
			String EventMapKEY;
			String ImageMapCoordinateKEY;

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

		/**
		 * Carries more than AbstractsModelList.TrackList: its own key and the key of its activity
		 * as well.
		 */
		public static class TrackList implements Comparable<TrackList> {
			String TrackKEY;
			String Name;
			String ColorCode;
			String ActivityKEY;

			public String getTrackKEY() {
				return TrackKEY;
			}

			public String getName() {
				return Name;
			}

			public String getColorCode() {
				return ColorCode;
			}

			public String getActivityKEY() {
				return ActivityKEY;
			}

			/** Orders by track name, ignoring case. */
			@Override
			public int compareTo(TrackList other) {
				// Same ordering as activities: case ignored, and null names treated as empty
				// strings and placed first.
				String a = Name == null ? "" : Name;
				String b = other.Name == null ? "" : other.Name;
				return a.compareToIgnoreCase(b);
			}
		}

		/**
		 * Presentation date and times stay strings; the class has no ordering, so list order is
		 * whatever was filled in.
		 */
		public static class Presentations {
			String PresentationTitle;
			String PresentationDate;
			String PresentationKey;
			String StartTime;
			String EndTime;

			public String getPresentationTitle() {
				return PresentationTitle;
			}

			public String getPresentationDate() {
				return PresentationDate;
			}

			public String getPresentationKey() {
				return PresentationKey;
			}

			public String getStartTime() {
				return StartTime;
			}

			public String getEndTime() {
				return EndTime;
			}
		}

		/**
		 * Two read-only keys per survey mapping, with no ordering or comparison defined.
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
	 * Static and nested directly in ActivitiesModel rather than in ActivitiesList, so it is named
	 * ActivitiesModel.Legents.
	 */
	public static class Legents {
		String ImagePath;

		public String getImagePath() {
			return ImagePath;
		}
	}

	/**
	 * Settings of the activity module; labels are strings, flags booleans, DisplayCheckIn "0".."3".
	 */
	public static class Settings {
		/**
		 * Fields with the SAC_ prefix and fields without it sit side by side, and each getter
		 * keeps its field's exact name.
		 */
		String SAC_ListPageHeading;
		String SAC_ProfilePageHeading;
		/**
		 * Display flags pair with the label strings that follow them; an unset flag reads false
		 * and an unset label reads null.
		 */
		boolean SAC_DisplayListImage;
		boolean SAC_DisplayListDefaultImage;
		boolean SAC_DisplayProfileImage;
		boolean SAC_DisplayProfileDefaultImage;
		boolean SAC_DisplayLocation;
		boolean SAC_DisplayPoll;
		String SAC_PollLabel;
		boolean SAC_DisplaySurvey;
		String SAC_SurveyLabel;
		String SAC_SurveyCompletionLabel;
		String SAC_SummaryLabel;
		String SAC_DetailInfoLabel;
		String SAC_NotesLabel;
		boolean SAC_DisplayDocument;
		String SAC_DocumentLabel;
		boolean SAC_DisplayPresenter;
		String SAC_PresenterLabel;
		boolean SAC_DisplayAdditionalInfo;
		String SAC_AdditionalInfoLabel;
		boolean DisplayRotatingSponsorBanner;
		boolean DisplayDescriptionInList;
		boolean DisplayTypeListPage;
		boolean DisplayFavoriteButton;
		boolean DisplayLikes;
		boolean AuthenticationRequiredForLikes;
		boolean DisplayComments;
		boolean AuthenticationRequiredForComments;
		/**
		 * A String, not a boolean like its neighbours, so callers compare it as text; left unset
		 * it is null.
		 */
		String DisplayCheckIn;
		/**
		 * Module-wide, separate from the per-activity ActivitiesList.ShowRating.
		 */
		boolean ShowRating;
		boolean DisplayPresentations;
		String PresentationsLabel;
		boolean DisplayAbstract;
		String AbstractLabel;

		public String getSAC_ListPageHeading() {
			return SAC_ListPageHeading;
		}

		public String getSAC_ProfilePageHeading() {
			return SAC_ProfilePageHeading;
		}

		public boolean isSAC_DisplayListImage() {
			return SAC_DisplayListImage;
		}

		public boolean isSAC_DisplayListDefaultImage() {
			return SAC_DisplayListDefaultImage;
		}

		public boolean isSAC_DisplayProfileImage() {
			return SAC_DisplayProfileImage;
		}

		public boolean isSAC_DisplayProfileDefaultImage() {
			return SAC_DisplayProfileDefaultImage;
		}

		public boolean isSAC_DisplayLocation() {
			return SAC_DisplayLocation;
		}

		public boolean isSAC_DisplayPoll() {
			return SAC_DisplayPoll;
		}

		public String getSAC_PollLabel() {
			return SAC_PollLabel;
		}

		public boolean isSAC_DisplaySurvey() {
			return SAC_DisplaySurvey;
		}

		public String getSAC_SurveyLabel() {
			return SAC_SurveyLabel;
		}

		public String getSAC_SurveyCompletionLabel() {
			return SAC_SurveyCompletionLabel;
		}

		public String getSAC_SummaryLabel() {
			return SAC_SummaryLabel;
		}

		public String getSAC_DetailInfoLabel() {
			return SAC_DetailInfoLabel;
		}

		public String getSAC_NotesLabel() {
			return SAC_NotesLabel;
		}

		public boolean isSAC_DisplayDocument() {
			return SAC_DisplayDocument;
		}

		public String getSAC_DocumentLabel() {
			return SAC_DocumentLabel;
		}

		public boolean isSAC_DisplayPresenter() {
			return SAC_DisplayPresenter;
		}

		public String getSAC_PresenterLabel() {
			return SAC_PresenterLabel;
		}

		public boolean isSAC_DisplayAdditionalInfo() {
			return SAC_DisplayAdditionalInfo;
		}

		public String getSAC_AdditionalInfoLabel() {
			return SAC_AdditionalInfoLabel;
		}

		public boolean isDisplayRotatingSponsorBanner() {
			return DisplayRotatingSponsorBanner;
		}

		public boolean isDisplayDescriptionInList() {
			return DisplayDescriptionInList;
		}

		public boolean isDisplayTypeListPage() {
			return DisplayTypeListPage;
		}

		public boolean isDisplayFavoriteButton() {
			return DisplayFavoriteButton;
		}

		public boolean isDisplayLikes() {
			return DisplayLikes;
		}

		public boolean isAuthenticationRequiredForLikes() {
			return AuthenticationRequiredForLikes;
		}

		public boolean isDisplayComments() {
			return DisplayComments;
		}

		public boolean isAuthenticationRequiredForComments() {
			return AuthenticationRequiredForComments;
		}

		/**
		 * Returns the raw string; it is not parsed into a number here.
		 */
		public String getDisplayCheckIn() {
			return DisplayCheckIn;
		}

		public boolean isShowRating() {
			return ShowRating;
		}

		public boolean isDisplayPresentations() {
			return DisplayPresentations;
		}

		public String getPresentationsLabel() {
			return PresentationsLabel;
		}

		public boolean isDisplayAbstract() {
			return DisplayAbstract;
		}

		/**
		 * Label paired with DisplayAbstract; it is null when the file gives none.
		 */
		public String getAbstractLabel() {
			return AbstractLabel;
		}
	}
}
