// Stand-in for SVGAPlayer-Android (com.github.yyued, not served): a loaded animation file, kept as its bytes.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;
    private final String source;
    /** Frames per second and frame count of the stand-in's timeline. */
    public int fps = 20;
    public int frames = 40;

    public SVGAVideoEntity(String source, byte[] data) {
        this.source = source;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public String getSource() {
        return source;
    }
}
