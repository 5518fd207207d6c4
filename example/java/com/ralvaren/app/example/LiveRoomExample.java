/*
 * Runs a whole viewer session against a local StandInServer. The login fills DWLive's viewer, room
 * and template; these feed LiveSessionManager.connect, and the events the server emits come back
 * through three listeners that all print. Each printed line also goes into one shared list, and
 * waitFor idles the main looper until a condition on that list holds, which is what orders the
 * steps. The calls need this order: property, login, connect, emits, chat, then release and
 * logout.
 */
package com.ralvaren.app.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.common.network.model.CCLoginInfo;
import com.bokecc.sdk.mobile.live.common.network.model.DigestInfo;
import com.bokecc.sdk.mobile.live.common.network.model.LiveDigestInfo;
import com.bokecc.sdk.mobile.live.listener.ConnectionListener;
import com.bokecc.sdk.mobile.live.listener.LiveEventListener;
import com.bokecc.sdk.mobile.live.live.login.LoginManager;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PunchAction;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.session.LiveSessionManager;
import com.bokecc.sdk.mobile.live.session.SocketUrls;
import com.bokecc.sdk.mobile.live.session.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's one short example: starts the stand-in live server, points live.server at it, logs in
 * through DWLive, connects the room's socket session with what the login gave, asks the server to
 * raise a few room events, prints each callback, sends a chat message and ends.
 * Run: mvn -q test -Dtest=LiveRoomExample
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomExample {

    /**
     * Each waitFor condition counts or searches this list. It is a synchronized list, so adds from
     * callback threads and reads from the waiting loop don't interleave inside the list.
     */
    private final List<String> printed = Collections.synchronizedList(new ArrayList<>());

    private void print(String line) {
        System.out.println(line);
        printed.add(line);
    }

    @Test
    public void run() throws Exception {
        // try-with-resources closes the server even when a wait fails with an AssertionError.
        try (StandInServer server = new StandInServer()) {
            System.setProperty("live.server", server.base);
            print("stand-in live server at " + server.base);

            LoginInfo info = new LoginInfo();
            info.setRoomId("room-7");
            info.setUserId("account-1");
            info.setViewerName("Ada");
            DWLive.getInstance().startLogin(info, new LoginManager.LoginListener() {
                @Override
                public void onLoginSuccess(CCLoginInfo login, LiveDigestInfo digest, LiveDigestInfo.MultiplevoiceDTO mv) {
                    print("login: viewer " + login.getViewer().getName() + ", session " + login.getViewer().getKey()
                            + ", marquee " + login.getViewer().getMarquee().getContent() + ", mic auth " + mv.getAuth());
                }

                @Override
                public void onLoginFailed(int errorCode, String errorMsg) {
                    print("login failed: " + errorCode + " " + errorMsg);
                }
            });
            // The only line printed so far is the server address, so a size above 1 means one of
            // the two login callbacks has printed.
            waitFor(() -> printed.size() > 1);
            Viewer viewer = DWLive.getInstance().getViewer();
            // DWLive stores a viewer only in its onLoginSuccess path, so null here means the login
            // did not succeed.
            if (viewer == null) {
                throw new AssertionError("no login");
            }

            LiveSessionManager session = LiveSessionManager.getInstance();
            session.setConnectionListener(connection);
            session.setMessageListener(events);
            String url = SocketUrls.buildUrl("live.sdk.example", viewer.getKey(), "live");
            print("connecting " + url);
            // The room listener goes in alongside the room, template and viewer that the login
            // stored, and the viewer's id, name and key are passed separately. Because all of
            // these come from the login, connect must follow it.
            session.connect(url, room, DWLive.getInstance().getRoomInfo(), DWLive.getInstance().getTemplateInfo(),
                    viewer, false, 1, viewer.getId(), viewer.getName(), viewer.getKey());
            // The events listener's onStart prints "authorized"; events are only asked for after
            // that.
            waitFor(() -> printed.contains("authorized"));

            // Six emits follow, and the wait below needs at least six new lines past this count.
            // It checks how many arrived, not which callbacks printed them.
            int before = printed.size();
            server.emit("announcement", "{\"action\":\"release\",\"announcement\":\"Class starts at nine\"}");
            server.emit("room_user_count", "\"42\"");
            // The value field holds JSON as a string inside JSON, so its quotes are escaped once
            // for the payload and once for Java.
            server.emit("broadcast_msg", "{\"value\":\"{\\\"id\\\":\\\"b1\\\",\\\"content\\\":\\\"Welcome!\\\"}\"}");
            server.emit("start_punch", "{\"punchId\":\"p1\",\"remainDuration\":60,\"tips\":\"Check in\"}");
            server.emit("questionnaire_publish", "{\"questionnaireId\":\"q1\"}");
            server.emit("public_chat", "{\"userName\":\"Bob\",\"msg\":\"hi all\"}");
            waitFor(() -> printed.size() >= before + 6);

            session.onChatMessage("chat_message", "{\"msg\":\"Hello from " + viewer.getName() + "\"}");
            waitFor(() -> {
                try {
                    // BooleanSupplier cannot throw checked exceptions, so any failure of seen() is
                    // rethrown as an AssertionError and ends the test.
                    return server.seen().toString().contains("chat_message");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            print("server received: " + server.seen());

            // The session is released before logout, and the property is cleared only after both.
            session.release();
            DWLive.getInstance().logout();
            System.clearProperty("live.server");
            print("done");
        }
    }

    private final ConnectionListener connection = new ConnectionListener() {
        public void onConnect() { print("connected"); }
        public void onConnecting() { print("connecting"); }
        public void onDisconnect() { print("disconnected"); }
        public void onReconnect() { print("reconnected"); }
        public void onReconnectFailed() { print("reconnect failed"); }
        public void onReconnecting() { print("reconnecting"); }
    };

    private final LiveEventListener events = new LiveEventListener() {
        public void onStart() { print("authorized"); }
        public void onStatusChanged(int statusCode) { print("status " + statusCode); }
        public void onDigestInfo(DigestInfo digestInfo) { print("live started"); }
        public void onPunchAction(PunchAction a) { print("check-in " + a.getId() + ": " + a.getTips() + " (" + a.getRemainDuration() + " s)"); }
        public void onMessage(String nickName) { print("nickname " + nickName); }
        public void onMuteChanged(boolean isMute) { print("muted " + isMute); }
        public void onResult(boolean removed, String content) { print("announcement " + (removed ? "removed" : content)); }
        public void onResultDetail(boolean normal, String tips, boolean prepared) { print("live ended: " + tips); }
        public void onStop() { print("rebroadcast: sender"); }
        public void onPunchActionStop(PunchAction a) { print("check-in " + a.getId() + " stopped"); }
        public void onClear() { print("rebroadcast: receiver"); }
    };

    /**
     * Only the four room callbacks that the emitted events need are overridden; the rest keep
     * DWLiveListener's empty bodies.
     */
    private final DWLiveListener room = new DWLiveListener() {
        @Override
        public void onUserCountMessage(int count) { print("users in the room: " + count); }

        @Override
        public void onBroadcastMsg(BroadCastMsg msg) { print("broadcast: " + msg.getContent()); }

        @Override
        public void onQuestionnairePublish(QuestionnaireInfo info) { print("questionnaire: " + info.getJson()); }

        @Override
        public void onPublicChatMessage(String data) { print("chat: " + data); }
    };

    /** Idles the main looper (where the room callbacks run) until done, at most 10 s. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is fixed once, 10000 ms after the first call, and is checked before each
        // idle.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; so far: " + printed);
            }
            // Callbacks posted to the main looper run only when it is idled here; without this the
            // conditions that depend on them would never turn true.
            shadowOf(getMainLooper()).idle();
            // A short pause between checks lets work on other threads, such as the server's, move
            // forward.
            Thread.sleep(10);
        }
    }
}
