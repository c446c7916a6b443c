/*
 * Links a member profile key to a client key. A per-event profile key is optional and stays null
 * with the two-argument constructor.
 */
package utils;

public class ClientProfile {

	String memberprofileKey = null;
	String ClientKey = null;
	String UserEventProfileKey = null;

	public ClientProfile(String memberprofileKey, String ClientKey) {
		this.memberprofileKey = memberprofileKey;
		this.ClientKey = ClientKey;

	}

	public ClientProfile(String memberprofileKey, String ClientKey,
			String UserEventProfileKey) {
		this.memberprofileKey = memberprofileKey;
		this.ClientKey = ClientKey;
		this.UserEventProfileKey = UserEventProfileKey;
	}

	public String getUserEventProfileKey() {
		return UserEventProfileKey;
	}

	public void setUserEventProfileKey(String UserEventProfileKey) {
		this.UserEventProfileKey = UserEventProfileKey;
	}

	public String getMemberprofileKey() {
		return memberprofileKey;
	}

	public void setMemberprofileKey(String memberprofileKey) {
		this.memberprofileKey = memberprofileKey;
	}

	public String getClientKey() {
		return ClientKey;
	}

	public void setClientKey(String ClientKey) {
		this.ClientKey = ClientKey;
	}

}
