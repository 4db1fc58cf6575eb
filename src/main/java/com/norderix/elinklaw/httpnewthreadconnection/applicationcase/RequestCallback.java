/*
 * Receives the outcome of a request: the raw response text, or a bare failure signal.
 */
package com.norderix.elinklaw.httpnewthreadconnection.applicationcase;

public interface RequestCallback {
	public void onSuccess(String response);
	
	public void onFailure();
}
