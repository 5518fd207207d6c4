/*
 * Runs a chained viewer login where each network request is created from the previous request's
 * success callback, so the session key and digest flow forward into the next call. The shared flag
 * loginRunning stops overlapping attempts and is cleared on every path that ends an attempt
 * through the listener. The sessionId, userId and roomId fields are filled during login and reused
 * by the later requests, the error reports and logout. The multiVoiceLoaded flag records a
 * completed login and gates logout. The reset method cancels whatever request is pending.
 */
package com.bokecc.sdk.mobile.live.live.login;

import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.network.model.CCLoginInfo;
import com.bokecc.sdk.mobile.live.common.network.model.LiveDigestInfo;
import com.bokecc.sdk.mobile.live.common.util.report.ErrorReporter;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.network.request.LiveDigestInfoRequest;
import com.bokecc.sdk.mobile.live.network.request.LoginRequest;
import com.bokecc.sdk.mobile.live.network.request.LogoutRequest;
import com.bokecc.sdk.mobile.live.network.request.MultiVoiceInfoRequest;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.Marquee;

/**
 * 访问的大致流程如下：1.login验证；2.digest获取；3.连麦信息获取
 * LoginRequest+LiveDigestInfoRequest+MultiVoiceInfoRequest
 */
public class LoginManager {

    /**
     * 登录错误码定义
     */
    public static final int ERROR_CALL_RUNNING = 3000;          // 当前调用正在执行中
    /**
     * These codes reach onLoginFailed only when a success callback gets unusable data. When a
     * request itself fails, the listener gets that request's own code and message instead.
     */
    public static final int ERROR_LOGIN_RESPONSE_INVALID = 3002;   // 登录请求返回参数不合法
    public static final int ERROR_DIGEST_RESPONSE_INVALID = 3003;  // 摘要信息请求返回参数不合法
    public static final int ERROR_MULTIVOICE_RESPONSE_INVALID = 3004; // 连麦信息请求返回参数不合法

    private static final String LOG_TAG = "CCLiveLoginManager";
    /**
     * Set in login and cleared on each success, failure or invalid response, and by reset. While
     * it is true, another login call is refused with ERROR_CALL_RUNNING.
     */
    private boolean loginRunning = false;  // 当前是否登录中
    /**
     * Becomes true only after all three requests succeed. It is cleared by reset or by a
     * successful logout, and logout sends nothing while it is false.
     */
    private boolean multiVoiceLoaded = false;
    private MultiVoiceInfoRequest multiVoiceRequest;
    private LiveDigestInfoRequest digestRequest;
    private LoginRequest loginRequest;
    /**
     * The room and user ids come from LoginInfo in login, and sessionId comes from the viewer key
     * in the login response.
     */
    private String roomId = "";
    private String userId = "";
    private String sessionId = "";
    private String userName = "";
    private LoginInfo loginInfo;
    private LoginListener listener;

    public LoginManager() {
    }

    /**
     * Cancels and drops each pending request so a new login can start at once. It does not clear
     * sessionId, roomId, userId or the stored listener.
     */
    public void reset() {
        userName = "";
        multiVoiceLoaded = false;
        loginRunning = false;
        if (loginRequest != null) {
            loginRequest.cancleRequest();
            loginRequest = null;
        }
        if (digestRequest != null) {
            digestRequest.cancleRequest();
            digestRequest = null;
        }
        if (multiVoiceRequest != null) {
            multiVoiceRequest.cancleRequest();
            multiVoiceRequest = null;
        }
    }

    /**
     * A null loginInfo or listener only logs and returns, with no callback at all. A call made
     * while another attempt runs is refused through the new listener, and the running attempt
     * keeps its own listener.
     */
    public void login(final LoginInfo loginInfo, LoginListener listener) {
        logInfo("login", "1-1//?loginInfo==null?:" + (loginInfo == null) + "&listener==null?:" + (listener == null) + "");
        if (loginInfo == null || listener == null) {
            logError("login", "1-1//?loginInfo==null?:" + (loginInfo == null) + "&listener==null?:" + (listener == null) + "");
            return;
        }
        if (loginRunning) {
            logError("login", "1-2//?call is running");
            listener.onLoginFailed(ERROR_CALL_RUNNING, "call is running");
            return;
        }
        loginRunning = true;
        this.loginInfo = loginInfo;
        this.listener = listener;
        // These ids are captured once per attempt and used by the digest request, the multi-voice
        // request, the logout request and the error reports.
        roomId = loginInfo.getRoomId();
        userId = loginInfo.getUserId();
        requestLogin(loginInfo);
    }

