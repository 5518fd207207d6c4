package com.bokecc.doc.docsdk.f;

import com.bokecc.common.utils.Tools;

/**
 * Levelled log of the document view: a is debug, b is error, c is info.
 */
public class a {

    public static void a(String tag, String msg) {
        Tools.logd(tag, msg);
    }

    public static void b(String tag, String msg) {
        Tools.loge(tag, msg);
    }

    public static void c(String tag, String msg) {
        Tools.logi(tag, msg);
    }
}
