/*
 * Submits a practice answer by GET to EVA_HOST + PRACTICE_SUBMIT_PATH, sending the session both as
 * a query parameter and as a Cookie header. onParserBody turns the practice object of the response
 * into a PracticeSubmitResultInfo, which onRequestSuccess casts and passes on.
 */
package com.bokecc.sdk.mobile.live.network.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.common.util.HttpUtil;
import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 练习提交 API 请求
 * EVA_HOST + PRACTICE_SUBMIT_PATH
 */
public class PracticeSubmitRequest extends ApiRequest<PracticeSubmitResultInfo> implements RequestListener {

    private final String sessionId;

    public PracticeSubmitRequest(String sessionId, String practiceId, String options, RequestCallback<PracticeSubmitResultInfo> callback) {
        super(callback);
        this.sessionId = sessionId;
        HashMap<String, String> params = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so absent values are left out of the
        // query rather than sent blank.
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        if (!TextUtils.isEmpty(practiceId)) {
            params.put("practiceId", practiceId);
        }
        if (!TextUtils.isEmpty(options)) {
            params.put("options", options);
        }
        onGet(ApiEndpoints.EVA_HOST + ApiEndpoints.PRACTICE_SUBMIT_PATH, params, this);
    }

    @Override
    public void onRequestSuccess(Object o) {
        // When the response has no practice key the parser returns null, and the cast passes that
        // null to onSuccess.
        callback.onSuccess((PracticeSubmitResultInfo) o);
    }

    @Override
    public void onRequestFailed(int code, String errorMessage) {
        callback.onFailure(code, errorMessage);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String errorMessage, Object response) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject response) throws Exception {
        if (response.has("practice")) {
            JSONObject practice = response.getJSONObject("practice");
            return new PracticeSubmitResultInfo(practice);
        }
        return null;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // Builds a fresh map instead of calling super, so these four headers are the whole set. A
        // null or empty sessionId gives "sessionId=null" or "sessionId=" here, even though it was
        // left out of the query.
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", "sessionId=" + sessionId);
        headers.put("user-agent", HttpUtil.getUserAgent());
        headers.put("accept", "*/*");
        headers.put("Accept-Encoding", "gzip");
        return headers;
    }
}
