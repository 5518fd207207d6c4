/*
 * Fetches a questionnaire's statistics with a GET of the questionnaire and session ids, and builds
 * a QuestionnaireStatisInfo from the reply's data object.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取问卷统计信息
 */
public class GetQuestionnaireStatisRequest extends ApiRequest<QuestionnaireStatisInfo> {

    public GetQuestionnaireStatisRequest(String questionnaireId, String sessionId, RequestCallback<QuestionnaireStatisInfo> callback) {
        super(callback);
        Map<String, String> params = new HashMap<>();
        params.put("questionnaireId", questionnaireId);
        params.put("sessionId", sessionId);
        // Sent as soon as the constructor runs. When live.server is set, it replaces this host.
        onGet("https://survey.sdk.example" + ApiEndpoints.QUESTIONNAIRE_STATIS_INFO_PATH, params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // body may be null here when the reply has no data object; it is passed on as is.
        return new QuestionnaireStatisInfo(body);
    }
}
