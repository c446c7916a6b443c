package com.valdatix.matchmaking;

/**
 * Set on MatchMakingContainerActivity by the current wizard page; the container calls save when
 * the user leaves the page with its Next button.
 */
public interface MatchMakingStepIndicatorActionInterface {

	void save(MatchMakingAsyncTaskCompleteHandler matchMakingAsyncTaskCompleteHandler, boolean fromPreviousClick);
}
