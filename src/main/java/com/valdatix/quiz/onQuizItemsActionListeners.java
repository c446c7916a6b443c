package com.valdatix.quiz;

/**
 * Callbacks from QuizAdapter to QuizFragment.
 */
public interface onQuizItemsActionListeners {
	void getQuizCurrectAnswer(int PositionId);

	void setVisibilityOfCurrectAnsButton(boolean isvisible);
}
