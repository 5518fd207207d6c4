/*
 * Listens for the Aliyun player's rendering-start callback but does nothing with it; the player
 * reference goes unread.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

class RenderingStartListener implements IPlayer.OnRenderingStartListener {

    @SuppressWarnings("unused")
    final CCAliPlayer player;

    RenderingStartListener(CCAliPlayer player) {
        this.player = player;
    }

    @Override
    public void onRenderingStart() {

    }
}
