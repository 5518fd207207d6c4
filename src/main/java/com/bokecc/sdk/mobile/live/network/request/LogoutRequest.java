/*
 * Logs a viewer out with a GET of the session, user and room ids.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 观看者退出 API 请求
 * VIEW_HOST + LIVE_USER_LOGOUT_PATH
 */
public class LogoutRequest extends ApiRequest<Object> {

    public LogoutRequest(String sessionId, String userId, String roomId, RequestCallback<Object> callback) {
        super(callback);
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", sessionId);
        params.put("userid", userId);
        params.put("roomid", roomId);
        // There is no onParserBody override, so the callback gets the raw data JSONObject, or null
        // when the reply has none.
        onGet(ApiEndpoints.VIEW_HOST + ApiEndpoints.LIVE_USER_LOGOUT_PATH, params, this);
    }
}
