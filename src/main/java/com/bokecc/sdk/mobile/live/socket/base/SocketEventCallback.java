package com.bokecc.sdk.mobile.live.socket.base;

import com.bokecc.socket.emitter.Emitter;

/**
 * 房间 socket 事件回调
 */
public interface SocketEventCallback extends Emitter.Listener {
}
