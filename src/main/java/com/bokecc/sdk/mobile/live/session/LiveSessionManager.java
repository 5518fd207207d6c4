/*
 * Keeps one process-wide live-room socket session: connect stores the room, viewer, template and
 * listener values, empties the event counters and opens the socket, and beforeConnect binds ten
 * room events to callbacks and builds seven modules that register their own events with the stored
 * values. Room-event callbacks parse JSON strings and hand the results to messageListener, while
 * connection hooks go to connectionListener. A configuration event chooses which event names
 * onMessage counts. The public request methods forward to the modules and do nothing until the
 * modules exist, so the message, request and status listeners must be set before connecting to
 * reach the modules.
 */
package com.bokecc.sdk.mobile.live.session;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.socket.base.BaseSocketClient;
import com.bokecc.sdk.mobile.live.socket.base.SocketEventCallback;
import com.bokecc.sdk.mobile.live.socket.handler.ChatModule;
import com.bokecc.sdk.mobile.live.socket.handler.ConfigModule;
import com.bokecc.sdk.mobile.live.socket.handler.QuestionModule;
import com.bokecc.sdk.mobile.live.socket.handler.QuestionnaireSocketHandler;
import com.bokecc.sdk.mobile.live.socket.handler.SocketRoomHandler;
import com.bokecc.sdk.mobile.live.socket.handler.TemplateModule;
import com.bokecc.sdk.mobile.live.socket.handler.ViewerModule;
import com.bokecc.sdk.mobile.live.listener.ConnectionListener;
import com.bokecc.sdk.mobile.live.listener.DocumentListener;
import com.bokecc.sdk.mobile.live.listener.LiveEventListener;
import com.bokecc.sdk.mobile.live.listener.RequestListener2;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.network.model.DigestInfo;
import com.bokecc.sdk.mobile.live.listener.QuestionnaireListener;
import com.bokecc.sdk.mobile.live.pojo.PunchAction;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 直播状态管理，包括连接状态
 */
public class LiveSessionManager extends BaseSocketClient {
    private final String tag = LiveSessionManager.class.getSimpleName();

    /**
     * Set true by connect and reconnect before the socket opens; beforeConnect registers events
     * and builds modules only while it is true.
     */
    private boolean isInitial = true;

    private RoomInfo roomInfo;

    private boolean isPublisher;

    private TemplateModule templateHandler;

    private ChatModule chatHandler;

    private ViewerModule viewerHandler;

    private QuestionnaireSocketHandler interactionHandler;

    private QuestionModule questionHandler;

    private SocketRoomHandler streamHandler;

    private ConfigModule configHandler;

    /**
     * Read at call time by this class's own callbacks, but handed as a reference to the room
     * module in initModules, so replacing it later reaches those modules only when they are built
     * again.
     */
    private LiveEventListener messageListener;

    private DWLiveListener liveListener;

    /**
     * When this is null as the modules are built, the draw, page-change and animation listeners
     * are not registered at all.
     */
    private DocumentListener statusListener;

    private ConnectionListener connectionListener;

    private RequestListener2 requestListener;

    private TemplateInfo templateInfo;

    private Viewer viewer;

    /**
     * Per-event receive counts. Its keys are only the names listed by the last configuration
     * event, each starting at 0, and onMessage raises them. registerListeners empties it on every
     * connect and reconnect.
     */
    private HashMap<String, Integer> receivingCounts = new HashMap<>();

    private int liveType;

    private String userId;

    private String userName;

    private String userKey;

    /**
     * Holder idiom: the JVM creates the single instance when getInstance first touches this class,
     * so getInstance needs no locking.
     */
    private static class InstanceHolder {
        private static LiveSessionManager instance = new LiveSessionManager();
    }

