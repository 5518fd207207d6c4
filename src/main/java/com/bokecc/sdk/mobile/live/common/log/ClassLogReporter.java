/*
 * Builds nested String-to-Object maps that describe classroom events and hands each one to the
 * shared CCClassLogManager singleton under a fixed event name. Crash-time business parameters go
 * to CCCrashManager instead. Every public method is static and keeps no state of its own: it
 * builds fresh HashMaps, usually tags them with flag "class", picks an event name and a code, and
 * calls log. Stream publish and pull events get their names from a switch on the platform number.
 * Only the heartbeat report passes a callback. It reads a message count from CCSocketManager and
 * calls back into that manager whether the upload succeeds or fails.
 */
package com.bokecc.sdk.mobile.live.common.log;

import com.bokecc.common.crash.CCCrashManager;
import com.bokecc.common.log.CCClassLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;

import java.util.HashMap;
import java.util.Map;

/**
 * 课堂日志与崩溃业务参数上报
 */
public class ClassLogReporter {
    /**
     * Shared hook read by every static method's PatchProxy.proxy call. When that call reports
     * isSupported, the method returns before its own body runs. Nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constants come in pairs with equal values: codeSuccess and codeOk are both 200, and
     * codeFailure and codeBadRequest are both 400. Using either name of a pair sends the same
     * number.
     */
    public static final int codeSuccess = 200;
    public static final int codeOk = 200;
    public static final int codeCreated = 201;
    public static final int codeFailure = 400;
    public static final int codeBadRequest = 400;
    public static final int codeUnauthorized = 401;
    public static final int codeAuthRequired = 402;

    /**
     * These three event names are public, while the names below are private and reachable only
     * through the report methods.
     */
    public static final String updateMicResultEvent = "updateMicResult";
    public static final String teacherSwitchPlatformEvent = "teacherSwitchPlatform";
    public static final String studentSwitchPlatformEvent = "studentSwitchPlatform";

    /**
     * Business identifier passed to CCClassLogManager.init and also sent as the business entry of
     * the crash parameters.
     */
    private static final String businessId = "3001";
    private static final String heartBeatEvent = "heartBeat";
    private static final String startLiveEvent = "startLive";
    private static final String serverDisconnectedEvent = "serverDisconnected";
    private static final String pusherEvent = "pusher";
    private static final String imPusherEvent = "im-pusher";
    private static final String joinEvent = "join";
    private static final String streamConJoinEvent = "streamConJoin";
    private static final String streamJoinChannelEvent = "streamJoinChannel";
    private static final String streamJoinChannelFailEvent = "streamJoinChannelFail";
    private static final String zegoPublishEvent = "zegoPublish";
    private static final String agoraPublishEvent = "agoraPublish";
    private static final String altasPublishEvent = "altasPublish";
    private static final String trtcPublishEvent = "trtcPublish";
    private static final String zegoPullEvent = "zegopull";
    private static final String agoraPullEvent = "agoraPull";
    private static final String altasPullEvent = "altasPull";
    private static final String trtcPullEvent = "trtcPull";
    private static final String onUserJoinedEvent = "onUserJoined";
    private static final String onUserOfflineEvent = "onUserOffline";

