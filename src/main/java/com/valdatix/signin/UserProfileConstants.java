/*
 * Holds the profile field names as string constants, so that code building or reading the profile
 * JSON uses one spelling per key. Nothing here reads or writes data itself.
 */
package com.valdatix.signin;

/** JSON key names of the user profile exchanged with the event server. */
public class UserProfileConstants {

	/**
	 * Each value is the exact, case-sensitive key text and equals its constant's name. A JSON
	 * lookup under a different spelling simply finds nothing, so change a value only together with
	 * the server's field name.
	 */
	public static final String AddressLine1 = "AddressLine1";
	public static final String AddressLine2 = "AddressLine2";
	public static final String AddressLine3 = "AddressLine3";
	public static final String Chapter = "Chapter";
	public static final String City = "City";
	/**
	 * ClientKEY and UserProfileKEY end in upper-case KEY while EventKey does not. The
	 * capitalisation is part of the key text and must be kept as written.
	 */
	public static final String ClientKEY = "ClientKEY";
	public static final String Country = "Country";
	public static final String Description = "Description";
	public static final String Designation = "Designation";
	public static final String DetailInfo = "DetailInfo";
	public static final String Email = "Email";
	public static final String Employer = "Employer";
	public static final String EventKey = "EventKey";
	public static final String FacebookPageURL = "FacebookPageURL";
	public static final String Fax = "Fax";
	public static final String FirstName = "FirstName";
	public static final String GooglePlusPageURL = "GooglePlusPageURL";
	public static final String LastName = "LastName";
	public static final String LinkedInPageURL = "LinkedInPageURL";
	public static final String MiddleName = "MiddleName";
	public static final String NickName = "NickName";
	public static final String Notes = "Notes";
	public static final String Password = "Password";
	public static final String Phone = "Phone";
	public static final String PostalCode = "PostalCode";
	public static final String Prefix = "Prefix";
	public static final String ProfileImage = "ProfileImage";
	/**
	 * The constants are kept in alphabetical order of key, which makes a duplicate or a gap easy
	 * to spot when a key is added.
	 */
	public static final String ShareDisplayAddress = "ShareDisplayAddress";
	public static final String ShareDisplayEmail = "ShareDisplayEmail";
	public static final String ShareDisplayEmployerInfo = "ShareDisplayEmployerInfo";
	public static final String ShareDisplayPhone = "ShareDisplayPhone";
	public static final String SocialInfo = "SocialInfo";
	public static final String State = "State";
	public static final String Suffix = "Suffix";
	public static final String Summary = "Summary";
	public static final String Title = "Title";
	public static final String TwitterPageURL = "TwitterPageURL";
	public static final String UserName = "UserName";
	public static final String UserProfileKEY = "UserProfileKEY";
}
