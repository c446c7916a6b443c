package com.valdatix.loginwizard;

/**
 * Set on LoginWizardContainerActivity by the current page; the container calls save when the user
 * presses Next (fromPreviousClick false) or Cancel/Previous (true).
 */
public interface LoginWizardInterface {

	void save(LoginWizardTaskCompleteHandler loginWizardTaskCompleteHandler, boolean fromPreviousClick);
}
