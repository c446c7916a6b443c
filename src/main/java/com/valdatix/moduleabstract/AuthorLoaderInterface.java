package com.valdatix.moduleabstract;

/**
 * Callbacks of the abstract screens' loading tasks: LoadAbstractAsyncTask calls
 * loadDoInBackground off the UI thread and then loadOnPostExecute on it; AbstractModuleCommonTask
 * calls loadAuthorProfile once the authors are loaded.
 */
public interface AuthorLoaderInterface {
	void loadDoInBackground();

	void loadOnPostExecute();

	void loadAuthorProfile();
}
