/*
 * Collects the hosts and relative paths that the SDK's request classes join into URLs, as in
 * VIEW_HOST + REQUEST_CANCEL_PATH, plus the client-type and device-type values and the full report
 * and watermark URLs. Paths begin with a slash and the hosts have no trailing slash, so plain
 * concatenation gives a well-formed URL; REPORT_HOST instead ends with a slash and its suffixes
 * start without one. Fields that are final with literal or constant values are compile-time
 * constants, while the non-final static fields, such as LIVE_PLAY_PATH and the lottery and replay
 * paths, can be reassigned at run time. The mv paths are computed from the private non-final
 * INTERACTION_MV_BASE during class initialization, in declaration order, so they rely on that
 * field being declared above them and do not follow later changes to it.
 */
package com.bokecc.sdk.mobile.live.endpoints;

/**
 * API 端点常量集中管理
 */
@SuppressWarnings("unused")
public final class ApiEndpoints {

    // ==================== 客户端类型常量 ====================

    public static final String CLIENT_TYPE_1 = "1";


    /**
     * Holds the same value as CLIENT_TYPE_2B, so a value comparison cannot tell which of the two
     * was used, and a string switch that lists both as case labels fails to compile with a
     * duplicate label.
     */
    public static final String CLIENT_TYPE_2 = "2";


    /**
     * Client types are strings rather than ints, so they compare with equals and can go straight
     * into String-to-String parameter maps like the ones the request classes build.
     */
    public static final String CLIENT_TYPE_3 = "3";
    /**
     * Because this is a final String initialised from a literal, the compiler inlines "2" into
     * every class that reads it, so changing the value requires recompiling those readers; the
     * same holds for every final constant in this class.
     */
    public static final String CLIENT_TYPE_2B = "2";


    /**
     * 设备类型
     */
    public static final String DEVICE_TYPE = "android-sdk";

    // ==================== 基础 URL ====================

    /**
     * 直播主服务地址
     */
    public static final String VIEW_HOST = "https://view.streamhost.example";

    /**
     * 直播备用服务地址
     */
    public static final String VIEW_B_HOST = "https://view-b.streamhost.example";

    /**
     * zeus 服务地址
     */
    public static final String ZEUS_HOST = "https://zeus.streamhost.example";

    /**
     * 练测服务地址
     */
    public static final String EVA_HOST = "https://eva.streamhost.example";

    /**
     * API 公共前缀
     */
    private static final String API_BASE = "/api";

    /**
     * 房间 API 前缀
     */
    private static final String ROOM_API_BASE = "/api/room";

    // ==================== 登录相关 API ====================

    /**
     * 房间登录
     */
    @Deprecated
    public static final String ROOM_LOGIN_PATH = API_BASE + "/room/login";

    // ==================== 回放相关 API ====================

    /**
     * 获取回放详细信息
     */
    public static final String REPLAY_INFO_V2_PATH = "/api/view/replay/v2/info";

    /**
     * 获取回放聊天和问答数据
     */
    public static final String REPLAY_CHATQA_INFO_PATH = "/api/view/replay/v2/chatqa/info";

    /**
     * 获取回放白板绘画数据
     */
    public static final String REPLAY_DRAW_RANGE_PATH = "/api/view/replay/v2/draw/range";

    /**
     * 录制点播
     */
    public static final String RECORD_VOD_PATH = "/api/record/vod";

    // ==================== 直播播放/录制相关 API ====================

    /**
     * 直播播放地址
     */
    public static String LIVE_PLAY_PATH = API_BASE + "/live/play";

    /**
     * 直播录制
     */
    public static String LIVE_RECORD_PATH = API_BASE + "/live/record";

    // ==================== 互动插件资源 API ====================

    /**
     * 获取互动插件资源
     */
    public static final String PLUS_MATERIAL_TOKEN_PATH = "/live/plus/material/token";

    // ==================== 答题卡相关 API ====================

    /**
     * 获取答题卡信息
     */
    public static final String PRACTICE_INFO_PATH = "/api/practice/info";

    // ==================== 问卷相关 API ====================

    /**
     * 获取问卷信息
     */
    public static final String QUESTIONNAIRE_INFO_PATH = "/api/questionnaire/info";

    /**
     * 获取问卷统计信息
     */
    public static final String QUESTIONNAIRE_STATIS_INFO_PATH = "/api/questionnaire/statis/info";

    // ==================== 签到相关 API ====================

    /**
     * 获取签到信息
     * GET /servlet/punch/viewer?sessionId={sessionId}
     */
    public static final String PUNCH_VIEWER_PATH = "/servlet/punch/viewer";

