package com.valdatix.fragments;

/**
 * Callback of SessionCheckedIntask: receives the server reply of the check-in post (null when the
 * post failed).
 */
public interface onPostResulthandler {
	void onResultHandle(String result);
}
