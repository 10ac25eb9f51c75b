/*
 * Mutable pixel width and height that images are decoded to.
 */
package com.netease.epay.sdk.base.image;

public class Size2 {
    public int width;
    public int height;

    public Size2(int width, int height) {
        this.height = height;
        this.width = width;
    }
}