    /**
     * 提交签到
     * GET /servlet/punch/commit?sessionId={sessionId}&punchId={punchId}
     */
    public static final String PUNCH_COMMIT_PATH = "/servlet/punch/commit";

    /**
     * API_BASE is a compile-time constant, so this folds to "/api/callback/login" at compile time
     * and does not depend on field order, unlike the paths built from the non-final
     * INTERACTION_MV_BASE.
     */
    public static final String CALLBACK_LOGIN_PATH = API_BASE + "/callback/login";

    /**
     * The replay user endpoints sit outside the /api tree, like REPLAY_USER_LOGIN_PATH, so
     * prefixing API_BASE here would produce a different path.
     */
    public static final String REPLAY_LOGOUT_PATH = "/replay/user/logout";

    // ==================== 练习/规则相关 API ====================

    /**
     * 获取回放练习信息
     */
    public static final String PRACTICE_REPLAY_INFO_PATH = "/api/v1/practice/replay/info";

    /**
     * 获取回放规则信息
     */
    public static final String REPLAY_RULE_PATH = "/api/replay/rule";

    /**
     * 获取观看信息
     */
    public static final String VIEW_INFO_PATH = "/api/view/info";

    /**
     * 直播登录
     */
    public static final String LIVE_USER_LOGIN_PATH = "/live/user/login";

    /**
     * 直播退出登录
     */
    public static final String LIVE_USER_LOGOUT_PATH = "/live/user/logout";

    /**
     * 练习提交
     */
    public static final String PRACTICE_SUBMIT_PATH = "/api/practice/submit";

    /**
     * RTMP 播放
     */
    public static final String RTMP_PLAY_PATH = "/api/rtmp/play";

    /**
     * 获取房间文档
     */
    public static final String ROOM_DOCS_PATH = "/api/room/docs";

    /**
     * 获取练习统计信息
     */
    public static final String PRACTICE_STATIS_PATH = "/api/practice/statis";

    /**
     * 获取练习排行榜
     */
    public static final String PRACTICE_RANKING_PATH = "/api/practice/ranking";

    // ==================== 互动/红包相关 API ====================

    /**
     * 互动 base 路径
     */
    private static String INTERACTION_MV_BASE = "/live/interaction/mv";

    /**
     * 连麦互动路径
     */
    public static String INTERACTION_MV_PATH = "/live/interaction/mv";

    /**
     * 获取互动 Token
     */
    public static String INTERACTIVE_TOKEN_PATH = "/live/interactive/token";

    /**
     * 查询正在进行的互动
     */
    public static String INTERACTION_ONGOING_PATH = "/live/interaction/ongoing";

    /**
     * 答题/抢答 path
     */
    public static final String INTERACTION_QA_PATH = "/live/interaction/qa";

    /**
     * 领取红包 path
     */
    public static final String RED_PACKET_GRAB_PATH = "/live/interaction/red/packet/grab";

    /**
     * 获取红包详情 path
     */
    public static final String RED_PACKET_PATH = "/live/interaction/red/packet";

    /**
     * 获取红包排行 path
     */
    public static final String RED_PACKET_RANK_PATH = "/live/interaction/red/packet/rank";

    // ==================== 聊天/数据/抽奖相关 API ====================

    /**
     * 获取聊天置顶信息
     * GET /live/interaction/chat/top?accountId={accountId}&roomId={roomId}
     */
    public static final String CHAT_TOP_PATH = "/live/interaction/chat/top";

    /**
     * 直播间表情数据接口（直播）
     */
    public static String LIVE_CHAT_EMOJI_PATH = "/live/interaction/chat/emoji";

    /**
     * 直播间表情数据接口（回放）
     */
    public static String REPLAY_CHAT_EMOJI_PATH = "/replay/chat/emoji";

    /**
     * 初始化数据
     */
    public static String LIVE_DATA_PATH = "/live/data";

    // ==================== 文档数据 ====================

    /**
     * DP 页面数据
     */
    public static final String DP_PAGE_PATH = "/live/data/dp/page";

    /**
     * DP 绘画数据
     */
    public static final String DP_DRAW_PATH = "/live/data/dp/draw";

    // ==================== 上报 URL ====================

    private static final String REPORT_HOST = "https://report.streamhost.example/";

    /**
     * 直播登录上报
     */
    public static final String LIVE_REPORT_LOGIN_URL = REPORT_HOST + "report/live/login";

    /**
     * 直播播放上报
     */
    public static final String LIVE_REPORT_PLAY_URL = REPORT_HOST + "report/live/play";

    /**
     * 直播心跳上报
     */
    public static final String LIVE_REPORT_HEARTBEAT_URL = REPORT_HOST + "report/live/heartbeat";

