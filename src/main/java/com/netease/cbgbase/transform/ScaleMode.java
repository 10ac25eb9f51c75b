package com.netease.cbgbase.transform;

/**
 * How a picture larger than its view is cut to the view's proportions: which part of it stays
 * in sight.
 */
public enum ScaleMode {
    /** Keeps the middle, cutting top and bottom (or both sides) alike. */
    CENTER_CROP,
    /** Keeps the top edge, cutting from the bottom. */
    KEEP_TOP,
    /** Keeps the bottom edge, cutting from the top (launch pictures keep their footer). */
    KEEP_BOTTOM
}
