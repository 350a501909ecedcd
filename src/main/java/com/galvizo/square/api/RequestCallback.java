package com.galvizo.square.api;

/**
 * Told the JSON of an event before it is sent, and the server's answer (null when the send
 * failed) on the sending thread.
 */
public interface RequestCallback {
	void onRequest(String requestJson);

	void onResponse(String responseBody);
}
