/*
 * Singleton entry point for a live session. startLogin wraps the caller's listener so that a
 * successful LoginManager login first stores the room, template, viewer and digest, then reports
 * to LiveStatisticsManager, then calls the caller. The getters return whatever the last successful
 * login stored; other code, such as a socket connect, reads them after the login.
 */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.common.network.model.CCLoginInfo;
import com.bokecc.sdk.mobile.live.common.network.model.LiveDigestInfo;
import com.bokecc.sdk.mobile.live.common.other.LiveStatisticsManager;
import com.bokecc.sdk.mobile.live.live.login.LoginManager;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

/**
 * 直播入口：登录并保存登录带回的房间、模板、观看者和摘要信息
 */
public class DWLive {

    /**
     * Built eagerly when the class loads, so every getInstance call shares one LoginManager and
     * one stored state.
     */
    private static final DWLive INSTANCE = new DWLive();

    private final LoginManager loginManager = new LoginManager();
    /**
     * These are written on the login callback's thread and read by any caller. volatile makes each
     * write visible, but the four are set one after another, not as one atomic step.
     */
    private volatile RoomInfo roomInfo;
    private volatile TemplateInfo templateInfo;
    private volatile Viewer viewer;
    private volatile LiveDigestInfo liveDigestInfo;

    private DWLive() {
    }

    public static DWLive getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the login (login, digest, multi-voice info). On success the room, template, viewer and
     * digest are kept and the login goes to the statistics before the listener hears of it. A null
     * listener reaches LoginManager's own check, so nothing is sent.
     */
    public void startLogin(final LoginInfo loginInfo, final LoginManager.LoginListener listener) {
        loginManager.login(loginInfo, listener == null ? null : new LoginManager.LoginListener() {
            @Override
            public void onLoginSuccess(CCLoginInfo loginResponse, LiveDigestInfo digestResponse,
                                       LiveDigestInfo.MultiplevoiceDTO response) {
                roomInfo = loginResponse.getRoom();
                templateInfo = loginResponse.getTemplate();
                viewer = loginResponse.getViewer();
                liveDigestInfo = digestResponse;
                // Statistics hear of the login before the caller's listener, so the state getters
                // already return the new values when the caller's onLoginSuccess runs.
                LiveStatisticsManager.getInstance().onLoginSuccess(viewer.getKey(), loginInfo.getUserId(),
                        loginInfo.getRoomId(), viewer.getId(), null, null);
                listener.onLoginSuccess(loginResponse, digestResponse, response);
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMsg) {
                listener.onLoginFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * Only LoginManager's logout runs; the stored room, template, viewer and digest stay and the
     * getters still return them.
     */
    public void logout() {
        loginManager.logout();
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public Viewer getViewer() {
        return viewer;
    }

    public LiveDigestInfo getLiveDigestInfo() {
        return liveDigestInfo;
    }
}
