// Replacement for the maker's log service callback: the answer to one log upload.
package com.bokecc.common.log;

public interface CCLogRequestCallback<T> {

    void onSuccess(T response);

    void onFailure(int errorCode, String msg);
}
