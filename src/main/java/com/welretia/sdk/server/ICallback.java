package com.welretia.sdk.server;

/**
 * WelretiaCommunication calls at most one of these per request, on its worker thread.
 */
public interface ICallback<T> {

    void onSuccess(T result);

    void onFailure(String errorMsg);
}
