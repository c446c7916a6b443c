package com.valdatix.fragments;

/**
 * Callback of SessionCheckedIntask: receives the server reply of a check-in post that succeeded
 * (it is not called when the post failed).
 */
public interface onPostResulthandler {
	void onResultHandle(String result);
}
