package com.bokecc.sdk.mobile.live.endpoints;

import com.bokecc.common.http.listener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * Request base for the POST calls that carry both a query and a JSON body.
 */
public class BaseRequest2<T> extends ApiRequest<T> {

    public static String accessToken;

    protected String hdToken;

    public BaseRequest2(RequestCallback<T> callback) {
        super(callback);
    }

    /** POST to url with query as its query string and body as a JSON object; null headers means getRequestHeaders(). */
    protected void request(String url, Map<String, String> headers, Map<String, String> query,
                           Map<String, String> body, RequestListener l) {
        String json = body == null ? "{}" : new JSONObject(body).toString();
        send("POST", withQuery(url, query), headers == null ? getRequestHeaders() : headers, json, l);
    }
}
