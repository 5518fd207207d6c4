package com.bokecc.doc.docsdk.core;

/**
 * Hears the document page's load events; the index is a DocView.DocEvent value.
 */
public interface DocViewEventListener {

    void docLoadCompleteFailedWithIndex(int index);
}
