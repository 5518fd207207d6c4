/*
 * Wraps one socket connection and turns its lifecycle events into abstract callbacks for
 * subclasses. connect() releases any previous socket, builds websocket-only options and gets a
 * socket from SocketPool. It then registers the lifecycle listeners, calls beforeConnect() and
 * only after that starts the connection. Every incoming event name is also forwarded to onMessage
 * through the pool's all-event listener. The socket field is shared state: emit, emitNoBuffer, on
 * and isConnected all read it, and none of them acts on a null or disconnected socket. Because
 * release() also empties the static pool, connecting any client disconnects every socket created
 * through SocketPool.
 */
package com.bokecc.sdk.mobile.live.socket.base;

import android.util.Log;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.socket.client.IO;
import com.bokecc.socket.client.Socket;
import com.bokecc.socket.emitter.Emitter;

import java.util.Arrays;

public abstract class BaseSocketClient {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "--socket--";
    /**
     * Instance-level counterpart of SocketUrls.RECONNECTION_ATTEMPTS; only connect() reads it.
     */
    private final int RECONNECT_ATTEMPTS = 5;
    private static final long TIMEOUT = 5 * 1000;
    /**
     * Null until the first successful connect(). release() disconnects the socket but keeps the
     * reference, so isConnected() then depends on connected().
     */
    protected Socket socket;
    /**
     * Holds the last url passed to connect(); it is set after release() and before the socket is
     * created.
     */
    protected String url = "";

