package com.netease.cc.svga;

import android.content.Context;
import android.util.LruCache;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.g;
import com.opensource.svgaplayer.n;

/**
 * Loads the SDK's own SVGA animations from the app assets by file name, keeping the last few in
 * memory.
 */
public class SvgaLoader {

    private static SvgaLoader instance;

    private final g parser;
    private final LruCache<String, n> cache = new LruCache<>(8);

    private SvgaLoader(Context context) {
        parser = new g(context);
    }

    public static synchronized SvgaLoader getInstance(Context context) {
        if (instance == null) {
            instance = new SvgaLoader(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The callback runs on the main thread. */
    public void load(final String assetName, final g.c callback) {
        n cached = cache.get(assetName);
        if (cached != null) {
            callback.onComplete(cached);
            return;
        }
        parser.decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                n entity = new n(videoItem.getSource(), videoItem.getData());
                cache.put(assetName, entity);
                callback.onComplete(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}
