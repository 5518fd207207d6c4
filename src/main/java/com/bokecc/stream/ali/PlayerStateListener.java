/*
 * Watches the Aliyun player's state changes and reports PLAYING to the wrapping player when the
 * new state is 3; every other state is ignored.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

/**
 * 监听播放器的状态
 */
class PlayerStateListener implements IPlayer.OnStateChangedListener {

    final CCAliPlayer player;

    PlayerStateListener(CCAliPlayer player) {
        this.player = player;
    }

    @Override
    public void onStateChanged(int newState) {
        // 3: 开始播放
        if (newState == 3) {
            player.changeStatus(CCBasePlayer.CCPlayerStatus.PLAYING);
        }
    }

}