    //  初始化
    public static void initClassLog(String appId, String role, String roomId, String userId,
                                    String userName, int platform, String cdn) {
        // The guard passes the arguments, with primitives boxed, this method's own id number and
        // its parameter types. If PatchProxy claims the call, the method returns and none of the
        // logging below runs. The same pattern opens every method in this class.
        if (PatchProxy.proxy(new Object[]{appId, role, roomId, userId, userName, new Integer(platform), cdn}, null, changeQuickRedirect, true, 214, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        // The log manager is initialised with the business id before the base info is stored. The
        // keys below are lower case, such as roomid and appid, unlike the roomId key used in
        // reportBusinessParams.
        CCClassLogManager.getInstance().init(businessId, "6.26.0");
        HashMap<String, Object> baseInfo = new HashMap<>();
        baseInfo.put("appid", appId);
        baseInfo.put("role", role);
        baseInfo.put("roomid", roomId);
        baseInfo.put("userid", userId);
        baseInfo.put("username", userName);
        // The platform number is stored as a boxed Integer, not as a name.
        baseInfo.put("serviceplatform", platform);
        baseInfo.put("cdn", cdn);
        baseInfo.put("flag", "class");
        CCClassLogManager.getInstance().setBaseInfo(baseInfo);
    }

    //  崩溃信息上报关键字段
    public static void reportBusinessParams(String roomId, String appId, String role,
                                            String userId, String userName, int platform, String cdn) {
        // Note the argument order: roomId comes before appId here, the reverse of initClassLog, so
        // a caller passing both must follow each signature.
        if (PatchProxy.proxy(new Object[]{roomId, appId, role, userId, userName, new Integer(platform), cdn}, null, changeQuickRedirect, true, 215, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        HashMap<Object, Object> businessParams = new HashMap<>();
        businessParams.put("business", businessId);
        businessParams.put("roomId", roomId);
        businessParams.put("role", role);
        businessParams.put("userid", userId);
        businessParams.put("username", userName);
        businessParams.put("serviceplatform", platform);
        businessParams.put("appid", appId);
        businessParams.put("cdn", cdn);
        // The code entry is always 200, whatever the inputs. The keys mix camel-case roomId with
        // lower-case userid, username and appid.
        businessParams.put("code", ClassLogReporter.codeOk);
        // The map is set before the immediate reportExecute call. Swapping the two would run the
        // report before this map is handed to the crash manager.
        CCCrashManager.getInstance().setBusinessParams(businessParams);
        //  立即进行上报
        CCCrashManager.getInstance().reportExecute();
    }

    //  上报开播信息
    public static void reportStartLive(final String roomId, final String userId, final int isRecord, long createTime) {
        if (PatchProxy.proxy(new Object[]{roomId, userId, new Integer(isRecord), new Long(createTime)}, null, changeQuickRedirect, true, 218, new Class[]{String.class, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported)
            return;
        // Request fields are nested under requestmsg, with flag beside it at the top level. The
        // logged code is always codeOk (200), and createTime is passed through as the time
        // argument.
        Map<String, Object> requestMsg = new HashMap<>();
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("roomid", roomId);
        requestBody.put("userid", userId);
        requestBody.put("isRecord", isRecord);
        requestMsg.put("requestmsg", requestBody);
        requestMsg.put("flag", "class");
        CCClassLogManager.getInstance().log(startLiveEvent, codeOk, createTime, 4, requestMsg);
    }

    //  上报开播结果
    public static void reportStartLiveResult(final String roomId, final String userId, final int isRecord, int code, String errorMsg, long createTime) {
        if (PatchProxy.proxy(new Object[]{roomId, userId, new Integer(isRecord), new Integer(code), errorMsg, new Long(createTime)}, null, changeQuickRedirect, true, 219, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Long.TYPE}, Void.TYPE).isSupported)
            return;
        // Shares startLiveEvent with reportStartLive. The logged code is always codeFailure (400),
        // and the caller's code and errorMsg appear only inside responsemsg. For example, code 500
        // is logged as 400 with responsemsg holding code 500.
        Map<String, Object> requestMsg = new HashMap<>();
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("roomid", roomId);
        requestBody.put("userid", userId);
        requestBody.put("isRecord", isRecord);
        requestMsg.put("requestmsg", requestBody);

        Map<String, Object> responseMsg = new HashMap<>();
        responseMsg.put("errorMsg", errorMsg);
        responseMsg.put("code", code);
        requestMsg.put("responsemsg", responseMsg);
        requestMsg.put("flag", "class");
        CCClassLogManager.getInstance().log(startLiveEvent, codeFailure, createTime, 4, requestMsg);
    }

    //  上报消息（连麦返回）
    public static void reportUpdateMicResult(final String roomId, final String userId,
                                             final int streamId, int code, String errorMsg, long time) {
        if (PatchProxy.proxy(new Object[]{roomId, userId, new Integer(streamId), new Integer(code), errorMsg, new Long(time)}, null, changeQuickRedirect, true, 220, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Long.TYPE}, Void.TYPE).isSupported)
            return;
        // Unlike reportStartLiveResult, the caller's code is used both inside responsemsg and as
        // the logged code, so a code of 200 is logged as 200 here. streamId is an int in this
        // payload, while the publish and pull reports carry it as a String.
        Map<String, Object> messageMap = new HashMap<>();
        Map<String, Object> requestMsg = new HashMap<>();
        requestMsg.put("roomid", roomId);
        requestMsg.put("userid", userId);
        requestMsg.put("streamid", streamId);
        messageMap.put("requestmsg", requestMsg);

        Map<String, Object> responseMsg = new HashMap<>();
        responseMsg.put("errorMsg", errorMsg);
        responseMsg.put("code", code);
        messageMap.put("responsemsg", responseMsg);
        messageMap.put("flag", "class");
        CCClassLogManager.getInstance().log(updateMicResultEvent, code, time, 4, messageMap);
    }

    //  上报顶部连接
    public static void reportPusher(int code, String socketIp, String socketDomain) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), socketIp, socketDomain}, null, changeQuickRedirect, true, 221, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported)
            return;
        // The socketIp argument is stored under the socketUrl key and socketDomain under domain.
        // The code is passed straight through and the time is 0.
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("socketUrl", socketIp);
        messageMap.put("domain", socketDomain);
        messageMap.put("flag", "class");
        CCClassLogManager.getInstance().log(pusherEvent, code, 0L, 4, messageMap);
    }

