package com.bokecc.sdk.mobile.live.common.network.model;

/**
 * One image to upload: its name, its place in the set, its size in bytes and its type.
 */
public class QaUploadFileInfoBean {

    private final String name;
    private final int order;
    private final long size;
    private final String type;

    public QaUploadFileInfoBean(String name, int order, long size, String type) {
        this.name = name;
        this.order = order;
        this.size = size;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }
}
