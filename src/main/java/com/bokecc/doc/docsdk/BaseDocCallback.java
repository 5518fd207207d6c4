package com.bokecc.doc.docsdk;

/**
 * Answer of an asynchronous document call, such as a capture of the document view. A is the result
 * type, B the type of a failure.
 */
public interface BaseDocCallback<A, B> {

    void onSuccess(A result);
}
