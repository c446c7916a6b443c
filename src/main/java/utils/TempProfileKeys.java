package utils;

/** The profile keys a user has for one event (stored as JSON per event). */
public class TempProfileKeys {

	private String clientKey;
	private String userProfileKey;
	private String eventUserProfileKey;

	public TempProfileKeys(String clientKey, String userProfileKey, String eventUserProfileKey) {
		this.clientKey = clientKey;
		this.userProfileKey = userProfileKey;
		this.eventUserProfileKey = eventUserProfileKey;
	}
}
