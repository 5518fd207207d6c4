/*
 * Turns an Aliyun player error into an ERROR status and, when a status listener is registered,
 * reports it as a PLAY error carrying the SDK's message.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;

class PlayerErrorListener implements IPlayer.OnErrorListener {

    final CCAliPlayer player;

    PlayerErrorListener(CCAliPlayer player) {
        this.player = player;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        player.changeStatus(CCBasePlayer.CCPlayerStatus.ERROR);
        if (player.hdsPlayerStatusListener != null) {
            player.hdsPlayerStatusListener.onPlayerError(CCBasePlayer.CCPlayerError.PLAY, errorInfo.getMsg());
        }
    }
}
