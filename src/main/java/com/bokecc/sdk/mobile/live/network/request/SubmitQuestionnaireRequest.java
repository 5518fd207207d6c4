/*
 * Posts a questionnaire's answers as a JSON body and passes the msg field of the reply's data to
 * the callback.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交问卷答案；成功时回调服务端返回的 msg
 */
public class SubmitQuestionnaireRequest extends ApiRequest<String> {

    public SubmitQuestionnaireRequest(String title, String questionnaireId, String externalUrl, String viewerId,
                                      String viewerName, String content, String sessionId, RequestCallback<String> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("questionnaireId", questionnaireId);
        params.put("externalUrl", externalUrl);
        params.put("viewerId", viewerId);
        params.put("viewerName", viewerName);
        // The content argument is sent under the key "answers".
        params.put("answers", content);
        params.put("sessionId", sessionId);
        // Null headers means the defaults from getRequestHeaders. execute adds the utf-8 JSON
        // Content-Type for the body.
        onPost("https://survey.sdk.example" + ApiEndpoints.QUESTIONNAIRE_SUBMIT_PATH, null, params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // An absent msg gives an empty string.
        return body.optString("msg");
    }
}
