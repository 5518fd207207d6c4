/*
 * Subscribes template and plugin socket events to DWLiveListener callbacks and emits template
 * changes. The register methods differ only in event name and callback. Every outgoing message
 * starts from templateJson, which holds the template type. Each action adds its own fields, and
 * emit sends the result as text on the given socket, or sends nothing when the socket is null.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.session.LiveSessionManager;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板（插件）操作模块
 */
public class TemplateModule extends SocketModule {

    public void registerPluginStateListener(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo) {
        // The payload reaches onPluginState as text on the main looper; the event name alone
        // decides which callback runs.
        listen(listener, socket, "plugin_state", DWLiveListener::onPluginState);
    }

    public void registerSwitchPluginListener(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo) {
        listen(listener, socket, "switch_plugin", DWLiveListener::onSwitchPlugin);
    }

    public void registerTemplateRequestListener(DWLiveListener listener, LiveSessionManager socket) {
        listen(listener, socket, "template_request", DWLiveListener::onTemplateRequest);
    }

    public void registerPluginModeListener(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo) {
        listen(listener, socket, "plugin_mode", DWLiveListener::onPluginMode);
    }

    public void registerChatConfigListener(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo) {
        listen(listener, socket, "chat_config", DWLiveListener::onChatConfig);
    }

    public void registerQaUpdateListener(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo) {
        listen(listener, socket, "qa_update", DWLiveListener::onQaUpdate);
    }

    public void registerRecordCheckListener(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo) {
        listen(listener, socket, "record_check", DWLiveListener::onRecordCheck);
    }

    public void registerRecordStartListener(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo) {
        listen(listener, socket, "record_start", DWLiveListener::onRecordStart);
    }

    public void registerRecordEndListener(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo) {
        listen(listener, socket, "record_end", DWLiveListener::onRecordEnd);
    }

    public void registerRoomStateListener(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo) {
        listen(listener, socket, "room_state", DWLiveListener::onRoomState);
    }

    public void registerPrivateChatListener(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo) {
        // Listens to template_private_chat, not ChatModule's private_chat, so both can be
        // registered side by side.
        listen(listener, socket, "template_private_chat", DWLiveListener::onTemplatePrivateChat);
    }

    public void updateTemplate(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo, Viewer viewer, String identity, String tId) {
        try {
            // For type "3", viewer "v1", identity "i" and tId "t", the event carries
            // {"templateType":"3","viewerId":"v1","identity":"i","tId":"t"}. A null identity or
            // tId is left out, because put with a null value removes the key.
            emit(socket, "update_template", templateJson(templateInfo).put("viewerId", viewer.getId())
                    .put("identity", identity).put("tId", tId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the template type and the plugin name under update_template_state; a null plugin name
     * is omitted from the object.
     */
    public void updateTemplateState(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo, String pluginName) {
        try {
            emit(socket, "update_template_state", templateJson(templateInfo).put("pluginName", pluginName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload shape as the state update, under remove_template.
     */
    public void removeTemplate(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo, String pluginName) {
        try {
            emit(socket, "remove_template", templateJson(templateInfo).put("pluginName", pluginName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared with ViewerModule. Without a template, put with a null value removes the key in
     * org.json, so the object starts empty instead of holding templateType as null.
     */
    static JSONObject templateJson(TemplateInfo templateInfo) throws JSONException {
        return new JSONObject().put("templateType", templateInfo == null ? null : templateInfo.getType());
    }
}
