/*
 * Runs the local live server as a child process and talks to it over plain HTTP. The constructor
 * reads the first output line to learn the port. emit pushes a socket event to clients, while seen
 * and requests return the server's logs of socket events and HTTP requests as JSON arrays. close
 * destroys the process.
 */
package com.bokecc.sdk.mobile.live.session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONArray;

/** Starts stubs/live-server (node server.js 0) and speaks its control paths; close() ends it. */
public final class StandInServer implements AutoCloseable {

    private final Process process;
    public final String base;

    public StandInServer() throws IOException {
        process = new ProcessBuilder("node", "stubs/live-server/server.js", "0").redirectErrorStream(true).start();
        // Blocks until the process prints its first line. Error output is merged into it, so a
        // startup error becomes that line and ends up in the exception.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.startsWith("PORT ")) {
            process.destroy();
            throw new IOException("stand-in live server did not start: " + line);
        }
        base = "http://127.0.0.1:" + line.substring(5).trim();
    }

    /** Sends event to every connected socket; payload is JSON text (an object's text is sent as a string). */
    public void emit(String event, String payload) throws IOException {
        // payload is inserted raw, so it must already be valid JSON; event is put in quotes
        // without escaping.
        http("POST", "/control/emit", "{\"event\":\"" + event + "\",\"payload\":" + payload + "}");
    }

    public JSONArray seen() throws Exception {
        return new JSONArray(http("GET", "/control/seen", null));
    }

    public JSONArray requests() throws Exception {
        return new JSONArray(http("GET", "/control/requests", null));
    }

    private String http(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole response a single token, and an empty body gives an
            // empty string. An HTTP error status makes getInputStream throw instead.
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    @Override
    public void close() {
        process.destroy();
    }
}
