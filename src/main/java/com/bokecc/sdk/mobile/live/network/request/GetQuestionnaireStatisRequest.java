package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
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
public class GetQuestionnaireStatisRequest extends ApiRequest<QuestionnaireStatisInfo> implements RequestListener {

    public GetQuestionnaireStatisRequest(String questionnaireId, String sessionId, RequestCallback<QuestionnaireStatisInfo> callback) {
        super(callback);
        Map<String, String> params = new HashMap<>();
        params.put("questionnaireId", questionnaireId);
        params.put("sessionId", sessionId);
        onGet("https://survey.sdk.example" + ApiEndpoints.QUESTIONNAIRE_STATIS_INFO_PATH, params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return new QuestionnaireStatisInfo(body);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int code, String message) {
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess((QuestionnaireStatisInfo) data);
    }
}
