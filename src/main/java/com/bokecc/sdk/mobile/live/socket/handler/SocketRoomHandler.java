/*
 * Registers handlers on a LiveSessionManager for named room events such as broadcasts, user
 * counts, teacher lists, bans, kick-outs, room settings and whiteboard changes. Each handler reads
 * the first event argument, usually parses it as JSON, builds a pojo and passes the result to a
 * listener. DWLiveListener, LiveEventListener and most RequestListener2 callbacks are posted
 * through one shared main-thread Handler, while DocumentListener and ban-chat callbacks run
 * directly on the thread that delivers the event. The two request methods emit an empty event
 * whose reply is handled by the handler registered for the same event name.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.session.LiveSessionManager;
import com.bokecc.sdk.mobile.live.socket.base.SocketEventCallback;
import com.bokecc.sdk.mobile.live.listener.DocumentListener;
import com.bokecc.sdk.mobile.live.listener.LiveEventListener;
import com.bokecc.sdk.mobile.live.listener.RequestListener2;
import com.bokecc.sdk.mobile.live.pojo.BanChatBroadcast;
import com.bokecc.sdk.mobile.live.pojo.BroadCastAction;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.SettingInfo;
import com.bokecc.sdk.mobile.live.pojo.TeacherInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.UserRedminAction;
import com.bokecc.socket.emitter.Emitter;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听房间信息
 *
 */
public final class SocketRoomHandler {

    /**
     * Log tag shared by every handler's error output, through both ELog and android.util.Log.
     */
    private static final String TAG = "SocketRoomHandler";

    /**
     * Bound to the main Looper when the object is constructed, so Runnables posted from socket
     * threads run on the Android UI thread; every register method that posts shares this single
     * Handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Used as the loop start, the default user count and the "not banned" value written to
     * RoomInfo.
     */
    private static final int VALUE_ZERO = 0;

    /**
     * Written to RoomInfo.setIsBan when a ban_stream event arrives.
     */
    private static final int VALUE_ONE = 1;

    /**
     * 监听广播消息回调
     *
     * @param listener
     */

