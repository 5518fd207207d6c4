// Stand-in for the native (ijk) media player: no decoding. It keeps what it is given (source, options,
// surface, flags) and walks the player's states, calling the registered listeners; a call made in a
// state that does not allow it throws IllegalStateException.
package tv.danmaku.ijk.media.player;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int IJK_LOG_INFO = 4;
    public static final int IJK_LOG_ERROR = 6;

    private enum State { IDLE, INITIALIZED, PREPARED, STARTED, PAUSED, STOPPED, END }

    private static int logLevel = IJK_LOG_INFO;
    private State state = State.IDLE;
    private final Map<String, Object> options = new HashMap<>();
    private String dataSource;
    private Surface surface;
    private SurfaceHolder display;
    private int audioStreamType;
    private boolean looping;
    private boolean rendered;
    private float speed = 1f;
    private float leftVolume = 1f, rightVolume = 1f;
    private long position;

    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnPreparedListener onPreparedListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnNativeInvokeListener onNativeInvokeListener;

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    /**
     * Only stores the level, while the real call sets the native library's log level.
     */
    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    private void need(boolean allowed, String call) {
        if (!allowed) throw new IllegalStateException(call + " in state " + state);
    }

    public void setDataSource(String path) throws IOException {
        need(state == State.IDLE, "setDataSource");
        if (path == null || path.isEmpty()) throw new IOException("no data source");
        dataSource = path;
        state = State.INITIALIZED;
    }

    /**
     * Here onPrepared runs at once inside this call, while the real player prepares on a native
     * thread and reports later.
     */
    public void prepareAsync() {
        need(state == State.INITIALIZED || state == State.STOPPED, "prepareAsync");
        state = State.PREPARED;
        rendered = false;
        position = 0;
        if (onPreparedListener != null) onPreparedListener.onPrepared(this);
    }

    public void start() {
        need(state == State.PREPARED || state == State.STARTED || state == State.PAUSED, "start");
        state = State.STARTED;
        // Both rendering-start infos are sent on the first start with no frame drawn, while the
        // real player sends them when rendering actually begins.
        if (!rendered && onInfoListener != null) {
            onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            onInfoListener.onInfo(this, MEDIA_INFO_AUDIO_RENDERING_START, 0);
        }
        rendered = true;
    }

    public void pause() {
        need(state == State.STARTED || state == State.PAUSED, "pause");
        state = State.PAUSED;
    }

    public void stop() {
        need(state == State.PREPARED || state == State.STARTED || state == State.PAUSED || state == State.STOPPED, "stop");
        state = State.STOPPED;
    }

    public void seekTo(long msec) {
        need(state == State.PREPARED || state == State.STARTED || state == State.PAUSED, "seekTo");
        position = msec;
        // Calls onSeekComplete synchronously, while the real player reports completion once the
        // native seek finishes.
        if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(this);
    }

    /** Back to idle: the source, the options and the listeners are dropped. */
    public void reset() {
        // The real reset keeps the listeners, and only release clears them; here reset drops them
        // too.
        state = State.IDLE;
        dataSource = null;
        options.clear();
        clearListeners();
    }

    public void release() {
        state = State.END;
        surface = null;
        display = null;
        clearListeners();
    }

    private void clearListeners() {
        onBufferingUpdateListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onPreparedListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onNativeInvokeListener = null;
    }

    public void setOption(int category, String name, long value) {
        options.put(category + "/" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + "/" + name, value);
    }

    public void setAudioStreamType(int streamType) {
        audioStreamType = streamType;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed(float speed) {
        return this.speed;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    /**
     * This moves only through seekTo and prepareAsync, while the real position advances with
     * playback.
     */
    public long getCurrentPosition() {
        return position;
    }

    // Without decoding, the media's length, size, rates and caches are unknown: all 0.
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public long getTcpSpeed() {
        return 0;
    }

    public long getBitRate() {
        return 0;
    }

    public float getDropFrameRate() {
        return 0;
    }

    public float getVideoDecodeFramesPerSecond() {
        return 0;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0;
    }

    public long getVideoCachedBytes() {
        return 0;
    }

    public long getAudioCachedBytes() {
        return 0;
    }

    public long getAudioCachedDuration() {
        return 0;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        onNativeInvokeListener = listener;
    }
}
