/*
 * Holds a set of login credentials tied to a user profile key, with an optional per-event profile
 * key. That key is null unless the four-argument constructor or its setter supplies it.
 */
package utils;

public class ClientAuth {

	String Userprofilekey = null;
	String Username = null;
	String Password = null;
	String UserEventProfileKey = null;

	public ClientAuth(String Userprofilekey, String Username, String Password) {
		this.Userprofilekey = Userprofilekey;
		this.Username = Username;
		this.Password = Password;

	}

	public ClientAuth(String Userprofilekey, String Username, String Password,
			String UserEventProfileKey) {
		this.Userprofilekey = Userprofilekey;
		this.Username = Username;
		this.Password = Password;
		this.UserEventProfileKey = UserEventProfileKey;

	}

	public String getUserprofilekey() {
		return Userprofilekey;
	}

	public void setUserprofilekey(String Userprofilekey) {
		this.Userprofilekey = Userprofilekey;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String Username) {
		this.Username = Username;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String Password) {
		this.Password = Password;
	}

	public String getUserEventProfileKey() {
		return UserEventProfileKey;
	}

	public void setUserEventProfileKey(String UserEventProfileKey) {
		this.UserEventProfileKey = UserEventProfileKey;
	}

}
