/*
 * Fetches multi-voice information for a room with a GET of session, user, room and view mode. The
 * reply's data object is wrapped in a LiveDigestInfo.MultiplevoiceDTO.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.sdk.mobile.live.common.network.model.LiveDigestInfo;
import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 连麦信息 API 请求
 * VIEW_HOST + INTERACTION_MV_PATH
 */
public class MultiVoiceInfoRequest extends ApiRequest<LiveDigestInfo.MultiplevoiceDTO> {

    public MultiVoiceInfoRequest(String sessionId, String userId, String roomId, String viewMode,
                                 RequestCallback<LiveDigestInfo.MultiplevoiceDTO> callback) {
        super(callback);
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", sessionId);
        params.put("userid", userId);
        params.put("roomid", roomId);
        // viewMode is sent as given; null becomes an empty value.
        params.put("viewmode", viewMode);
        onGet(ApiEndpoints.VIEW_HOST + ApiEndpoints.INTERACTION_MV_PATH, params, this);
    }

    @Override
    public Object onParserBody(JSONObject response) throws Exception {
        // Missing data produces onSuccess(null) rather than a failure.
        return response == null ? null : new LiveDigestInfo.MultiplevoiceDTO(response);
    }
}
