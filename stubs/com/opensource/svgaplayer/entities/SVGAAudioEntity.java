// Stand-in for SVGAPlayer-Android (com.github.yyued, not served): one sound of an animation and the id it plays under.
package com.opensource.svgaplayer.entities;

public class SVGAAudioEntity {
    /** The sound pool's stream id while the sound plays, else null. */
    public Integer playID;
}
