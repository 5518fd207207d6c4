/*
 * Logs in for a replay through one shared instance and keeps the template returned by a successful
 * login, so later code can read it through getTemplateInfo.
 */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.common.network.model.CCLoginInfo;
import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.network.request.LoginRequest;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

/**
 * 回放入口：回放登录并保存登录带回的模板
 */
public class DWLiveReplay {

    private static final DWLiveReplay INSTANCE = new DWLiveReplay();

    /**
     * Volatile so a value written in the login callback is seen by readers on other threads; it is
     * null before the first successful login.
     */
    private volatile TemplateInfo templateInfo;

    private DWLiveReplay() {
    }

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public void startLogin(LoginInfo loginInfo, final RequestCallback<CCLoginInfo> callback) {
        new LoginRequest(ApiEndpoints.REPLAY_USER_LOGIN_PATH, loginInfo, new RequestCallback<CCLoginInfo>() {
            @Override
            public void onSuccess(CCLoginInfo data) {
                // The template is stored before the caller hears of success, so getTemplateInfo
                // already returns it inside the caller's onSuccess; a null result clears it.
                templateInfo = data == null ? null : data.getTemplate();
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed login leaves any earlier template in place.
                callback.onFailure(errorCode, msg);
            }
        });
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }
}
