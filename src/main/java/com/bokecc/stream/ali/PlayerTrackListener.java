/*
 * Receives the Aliyun player's track-switch results; both the success and failure callbacks are
 * empty, so a track change never updates player status.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.TrackInfo;

class PlayerTrackListener implements IPlayer.OnTrackChangedListener {

    final CCAliPlayer player;

    PlayerTrackListener(CCAliPlayer player) {
        this.player = player;
    }

    @Override
    public void onChangedSuccess(TrackInfo trackInfo) {
    }

    @Override
    public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
    }
}
