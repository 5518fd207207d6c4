/*
 * Connects chat-related room socket events to DWLiveListener callbacks and sends chat-side
 * messages. Each register method subscribes one event name to one listener method through the
 * shared listen helper, which does nothing for a null listener or socket. Each report method
 * builds a small JSON object and emits it under its own event name. sendChatMessage instead emits
 * text the caller has already built, under an event name the caller chooses.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.session.LiveSessionManager;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室模块
 */
public class ChatModule extends SocketModule {

    public void registerPublicChatListener(DWLiveListener listener, LiveSessionManager socket) {
        // The payload reaches onPublicChatMessage as text on the main looper, or as an empty
        // string when the event carries no argument or a null one.
        listen(listener, socket, "public_chat", DWLiveListener::onPublicChatMessage);
    }

    public void registerBanChatListener(DWLiveListener listener, LiveSessionManager socket) {
        listen(listener, socket, "ban_chat", DWLiveListener::onBanChat);
    }

    public void registerBanPrivateChatListener(DWLiveListener listener, LiveSessionManager socket) {
        listen(listener, socket, "ban_private_chat", DWLiveListener::onBanPrivateChat);
    }

    public void registerUnbanPrivateChatListener(DWLiveListener listener, LiveSessionManager socket) {
        listen(listener, socket, "unban_private_chat", DWLiveListener::onUnbanPrivateChat);
    }

    public void registerChatNoticeListener(DWLiveListener listener, LiveSessionManager socket) {
        listen(listener, socket, "chat_notice", DWLiveListener::onChatNotice);
    }

    public void registerChatQueryListener(DWLiveListener listener, LiveSessionManager socket) {
        listen(listener, socket, "chat_query", DWLiveListener::onChatQuery);
    }

    public void registerViewerJoinListener(DWLiveListener listener, LiveSessionManager socket, Viewer viewer) {
        // Takes a Viewer, but the subscription is made the same way as for the other events.
        listen(listener, socket, "viewer_join", DWLiveListener::onViewerJoin);
    }

    public void registerPrivateChatListener(DWLiveListener listener, LiveSessionManager socket) {
        // Listens to private_chat; TemplateModule uses the separate event template_private_chat,
        // so the two registrations do not overlap.
        listen(listener, socket, "private_chat", DWLiveListener::onPrivateChat);
    }

    public void registerBanLectureListener(DWLiveListener listener, LiveSessionManager socket) {
        listen(listener, socket, "ban_lecture", DWLiveListener::onBanLecture);
    }

    public void registerBannedAdminQueryListener(DWLiveListener listener, LiveSessionManager socket) {
        listen(listener, socket, "banned_admin_query", DWLiveListener::onBannedAdminQuery);
    }

    public void registerPrivateChatBanQueryListener(DWLiveListener listener, LiveSessionManager socket) {
        listen(listener, socket, "private_chat_ban_query", DWLiveListener::onPrivateChatBanQuery);
    }

    /**
     * Sends {"count": count} as online_count; for example 42 gives {"count":42}. A null socket
     * makes emit send nothing.
     */
    public void reportOnlineCount(LiveSessionManager socket, int count) {
        try {
            emit(socket, "online_count", new JSONObject().put("count", count));
        } catch (JSONException e) {
            // The exception is only logged, so on failure the event is simply not sent.
            e.printStackTrace();
        }
    }

    /**
     * Sends the integers as a JSON array: [1, 2] gives {"list":[1,2]}.
     */
    public void reportUserList(LiveSessionManager socket, ArrayList<Integer> list) {
        try {
            emit(socket, "user_list", new JSONObject().put("list", new JSONArray(list)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送聊天：event 为事件名，chat 为消息的 JSON 文本
     */
    public void sendChatMessage(LiveSessionManager socket, String event, String chat) {
        // Unlike the report methods, this sends the string as given without JSON wrapping, and a
        // null socket drops it silently.
        if (socket != null) {
            socket.emit(event, chat);
        }
    }
}
