/*
 * Loads the draw history for an account and room with a GET sent from the constructor.
 * onParserBody turns the JSON body into a LiveHistoryDrawBean, which onRequestSuccess hands to the
 * callback; errors go to onRequestFailed. The session id is written to a static field of the base
 * request, so it is shared state rather than per instance. The parsing and result methods first
 * defer to PatchProxy whenever it reports isSupported.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.LiveHistoryDrawBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveHistoryDrawRequest extends ApiRequest<LiveHistoryDrawBean> implements RequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag = LiveHistoryDrawRequest.class.getSimpleName();
    public LiveHistoryDrawRequest(String accountId, String roomId, String sessionId,
                                  RequestCallback<LiveHistoryDrawBean> requestCallback) {
        super(requestCallback);
        // Written through the class name because sessionId is static, so each new request replaces
        // the value stored by earlier ones.
        LiveHistoryDrawRequest.sessionId = sessionId;
        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("roomId", roomId);
        // The GET carries only account and room; the session id travels through the static field,
        // not the query.
        onGet("https://api.sdk.example/live/data/dp/draw", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{body},
                this,
                changeQuickRedirect,
                false,
                298,
                new Class[]{JSONObject.class},
                Object.class
        );
        if (result.isSupported) {
            return result.result;
        }
        return new LiveHistoryDrawBean(body);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    /**
     * Cancellation triggers no callback, so the caller hears neither success nor failure.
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
                300,
                new Class[]{int.class, String.class},
                Void.TYPE
        ).isSupported) {
            return;
        }
        // The callback is not null-checked, so a request built with a null callback throws here.
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(
                new Object[]{data},
                this,
                changeQuickRedirect,
                false,
                299,
                new Class[]{Object.class},
                Void.TYPE
        ).isSupported) {
            return;
        }
        // The cast depends on onParserBody having returned a LiveHistoryDrawBean.
        callback.onSuccess((LiveHistoryDrawBean) data);
    }
}
