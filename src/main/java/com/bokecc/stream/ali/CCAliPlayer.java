/*
 * Wraps the cloud AliPlayer behind CCBasePlayer. The constructor creates the player and attaches
 * one listener per player event, each holding a reference to this wrapper. The public methods pass
 * straight through to that player, so a source must be set and prepared before start has anything
 * to play.
 */
package com.bokecc.stream.ali;

import android.content.Context;
import android.view.Surface;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.source.UrlSource;

/**
 * Plays a source on the cloud video player; its events become this player's status.
 */
public class CCAliPlayer extends CCBasePlayer {

    /**
     * Created once per wrapper and never replaced; after release the wrapper has no working player
     * left.
     */
    final AliPlayer aliPlayer;

    public CCAliPlayer(Context context) {
        aliPlayer = AliPlayerFactory.createAliPlayer(context);
        aliPlayer.setOnCompletionListener(new CompletionListener(this));
        aliPlayer.setOnErrorListener(new PlayerErrorListener(this));
        aliPlayer.setOnInfoListener(new PlayerInfoListener(this));
        aliPlayer.setOnLoadingStatusListener(new LoadingStatusListener(this));
        aliPlayer.setOnPreparedListener(new PreparedListener(this));
        aliPlayer.setOnRenderingStartListener(new RenderingStartListener(this));
        aliPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
        aliPlayer.setOnSnapShotListener(new SnapShotListener(this));
        aliPlayer.setOnStateChangedListener(new PlayerStateListener(this));
        aliPlayer.setOnSubtitleDisplayListener(new SubtitleDisplayListener(this));
        aliPlayer.setOnTrackChangedListener(new PlayerTrackListener(this));
        aliPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
    }

    public void setSource(String url) {
        // Only a plain URL source is built; it takes effect when prepare is called next.
        UrlSource source = new UrlSource();
        source.setUri(url);
        aliPlayer.setDataSource(source);
    }

    public void prepare() {
        aliPlayer.prepare();
    }

    public void start() {
        aliPlayer.start();
    }

    public void pause() {
        aliPlayer.pause();
    }

    public void stop() {
        aliPlayer.stop();
    }

    public void seekTo(long position) {
        aliPlayer.seekTo(position);
    }

    public void release() {
        aliPlayer.release();
    }

    /**
     * Implements CCBasePlayer's hook for handing the player the surface that its view draws into.
     */
    @Override
    public void setSurface(Surface surface) {
        aliPlayer.setSurface(surface);
    }
}
