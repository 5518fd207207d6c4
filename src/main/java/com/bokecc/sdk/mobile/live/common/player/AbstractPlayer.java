/*
 * Base of a media player engine. Subclasses implement setup (initPlayer, options, data source,
 * surface or display), asynchronous prepare, playback control, tuning such as cache duration and
 * codec choice, and read-outs of position, size, throughput and cache levels. Events flow back
 * through the single PlayerEventListener held in the protected field, which subclasses call.
 */
package com.bokecc.sdk.mobile.live.common.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.bokecc.robust.ChangeQuickRedirect;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A media player as DWBasePlayer drives it. Events come back through the PlayerEventListener.
 */
public abstract class AbstractPlayer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setPlayerEventListener is called, and replaced by each later call; subclasses
     * must allow for it being unset.
     */
    protected PlayerEventListener listener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    public abstract void initPlayer(boolean liveMode);

    public abstract void applyOptions();

    public abstract void setDataSource(String path);

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract void seekTo(long position);

    public abstract void setLooping(boolean looping);

    public abstract void setVolume(float left, float right);

    public abstract void setSpeed(float speed);

    public abstract float getSpeed(float speed);

    public abstract void setCacheDuration(int cacheDuration);

    public abstract void setMediaCodecEnabled(boolean enable);

    public abstract void setLoadStartTime(long loadStartTime);

    public abstract void setLogEnabled(boolean enableLog);

    public abstract boolean isPlaying();

    public abstract int getBufferPercent();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract long getTcpSpeed();

    public abstract long getBitRate();

    public abstract float getDropFrameRate();

    public abstract float getVideoDecodeFramesPerSecond();

    public abstract float getVideoOutputFramesPerSecond();

    public abstract long getVideoCachedBytes();

    public abstract long getAudioCachedBytes();

    public abstract long getCachedDuration();

    public abstract long getAudioCachedDuration();

    /**
     * onSeekComplete is the only callback handed the IMediaPlayer itself. The three cost callbacks
     * report a long cost each, and onError carries only what, with no extra.
     */
    public interface PlayerEventListener {
        void onPrepared();

        void onInfo(int what, int extra);

        void onBufferUpdate(int percent);

        void onVideoSizeChanged(int width, int height);

        void onSeekComplete(IMediaPlayer mp);

        void onCompletion();

        void onError(int what);

        void onLoadVideoCost(long cost);

        void onLoadAudioCost(long cost);

        void onSeekCost(long cost);
    }
}
