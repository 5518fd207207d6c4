/*
 * Sends two kinds of fire-and-forget GET reports: a failed login step and one live's viewing
 * statistics. Each report method builds a query map and sends it by constructing a ReportRequest.
 * Nothing is returned to the caller, and a failure is only logged.
 */
package com.bokecc.sdk.mobile.live.common.util.report;

import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报：登录失败上报到 LIVE_REPORT_LOGIN_URL，观看统计上报到 LIVE_REPORT_HEARTBEAT_URL。
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    /**
     * Reports a failed login step: its type, the room and user, the code and the message.
     */
    public static void report(int type, String roomId, String userId, int code, String msg) {
        // A null roomId, userId or msg is still sent, as an empty value, because createQueryString
        // writes "key=" for null.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        // Constructing the request is what sends it, on a worker thread. No reference is kept, so
        // it cannot be cancelled, and this method returns at once.
        new ReportRequest(ApiEndpoints.LIVE_REPORT_LOGIN_URL, params);
    }

    /**
     * Reports the viewing statistics of one live.
     */
    public static void report(String appId, String userId, int durationInterval, String roomId, String liveId,
                              String sessionId, int liveState, int roomViewingMode, int viewingMode,
                              int speakingMode, long elapsed, int delayWithServer, String extraOne, String extraTwo) {
        // Parameters go out in HashMap iteration order, so the key order in the query is not
        // fixed.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("userid", userId);
        params.put("interval", String.valueOf(durationInterval));
        params.put("roomid", roomId);
        params.put("liveid", liveId);
        params.put("sessionid", sessionId);
        params.put("livestate", String.valueOf(liveState));
        params.put("roomviewingmode", String.valueOf(roomViewingMode));
        params.put("viewingmode", String.valueOf(viewingMode));
        params.put("speakingmode", String.valueOf(speakingMode));
        params.put("elapsed", String.valueOf(elapsed));
        params.put("delay", String.valueOf(delayWithServer));
        params.put("extra1", extraOne);
        params.put("extra2", extraTwo);
        new ReportRequest(ApiEndpoints.LIVE_REPORT_HEARTBEAT_URL, params);
    }

    /**
     * Both overrides ignore callback, so the null passed to super is never used.
     */
    private static class ReportRequest extends ApiRequest<Object> {

        ReportRequest(String url, Map<String, String> params) {
            super(null);
            onGet(url, params, this);
        }

        /**
         * The reply data is discarded.
         */
        @Override
        public void onRequestSuccess(Object o) {
        }

        @Override
        public void onRequestFailed(int code, String errorMessage) {
            // The failure is only logged; nothing here retries it.
            ELog.e(TAG, "report failed: " + code + " " + errorMessage);
        }
    }
}