    public static LiveSessionManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 打开socket连接，已连接时不重复连接
     */
    public void connect(String url, DWLiveListener liveListener,
                        RoomInfo roomInfo, TemplateInfo templateInfo,
                        Viewer viewer, boolean isPublisher, int liveType, String userId, String userName, String userKey) throws Exception {
        isInitial = true;
        this.liveListener = liveListener;

        this.templateInfo = templateInfo;
        this.viewer = viewer;
        this.isPublisher = isPublisher;

        this.roomInfo = roomInfo;
        this.liveType = liveType;

        this.userId = userId;
        this.userName = userName;
        this.userKey = userKey;

        // The fields above are overwritten even on this early return, but the modules built for
        // the live socket keep the values they were given, so new listeners passed here do not
        // reach them.
        if(socket != null && socket.connected()) {
            ELog.i("--socket--", "connect is alive");
            return;
        }

        // Empties the counters, so nothing is counted until the new socket's configuration event
        // lists events.
        registerListeners();
        connect(url);
    }

    public void reconnect(String url) throws Exception {
        // connect(url) replaces the socket and the old one's listeners go with it, so beforeConnect
        // registers the room events and rebuilds the modules again, with the fields the last
        // connect stored.
        isInitial = true;
        registerListeners();
        connect(url);
    }

    @Override
    public void beforeConnect() {
        // Runs once for each new socket, so each event gets one callback on it.
        if (isInitial) {
            on("authorized", authorizedCallback);
            on("hd-live-start", publishStreamCallback);
            on("hd-live-stop", endStreamCallback);
            on("hd-rebroadcast-change-to-sender", rebroadcastToSenderCallback);
            on("hd-rebroadcast-change-to-receiver", rebroadcastToReceiverCallback);
            on("announcement", announcementCallback);
            on("change_nickname", nickNameChangeCallback);
            on("start_punch", startPunchCallback);
            on("stop_punch", stopPunchCallback);
            on("configuration", configurationCallback);

            // Builds every module from scratch and replaces any earlier instances, so the modules
            // pick up the listener and info fields as they stand at this moment.
            initModules();
        }
    }

    public void setMessageListener(LiveEventListener listener) {
        messageListener = listener;
    }

    public void setRequestListener(RequestListener2 listener) {
        requestListener = listener;
    }

