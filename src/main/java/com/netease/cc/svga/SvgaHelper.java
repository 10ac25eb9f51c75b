package com.netease.cc.svga;

import android.content.Context;

/**
 * Hands out the SVGA loaders of the live SDK: one shared loader for gift effects, and separate
 * parsers for views that keep their own cache.
 */
public class SvgaHelper {
    private static com.opensource.svgaplayer.b.a_2 sharedLoader;

    /** The shared loader, created on first use with the application context. */
    public static synchronized com.opensource.svgaplayer.b.a_2 getLoader(Context context) {
        if (sharedLoader == null) {
            sharedLoader = createParser(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sharedLoader;
    }

    /** A new loader with its own cache. */
    public static com.opensource.svgaplayer.b.a_2 createParser(Context context) {
        return new com.opensource.svgaplayer.b.a_2(context);
    }
}
