/*
 * Same request and parsing as LiveEmojiRequest, pointed at REPLAY_CHAT_EMOJI_PATH instead of the
 * live emoji path. Its callback receives the same list of CustomEmoji.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.sdk.mobile.live.common.network.model.CustomEmoji;
import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;

import java.util.ArrayList;

/**
 * 回放自定义表情 API 请求，与直播的相同，路径为 REPLAY_CHAT_EMOJI_PATH
 */
public class ReplayEmojiRequest extends LiveEmojiRequest {

    public ReplayEmojiRequest(String roomId, String userId, String token, RequestCallback<ArrayList<CustomEmoji>> callback) {
        super(ApiEndpoints.REPLAY_CHAT_EMOJI_PATH, roomId, userId, token, callback);
    }
}
