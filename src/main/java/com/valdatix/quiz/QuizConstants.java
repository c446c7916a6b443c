package com.valdatix.quiz;

/**
 * Quiz flags shared between screens.
 */
public class QuizConstants {
	/** Set when QuizResponses.json holds answers not yet posted, so the menu offers to sync them. */
	public static boolean isSyncFrmContextMenu = false;
}
