/*
 * Drives the live-room socket session end to end against a local node server process. The first
 * test to run logs in once through DWLive and connects the shared LiveSessionManager singleton,
 * and later tests reuse that connection unless one of them released it. Tests push events through
 * StandInServer.emit, and each listener callback appends a short tagged string to the shared got
 * list. The await and until helpers poll that list while idling the Robolectric main looper, so
 * callbacks posted to it get delivered. Outgoing traffic is checked against the server's seen and
 * requests logs. Because all state is static, any test that releases or reconnects must leave the
 * session connected with the document template.
 */
package com.bokecc.sdk.mobile.live.session;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.common.network.model.CCLoginInfo;
import com.bokecc.sdk.mobile.live.common.network.model.DigestInfo;
import com.bokecc.sdk.mobile.live.common.network.model.LiveDigestInfo;
import com.bokecc.sdk.mobile.live.listener.ConnectionListener;
import com.bokecc.sdk.mobile.live.listener.DocumentListener;
import com.bokecc.sdk.mobile.live.listener.LiveEventListener;
import com.bokecc.sdk.mobile.live.listener.RequestListener2;
import com.bokecc.sdk.mobile.live.live.login.LoginManager;
import com.bokecc.sdk.mobile.live.pojo.BanChatBroadcast;
import com.bokecc.sdk.mobile.live.pojo.BroadCastAction;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.PunchAction;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.SettingInfo;
import com.bokecc.sdk.mobile.live.pojo.TeacherInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.UserRedminAction;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room's socket session against the stand-in live server: each job, then the rules. */
@RunWith(RobolectricTestRunner.class)
public class LiveSessionManagerTest {

    static StandInServer server;
    /**
     * Synchronized because the test thread reads the list while callbacks append to it. Entries
     * are matched by exact text, so changing any listener's tag format means changing the
     * assertions too.
     */
    static final List<String> got = Collections.synchronizedList(new ArrayList<>());
    /**
     * One singleton shared by every test, so its connected state carries over from one test to the
     * next.
     */
    static final LiveSessionManager session = LiveSessionManager.getInstance();
    /**
     * Filled once after login from DWLive and reused for every connect. docTemplate is the
     * template a test restores after it swaps in another one.
     */
    static Viewer viewer;
    static RoomInfo room;
    static TemplateInfo docTemplate;

    static void add(String s) {
        got.add(s);
    }

    /**
     * Each callback turns an event into a tag plus its key fields. For example, a punch with id
     * p1, 30 left and type START_PUNCH becomes punch:p1:30:START_PUNCH.
     */
    static final LiveEventListener events = new LiveEventListener() {
        public void onStart() { add("start"); }
        public void onStatusChanged(int code) { add("status:" + code); }
        public void onDigestInfo(DigestInfo d) { add("digest:" + (d == null ? null : d.getLiveId())); }
        public void onPunchAction(PunchAction a) { add("punch:" + a.getId() + ":" + a.getRemainDuration() + ":" + a.getType()); }
        public void onMessage(String data) { add("nick:" + data); }
        public void onMuteChanged(boolean mute) { add("mute:" + mute); }
        public void onResult(boolean removed, String content) { add("announce:" + removed + ":" + content); }
        public void onResultDetail(boolean normal, String tips, boolean prepared) { add("end:" + normal + ":" + tips + ":" + prepared); }
        public void onStop() { add("toSender"); }
        public void onPunchActionStop(PunchAction a) { add("punchStop:" + a.getId() + ":" + a.getRemainDuration() + ":" + a.getType()); }
        public void onClear() { add("toReceiver"); }
    };

