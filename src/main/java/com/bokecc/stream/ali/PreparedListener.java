/*
 * Reports the Aliyun player's source-prepared callback to the wrapping player as a PREPARED status
 * change.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

/**
 * 源准备完成回调
 */
class PreparedListener implements IPlayer.OnPreparedListener {

    final CCAliPlayer player;

    PreparedListener(CCAliPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared() {
        player.changeStatus(CCBasePlayer.CCPlayerStatus.PREPARED);
    }

}
