/*
 * Holds the parsed abstracts data: a list of abstracts, each linking its tracks, authors,
 * activities and documents, plus one settings object that pairs Display flags with label strings.
 * No member has a setter, so every value is set by whatever fills the fields from the file, and
 * the getters hand them out unchanged. Anything the file lacks reads as null or false. Abstracts
 * sort by title with case ignored.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * abstracts.json: {"AbstractsModelList":[...], "Settings":{...}}, read by AbstractModuleSingleton.
 */
public class AbstractsModelList {
	/**
	 * The field name mirrors the top-level key of the file; it stays null when no list was filled
	 * in.
	 */
	ArrayList<AbstractsList> AbstractsModelList;
	AbstractSettings Settings;

	public ArrayList<AbstractsList> getAbstractsModelList() {
		return AbstractsModelList;
	}

	public AbstractSettings getSettings() {
		return Settings;
	}

	/**
	 * Most items have a Display flag that decides whether they are shown and a Label string that
	 * names them; the body labels from Introduction to Notes have no flag. A flag left unset stays
	 * at Java's default of false.
	 */
	public static class AbstractSettings {
		String ListPageHeading;
		String ProfilePageHeading;
		boolean DisplayProfileImage;
		boolean DisplayProfileDefaultImage;
		String IntroductionLabel;
		String ObjectivesLabel;
		String MethodsLabel;
		String ResultsLabel;
		String ConclusionsLabel;
		String ReferencesLabel;
		String SummaryLabel;
		String DetailInfoLabel;
		String NotesLabel;
		boolean DisplayAuthor;
		String AuthorLabel;
		boolean DisplayDocument;
		String DocumentLabel;
		boolean DisplayAbstractByGroup;
		String AbstractByGroupLabel;
		boolean DisplayTitleBy;
		String TitleByLabel;
		boolean DisplayDateBy;
		String DateByLabel;
		boolean DisplayTypeBy;
		String TypeByLabel;
		boolean DisplaySessionBy;
		String SessionByLabel;
		boolean DisplayTrackBy;
		String TrackByLabel;
		boolean DisplayFindByGroup;
		String FindByGroupLabel;
		boolean DisplayAbstractNoFind;
		String AbstractNoFindLabel;
		boolean DisplayAuthorFind;
		String AuthorFindLabel;

		public String getListPageHeading() {
			return ListPageHeading;
		}

		public String getProfilePageHeading() {
			return ProfilePageHeading;
		}

		public boolean isDisplayProfileImage() {
			return DisplayProfileImage;
		}

		public boolean isDisplayProfileDefaultImage() {
			return DisplayProfileDefaultImage;
		}

		public String getIntroductionLabel() {
			return IntroductionLabel;
		}

		public String getObjectivesLabel() {
			return ObjectivesLabel;
		}

		public String getMethodsLabel() {
			return MethodsLabel;
		}

		public String getResultsLabel() {
			return ResultsLabel;
		}

		public String getConclusionsLabel() {
			return ConclusionsLabel;
		}

		public String getReferencesLabel() {
			return ReferencesLabel;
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

		public boolean isDisplayAuthor() {
			return DisplayAuthor;
		}

		public String getAuthorLabel() {
			return AuthorLabel;
		}

		public boolean isDisplayDocument() {
			return DisplayDocument;
		}

		public String getDocumentLabel() {
			return DocumentLabel;
		}

		public boolean isDisplayAbstractByGroup() {
			return DisplayAbstractByGroup;
		}

		public String getAbstractByGroupLabel() {
			return AbstractByGroupLabel;
		}

		public boolean isDisplayTitleBy() {
			return DisplayTitleBy;
		}

		public String getTitleByLabel() {
			return TitleByLabel;
		}

		public boolean isDisplayDateBy() {
			return DisplayDateBy;
		}

		public String getDateByLabel() {
			return DateByLabel;
		}

		public boolean isDisplayTypeBy() {
			return DisplayTypeBy;
		}

		public String getTypeByLabel() {
			return TypeByLabel;
		}

		public boolean isDisplaySessionBy() {
			return DisplaySessionBy;
		}

		public String getSessionByLabel() {
			return SessionByLabel;
		}

		public boolean isDisplayTrackBy() {
			return DisplayTrackBy;
		}

		public String getTrackByLabel() {
			return TrackByLabel;
		}

		public boolean isDisplayFindByGroup() {
			return DisplayFindByGroup;
		}

		public String getFindByGroupLabel() {
			return FindByGroupLabel;
		}

		public boolean isDisplayAbstractNoFind() {
			return DisplayAbstractNoFind;
		}

		public String getAbstractNoFindLabel() {
			return AbstractNoFindLabel;
		}

		public boolean isDisplayAuthorFind() {
			return DisplayAuthorFind;
		}

		public String getAuthorFindLabel() {
			return AuthorFindLabel;
		}
	}