    //  上报IM顶部连接
    public static void reportImPusher(int code, String socketIp, String socketDomain) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), socketIp, socketDomain}, null, changeQuickRedirect, true, 222, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported)
            return;
        // Same payload as reportPusher; only the event name im-pusher differs.
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("socketUrl", socketIp);
        messageMap.put("domain", socketDomain);
        messageMap.put("flag", "class");
        CCClassLogManager.getInstance().log(imPusherEvent, code, 0L, 4, messageMap);
    }

    //  上报混合流加入
    public static void reportStreamConJoin() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 223, new Class[0], Void.TYPE).isSupported)
            return;
        // The payload holds only the flag, and success is marked by codeOk.
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("flag", "class");
        CCClassLogManager.getInstance().log(streamConJoinEvent, codeOk, 0L, 4, messageMap);
    }

    //  上报混合流加入失败
    public static void reportStreamConJoinFail(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 224, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // This is logged under the same streamConJoinEvent name as reportStreamConJoin. The two
        // are told apart only by code 400 and a responsemsg holding the caller's code.
        Map<String, Object> messageMap = new HashMap<>();

        Map<String, Object> responseMsg = new HashMap<>();
        responseMsg.put("code", code);
        messageMap.put("responsemsg", responseMsg);
        messageMap.put("flag", "class");
        CCClassLogManager.getInstance().log(streamConJoinEvent, codeFailure, 0L, 4, messageMap);
    }

    //  上报互动流加入
    public static void reportStreamJoinChannel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 225, new Class[0], Void.TYPE).isSupported)
            return;
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("flag", "class");
        CCClassLogManager.getInstance().log(streamJoinChannelEvent, codeOk, 0L, 4, messageMap);
    }

    //  上报互动流加入失败
    public static void reportStreamJoinChannelFail(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 226, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Unlike the mixed-stream failure, this report uses its own streamJoinChannelFail event
        // name as well as code 400.
        Map<String, Object> messageMap = new HashMap<>();

        Map<String, Object> responseMsg = new HashMap<>();
        responseMsg.put("code", code);
        messageMap.put("responsemsg", responseMsg);
        messageMap.put("flag", "class");
        CCClassLogManager.getInstance().log(streamJoinChannelFailEvent, codeFailure, 0L, 4, messageMap);
    }

    //  上报互动流推流开始
    public static void reportPublishStart(int platform, String streamId) {
        if (PatchProxy.proxy(new Object[]{new Integer(platform), streamId}, null, changeQuickRedirect, true, 227, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        // Maps the platform to an event name: 1 gives agoraPublish, 2 gives zegoPublish, 4 gives
        // altasPublish, and 6, 7 or 8 give trtcPublish. Any other value, such as 3 or 5, falls
        // back to zegoPublish.
        String events;
        switch (platform) {
            case 1:
                events = agoraPublishEvent;
                break;
            case 2:
                events = zegoPublishEvent;
                break;
            case 4:
                events = altasPublishEvent;
                break;
            default:
                events = platform == 6 ||
                        platform == 7 ||
                        platform == 8 ? trtcPublishEvent : zegoPublishEvent;
                break;
        }
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("streamId", streamId);
        messageMap.put("flag", "class");
        CCClassLogManager.getInstance().log(events, codeOk, 0L, 4, messageMap);
    }

    //  上报互动流推流结果
    public static void reportPublishResult(int platform, String streamId, int code, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(platform), streamId, new Integer(code), errorMsg}, null, changeQuickRedirect, true, 228, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        // Same platform mapping as reportPublishStart, so the two switches must change together
        // when a platform is added.
        String events;
        switch (platform) {
            case 1:
                events = agoraPublishEvent;
                break;
            case 2:
                events = zegoPublishEvent;
                break;
            case 4:
                events = altasPublishEvent;
                break;
            default:
                events = platform == 6 ||
                        platform == 7 ||
                        platform == 8 ? trtcPublishEvent : zegoPublishEvent;
                break;
        }
        // The logged code is always 400. The caller's code and errorMsg sit in responsemsg, and
        // streamId sits at the top level beside flag.
        Map<String, Object> messageMap = new HashMap<>();

        Map<String, Object> responseMsg = new HashMap<>();
        responseMsg.put("errorMsg", errorMsg);
        responseMsg.put("code", code);
        messageMap.put("responsemsg", responseMsg);
        messageMap.put("streamId", streamId);
        messageMap.put("flag", "class");
        CCClassLogManager.getInstance().log(events, codeFailure, 0L, 4, messageMap);
    }

    //  上报互动流拉流开始
    public static void reportPullStart(int platform, String streamId) {
        if (PatchProxy.proxy(new Object[]{new Integer(platform), streamId}, null, changeQuickRedirect, true, 229, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        // The pull mapping mirrors the publish one except for the fallback. Platform 3, for
        // example, yields agoraPull here but zegoPublish in the publish reports.
        String events;
        switch (platform) {
            case 1:
                events = agoraPullEvent;
                break;
            case 2:
                events = zegoPullEvent;
                break;
            case 4:
                events = altasPullEvent;
                break;
            default:
                events = platform == 6 ||
                        platform == 7 ||
                        platform == 8 ? trtcPullEvent : agoraPullEvent;
                break;
        }
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("streamId", streamId);
        messageMap.put("flag", "class");
        CCClassLogManager.getInstance().log(events, codeOk, 0L, 4, messageMap);
    }

    //  上报互动流拉流结果
    public static void reportPullResult(int platform, String streamId, int code, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(platform), streamId, new Integer(code), errorMsg}, null, changeQuickRedirect, true, 230, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        // Same mapping as reportPullStart, including the agoraPull fallback.
        String events;
        switch (platform) {
            case 1:
                events = agoraPullEvent;
                break;
            case 2:
                events = zegoPullEvent;
                break;
            case 4:
                events = altasPullEvent;
                break;
            default:
                events = platform == 6 ||
                        platform == 7 ||
                        platform == 8 ? trtcPullEvent : agoraPullEvent;
                break;
        }
        Map<String, Object> messageMap = new HashMap<>();

        // As in reportPublishResult, the logged code is fixed at 400 and the caller's code travels
        // in responsemsg.
        Map<String, Object> responseMsg = new HashMap<>();
        responseMsg.put("errorMsg", errorMsg);
        responseMsg.put("code", code);
        messageMap.put("responsemsg", responseMsg);
        messageMap.put("streamId", streamId);
        messageMap.put("flag", "class");
        CCClassLogManager.getInstance().log(events, codeFailure, 0L, 4, messageMap);
    }

    //  上报频道加入
    public static void reportJoin(final String appId, final String sessionId, final int agoraUid, long time) {
        if (PatchProxy.proxy(new Object[]{appId, sessionId, new Integer(agoraUid), new Long(time)}, null, changeQuickRedirect, true, 216, new Class[]{String.class, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported)
            return;
        // appId and sessionid go inside requestmsg, but agorauid sits at the top level of the
        // message beside flag. The caller's time is passed through.
        Map<String, Object> messageMap = new HashMap<>();
        Map<String, Object> requestMsg = new HashMap<>();
        requestMsg.put("appId", appId);
        requestMsg.put("sessionid", sessionId);
        messageMap.put("requestmsg", requestMsg);
        messageMap.put("flag", "class");
        messageMap.put("agorauid", agoraUid);
        CCClassLogManager.getInstance().log(joinEvent, codeOk, time, 4, messageMap);
    }

    //  上报频道加入失败
    public static void reportJoinResult(final String appId, final String sessionId, final int agoraUid, int code, String errorMsg, long time) {
        if (PatchProxy.proxy(new Object[]{appId, sessionId, new Integer(agoraUid), new Integer(code), errorMsg, new Long(time)}, null, changeQuickRedirect, true, 217, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Long.TYPE}, Void.TYPE).isSupported)
            return;
        // Shares joinEvent with reportJoin. Failure is marked by code 400, with the caller's code
        // and errorMsg in responsemsg.
        Map<String, Object> messageMap = new HashMap<>();
        Map<String, Object> requestMsg = new HashMap<>();
        requestMsg.put("appId", appId);
        requestMsg.put("sessionid", sessionId);
        messageMap.put("requestmsg", requestMsg);

        Map<String, Object> responseMsg = new HashMap<>();
        responseMsg.put("errorMsg", errorMsg);
        responseMsg.put("code", code);
        messageMap.put("responsemsg", responseMsg);
        messageMap.put("flag", "class");
        messageMap.put("agorauid", agoraUid);
        CCClassLogManager.getInstance().log(joinEvent, codeFailure, time, 4, messageMap);
    }

    //  上报用户上线
    public static void reportUserJoined(CCStream ccStream) {
        if (PatchProxy.proxy(new Object[]{ccStream}, null, changeQuickRedirect, true, 231, new Class[]{CCStream.class}, Void.TYPE).isSupported)
            return;
        // The CCStream object itself is put in the map, so how its fields appear in the log
        // depends on how CCClassLogManager handles that object.
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("flag", "class");
        messageMap.put("CCStream", ccStream);
        CCClassLogManager.getInstance().log(onUserJoinedEvent, codeOk, 0L, 4, messageMap);
    }

    //  上报用户下线
    public static void reportUserOffline(CCStream ccStream) {
        if (PatchProxy.proxy(new Object[]{ccStream}, null, changeQuickRedirect, true, 232, new Class[]{CCStream.class}, Void.TYPE).isSupported)
            return;
        // Same shape as reportUserJoined, under the onUserOffline event name.
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("flag", "class");
        messageMap.put("CCStream", ccStream);
        CCClassLogManager.getInstance().log(onUserOfflineEvent, codeOk, 0L, 4, messageMap);
    }

    //  上报心跳信息
    public static void reportHeartBeat(long num, final String liveStartTime, boolean isFPS, CCStreamQuality qualityData, String socketDomain) {
        // The boolean isFPS is passed to PatchProxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Long(num), liveStartTime, new Byte(isFPS ? (byte) 1 : (byte) 0), qualityData, socketDomain}, null, changeQuickRedirect, true, 213, new Class[]{Long.TYPE, String.class, Boolean.TYPE, CCStreamQuality.class, String.class}, Void.TYPE).isSupported)
            return;
        // Any Exception raised while building or sending the heartbeat is caught and printed
        // rather than thrown to the caller.
        try {
            Map<String, Object> requestBody = new HashMap<>();
            requestBody.put("num", num);
            requestBody.put("liveStartTime", liveStartTime);
            // Quality fields, and also the flag, are added only when qualityData is present. A
            // null qualityData therefore sends only num, liveStartTime and pusherMsg. isFPS picks
            // which values are sent: true takes pktLostRate and txQuality, false takes
            // downLostRate and rxQuality, and rtt, bitrates and frame rates are sent either way.
            if (qualityData != null) {
                requestBody.put("lostRate", isFPS ? qualityData.getPktLostRate() : qualityData.getDownLostRate());
                requestBody.put("delayRate", qualityData.getRtt());
                requestBody.put("quality", isFPS ? qualityData.getTxQuality() : qualityData.getRxQuality());
                requestBody.put("akbps", qualityData.getAkbps());
                requestBody.put("vkbps", qualityData.getVkbps());
                requestBody.put("fps", qualityData.getFps());
                requestBody.put("afps", qualityData.getAfps());
                requestBody.put("flag", "class");
            }

            Map<String, Object> pusherMsg = new HashMap<>();
            pusherMsg.put("serverDomain", socketDomain);
            // msgCount is read from the CCSocketManager singleton at the moment the heartbeat is
            // built.
            pusherMsg.put("msgCount", CCSocketManager.getInstance().getEvents());
            requestBody.put("pusherMsg", pusherMsg);
            // The heartbeat passes 3 where every other report passes 4, and it is the only log
            // call here that supplies a callback.
            CCClassLogManager.getInstance().log(heartBeatEvent, codeOk, 0L, 3, requestBody, new CCLogRequestCallback() {
                // Hook for the callback's own PatchProxy checks, separate from the outer class's
                // field.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 236, new Class[]{Object.class}, Void.TYPE).isSupported)
                        return;
                    // Success and failure both call clearAllEventIndex on the manager that
                    // supplied msgCount, so the same step follows whichever callback runs.
                    CCSocketManager.getInstance().clearAllEventIndex();
                }

                @Override
                public void onFailure(int code, String data) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), data}, this, changeQuickRedirect, false, 237, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported)
                        return;
                    CCSocketManager.getInstance().clearAllEventIndex();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  上报服务器断开事件
    public static void reportServerDisconnected(int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, null, changeQuickRedirect, true, 233, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // errorCode is used directly as the logged code, with only the flag in the payload.
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("flag", "class");
        CCClassLogManager.getInstance().log(serverDisconnectedEvent, errorCode, 0L, 4, messageMap);
    }

    //  讲师切换平台
    public static void reportTeacherSwitchPlatform() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 234, new Class[0], Void.TYPE).isSupported)
            return;
        // The payload carries only the flag, under the public teacherSwitchPlatformEvent name with
        // code 200.
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("flag", "class");
        CCClassLogManager.getInstance().log(teacherSwitchPlatformEvent, codeOk, 0L, 4, messageMap);
    }

    //  学生切换平台
    public static void reportStudentSwitchPlatform() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 235, new Class[0], Void.TYPE).isSupported)
            return;
        // Same as the teacher report, but under studentSwitchPlatformEvent.
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("flag", "class");
        CCClassLogManager.getInstance().log(studentSwitchPlatformEvent, codeOk, 0L, 4, messageMap);
    }
}
