package com.bokecc.doc.docsdk.util;

import com.bokecc.common.utils.Tools;

/**
 * Levelled log of the document view: d is debug, e is error, i is info.
 */
public class DocLog {

    public static void d(String tag, String msg) {
        Tools.logd(tag, msg);
    }

    public static void e(String tag, String msg) {
        Tools.loge(tag, msg);
    }

    public static void i(String tag, String msg) {
        Tools.logi(tag, msg);
    }
}