    /**
     * 回放登录上报
     */
    public static final String REPLAY_REPORT_LOGIN_URL = REPORT_HOST + "report/replay/login";

    /**
     * 回放心跳上报
     */
    public static final String REPLAY_HEARTBEAT_REPORT_URL = REPORT_HOST + "report/replay/heartbeat";

    /**
     * 回放播放上报
     */
    public static final String REPLAY_REPORT_PLAY_URL = REPORT_HOST + "report/replay/play";

    /**
     * 抽奖查询列表
     */
    public static String LOTTERY_QUERY_OWN_PATH = "/api/lottery/query/own";

    /**
     * 提交表单
     */
    public static String LOTTERY_COLLECT_PATH = "/api/lottery/collect";

    /**
     * 查询用户状态
     */
    public static String LOTTERY_STUDENT_STATUS_PATH = "/api/lottery/student/status";


    /**
     * 上报配置
     */
    public static final String REPORT_CONFIG_PATH = "/api/report/config";

    // ==================== 问卷提交相关 API ====================

    /**
     * 问卷提交答案
     */
    public static final String QUESTIONNAIRE_SUBMIT_PATH = "/api/questionnaire/submit";

    // ==================== 时间/水印 ====================

    /**
     * 直播时间校正
     */
    public static final String LIVE_TIME_PATH = "/api/live/time";

    /**
     * 获取水印图片的URL - 直播环境
     */
    public static final String LIVE_WATERMARK_SIGN_URL_FORMAT = "https://live-watermark.streamhost.example/watermark/sign/mark?roomId=%s&accountId=%s&hdToken=%s&sign=%d&docId=%s&pageNo=%d";
    /**
     * The live watermark format above writes this same host out literally instead of building on
     * this field, so moving the host means editing both. The format expects, in order, roomId,
     * accountId and hdToken as %s, sign as an integer %d, docId as %s and pageNo as %d;
     * String.format throws IllegalFormatConversionException if, say, sign is passed as a String.
     */
    private static final String LIVE_WATERMARK_HOST = "https://live-watermark.streamhost.example";
    /**
     * 获取水印图片的URL - 回放环境
     */
    public static final String REPLAY_WATERMARK_SIGN_URL_FORMAT = "https://replay-watermark.streamhost.example/watermark/sign/mark?roomId=%s&accountId=%s&hdToken=%s&sign=%d&docId=%s&pageNo=%d";
    /**
     * REPLAY_WATERMARK_SIGN_URL_FORMAT likewise repeats this host literally and takes the same six
     * arguments in the same order as the live format, so one argument list fills either, and the
     * choice of format picks the environment.
     */
    private static final String REPLAY_WATERMARK_HOST = "https://replay-watermark.streamhost.example";

    // ==================== Mv/连麦（Multi-Member）相关 ====================

    /**
     * 学生申请上连麦
     */
    public static String REQUEST_PATH = INTERACTION_MV_BASE + "/request";

    /**
     * 学生取消申请连麦
     */
    public static String REQUEST_CANCEL_PATH = INTERACTION_MV_BASE + "/request/cancel";

    /**
     * 学生请求上麦超时
     */
    public static String TIMEOUT_REQUEST_PATH = INTERACTION_MV_BASE + "/timeout/request";

    /**
     * 学生同意邀请上连麦
     */
    public static String INVITE_AGREE_PATH = INTERACTION_MV_BASE + "/invite/agree";

    /**
     * 学生拒绝邀请上连麦
     */
    public static String INVITE_REJECT_PATH = INTERACTION_MV_BASE + "/invite/reject";

    /**
     * 通知 on
     */
    public static String NOTIFY_ON_PATH = INTERACTION_MV_BASE + "/notify/on";

    /**
     * 通知 off
     */
    public static String NOTIFY_OFF_PATH = INTERACTION_MV_BASE + "/notify/off";

    /**
     * 通知 reject
     */
    public static String NOTIFY_REJECT_PATH = INTERACTION_MV_BASE + "/notify/reject";

    /**
     * 学生挂断
     */
    public static String HANGUP_STUDENT_PATH = INTERACTION_MV_BASE + "/hangup/stu";

    // ==================== 回放相关 ====================

    /**
     * 回放数据
     */
    public static String REPLAY_DATA_META_PATH = "/replay/data/meta";

    /**
     * 回放视频地址
     */
    public static String REPLAY_VIDEO_PLAY_PATH = "/replay/video/play";

    /**
     * 回放登录
     */
    public static String REPLAY_USER_LOGIN_PATH = "/replay/user/login";

    // ==================== 回放标记 ====================

    /**
     * 回放标记查询
     */
    public static final String REPLAY_MARK_SEARCH_PATH = "/api/replay/mark/search";
}
