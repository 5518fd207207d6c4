/*
 * Asks VIEW_HOST + PUNCH_VIEWER_PATH whether a check-in is open for the session and, if so, parses
 * it into a PunchAction marked START_PUNCH for the callback.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.PunchAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取签到信息 API 请求
 * VIEW_HOST + PUNCH_VIEWER_PATH
 */
public class PunchViewerRequest extends ApiRequest implements RequestListener {

    public PunchViewerRequest(String sessionId, RequestCallback<PunchAction> callback) {
        super(callback);
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        onGet(ApiEndpoints.VIEW_HOST + ApiEndpoints.PUNCH_VIEWER_PATH, params, this);
    }

    @Override
    public void onRequestSuccess(Object punchAction) {
        callback.onSuccess(punchAction);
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
        // optBoolean gives false when isExists is missing, so the parser needs both isExists true
        // and a punch key; otherwise it returns null.
        if (response != null && response.optBoolean("isExists") && response.has("punch")) {
            JSONObject punch = response.getJSONObject("punch");
            PunchAction punchAction = new PunchAction();
            // Each field is copied only when present, leaving the PunchAction default for absent
            // ones; getInt throws JSONException when remainDuration is neither a number nor a
            // numeric string, and the declared throws lets that exception leave the parser.
            if (punch.has("id")) {
                punchAction.setId(punch.getString("id"));
            }
            if (punch.has("expireTime")) {
                punchAction.setExpireTime(punch.getString("expireTime"));
            }
            if (punch.has("remainDuration")) {
                punchAction.setRemainDuration(punch.getInt("remainDuration"));
            }
            if (punch.has("tips")) {
                punchAction.setTips(punch.getString("tips"));
            }
            // The type is set to START_PUNCH whichever fields arrived.
            punchAction.setType(PunchAction.Action.START_PUNCH);
            return punchAction;
        }
        return null;
    }
}
