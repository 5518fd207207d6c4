/*
 * Callbacks for whiteboard document events: drawing data, page changes and animation changes.
 */
package com.bokecc.sdk.mobile.live.listener;

import com.bokecc.sdk.mobile.live.pojo.PageInfo;

/**
 * 文档（白板）事件监听
 */
public interface DocumentListener {

    void onDraw(String data);

    void onPageChange(PageInfo pageInfo);

    void onAnimationChange(String data);
}
