/*
 * Forwards the Aliyun player's seek-finished callback to the wrapping player as a SEEKED status
 * change.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

/**
 * 拖动完成回调
 */
class SeekCompleteListener implements IPlayer.OnSeekCompleteListener {

    final CCAliPlayer player;

    SeekCompleteListener(CCAliPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete() {
        player.changeStatus(CCBasePlayer.CCPlayerStatus.SEEKED);
    }
}
