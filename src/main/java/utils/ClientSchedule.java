/*
 * Holds one contact record: client key, the sender's details, title, login name and password,
 * first name, last name, nickname and an image string. The single constructor sets all twelve
 * fields in the order of its parameters. Each getter returns its field unchanged, and each setter
 * replaces it without checks.
 */
package utils;

public class ClientSchedule {

	String ClientKey = null;
	String SenderName = null;
	String SenderCompany = null;
	String SenderEmail = null;
	String SenderPhone = null;
	String Title = null;
	String UserName = null;
	String Password = null;
	String FirstName = null;
	String LastName = null;
	String NickName = null;
	String Image = null;
	

	/**
	 * Parameter order matches the field order. Since all twelve arguments are Strings, swapping
	 * two of them still compiles.
	 */
	public ClientSchedule(String ClientKey, String SenderName,
			String SenderCompany, String SenderEmail, String SenderPhone,
			String Title, String UserName, String Password,String FirstName,String LastName,String NickName,String Image) {
		this.ClientKey = ClientKey;
		this.SenderName = SenderName;
		this.SenderCompany = SenderCompany;
		this.SenderEmail = SenderEmail;
		this.SenderPhone = SenderPhone;
		this.Title = Title;
		this.UserName = UserName;
		this.Password = Password;
		this.FirstName = FirstName;
		this.LastName = LastName;
		this.NickName = NickName;
		this.Image = Image;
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

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		this.Password = password;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		this.FirstName = firstName;
	}
	
	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		this.LastName = lastName;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		this.NickName = nickName;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		this.Image = image;
	}

}
