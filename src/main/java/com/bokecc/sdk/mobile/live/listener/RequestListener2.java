/*
 * Callbacks for a change of interaction settings and for a broadcast that bans a user from chat.
 */
package com.bokecc.sdk.mobile.live.listener;

import com.bokecc.sdk.mobile.live.pojo.BanChatBroadcast;

/**
 * 互动设置与禁言广播监听
 */
public interface RequestListener2 {

    void onInteractionChanged(boolean allowSpeakInteraction, int providerType);

    void onBanChatBroadcast(BanChatBroadcast broadcast);
}