    private void initModules() {
        // 初始化模板操作模块
        templateHandler = new TemplateModule();
        // 初始化聊天室模块
        chatHandler = new ChatModule();
        // 初始化在线统计模块
        viewerHandler = new ViewerModule();
        // 初始化互动模块
        interactionHandler = new QuestionnaireSocketHandler();
        // 提问模块
        questionHandler = new QuestionModule();
        // 初始化房间模块
        streamHandler = new SocketRoomHandler();
        // 初始化配置模块
        configHandler = new ConfigModule();

        // Each register call gets this client as the socket to listen on, plus the field values as
        // they are now; a later setter or reset does not change what these modules hold.
        streamHandler.registerUserCountListener(liveListener, this);
        streamHandler.registerRoomTeachersListener(liveListener, this);
        streamHandler.registerInformationListener(liveListener, this);
        streamHandler.registerNotificationListener(liveListener, this);
        streamHandler.registerBanStreamListener(messageListener, liveListener, this);
        streamHandler.registerUnbanStreamListener(messageListener, liveListener, this);
        // 文档相关监听仅在设置了文档监听时注册
        if (statusListener != null) {
            streamHandler.registerDrawListener(this, templateInfo, statusListener);
            streamHandler.registerPageChangeListener(this, templateInfo, statusListener, isPublisher);
            streamHandler.registerAnimationChangeListener(this, templateInfo, statusListener);
        }
        streamHandler.registerKickOutListener(messageListener, liveListener, this);
        streamHandler.registerBroadcastMsgListener(liveListener, this);
        streamHandler.registerBroadcastActionListener(liveListener, this);
        streamHandler.registerSwitchSourceListener(liveListener, this);
        streamHandler.registerRoomSettingListener(messageListener, requestListener, liveListener, this);
        streamHandler.registerBanChatBroadcastListener(requestListener, liveListener, this);
        streamHandler.registerInRemindListener(liveListener, this);
        streamHandler.registerOutRemindListener(liveListener, this);


        viewerHandler.registerViewerExistListener(liveListener, this, templateInfo);
        viewerHandler.registerViewerCountListener(liveListener, this, templateInfo);
        viewerHandler.registerViewerInfoListener(liveListener, this, templateInfo, viewer);

        templateHandler.registerPluginStateListener(liveListener, this, templateInfo);
        templateHandler.registerSwitchPluginListener(liveListener, this, templateInfo);
        templateHandler.registerTemplateRequestListener(liveListener, this);
        templateHandler.registerPluginModeListener(liveListener, this, templateInfo);
        templateHandler.registerChatConfigListener(liveListener, this, templateInfo);
        templateHandler.registerQaUpdateListener(liveListener, this, templateInfo);
        templateHandler.registerRecordCheckListener(liveListener, this, templateInfo);
        templateHandler.registerRecordStartListener(liveListener, this, templateInfo);
        templateHandler.registerRecordEndListener(liveListener, this, templateInfo);
        templateHandler.registerRoomStateListener(liveListener, this, templateInfo);

        // The private-chat template listener is registered only when the room's privateChat value
        // is exactly "1"; with roomInfo null it is skipped.
        if (roomInfo != null && roomInfo.getPrivateChat().equals("1")) {
            templateHandler.registerPrivateChatListener(liveListener, this, templateInfo);
            ELog.i(tag, "private chat is open");
        } else {
            ELog.i(tag, "private chat is close");
        }

        chatHandler.registerPublicChatListener(liveListener, this);
        chatHandler.registerBanChatListener(liveListener, this);
        chatHandler.registerBanPrivateChatListener(liveListener, this);
        chatHandler.registerUnbanPrivateChatListener(liveListener, this);
        chatHandler.registerChatNoticeListener(liveListener, this);
        chatHandler.registerChatQueryListener(liveListener, this);
        chatHandler.registerViewerJoinListener(liveListener, this, viewer);
        chatHandler.registerPrivateChatListener(liveListener, this);
        chatHandler.registerBanLectureListener(liveListener, this);
        chatHandler.registerBannedAdminQueryListener(liveListener, this);
        chatHandler.registerPrivateChatBanQueryListener(liveListener, this);

        interactionHandler.registerPublishListener(liveListener, this, isPublisher, viewer);
        interactionHandler.registerStopListener(liveListener, this);
        interactionHandler.registerStatisListener(liveListener, this, isPublisher, viewer);
        interactionHandler.registerExternalPublishListener(liveListener, this, isPublisher, viewer);

        questionHandler.registerQuestionListener(liveListener, this, viewer);
        questionHandler.registerQuestionQueryListener(liveListener, this);
        questionHandler.registerAnswerListener(liveListener, this);

        configHandler.registerViewerRemoveListener(liveListener, this);
        configHandler.registerOnlineNumberListener(liveListener, this);
    }

    /**
     * Connection state hooks forward to connectionListener when one is set. The field is read at
     * each call, so the listener can be replaced at any time.
     */
    @Override
    public void onConnect() {
        if (connectionListener != null) {
            connectionListener.onConnect();
        }
    }

    /**
     * Left empty, like the timeout and reconnect-attempt hooks below, so connectionListener hears
     * nothing of these events.
     */
    @Override
    public void onConnectError() {

    }

    @Override
    public void onConnectTimeout() {

    }

    @Override
    public void onReconnectAttempt() {

    }

    /**
     * The authorized event only triggers onStart; its payload is ignored.
     */
    private final SocketEventCallback authorizedCallback = new SocketEventCallback() {
        @Override
        public void call(Object... args) {
            if (messageListener != null) {
                messageListener.onStart();
            }
        }
    };

