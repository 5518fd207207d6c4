package com.bokecc.sdk.mobile.live.common.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Base of the players built on an IMediaPlayer: the player's own callbacks are also handed on to these
 * external listeners when they are set.
 */
public abstract class BasePlayer extends AbstractPlayer {

    protected IMediaPlayer.OnCompletionListener externalCompletionListener;
    protected IMediaPlayer.OnInfoListener externalInfoListener;
    protected IMediaPlayer.OnBufferingUpdateListener externalBufferingListener;
    protected IMediaPlayer.OnPreparedListener externalPreparedListener;
    protected IMediaPlayer.OnVideoSizeChangedListener externalVideoSizeListener;
}
