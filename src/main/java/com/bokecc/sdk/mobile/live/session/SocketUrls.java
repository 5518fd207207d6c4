/*
 * Builds the connection settings and HTTP(S) URLs used to reach socket and replay endpoints. Each
 * static method first calls PatchProxy.proxy. If the returned result has isSupported set, the
 * method returns that result and skips its own body. The three URL builders share one pattern: a
 * scheme and host, then a path, then a query string that HttpUtil.createQueryString builds from
 * sessionid, platform "2" and terminal "1".
 */
package com.bokecc.sdk.mobile.live.session;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.common.util.HttpUtil;
import com.bokecc.socket.client.IO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocketUrls {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "SocketIOHelper";

    /**
     * Five seconds, written as 5 * 1000; createOptions passes it to IO.Options.timeout.
     */
    private static final long TIMEOUT = 5 * 1000;

    public final static int RECONNECTION_ATTEMPTS = 5;

    /**
     * Returns a new IO.Options on each call, so one caller's changes never reach another caller.
     * forceNew is set, and reconnection is on with at most RECONNECTION_ATTEMPTS tries.
     */
    public static IO.Options createOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true , 757, new Class[0], IO.Options.class);
        if (result.isSupported) {
            return (IO.Options) result.result;
        }
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnectionAttempts = RECONNECTION_ATTEMPTS;
        options.reconnection = true;
        options.timeout = TIMEOUT;
        return options;
    }

    public static String getReplayUrl(String host , String sessionId , String roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host, sessionId, roomId}, null, changeQuickRedirect, true , 760, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        // roomid is appended by hand before this map, so it always comes first in the URL; the
        // other parameters come from the map.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", sessionId);
        params.put("platform", "2");
        params.put("terminal", "1");
        sb.append("https://").append(host).append("/replay?")
                .append("roomid=").append(roomId).append("&");
        sb.append(HttpUtil.createQueryString(params));
        return sb.toString();
    }

    public static String buildUrl(String host , String sessionId , String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host, sessionId, action}, null, changeQuickRedirect, true , 758, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", sessionId);
        params.put("platform", "2");
        params.put("terminal", "1");
        sb.append("https://").append(host).append("/").append(action)
                .append("?");
        sb.append(HttpUtil.createQueryString(params));

        return sb.toString();
    }

    // Returns null when the server list has no host for the given service key.
    public static String buildReplayUrl(JSONObject serverList, String sessionId, boolean isHttps, String service, String roomId) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serverList, sessionId, new Byte(isHttps ? (byte) 1 : (byte) 0), service, roomId}, null, changeQuickRedirect, true , 759, new Class[]{JSONObject.class, String.class, boolean.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = "";

        StringBuilder sb = new StringBuilder();

        if (serverList.has(service)) {
            // getString may throw JSONException, which the method declares and passes on to its
            // caller.
            String host = serverList.getString(service);

            // isHttps picks only the scheme; the host, path and parameters are built as in
            // getReplayUrl.
            if (isHttps) {
                sb.append("https://").append(host);
            } else {
                sb.append("http://").append(host);
            }

            sb.append("/").append("replay?").append("roomid=").append(roomId).append("&");
            Map<String, String> params = new HashMap<>();
            params.put("sessionid", sessionId);
            params.put("platform", "2");
            params.put("terminal", "1");
            sb.append(HttpUtil.createQueryString(params));

            url = sb.toString();
        } else {
            return null;
        }
        return url;
    }
}
