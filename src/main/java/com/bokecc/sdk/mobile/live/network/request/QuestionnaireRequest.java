/*
 * Fetches a questionnaire with a GET whose query carries only the non-empty values of
 * questionnaireId and sessionId, and sends the session id again as a cookie. getRequestHeaders
 * builds its own header map instead of extending the base headers. onParserBody returns a
 * QuestionnaireInfo built from the questionnaire object in the reply, or null when that key is
 * absent. The constructor sends the request immediately, and this object receives the parsing and
 * result callbacks.
 */
package com.bokecc.sdk.mobile.live.network.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.common.util.HttpUtil;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuestionnaireRequest extends ApiRequest<QuestionnaireInfo> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This instance field feeds the Cookie header and is assigned before the constructor sends the
     * request.
     */
    private final String sessionId;

    public QuestionnaireRequest(String questionnaireId, String sessionId, RequestCallback<QuestionnaireInfo> requestCallback) {
        super(requestCallback);
        this.sessionId = sessionId;

        Map<String, String> params = new HashMap<>();
        // TextUtils.isEmpty treats null and empty alike, so either value leaves the parameter out
        // of the query.
        if (!TextUtils.isEmpty(questionnaireId)) {
            params.put("questionnaireId", questionnaireId);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        onGet("https://survey.sdk.example/api/questionnaire/info", params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                403,
                new Class[0],
                Map.class
        );
        if (result.isSupported) {
            return (Map) result.result;
        }
        // A fresh map is returned, so no base request headers are included. A null sessionId still
        // yields the cookie text sessionid=null, and an empty one yields sessionid= with no value.
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", "sessionid=" + sessionId);
        headers.put("user-agent", HttpUtil.getUserAgent());
        headers.put("accept", "*/*");
        headers.put("Accept-Encoding", "gzip");
        return headers;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{body},
                this,
                changeQuickRedirect,
                false,
                404,
                new Class[]{JSONObject.class},
                Object.class
        );
        if (result.isSupported) {
            return result.result;
        }
        // A questionnaire value that is not an object throws from getJSONObject. A missing key
        // instead makes the result null.
        if (body.has("questionnaire")) {
            return new QuestionnaireInfo(body.getJSONObject("questionnaire"));
        }
        return null;
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    /**
     * Cancellation triggers no callback.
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
                406,
                new Class[]{int.class, String.class},
                Void.TYPE
        ).isSupported) {
            return;
        }
        // The callback is not null-checked, so a null callback throws here.
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(
                new Object[]{data},
                this,
                changeQuickRedirect,
                false,
                405,
                new Class[]{Object.class},
                Void.TYPE
        ).isSupported) {
            return;
        }
        // Casting null succeeds, so when the reply has no questionnaire the callback receives a
        // null QuestionnaireInfo and must handle it.
        callback.onSuccess((QuestionnaireInfo) data);
    }
}
