/*
 * Implements the Aliyun player's subtitle callbacks with empty bodies, so show, hide, header and
 * external-track events have no effect; the player reference is kept but never read.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

/**
 * 字幕显示回调，目前暂未使用
 */
class SubtitleDisplayListener implements IPlayer.OnSubtitleDisplayListener {

    @SuppressWarnings("unused")
    final CCAliPlayer player;

    SubtitleDisplayListener(CCAliPlayer player) {
        this.player = player;
    }

    @Override
    public void onSubtitleHide(int trackIndex, long id) {
    }

    @Override
    public void onSubtitleExtAdded(int trackIndex, String url) {

    }

    @Override
    public void onSubtitleShow(int trackIndex, long id, String subtitle) {

    }

    @Override
    public void onSubtitleHeader(int trackIndex, String header) {
    }
}
