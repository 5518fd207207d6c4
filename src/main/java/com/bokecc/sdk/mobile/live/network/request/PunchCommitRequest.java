/*
 * Submits a check-in for a punch within a session by GET to VIEW_HOST + PUNCH_COMMIT_PATH and
 * reports the result as a PunchCommitRespone built by onParserBody.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.PunchCommitRespone;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交签到 API 请求
 * VIEW_HOST + PUNCH_COMMIT_PATH
 */
public class PunchCommitRequest extends ApiRequest implements RequestListener {

    public PunchCommitRequest(String sessionId, String punchId, RequestCallback<PunchCommitRespone> callback) {
        super(callback);
        Map<String, String> params = new HashMap<>();
        // Both values are added without checks, so null parameters are passed to onGet as they
        // are.
        params.put("punchId", punchId);
        params.put("sessionId", sessionId);
        onGet(ApiEndpoints.VIEW_HOST + ApiEndpoints.PUNCH_COMMIT_PATH, params, this);
    }

    @Override
    public void onRequestSuccess(Object respone) {
        callback.onSuccess(respone);
    }

    @Override
    public void onRequestFailed(int code, String errorMessage) {
        callback.onFailure(code, errorMessage);
    }

    @Override
    public boolean onHandleCode(int code, String errorMessage, Object response) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserBody(JSONObject response) throws Exception {
        // Only the presence of the isRepeat key marks a commit: {"isRepeat":true} gives success
        // true and repeat true, while a null response or one without the key yields null.
        if (response != null && response.has("isRepeat")) {
            boolean isRepeat = response.optBoolean("isRepeat");
            PunchCommitRespone respone = new PunchCommitRespone();
            respone.setSuccess(true);
            respone.setRepeat(isRepeat);
            return respone;
        }
        return null;
    }
}
