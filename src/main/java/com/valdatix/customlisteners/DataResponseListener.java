package com.valdatix.customlisteners;

/** Receives the body of a server reply ("" when the request failed). */
public interface DataResponseListener {
	void getResponseData(String response);
}