    /**
     * In onOnlineTeachers, every teacher is appended as id/name/role with no separator between
     * teachers, so one teacher t1, Ann, host gives teachers:t1/Ann/host.
     */
    static final DWLiveListener live = new DWLiveListener() {
        public void onUserCountMessage(int n) { add("count:" + n); }
        public void onOnlineTeachers(List<TeacherInfo> ts) {
            StringBuilder sb = new StringBuilder("teachers:");
            for (TeacherInfo t : ts) sb.append(t.getId()).append('/').append(t.getName()).append('/').append(t.getRole());
            add(sb.toString());
        }
        public void onInformation(String msg) { add("info:" + msg); }
        public void onBroadcastMsg(String msg) { add("bmsg:" + msg); }
        public void onBroadcastMsg(BroadCastMsg msg) { add("bmsgObj:" + msg.getId()); }
        public void onBroadcastMsgAction(BroadCastAction a) { add("baction:" + a.getAction() + ":" + a.getId()); }
        public void onRoomSettingInfo(SettingInfo s) { add("setting:" + s.isAllow_chat()); }
        public void onSwitchVideoDoc(boolean main) { add("videoDoc:" + main); }
        public void onBanStream(String reason) { add("ban:" + reason); }
        public void onUnbanStream() { add("unban"); }
        public void HDUserRemindWithAction(UserRedminAction a) { add("remind:" + a.getType() + ":" + a.getUserName()); }
        public void onQuestionnairePublish(QuestionnaireInfo q) { add("qpub:" + q.getJson().optString("id")); }
        public void onQuestionnaireStatis(QuestionnaireStatisInfo q) { add("qstat:" + q.getQuestionnaireId() + ":" + q.getSubmitAnswerViewerCount()); }
        public void onQuestionnaireStop(String id) { add("qstop:" + id); }
        public void onExeternalQuestionnairePublish(String title, String url) { add("qext:" + title + ":" + url); }
        public void onPublicChatMessage(String d) { add("chat:" + d); }
        public void onOnlineNumber(String d) { add("online:" + d); }
        public void onQuestion(String d) { add("question:" + d); }
        public void onPluginState(String d) { add("plugin:" + d); }
        public void onViewerCount(String d) { add("viewers:" + d); }
    };

    @Before
    public void connect() throws Exception {
        // Login runs only once per class; the server process and the viewer, room and template
        // from login stay in statics across tests.
        if (server == null) {
            server = new StandInServer();
            // Published before login starts and cleared again in stop.
            System.setProperty("live.server", server.base);
            LoginInfo info = new LoginInfo();
            info.setRoomId("room-1");
            info.setUserId("user-1");
            info.setViewerName("Vic");
            DWLive.getInstance().startLogin(info, new LoginManager.LoginListener() {
                public void onLoginSuccess(CCLoginInfo l, LiveDigestInfo d, LiveDigestInfo.MultiplevoiceDTO m) { add("login"); }
                public void onLoginFailed(int code, String msg) { add("login failed " + code + " " + msg); }
            });
            // Login reports through the listener. A failure adds a login failed tag instead, and
            // await then times out with that tag listed in its message.
            await("login");
            viewer = DWLive.getInstance().getViewer();
            room = DWLive.getInstance().getRoomInfo();
            docTemplate = DWLive.getInstance().getTemplateInfo();
        }
        // Connects only if an earlier test left the session disconnected.
        if (!session.isConnected()) {
            connect(docTemplate);
        }
    }

    static void connect(TemplateInfo template) throws Exception {
        // Cleared first so that tags left from earlier tests cannot satisfy this connect's await.
        got.clear();
        // All four listeners are set before connect, so the connect and start tags can be
        // recorded.
        session.setMessageListener(events);
        session.setStatusListener(new DocumentListener() {
            public void onDraw(String data) { add("draw:" + data); }
            public void onPageChange(PageInfo p) { add("page:" + p.getDocId() + ":" + p.getPageNum()); }
            public void onAnimationChange(String data) { add("anim:" + data); }
        });
        session.setRequestListener(new RequestListener2() {
            public void onInteractionChanged(boolean allow, int provider) { add("interaction:" + allow + ":" + provider); }
            public void onBanChatBroadcast(BanChatBroadcast b) { add("banChat:" + b.getUserId()); }
        });
        session.setConnectionListener(new ConnectionListener() {
            public void onConnect() { add("connect"); }
            public void onConnecting() {}
            public void onDisconnect() {}
            public void onReconnect() {}
            public void onReconnectFailed() {}
            public void onReconnecting() {}
        });
        // The viewer key goes into the URL as sessionid and is also passed as the last argument;
        // connectsAndIsAuthorized checks that the channel id carries it.
        session.connect(SocketUrls.buildUrl("live.sdk.example", viewer.getKey(), "live"), live, room, template,
                viewer, false, 1, viewer.getId(), viewer.getName(), viewer.getKey());
        // Being connected is not enough: the start event must also have arrived before the test
        // body runs.
        await("connect", "start");
    }

