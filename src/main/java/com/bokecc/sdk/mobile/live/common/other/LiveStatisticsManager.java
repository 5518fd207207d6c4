/*
 * Collects the state of one live viewing session in a single shared instance and sends it to
 * ErrorReporter as one statistics report. onLoginSuccess stores the identity fields and creates a
 * StatisticsConfigRequest whose callback fills the config. liveStart and liveEnd bracket the watch
 * time, and the setters record the room and actual viewing modes, speaking mode and role.
 * sendStatistics reads these fields at the moment it is called. release cancels the pending
 * request and resets most fields for the next login.
 */
package com.bokecc.sdk.mobile.live.common.other;

import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.network.model.CCStatisticsConfig;
import com.bokecc.sdk.mobile.live.common.util.report.ErrorReporter;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.network.request.StatisticsConfigRequest;

/**
 * 统计管理类
 */

public class LiveStatisticsManager {
    private static final String TAG = "LiveStatisticsManager";

    /**
     * Holds the single instance; the JVM creates it the first time this holder class is used,
     * which getInstance triggers.
     */
    public static class InstanceHolder {
        public static LiveStatisticsManager instance = new LiveStatisticsManager();
    }

    private StatisticsConfigRequest request;
    /**
     * Wall-clock milliseconds set by liveStart; 0 means no start is recorded, and sendStatistics
     * then reports a watch duration of 0.
     */
    private long startTime; // 观看开始时间
    private String sessionId;
    private int liveState; // 直播状态 0 未开始 1开始
    private int roomViewingMode; // 房间观看模式
    private int viewingMode; // 实际观看模式
    private int role; // 用户身份
    private int speakingMode; // 发言模式
    private String userId;
    private String roomId;
    private String appId;
    private String liveId;
    private String extraOne; // 用户传递的参数1
    private String extraTwo; // 用户传递的参数2

    /**
     * When true, resolveMode maps the actual viewing mode through the config's role table instead
     * of reporting it unchanged.
     */
    private boolean customMode = false; // 是否设置mode
    /**
     * True once setViewingMode has run since the last liveEnd or release; until then custom mode
     * reports roomViewingMode instead.
     */
    private boolean viewingModeSet = false;

    private int delayWithServer = 0; // 相对服务器时间

    private boolean firstPlay = true; // 是否首次播放

    /**
     * Null until a request callback runs or a getter replaces it with a default
     * CCStatisticsConfig; release sets it back to null.
     */
    private CCStatisticsConfig config;

    private LiveStatisticsManager() {
    }

    /**
     * 是否使用自定义模式
     */
    public void setCustomMode(boolean customMode) {
        this.customMode = customMode;
    }

    /**
     * 获取单例
     */
    public static LiveStatisticsManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 登陆成功后，获取配置文件
     */
    public void onLoginSuccess(String sessionId, String appid, String roomId, String userId, String extra1, String extra2) {
        this.userId = userId;
        this.sessionId = sessionId;
        this.appId = appid;
        this.roomId = roomId;
        this.extraOne = extra1;
        this.extraTwo = extra2;
        ELog.e(TAG, "loginSuccess  sessionid = ***  appID= " + appid + "   roomId = " + roomId +
                "  userid = " + userId);

        // A report can be made before either callback runs; the getters then fall back to a
        // default config, which a later onSuccess replaces.
        request = new StatisticsConfigRequest(new RequestCallback<CCStatisticsConfig>() {
            @Override
            public void onSuccess(CCStatisticsConfig statisticsConfig) {
                ELog.e(TAG, "获取统计配置文件成功  " + statisticsConfig.toString());
                config = statisticsConfig;
            }

            @Override
            public void onFailure(int errorcode, String msg) {
                // A failed fetch still leaves a non-null config, so later reports use
                // CCStatisticsConfig defaults for the interval and role table.
                config = new CCStatisticsConfig();
                ELog.e(TAG, "获取统计配置文件失败  errorCode = " + errorcode + "   " + msg);
            }
        });
    }

