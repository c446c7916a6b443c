package com.valdatix.matchmaking;

/**
 * Receives the outcome of a profile save (MatchMakingEditProfile.AsynForMemberRegistration).
 */
public interface PostResultHandeler {

	void handleResult(String result);

	void handleResult(boolean result);
}
