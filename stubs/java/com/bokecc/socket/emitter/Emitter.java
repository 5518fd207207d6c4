// Replacement for the maker's socket.io client: the listener types its Socket takes (the socket itself
// hands on to io.socket's client, see client.Socket).
package com.bokecc.socket.emitter;

public class Emitter {

    public interface Listener {
        void call(Object... args);
    }

    /** Told the name of each event the socket receives, once per event. */
    public interface AllEventListener {
        void call(String event);
    }
}
