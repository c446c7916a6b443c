/*
 * Carries the question feature switches: one Settings object holding four booleans.
 */
package com.valdatix.models;

/**
 * questions.json: {"Settings":{...}} ("Settings" must be present for an update to be accepted).
 */
public class QuestionsSettingClass {
	QuestionSetting Settings;

	/**
	 * The getter name differs from the field. It returns null when Settings is absent.
	 */
	public QuestionSetting getQuestionSetting() {
		return Settings;
	}

	/**
	 * Each flag is false when its key is missing.
	 */
	public static class QuestionSetting {
		boolean AuthenticationRequired;
		boolean ApprovalRequiredForQuestionDisplay;
		boolean ActivityQuestionFeatureOn;
		boolean EventQuestionFeatureOn;

		public boolean isAuthenticationRequired() {
			return AuthenticationRequired;
		}

		public boolean isApprovalRequiredForQuestionDisplay() {
			return ApprovalRequiredForQuestionDisplay;
		}

		public boolean isActivityQuestionFeatureOn() {
			return ActivityQuestionFeatureOn;
		}

		public boolean isEventQuestionFeatureOn() {
			return EventQuestionFeatureOn;
		}
	}
}
