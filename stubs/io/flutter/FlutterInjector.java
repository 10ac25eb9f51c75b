// Stand-in for the Flutter embedding (io.flutter:flutter_embedding_release, not on Maven Central): FlutterInjector
package io.flutter;

import io.flutter.embedding.engine.loader.FlutterLoader;

public final class FlutterInjector {
    private static FlutterInjector sInstance;
    private final FlutterLoader mFlutterLoader = new FlutterLoader();

    private FlutterInjector() {
    }

    public static synchronized FlutterInjector instance() {
        if (sInstance == null) sInstance = new FlutterInjector();
        return sInstance;
    }

    public FlutterLoader flutterLoader() { return mFlutterLoader; }
}

