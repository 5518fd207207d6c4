/*
 * Base class for the room listener the caller supplies. It is abstract although no method is, so
 * it has to be subclassed, often anonymously. Callbacks are grouped by module: room,
 * questionnaire, chat, config, question, template and viewer.
 */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.BroadCastAction;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.SettingInfo;
import com.bokecc.sdk.mobile.live.pojo.TeacherInfo;
import com.bokecc.sdk.mobile.live.pojo.UserRedminAction;

import java.util.List;

/**
 * 直播间事件监听，由 SDK 的调用者传入；回调在主线程。每个回调默认不做任何事，调用者只需重写用到的。
 * The String callbacks of the chat, config, question, template and viewer modules receive the
 * event's payload text.
 */
public abstract class DWLiveListener {

    // 房间
    public void onUserCountMessage(int count) {}

    /**
     * Teachers arrive as a list of parsed TeacherInfo objects, not as text.
     */
    public void onOnlineTeachers(List<TeacherInfo> teachers) {}

    public void onInformation(String msg) {}

    public void onNotification(String msg) {}

    public void onSwitchSource(String source) {}

    /**
     * There are two onBroadcastMsg overloads, one for raw text and one for a parsed BroadCastMsg.
     * They are separate methods, so overriding one does not catch calls made to the other.
     */
    public void onBroadcastMsg(String msg) {}

    public void onBroadcastMsg(BroadCastMsg msg) {}

    public void onBroadcastMsgAction(BroadCastAction action) {}

    public void onRoomSettingInfo(SettingInfo settingInfo) {}

    public void onSwitchVideoDoc(boolean isVideoMain) {}

    public void onBanStream(String reason) {}

    /**
     * Takes no argument, unlike onBanStream with its reason.
     */
    public void onUnbanStream() {}

    public void HDUserRemindWithAction(UserRedminAction action) {}

    // 问卷
    public void onQuestionnairePublish(QuestionnaireInfo info) {}

    /**
     * Statistics of a questionnaire arrive as a parsed QuestionnaireStatisInfo.
     */
    public void onQuestionnaireStatis(QuestionnaireStatisInfo info) {}

    /**
     * Only the questionnaire's id arrives here, not a full info object as on publish.
     */
    public void onQuestionnaireStop(String questionnaireId) {}

    /**
     * Gets a title and an external URL instead of payload text.
     */
    public void onExeternalQuestionnairePublish(String title, String externalUrl) {}

    // 聊天模块
    public void onPublicChatMessage(String data) {}

    public void onBanChat(String data) {}

    public void onBanPrivateChat(String data) {}

    public void onUnbanPrivateChat(String data) {}

    public void onChatNotice(String data) {}

    public void onChatQuery(String data) {}

    public void onViewerJoin(String data) {}

    public void onPrivateChat(String data) {}

    public void onBanLecture(String data) {}

    public void onBannedAdminQuery(String data) {}

    public void onPrivateChatBanQuery(String data) {}

    // 配置模块
    public void onOnlineNumber(String data) {}

    public void onViewerRemove(String data) {}

    // 提问模块
    public void onQuestion(String data) {}

    public void onQuestionQuery(String data) {}

    public void onAnswer(String data) {}

    // 模板模块
    public void onPluginState(String data) {}

    public void onSwitchPlugin(String data) {}

    public void onTemplateRequest(String data) {}

    public void onPluginMode(String data) {}

    public void onChatConfig(String data) {}

    public void onQaUpdate(String data) {}

    public void onRecordCheck(String data) {}

    public void onRecordStart(String data) {}

    public void onRecordEnd(String data) {}

    public void onRoomState(String data) {}

    public void onTemplatePrivateChat(String data) {}

    // 观众模块
    public void onViewerExist(String data) {}

    public void onViewerCount(String data) {}

    public void onViewerInfo(String data) {}
}
