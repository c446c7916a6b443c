package com.valdatix.ndia2018;

/**
 * Work given to AllActivityCommonTask: the first method runs on the background thread, the
 * second on the UI thread afterwards.
 */
public interface AllActivityCommonInterface {
	void loadDoInBackground();

	void loadOnPostExecute();
}
