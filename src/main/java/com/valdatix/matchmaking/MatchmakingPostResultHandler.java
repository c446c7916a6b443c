package com.valdatix.matchmaking;

/**
 * Receives the outcome of a matching run (utils.MatchMakingAsyncTask): the reply body, success or
 * failure, and - for a run started from the wizard - the signal to leave for the next activity.
 */
public interface MatchmakingPostResultHandler {

	void handleResult(String result);

	void handleResult(boolean result);

	void handleResultInNextActivity(boolean result);
}
