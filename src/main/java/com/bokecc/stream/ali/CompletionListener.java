/*
 * Forwards the Aliyun player's end-of-playback callback to the wrapping player as a COMPLETED
 * status change.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

/**
 * 完成回调
 */
class CompletionListener implements IPlayer.OnCompletionListener {

    final CCAliPlayer player;

    CompletionListener(CCAliPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion() {
        player.changeStatus(CCBasePlayer.CCPlayerStatus.COMPLETED);
    }
}
