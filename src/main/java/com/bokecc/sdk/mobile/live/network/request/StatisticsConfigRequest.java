package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.common.network.model.CCStatisticsConfig;
import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;

import org.json.JSONObject;

/**
 * 统计配置 API 请求
 * VIEW_HOST + REPORT_CONFIG_PATH
 */
public class StatisticsConfigRequest extends ApiRequest<CCStatisticsConfig> implements RequestListener {

    public StatisticsConfigRequest(RequestCallback<CCStatisticsConfig> callback) {
        super(callback);
        onGet(ApiEndpoints.VIEW_HOST + ApiEndpoints.REPORT_CONFIG_PATH, null, this);
    }

    @Override
    public void onRequestSuccess(Object config) {
        callback.onSuccess((CCStatisticsConfig) config);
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
        return response == null ? new CCStatisticsConfig() : new CCStatisticsConfig(response);
    }
}
