package com.bokecc.sdk.mobile.live.endpoints;

/**
 * Result of a request, called on the request's worker thread.
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailure(int errorCode, String msg);
}
