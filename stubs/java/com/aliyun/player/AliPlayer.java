// Stand-in for the cloud video player: no decoding. It keeps its source and surface and walks the
// player's states (0 idle, 1 initialized, 2 prepared, 3 started, 4 paused, 5 stopped, 7 error), calling
// the registered listeners; preparing without a source gives an error.
package com.aliyun.player;

import android.content.Context;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {
    private final Context context;
    private UrlSource source;
    private Surface surface;
    private int state;
    private long position;
    private boolean rendered;

    /**
     * This stub stores the completion, info, snapshot, subtitle, track and video size listeners
     * but never calls them. The real player calls them as playback proceeds or on request, for
     * example onCompletion at the end of the video.
     */
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnSnapShotListener onSnapShotListener;
    private OnStateChangedListener onStateChangedListener;
    private OnSubtitleDisplayListener onSubtitleDisplayListener;
    private OnTrackChangedListener onTrackChangedListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    AliPlayer(Context context) {
        this.context = context;
    }

    private void state(int newState) {
        state = newState;
        if (onStateChangedListener != null) onStateChangedListener.onStateChanged(newState);
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
        state(1);
    }

    /**
     * Unlike the real player, which prepares asynchronously and reports onPrepared afterwards,
     * this stub runs the loading callbacks and onPrepared before prepare returns.
     */
    public void prepare() {
        if (source == null || source.getUri() == null || source.getUri().isEmpty()) {
            state(7);
            if (onErrorListener != null) onErrorListener.onError(new ErrorInfo("no data source to prepare"));
            return;
        }
        if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingBegin();
        if (onLoadingStatusListener != null) onLoadingStatusListener.onLoadingEnd();
        position = 0;
        rendered = false;
        state(2);
        if (onPreparedListener != null) onPreparedListener.onPrepared();
    }

    public void start() {
        if (state < 2 || state > 4) return;
        state(3);
        if (!rendered && onRenderingStartListener != null) onRenderingStartListener.onRenderingStart();
        rendered = true;
    }

    public void pause() {
        if (state == 3) state(4);
    }

    public void stop() {
        if (state >= 2 && state <= 4) state(5);
    }

    public void seekTo(long position) {
        if (state < 2 || state > 4) return;
        this.position = position;
        if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
    }

    public void release() {
        state(0);
        source = null;
        surface = null;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoadingStatusListener = l;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStartListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnSnapShotListener(OnSnapShotListener l) {
        onSnapShotListener = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChangedListener = l;
    }

    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) {
        onSubtitleDisplayListener = l;
    }

    public void setOnTrackChangedListener(OnTrackChangedListener l) {
        onTrackChangedListener = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }
}
