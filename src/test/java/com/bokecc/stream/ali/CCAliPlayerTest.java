/*
 * Checks how CCAliPlayer connects the Aliyun player, its status listener and its render views,
 * under Robolectric. Tests call the player's public methods. Where a player callback has to fire,
 * they read by reflection the listener that CCAliPlayer set on aliPlayer and invoke it directly.
 * Every status, error and size callback is appended to heard for comparison in exact order.
 * ResizeTextureView's aspect-fitting measurement and the VR path through GLTextureView and
 * IRenderManager are checked the same way.
 */
package com.bokecc.stream.ali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View.MeasureSpec;

import com.aliyun.player.IPlayer;
import com.bokecc.stream.ali.manager.render.IRenderManager;
import com.google.android.apps.muzei.render.GLTextureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CCAliPlayerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    private CCAliPlayer player;

    /**
     * Looks only in the object's own class, because getDeclaredField does not search superclasses;
     * a renamed or inherited field makes the test throw.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Measure specs as a parent layout passes them: a fixed size here, an upper bound in atMost.
     */
    static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    static int atMost(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    /** The size listener CCAliPlayer registered on the stand-in player (which decodes no size itself). */
    private IPlayer.OnVideoSizeChangedListener sizes() throws Exception {
        return (IPlayer.OnVideoSizeChangedListener) field(player.aliPlayer, "onVideoSizeChangedListener");
    }

    @Before
    public void setUp() {
        player = new CCAliPlayer(ctx);
        player.setPlayerStatusListener(new CCBasePlayer.PlayerStatusListener() {
            public void onPlayerStatus(CCBasePlayer.CCPlayerStatus status) {
                heard.add(status.name());
            }

            public void onPlayerError(CCBasePlayer.CCPlayerError error, String msg) {
                heard.add(error + ":" + msg);
            }

            public void onVideoSizeChanged(int width, int height) {
                heard.add(width + "x" + height);
            }
        });
    }

    @Test
    public void eachPlayerEventGivesItsStatus() throws Exception {
        player.prepare(); // no source: the player reports an error
        assertEquals(CCBasePlayer.CCPlayerStatus.ERROR, player.getStatus());
        // The error comes as a status first, then as a PLAY error carrying its message.
        assertEquals(List.of("ERROR", "PLAY:no data source to prepare"), heard);
        heard.clear();
        player.setSource("rtmp://127.0.0.1/live/room1");
        player.prepare();
        player.start();
        player.seekTo(1000);
        ((IPlayer.OnCompletionListener) field(player.aliPlayer, "onCompletionListener")).onCompletion();
        // prepare reports buffering, buffered and prepared in that order before start and seek add
        // theirs. Completion comes from calling the registered listener directly.
        assertEquals(List.of("BUFFERRING", "BUFFERRED", "PREPARED", "PLAYING", "SEEKED", "COMPLETED"), heard);
        assertEquals(CCBasePlayer.CCPlayerStatus.COMPLETED, player.getStatus());
    }

    @Test
    public void aNewVideoSizeReachesTheViewAndTheListenerAZeroSizeDoesNot() throws Exception {
        ResizeTextureView view = (ResizeTextureView) player.createView(ctx, false);
        sizes().onVideoSizeChanged(1920, 1080);
        // A zero width is ignored, so only the first size reaches heard.
        sizes().onVideoSizeChanged(0, 720);
        assertEquals(List.of("1920x1080"), heard);
        view.measure(exactly(1080), exactly(1080));
        // 1080 * 1080 / 1920 = 607.5, truncated to 607.
        assertEquals(607, view.getMeasuredHeight());
        SurfaceTexture texture = new SurfaceTexture(0);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 1080, 607);
        assertNotNull(player.mSurface);
        // The surface built from the texture is the same object the player holds.
        assertSame(player.mSurface, field(player.aliPlayer, "surface"));
        // detached and attached again: the kept texture goes back on the view, the player keeps its surface
        Object surface = player.mSurface;
        // Returning false keeps the texture alive, so the view can reuse it later.
        assertFalse(view.getSurfaceTextureListener().onSurfaceTextureDestroyed(texture));
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 607);
        assertSame(texture, view.getSurfaceTexture());
        assertSame(surface, field(player.aliPlayer, "surface"));
    }

    private static String measured(TextureView v, int widthSpec, int heightSpec) {
        v.measure(widthSpec, heightSpec);
        return v.getMeasuredWidth() + "x" + v.getMeasuredHeight();
    }

    @Test
    public void theViewKeepsTheVideoAspect() {
        ResizeTextureView v = new ResizeTextureView(ctx);
        v.setVideoSize(1920, 1080);
        assertEquals("1080x607", measured(v, exactly(1080), exactly(1080))); // both fixed: height shrinks
        assertEquals("1280x720", measured(v, exactly(1280), atMost(1000))); // width fixed, height fits
        // 960 * 1080 / 1920 = 540, which is under the 1000 height limit.
        assertEquals("960x540", measured(v, atMost(960), atMost(1000))); // none fixed: scaled to both limits
        v.setVideoSize(1080, 1920);
        assertEquals("607x1080", measured(v, exactly(1080), exactly(1080))); // both fixed: width shrinks
        assertEquals("720x1280", measured(v, atMost(1000), exactly(1280))); // height fixed, width fits
        v.setRotation(90); // turned: each side is measured against the other side's limit
        v.requestLayout();
        // Under the same specs, the unturned view gave 720x1280.
        assertEquals("1280x1000", measured(v, atMost(1000), exactly(1280)));
    }

    @Test
    public void withVrTheLibrarySurfaceReachesThePlayerAndModesReachTheLibrary() throws Exception {
        // With VR on, the view is a GLTextureView, and the library's surface is already on the
        // player without any texture callback.
        assertTrue(player.createView(ctx, true) instanceof GLTextureView);
        assertNotNull(player.mSurface);
        assertSame(player.mSurface, field(player.aliPlayer, "surface"));
        IRenderManager vr = player.getRenderManager();
        // The mode numbers are passed through unchanged and read back from the library below.
        vr.setDisplayMode(102);
        vr.setInteractiveMode(2);
        vr.setProjectionMode(201);
        sizes().onVideoSizeChanged(3840, 1920);
        Object library = field(vr, "vrLibrary");
        assertEquals(102, field(library, "displayMode"));
        assertEquals(2, field(library, "interactiveMode"));
        assertEquals(201, field(library, "projectionMode"));
        // The video width reaches the library as a float texture width, and the size is still
        // reported once to the listener.
        assertEquals(3840f, field(library, "textureWidth"));
        assertEquals(List.of("3840x1920"), heard);
        vr.destroy(); // the player lets go of the released surface
        assertNull(field(player.aliPlayer, "surface"));
    }
}
