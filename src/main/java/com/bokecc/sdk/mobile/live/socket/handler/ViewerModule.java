/*
 * Subscribes the viewer presence, count and info events to DWLiveListener callbacks, and emits a
 * viewer's group change built on TemplateModule's template JSON.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.session.LiveSessionManager;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 在线观众模块
 */
public class ViewerModule extends SocketModule {

    public void registerViewerExistListener(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo) {
        listen(listener, socket, "viewer_exist", DWLiveListener::onViewerExist);
    }

    public void registerViewerCountListener(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo) {
        listen(listener, socket, "viewer_count", DWLiveListener::onViewerCount);
    }

    public void registerViewerInfoListener(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo, Viewer viewer) {
        listen(listener, socket, "viewer_info", DWLiveListener::onViewerInfo);
    }

    /**
     * Unlike the other senders, this lets JSONException reach the caller instead of logging it,
     * and a null viewer or groups list fails before anything is sent.
     */
    public void updateViewerGroup(DWLiveListener listener, LiveSessionManager socket, TemplateInfo templateInfo, Viewer viewer, String pluginName, List<String> groups) throws JSONException {
        // For type "3", viewer "v1", plugin "p" and groups ["a","b"], the event carries
        // {"templateType":"3","viewerId":"v1","pluginName":"p","groups":["a","b"]}.
        emit(socket, "update_viewer_group", TemplateModule.templateJson(templateInfo)
                .put("viewerId", viewer.getId()).put("pluginName", pluginName).put("groups", new JSONArray(groups)));
    }
}
