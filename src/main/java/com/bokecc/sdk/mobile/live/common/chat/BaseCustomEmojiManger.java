package com.bokecc.sdk.mobile.live.common.chat;

import com.bokecc.sdk.mobile.live.common.network.model.CustomEmoji;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表情加载管理器基类：保存加载到的表情和加载状态
 */
public abstract class BaseCustomEmojiManger {

    public enum CustomEmojiStatus {
        IDLE, COMPLETE
    }

    protected volatile CustomEmojiStatus status = CustomEmojiStatus.IDLE;
    private final List<CustomEmoji> emojis = new ArrayList<>();

    public abstract boolean isEnabled();

    public abstract void loadEmojis();

    /** Keeps exactly the emoji of the load that completed, dropping an earlier load's. */
    protected synchronized void addEmojis(ArrayList<CustomEmoji> list) {
        emojis.clear();
        emojis.addAll(list);
        status = CustomEmojiStatus.COMPLETE;
    }

    public synchronized List<CustomEmoji> getEmojis() {
        return new ArrayList<>(emojis);
    }

    public CustomEmojiStatus getStatus() {
        return status;
    }

    /** Drops what was loaded and goes back to idle. */
    public synchronized void cancel() {
        emojis.clear();
        status = CustomEmojiStatus.IDLE;
    }
}
