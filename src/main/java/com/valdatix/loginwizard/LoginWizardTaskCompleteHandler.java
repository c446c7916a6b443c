package com.valdatix.loginwizard;

/**
 * Told by the current login-wizard page when the save started by the wizard buttons has finished.
 */
public interface LoginWizardTaskCompleteHandler {

	void taskComplete(boolean success, boolean fromPreviousClick);
}
