/*
 * Runs each request job of the live SDK against a MockWebServer that the live.server system
 * property points the SDK at, then checks retries, failure codes and the URL rewrite they share.
 * Replies are enqueued before a job is built and are served in that order; constructing a job
 * sends it. Result records the one callback each job makes, and the test waits on its latch before
 * reading it. Retries are queued on Robolectric's paused main looper, so tests measure their delay
 * and release them by moving the looper's clock forward.
 */
package com.bokecc.sdk.mobile.live.network.request;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import com.bokecc.sdk.mobile.live.common.network.model.CCChatTopBean;
import com.bokecc.sdk.mobile.live.common.network.model.CCQaHistoryInfo;
import com.bokecc.sdk.mobile.live.common.network.model.LiveDigestInfo;
import com.bokecc.sdk.mobile.live.common.network.model.QaImageInfoResultBean;
import com.bokecc.sdk.mobile.live.common.network.model.QaUploadFileInfoBean;
import com.bokecc.sdk.mobile.live.common.util.HttpUtil;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.LiveHistoryDrawBean;
import com.bokecc.sdk.mobile.live.pojo.LiveHistoryPageAndAnimBean;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.pojo.PunchAction;
import com.bokecc.sdk.mobile.live.pojo.PunchCommitRespone;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each request job against a local server that live.server points at, then the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class RequestJobsTest {

    /**
     * One server per test, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    /** Records the one callback a request makes. */
    static class Result<T> implements RequestCallback<T> {
        /**
         * Counted down by either callback, so get returns after success or failure alike.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile T value;
        volatile int code;
        volatile String msg;

        @Override
        public void onSuccess(T result) {
            value = result;
            done.countDown();
        }

        @Override
        public void onFailure(int errorCode, String message) {
            code = errorCode;
            msg = message;
            done.countDown();
        }

        /**
         * Waits up to 10 seconds; on failure the value is null and code and msg hold the error.
         */
        T get() throws InterruptedException {
            assertTrue(done.await(10, SECONDS));
            return value;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("live.server", server.url("/").toString());
        // The shared session id and extra are reset so values set by other tests do not show up in
        // these requests.
        ApiRequest.sessionId = null;
        ApiRequest.extra = null;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("live.server");
        server.shutdown();
    }

    private void reply(String data) {
        // Wraps data in a success envelope; each enqueued reply answers one request.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":" + data + "}"));
    }

    private RecordedRequest take() throws InterruptedException {
        RecordedRequest r = server.takeRequest(10, SECONDS);
        assertTrue(r != null);
        return r;
    }

    /** Waits until a retry is queued on the main looper and gives its delay in ms. */
    private long queuedDelay() throws InterruptedException {
        // Polls up to 1000 times 10 ms, since the failure that queues the retry arrives on another
        // thread.
        for (int i = 0; i < 1000; i++) {
            Duration next = shadowOf(getMainLooper()).getNextScheduledTaskTime();
            // A zero time means nothing is queued yet.
            if (!next.isZero()) {
                // The shadow clock stands still until the looper is idled, so the difference is
                // the exact delay asked for.
                return next.toMillis() - SystemClock.uptimeMillis();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no retry queued");
    }

    @Test
    public void fetchesTheCurrentCheckIn() throws Exception {
        reply("{\"isExists\":true,\"punch\":{\"id\":\"p1\",\"expireTime\":\"12:00\",\"remainDuration\":30,\"tips\":\"t\"}}");
        Result<PunchAction> r = new Result<>();
        // Constructing the request sends it; the test only waits for its callback.
        new PunchViewerRequest("s1", r);
        PunchAction punch = r.get();
        assertEquals("/servlet/punch/viewer?sessionId=s1", take().getPath());
        assertEquals("p1", punch.getId());
        assertEquals(30, punch.getRemainDuration());
        // An existing punch in the reply gives START_PUNCH.
        assertEquals(PunchAction.Action.START_PUNCH, punch.getType());
    }

    @Test
    public void commitsACheckIn() throws Exception {
        reply("{\"isRepeat\":true}");
        Result<PunchCommitRespone> r = new Result<>();
        new PunchCommitRequest("s1", "p1", r);
        assertTrue(r.get().isSuccess() && r.get().isRepeat());
        assertTrue(take().getPath().contains("punchId=p1"));
    }

    @Test
    public void submitsAPracticeAnswer() throws Exception {
        reply("{\"practice\":{\"id\":\"pr1\",\"isCorrect\":1}}");
        Result<PracticeSubmitResultInfo> r = new Result<>();
        new PracticeSubmitRequest("s1", "", "A", r);
        assertEquals(1, r.get().getJson().getInt("isCorrect"));
        RecordedRequest req = take();
        assertEquals("/api/practice/submit", req.getRequestUrl().encodedPath());
        // Sorting the names through a TreeSet makes the check independent of parameter order; only
        // options and sessionId appear.
        assertEquals(Arrays.asList("options", "sessionId"), new ArrayList<>(new TreeSet<>(req.getRequestUrl().queryParameterNames())));
        assertEquals("sessionId=s1", req.getHeader("Cookie"));
    }

    @Test
    public void fetchesHistoryDraws() throws Exception {
        reply("{\"draws\":[1,2]}");
        Result<LiveHistoryDrawBean> r = new Result<>();
        new LiveHistoryDrawRequest("a1", "r1", "s1", r);
        assertEquals(2, r.get().getJson().getJSONArray("draws").length());
        RecordedRequest req = take();
        assertEquals("/live/data/dp/draw", req.getRequestUrl().encodedPath());
        // The cookie here is named sessionid, whereas the practice request uses sessionId.
        assertEquals("sessionid=s1", req.getHeader("Cookie"));
    }

    @Test
    public void fetchesHistoryPages() throws Exception {
        reply("{\"pages\":[1]}");
        Result<LiveHistoryPageAndAnimBean> r = new Result<>();
        new LiveHistoryPageRequest("a1", "r1", "s1", r);
        assertEquals(1, r.get().getJson().getJSONArray("pages").length());
        assertEquals("r1", take().getRequestUrl().queryParameter("roomId"));
    }

    @Test
    public void fetchesPinnedChatSkippingNonObjects() throws Exception {
        // The number 3 among the records is skipped, leaving the two objects.
        reply("{\"records\":[{\"id\":\"m1\"},3,{\"id\":\"m2\"}]}");
        Result<ArrayList<CCChatTopBean>> r = new Result<>();
        new ChatTopRequest("a1", "r1", "tok", r);
        assertEquals(2, r.get().size());
        assertEquals("m2", r.get().get(1).getJson().getString("id"));
        assertEquals("tok", take().getHeader("X-HD-Token"));
    }

    @Test
    public void cancelRetriesThreeTimesThenFailsAndCancelDropsARetry() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Five failures cover the four attempts of the first job and the one attempt of the
            // second.
            server.enqueue(new MockResponse().setResponseCode(500));
        }
        Result<Object> r = new Result<>();
        new CancelRequest("tok", "a1", "r1", "l1", r);
        for (int i = 0; i < 3; i++) {
            RecordedRequest req = take();
            assertTrue(req.getPath().startsWith("/live/interaction/mv/request/cancel?"));
            assertEquals("l1", new JSONObject(req.getBody().readUtf8()).getString("liveId"));
            assertEquals("tok", req.getHeader("X-HD-Token"));
            // After each 500 reply a retry is queued 500 ms ahead; idling 500 ms sends it.
            assertEquals(500, queuedDelay());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        take();
        r.get();
        // The fourth attempt fails with no retry left, and its HTTP status 500 becomes the failure
        // code.
        assertEquals(500, r.code);

        CancelRequest cancel = new CancelRequest("tok", "a1", "r1", "l1", new Result<>());
        take();
        queuedDelay();
        cancel.cancleRequest();
        // cancleRequest removes the queued retry, so advancing two seconds sends nothing and the
        // count stays at 5.
        assertTrue(shadowOf(getMainLooper()).getNextScheduledTaskTime().isZero());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(5, server.getRequestCount());
    }

    @Test
    public void agreeRetriesGoToTheAgreePath() throws Exception {
        // One 503 is followed by a success, so exactly one retry is needed.
        server.enqueue(new MockResponse().setResponseCode(503));
        reply("{\"ok\":1}");
        Result<Object> r = new Result<>();
        new InviteAgreeRequest("tok", "a1", "r1", "l1", r);
        assertTrue(take().getPath().startsWith("/live/interaction/mv/invite/agree?"));
        queuedDelay();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(take().getPath().startsWith("/live/interaction/mv/invite/agree?"));
        // The success result is the data object itself.
        assertEquals(1, ((JSONObject) r.get()).getInt("ok"));
    }

    @Test
    public void fetchesAQuestionnaireOrNull() throws Exception {
        reply("{\"questionnaire\":{\"id\":\"q1\"}}");
        Result<QuestionnaireInfo> r = new Result<>();
        new QuestionnaireRequest("q1", "k1", r);
        assertEquals("q1", r.get().getJson().getString("id"));
        RecordedRequest req = take();
        assertEquals("sessionid=k1", req.getHeader("Cookie"));
        assertEquals("q1", req.getRequestUrl().queryParameter("questionnaireId"));

        reply("{}");
        Result<QuestionnaireInfo> none = new Result<>();
        new QuestionnaireRequest(null, "k1", none);
        // With an empty data object the result is null, and the code staying 0 shows it came as a
        // success.
        assertNull(none.get());
        assertEquals(0, none.code);
    }

    @Test
    public void asksForImageUploadTokens() throws Exception {
        reply("{\"tokens\":[\"t1\"]}");
        Result<QaImageInfoResultBean> r = new Result<>();
        new QaImageUploadRequest("a1", "r1", "s1", QaImageUploadRequest.QA_TYPE, Arrays.asList(
                new QaUploadFileInfoBean("a.png", 0, 10, "png"), new QaUploadFileInfoBean("b.jpg", 1, 20, "jpg")), r);
        assertEquals("t1", r.get().getJson().getJSONArray("tokens").getString(0));
        RecordedRequest req = take();
        assertEquals("POST", req.getMethod());
        // The POST path carries no query; all fields are in the JSON body.
        assertEquals("/live/plus/material/token", req.getPath());
        JSONObject body = new JSONObject(req.getBody().readUtf8());
        // The signature is recomputed as SHA-1 over nonce, timestamp and the signing key joined by
        // "&".
        String text = body.getString("nonce") + "&" + body.getLong("timestamp") + "&CLIENT_SIGN_KEY_PLACEHOLDER";
        byte[] sha = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        // %040x pads to 40 hex digits so a digest with leading zero bytes still matches.
        assertEquals(String.format("%040x", new BigInteger(1, sha)), body.getString("signature"));
        JSONArray files = body.getJSONArray("fileInfos");
        assertEquals(2, files.length());
        assertEquals("b.jpg", files.getJSONObject(1).getString("name"));
        assertEquals(20, files.getJSONObject(1).getLong("size"));
        // QA_TYPE is sent as "qa".
        assertEquals("qa", body.getString("type"));
    }

    @Test
    public void fetchesTheLiveDigestWithServerDelay() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // An HTTP date one minute ahead, in GMT with whole seconds.
        String date = format.format(new Date(System.currentTimeMillis() + 60000));
        server.enqueue(new MockResponse().setHeader("Date", date).setBody("{\"success\":true,\"data\":{\"room\":{}}}"));
        Result<LiveDigestInfo> r = new Result<>();
        LiveDigestInfoRequest request = new LiveDigestInfoRequest("at1", "a1", "r1", r);
        LiveDigestInfo info = r.get();
        assertEquals(date, request.getResponseHeaders().get("Date").get(0));
        assertTrue(info.getJson().has("room"));
        // The delay should be close to 60000 ms; the 57000 lower bound allows for the round trip
        // and the up to one second dropped when the date is cut to whole seconds, e.g. sent at
        // 12:00:00.700 as 12:01:00 gives about 59300.
        assertTrue(String.valueOf(info.getDelayWithServer()), info.getDelayWithServer() > 57000 && info.getDelayWithServer() <= 60000);
        RecordedRequest req = take();
        assertEquals("/live/data", req.getRequestUrl().encodedPath());
        assertEquals("at1", req.getHeader("X-HD-Token"));
    }

    @Test
    public void fetchesQaHistoryKeepingOwnPrivateAnswersSorted() throws Exception {
        reply("{\"count\":2,\"questions\":["
                + "{\"id\":\"q2\",\"time\":20,\"user\":{\"id\":\"me\"}},{\"id\":\"q1\",\"time\":10,\"user\":{\"id\":\"other\"}}],"
                + "\"answers\":[{\"questionId\":\"q2\",\"time\":40,\"isPrivate\":1},"
                + "{\"questionId\":\"q1\",\"time\":50,\"isPrivate\":1},{\"questionId\":\"q1\",\"time\":30,\"content\":\"pub\"}]}");
        Result<CCQaHistoryInfo> r = new Result<>();
        new QaHistoryRequest("a1", "r1", "s1", new Viewer(new JSONObject("{\"id\":\"me\"}")), r);
        CCQaHistoryInfo info = r.get();
        assertEquals("q1", info.getQuestions().get(0).getId());
        // Questions come back sorted by time, q1 at 10 before q2 at 20, not in reply order.
        assertEquals("q2", info.getQuestions().get(1).getId());
        // Of three answers two remain: the private one to another user's q1 is dropped, while the
        // private one to the viewer's own q2 and the public one are kept.
        assertEquals(2, info.getAnswers().size());
        assertEquals("pub", info.getAnswers().get(0).getContent());
        // The kept answers are sorted by time, the public one at 30 before the private one at 40.
        assertEquals("q2", info.getAnswers().get(1).getQuestionId());
    }

    @Test
    public void failuresReachOnFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":4001,\"msg\":\"no room\"}"));
        Result<PunchAction> envelope = new Result<>();
        new PunchViewerRequest("s1", envelope);
        envelope.get();
        // A failure envelope gives its own code and msg to onFailure.
        assertEquals(4001, envelope.code);
        assertEquals("no room", envelope.msg);

        server.enqueue(new MockResponse().setResponseCode(404));
        Result<PunchAction> status = new Result<>();
        new PunchViewerRequest("s1", status);
        status.get();
        // An HTTP error status becomes the failure code.
        assertEquals(404, status.code);

        int port;
        // Takes a free port and closes it again, so connecting there is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("live.server", "http://127.0.0.1:" + port);
        Result<PunchAction> network = new Result<>();
        new PunchViewerRequest("s1", network);
        network.get();
        // A connection failure gives code -1.
        assertEquals(-1, network.code);
    }

    @Test
    public void liveServerReplacesOnlySchemeHostAndPort() {
        String url = "https://view.streamhost.example/servlet/punch/viewer?sessionId=s1";
        System.setProperty("live.server", "http://127.0.0.1:18080/");
        // Scheme, host and port are replaced while the path and query are kept, and the property's
        // trailing slash does not double the slash before the path.
        assertEquals("http://127.0.0.1:18080/servlet/punch/viewer?sessionId=s1", HttpUtil.applyLiveServer(url));
        System.clearProperty("live.server");
        // With the property cleared the URL comes back unchanged.
        assertEquals(url, HttpUtil.applyLiveServer(url));
    }
}
