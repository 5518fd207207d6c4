/*
 * Receives snapshot bitmaps from the Aliyun player; the callback body is empty, so each captured
 * frame is ignored.
 */
package com.bokecc.stream.ali;

import android.graphics.Bitmap;

import com.aliyun.player.IPlayer;

/**
 * 截图
 */
class SnapShotListener implements IPlayer.OnSnapShotListener {

    final CCAliPlayer player;

    SnapShotListener(CCAliPlayer player) {
        this.player = player;
    }

    @Override
    public void onSnapShot(Bitmap bm, int width, int height) {
    }
}
