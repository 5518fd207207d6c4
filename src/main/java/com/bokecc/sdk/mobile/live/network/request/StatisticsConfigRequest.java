/*
 * Fetches the statistics configuration with a GET that has no parameters, and turns the reply's
 * data into a CCStatisticsConfig.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.sdk.mobile.live.common.network.model.CCStatisticsConfig;
import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;

import org.json.JSONObject;

/**
 * 统计配置 API 请求
 * VIEW_HOST + REPORT_CONFIG_PATH
 */
public class StatisticsConfigRequest extends ApiRequest<CCStatisticsConfig> {

    public StatisticsConfigRequest(RequestCallback<CCStatisticsConfig> callback) {
        super(callback);
        // Null params leave the URL without a query string.
        onGet(ApiEndpoints.VIEW_HOST + ApiEndpoints.REPORT_CONFIG_PATH, null, this);
    }

    @Override
    public Object onParserBody(JSONObject response) throws Exception {
        // A reply without data still succeeds, with a default-constructed config.
        return response == null ? new CCStatisticsConfig() : new CCStatisticsConfig(response);
    }
}
