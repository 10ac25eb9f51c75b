// Stand-in for the Flutter embedding (io.flutter:flutter_embedding_release, not on Maven Central): FlutterEngine
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

/** One Flutter engine: its Dart executor. */
public class FlutterEngine {
    private final Context mContext;
    private final DartExecutor mDartExecutor = new DartExecutor();
    private boolean mDestroyed;

    public FlutterEngine(Context context) {
        mContext = context.getApplicationContext();
    }

    public DartExecutor getDartExecutor() { return mDartExecutor; }

    public Context getContext() { return mContext; }

    public void destroy() { mDestroyed = true; }

    public boolean isDestroyed() { return mDestroyed; }
}

