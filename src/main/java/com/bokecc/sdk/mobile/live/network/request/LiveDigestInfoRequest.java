/*
 * Fetches a live room's digest data with a GET carrying account, room and device parameters, plus
 * an X-HD-Token header holding the token the constructor stores. The constructor sends the request
 * itself with this object as listener. onParserBody builds the LiveDigestInfo and uses
 * parseDateHeader on the response Date header to work out how far the server clock is from the
 * device clock, storing that offset in the result. onRequestSuccess or onRequestFailed then passes
 * the outcome to the callback. Several methods first ask PatchProxy and, when it reports
 * isSupported, return its result in place of running their own body.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.common.network.model.LiveDigestInfo;
import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.BaseRequest2;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class LiveDigestInfoRequest extends BaseRequest2<LiveDigestInfo> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveDigestInfoRequest(String accessToken, String accountId, String roomId, RequestCallback<LiveDigestInfo> requestCallback) {
        super(requestCallback);
        // accessToken is a static field of BaseRequest2, so every request reading it shares it,
        // and the most recent constructor call decides which token getRequestHeaders sends.
        BaseRequest2.accessToken = accessToken;
        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("roomId", roomId);
        params.put("deviceType", "android-sdk");
        params.put("deviceVersion", "4.12.0");
        // The request is sent from inside the constructor, so the token and every parameter must
        // be set before this call.
        onGet("https://api.sdk.example" + ApiEndpoints.LIVE_DATA_PATH, params, this);
    }

    /**
     * 解析 RFC 1123 日期，例如 "Wed, 15 Nov 1995 04:58:08 GMT"
     */
    public static long parseDateHeader(String dateString) {
        // When the patch hook reports isSupported, its boxed Long is returned and the local
        // parsing below is skipped.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{dateString},
                null,
                changeQuickRedirect,
                true,
                294,
                new Class[]{String.class},
                Long.TYPE
        );
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        try {
            // Locale.US keeps English day and month names parseable whatever the device locale is,
            // and the GMT zone makes the result an absolute epoch time. Any parse failure,
            // including a null string, lands in the catch and yields 0.
            SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            java.util.Date date = format.parse(dateString);
            return date.getTime(); // 毫秒时间戳
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                297,
                new Class[0],
                Map.class
        );
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Starts from the base headers and adds the static token, so the value sent is whichever
        // token the latest constructor stored.
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("X-HD-Token", accessToken);
        return headers;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{body},
                this,
                changeQuickRedirect,
                false,
                293,
                new Class[]{JSONObject.class},
                Object.class
        );
        if (result.isSupported) {
            return result.result;
        }

        // Stays 0 when the response has no Date header, or one that does not parse.
        int delayWithServer = 0;
        try {
            if (responseHeaders.containsKey("Date")) {
                // Only the first Date value is used. A present key with an empty list throws here
                // and is caught below, which leaves the offset at 0.
                long serverTime = parseDateHeader(responseHeaders.get("Date").get(0));
                long nowTime = System.currentTimeMillis();
                // A 0 from parseDateHeader means there is no usable time, so no offset is set.
                // Otherwise a positive value means the server clock is ahead: server 10:00:05
                // against device 10:00:02 gives 3000. The Date header has whole-second precision,
                // and a gap beyond the int range (about 24.8 days) wraps in the cast.
                delayWithServer = serverTime == 0 ? 0 : (int) (serverTime - nowTime);  // 单位: 毫秒
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LiveDigestInfo liveInfo = new LiveDigestInfo(body);
        liveInfo.setDelayWithServer(delayWithServer);
        return liveInfo;
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    /**
     * Cancellation delivers nothing to the callback, so the caller gets neither onSuccess nor
     * onFailure.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(
                new Object[]{Integer.valueOf(code), message},
                this,
                changeQuickRedirect,
                false,
                296,
                new Class[]{Integer.TYPE, String.class},
                Void.TYPE
        ).isSupported) {
            return;
        }
        // The callback is null-checked here and in onRequestSuccess, so a request built without
        // one finishes silently.
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(
                new Object[]{data},
                this,
                changeQuickRedirect,
                false,
                295,
                new Class[]{Object.class},
                Void.TYPE
        ).isSupported) {
            return;
        }
        if (callback != null) {
            // The cast relies on onParserBody having produced a LiveDigestInfo.
            callback.onSuccess((LiveDigestInfo) data);
        }
    }

    /**
     * 获取response的headers
     */
    public Map<String, List<String>> getResponseHeaders() {
        // Returns the same response header map that onParserBody reads the Date value from.
        return this.responseHeaders;
    }
}
