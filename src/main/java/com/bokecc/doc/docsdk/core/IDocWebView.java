/*
 * Declares the document web view's operations. It loads the dp framework page; feeds it history,
 * cached, reload and live draw data; passes on page and animation instructions, layout, scale,
 * scrolling and time-out settings; and offers capture, reset and release. Load outcomes reach
 * callers through DocLoadCallback and DocViewEventListener.
 */
package com.bokecc.doc.docsdk.core;

import android.view.View;

import com.bokecc.doc.docsdk.BaseDocCallback;
import com.bokecc.sdk.mobile.live.doc.ScaleType;

/**
 * The document view: the dp page, its instructions (pages, animations, draws) and its events.
 */
public interface IDocWebView {

    void loadDpFramework(String dpUrl);

    void setCallBack(DocLoadCallback callback);

    void setHistoryMeta(String metaStr);

    void clearDrawInfo();

    void cacheAndDraw(String drawStr);

    void cacheHistoryDraws(String drawDatas);

    void cacheReloadDraws(String drawDatas);

    void setBackgroundColor(String color);

    void setScrollable(boolean scrollable);

    void animationChange(String instruction);

    void changePage(String instruction);

    void changeParentRect(int parentViewWidth, int parentViewHeight);

    View getWebView();

    void setScaleType(ScaleType scaleType);

    void setTimeOut(int timeOut);

    void setDocFitWidth(boolean docFitWidth);

    void setDocViewListener(DocViewEventListener listener);

    /**
     * The capture answers later through the callback, which is typed String for both the result
     * and the failure.
     */
    void captureWebView(BaseDocCallback<String, String> callback);

    void docLoadingReset();

    void dpResize();

    void release();

    void resetWebView(String url);
}
