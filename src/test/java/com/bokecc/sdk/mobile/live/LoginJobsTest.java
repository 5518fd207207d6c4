/*
 * Runs login, logout, custom emoji loading and statistics reporting of the live SDK against a
 * MockWebServer that the live.server system property points the SDK at. The dispatcher answers
 * each request by its path from the data map, which tests change between steps to steer the next
 * reply. Recorded requests are taken in the order they arrived, so each test checks the exact
 * sequence of calls. Outcomes from other threads are awaited with a latch in Login, or for emoji
 * by polling the managers' singleton status.
 */
package com.bokecc.sdk.mobile.live;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bokecc.sdk.mobile.live.common.chat.BaseCustomEmojiManger.CustomEmojiStatus;
import com.bokecc.sdk.mobile.live.common.chat.LiveEmojiManager;
import com.bokecc.sdk.mobile.live.common.chat.ReplayEmojiManager;
import com.bokecc.sdk.mobile.live.common.network.model.CCLoginInfo;
import com.bokecc.sdk.mobile.live.common.network.model.LiveDigestInfo;
import com.bokecc.sdk.mobile.live.common.other.LiveStatisticsManager;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.live.login.LoginManager;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login, logout, custom emoji and statistics against a local server that live.server points at. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private final MockWebServer server = new MockWebServer();
    /** Reply data by path; a path without one answers a failure with code 500, one with "<..." that text. */
    private final Map<String, String> data = new ConcurrentHashMap<>();

    /**
     * Records one login outcome; the latch is counted down once, by success or by failure.
     */
    static class Login implements LoginManager.LoginListener {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Volatile, so values written by the thread that delivers the callback are seen by the
         * test thread after await.
         */
        volatile CCLoginInfo info;
        volatile LiveDigestInfo.MultiplevoiceDTO mv;
        volatile int code;

        @Override
        public void onLoginSuccess(CCLoginInfo loginResponse, LiveDigestInfo digest, LiveDigestInfo.MultiplevoiceDTO response) {
            info = loginResponse;
            mv = response;
            done.countDown();
        }

        @Override
        public void onLoginFailed(int errorCode, String errorMsg) {
            code = errorCode;
            done.countDown();
        }

        Login await() throws InterruptedException {
            // Fails the test when neither callback arrives within 10 seconds; returns itself so a
            // test can read its fields in the same expression.
            assertTrue(done.await(10, SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Looked up by the encoded path alone, so query parameters do not change the
                // reply.
                String body = data.get(request.getRequestUrl().encodedPath());
                // Three cases: a body starting with "<" is sent as is, so it is not JSON; no entry
                // gives a failure envelope with code 500 and msg "no"; any other body is wrapped
                // as the data of a success envelope.
                return new MockResponse().setBody(body != null && body.startsWith("<") ? body : body == null ? "{\"success\":false,\"code\":500,\"msg\":\"no\"}"
                        : "{\"success\":true,\"data\":" + body + "}");
            }
        });
        server.start();
        // server.url("/") gives the base address with a trailing slash.
        System.setProperty("live.server", server.url("/").toString());
        // The viewer key k1 given here is what later requests send as sessionid.
        data.put("/live/user/login", "{\"viewer\":{\"id\":\"v1\",\"name\":\"Ann\",\"key\":\"k1\"},"
                + "\"room\":{\"id\":\"r1\",\"privateChat\":\"1\"},\"template\":{\"type\":\"4\",\"chatView\":\"1\",\"pdfView\":\"1\"}}");
        // viewMode 2 is later sent as the viewmode parameter, and multiVoice 3 comes back as the
        // multi-voice auth.
        data.put("/live/data", "{\"customEmojiSwitch\":1,\"room\":{\"settings\":{\"marquee\":1,\"viewMode\":2,\"multiVoice\":3}}}");
        data.put("/live/interaction/mv", "{}");
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that later tests do not send to the shut-down server.
        System.clearProperty("live.server");
        server.shutdown();
    }

    private static LoginInfo info() {
        LoginInfo info = new LoginInfo();
        info.setRoomId("r1");
        info.setUserId("u1");
        info.setViewerName("Ann");
        return info;
    }

    private HttpUrl take() throws InterruptedException {
        // Waits up to 10 seconds for the next request and fails if none came.
        RecordedRequest r = server.takeRequest(10, SECONDS);
        assertTrue(r != null);
        return r.getRequestUrl();
    }

    private Login login() throws InterruptedException {
        Login l = new Login();
        // Goes through the DWLive singleton, so the room, template and digest it keeps are read
        // back from it afterwards.
        DWLive.getInstance().startLogin(info(), l);
        return l.await();
    }

    @Test
    public void logsInInThreeStepsAndKeepsRoomTemplateAndDigest() throws Exception {
        Login l = login();
        // Login is the first of three requests: login, then digest, then multi-voice.
        assertEquals("r1", take().queryParameter("roomid"));
        HttpUrl digest = take();
        assertEquals("/live/data", digest.encodedPath());
        assertEquals("u1", digest.queryParameter("accountId"));
        HttpUrl mv = take();
        assertEquals("/live/interaction/mv", mv.encodedPath());
        assertEquals("2", mv.queryParameter("viewmode"));
        assertEquals("k1", mv.queryParameter("sessionid"));
        // With marquee on in the digest, the marquee content is the viewer name Ann.
        assertEquals("Ann", l.info.getViewer().getMarquee().getContent());
        assertEquals(3, l.mv.getAuth());
        DWLive live = DWLive.getInstance();
        assertEquals("1", live.getRoomInfo().getPrivateChat());
        assertEquals("4", live.getTemplateInfo().getType());
        assertEquals(1, live.getLiveDigestInfo().getCustomEmojiSwitch());
        data.put("/live/data", "{}"); // a digest with no room still completes the login
        // With no room settings in the digest, the multi-voice auth is 0.
        assertEquals(0, login().mv.getAuth());
    }

    @Test
    public void logoutIsSentOnlyAfterAFullLogin() throws Exception {
        LoginManager manager = new LoginManager();
        // A logout before any login must send nothing; otherwise the seven-request loop below
        // would meet a logout.
        manager.logout();
        // With no multi-voice reply the third step fails with code 500, and that code reaches
        // onLoginFailed.
        data.remove("/live/interaction/mv");
        Login failed = new Login();
        manager.login(info(), failed);
        assertEquals(500, failed.await().code);
        // After a failed login the logout still sends nothing.
        manager.logout();
        data.put("/live/interaction/mv", "{}");
        Login ok = new Login();
        manager.login(info(), ok);
        ok.await();
        manager.logout();
        // The failed login sent 3 requests and its report, the full one 3: only then the logout.
        for (int i = 0; i < 7; i++) {
            assertFalse(take().encodedPath().equals("/live/user/logout"));
        }
        HttpUrl logout = take();
        assertEquals("/live/user/logout", logout.encodedPath());
        // The logout carries the viewer key from the successful login.
        assertEquals("k1", logout.queryParameter("sessionid"));
    }

    @Test
    public void liveCustomEmojiNeedChatAndTheSwitch() throws Exception {
        login();
        LiveEmojiManager emoji = LiveEmojiManager.getInstance();
        // Enabled with chatView 1 in the template and customEmojiSwitch 1 in the digest.
        assertTrue(emoji.isEnabled());
        data.put("/live/data", "{\"customEmojiSwitch\":0,\"room\":{\"settings\":{}}}");
        login();
        // Turning the digest switch to 0 disables the emoji after the next login, even though
        // chatView is still 1.
        assertFalse(emoji.isEnabled());
        data.put("/live/interaction/chat/emoji", "{\"emojis\":[{\"name\":\"smile\",\"url\":\"u\"}]}");
        emoji.cancel();
        emoji.loadEmojis();
        awaitStatus(emoji.getClass(), CustomEmojiStatus.COMPLETE);
        assertEquals("smile", emoji.getEmojis().get(0).getName());
        data.remove("/live/interaction/chat/emoji");
        emoji.loadEmojis();
        // A failed load brings the status back to IDLE.
        awaitStatus(emoji.getClass(), CustomEmojiStatus.IDLE);
        data.put("/live/interaction/chat/emoji", "{\"emojis\":[{\"name\":\"wave\",\"url\":\"u\"}]}");
        emoji.loadEmojis();
        awaitStatus(emoji.getClass(), CustomEmojiStatus.COMPLETE);
        assertEquals(1, emoji.getEmojis().size()); // each completed load keeps only its own emoji
        assertEquals("wave", emoji.getEmojis().get(0).getName());
        data.remove("/live/interaction/chat/emoji");
        emoji.loadEmojis();
        awaitStatus(emoji.getClass(), CustomEmojiStatus.IDLE);
        data.put("/live/interaction/chat/emoji", "{\"emojis\":[]}");
        emoji.loadEmojis();
        awaitStatus(emoji.getClass(), CustomEmojiStatus.COMPLETE);
        // An empty emoji list still completes, and leaves the list empty.
        assertTrue(emoji.getEmojis().isEmpty());
    }

    /**
     * Polls the chosen singleton's status every 10 ms for up to 500 tries, about 5 seconds; the
     * class decides between the live and the replay manager.
     */
    private static void awaitStatus(Class<?> cls, CustomEmojiStatus status) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if ((cls == LiveEmojiManager.class ? LiveEmojiManager.getInstance().getStatus()
                    : ReplayEmojiManager.getInstance().getStatus()) == status) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("status never " + status);
    }

    @Test
    public void replayCustomEmojiFollowTheReplayTemplate() throws Exception {
        // The replay login reply holds only a template with chatView 1.
        data.put("/replay/user/login", "{\"template\":{\"chatView\":\"1\"}}");
        data.put("/replay/chat/emoji", "{\"emojis\":[{\"name\":\"wave\"}]}");
        final CountDownLatch done = new CountDownLatch(1);
        DWLiveReplay.getInstance().startLogin(info(), new RequestCallback<CCLoginInfo>() {
            @Override
            public void onSuccess(CCLoginInfo result) {
                done.countDown();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
        assertTrue(done.await(10, SECONDS));
        ReplayEmojiManager emoji = ReplayEmojiManager.getInstance();
        assertTrue(emoji.isEnabled());
        emoji.loadEmojis();
        awaitStatus(ReplayEmojiManager.class, CustomEmojiStatus.COMPLETE);
        assertEquals("wave", emoji.getEmojis().get(0).getName());
    }

    @Test
    public void statisticsReportElapsedTimeAndTheResolvedMode() throws Exception {
        LiveStatisticsManager stats = LiveStatisticsManager.getInstance();
        // Starts from a released manager before the config is fetched.
        stats.release();
        // The config sets a 30-second interval and maps role "2" to 5.
        data.put("/api/report/config", "{\"durationInterval\":30,\"role\":{\"2\":5}}");
        stats.onLoginSuccess("k1", "app", "r1", "v1", null, null);
        // Takes the config request, so the next take sees the heartbeat.
        take();
        // The config is applied on another thread, so the interval is polled for up to about 5
        // seconds.
        for (int i = 0; i < 500 && stats.getDurationInterval() != 30; i++) {
            Thread.sleep(10);
        }
        stats.setCustomMode(true);
        stats.setRoomViewingMode(1);
        // In custom mode, room viewing mode 1 resolves to 1, and after setViewingMode(3) the
        // resolved mode becomes 0.
        assertEquals(1, stats.getResolvedViewingMode());
        stats.setViewingMode(3);
        assertEquals(0, stats.getResolvedViewingMode());
        stats.setViewingMode(2);
        stats.liveStart();
        // Waits 20 ms so the heartbeat's elapsed time is at least 20.
        Thread.sleep(20);
        stats.sendStatistics();
        HttpUrl report = take();
        assertEquals("/report/live/heartbeat", report.encodedPath());
        // The heartbeat's viewingmode 5 is the role map's value for key "2", the viewing mode set
        // just before.
        assertEquals("5", report.queryParameter("viewingmode"));
        assertEquals("30", report.queryParameter("interval"));
        assertTrue(Long.parseLong(report.queryParameter("elapsed")) >= 20);
        // Switched back off because the statistics manager is a singleton shared with other tests.
        stats.setCustomMode(false);
    }

    @Test
    public void loginRules() throws Exception {
        DWLive.getInstance().startLogin(info(), null); // no listener: nothing is sent
        // Waits half a second and expects nothing to have been sent.
        assertNull(server.takeRequest(500, java.util.concurrent.TimeUnit.MILLISECONDS));
        LoginManager manager = new LoginManager();
        Login first = new Login();
        Login second = new Login();
        manager.login(info(), first);
        manager.login(info(), second);
        // A second login on the same manager while the first is still running fails at once with
        // ERROR_CALL_RUNNING, and the first still completes.
        assertEquals(LoginManager.ERROR_CALL_RUNNING, second.await().code);
        first.await();
        // A login reply with a room but no viewer is treated as an invalid response.
        data.put("/live/user/login", "{\"room\":{}}");
        assertEquals(LoginManager.ERROR_LOGIN_RESPONSE_INVALID, login().code);
        // Takes four queued requests without checking them, so the takes below start at the next
        // login.
        server.takeRequest(10, SECONDS);
        server.takeRequest(10, SECONDS);
        server.takeRequest(10, SECONDS);
        server.takeRequest(10, SECONDS);
        // A failure with code 500 is reported, one with code -1 (a reply that is no JSON) is not.
        data.remove("/live/user/login");
        assertEquals(500, login().code);
        take();
        HttpUrl reported = take();
        assertEquals("/report/live/login", reported.encodedPath());
        // The reported message is the reply's msg followed by its code in parentheses.
        assertEquals("no(500)", reported.queryParameter("msg"));
        data.put("/live/user/login", "<html>");
        // A reply that is not JSON fails with code -1.
        assertEquals(-1, login().code);
        take();
        // After the login request nothing follows within half a second, so no report was sent.
        assertNull(server.takeRequest(500, java.util.concurrent.TimeUnit.MILLISECONDS));
    }
}
