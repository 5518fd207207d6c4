/*
 * Wraps an ijkplayer native player behind the BasePlayer interface, turning library callbacks into
 * calls on the inherited listener and the optional external listeners. initPlayer must run first:
 * it stores the live-or-on-demand mode, creates the native player, applies options, then registers
 * callbacks. After that, reset repeats the option and callback setup on the same player. Every
 * public method starts with a PatchProxy hook whose result, when marked supported, replaces the
 * body. Most methods then return early or return zero when no player exists. release hands the
 * player to a background thread and drops the reference, so later calls return early until
 * initPlayer runs again.
 */
package com.bokecc.sdk.mobile.live.common.player.ijk;

import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.player.BasePlayer;
import com.bokecc.sdk.mobile.live.common.util.ThreadUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer extends BasePlayer {

    /**
     * Background thread that detaches every callback from one native player and then releases it,
     * so the blocking release does not run on the caller's thread.
     */
    static class ReleaseThread extends Thread {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The player this thread owns; IjkPlayer clears its own reference right after starting the
         * thread, so only this thread touches it afterwards.
         */
        private final IjkMediaPlayer player;

        ReleaseThread(IjkMediaPlayer player) {
            this.player = player;
        }


        @Override
        public void run() {

            // Patch hook: when PatchProxy reports the call as supported, the thread does nothing
            // and the player is not released here.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 668, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            try {

                // Listeners are cleared before release so that no callback reaches the wrapper or
                // its listeners while the native player shuts down.
                player.setOnErrorListener(null);
                player.setOnCompletionListener(null);
                player.setOnInfoListener(null);
                player.setOnBufferingUpdateListener(null);
                player.setOnPreparedListener(null);
                player.setOnVideoSizeChangedListener(null);
                // Any exception from clearing listeners or releasing is printed and swallowed,
                // because nothing on this thread could handle it.
                player.release();
                ELog.i("IjiPlayer", "player ReleaseThread end");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Native player, or null before initPlayer and after release; nearly every method treats null
     * as "do nothing" or "report zero".
     */
    private IjkMediaPlayer player;
    /**
     * Chooses between the low-latency live option set and the seek-friendly on-demand option set
     * in applyOptions.
     */
    private boolean liveMode;
    /**
     * Last buffering percentage reported by the native player; written only by the buffering
     * callback and read by getBufferPercent.
     */
    private int bufferPercent;
    /**
     * Starts true, so configure sets the info log level unless setLogEnabled(false) ran while a
     * player existed.
     */
    private boolean logEnabled = true;
    /**
     * Remembered hardware-decoding choice that reset reapplies through setMediaCodecEnabled after
     * applyOptions.
     */
    private boolean mediaCodec;
    /**
     * Remembered looping flag that reset reapplies to the player after its options are rebuilt.
     */
    private boolean looping;
    /**
     * Most recent release thread, kept so that release can see whether a previous release is still
     * running.
     */
    private ReleaseThread releaseThread;
    private ThreadUtils.ThreadChecker threadChecker;
    /**
     * Buffer duration used only by applyOptions in live mode; zero selects the minimal-buffer
     * settings.
     */
    private int cacheDuration;
    /**
     * Time the caller marks as the start of loading; -1 means unset and turns off the audio and
     * video load-cost reports.
     */
    private long loadStartTime = -1;
    /**
     * Time of the latest seekTo call; -1 means no seek has been made, so no seek cost is reported.
     */
    private long seekStartTime = -1;

    /* *************************************************************
    [ IJKMediaPlayer Callback Implement Area Start >> ]
    ************************************************************* */
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {

            // On a supported patch result, that boolean is returned in place of the code below.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 661, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            // Only the native "what" code is passed on; the "extra" code is dropped.
            if (listener != null) {
                listener.onError(what);
            }

            // Returning true tells the native player the error was handled.
            return true;
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCompletion(IMediaPlayer mp) {

            if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 662, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }

            if (listener != null) {
                listener.onCompletion();
            }

            if (externalCompletionListener != null) {
                externalCompletionListener.onCompletion(mp);
            }
        }
    };


    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 663, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            // Load costs are elapsed milliseconds from the caller's loadStartTime; for example, a
            // start of 1000 and a first audio frame at 1450 reports 450. loadStartTime is not
            // cleared here, so a later rendering-start event measures from the same start.
            if (what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START && loadStartTime != -1 && listener != null) {
                listener.onLoadAudioCost(System.currentTimeMillis() - loadStartTime);
            }

            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && loadStartTime != -1 && listener != null) {
                listener.onLoadVideoCost(System.currentTimeMillis() - loadStartTime);
            }

            // Every info event, including the two rendering-start ones above, is also forwarded
            // with its code.
            if (listener != null) {
                listener.onInfo(what, extra);
            }

            // The external listener gets the raw player and both codes, after the internal
            // listener.
            if (externalInfoListener != null) {
                externalInfoListener.onInfo(mp, what, extra);
            }

            return true;
        }
    };


    private IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {

            if (PatchProxy.proxy(new Object[]{mp, new Integer(percent)}, this, changeQuickRedirect, false, 664, new Class[]{IMediaPlayer.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            if (listener != null) {
                listener.onBufferUpdate(percent);
            }

            if (externalBufferingListener != null) {
                externalBufferingListener.onBufferingUpdate(mp, percent);
            }

            // The percentage is stored after both listeners are called, so a listener calling
            // getBufferPercent during the callback sees the previous value.
            bufferPercent = percent;
        }
    };

    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPrepared(IMediaPlayer mp) {

            if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 665, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }

            // The internal listener runs before the external one.
            if (listener != null) {
                listener.onPrepared();
            }

            if (externalPreparedListener != null) {
                externalPreparedListener.onPrepared(mp);
            }
        }
    };

    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSeekComplete(IMediaPlayer mp) {

            if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 666, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }

            // Seek cost is milliseconds since the latest seekTo; seekStartTime is not cleared, so
            // a completion not caused by seekTo still measures from the last one.
            if (listener != null && seekStartTime != -1) {
                listener.onSeekCost(System.currentTimeMillis() - seekStartTime);
            }

            // Seek completion is forwarded only to the internal listener; no external seek
            // listener is called here.
            if (listener != null) {
                listener.onSeekComplete(mp);
            }

        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {

            if (PatchProxy.proxy(new Object[]{mp, new Integer(width), new Integer(height), new Integer(sarNum), new Integer(sarDen)}, this, changeQuickRedirect, false, 667, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // Size is read back from the player, not from the callback arguments, and the internal
            // listener gets only width and height.
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            // Events where either dimension is still zero are dropped for both listeners.
            if (videoWidth != 0 && videoHeight != 0) {
                if (listener != null) {
                    listener.onVideoSizeChanged(videoWidth, videoHeight);
                }

                if (externalVideoSizeListener != null) {
                    // The external listener receives the callback's own arguments, including the
                    // sample aspect ratio parts.
                    externalVideoSizeListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
                }
            }

        }
    };
    /* *************************************************************
    [ IJKMediaPlayer Callback Implement Area [ << END ]
    ************************************************************* */


    /*
     * 播放器基本设置
     *
     */

    private void configure() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 628, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        try {

            // The log level is a static, process-wide setting on the native library, so it applies
            // to every ijk player, not just this one.
            IjkMediaPlayer.native_setLogLevel(logEnabled ? IjkMediaPlayer.IJK_LOG_INFO : IjkMediaPlayer.IJK_LOG_ERROR);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnErrorListener(errorListener);
            player.setOnCompletionListener(completionListener);
            player.setOnInfoListener(infoListener);
            player.setOnBufferingUpdateListener(bufferingListener);
            player.setOnPreparedListener(preparedListener);
            player.setOnVideoSizeChangedListener(videoSizeListener);
            // The native-invoke hook always returns true without looking at the request.
            player.setOnNativeInvokeListener(new IjkMediaPlayer.OnNativeInvokeListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onNativeInvoke(int what, Bundle args) {
                    return true;
                }
            });
            // Seek completion is registered last, after the native-invoke hook; a failure in any
            // earlier call is printed and skips the rest.
            player.setOnSeekCompleteListener(this.seekCompleteListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 系统解码器是否可以用
     */
    private boolean isMediaCodecAvailable() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 630, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean ret = false;
        try {
            // Availability is judged only by whether the platform class can be loaded; a
            // ClassNotFoundException leaves ret false.
            Class<?> aClass = Class.forName("android.media.MediaCodecList");
            Log.i("ijkplayer", "aClass.getName() = " + aClass.getName());
            // Reached only when the class loaded, so the method returns true only in that case.
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    @Override
    public void initPlayer(boolean liveMode) {

        if (PatchProxy.proxy(new Object[]{new Byte(liveMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 627, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The mode must be stored before applyOptions, which chooses its option set from it.
        this.liveMode = liveMode;
        // Created together with the player, so release, which needs the player to exist, always
        // finds a checker.
        this.threadChecker = new ThreadUtils.ThreadChecker();
        this.player = new IjkMediaPlayer();
        // Options are applied to the fresh player before callbacks are registered; reset keeps the
        // same order.
        applyOptions();
        configure();
    }

    @Override
    public void setMediaCodecEnabled(boolean enable) {

        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 645, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        // The flag is stored only when a player exists, so calling this before initPlayer is lost
        // and reset will not restore it.
        this.mediaCodec = enable;
        // All four decoder options follow the one flag, so passing false also clears the rotation
        // and resolution-change options that applyOptions may set in live mode.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", enable ? 1 : 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", enable ? 1 : 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", enable ? 1 : 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", enable ? 1 : 0);
    }

    @Override
    public int getBufferPercent() {
        // Plain field read with no patch hook; returns 0 until the first buffering callback and
        // keeps the last value after release.
        return bufferPercent;
    }

    @Override
    public long getCurrentPosition() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 639, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        if (player == null) {
            return 0L;
        }

        return player.getCurrentPosition();
    }

    @Override
    public float getDropFrameRate() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 652, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }

        if (player == null) {
            return 0f;
        }

        return player.getDropFrameRate();
    }


    @Override
    public long getDuration() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 640, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        if (player == null) {
            return 0L;
        }

        return player.getDuration();
    }

    @Override
    public long getTcpSpeed() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 649, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        if (player == null) {
            return 0L;
        }

        return player.getTcpSpeed();
    }

    @Override
    public long getVideoCachedBytes() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 657, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        if (player == null) {
            return 0L;
        }

        return player.getVideoCachedBytes();
    }

    @Override
    public long getCachedDuration() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 654, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        if (player == null) {
            return 0L;
        }

        // Reports the audio cache duration, the same value getAudioCachedDuration returns.
        return player.getAudioCachedDuration();
    }

    @Override
    public float getVideoDecodeFramesPerSecond() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 656, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }

        if (player == null) {
            return 0f;
        }

        return player.getVideoDecodeFramesPerSecond();
    }


    @Override
    public int getVideoHeight() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 651, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (player == null) {
            return 0;
        }

        return player.getVideoHeight();
    }

    @Override
    public float getVideoOutputFramesPerSecond() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 655, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }

        if (player == null) {
            return 0f;
        }

        return player.getVideoOutputFramesPerSecond();
    }

    @Override
    public int getVideoWidth() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 650, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (player == null) {
            return 0;
        }

        return player.getVideoWidth();
    }

    @Override
    public boolean isPlaying() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 636, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (player == null) {
            return false;
        }

        return player.isPlaying();
    }

    @Override
    public void pause() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 631, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        try {
            player.pause();

        } catch (IllegalStateException e) {
            // An illegal-state failure is reported to the listener as error -1 rather than thrown;
            // other runtime exceptions still propagate to the caller.
            if (listener != null) {
                listener.onError(-1);
            }
        }

    }

    @Override
    public void prepareAsync() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 634, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        try {
            // Preparation finishes asynchronously and is reported through the prepared callback
            // registered in configure.
            player.prepareAsync();

        } catch (IllegalStateException e) {
            if (listener != null) {
                listener.onError(-1);
            }
        }
    }

    @Override
    public void release() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 638, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        ELog.i("IjkPlayer", "release start");

        // Runs before the alive check, so the thread check applies even while an earlier release
        // thread is still running.
        threadChecker.checkIsOnValidThread();
        // When a previous release is still running, the current player is kept assigned and not
        // released, so a later release call can still hand it off.
        if (releaseThread != null && releaseThread.isAlive()) {
            ELog.i("IjkPlayer", "release ReleaseThread is Alive");
            return;
        }

        // the native release runs off the calling thread
        releaseThread = new ReleaseThread(player);
        releaseThread.start();
        // The released player is dropped, so later calls return early until initPlayer.
        player = null;
    }

    @Override
    public void reset() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 635, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        try {
            // The native reset keeps the same player object, so every option and callback is set
            // again below.
            this.player.reset();
            // applyOptions reads liveMode and cacheDuration at this point, so a setCacheDuration
            // call made since initPlayer takes effect here.
            applyOptions();
            // Runs after applyOptions and overrides its decoder options; with the default
            // mediaCodec false, mediacodec becomes 0 after reset even where applyOptions turned it
            // on.
            setMediaCodecEnabled(mediaCodec);
            this.player.setLooping(looping);
            // Callbacks and the log level are registered again after the options, matching the
            // order in initPlayer.
            configure();

        } catch (Exception e) {
            // Any exception is logged without details and not passed to the listener, leaving the
            // player in whatever state the failing step left.
            ELog.e("IjkPlayer", "reset failed");
        }
    }

    @Override
    public void applyOptions() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 646, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        try {
            // Hardware decoding is turned on whenever the platform class exists; the rotation and
            // resolution-change options are added only for live playback.
            if (isMediaCodecAvailable()) {
                this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
                // On-demand playback enables mediacodec but leaves rotation and resolution-change
                // handling unset.
                if (liveMode) {
                    this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
                    this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
                }
            }

            this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
            this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);

            if (liveMode) {
                // Zero cache duration in live mode selects the minimal-buffering, drop-frames set;
                // any other value selects a bounded cache instead.
                if (cacheDuration == 0) {
                    this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", 842225234L);
                    this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 1);
                    this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "sync-av-start", 0);
                    this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
                    this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");
                    this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);
                    this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 8);
                    this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
                    this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
                    this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 800000);
                } else {
                    // The cached duration is cacheDuration times 1000 with a floor of 3000; for
                    // example 2 gives 2000, raised to 3000, and 5 gives 5000. A negative value
                    // also ends at 3000.
                    this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", Math.max(cacheDuration * 1000, 3000));
                    this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 2000000);
                }
            } else {
                // On-demand playback gets accurate seeking, reconnect attempts and fast seeking in
                // place of the live buffering options.
                this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
                this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 3);
                this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 1);
                this.player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void start() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 632, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        try {
            player.start();

        } catch (IllegalStateException e) {
            if (listener != null) {
                listener.onError(-1);
            }
        }
    }

    @Override
    public void stop() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 633, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        try {
            this.player.stop();

        } catch (IllegalStateException e) {
            if (listener != null) {
                listener.onError(-1);
            }
        }
    }

    @Override
    public void setDataSource(String path) {

        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 629, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        try {
            // Any exception, checked or not, is reported to the listener as error -1 and not
            // rethrown.
            player.setDataSource(path);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(-1);
            }
        }

    }

    @Override
    public void setLooping(boolean looping) {

        if (PatchProxy.proxy(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 644, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        // Stored only when a player exists, so reset can restore it after the native reset.
        this.looping = looping;
        player.setLooping(looping);
    }

    @Override
    public void setSpeed(float speed) {

        if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 648, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // There is no null check; any exception, including one raised when no player exists,
            // is printed and swallowed.
            player.setSpeed(speed);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setCacheDuration(int cacheDuration) {
        // Only stored; it reaches the native player when applyOptions next runs, through
        // initPlayer or reset.
        this.cacheDuration = cacheDuration;
    }

    @Override
    public void seekTo(long position) {

        if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 637, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        try {
            // The start time is taken before the seek call, so the reported seek cost includes the
            // time spent inside seekTo.
            seekStartTime = System.currentTimeMillis();
            player.seekTo(position);

        } catch (IllegalStateException e) {
            if (listener != null) {
                listener.onError(-1);
            }
        }
    }

    @Override
    public long getBitRate() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 659, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        if (player == null) {
            return 0L;
        }

        return player.getBitRate();
    }

    @Override
    public long getAudioCachedDuration() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 653, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        if (player == null) {
            return 0L;
        }

        return player.getAudioCachedDuration();
    }

    @Override
    public void setLoadStartTime(long loadStartTime) {
        // Plain store with no patch hook; passing -1 turns off the load-cost reports in the info
        // callback.
        this.loadStartTime = loadStartTime;
    }

    @Override
    public void setSurface(Surface surface) {

        if (PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, 641, new Class[]{Surface.class}, Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        player.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {

        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 642, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        player.setDisplay(holder);
    }

    @Override
    public void setVolume(float left, float right) {

        if (PatchProxy.proxy(new Object[]{new Float(left), new Float(right)}, this, changeQuickRedirect, false, 643, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        player.setVolume(left, right);
    }

    @Override
    public void setLogEnabled(boolean enableLog) {

        if (PatchProxy.proxy(new Object[]{new Byte(enableLog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 647, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }

        // The field is updated only when a player exists; configure reads it again on reset, and
        // the native level set below is global.
        this.logEnabled = enableLog;
        IjkMediaPlayer.native_setLogLevel(enableLog ? IjkMediaPlayer.IJK_LOG_INFO : IjkMediaPlayer.IJK_LOG_ERROR);
    }

    @Override
    public long getAudioCachedBytes() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 658, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        if (player == null) {
            return 0L;
        }

        return player.getAudioCachedBytes();
    }

    @Override
    public float getSpeed(float speed) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 660, new Class[]{Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }

        if (player == null) {
            return 0f;
        }

        // The argument is passed straight to the native player's getSpeed and its result returned
        // unchanged.
        return player.getSpeed(speed);
    }

}
