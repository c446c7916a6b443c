/*
 * Models the author document as a list of author records and one settings object for the profile
 * page. Each record holds name, contact and address text, a sort-order number and a presenter
 * flag. It also holds nested lists of abstracts, documents and additional-information blocks, plus
 * one social-info object, all reached through getters that return the held objects themselves.
 * AuthorSettings pairs most Display flags with the label shown for that section. compareTo orders
 * authors by last name, then first name, and ignores SortOrder.
 */
package com.valdatix.models;

import java.util.ArrayList;

/**
 * authors.json: {"Authors":[...], "Settings":{...}}, read by AuthorSingletonClass.
 */
public class AuthorsListModel {
	ArrayList<AuthorsList> Authors;
	AuthorSettings Settings;

	public ArrayList<AuthorsList> getAuthors() {
		return Authors;
	}

	public AuthorSettings getSettings() {
		return Settings;
	}

	public static class AuthorsList implements Comparable<AuthorsList> {
		String PersonKEY;
		/**
		 * An int that stays 0 unless assigned. compareTo does not read it, so a caller wanting
		 * this order must sort on it separately.
		 */
		int SortOrder;
		boolean IsPresenter;
		String Prefix;
		String FirstName;
		String MiddleName;
		String LastName;
		String Suffix;
		String Title;
		String Employer;
		String Email;
		String Phone;
		String WebSite;
		String Image;
		String AddressLine1;
		String AddressLine2;
		String AddressLine3;
		String City;
		String State;
		String Country;
		String PostalCode;
		String Description;
		String Summary;
		String DetailInfo;
		String Notes;
		/**
		 * Reuses the abstract record type from AbstractsModelList, so an author's abstracts share
		 * that class's shape.
		 */
		ArrayList<AbstractsModelList.AbstractsList> AuthAbstactList;
		/**
		 * A single object, not a list, unlike the three list fields around it.
		 */
		SocialInfoList AuthSocialInfoList;
		ArrayList<EventDocumentList> AuthDocumentList;
		ArrayList<EventAdditionalInfoList> AuthAddinfoList;

		public String getPersonKEY() {
			return PersonKEY;
		}

		public int getSortOrder() {
			return SortOrder;
		}

		public boolean isIsPresenter() {
			return IsPresenter;
		}

		public String getPrefix() {
			return Prefix;
		}

		public String getFirstName() {
			return FirstName;
		}

		public String getMiddleName() {
			return MiddleName;
		}

		public String getLastName() {
			return LastName;
		}

		public String getSuffix() {
			return Suffix;
		}

		public String getTitle() {
			return Title;
		}

		public String getEmployer() {
			return Employer;
		}

		public String getEmail() {
			return Email;
		}

		public String getPhone() {
			return Phone;
		}

		public String getWebSite() {
			return WebSite;
		}

		public String getImage() {
			return Image;
		}

		public String getAddressLine1() {
			return AddressLine1;
		}

		public String getAddressLine2() {
			return AddressLine2;
		}

		public String getAddressLine3() {
			return AddressLine3;
		}

		public String getCity() {
			return City;
		}

		public String getState() {
			return State;
		}

		public String getCountry() {
			return Country;
		}

		public String getPostalCode() {
			return PostalCode;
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

		public ArrayList<AbstractsModelList.AbstractsList> getAuthAbstactList() {
			return AuthAbstactList;
		}

		public SocialInfoList getAuthSocialInfoList() {
			return AuthSocialInfoList;
		}

		public ArrayList<EventDocumentList> getAuthDocumentList() {
			return AuthDocumentList;
		}

		public ArrayList<EventAdditionalInfoList> getAuthAddinfoList() {
			return AuthAddinfoList;
		}

		/** Orders by last name, then first name, ignoring case. */
		@Override
		public int compareTo(AuthorsList other) {
			// Nulls become empty text before comparing, so an author without a last name sorts
			// first. "o'neil" and "O'Neil" compare equal because case is ignored.
			int c = (LastName == null ? "" : LastName).compareToIgnoreCase(other.LastName == null ? "" : other.LastName);
			if (c != 0) {
				return c;
			}
			// Used only when last names tie. "Brown, Carl" against "brown, alan" compares "Carl"
			// with "alan" and gives a positive value, so Alan sorts first.
			return (FirstName == null ? "" : FirstName).compareToIgnoreCase(other.FirstName == null ? "" : other.FirstName);
		}
	}

	public static class AuthorSettings {
		String ProfilePageHeading;
		/**
		 * DisplayProfileImage and DisplayProfileDefaultImage are separate booleans, and both are
		 * false unless assigned.
		 */
		boolean DisplayProfileImage;
		boolean DisplayProfileDefaultImage;
		String DescriptionLabel;
		String SummaryLabel;
		String DetailInfoLabel;
		String NotesLabel;
		boolean DisplaySocialInfo;
		String SocialInfoLabel;
		boolean DisplayAddress;
		String AddressLabel;
		boolean DisplayDocument;
		String DocumentLabel;
		/**
		 * AbstractLabel has no Display flag of its own, unlike the sections around it that pair a
		 * boolean with a label.
		 */
		String AbstractLabel;
		boolean DisplayAdditionalInfo;
		String AdditionalInfoLabel;

		public String getProfilePageHeading() {
			return ProfilePageHeading;
		}

		public boolean isDisplayProfileImage() {
			return DisplayProfileImage;
		}

		public boolean isDisplayProfileDefaultImage() {
			return DisplayProfileDefaultImage;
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

		public boolean isDisplaySocialInfo() {
			return DisplaySocialInfo;
		}

		public String getSocialInfoLabel() {
			return SocialInfoLabel;
		}

		public boolean isDisplayAddress() {
			return DisplayAddress;
		}

		public String getAddressLabel() {
			return AddressLabel;
		}

		public boolean isDisplayDocument() {
			return DisplayDocument;
		}

		public String getDocumentLabel() {
			return DocumentLabel;
		}

		public String getAbstractLabel() {
			return AbstractLabel;
		}

		public boolean isDisplayAdditionalInfo() {
			return DisplayAdditionalInfo;
		}

		public String getAdditionalInfoLabel() {
			return AdditionalInfoLabel;
		}
	}
}
