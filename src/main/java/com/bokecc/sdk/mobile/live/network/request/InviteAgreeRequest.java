/*
 * Tells the server, through VIEW_HOST + INVITE_AGREE_PATH, that the student accepts an invitation
 * to join the mic link; the request starts in the constructor with accountId, roomId, the device
 * fields and liveId as parameters, plus an X-HD-Token header. A failed attempt schedules
 * RequestRetryTask on the main looper 500 ms later, which bumps retryCount and resends with the
 * same parameter maps; success passes the parsed JSON object unchanged to the callback.
 */
package com.bokecc.sdk.mobile.live.network.request;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.BaseRequest2;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Mv/连麦 - 学生同意邀请上连麦（/live/interaction/mv/*）
 */
public class InviteAgreeRequest extends BaseRequest2<Object> implements RequestListener {
    protected HashMap<String, String> accountParams;
    protected HashMap<String, String> liveParams;

    // 重试状态
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Incremented before each resend, so the fourth failure overall, seen with the value 3, is the
     * one reported to the callback.
     */
    private int retryCount = 0;
    private RequestRetryTask pendingRetry;

    public InviteAgreeRequest(String hdToken, String accountId, String roomId, String liveId, RequestCallback<Object> callback) {
        super(callback);
        this.hdToken = hdToken;

        accountParams = new HashMap<>();
        accountParams.put("accountId", accountId);
        accountParams.put("roomId", roomId);
        accountParams.put("deviceType", ApiEndpoints.DEVICE_TYPE);
        accountParams.put("deviceVersion", "4.12.0");

        liveParams = new HashMap<>();
        liveParams.put("liveId", liveId);

        request(ApiEndpoints.VIEW_HOST + ApiEndpoints.INVITE_AGREE_PATH, null, accountParams, liveParams, this);
    }

    @Override
    public void onRequestSuccess(Object o) {
        if (callback != null) {
            callback.onSuccess(o);
        }
    }

    @Override
    public void onRequestFailed(int code, String errorMessage) {
        // Up to three retries are queued; with a null callback the final failure is dropped
        // without any notification.
        if (retryCount < 3) {
            if (pendingRetry != null) {
                handler.removeCallbacks(pendingRetry);
                pendingRetry = null;
            }
            pendingRetry = new RequestRetryTask();
            handler.postDelayed(pendingRetry, 500);
        } else {
            if (callback != null) {
                callback.onFailure(code, errorMessage);
            }
        }
    }

    @Override
    public void onRequestCancel() {
        // Removing the queued task stops a retry from firing after the request was cancelled.
        if (pendingRetry != null) {
            handler.removeCallbacks(pendingRetry);
            pendingRetry = null;
        }
    }

    @Override
    public boolean onHandleCode(int code, String errorMessage, Object response) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject response) throws Exception {
        return response;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // Extends rather than replaces the base headers; hdToken is the inherited field set in the
        // constructor.
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("X-HD-Token", hdToken);
        return headers;
    }

    private class RequestRetryTask implements Runnable {
        @Override
        public void run() {
            retryCount++;
            // 重试时再次请求同意邀请接口
            request(ApiEndpoints.VIEW_HOST + ApiEndpoints.INVITE_AGREE_PATH, null, accountParams, liveParams, InviteAgreeRequest.this);
        }
    }
}
