package com.bokecc.doc.docsdk.core.d;

/**
 * Load callbacks of the document view.
 */
public interface c {

    /** The dp page reports itself loaded. */
    void a();

    /** The web page finished loading (init success). */
    void b();

    /** The dp page reports a load error. */
    void c();

    /** The web page did not finish within the load time-out. */
    void d();
}
