package com.bokecc.sdk.mobile.live.common.util;

import android.os.Build;

import com.bokecc.sdk.mobile.live.endpoints.ApiEndpoints;

import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP helpers: the user agent, query strings, and the live.server setting.
 */
public class HttpUtil {

    public static String getUserAgent() {
        return ApiEndpoints.DEVICE_TYPE + "/4.12.0 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** "k1=v1&k2=v2" with each key and value URL-encoded; a null value is sent empty. */
    public static String createQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
                if (e.getValue() != null) {
                    sb.append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
        } catch (java.io.UnsupportedEncodingException ignored) {
            // UTF-8 is always there.
        }
        return sb.toString();
    }

    /**
     * With the system property live.server set (for example http://127.0.0.1:18080), gives url with
     * its scheme, host and port replaced by it, path and query kept. Unset, url is returned as written.
     */
    public static String applyLiveServer(String url) {
        String server = System.getProperty("live.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(end);
    }
}
