package com.braveno.grocerydriver.service;

/**
 * Receives the outcome of a server request.
 */
public interface ServerListener {

	/**
	 * On success.
	 *
	 * @param object the parsed result
	 * @param requestId the request id
	 */
	public void onSuccess(Object object, RequestID requestId);
	
	/**
	 * On failure.
	 *
	 * @param object the error message
	 * @param requestId the request id
	 */
	public void onFailure(String object, RequestID requestId);
}
