/*
 * Sends the request that withdraws a student's mic-link application to VIEW_HOST +
 * REQUEST_CANCEL_PATH as soon as the object is constructed, adding the X-HD-Token header to the
 * base headers. Failures are retried on the main thread after 500 ms, and only when the retries
 * run out does the caller's onFailure fire; a cancel drops any retry still waiting.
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
 * Mv/连麦 - 学生取消申请上麦
 */
public class CancelRequest extends BaseRequest2<Object> implements RequestListener {
    protected HashMap<String, String> accountParams;
    protected HashMap<String, String> liveParams;

    // 重试状态
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts retries that have actually been sent; it rises only inside CancelRetryTask, so the
     * first attempt plus three retries give at most four requests.
     */
    private int retryCount = 0;
    private CancelRetryTask pendingRetry;

    public CancelRequest(String hdToken, String accountId, String roomId, String liveId, RequestCallback<Object> callback) {
        super(callback);
        this.hdToken = hdToken;

        accountParams = new HashMap<>();
        accountParams.put("accountId", accountId);
        accountParams.put("roomId", roomId);
        accountParams.put("deviceType", ApiEndpoints.DEVICE_TYPE);
        accountParams.put("deviceVersion", "4.12.0");

        liveParams = new HashMap<>();
        liveParams.put("liveId", liveId);

        request(ApiEndpoints.VIEW_HOST + ApiEndpoints.REQUEST_CANCEL_PATH, null, accountParams, liveParams, this);
    }

    @Override
    public void onRequestSuccess(Object o) {
        if (callback != null) {
            callback.onSuccess(o);
        }
    }

    @Override
    public void onRequestFailed(int code, String errorMessage) {
        // Trace: failures seen with retryCount 0, 1 and 2 each queue a retry; the third retry's
        // failure sees 3 and goes to the callback with that attempt's code and message.
        if (retryCount < 3) {
            if (pendingRetry != null) {
                // Dropping any queued task first keeps at most one retry waiting on the handler.
                handler.removeCallbacks(pendingRetry);
                pendingRetry = null;
            }
            pendingRetry = new CancelRetryTask();
            handler.postDelayed(pendingRetry, 500);
        } else {
            if (callback != null) {
                callback.onFailure(code, errorMessage);
            }
        }
    }

    @Override
    public void onRequestCancel() {
        // retryCount is left unchanged, so retries already spent still count.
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
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("X-HD-Token", hdToken);
        return headers;
    }

    private class CancelRetryTask implements Runnable {
        @Override
        public void run() {
            retryCount++;
            request(ApiEndpoints.VIEW_HOST + ApiEndpoints.REQUEST_CANCEL_PATH, null, accountParams, liveParams, CancelRequest.this);
        }
    }
}
