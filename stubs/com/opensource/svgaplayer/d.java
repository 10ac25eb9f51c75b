// Stand-in for SVGAPlayer-Android: the obfuscated name of SVGADrawable.
package com.opensource.svgaplayer;

public class d extends SVGADrawable {
    public d(SVGAVideoEntity videoItem) {
        super(videoItem);
    }
}
