package com.bokecc.sdk.mobile.live.doc;

/**
 * How the document page is fitted into its parent.
 */
public enum ScaleType {
    /** Whole page inside the parent, unscaled. */
    CENTER_INSIDE,
    /** Page covers the parent, uniformly scaled by the larger ratio. */
    CROP_CENTER,
    /** Page stretched on one axis to fill the parent. */
    FIT_XY
}
