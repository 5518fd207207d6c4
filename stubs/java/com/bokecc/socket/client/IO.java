// Replacement for the maker's socket.io client: IO.socket builds an io.socket client socket with the
// options given and wraps it in this package's Socket.
package com.bokecc.socket.client;

import java.net.URI;
import java.net.URISyntaxException;

public class IO {

    public static class Options {
        public boolean forceNew;
        public boolean reconnection = true;
        public int reconnectionAttempts = Integer.MAX_VALUE;
        public long timeout = 20000;
        public String[] transports;
    }

    public static Socket socket(String url, Options options) throws URISyntaxException {
        io.socket.client.IO.Options os = new io.socket.client.IO.Options();
        os.forceNew = options.forceNew;
        os.reconnection = options.reconnection;
        os.reconnectionAttempts = options.reconnectionAttempts;
        os.timeout = options.timeout;
        os.transports = options.transports;
        String nsp = new URI(url).getPath();
        return new Socket(io.socket.client.IO.socket(url, os), nsp == null || nsp.isEmpty() ? "/" : nsp);
    }
}
