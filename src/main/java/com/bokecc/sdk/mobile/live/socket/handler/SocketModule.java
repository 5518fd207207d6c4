package com.bokecc.sdk.mobile.live.socket.handler;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.session.LiveSessionManager;
import com.bokecc.sdk.mobile.live.socket.base.SocketEventCallback;

import org.json.JSONObject;

/**
 * What the modules share: a register method listens to one event and posts its payload text to one
 * DWLiveListener callback on the main looper; a report, send or update method emits one event.
 */
abstract class SocketModule {

    interface Callback {
        void call(DWLiveListener listener, String data);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    void listen(final DWLiveListener listener, LiveSessionManager socket, String event, final Callback callback) {
        if (listener == null || socket == null)
            return;
        socket.on(event, new SocketEventCallback() {
            @Override
            public void call(Object... args) {
                final String data = args.length > 0 && args[0] != null ? args[0].toString() : "";
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.call(listener, data);
                    }
                });
            }
        });
    }

    void emit(LiveSessionManager socket, String event, JSONObject json) {
        if (socket != null) {
            socket.emit(event, json.toString());
        }
    }
}
