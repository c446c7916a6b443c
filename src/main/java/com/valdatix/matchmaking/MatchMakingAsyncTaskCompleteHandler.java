package com.valdatix.matchmaking;

/**
 * Told by the current wizard page when the save started by the step indicator has finished.
 */
public interface MatchMakingAsyncTaskCompleteHandler {

	void taskComplete(boolean success, boolean fromPreviousClick);
}