    public void registerBroadcastMsgListener(final DWLiveListener listener, final LiveSessionManager socket) {
        // Only the socket is required here; a null listener still lets the payload be parsed, and
        // dispatch is skipped at the listener check further down.
        if (socket == null)
            return;
        socket.on("broadcast_msg", new SocketEventCallback() {
            @Override
            public void call(Object... args) {
                // Reads args[0], so the event must carry at least one argument; a null or empty
                // payload returns before any parsing.
                if (args[0] == null || args[0].toString().isEmpty()) {
                    return;
                }
                JSONObject obj = null;
                // Starts as null so it is definitely assigned after the try block, even when
                // parsing throws partway through.
                String ret = null; // 设置ret保证语法兼容
                BroadCastMsg boradcastMessage = null; // 设置boradcastMessage保证语法兼容

                try {
                    // The payload is nested: the outer object's "value" field is itself a JSON
                    // string and is parsed a second time. For example,
                    // {"value":"{\"content\":\"hi\"}"} yields obj={"content":"hi"} and ret="hi".
                    JSONObject broadcast = new JSONObject(args[0].toString());
                    obj = new JSONObject(broadcast.getString("value"));
                    ret = obj.getString("content");
                    boradcastMessage = new BroadCastMsg(obj);
                } catch (JSONException e) {
                    ELog.e(TAG, "onBroadcastMsgListener:" + e.toString());
                }
                // obj is null only if the outer parse or the "value" lookup failed. If "value"
                // parses but has no "content", obj is set while ret and boradcastMessage stay
                // null, so both callbacks still fire with null arguments.
                if (listener != null && obj != null) {
                    // ret and boradcastMessage are assigned more than once, so they are copied
                    // into final locals before the Runnable captures them.
                    final String msg = ret;
                    final BroadCastMsg boradcastMessageCopy = boradcastMessage;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Both overloads are called in this order on the main thread: first
                            // the plain content string, then the full BroadCastMsg.
                            listener.onBroadcastMsg(msg);
                            listener.onBroadcastMsg(boradcastMessageCopy);
                        }
                    });
                }
            }
        });
    }

    /**
     * 监听房间信息
     *
     * @param listener
     */
    public void registerInformationListener(final DWLiveListener listener, final LiveSessionManager socket) {
        if (listener == null || socket == null)
            return;
        socket.on("information", new SocketEventCallback() {
            @Override
            public void call(final Object... args) {
                // Nothing is parsed; the raw payload's toString() is handed to the listener on the
                // main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInformation(args[0].toString());
                    }
                });
            }
        });
    }

    /**
     * 监听房间通知
     *
     * @param listener
     */
    public void registerNotificationListener(final DWLiveListener listener, final LiveSessionManager socket) {
        if (listener == null || socket == null)
            return;
        socket.on("notification", new SocketEventCallback() {
            @Override
            public void call(final Object... args) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Expects the payload to be a String; any other type fails this cast when
                        // the Runnable runs on the main thread, not in the socket callback.
                        listener.onNotification((String) args[0]);
                    }
                });
            }
        });
    }

    /**
     * 监听房间用户数量
     *
     * @param listener
     */
    public void registerUserCountListener(final DWLiveListener listener, LiveSessionManager socket) {
        if (listener == null || socket == null)
            return;
        socket.on("room_user_count", new SocketEventCallback() {
            @Override
            public void call(Object... args) {
                // Falls back to 0 when the payload is not an integer. A payload of "25" reports
                // 25, while "abc" is logged and reports 0.
                int count = VALUE_ZERO;
                try {
                    count = Integer.parseInt(args[0].toString());
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                final int userCount = count;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUserCountMessage(userCount);
                    }
                });
            }
        });
    }

    /**
     * 监听线路信息
     *
     * @param listener
     */
    public void registerSwitchSourceListener(final DWLiveListener listener, LiveSessionManager socket) {
        if (listener == null || socket == null)
            return;
        socket.on("switch_source", new SocketEventCallback() {
            @Override
            public void call(final Object... args) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Like the notification handler, this relies on args[0] being a String at
                        // the time the Runnable executes.
                        listener.onSwitchSource((String) args[0]);
                    }
                });
            }
        });
    }

    /**
     * 监听用户进入提醒
     *
     * @param listener
     */
    public void registerInRemindListener(final DWLiveListener listener, LiveSessionManager socket) {
        // The JSON is parsed before the listener is checked, so a null listener still costs a
        // parse but leads to no dispatch.
        socket.on("in_remind", new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                String ret = args[0].toString();
                UserRedminAction userRedminAction = null;
                try {
                    JSONObject obj = new JSONObject(ret);
                    // A null result from getUserRemindAction ends the event without any callback.
                    userRedminAction = UserRedminAction.getUserRemindAction(obj);
                    if (listener == null || userRedminAction == null)
                        return;
                    // Tagging the action as an entry lets the single HDUserRemindWithAction
                    // callback distinguish it from the out_remind handler's HDUSER_OUT_REMIND.
                    userRedminAction.setType(UserRedminAction.ActionType.HDUSER_IN_REMIND);
                    final UserRedminAction remindAction = userRedminAction;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.HDUserRemindWithAction(remindAction);
                        }
                    });
                } catch (Exception e) {
                    // Any failure, from JSON parsing through to building the action, is logged and
                    // swallowed, so no callback is made.
                    ELog.e(TAG, String.format("onUserInRemindListener:%s", e.toString()));
                }
            }
        });
    }

    /**
     * 监听用户离开提醒
     *
     * @param listener
     */
    public void registerOutRemindListener(final DWLiveListener listener, LiveSessionManager socket) {
        socket.on("out_remind", new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                String ret = args[0].toString();
                UserRedminAction userRedminAction = null;
                try {
                    JSONObject obj = new JSONObject(ret);
                    userRedminAction = UserRedminAction.getUserRemindAction(obj);
                    if (listener == null || userRedminAction == null)
                        return;
                    // Marks the action as a departure; it is delivered through the same
                    // HDUserRemindWithAction callback as entries.
                    userRedminAction.setType(UserRedminAction.ActionType.HDUSER_OUT_REMIND);
                    final UserRedminAction remindAction = userRedminAction;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.HDUserRemindWithAction(remindAction);
                        }
                    });
                } catch (Exception e) {
                    ELog.e(TAG, String.format("onKickOutListener:%s", e.toString()));
                }
            }
        });
    }

    /**
     * 监听房间在线老师
     *
     * @param listener
     */
    public void registerRoomTeachersListener(final DWLiveListener listener, LiveSessionManager socket) {
        if (listener == null || socket == null)
            return;
        socket.on("room_teachers", new SocketEventCallback() {
            @Override
            public void call(Object... args) {
                try {
                    // The list is filled completely before it is posted. The Runnable captures
                    // this final reference, so the listener receives the finished list.
                    final List<TeacherInfo> teachers = new LinkedList<TeacherInfo>();
                    String ret = args[0].toString();
                    JSONObject obj = new JSONObject(ret);
                    // A payload without a "teachers" key still posts an empty list to the
                    // listener.
                    if (obj.has("teachers")) {
                        JSONArray array = obj.getJSONArray("teachers");
                        for (int i = VALUE_ZERO; i < array.length(); i++) {
                            TeacherInfo teacher = new TeacherInfo();
                            JSONObject jsonObject = array.getJSONObject(i);
                            // "id" and "name" are required, and getString throws if either is
                            // missing, which drops the whole event. "role" uses optString and
                            // becomes an empty string when absent.
                            teacher.setId(jsonObject.getString("id"));
                            teacher.setName(jsonObject.getString("name"));
                            teacher.setRole(jsonObject.optString("role"));
                            teachers.add(teacher);
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onOnlineTeachers(teachers);
                        }
                    });
                } catch (Exception e) {
                    // Any exception here, including a malformed teacher entry, leaves the listener
                    // uncalled for this event.
                    Log.e(TAG, "registerRoomTeacherCountListener:" + e.getMessage());
                }
            }
        });
    }

    /**
     * 监听广播Action
     *
     * @param listener
     */
    public void registerBroadcastActionListener(final DWLiveListener listener, LiveSessionManager socket) {
        // Only the socket is checked; a null listener still parses the payload but skips the post.
        if (socket == null)
            return;
        socket.on("broadcast_action", new SocketEventCallback() {

            @Override
            public void call(Object... args) {
                if (args[0] == null || args[0].toString().isEmpty()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(args[0].toString());
                    // Unlike broadcast_msg, the whole payload object is handed to BroadCastAction
                    // with no "value" unwrapping.
                    final BroadCastAction action = new BroadCastAction(obj);
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onBroadcastMsgAction(action);
                            }
                        });
                    }
                } catch (JSONException e) {
                    ELog.e(TAG, "registBroadcastMsgActionListener:" + e.toString());
                }
            }
        });
    }

    /**
     * 监听房间流媒体允许播放
     *
     * @param listener
     */
    public void registerUnbanStreamListener(final LiveEventListener liveListener, final DWLiveListener listener, LiveSessionManager socket) {
        if (listener == null || socket == null)
            return;
        socket.on("unban_stream", new SocketEventCallback() {
            @Override
            public void call(Object... args) {
                // The RoomInfo held by the DWLive singleton is updated on the socket thread before
                // the post, so the ban is already cleared when the callbacks run.
                RoomInfo roomInfo = DWLive.getInstance().getRoomInfo();
                if (roomInfo != null) {
                    roomInfo.setIsBan(VALUE_ZERO);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onUnbanStream fires first, then onMuteChanged(false) fires only when a
                        // LiveEventListener was supplied.
                        listener.onUnbanStream();
                        if (liveListener != null) {
                            liveListener.onMuteChanged(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * 监听白板涂鸦操作
     *
     * @param listener
     */
    public void registerDrawListener(LiveSessionManager socket, TemplateInfo templateInfo, final DocumentListener listener) {
        if (socket == null || templateInfo == null || listener == null)
            return;
        // Whiteboard handlers are installed only when the template has a document. Otherwise the
        // method returns without registering "draw".
        if (!templateInfo.hasDoc()) {
            return;
        }
        socket.on("draw", new SocketEventCallback() {
            @Override
            public void call(Object... objects) {
                // String.valueOf turns a null argument into the text "null" instead of throwing.
                // onDraw is called directly on the delivering thread, not through mainHandler.
                String data = String.valueOf(objects[VALUE_ZERO]);
                listener.onDraw(data);
            }
        });
    }

    /**
     * 监听白板动画
     *
     * @param listener
     */
    public void registerAnimationChangeListener(LiveSessionManager socket, TemplateInfo templateInfo,
                                                final DocumentListener listener) {
        if (socket == null || templateInfo == null || listener == null)
            return;
        if (!templateInfo.hasDoc()) {
            return;
        }
        socket.on("animation_change", new SocketEventCallback() {
            @Override
            public void call(Object... objects) {
                // A null payload is dropped here rather than being passed on as text, unlike the
                // draw handler.
                if (objects[0] == null) {
                    return;
                }
                String data = objects[0].toString();
                listener.onAnimationChange(data);
            }
        });
    }

    /**
     * 监听白板翻页
     *
     * @param listener
     */
    public void registerPageChangeListener(LiveSessionManager socket, TemplateInfo templateInfo,
                                           final DocumentListener listener, final boolean isInitPage) {
        if (socket == null || templateInfo == null || listener == null)
            return;
        if (!templateInfo.hasDoc()) {
            return;
        }
        socket.on("page_change", new SocketEventCallback() {
            @Override
            public void call(Object... objects) {
                // Stays null if building the PageInfo throws, and that case skips the callback
                // below.
                PageInfo dwPageInfo = null;
                try {
                    String ret = objects[0].toString();
                    // isInitPage is fixed at registration time and is passed into every PageInfo
                    // this handler builds. The raw JSON is also kept on the object through
                    // setJsonString.
                    dwPageInfo = new PageInfo(ret, isInitPage);
                    dwPageInfo.setJsonString(ret);
                } catch (Exception e) {
                    ELog.e(TAG, "registPageChangeListener" + e.getMessage());
                }
                if (dwPageInfo != null && listener != null) {
                    listener.onPageChange(dwPageInfo);
                }
            }
        });
    }

    /**
     * 监听房间踢出
     */
    public void registerKickOutListener(final LiveEventListener liveListener, final DWLiveListener listener, LiveSessionManager socket) {
        // All three arguments are required, because the result goes to
        // LiveEventListener.onStatusChanged.
        if (liveListener == null || listener == null || socket == null)
            return;
        socket.on("kick_out", new SocketEventCallback() {

            @Override
            public void call(Object... args) {
                try {
                    JSONObject obj = new JSONObject(args[0].toString());
                    // optString returns an empty string when the key is missing. That empty string
                    // then fails to parse and falls back to the code below.
                    final String kickOutType = obj.optString("kick_out_type");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Defaults to 20 whenever kick_out_type is missing or not an integer.
                            // For example, {"kick_out_type":"10"} reports 10, while {} reports 20.
                            // The parsing happens on the main thread.
                            int code = 20;
                            try {
                                code = Integer.parseInt(kickOutType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            liveListener.onStatusChanged(code);
                        }
                    });
                } catch (Exception e) {
                    ELog.e(TAG, String.format("onKickOutListener:%s", e.toString()));
                }
            }
        });
    }

    /**
     * 监听房间详细信息
     */
    public void registerRoomSettingListener(final LiveEventListener liveListener, final RequestListener2 requestListener, final DWLiveListener listener, LiveSessionManager socket) {
        if (listener == null || socket == null)
            return;
        socket.on("room_setting", new SocketEventCallback() {
            @Override
            public void call(Object... args) {
                if (args[0] == null) {
                    return;
                }
                // Declared final and assigned inside the try block; every path that fails to
                // assign it returns, so the Runnable can safely capture it.
                final SettingInfo roomSetting;
                boolean isBan = false;
                boolean allowSpeakInteraction = false;
                boolean switchVideoDoc = false;
                int providerType = 0;
                String reason = "";
                try {
                    JSONObject obj = new JSONObject(args[0].toString());
                    roomSetting = new SettingInfo();
                    // Each setting key is optional, but a key that is present with the wrong type
                    // makes the getter throw JSONException, which drops the whole event.
                    if (obj.has("source_type")) {
                        roomSetting.setSource_type(obj.getString("source_type"));
                    }
                    if (obj.has("allow_chat")) {
                        roomSetting.setAllow_chat(obj.getBoolean("allow_chat"));
                    }
                    if (obj.has("allow_question")) {
                        roomSetting.setAllow_question(obj.getBoolean("allow_question"));
                    }
                    if (obj.has("room_base_user_count")) {
                        roomSetting.setRoom_base_user_count(obj.getString("room_base_user_count"));
                    }
                    // "ban_reason" is read only when is_ban is true, and it is required in that
                    // case.
                    if (obj.has("is_ban")) {
                        isBan = obj.getBoolean("is_ban");
                        if (isBan) {
                            reason = obj.getString("ban_reason");
                        }
                    }
                    if (obj.has("allow_speak_interaction")) {
                        // An explicit layout_video_main takes precedence and is compared
                        // case-insensitively with "true". Without it, template types "4" and "5"
                        // give false and any other type gives true, so type "2" gives true. With
                        // no template, the value stays false.
                        if (obj.has("layout_video_main")) {
                            switchVideoDoc = "true".equalsIgnoreCase(obj.getString("layout_video_main"));
                        } else {
                            if (DWLive.getInstance().getTemplateInfo() != null) {
                                switch (DWLive.getInstance().getTemplateInfo().getType()) {
                                    case "4":
                                    case "5":
                                        switchVideoDoc = false;
                                        break;
                                    default:
                                        switchVideoDoc = true;
                                        break;
                                }
                            }
                        }
                        allowSpeakInteraction = obj.getBoolean("allow_speak_interaction");
                        // The third-party block is consulted only when allow_speak_interaction is
                        // false. For example, {"provider":"agora","status":"true"} gives
                        // allowSpeakInteraction=true with providerType=1, and any other provider
                        // gives 0.
                        if (!allowSpeakInteraction && obj.has("allow_speak_third_party")) {
                            JSONObject third = obj.getJSONObject("allow_speak_third_party");
                            providerType = third.getString("provider").equals("agora") ? 1 : 0;
                            allowSpeakInteraction = third.getString("status").equals("true");
                        }
                    } else {
                        // 缺少互动设置时不回调
                        return;
                    }
                } catch (JSONException e) {
                    Log.e(TAG, String.format("onRoomSetting:%s", e.toString()));
                    return;
                }
                // These local values are reassigned inside the try block, so they are copied into
                // final variables for the Runnable.
                final boolean isBanFinal = isBan;
                final int providerTypeFinal = providerType;
                final String reasonFinal = reason;
                final boolean allowSpeakInteractionFinal = allowSpeakInteraction;
                final boolean switchVideoDocFinal = switchVideoDoc;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Callbacks fire in a fixed order: room settings, video/doc switch,
                        // interaction change, then the ban callbacks. An is_ban of false raises no
                        // unban callback here.
                        listener.onRoomSettingInfo(roomSetting);
                        listener.onSwitchVideoDoc(switchVideoDocFinal);
                        requestListener.onInteractionChanged(allowSpeakInteractionFinal, providerTypeFinal);
                        if (isBanFinal) {
                            listener.onBanStream(reasonFinal);
                            // liveListener is optional for this event; a null value only skips the
                            // mute notification.
                            if (liveListener != null) {
                                liveListener.onMuteChanged(true);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 请求用户数量以触发onUserCountMessage回调
     */
    public void requestUserCount(LiveSessionManager socket) {
        // Needs a non-null socket. The server's reply arrives under the same event name and
        // reaches onUserCountMessage through the handler installed by registerUserCountListener.
        socket.emit("room_user_count", new Object[0]);
    }

    /**
     * 监听直播被禁播放
     *
     * @param listener
     */
    public void registerBanStreamListener(final LiveEventListener liveListener, final DWLiveListener listener, LiveSessionManager socket) {
        if (listener == null || socket == null)
            return;
        socket.on("ban_stream", new SocketEventCallback() {
            @Override
            public void call(Object... args) {
                try {
                    // The ban is recorded on RoomInfo before the payload is parsed. If "reason" is
                    // missing, RoomInfo stays marked as banned even though no callback fires.
                    RoomInfo roomInfo = DWLive.getInstance().getRoomInfo();
                    if (roomInfo != null) {
                        roomInfo.setIsBan(VALUE_ONE);
                    }
                    JSONObject json = new JSONObject(args[0].toString());
                    // "reason" is required. Without it, getString throws and the event is only
                    // logged.
                    final String reason = json.getString("reason");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBanStream(reason);
                            if (liveListener != null) {
                                liveListener.onMuteChanged(true);
                            }
                        }
                    });
                } catch (JSONException e) {
                    ELog.e(TAG, String.format("onBanStreamListener:%s", e.toString()));
                }
            }
        });
    }

    /**
     * 监听聊天禁言
     *
     * @param listener
     */
    public void registerBanChatBroadcastListener(final RequestListener2 requestListener, final DWLiveListener listener, LiveSessionManager socket) {
        // The payload fields are copied only when present, so absent keys leave the matching
        // BanChatBroadcast fields unset.
        socket.on("ban_chat_broadcast", new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                BanChatBroadcast broadcast = null;
                try {
                    // If the payload is not valid JSON, broadcast stays null and the event is
                    // dropped after logging.
                    JSONObject json = new JSONObject(args[0].toString());
                    broadcast = new BanChatBroadcast();
                    if (json.has("userId")) {
                        broadcast.setUserId(json.getString("userId"));
                    }
                    if (json.has("userName")) {
                        broadcast.setUserName(json.getString("userName"));
                    }
                    if (json.has("userRole")) {
                        broadcast.setUserRole(json.getString("userRole"));
                    }
                    if (json.has("userAvatar")) {
                        broadcast.setUserAvatar(json.getString("userAvatar"));
                    }
                    if (json.has("groupId")) {
                        broadcast.setGroupId(json.getString("groupId"));
                    }
                } catch (Exception e) {
                    ELog.e(TAG, String.format("onKickOutListener:%s", e.toString()));
                }
                // Dispatch is gated on the DWLiveListener being non-null, but the callback goes to
                // requestListener. It is called directly on the delivering thread, not through
                // mainHandler.
                if (listener != null) {
                    if (broadcast != null) {
                        requestListener.onBanChatBroadcast(broadcast);
                    }
                }
            }
        });
    }

    /**
     * 请求房间老师信息以触发onOnlineTeachers回调
     */
    public void requestRoomTeachers(LiveSessionManager socket) {
        // Emits an empty room_teachers request. The reply is parsed by the handler that
        // registerRoomTeachersListener installs for this event name.
        socket.emit("room_teachers", new Object[0]);
    }
}
