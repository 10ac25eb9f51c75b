// Stands in for the CC SVGA loader (not served): loads an animation by url through the SVGA parser as an Rx stream and keeps
// recently loaded ones in a memory cache sized by the cache options.
package com.opensource.svgaplayer.b;

import android.content.Context;
import android.util.LruCache;

import com.opensource.svgaplayer.g;
import com.opensource.svgaplayer.n;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.net.URL;

public class a_2 {
    private final g parser;
    private LruCache<String, n> cache;

    public a_2(Context context) {
        parser = new g(context);
    }

    /** Sets the memory cache; entries are weighed by their data size in KB. */
    public void a(com.opensource.svgaplayer.a.a_2 options) {
        cache = new LruCache<String, n>(Math.max(1, options.maxSizeKb)) {
            @Override
            protected int sizeOf(String key, n value) {
                byte[] data = value.getData();
                return Math.max(1, data == null ? 0 : data.length / 1024);
            }
        };
    }

    /** Emits the animation at url once loaded, then completes; a failed load ends the stream with its error. */
    public Observable<n> b(final String url) {
        return Observable.create(new ObservableOnSubscribe<n>() {
            @Override
            public void subscribe(final ObservableEmitter<n> emitter) throws Exception {
                n cached = cache != null ? cache.get(url) : null;
                if (cached != null) {
                    emitter.onNext(cached);
                    emitter.onComplete();
                    return;
                }
                parser.a(new URL(url), new g.c() {
                    @Override
                    public void onComplete(n videoItem) {
                        if (cache != null) {
                            cache.put(url, videoItem);
                        }
                        emitter.onNext(videoItem);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Exception e) {
                        emitter.tryOnError(e);
                    }
                });
            }
        });
    }
}
