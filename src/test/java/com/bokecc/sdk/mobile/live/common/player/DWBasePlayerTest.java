/*
 * Robolectric tests for DWBasePlayer that check its calls reach the media player it wraps and that
 * the player's events come back through its listener. A reflection-built proxy listener records
 * each listener method name in call order and its arguments by name. Private state of the wrapped
 * player is read by reflection to check options and the end state after release.
 */
package com.bokecc.sdk.mobile.live.common.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DWBasePlayerTest {
    private final List<String> events = new ArrayList<>();
    private final Map<String, Object[]> args = new HashMap<>();

    /**
     * Reads a declared field of the object's own runtime class; fields inherited from a superclass
     * are not found this way.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** What the stand-in media player under the DWBasePlayer keeps. */
    static Object media(DWBasePlayer dw, String name) throws Exception {
        // Goes two levels down: the wrapper's "player" field, then the named field of that object.
        return field(field(dw.player, "player"), name);
    }

    private DWBasePlayer listened() {
        DWBasePlayer dw = new DWBasePlayer();
        // Every listener method returns null, which is fine only because no listener method needs
        // a value returned.
        dw.setPlayerEventListener((AbstractPlayer.PlayerEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AbstractPlayer.PlayerEventListener.class}, (p, m, a) -> {
                    events.add(m.getName());
                    // Keeps only the latest arguments for each method name, so a method called
                    // twice shows its last call.
                    args.put(m.getName(), a);
                    return null;
                }));
        return dw;
    }

    @Test
    public void playReachesThePlayerAndItsEventsComeBack() {
        DWBasePlayer dw = listened();
        dw.start(); // nothing prepared: the player refuses and the listener hears onError(-1)
        assertEquals(List.of("onError"), events);
        assertEquals(-1, args.get("onError")[0]);
        events.clear();
        // The load start is set 50 ms in the past, so the reported video load cost is at least 50.
        dw.setLoadStartTime(System.currentTimeMillis() - 50);
        dw.setDataSource("rtmp://127.0.0.1/live/room1");
        dw.prepareAsync();
        dw.start();
        assertTrue(dw.isPlaying());
        dw.pause();
        assertFalse(dw.isPlaying());
        dw.seekTo(4000);
        assertEquals(4000, dw.getCurrentPosition());
        // Preparing and starting give onPrepared and the two load costs, each followed by onInfo;
        // the seek gives its cost before onSeekComplete.
        assertEquals(List.of("onPrepared", "onLoadVideoCost", "onInfo", "onLoadAudioCost", "onInfo", "onSeekCost",
                "onSeekComplete"), events);
        assertTrue((Long) args.get("onLoadVideoCost")[0] >= 50);
        assertTrue((Long) args.get("onSeekCost")[0] >= 0);
    }

    @Test
    public void liveOptionsFollowTheCacheDurationAndResetAppliesTheMediaCodecChoiceAgain() throws Exception {
        DWBasePlayer dw = listened();
        Map<?, ?> options = (Map<?, ?>) media(dw, "options"); // keys: category/name (1 format, 4 player)
        assertEquals("nobuffer", options.get("1/fflags")); // no cache duration: the low-delay options
        assertEquals(1L, options.get("4/mediacodec"));
        dw.setEnableMediaCodec(false);
        dw.player.setCacheDuration(2);
        // reset applies the media-codec choice and the cache duration made since the last setup.
        dw.reset();
        assertNull(options.get("1/fflags"));
        assertEquals(3000L, options.get("4/max_cached_duration")); // 2 s is raised to the 3 s floor
        assertEquals(0L, options.get("4/mediacodec"));
        dw.setDataSource("rtmp://127.0.0.1/live/room1"); // the listeners are registered again after reset
        dw.prepareAsync();
        assertEquals(List.of("onPrepared"), events);
    }

    @Test
    public void releaseFromAnotherThreadFailsTheThreadCheck() throws Exception {
        DWBasePlayer dw = new DWBasePlayer();
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread other = new Thread(() -> {
            try {
                dw.release();
            } catch (Throwable e) {
                thrown.set(e);
            }
        });
        other.start();
        other.join(5000);
        // release from a thread other than the one that created the player throws
        // IllegalStateException.
        assertTrue(thrown.get() instanceof IllegalStateException);
        // Read before release, so the state checked at the end belongs to the object that was
        // released.
        Object media = field(dw.player, "player");
        dw.release(); // the thread that made the player may release it
        ((Thread) field(dw.player, "releaseThread")).join(5000);
        assertEquals("END", String.valueOf(field(media, "state")));
    }
}
