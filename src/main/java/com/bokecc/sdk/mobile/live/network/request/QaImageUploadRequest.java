/*
 * Sends a signed POST describing images to be uploaded for questions or chat, and parses the reply
 * into a QaImageInfoResultBean. The constructor puts account, room, type and a JSON array of file
 * descriptions into the parameters, adds a nonce, a timestamp and a signature over them, and sends
 * the request at once with this object as listener. onParserBody wraps the reply body.
 * onRequestSuccess forwards it to the callback only when the data really is of that type, while
 * onRequestFailed reports errors.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Sha1Util;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.common.network.model.QaImageInfoResultBean;
import com.bokecc.sdk.mobile.live.common.network.model.QaUploadFileInfoBean;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QaImageUploadRequest extends ApiRequest<QaImageInfoResultBean> implements RequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag = "CCQaImageUploadInfoRequest";
    /**
     * These constants are the values offered for the constructor's type argument.
     */
    public final static String QA_TYPE = "qa";
    public final static String CHAT_TYPE = "chat";

    public QaImageUploadRequest(String accountId, String roomId, String sessionId, String type, List<QaUploadFileInfoBean> fileInfoBeanList, RequestCallback<QaImageInfoResultBean> requestCallback) {
        super(requestCallback);
        // sessionId is static in the base request, so this overwrites the value stored by any
        // earlier request.
        QaImageUploadRequest.sessionId = sessionId;

        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("roomId", roomId);
        params.put("type", type);
        // If building the file list fails, for example because fileInfoBeanList is null, the
        // exception is only printed and the request still goes out without fileInfos.
        try {
            JSONArray itemParams = new JSONArray();
            for (int i = 0; i < fileInfoBeanList.size(); i++) {
                // Each entry copies name, order, size and type from its bean, and the array keeps
                // the list's order.
                QaUploadFileInfoBean  qaUploadFileInfoBean = fileInfoBeanList.get(i);
                JSONObject item = new JSONObject();
                item.put("name", qaUploadFileInfoBean.getName());
                item.put("order", qaUploadFileInfoBean.getOrder());
                item.put("size", qaUploadFileInfoBean.getSize());
                item.put("type", qaUploadFileInfoBean.getType());
                itemParams.put(item);
            }
            params.put("fileInfos", itemParams);
        }catch (Exception e){
            e.printStackTrace();
        }

        // 1) 生成 nonce
        String nonce = Tools.getUuid();
        // 2) 生成当前时间戳（毫秒）
        long timestamp = System.currentTimeMillis();

        String clientKey = "CLIENT_SIGN_KEY_PLACEHOLDER";
        // The signature covers only the nonce, the timestamp and the client key joined by '&'.
        // With nonce n1 and timestamp 123, the signed text is n1&123& followed by the key;
        // account, room, type and the file list are not part of it.
        String signText = nonce + "&" + timestamp + "&" + clientKey;
        String signature = Sha1Util.encryptToSHA(signText);
        params.put("nonce", nonce);
        // The same timestamp value that went into the signed text is sent as a long, so the two
        // always match.
        params.put("timestamp", timestamp);
        params.put("signature", signature);
        // The request is issued from the constructor only after the signature has been added to
        // params.
        onPost("https://api.sdk.example/live/plus/material/token", null, params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{body},
                this,
                changeQuickRedirect,
                false,
                400,
                new Class[]{JSONObject.class},
                Object.class
        );
        if (result.isSupported) {
            return result.result;
        }
        return new QaImageInfoResultBean(body);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    /**
     * Cancellation is ignored, so no callback runs.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(
                new Object[]{Integer.valueOf(code), message},
                this,
                changeQuickRedirect,
                false,
                402,
                new Class[]{int.class, String.class},
                Void.TYPE
        ).isSupported) {
            return;
        }
        // There is no null check, so a null callback throws here.
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(
                new Object[]{data},
                this,
                changeQuickRedirect,
                false,
                401,
                new Class[]{Object.class},
                Void.TYPE
        ).isSupported) {
            return;
        }
        // Data of any other type, including null, is dropped and no callback fires at all.
        if (data instanceof QaImageInfoResultBean){
            callback.onSuccess((QaImageInfoResultBean) data);
        }
    }
}
