/*
 * Wraps an AbstractPlayer, created as an IjkPlayer and initialised with true, and forwards each
 * playback call and statistic query to it. Alongside the player it keeps its own quality, source
 * index, surface and play mode, which change only through their setters here. playState starts as
 * IDLE and nothing in this class changes it. Subclasses can reach all of these through the
 * protected fields.
 */
package com.bokecc.sdk.mobile.live.common.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.bokecc.sdk.mobile.live.common.player.ijk.IjkPlayer;

public class DWBasePlayer {
    /**
     * The timeout code equals the Linux ETIMEDOUT errno, 110, negated.
     */
    public static int MEDIA_ERROR_NET_ERROR     = -10000;  // MEDIA_ERROR_NETWORK_ERROR
    public static int MEDIA_ERROR_TIMEOUT       = -110 ; // ETIMEDOUT 操作超时

    /**
     * The instance initializer below runs right after this field is assigned and before any
     * constructor body, so every method sees a player on which initPlayer(true) has already run.
     */
    protected              AbstractPlayer player     = new IjkPlayer();
    /**
     * Only stored; setQuality does not pass it on to the player.
     */
    protected              int       quality         = 0;
    /**
     * Only stored; setDataSource does not read this index.
     */
    protected              int       currentPlaySourceIndex = 0;
    protected              Surface   surface;
    protected              State     playState     = State.IDLE;
    protected              PlayMode  playMode      = PlayMode.VIDEO; // 默认是VIDEO模式

    { player.initPlayer(true); }


    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        // Drops only the reference; the Surface object itself is not released here.
        if (surface != null) {
            surface = null;
        }
        player.release();

    }

    public void reset() {
        player.reset();

    }

    public void seekTo(long position) {
        player.seekTo(position);

    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);

    }

    public void setPlayerEventListener(AbstractPlayer.PlayerEventListener playerEventListener) {
        player.setPlayerEventListener(playerEventListener);

    }

    public void setDataSource(String path) {
        player.setDataSource(path);

    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);

    }

    /*
     * 缓冲百分比
     */
    public int getBufferedPercentage() {
        return player.getBufferPercent();
    }

    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        // The reference is kept so getSurface can return it, and the same surface is handed to the
        // player.
        this.surface = surface;
        player.setSurface(surface);
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int position) {
        quality = position;
    }


    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }


    public long getDuration() {
        return player.getDuration();
    }


    public boolean isPlaying() {
        return player.isPlaying();
    }


    public long getTcpSpeed() {
        return player.getTcpSpeed();
    }


    public long getBitRate() {
        return player.getBitRate();
    }


    public int getVideoWidth() {
        return player.getVideoWidth();
    }


    public int getVideoHeight() {
        return player.getVideoHeight();
    }


    public long getAudioCachedDuration() {
        return player.getAudioCachedDuration();
    }


    public float getVideoOutputFramesPerSecond() {
        return player.getVideoOutputFramesPerSecond();
    }


    public long getVideoCachedDuration() {
        // Forwards to the player's general getCachedDuration, not to a video-specific call.
        return player.getCachedDuration();
    }



    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);

    }

    public void setEnableMediaCodec(boolean enable){
        player.setMediaCodecEnabled(enable);
    }

    public void setLoadStartTime(long loadStartTime) {
        player.setLoadStartTime(loadStartTime);
    }

    public void enableLog(boolean enable){
        player.setLogEnabled(enable);
    }

    public int getCurrentPlaySourceIndex() {
        return currentPlaySourceIndex;
    }

    public void setCurrentPlaySourceIndex(int currentPlaySourceIndex) {
        this.currentPlaySourceIndex = currentPlaySourceIndex;
    }


    public void setPlayMode(PlayMode playMode) {
        // Only recorded; nothing in this class switches the player between VIDEO and SOUND.
        this.playMode = playMode;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public enum PlayMode {
        VIDEO, SOUND
    }

    /**
     * Player的状态
     */
    public enum State {
        ERROR(-1),
        IDLE(0),
        PREPARING(1),
        PREPARED(2),
        PLAYING(3),
        PAUSED(4),
        PLAYBACK_COMPLETED(5),
        BUFFERING(6), ;

        /**
         * Numeric code for each state: ERROR is -1, and the rest count up from IDLE at 0 to
         * BUFFERING at 6.
         */
        int state;

        State(int state) {
            this.state = state;
        }
    }
}
