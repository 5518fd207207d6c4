package com.bokecc.sdk.mobile.live.listener;

import com.bokecc.sdk.mobile.live.common.network.model.DigestInfo;
import com.bokecc.sdk.mobile.live.pojo.PunchAction;

/**
 * 直播服务事件监听接口
 */
public interface LiveEventListener {

    /**
     * 直播开始
     */
    void onStart();

    /**
     * 状态改变
     */
    void onStatusChanged(int statusCode);

    /**
     * 收到摘要信息
     */
    void onDigestInfo(DigestInfo digestInfo);

    /**
     * 点名
     */
    void onPunchAction(PunchAction action);

    /**
     * 收到消息
     */
    void onMessage(String data);

    /**
     * 禁言状态改变
     */
    void onMuteChanged(boolean isMute);

    /**
     * 结果回调
     */
    void onResult(boolean result, String code);

    /**
     * 结果详情回调
     */
    void onResultDetail(boolean result, String code, boolean isAccurate);

    /**
     * 直播结束
     */
    void onStop();

    /**
     * 点名结束
     */
    void onPunchActionStop(PunchAction action);

    /**
     * 清除
     */
    void onClear();

}
