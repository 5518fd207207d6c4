/*
 * Passes each nonzero video size from the Aliyun player to the wrapping player's view sizing when
 * a texture view exists, and then to any registered status listener.
 */
package com.bokecc.stream.ali;

import com.aliyun.player.IPlayer;

/**
 * 视频大小变化回调，一次播放过程中，宽/高一般回调一次
 */
class VideoSizeListener implements IPlayer.OnVideoSizeChangedListener {

    final CCAliPlayer player;

    VideoSizeListener(CCAliPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (width == 0 || height == 0) { // 兼容宽高出现0的情况
            return;
        }
        if (player.mTextureView != null) {
            player.setVideoSize(width, height);

        }
        // The listener is told even when there is no texture view to resize.
        if (player.hdsPlayerStatusListener != null) {
            player.hdsPlayerStatusListener.onVideoSizeChanged(width, height);
        }
    }
}
