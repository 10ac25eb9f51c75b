// Stand-in for SVGAPlayer-Android: the obfuscated name of SVGAVideoEntity.
package com.opensource.svgaplayer;

public class n extends SVGAVideoEntity {
    public n(String source, byte[] data) {
        super(source, data);
    }
}
