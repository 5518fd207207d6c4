/*
 * Callbacks for a socket connection's state: connect, connecting, disconnect and the reconnect
 * stages.
 */
package com.bokecc.sdk.mobile.live.listener;

/**
 * socket 连接状态监听
 */
public interface ConnectionListener {

    void onConnect();

    void onConnecting();

    void onDisconnect();

    void onReconnect();

    void onReconnectFailed();

    void onReconnecting();
}