    /**
     * 直播开始
     */
    public void liveStart() {
        ELog.e(TAG, "liveStart ");
        this.liveState = 1;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * 直播结束
     */
    public void liveEnd() {
        ELog.e(TAG, "liveEnd ");
        this.liveState = 0;
        // With startTime cleared, sendStatistics reports a duration of 0 until the next liveStart,
        // and clearing viewingModeSet sends custom mode back to roomViewingMode.
        this.startTime = 0;
        this.viewingMode = 0;
        this.liveId = "";
        this.viewingModeSet = false;
    }

    /**
     * 设置直播ID
     */
    public void setLiveId(String liveId) {
        ELog.e(TAG, "setLiveId " + liveId);
        this.liveId = liveId;
    }

    /**
     * 设置相对服务器时间
     */
    public void setDelayWithServer(int delayWithServer) {
        ELog.e(TAG, "setDelayWithServer " + delayWithServer);
        this.delayWithServer = delayWithServer;
    }

    public int getDelayWithServer() {
        return delayWithServer;
    }

    /**
     * 设置发言模式
     */
    public void setSpeakingMode(int speakingMode) {
        ELog.e(TAG, "setSpeakingmode " + speakingMode);
        this.speakingMode = speakingMode;
    }

    public int getSpeakingMode() {
        return speakingMode;
    }

    /**
     * 设置用户角色
     */
    public void setRole(int role) {
        ELog.e(TAG, "setRole " + role);
        this.role = role;
    }

    /**
     * 设置房间观看模式
     */
    public void setRoomViewingMode(int viewingmode) {
        ELog.e(TAG, "setRoomviewingmode " + viewingmode);
        this.roomViewingMode = viewingmode;
    }

    public int getRoomViewingMode() {
        // 获取房间观看模式
        return roomViewingMode;
    }

    /**
     * 设置实际观看模式
     */
    public void setViewingMode(int viewingmode) {
        ELog.e(TAG, "setViewingMode " + viewingmode);
        this.viewingModeSet = true;
        this.viewingMode = viewingmode;
    }

    /**
     * 获取实际观看模式
     */
    public int getResolvedViewingMode() {
        // The result depends on customMode, viewingModeSet and the loaded config, not only on the
        // stored viewingMode.
        return resolveMode(viewingMode);
    }

    /**
     * 解析模式
     */
    private int resolveMode(int mode) {
        // 首先判断是否设置自定义模式，如果没有设置自定义模式，则返回实际观看模式
        if (config == null) {
            // 防止没有获取到配置文件
            config = new CCStatisticsConfig();
        }

        // Example with customMode and viewingModeSet both true: mode 2 returns the value the role
        // table holds for key 2, or 0 if the table has no such key; mode 0 returns 0. With
        // customMode false, 2 is returned as is.
        if (customMode) {
            if (!viewingModeSet) {
                // 如果viewingmode还没有被设置，则使用房间viewingmode
                return roomViewingMode;
            } else {
                // 如果呗设置，则实际mode解析
                // 如果为0 或 配置文件中没有这个mode，返回0
                if (mode == 0 || null == config.getRole().get(mode)) {
                    return 0;
                } else {
                    // 找到对应的映射
                    return config.getRole().get(mode);
                }

            }
        } else {
            // 直接返回实际观看模式
            return mode;
        }
    }

    /**
     * 获取直播状态
     */
    public int getLiveState() {
        return liveState;
    }


    /**
     * 获取会话ID
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 获取观看开始时间
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 获得上报间隔
     */
    public int getDurationInterval() {
        // Creates a default config if none has arrived, so the interval comes from
        // CCStatisticsConfig defaults before the fetch completes.
        if (config == null) {
            // 防止没有获取到配置文件
            config = new CCStatisticsConfig();
        }
        return config.getDurationInterval();
    }

    public boolean isFirstPlay() {
        return firstPlay;
    }

    public void setFirstPlay(boolean firstPlay) {
        ELog.e(TAG, "setFirstplay " + firstPlay);
        this.firstPlay = firstPlay;
    }

    /**
     * 统一发送上报
     */
    public void sendStatistics() {
        if (config == null) {
            // 防止没有获取到配置文件
            config = new CCStatisticsConfig();
        }


        // The duration is now minus startTime in milliseconds: a start at 1,000 and a call at
        // 61,000 report 60,000. Role and firstPlay are not part of this report.
        ErrorReporter.report(appId, userId, getDurationInterval(), roomId, liveId, sessionId, liveState, roomViewingMode,
                getResolvedViewingMode(), getSpeakingMode(), startTime == 0 ? 0 : (System.currentTimeMillis() -
                        startTime),
                delayWithServer, extraOne, extraTwo);
    }

    /**
     * 释放
     */
    public void release() {
        ELog.e(TAG, "release ");
        // request stays null if onLoginSuccess never ran.
        if (request != null) {
            request.cancleRequest();
        }
        // The next report builds a default config unless a new login fetch succeeds; customMode,
        // delayWithServer and both extra parameters keep their values across release.
        config = null;
        appId = null;
        roomId = null;
        liveId = null;
        sessionId = null;
        liveState = 0;
        roomViewingMode = 0;
        userId = null;
        startTime = 0;
        role = 0;
        speakingMode = 0;
        viewingMode = 0;
        viewingModeSet = false;
        firstPlay = true;
    }
}
