/*
 * Fetches pinned chat entries for an account and room from VIEW_HOST + CHAT_TOP_PATH and turns the
 * records array into a list of CCChatTopBean for the callback. The request is issued from the
 * constructor, and onParserBody hands the whole JSON object through, so onRequestSuccess does the
 * conversion.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.common.network.model.CCChatTopBean;
import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatTopRequest extends ApiRequest implements RequestListener {
    private final String requestTag;

    public ChatTopRequest(String accountId, String roomId, String hdToken,
                          RequestCallback<ArrayList<CCChatTopBean>> callback) {
        super(callback);
        requestTag = "CCChatTopRequest";
        // extra is a static field of ApiRequest, so this token is shared by every ApiRequest and
        // is overwritten by the next request that sets it.
        ApiRequest.extra = hdToken;

        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("roomId", roomId);
        onGet(ApiEndpoints.VIEW_HOST + ApiEndpoints.CHAT_TOP_PATH, params, this);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object o) {
        try {
            // A result that is not a JSONObject reaches neither onSuccess nor onFailure.
            if (o instanceof JSONObject) {
                ArrayList<CCChatTopBean> chatTopBeans = new ArrayList<>();
                JSONObject data = (JSONObject) o;
                // A missing or empty records array still leads to onSuccess with an empty list.
                if (data.has("records")) {
                    JSONArray records = data.optJSONArray("records");
                    if (records != null && records.length() > 0) {
                        for (int i = 0; i < records.length(); i++) {
                            Object object = records.get(i);
                            // Non-object entries are skipped: records [{...}, 5, {...}] gives a
                            // two-item list.
                            if (object instanceof JSONObject) {
                                JSONObject json = (JSONObject) object;
                                CCChatTopBean item = new CCChatTopBean(json);
                                chatTopBeans.add(item);
                            }
                        }
                    }
                }
                callback.onSuccess(chatTopBeans);
            }
        } catch (Exception e) {
            // An exception from CCChatTopBean or from the callback is printed and reported as a
            // failure, so the caller gets a result.
            e.printStackTrace();
            callback.onFailure(-1, e.getMessage());
        }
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
    public Object onParserBody(JSONObject response) throws Exception {
        return response;
    }
}
