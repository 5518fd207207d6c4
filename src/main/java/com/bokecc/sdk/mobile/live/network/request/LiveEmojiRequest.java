/*
 * Fetches a room's custom emoji list with a GET to VIEW_HOST plus a path, carrying room, user and
 * token. The emojis array in the reply's data is parsed into CustomEmoji objects for the callback.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.sdk.mobile.live.common.network.model.CustomEmoji;
import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播自定义表情 API 请求
 * VIEW_HOST + LIVE_CHAT_EMOJI_PATH
 */
public class LiveEmojiRequest extends ApiRequest<ArrayList<CustomEmoji>> {

    public LiveEmojiRequest(String roomId, String userId, String token, RequestCallback<ArrayList<CustomEmoji>> callback) {
        this(ApiEndpoints.LIVE_CHAT_EMOJI_PATH, roomId, userId, token, callback);
    }

    /**
     * Lets a subclass reuse the same parameters and parsing against another path. The request is
     * sent before the constructor returns.
     */
    protected LiveEmojiRequest(String path, String roomId, String userId, String token,
                               RequestCallback<ArrayList<CustomEmoji>> callback) {
        super(callback);
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("token", token);
        onGet(ApiEndpoints.VIEW_HOST + path, params, this);
    }

    @Override
    public Object onParserBody(JSONObject response) throws Exception {
        ArrayList<CustomEmoji> emojis = new ArrayList<>();
        // A null data object, or a missing or non-array emojis field, gives an empty list, never
        // null.
        JSONArray list = response == null ? null : response.optJSONArray("emojis");
        for (int i = 0; list != null && i < list.length(); i++) {
            // An entry that is not a JSON object throws, and the whole request then fails with
            // code -1.
            emojis.add(new CustomEmoji(list.getJSONObject(i)));
        }
        return emojis;
    }
}
