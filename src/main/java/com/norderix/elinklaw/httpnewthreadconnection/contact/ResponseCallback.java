/*
 * Receives a parsed response on success, or a bare error signal.
 */
package com.norderix.elinklaw.httpnewthreadconnection.contact;

public interface ResponseCallback<T> {

    public void onSuccess(T response);

    public void onError();
}
