package com.valdatix.applogin;

/** The app-level login remembered on the device (stored as JSON). */
public class UserData {

	private String UserName;
	private String Pass;
	private String FirstName;
	private String LastName;
	private String CompanyName;
	private String EmailAdds;
	private String JobTitle;
	private String ProfileImage;

	public String getUserName() {
		return UserName;
	}

	public String getPass() {
		return Pass;
	}

	public String getFirstName() {
		return FirstName;
	}

	public String getLastName() {
		return LastName;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public String getEmailAdds() {
		return EmailAdds;
	}

	public String getJobTitle() {
		return JobTitle;
	}

	public String getProfileImage() {
		return ProfileImage;
	}
}
