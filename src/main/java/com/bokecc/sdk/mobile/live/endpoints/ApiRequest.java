/*
 * Runs one HTTP call per request object. A subclass constructor builds its parameters and calls
 * onGet or onPost. send records the listener and submits execute to a shared daemon pool. execute
 * opens the connection, unwraps the success/data envelope and calls the listener on that worker
 * thread. Parsing and code handling are hooks (onParserBody, onHandleCode) that subclasses
 * override, and the default listener methods forward to the RequestCallback. The static sessionId
 * and extra are read into headers when a request is built, so they must be set before one is
 * constructed.
 */
package com.bokecc.sdk.mobile.live.endpoints;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.common.util.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Request base: sends the HTTP call on a worker thread and hands the reply envelope
 * {"success":true,"data":{...}} or {"success":false,"code":n,"msg":"..."} to the RequestListener
 * on that thread. As a RequestListener it hands the parsed data to the callback and a failure's code and
 * message to onFailure; a request overrides what it does otherwise.
 */
public class ApiRequest<T> implements RequestListener {

    /**
     * Cached pool: it starts a new thread when all threads are busy and reuses idle ones. The
     * threads are daemons, so pending calls never keep the process alive.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "api-request");
        t.setDaemon(true);
        return t;
    });

    public static String sessionId;
    public static String extra;

    protected RequestCallback<T> callback;
    /** Headers of the last reply, names compared without case. */
    protected Map<String, List<String>> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Volatile because cancleRequest runs on the caller's thread while execute reads the flag on a
     * worker.
     */
    private volatile boolean canceled;
    private RequestListener listener;

    public ApiRequest(RequestCallback<T> callback) {
        this.callback = callback;
    }

    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", HttpUtil.getUserAgent());
        if (sessionId != null) {
            headers.put("Cookie", "sessionid=" + sessionId);
        }
        if (extra != null) {
            headers.put("X-HD-Token", extra);
        }
        return headers;
    }

    protected void onGet(String url, Map<String, String> params, RequestListener l) {
        send("GET", withQuery(url, params), getRequestHeaders(), null, l);
    }

    protected void onPost(String url, Map<String, String> headers, Map<String, Object> params, RequestListener l) {
        // Caller-supplied headers replace the defaults entirely, so they lack User-Agent and
        // Cookie unless the caller adds them.
        send("POST", url, headers == null ? getRequestHeaders() : headers, new JSONObject(params).toString(), l);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestSuccess(Object result) {
        // Unchecked cast: T must match what onParserBody returns, or a ClassCastException surfaces
        // where the callback uses the result.
        callback.onSuccess((T) result);
    }

    @Override
    public void onRequestFailed(int code, String errorMessage) {
        callback.onFailure(code, errorMessage);
    }

    @Override
    public boolean onHandleCode(int code, String errorMessage, Object response) {
        // Returning true marks a server error as handled and suppresses onRequestFailed.
        return false;
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public Object onParserBody(JSONObject response) throws Exception {
        return response;
    }

    /** Stops delivery of any reply still to come and tells the listener. */
    public void cancleRequest() {
        // Only delivery is stopped; a call already running still completes on its worker.
        canceled = true;
        // The listener is null until send has run, so a cancel before then notifies no one.
        if (listener != null) {
            listener.onRequestCancel();
        }
    }

    static String withQuery(String url, Map<String, String> params) {
        String query = params == null ? "" : HttpUtil.createQueryString(params);
        return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
    }

    void send(String method, String url, Map<String, String> headers, String body, RequestListener l) {
        listener = l;
        final String target = HttpUtil.applyLiveServer(url);
        WORKERS.execute(() -> execute(method, target, headers, body, l));
    }

    private void execute(String method, String url, Map<String, String> headers, String body, RequestListener l) {
        HttpURLConnection c = null;
        boolean ok = false;
        boolean handled = false;
        Object result = null;
        int code;
        String msg;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getValue() != null) {
                    c.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status outside 2xx keeps code and msg as the HTTP status and reason, and the
            // call ends in onRequestFailed.
            code = c.getResponseCode();
            msg = c.getResponseMessage();
            if (code / 100 == 2) {
                // The map is filled completely before it is assigned. The status line arrives
                // under a null key and is skipped.
                Map<String, List<String>> replyHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                    if (h.getKey() != null) {
                        replyHeaders.put(h.getKey(), h.getValue());
                    }
                }
                responseHeaders = replyHeaders;
                InputStream in = c.getInputStream();
                if ("gzip".equalsIgnoreCase(c.getContentEncoding())) {
                    in = new GZIPInputStream(in);
                }
                JSONObject reply = new JSONObject(read(in));
                // optBoolean is false when success is absent or not a boolean. Such replies take
                // the failure path, with code 0 and an empty msg unless the envelope supplies
                // them.
                if (reply.optBoolean("success")) {
                    // optJSONObject gives null when data is absent or not an object, so every
                    // parser must accept null.
                    result = l.onParserBody(reply.optJSONObject("data"));
                    ok = true;
                } else {
                    code = reply.optInt("code");
                    msg = reply.optString("msg");
                    handled = l.onHandleCode(code, msg, reply);
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown by a parser or by onHandleCode, becomes code -1.
            // A null exception message becomes the string "null".
            code = -1;
            msg = String.valueOf(e.getMessage());
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
        // Checked after disconnect, just before delivery, so a cancel that lands during the call
        // still suppresses the callback.
        if (canceled) {
            return;
        }
        if (ok) {
            l.onRequestSuccess(result);
        } else if (!handled) {
            l.onRequestFailed(code, msg);
        }
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            // Always decoded as UTF-8, whatever charset the reply declares.
            return out.toString("UTF-8");
        }
    }
}
