package com.netease.loginapi.image;

/**
 * A width and height in pixels (the screen size ImageCompressArgs scales images against).
 */
public class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
