/*
 * Maps the Aliyun player's loading callbacks onto buffering status changes: the start of loading
 * becomes BUFFERRING and the end becomes BUFFERRED.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

/**
 * 加载状态回调
 */
class LoadingStatusListener implements IPlayer.OnLoadingStatusListener {

    final CCAliPlayer player;

    LoadingStatusListener(CCAliPlayer player) {
        this.player = player;
    }

    @Override
    public void onLoadingBegin() {
        player.changeStatus(CCBasePlayer.CCPlayerStatus.BUFFERRING);
    }

    /**
     * Percent and rate are ignored; only the begin and end edges change status.
     */
    @Override
    public void onLoadingProgress(int percent, float kbps) {
    }

    @Override
    public void onLoadingEnd() {
        player.changeStatus(CCBasePlayer.CCPlayerStatus.BUFFERRED);
    }
}
