/*
 * Receives informational events from the Aliyun player; the only code it checks, the switch to the
 * software video decoder, currently takes no action.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;

class PlayerInfoListener implements IPlayer.OnInfoListener {

    @SuppressWarnings("unused")
    final CCAliPlayer player;

    PlayerInfoListener(CCAliPlayer player) {
        this.player = player;
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.SwitchToSoftwareVideoDecoder) {
            // 切换到软解，暂不处理
        }
    }
}
