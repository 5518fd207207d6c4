/*
 * Subscribes the online-count and viewer-removal socket events to their DWLiveListener callbacks;
 * each registration is skipped when the listener or socket is null.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.session.LiveSessionManager;

/**
 * 配置模块
 */
public class ConfigModule extends SocketModule {

    public void registerOnlineNumberListener(DWLiveListener listener, LiveSessionManager socket) {
        listen(listener, socket, "online_number", DWLiveListener::onOnlineNumber);
    }

    public void registerViewerRemoveListener(DWLiveListener listener, LiveSessionManager socket) {
        listen(listener, socket, "viewer_remove", DWLiveListener::onViewerRemove);
    }
}
