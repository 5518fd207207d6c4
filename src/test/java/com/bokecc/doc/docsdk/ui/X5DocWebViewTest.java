/*
 * Robolectric tests for X5DocWebView that drive its inner WebView through a ShadowWebView. Scripts
 * the view evaluates are read back as the shadow's last evaluated JavaScript. Page-to-app messages
 * are made by calling the registered "android" bridge object by reflection, as the page itself
 * would. Load callbacks are recorded as words in a string and doc events as numbers in a list. The
 * main looper is idled after each step, so posted work has run before anything is checked.
 */
package com.bokecc.doc.docsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.bokecc.doc.docsdk.core.DocLoadCallback;
import com.bokecc.sdk.mobile.live.doc.ScaleType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class X5DocWebViewTest {

    private static final String URL = "http://127.0.0.1/dp/index.html";

    /**
     * The doc view under test, built fresh for each test with a 1000 by 500 size.
     */
    private X5DocWebView x5;
    private WebView inner;
    private ShadowWebView web;
    /**
     * DocLoadCallback calls in arrival order, one word and a space each, so a whole sequence is
     * checked with one string comparison.
     */
    private final StringBuilder calls = new StringBuilder();
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void attach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        x5 = new X5DocWebView(activity, null, 1000, 500);
        activity.setContentView(x5);
        inner = (WebView) x5.getView();
        web = shadowOf(inner);
        x5.setCallBack(new DocLoadCallback() {
            public void onDpLoadSuccess() { calls.append("loaded "); }
            public void onInitSuccess() { calls.append("init "); }
            public void onDpLoadFailed() { calls.append("failed "); }
            public void onInitTimeOut() { calls.append("timeout "); }
        });
        x5.setDocViewListener(events::add);
        idle();
    }

    private void idle() {
        // Runs every task already queued on the paused main looper without moving the clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String js() {
        // The shadow keeps only the most recent script, so each check sees just the last thing the
        // view evaluated.
        return web.getLastEvaluatedJavascript();
    }

    /** Calls the page bridge the way the page does: window.android.name(data). */
    private void bridge(String name, String data) throws Exception {
        // The bridge is looked up under the name "android"; if X5DocWebView registers no such
        // object, or no one-String method with this name, the reflective call throws and the test
        // fails.
        Object android = web.getJavascriptInterface("android");
        android.getClass().getMethod(name, String.class).invoke(android, data);
        idle();
    }

    @Test
    public void loadsPageWithInitOnceOrTimeOut() {
        // Three seconds, so idling for five seconds is long enough for the timeout to fire.
        x5.setTimeOut(3);
        x5.loadDpFramework(URL);
        assertEquals(URL, web.getLastLoadedUrl());
        // Completing the page by hand with progress 100 yields exactly one "init" and no
        // "timeout", even though the five seconds idled pass the three-second limit.
        web.getWebViewClient().onPageFinished(inner, URL);
        web.getWebChromeClient().onProgressChanged(inner, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("init ", calls.toString());

        // The second load gets no page-finished or progress event, so only the timeout can fire,
        // and "timeout" is added to the earlier "init".
        x5.loadDpFramework(URL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("init timeout ", calls.toString());
    }

    @Test
    public void changePageQuotesInstructionAndScales() {
        x5.setScaleType(ScaleType.CROP_CENTER);
        // A 0 by 0 parent leaves the scale at 1 for an 800 by 600 page.
        x5.changeParentRect(0, 0);
        x5.changePage("{\"width\":800,\"height\":600}");
        assertEquals(1f, x5.getScaleX(), 1e-4f);
        x5.setScaleType(ScaleType.FIT_XY);
        x5.changeParentRect(1000, 500);
        x5.setScaleType(ScaleType.FIT_XY);
        String page = "{\"docId\":\"d1\",\"width\":800,\"height\":800}";
        x5.changePage(page);
        idle();
        // The page JSON arrives as one quoted JavaScript string literal, followed by a second
        // string argument.
        assertTrue(js(), js().startsWith("javascript:pageChange(" + JSONObject.quote(page) + ",\""));
        assertEquals(2f, x5.getScaleX(), 1e-4f);
        assertEquals(1f, x5.getScaleY(), 1e-4f);

        x5.setScaleType(ScaleType.CROP_CENTER);
        x5.changePage("{\"width\":800,\"height\":600}");
        // 1.25 equals 1000/800, the larger of the two parent-to-page ratios 1000/800 and 500/600,
        // and both axes get the same factor.
        assertEquals(1.25f, x5.getScaleX(), 1e-4f);
        assertEquals(1.25f, x5.getScaleY(), 1e-4f);
    }

    @Test
    public void animationWaitsForAnimationDocThenReplays() throws Exception {
        x5.dpResize();
        x5.animationChange("{\"step\":2}");
        idle();
        // The animation step was not evaluated; resize is still the last script, so the step is
        // held back until the animation doc reports it has loaded.
        assertEquals("javascript:window.resize()", js());
        bridge("dpAnimateDocLoadCompleteCallback", "{}");
        // Once the bridge reports the animation doc loaded, the held step is evaluated and the
        // matching doc event goes to the listener.
        assertEquals("javascript:animationChange({\"step\":2})", js());
        assertEquals(Arrays.asList(DocView.DocEvent.DOC_DP_ANIM_DOC_LOAD_COMPLETE.value), events);
    }

    @Test
    public void drawsAndRecoverReplaysReloadDrawsOnce() {
        x5.cacheAndDraw("{\"d\":1}");
        idle();
        assertEquals("javascript:window.cacheAndDraw({\"d\":1})", js());
        x5.cacheHistoryDraws("[1]");
        idle();
        assertEquals("javascript:window.cacheHistoryDraws([1])", js());
        // Reload draws are only stored; nothing is evaluated for them until recover.
        x5.cacheReloadDraws("[2]");
        x5.dpResize();
        idle();
        x5.recover();
        idle();
        // recover evaluates the stored reload draws through cacheHistoryDraws.
        assertEquals("javascript:window.cacheHistoryDraws([2])", js());
        x5.dpResize();
        x5.recover();
        idle();
        // A second resize and recover leaves resize as the last script, so the reload draws are
        // replayed once only.
        assertEquals("javascript:window.resize()", js());
    }

    @Test
    public void bridgeCallsReachListener() throws Exception {
        x5.setBackgroundColor("#123456");
        x5.dpResize();
        idle();
        String[] names = {"dpLoadErrorCallback", "dpImageLoadErrorCallback", "dpImageLoadCompleteCallback",
                "dpImageLoadTimeOutCallback", "dpWhiteBoardErrorCallback", "dpWhiteBoardCompleteCallback",
                "dpAnimateCompleteCallback", "dpAnimateTimeOutCallback", "dpAnimateDocLoadErrorCallback",
                "dpAnimateSliderCompleteCallback", "dpAnimateSliderTimeOutCallback", "dpLoadCompleteCallback"};
        for (String name : names) {
            bridge(name, "{\"traceId\":\"t\"}");
        }
        // Twelve bridge calls give thirteen events in call order, so one call reports two events.
        assertEquals(Arrays.asList(1, 3, 2, 5, 4, 2, 6, 7, 9, 10, 11, 5, 0), events);
        // Only the load-error and load-complete calls reach DocLoadCallback, in that order.
        assertEquals("failed loaded ", calls.toString());
        // The CSS holds the background colour set at the start plus an inline-block display rule,
        // passed as a quoted string, and it is the last script after all the bridge calls.
        assertEquals("javascript:window.setDocCss(" + JSONObject.quote("background-color:#123456;\ndisplay:inline-block;") + ")", js());
    }

    @Test
    public void captureHandsBase64ToCallback() throws Exception {
        StringBuilder image = new StringBuilder();
        x5.captureWebView(image::append);
        assertEquals("javascript:window.clipDpImage()", js());
        // The page returns a JSON string with a data URL; the callback gets only the base64 part
        // after the comma.
        bridge("recieveClipData", "\"data:image/png;base64,iVBORw0K\"");
        assertEquals("iVBORw0K", image.toString());
    }

    @Test
    public void notScrollablePassesTouchesOn() {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        x5.setScrollable(false);
        // When not scrollable the view takes the touch itself, and dispatch reports it as not
        // handled.
        assertTrue(x5.onInterceptTouchEvent(down));
        assertFalse(x5.dispatchTouchEvent(down));
        x5.setScrollable(true);
        assertFalse(x5.onInterceptTouchEvent(down));
    }
}
