/*
 * Maps a JSON body whose "Attendees" array fills a list of Member objects, each holding two
 * display flags and the attendee's profile text fields. The SerializedName annotations carry the
 * JSON key for every field, so the JSON mapping does not depend on the Java field names. Member is
 * a non-static inner class, so building one in Java code needs an enclosing GroupMemberModel
 * instance.
 */
package com.valdatix.messagecenter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupMemberModel {

    /**
     * Starts as an empty list, so getMemberList returns a usable list until setMemberList or the
     * JSON mapping replaces it.
     */
    @SerializedName("Attendees")
    ArrayList<Member> memberList = new ArrayList<>();

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this model.
     */
    public ArrayList<Member> getMemberList() {
        return memberList;
    }

    /**
     * Stores the reference as given with no null check, so passing null makes later getMemberList
     * calls return null.
     */
    public void setMemberList(ArrayList<Member> memberList) {
        this.memberList = memberList;
    }

    /**
     * Every field defaults to false or null in its initializer, and each getter returns the raw
     * stored value without trimming or parsing.
     */
    public class Member {
        /**
         * These two flags are separate, so a member can be shown in one place and hidden in the
         * other.
         */
        @SerializedName("DisplayInMessageCenter")
        boolean DisplayInMessageCenter = false;
        @SerializedName("DisplayInAttendeeList")
        boolean DisplayInAttendeeList = false;
        /**
         * The ERE_ fields hold plain strings exactly as received; a key missing from the JSON
         * leaves the field at its null default.
         */
        @SerializedName("ERE_City")
        String ERE_City = null;
        @SerializedName("ERE_CompanyName")
        String ERE_CompanyName = null;
        @SerializedName("ERE_Country")
        String ERE_Country = null;
        @SerializedName("ERE_EventRegistrationKey")
        String ERE_EventRegistrationKey = null;
        @SerializedName("ERE_FirstName")
        String ERE_FirstName = null;
        @SerializedName("ERE_LastName")
        String ERE_LastName = null;
        @SerializedName("ERE_ProfileImage")
        String ERE_ProfileImage = null;
        @SerializedName("ERE_State")
        String ERE_State = null;
        @SerializedName("ERE_Title")
        String ERE_Title = null;
        @SerializedName("Keywords")
        String Keywords = null;
        @SerializedName("PostalCode")
        String PostalCode = null;
        /**
         * Both update dates are kept as unparsed strings; any date handling is left to the caller.
         */
        @SerializedName("ProfileImageUpdateDate")
        String ProfileImageUpdateDate = null;
        @SerializedName("UpdateDate")
        String UpdateDate = null;
        /**
         * The Java field name keeps the capitalised "KEY" spelling of the JSON key.
         */
        @SerializedName("UserProfileKEY")
        String UserProfileKEY = null;

        public boolean isDisplayInMessageCenter() {
            return DisplayInMessageCenter;
        }

        /**
         * The parameter name differs from the capitalised field only by its first letter, so the
         * assignment needs no "this." prefix.
         */
        public void setDisplayInMessageCenter(boolean displayInMessageCenter) {
            DisplayInMessageCenter = displayInMessageCenter;
        }

        public boolean isDisplayInAttendeeList() {
            return DisplayInAttendeeList;
        }

        public void setDisplayInAttendeeList(boolean displayInAttendeeList) {
            DisplayInAttendeeList = displayInAttendeeList;
        }

        public String getERE_City() {
            return ERE_City;
        }

        public void setERE_City(String ERE_City) {
            this.ERE_City = ERE_City;
        }

        public String getERE_CompanyName() {
            return ERE_CompanyName;
        }

        public void setERE_CompanyName(String ERE_CompanyName) {
            this.ERE_CompanyName = ERE_CompanyName;
        }

        public String getERE_Country() {
            return ERE_Country;
        }

        public void setERE_Country(String ERE_Country) {
            this.ERE_Country = ERE_Country;
        }

        public String getERE_EventRegistrationKey() {
            return ERE_EventRegistrationKey;
        }

        public void setERE_EventRegistrationKey(String ERE_EventRegistrationKey) {
            this.ERE_EventRegistrationKey = ERE_EventRegistrationKey;
        }

        public String getERE_FirstName() {
            return ERE_FirstName;
        }

        public void setERE_FirstName(String ERE_FirstName) {
            this.ERE_FirstName = ERE_FirstName;
        }

        public String getERE_LastName() {
            return ERE_LastName;
        }

        public void setERE_LastName(String ERE_LastName) {
            this.ERE_LastName = ERE_LastName;
        }

        public String getERE_ProfileImage() {
            return ERE_ProfileImage;
        }

        public void setERE_ProfileImage(String ERE_ProfileImage) {
            this.ERE_ProfileImage = ERE_ProfileImage;
        }

        public String getERE_State() {
            return ERE_State;
        }

        public void setERE_State(String ERE_State) {
            this.ERE_State = ERE_State;
        }

        public String getERE_Title() {
            return ERE_Title;
        }

        public void setERE_Title(String ERE_Title) {
            this.ERE_Title = ERE_Title;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String keywords) {
            Keywords = keywords;
        }

        public String getPostalCode() {
            return PostalCode;
        }

        public void setPostalCode(String postalCode) {
            PostalCode = postalCode;
        }

        public String getProfileImageUpdateDate() {
            return ProfileImageUpdateDate;
        }

        public void setProfileImageUpdateDate(String profileImageUpdateDate) {
            ProfileImageUpdateDate = profileImageUpdateDate;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String updateDate) {
            UpdateDate = updateDate;
        }

        public String getUserProfileKEY() {
            return UserProfileKEY;
        }

        public void setUserProfileKEY(String userProfileKEY) {
            UserProfileKEY = userProfileKEY;
        }
    }
}
