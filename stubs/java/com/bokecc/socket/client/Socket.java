// Replacement for the maker's socket.io client: hands each call on to an io.socket client socket.
// emitNoBuffer sends only while connected (nothing is queued); the all-event listener learns the name
// of each event packet that reaches this socket's namespace. io.socket finishes a disconnect later on its
// own thread; connected() answers false as soon as disconnect() has returned.
package com.bokecc.socket.client;

import com.bokecc.socket.emitter.Emitter;

import io.socket.client.Manager;
import io.socket.parser.Packet;
import io.socket.parser.Parser;

import org.json.JSONArray;

public class Socket {

    private final io.socket.client.Socket socket;
    private final String nsp;
    private volatile boolean disconnected;

    Socket(io.socket.client.Socket socket, String nsp) {
        this.socket = socket;
        this.nsp = nsp;
    }

    public Socket connect() {
        disconnected = false;
        socket.connect();
        return this;
    }

    public Socket disconnect() {
        disconnected = true;
        socket.disconnect();
        return this;
    }

    public boolean connected() {
        return !disconnected && socket.connected();
    }

    public Socket on(String event, final Emitter.Listener listener) {
        socket.on(event, listener::call);
        return this;
    }

    public Socket once(String event, final Emitter.Listener listener) {
        socket.once(event, listener::call);
        return this;
    }

    public Socket off() {
        socket.off();
        return this;
    }

    public Socket emit(String event, Object... args) {
        socket.emit(event, args);
        return this;
    }

    public Socket emitNoBuffer(String event, Object... args) {
        if (socket.connected()) {
            socket.emit(event, args);
        }
        return this;
    }

    public void setAllEventListener(final Emitter.AllEventListener listener) {
        socket.io().on(Manager.EVENT_PACKET, args -> {
            Packet<?> p = (Packet<?>) args[0];
            if ((p.type == Parser.EVENT || p.type == Parser.BINARY_EVENT) && nsp.equals(p.nsp)
                    && p.data instanceof JSONArray) {
                listener.call(((JSONArray) p.data).optString(0));
            }
        });
    }
}