    private final SocketEventCallback nickNameChangeCallback = new SocketEventCallback() {

        @Override
        public void call(Object... args) {
            // Any non-null first argument is turned into a string; an empty result is logged and
            // dropped instead of being forwarded.
            if (args[0] == null) {
                ELog.e(tag, "onNickNameChange args is null ");
                return;
            }

            String nickName = args[0].toString();
            if (nickName.length() > 0) {
                if (messageListener != null) {
                    messageListener.onMessage(nickName);
                }
            } else {
                ELog.e(tag, "onNickNameChange length is 0");
            }
        }
    };

    private final SocketEventCallback publishStreamCallback = new SocketEventCallback() {
        @Override
        public void call(Object... args) {
            if (args[0] == null) {
                ELog.e(tag, "onEndStream args is null ");
                return;
            }
            String jsonString = (String) args[0];
            ELog.d(tag, "onPublishStream  " + jsonString);

            // Stays null for an empty string or unparsable JSON, so in those cases the listener
            // still gets a call, onDigestInfo(null).
            DigestInfo digestInfo = null;
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject jsonobj = new JSONObject(jsonString);
                    digestInfo = new DigestInfo().parseJsonForStartPusher(jsonobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (messageListener != null) {
                messageListener.onDigestInfo(digestInfo);
            }
        }


    };

    private final SocketEventCallback endStreamCallback = new SocketEventCallback() {
        @Override
        public void call(Object... args) {
            if (messageListener != null) {
                // Defaults used when the payload lacks the msg object or its parts: a normal end,
                // empty tips and no prepare mode. Nothing is parsed when no listener is set.
                boolean isNormal = true;
                String tips = "";
                boolean prepared = false;
                try {
                    if (args[0] == null) {
                        ELog.e(tag, "onEndStream args is null ");
                        return;
                    }
                    String jsonString = (String) args[0];
                    if (TextUtils.isEmpty(jsonString)) {
                        ELog.i(tag, "onEndStream jsonString is null");
                        return;
                    }

                    JSONObject jsonobj = new JSONObject(jsonString);
                    JSONObject msgObject = jsonobj.optJSONObject("msg");
                    // 没有 msg 时按默认值回调
                    if (msgObject != null) {
                        JSONObject tipsObject = msgObject.optJSONObject("tips");
                        if (tipsObject != null) {
                            // stu indexes the pool of tip texts. Example: {stu:1, pool:["a","b"]}
                            // gives "b"; a missing stu reads as 0 and picks the first entry, while
                            // -1 or an index at or past the pool's end leaves tips empty.
                            int stu = tipsObject.optInt("stu");
                            JSONArray poolArray = tipsObject.optJSONArray("pool");
                            if (poolArray != null && poolArray.length() > stu && stu != -1) {
                                tips = poolArray.optString(stu);
                            }
                        }
                        JSONObject extraObject = msgObject.optJSONObject("extra");
                        if (extraObject != null) {
                            // If an extra object is present but has no endNormal key, optBoolean
                            // yields false and the end counts as abnormal; only a missing extra
                            // object keeps the default true.
                            isNormal = extraObject.optBoolean("endNormal");
                        }
                        JSONObject liveObject = msgObject.optJSONObject("live");
                        // The has check keeps prepared false when the key is absent.
                        if (liveObject != null && liveObject.has("seminarPrepareMode")) {
                            prepared = liveObject.optBoolean("seminarPrepareMode");
                        }
                    }
                } catch (JSONException e) {
                    ELog.e(tag, String.format("onEndStream %s", e.toString()));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                messageListener.onResultDetail(isNormal, tips, prepared);
            }
        }
    };

    /**
     * Both rebroadcast events ignore their payload: a switch to sender maps to onStop and a switch
     * to receiver maps to onClear.
     */
    private final SocketEventCallback rebroadcastToSenderCallback = new SocketEventCallback() {
        @Override
        public void call(Object... args) {
            if (messageListener != null) {
                messageListener.onStop();
            }
        }
    };

    private final SocketEventCallback rebroadcastToReceiverCallback = new SocketEventCallback() {
        @Override
        public void call(Object... args) {
            if (messageListener != null) {
                messageListener.onClear();
            }
        }
    };

    private final SocketEventCallback configurationCallback = new SocketEventCallback() {
        @Override
        public void call(Object... args) {
            try {
                String jsonString = (String) args[0];
                if (jsonString != null) {
                    // The counters are cleared before parsing. A payload without report.receiving,
                    // or bad JSON, therefore leaves counting off once the exception is caught
                    // below. A null string leaves the old counters in place.
                    receivingCounts.clear();
                    JSONObject jsonobj = new JSONObject(jsonString);
                    JSONArray receiving = jsonobj.optJSONObject("report").optJSONArray("receiving");
                    // Duplicate names collapse into one key. Example: ["chat","chat","qa"] gives
                    // {chat:0, qa:0}.
                    for (int i = 0; i < receiving.length(); i++) {
                        String event = receiving.optString(i);
                        receivingCounts.put(event, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private final SocketEventCallback announcementCallback = new SocketEventCallback() {
        @Override
        public void call(Object... args) {
            if (args[0] == null) {
                ELog.e(tag, "onAnnouncement args is null ");
                return;
            }
            String jsonString = (String) args[0];
            if (TextUtils.isEmpty(jsonString)) {
                ELog.i(tag, "onAnnouncement jsonString is null");
                return;
            }

            // Any action other than "release" is reported as a removal with empty content. A
            // missing action key, or a release without an announcement field, throws JSONException
            // and the event is dropped.
            boolean isRemoved = true;
            String content = "";
            try {
                JSONObject jsonobj = new JSONObject(jsonString);
                String action = jsonobj.getString("action");
                if ("release".equals(action)) {
                    content = jsonobj.getString("announcement");
                    isRemoved = false;
                }
            } catch (JSONException e) {
                ELog.e(tag, String.format("onAnnouncement %s", e.toString()));
                return;
            }

            if (null != messageListener) {
                messageListener.onResult(isRemoved, content);
            }
        }
    };

    private final SocketEventCallback startPunchCallback = new SocketEventCallback() {
        @Override
        public void call(Object... args) {
            if (args[0] == null) {
                ELog.e(tag, "onStartPunch args is null ");
                return;
            }
            String jsonString = (String) args[0];
            if (TextUtils.isEmpty(jsonString)) {
                ELog.i(tag, "onStartPunch jsonString is null");
                return;
            }

            // Each field is copied only when present, so absent fields keep the PunchAction
            // defaults. A remainDuration that is not a number throws and drops the event.
            PunchAction action = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                action = new PunchAction();
                if (jsonObject.has("punchId")) action.setId(jsonObject.getString("punchId"));
                if (jsonObject.has("expireTime")) action.setExpireTime(jsonObject.getString("expireTime"));
                if (jsonObject.has("remainDuration")) action.setRemainDuration(jsonObject.getInt("remainDuration"));
                if (jsonObject.has("tips")) action.setTips(jsonObject.getString("tips"));
                action.setType(PunchAction.Action.START_PUNCH);
            } catch (JSONException e) {
                ELog.e(tag, String.format("onStartPunch %s", e.toString()));
                return;
            }

            if (messageListener != null) {
                messageListener.onPunchAction(action);
            }
        }
    };

    private final SocketEventCallback stopPunchCallback = new SocketEventCallback() {
        @Override
        public void call(Object... args) {
            if (args[0] == null) {
                ELog.e(tag, "onStopPunch args is null ");
                return;
            }
            String jsonString = (String) args[0];
            if (TextUtils.isEmpty(jsonString)) {
                ELog.i(tag, "onStopPunch jsonString is null");
                return;
            }

            // Parsed the same way as a start, without tips, and reported through onPunchActionStop
            // with type STOP_PUNCH.
            PunchAction action;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                action = new PunchAction();
                if (jsonObject.has("punchId")) action.setId(jsonObject.getString("punchId"));
                if (jsonObject.has("expireTime")) action.setExpireTime(jsonObject.getString("expireTime"));
                if (jsonObject.has("remainDuration")) action.setRemainDuration(jsonObject.getInt("remainDuration"));
                action.setType(PunchAction.Action.STOP_PUNCH);
            } catch (JSONException e) {
                ELog.e(tag, String.format("onStopPunch %s", e.toString()));
                return;
            }

            if (messageListener != null) {
                messageListener.onPunchActionStop(action);
            }
        }

    };

    @Override
    public void onDisconnect() {
        if (connectionListener != null) {
            connectionListener.onDisconnect();
        }
    }

    /**
     * Left empty, as is onReconnectError, so these are not forwarded to connectionListener.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onReconnect() {
        if (connectionListener != null) {
            connectionListener.onReconnect();
        }
    }

    @Override
    public void onReconnectError() {

    }

    @Override
    public void onReconnectFailed() {
        if (connectionListener != null) {
            connectionListener.onReconnectFailed();
        }
    }

    @Override
    public void onReconnecting() {
        if (connectionListener != null) {
            connectionListener.onReconnecting();
        }
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * Zeroes every value and then removes all keys, so the map ends empty and onMessage counts
     * nothing until a configuration event adds names again.
     */
    public void registerListeners() {
        for (Map.Entry<String, Integer> entry : receivingCounts.entrySet()) {
            entry.setValue(0);
        }
        receivingCounts.clear();
    }

    /**
     * Counts only events that are already keys and ignores the rest. Example: after configuration
     * lists "chat", two onMessage("chat") calls leave 2, and onMessage("qa") changes nothing. The
     * containsKey check keeps get from returning a null that would fail to unbox.
     */
    private void incrementCount(String event) {
        if (receivingCounts.containsKey(event)) {
            int count = receivingCounts.get(event);
            receivingCounts.put(event, count + 1);
        }
    }

    @Override
    public void onMessage(String event) {
        incrementCount(event);
    }

    /**
     * Returns the live map, not a copy, so callers see later counts and resets, and any change
     * they make affects counting.
     */
    public HashMap<String, Integer> getReceivingCounts() {
        return receivingCounts;
    }

    public String getChannelId() {
        return url;
    }

    /**
     * Takes effect only on modules built after this call; set it before connect or reconnect to
     * receive document events.
     */
    public void setStatusListener(DocumentListener statusListener) {
        this.statusListener = statusListener;
    }

    //重置参数
    public void reset() {

        // Clears only the live listener, the document listener, the template and the viewer. The
        // message, request and connection listeners, room info, user fields and the built modules
        // stay. A reconnect after this builds modules with these null values.
        if (liveListener != null) {
            liveListener = null;
        }

        if (statusListener != null) {
            statusListener = null;
        }

        templateInfo = null;
        viewer = null;
    }

    /**
     * Does nothing until beforeConnect has built the modules; after that it asks the room module
     * to request the room teachers through this client.
     */
    public void startPlayback() {
        if (streamHandler != null) {
            streamHandler.requestRoomTeachers(this);
        }
    }

    public void stopPlayback() {
        // Like startPlayback, this does nothing before the modules exist; otherwise it asks the
        // room module for the user count.
        if (streamHandler != null) {
            streamHandler.requestUserCount(this);
        }
    }

    @Override
    public void onConnecting() {
        if (connectionListener != null) {
            connectionListener.onConnecting();
        }
    }

    /**
     * 删除观看学生
     */
    public void removeViewer(Viewer viewer, DWLiveListener liveListener, String userKey) {
        // Viewer, interaction, chat and template requests all go through modules built in
        // initModules and are skipped without notice when none exist yet.
        if (questionHandler != null) {
            questionHandler.removeViewer(viewer, liveListener, userKey);
        }
    }

    /**
     * 添加观看学生
     */
    public void addViewer(Viewer viewer, DWLiveListener liveListener, String userKey) {
        if (questionHandler != null) {
            questionHandler.addViewer(viewer, liveListener, userKey);
        }
    }

    /**
     * 添加观众，带分组字段
     */
    public void addViewerWithGroups(Viewer viewer, DWLiveListener liveListener, String userKey, ArrayList<String> groups) {
        if(questionHandler != null) {
            questionHandler.addViewerWithGroups(viewer, liveListener, userKey, groups);
        }
    }

    /**
     * 更新观众信息
     */
    public void updateViewer(DWLiveListener liveListener, Viewer viewer) {
        if (questionHandler != null) {
            questionHandler.updateViewer(liveListener, viewer);
        }
    }

    /**
     * 查询互动
     */
    public void updateInteraction(DWLiveListener liveListener, boolean isPublisher, Viewer viewer) {
        if (interactionHandler != null) {
            interactionHandler.fetchQuestionnaireInfo(liveListener, isPublisher, viewer);
        }
    }

    /**
     * 客户端提交问卷
     */
    public void sendQuestionnaire(QuestionnaireListener listener, Viewer viewer, String submitJson, boolean isTestMode, String interactId, String questionnaireId, String questionnaireType) {
        if (interactionHandler != null) {
            // The arguments are reordered for the module: questionnaireId goes second and
            // submitJson last.
            interactionHandler.submitQuestionnaire(listener, viewer, questionnaireId, isTestMode, interactId, questionnaireType, submitJson);
        }
    }

    /**
     * 在线统计
     */
    public void onOnlineCount(int count) {
        if (chatHandler != null) {
            // The count goes out through chatHandler, with this client as the socket to send on.
            chatHandler.reportOnlineCount(this, count);
        }
    }

    /**
     * 在线统计
     */
    public void updateUserList(ArrayList<Integer> list) {
        if (chatHandler != null) {
            chatHandler.reportUserList(this, list);
        }
    }

    /**
     * 发送聊天
     */
    public void onChatMessage(String event, String chat) {
        if (chatHandler != null) {
            chatHandler.sendChatMessage(this, event, chat);
        }
    }

    /**
     * 切换插件
     */
    public void updateTemplate(DWLiveListener liveListener, TemplateInfo templateInfo, Viewer viewer, String identity, String tId) {
        if (templateHandler != null) {
            // Passes the caller's templateInfo and viewer, not the stored fields.
            templateHandler.updateTemplate(liveListener, this, templateInfo, viewer, identity, tId);
        }
    }

    /**
     * 插件状态
     */
    public void updateTemplateState(DWLiveListener liveListener, TemplateInfo templateInfo, String pluginName) {
        if (templateHandler != null) {
            templateHandler.updateTemplateState(liveListener, this, templateInfo, pluginName);
        }
    }

    /**
     * 插件被卸载
     */
    public void onTemplateRemoved(DWLiveListener liveListener, TemplateInfo templateInfo, String pluginName) {
        if (templateHandler != null) {
            templateHandler.removeTemplate(liveListener, this, templateInfo, pluginName);
        }
    }

    /**
     * 观看学生设置分组
     */
    public void updateViewerGroup(DWLiveListener liveListener, TemplateInfo templateInfo, Viewer viewer, String pluginName, List<String> groups) throws JSONException {
        if (viewerHandler != null) {
            // A JSONException from the module propagates to the caller; nothing happens when
            // viewerHandler has not been built.
            viewerHandler.updateViewerGroup(liveListener, this, templateInfo, viewer, pluginName, groups);
        }
    }
}