	/**
	 * One abstract. Its section texts are kept as plain strings, and four lists link it to tracks,
	 * authors, activities and documents.
	 */
	public static class AbstractsList implements Comparable<AbstractsList> {
		String EventAbstractKEY;
		String AbstractTitle;
		String AbstractCode;
		String ProgramCode;
		String AbstractCategotyName;
		String Date;
		String StartTime;
		String EndTime;
		String Image;
		String Introduction;
		String Objectives;
		String Methods;
		String Results;
		String Conclusions;
		String References;
		String Summary;
		String DetailInfo;
		String Notes;
		String DataFilterKey;
		/**
		 * The element type resolves to this file's TrackList, which holds only a name and a
		 * colour, not ActivitiesList.TrackList, which also carries keys.
		 */
		ArrayList<TrackList> AbstractTracks;
		/**
		 * Author entries reuse the type from AuthorsListModel instead of a nested class here.
		 */
		ArrayList<AuthorsListModel.AuthorsList> AuthList;
		ArrayList<AbstractActivityList> AbsActivityList;
		ArrayList<EventDocumentList> AbsDocList;

		public String getEventAbstractKEY() {
			return EventAbstractKEY;
		}

		public String getAbstractTitle() {
			return AbstractTitle;
		}

		public String getAbstractCode() {
			return AbstractCode;
		}

		public String getProgramCode() {
			return ProgramCode;
		}

		public String getAbstractCategotyName() {
			return AbstractCategotyName;
		}

		public String getDate() {
			return Date;
		}

		public String getStartTime() {
			return StartTime;
		}

		public String getEndTime() {
			return EndTime;
		}

		public String getImage() {
			return Image;
		}

		public String getIntroduction() {
			return Introduction;
		}

		public String getObjectives() {
			return Objectives;
		}

		public String getMethods() {
			return Methods;
		}

		public String getResults() {
			return Results;
		}

		public String getConclusions() {
			return Conclusions;
		}

		public String getReferences() {
			return References;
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

		public String getDataFilterKey() {
			return DataFilterKey;
		}

		/**
		 * Returns the held list itself, so changes made by a caller show up in this object.
		 */
		public ArrayList<TrackList> getAbstractTracks() {
			return AbstractTracks;
		}

		public ArrayList<AuthorsListModel.AuthorsList> getAuthList() {
			return AuthList;
		}

		public ArrayList<AbstractActivityList> getAbsActivityList() {
			return AbsActivityList;
		}

		public ArrayList<EventDocumentList> getAbsDocList() {
			return AbsDocList;
		}

		/** Orders by title, ignoring case. */
		@Override
		public int compareTo(AbstractsList other) {
			// A null title compares as an empty string, so untitled abstracts sort before titled
			// ones. For example, "apple" against "Banana" is negative even though a case-sensitive
			// compare would put "B" first. The argument must be non-null because its field is read
			// directly.
			String a = AbstractTitle == null ? "" : AbstractTitle;
			String b = other.AbstractTitle == null ? "" : other.AbstractTitle;
			return a.compareToIgnoreCase(b);
		}
	}

	/**
	 * A track of an abstract; ColorCode is kept exactly as the string given in the file.
	 */
	public static class TrackList {
		String Name;
		String ColorCode;

		public String getName() {
			return Name;
		}

		public String getColorCode() {
			return ColorCode;
		}
	}
}
