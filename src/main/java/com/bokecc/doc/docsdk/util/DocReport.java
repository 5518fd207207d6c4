package com.bokecc.doc.docsdk.util;

import com.bokecc.common.utils.Tools;

/**
 * Load-event reports of the document page. The report server can't be had, so each report is
 * written to the log, tagged with the document URL of the current load.
 */
public class DocReport {

    private static final String TAG = "DocReport";

    private static volatile String docUrl = "";

    /** A document load starts. */
    public static void loadStart(String url) {
        docUrl = String.valueOf(url);
        Tools.logi(TAG, "[load][" + docUrl + "]");
    }

    /** A page event and whether it went well. */
    public static void event(String event, String msg, boolean success) {
        Tools.logi(TAG, "[" + event + "][" + (success ? "success" : "fail") + "][" + docUrl + "]" + msg);
    }

    /** The data the page handed with an event. */
    public static void data(String event, String data) {
        Tools.logd(TAG, "[" + event + "][data][" + docUrl + "]" + data);
    }

    /** A resource of the page failed to load. */
    public static void resourceError(String url, int code, String msg) {
        Tools.loge(TAG, "[resource][" + code + "][" + docUrl + "]" + url + " " + msg);
    }
}