    /**
     * Called from connect() once the socket exists and before socket.connect(), so every handler
     * is in place before the first event can arrive. Each handler logs the event and calls the
     * matching abstract method.
     */
    private void registerListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registered with once rather than on, so onConnect runs at most once per socket; a later
        // connection of the same socket is not reported through onConnect.
        this.socket.once("connect", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 772, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                ELog.i("--socket--", "EVENT_CONNECT");
                BaseSocketClient.this.onConnect();
            }
        });
        this.socket.on("connecting", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 773, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                ELog.i("--socket--", "EVENT_CONNECTING");
                BaseSocketClient.this.onConnecting();
            }
        });
        this.socket.on("disconnect", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 774, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // The disconnect, timeout and connect-error handlers include the event arguments
                // in the log, while the reconnect handlers log only the event name.
                ELog.i("--socket--", "EVENT_DISCONNECT" + Arrays.toString(args));
                BaseSocketClient.this.onDisconnect();
            }
        });
        this.socket.on("connect_timeout", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 775, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                ELog.i("--socket--", "EVENT_CONNECT_TIMEOUT" + Arrays.toString(args));
                BaseSocketClient.this.onConnectTimeout();
            }
        });
        this.socket.on("connect_error", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 776, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                ELog.i("--socket--", "EVENT_CONNECT_ERROR:" + Arrays.toString(args));
                BaseSocketClient.this.onConnectError();
            }
        });
        this.socket.on("reconnecting", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 777, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                ELog.i("--socket--", "EVENT_RECONNECTING");
                BaseSocketClient.this.onReconnecting();
            }
        });
        this.socket.on("reconnect", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 778, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                ELog.i("--socket--", "EVENT_RECONNECT");
                BaseSocketClient.this.onReconnect();
            }
        });
        this.socket.on("reconnect_error", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 779, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                ELog.i("--socket--", "EVENT_RECONNECT_ERROR");
                BaseSocketClient.this.onReconnectError();
            }
        });
        this.socket.on("reconnect_failed", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 769, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                ELog.i("--socket--", "EVENT_RECONNECT_FAILED");
                BaseSocketClient.this.onReconnectFailed();
            }
        });
        this.socket.on("reconnect_attempt", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 770, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                ELog.i("--socket--", "EVENT_RECONNECT_ATTEMPT");
                BaseSocketClient.this.onReconnectAttempt();
            }
        });
        // Registered with on, so unlike the connect handler it stays attached until release()
        // calls off().
        this.socket.on("error", new Emitter.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 771, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                ELog.i("--socket--", "EVENT_ERROR");
                BaseSocketClient.this.onError();
            }
        });
    }

    /**
     * A null or empty url throws DWLiveException directly. Any exception raised inside the try
     * block, including the DWLiveException for a null socket, is rethrown as a RuntimeException
     * that carries only its message and has no cause attached.
     */
    public void connect(String url) throws Exception {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 761, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else if (url == null || url.length() == 0) {
            throw new DWLiveException(ErrorCode.CONNECT_SERVICE_FAILED, "url == null");
        } else {
            try {
                // Must run before the new socket is created. It disconnects and unhooks the old
                // socket and clears SocketPool; clearing the pool after creation would disconnect
                // the socket just made.
                release();
                this.url = url;
                IO.Options os = new IO.Options();
                os.forceNew = true;
                os.reconnection = true;
                os.reconnectionAttempts = RECONNECT_ATTEMPTS;
                os.timeout = TIMEOUT;
                // Only the websocket transport is allowed, unlike the options from
                // SocketUrls.createOptions, which leave transports unset.
                os.transports = new String[]{"websocket"};
                // The all-event listener passes just the event name to onMessage; event arguments
                // are not forwarded through it.
                this.socket = SocketPool.createSocket(url, os, new Emitter.AllEventListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void call(String event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 768, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ELog.i("--socket--", "RECEIVE EVENT:" + event);
                        BaseSocketClient.this.onMessage(event);
                    }
                });
                // createSocket returns null for an empty url or when building the socket fails,
                // and that case reaches the throw below.
                if (this.socket != null) {
                    registerListeners();
                    // beforeConnect runs with the socket set and the listeners registered, so a
                    // subclass can add its own handlers through on() before the connection starts.
                    beforeConnect();
                    this.socket.connect();
                    return;
                }
                throw new DWLiveException(ErrorCode.CONNECT_SERVICE_FAILED, "CONNECT_SERVICE_FAILED");
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    /**
     * Hook called once per connect(), just before the socket starts connecting.
     */
    public abstract void beforeConnect();

    public abstract void onConnect();

    public abstract void onConnectError();

    public abstract void onConnectTimeout();

    public abstract void onConnecting();

    public abstract void onDisconnect();

    public abstract void onError();

    /**
     * Receives only the event name, never its arguments; a subclass that needs the payload
     * registers a listener through on().
     */
    public abstract void onMessage(String event);

    public abstract void onReconnect();

    public abstract void onReconnectAttempt();

    public abstract void onReconnectError();

    public abstract void onReconnectFailed();

    public abstract void onReconnecting();

    /**
     * Drops the event when there is no connected socket. Nothing is queued here, so a caller must
     * send again after onConnect or onReconnect.
     */
    public void emit(String event, Object... args) {
        if (PatchProxy.proxy(new Object[]{event, args}, this, changeQuickRedirect, false, 763, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        } else if (this.socket == null || !this.socket.connected()) {
            Log.d("--socket--", "emit pusher offline please wait...");
        } else {
            this.socket.emit(event, args);
        }
    }

    /**
     * Same guard as emit, but delegates to the socket's emitNoBuffer and logs through ELog instead
     * of android.util.Log.
     */
    public void emitNoBuffer(String event, Object... args) {
        if (PatchProxy.proxy(new Object[]{event, args}, this, changeQuickRedirect, false, 764, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        } else if (this.socket == null || !this.socket.connected()) {
            ELog.d("--socket--", "emitNoBuffer pusher offline please wait....");
        } else {
            this.socket.emitNoBuffer(event, args);
        }
    }

    /**
     * Attaches to the current socket only. connect() replaces the socket and release() calls off()
     * on the old one, so listeners added before a connect() must be added again, for example in
     * beforeConnect.
     */
    public void on(String event, Emitter.Listener listener) {
        if (PatchProxy.proxy(new Object[]{event, listener}, this, changeQuickRedirect, false, 765, new Class[]{String.class, Emitter.Listener.class}, Void.TYPE).isSupported) {
            return;
        } else if (this.socket != null) {
            this.socket.on(event, listener);
        } else {
            ELog.d("--socket--", "on pusher mSocket is null");
        }
    }

    /**
     * True only when a socket exists and its connected() returns true.
     */
    public boolean isConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 766, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.socket == null || !this.socket.connected()) {
            return false;
        }
        return true;
    }

    /**
     * When the socket is null this does nothing to it but still clears the pool; the socket field
     * itself is never set to null.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.socket != null) {
            this.socket.disconnect();
        }
        if (this.socket != null) {
            this.socket.off();
        }
        // Also disconnects every socket still held by the pool.
        SocketPool.releaseAll();
        ELog.d("--socket--", "release");
    }
}
