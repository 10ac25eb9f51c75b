// Stands in for the CC SVGA loader's cache options (not served): how many KB of loaded animations a loader keeps.
package com.opensource.svgaplayer.a;

public final class a_2 {
    public final int maxSizeKb;

    private a_2(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
    }

    public static final class a {
        private a() {
        }

        /** Options keeping at most maxSizeKb of animation data. */
        public static a_2 a(int maxSizeKb) {
            return new a_2(maxSizeKb);
        }
    }
}
