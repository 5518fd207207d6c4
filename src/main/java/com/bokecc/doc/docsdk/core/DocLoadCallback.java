package com.bokecc.doc.docsdk.core;

/**
 * Load callbacks of the document view.
 */
public interface DocLoadCallback {

    /** The dp page reports itself loaded. */
    void onDpLoadSuccess();

    /** The web page finished loading (init success). */
    void onInitSuccess();

    /** The dp page reports a load error. */
    void onDpLoadFailed();

    /** The web page did not finish within the load time-out. */
    void onInitTimeOut();
}
