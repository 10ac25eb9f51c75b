// Stand-in for the frame range of the CC copy of SVGAPlayer-Android (com.netease.cc.svgaplayer.utils, not served).
package com.netease.cc.svgaplayer.utils;

public class SVGARange {
    /** First frame and number of frames to play. */
    public final int location;
    public final int length;

    public SVGARange(int location, int length) {
        this.location = location;
        this.length = length;
    }

    public int getLocation() {
        return location;
    }

    public int getLength() {
        return length;
    }
}
