/*
 * Groups the document page's load events as DocEvent constants, each with a fixed int.
 */
package com.bokecc.doc.docsdk.ui;

/**
 * Document view events; the page's bridge calls hand {@link DocEvent#value} to the listener.
 */
public class DocView {

    public enum DocEvent {
        DOC_DP_LOAD_COMPLETE(0),
        DOC_DP_LOAD_ERROR(1),
        DOC_DP_IMAGE_OR_WHITEBOARD_COMPLETE(2),
        DOC_DP_IMAGE_PAGE_ERROR(3),
        DOC_DP_WHITEBOARD_ERROR(4),
        DOC_DP_PAGE_CHANGE_TIME_OUT(5),
        DOC_DP_ANIM_STEP_COMPLETE(6),
        DOC_DP_ANIM_STEP_TIMEOUT(7),
        DOC_DP_ANIM_DOC_LOAD_COMPLETE(8),
        DOC_DP_ANIM_DOC_LOAD_ERROR(9),
        DOC_DP_ANIM_PAGE_COMPLETE(10),
        DOC_DP_ANIM_PAGE_TIMEOUT(11);

        /**
         * Values run 0 through 11 in declaration order; listeners receive this int, not the enum.
         */
        public final int value;

        DocEvent(int value) {
            this.value = value;
        }
    }
}
