// Stand-in for SVGAPlayer-Android: the obfuscated name of SVGAParser, with its completion callback c.
package com.opensource.svgaplayer;

import android.content.Context;

import java.net.URL;

public class g extends SVGAParser {
    public interface c {
        void onComplete(n videoItem);

        void onError(Exception e);
    }

    public g(Context context) {
        super(context);
    }

    public void a(URL url, final c callback) {
        a(url, new ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                callback.onComplete(new n(videoItem.getSource(), videoItem.getData()));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}
