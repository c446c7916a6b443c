/*
 * Holds the fields of a user or contact record. Each constructor fills a different subset and
 * leaves the rest null: one takes credentials (user, password, member profile key, client key),
 * and the others take the sender's contact details, optionally with first name, last name and
 * username. Getters and setters read and write the fields directly, with no checks.
 */
package utils;

public class Client {

	String ClientKey = null;
	String SenderName = null;
	String SenderCompany = null;
	String SenderEmail = null;
	String SenderPhone = null;
	String Title = null;
	String Firstname = null;
	String Lastname = null;
	/**
	 * Separate from User: only the nine-argument constructor or setUsername sets this field.
	 */
	String username = null;
	/**
	 * Set only by the four-argument constructor or setUser; getUsername does not read it.
	 */
	String User = null;
	String Password = null;
	String memberKey = null;

	/**
	 * Stores memberprofileKey in memberKey, which getMemberKey returns. The contact fields stay
	 * null.
	 */
	public Client(String user, String password, String memberprofileKey,
			String ClientKey) {
		this.ClientKey = ClientKey;
		User = user;
		Password = password;
		memberKey = memberprofileKey;
	}

	/**
	 * Sets the client key and the contact fields. Names, username and the credential fields stay
	 * null.
	 */
	public Client(String ClientKey, String SenderName, String SenderCompany,
			String SenderEmail, String SenderPhone, String Title) {
		this.ClientKey = ClientKey;
		this.SenderName = SenderName;
		this.SenderCompany = SenderCompany;
		this.SenderEmail = SenderEmail;
		this.SenderPhone = SenderPhone;
		this.Title = Title;
	}

	/**
	 * Extends the six-argument form with first name, last name and username. The credential fields
	 * stay null.
	 */
	public Client(String ClientKey, String SenderName, String SenderCompany,
			String SenderEmail, String SenderPhone, String Title,
			String Firstname, String Lastname, String username) {
		this.ClientKey = ClientKey;
		this.SenderName = SenderName;
		this.SenderCompany = SenderCompany;
		this.SenderEmail = SenderEmail;
		this.SenderPhone = SenderPhone;
		this.Title = Title;
		this.Firstname = Firstname;
		this.Lastname = Lastname;
		this.username = username;
	}

	public String getFirstname() {
		return Firstname;
	}

	public String getLastname() {
		return Lastname;
	}

	public void setFirstname(String firstname) {
		this.Firstname = firstname;

	}

	public void setLastname(String lastname) {
		this.Lastname = lastname;

	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUser() {
		return User;
	}

	public void setUser(String user) {
		User = user;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getMemberKey() {
		return memberKey;
	}

	public void setMemberKey(String memberKey) {
		this.memberKey = memberKey;
	}

	public String getClientKey() {
		return ClientKey;
	}

	public void setClientKey(String ClientKey) {
		this.ClientKey = ClientKey;
	}

	public String getSenderName() {
		return SenderName;
	}

	public void setSenderName(String SenderName) {
		this.SenderName = SenderName;
	}

	public String getSenderCompany() {
		return SenderCompany;
	}

	public void setSenderCompany(String SenderCompany) {
		this.SenderCompany = SenderCompany;
	}

	public String getSenderEmail() {
		return SenderEmail;
	}

	public void setSenderEmail(String SenderEmail) {
		this.SenderEmail = SenderEmail;
	}

	public String getSenderPhone() {
		return SenderPhone;
	}

	public void setSenderPhone(String SenderPhone) {
		this.SenderPhone = SenderPhone;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

}