    private void requestLogin(final LoginInfo loginInfo) {
        logInfo("requestLogin", "2-1//?loginInfo");
        // Any earlier login request is cancelled before its reference is replaced, so a stale
        // callback from it is not left to outlive the field.
        if (loginRequest != null) {
            loginRequest.cancleRequest();
            loginRequest = null;
        }
        loginRequest = new LoginRequest(loginInfo, new RequestCallback<CCLoginInfo>() {
            @Override
            public void onSuccess(CCLoginInfo data) {
                logInfo("requestLogin", "3-1/CCLoginRequest/onSuccess?loginInfo");
                // The viewer key becomes the sessionId that the next two requests need, so a
                // response without it ends the attempt with ERROR_LOGIN_RESPONSE_INVALID.
                if (data == null || data.getViewer() == null || data.getViewer().getKey() == null) {
                    loginRunning = false;
                    if (listener != null) {
                        listener.onLoginFailed(ERROR_LOGIN_RESPONSE_INVALID, "login response is valid");
                    }
                    logError("requestLogin", "3-2/CCLoginRequest/onSuccess?login response is valid");
                    return;
                }
                sessionId = data.getViewer().getKey();
                logInfo("requestLogin", "4-1/CCLoginRequest/onSuccess?sessionId=" + sessionId);
                requestDigestInfo(loginInfo, data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                logError("requestLogin",
                        "3-3/CCLoginRequest/onFailure?errorCode=" + errorCode + "&errorMsg=" + errorMsg);
                // Failures with code -1 skip ErrorReporter, but they still clear the running flag
                // and reach the listener.
                if (errorCode != -1) {
                    ErrorReporter.report(0, roomId, userId, 400, errorMsg + "(" + errorCode + ")");
                }
                loginRunning = false;
                if (listener != null) {
                    listener.onLoginFailed(errorCode, errorMsg);
                }
            }
        });
    }

    private void requestDigestInfo(final LoginInfo loginInfo, final CCLoginInfo loginResponse) {
        logInfo("requestDigestInfo", "5-1//loginInfo&loginResponse");
        if (digestRequest != null) {
            digestRequest.cancleRequest();
            digestRequest = null;
        }
        digestRequest = new LiveDigestInfoRequest(sessionId, userId, roomId, new RequestCallback<LiveDigestInfo>() {
            @Override
            public void onSuccess(LiveDigestInfo data) {
                logInfo("requestDigestInfo", "6-1/CCDigestRequest/onSuccess?digestResponse");

                if (data == null) {
                    loginRunning = false;
                    if (listener != null) {
                        listener.onLoginFailed(ERROR_DIGEST_RESPONSE_INVALID, "digest response is valid");
                    }
                    logError("requestDigestInfo", "6-2/CCDigestRequest/onSuccess?response is valid");
                    return;
                }

                // When the room's marquee setting is 1 and the viewer has no marquee, a default
                // one is built from the viewer's name. Any exception, such as a missing room,
                // settings or viewer, is only logged, and the chain continues.
                try {
                    // 设置跑马灯
                    if (data.getRoom().getSettings().getMarquee() == 1
                            && loginResponse.getViewer().getMarquee() == null) {
                        String content = Marquee.getDefault(loginResponse.getViewer().getName());
                        loginResponse.getViewer().setMarquee(new Marquee(content));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    logError("requestDigestInfo", "6-3/CCDigestRequest/onSuccess?marquee set error:" + e.getMessage());
                }

                // The viewer object may now carry the marquee added above, and it is the same
                // object later passed to onLoginSuccess.
                requestMultiVoice(loginResponse, data);

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                logError("requestMultiVoice",
                        "6-4/CCDigestRequest/onFailure?errorCode=" + errorCode + "&errorMsg=" + errorMsg);
                ErrorReporter.report(0, roomId, userId, 400, errorMsg);
                loginRunning = false;
                if (listener != null) {
                    listener.onLoginFailed(errorCode, errorMsg);
                }
            }
        });
    }

    private void requestMultiVoice(final CCLoginInfo loginResponse, final LiveDigestInfo digestResponse) {
        logInfo("requestMultiVoice", "7-1//loginResponse&digestResponse");
        // Falls back to 0 when the digest has no room or settings, as the auth below does.
        int viewMode = digestResponse.getRoom()!=null && digestResponse.getRoom().getSettings()!=null?digestResponse.getRoom().getSettings().getViewMode():0;
        if (multiVoiceRequest != null) {
            multiVoiceRequest.cancleRequest();
            multiVoiceRequest = null;
        }
        // The view mode is sent as text, so a viewMode of 2 is passed as "2".
        multiVoiceRequest = new MultiVoiceInfoRequest(sessionId, userId, roomId, viewMode+"",new RequestCallback<LiveDigestInfo.MultiplevoiceDTO>() {
            @Override
            public void onSuccess(LiveDigestInfo.MultiplevoiceDTO response) {
                logInfo("requestMultiVoice", "8-1/CCMultiVoiceInfoRequest/onSuccess?response");
                if (response == null) {
                    loginRunning = false;
                    if (listener != null) {
                        listener.onLoginFailed(ERROR_MULTIVOICE_RESPONSE_INVALID, "mv response is valid");
                    }
                    logError("requestMultiVoice", "8-2/CCMultiVoiceInfoRequest/onSuccess?response is valid");
                    return;
                }
                // The name is kept only for the log lines that logout writes.
                if (loginResponse != null && loginResponse.getViewer() != null) {
                    userName = loginResponse.getViewer().getName();
                }
                multiVoiceLoaded = true;
                // The flag is cleared before the listener runs, so onLoginSuccess can start a new
                // login without getting ERROR_CALL_RUNNING.
                loginRunning = false;
                // The response's auth value is overwritten with the digest's multi-voice setting,
                // or with 0 when the digest has no room or settings.
                response.setAuth(digestResponse.getRoom()!=null && digestResponse.getRoom().getSettings()!=null?digestResponse.getRoom().getSettings().getMultiVoice():0);
                if (listener != null) {
                    listener.onLoginSuccess(loginResponse, digestResponse, response);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                logError("requestMultiVoice",
                        "8-3/CCMultiVoiceInfoRequest/onFailure?errorCode=" + errorCode + "&errorMsg=" + errorMsg);
                ErrorReporter.report(0, roomId, userId, 400, errorMsg);
                loginRunning = false;
                if (listener != null) {
                    listener.onLoginFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Copies userName and sessionId into locals first, so the callback logs the values from when
     * logout was called even if later calls change the fields. A failed logout leaves
     * multiVoiceLoaded true, so logout can be called again.
     */
    public void logout() {
        logInfo("logout", "9-1//?user:" + userName + "," + sessionId);
        final String userName = this.userName;
        final String sessionId = this.sessionId;

        if (!multiVoiceLoaded) {
            return;
        }
        new LogoutRequest(sessionId, userId, roomId, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                multiVoiceLoaded = false;
                logInfo("logout",
                        "10-1/CCLogoutRequestForView2/onSuccess?user:" + userName + "," + sessionId + " logout success");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
        logError("logout", "10-2/CCLogoutRequestForView2/onFailure?user:" + userName + "," + sessionId + " logout failed");
            }
        });
    }

    private void logInfo(String method, String msg) {
        // Every line is logged under the same class tag and the same three tags, and only the
        // method name and message change.
        ELog.logi(LOG_TAG, method, new String[]{"tag_new_log", "tag_user_call", "tag_login"}, msg);
    }

    private void logError(String method, String msg) {
        ELog.loge(LOG_TAG, method, new String[]{"tag_new_log", "tag_user_call", "tag_login"}, msg);
    }

    /**
     * On success the listener gets the login response, whose viewer may carry the added marquee,
     * the digest, and the multi-voice data with auth already set.
     */
    public interface LoginListener{
        void onLoginSuccess(CCLoginInfo loginResponse, LiveDigestInfo digestResponse, LiveDigestInfo.MultiplevoiceDTO response);

        void onLoginFailed(int errorCode, String errorMsg);
    }
}
