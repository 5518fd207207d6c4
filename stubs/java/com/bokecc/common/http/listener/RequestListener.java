// Replacement for the maker's HTTP listener: the five callbacks the request base (ApiRequest) calls
// on its worker thread.
package com.bokecc.common.http.listener;

import org.json.JSONObject;

public interface RequestListener {

    /** Turns the reply's data object into the result handed to onRequestSuccess. */
    Object onParserBody(JSONObject body) throws Exception;

    /** A reply with success false; true means the code was handled and no failure follows. */
    boolean onHandleCode(int code, String message, Object data);

    void onRequestSuccess(Object data);

    void onRequestFailed(int code, String message);

    void onRequestCancel();
}