    @AfterClass
    public static void stop() {
        // The socket is released before the node process is ended.
        session.release();
        server.close();
        System.clearProperty("live.server");
    }

    /** Waits (at most 5 s, idling the main looper) until every entry has arrived. */
    static void await(String... entries) {
        until(() -> got.containsAll(Arrays.asList(entries)), "missing " + Arrays.toString(entries));
    }

    /**
     * Polls every 10 ms for up to 5000 ms, and each round idles the main looper so callbacks
     * posted to it run on this thread. On timeout it fails with the whole got list, which shows
     * which tags did arrive.
     */
    static void until(BooleanSupplier done, String what) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail(what + " in " + got);
            shadowOf(getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Raises an event, waits until a later marker event has arrived, so the first had its turn. */
    static void emitThenMark(String event, String payload, String mark) throws Exception {
        // Needed for negative checks, which cannot await a tag that should never appear. It holds
        // only if events reach the client in the order they were emitted.
        server.emit(event, payload);
        // The marker is sent as a JSON string, so onInformation receives it without quotes.
        server.emit("information", "\"" + mark + "\"");
        await("info:" + mark);
    }

    /** Waits until the stand-in server has received event with args containing text. */
    static void awaitSeen(String event, String text) {
        // Each poll fetches the whole seen log again. Matching is by substring on the JSON text of
        // the args array, so the expected text must be written as it is escaped in that text.
        until(() -> {
            try {
                JSONArray seen = server.seen();
                for (int i = 0; i < seen.length(); i++) {
                    JSONObject e = seen.getJSONObject(i);
                    if (e.getString("event").equals(event) && e.getJSONArray("args").toString().contains(text)) return true;
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, "server did not see " + event + " " + text);
    }

    @Test
    public void connectsAndIsAuthorized() throws Exception {
        await("connect", "start");
        assertTrue(session.isConnected());
        // The channel id must carry the viewer key that was passed to connect.
        assertTrue(session.getChannelId().contains("sessionid=" + viewer.getKey()));
    }

    @Test
    public void liveStartAndEndReachTheMessageListener() throws Exception {
        server.emit("hd-live-start", "{\"liveId\":\"L1\"}");
        // Expected results: with tips.stu set to 1, the tip is pool[1], which is b, and
        // seminarPrepareMode makes prepared true. The next stop has no stu and no live object, so
        // the tip is pool[0], which is first, and both flags are false.
        server.emit("hd-live-stop", "{\"msg\":{\"tips\":{\"stu\":1,\"pool\":[\"a\",\"b\"]},\"live\":{\"seminarPrepareMode\":true}}}");
        server.emit("hd-live-stop", "{\"msg\":{\"tips\":{\"pool\":[\"first\"]},\"extra\":{}}}");
        await("digest:L1", "end:true:b:true", "end:false:first:false");
    }

    @Test
    public void announcementReleaseAndRemove() throws Exception {
        server.emit("announcement", "{\"action\":\"release\",\"announcement\":\"exam at 9\"}");
        server.emit("announcement", "{\"action\":\"remove\"}");
        // A remove carries no text, so its tag ends with empty content.
        await("announce:false:exam at 9", "announce:true:");
    }

    @Test
    public void checkInStartAndStop() throws Exception {
        // Both punches keep their ids and numeric remainDuration, 30 and 0; their types follow
        // from the start or stop event.
        server.emit("start_punch", "{\"punchId\":\"p1\",\"remainDuration\":30,\"tips\":\"sign\"}");
        server.emit("stop_punch", "{\"punchId\":\"p1\",\"expireTime\":\"2026-12-16 12:00:00\",\"remainDuration\":0}");
        await("punch:p1:30:START_PUNCH", "punchStop:p1:0:STOP_PUNCH");
    }

    @Test
    public void roomSettingsInOrderWithBanReasonAndThirdParty() throws Exception {
        server.emit("room_setting", "{\"allow_chat\":true,\"allow_speak_interaction\":true,\"is_ban\":true,"
                + "\"ban_reason\":\"r1\",\"layout_video_main\":\"TRUE\"}");
        // mute:true is the last of the five callbacks, so once it arrives all of them have.
        await("mute:true");
        int at = got.indexOf("setting:true");
        // One room_setting must produce its callbacks in exactly this order: setting, layout,
        // interaction, ban reason, mute.
        assertEquals(Arrays.asList("setting:true", "videoDoc:true", "interaction:true:0", "ban:r1", "mute:true"),
                got.subList(at, at + 5));
        // This setting turns allow_speak_interaction off but adds a third-party status of true,
        // and the test expects interaction true with provider 1. A layout_video_main of no gives
        // videoDoc false, while TRUE in upper case gave true.
        server.emit("room_setting", "{\"allow_speak_interaction\":false,\"layout_video_main\":\"no\","
                + "\"allow_speak_third_party\":{\"provider\":\"agora\",\"status\":\"true\"}}");
        await("videoDoc:false", "interaction:true:1");
    }

    @Test
    public void banAndUnbanStream() throws Exception {
        server.emit("ban_stream", "{\"reason\":\"r2\"}");
        await("ban:r2", "mute:true");
        // The ban is also written into the shared room object: 1 while banned, 0 after the unban.
        assertEquals(1, room.getIsBan());
        server.emit("unban_stream", "\"\"");
        await("unban", "mute:false");
        assertEquals(0, room.getIsBan());
    }

    @Test
    public void kickOutStatusCode() throws Exception {
        server.emit("kick_out", "{\"kick_out_type\":\"3\"}");
        // Without a kick_out_type, the expected status code is 20.
        server.emit("kick_out", "{}");
        await("status:3", "status:20");
    }

    @Test
    public void onlineTeachersAndUserCount() throws Exception {
        server.emit("room_teachers", "{\"teachers\":[{\"id\":\"t1\",\"name\":\"Ann\",\"role\":\"host\"}]}");
        // The count arrives as the JSON string 12 and is reported as the int 12.
        server.emit("room_user_count", "\"12\"");
        await("teachers:t1/Ann/host", "count:12");
        session.stopPlayback(); // asks for the count; the stand-in answers with its number of sockets
        await("count:1");
    }

    @Test
    public void broadcastMessageAndAction() throws Exception {
        // Here value is JSON text held in a string, and both the text callback and the object
        // callback receive it.
        server.emit("broadcast_msg", "{\"value\":\"{\\\"id\\\":\\\"b1\\\",\\\"content\\\":\\\"hello all\\\"}\"}");
        // Here value is an object, not a string.
        server.emit("broadcast_action", "{\"action\":\"delete\",\"value\":{\"id\":\"b1\"}}");
        await("bmsg:hello all", "bmsgObj:b1", "baction:delete:b1");
    }

    @Test
    public void userInAndOutReminders() throws Exception {
        server.emit("in_remind", "{\"userId\":\"u1\",\"userName\":\"Bo\"}");
        server.emit("out_remind", "{\"userId\":\"u1\",\"userName\":\"Bo\"}");
        await("remind:HDUSER_IN_REMIND:Bo", "remind:HDUSER_OUT_REMIND:Bo");
    }

    @Test
    public void documentEventsOnlyWithADocumentTemplate() throws Exception {
        server.emit("draw", "{\"n\":1}");
        server.emit("page_change", "{\"value\":{\"docId\":\"d1\",\"pageNum\":2}}");
        server.emit("animation_change", "{\"step\":3}");
        await("draw:{\"n\":1}", "page:d1:2", "anim:{\"step\":3}");
        // Release, then connect with a template whose pdfView is 0; under that template a draw
        // event must produce no draw tag.
        session.release();
        connect(new TemplateInfo(new JSONObject("{\"pdfView\":\"0\"}")));
        emitThenMark("draw", "{\"n\":2}", "nodoc");
        assertFalse(got.contains("draw:{\"n\":2}"));
        session.release();
        // Restores the document template so later tests still receive document events.
        connect(docTemplate);
    }

    @Test
    public void receivingCountsFollowTheConfiguration() throws Exception {
        // Only events listed under report.receiving are counted. After two ticks the count for
        // tick is 2, while information, which was also received, has no entry.
        server.emit("configuration", "{\"report\":{\"receiving\":[\"tick\"]}}");
        server.emit("tick", "\"1\"");
        emitThenMark("tick", "\"2\"", "ticked");
        assertEquals(Integer.valueOf(2), session.getReceivingCounts().get("tick"));
        assertNull(session.getReceivingCounts().get("information"));
    }

    @Test
    public void questionnairePublishStatisStopAndExternal() throws Exception {
        server.emit("questionnaire_publish", "{\"questionnaireId\":\"q1\"}");
        await("qpub:q1");
        server.emit("questionnaire_publish_statis", "{\"questionnaireId\":\"q1\"}");
        server.emit("questionnaire_publish_stop", "{\"questionnaireId\":\"q1\"}");
        server.emit("external_questionnaire_publish", "{\"title\":\"Poll\",\"externalUrl\":\"https://poll.example/1\"}");
        // The count is 0 for q1 because nobody submitted it; submittingAQuestionnaireAnswers
        // expects 1 for q9 after its own submit.
        await("qstat:q1:0", "qstop:q1", "qext:Poll:https://poll.example/1");
    }

    @Test
    public void submittingAQuestionnaireAnswers() throws Exception {
        // The callback receives the outcome, and the server's reply text is expected to be
        // submitted q9.
        session.sendQuestionnaire((ok, msg) -> add("submit:" + ok + ":" + msg), viewer,
                "{\"answers\":[1]}", false, "interact-1", "q9", "1");
        await("submit:true:submitted q9");
        JSONArray requests = server.requests();
        // The last request the server logged is taken to be this submit. Its body must carry the
        // answers JSON as a string, plus the viewer id.
        JSONObject body = requests.getJSONObject(requests.length() - 1).getJSONObject("body");
        assertEquals("{\"answers\":[1]}", body.getString("answers"));
        assertEquals(viewer.getId(), body.getString("viewerId"));
        server.emit("questionnaire_publish_statis", "{\"questionnaireId\":\"q9\"}");
        await("qstat:q9:1");
    }

    @Test
    public void eachModuleListensAndSends() throws Exception {
        server.emit("public_chat", "{\"msg\":\"hi\"}");
        server.emit("online_number", "\"7\"");
        server.emit("question", "{\"id\":\"qa1\"}");
        server.emit("plugin_state", "{\"on\":1}");
        server.emit("viewer_count", "\"3\"");
        await("chat:{\"msg\":\"hi\"}", "online:7", "question:{\"id\":\"qa1\"}", "plugin:{\"on\":1}", "viewers:3");
        // These calls send to the server rather than receive. Each one is checked in the server's
        // seen log by event name and a text fragment.
        session.onChatMessage("chat_message", "{\"msg\":\"hello\"}");
        session.onOnlineCount(5);
        session.addViewer(viewer, live, "k1");
        session.updateTemplateState(live, docTemplate, "vote");
        session.updateViewerGroup(live, docTemplate, viewer, "vote", Arrays.asList("g1"));
        awaitSeen("chat_message", "hello");
        // The quotes are escaped because the count object is expected as JSON text inside a string
        // argument.
        awaitSeen("online_count", "\\\"count\\\":5");
        awaitSeen("add_viewer", "\\\"userKey\\\":\\\"k1\\\"");
        awaitSeen("update_template_state", "vote");
        awaitSeen("update_viewer_group", "g1");
    }

    @Test
    public void reconnectAndReleaseThenConnectKeepTheRoomEvents() throws Exception {
        got.clear();
        // Reconnects on the current channel id; got was cleared first, so the await needs fresh
        // connect and start tags.
        session.reconnect(session.getChannelId());
        await("connect", "start");
        emitThenMark("announcement", "{\"action\":\"release\",\"announcement\":\"again\"}", "reconnected");
        // Counting to exactly one guards against the same event being delivered twice after the
        // reconnect.
        assertEquals(1, Collections.frequency(got, "announce:false:again"));
        assertEquals(1, Collections.frequency(got, "info:reconnected"));
        session.release();
        connect(docTemplate); // at once: the released socket no longer counts as connected
        emitThenMark("announcement", "{\"action\":\"release\",\"announcement\":\"joined\"}", "joined");
        assertEquals(1, Collections.frequency(got, "announce:false:joined"));
    }

    @Test
    public void socketUrlsBuildTheirThreeForms() throws Exception {
        String live = SocketUrls.buildUrl("h.example", "s1", "live");
        // The live URL is https with path live, and its query carries sessionid, platform 2 and
        // terminal 1.
        assertTrue(live, live.startsWith("https://h.example/live?"));
        assertTrue(live.contains("sessionid=s1") && live.contains("platform=2") && live.contains("terminal=1"));
        assertTrue(SocketUrls.getReplayUrl("h.example", "s1", "r1").startsWith("https://h.example/replay?roomid=r1&"));
        JSONObject servers = new JSONObject("{\"replay\":\"r.example\"}");
        // The host comes from the servers object under the given key, and a false flag gives http.
        // The second call, with the flag true and the key other, which the object lacks, must
        // return null.
        assertTrue(SocketUrls.buildReplayUrl(servers, "s1", false, "replay", "r1").startsWith("http://r.example/replay?roomid=r1&"));
        assertNull(SocketUrls.buildReplayUrl(servers, "s1", true, "other", "r1"));
    }

    @Test
    public void connectWithAnEmptyUrlFails() {
        try {
            // A new instance rather than the singleton, so the failed connect leaves the shared
            // session connected, as checked below.
            new LiveSessionManager().connect("");
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof DWLiveException);
        }
        assertTrue(session.isConnected());
    }

    @Test
    public void malformedPayloadsAreDropped() throws Exception {
        // Starts from 0; the final check expects 1, so the ban flag is set even though no listener
        // callback fires.
        room.setIsBan(0);
        int before = got.size();
        // Each payload lacks a field or has one of the wrong type: a plain string announcement, a
        // text remainDuration, no allow_chat, a teacher with only an id, a reminder without
        // userId, and a ban without a reason.
        server.emit("announcement", "\"not json\"");
        server.emit("start_punch", "{\"punchId\":\"p2\",\"remainDuration\":\"soon\"}");
        server.emit("room_setting", "{\"allow_speak_interaction\":true,\"is_ban\":true}");
        server.emit("room_teachers", "{\"teachers\":[{\"id\":\"t2\"}]}");
        server.emit("in_remind", "{\"userName\":\"nobody\"}");
        emitThenMark("ban_stream", "{}", "dropped");
        // Nothing but the marker may have been appended after the size recorded before the emits.
        assertEquals(Collections.singletonList("info:dropped"), got.subList(before, got.size()));
        assertEquals(1, room.getIsBan());
    }
}
