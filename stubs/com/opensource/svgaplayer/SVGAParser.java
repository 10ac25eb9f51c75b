// Stand-in for SVGAPlayer-Android: fetches an animation file over the network on a worker thread; the stand-in keeps its bytes.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        default void onError() {
        }

        default void onError(Exception e) {
            onError();
        }
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** decodeFromURL */
    public void a(final URL url, final ParseCompletion callback) {
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                try (InputStream in = conn.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    final SVGAVideoEntity entity = new SVGAVideoEntity(url.toString(), out.toByteArray());
                    MAIN.post(() -> callback.onComplete(entity));
                } finally {
                    conn.disconnect();
                }
            } catch (final Exception e) {
                MAIN.post(() -> callback.onError(e));
            }
        });
    }

    /** decodeFromURL, under the name the React Native view uses. */
    public void p(URL url, ParseCompletion callback) {
        a(url, callback);
    }

    /** decodeFromAssets: reads the file name from the app's assets on a worker thread. */
    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        EXECUTOR.execute(() -> {
            try (InputStream in = context.getAssets().open(name); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                final SVGAVideoEntity entity = new SVGAVideoEntity(name, out.toByteArray());
                MAIN.post(() -> callback.onComplete(entity));
            } catch (final Exception e) {
                MAIN.post(() -> callback.onError(e));
            }
        });
    }
}
