/*
 * Logs a viewer in with a GET carrying room, user, viewer name and viewer token. The reply's data
 * object is wrapped in a CCLoginInfo for the callback.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.sdk.mobile.live.common.network.model.CCLoginInfo;
import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 观看者登录 API 请求
 * VIEW_HOST + LIVE_USER_LOGIN_PATH（回放：REPLAY_USER_LOGIN_PATH）
 */
public class LoginRequest extends ApiRequest<CCLoginInfo> {

    public LoginRequest(LoginInfo loginInfo, RequestCallback<CCLoginInfo> callback) {
        // Defaults to the live login path.
        this(ApiEndpoints.LIVE_USER_LOGIN_PATH, loginInfo, callback);
    }

    /**
     * Logs in at the given path; the replay login has the same shape as the live one.
     */
    public LoginRequest(String path, LoginInfo loginInfo, RequestCallback<CCLoginInfo> callback) {
        super(callback);
        Map<String, String> params = new HashMap<>();
        params.put("roomid", loginInfo.getRoomId());
        params.put("userid", loginInfo.getUserId());
        params.put("viewername", loginInfo.getViewerName());
        params.put("viewertoken", loginInfo.getViewerToken());
        // Null fields of loginInfo are sent as empty values. A null loginInfo throws earlier, on
        // the caller's thread.
        onGet(ApiEndpoints.VIEW_HOST + path, params, this);
    }

    @Override
    public Object onParserBody(JSONObject response) throws Exception {
        // A reply without a data object produces onSuccess(null), not a failure.
        return response == null ? null : new CCLoginInfo(response);
    }
}
