// Stand-in for the Flutter embedding (io.flutter:flutter_embedding_release, not on Maven Central): FlutterLoader
package io.flutter.embedding.engine.loader;

/** Finds the app's Flutter assets. */
public class FlutterLoader {
    private String mFlutterAssetsDir = "flutter_assets";

    public void setFlutterAssetsDir(String dir) { mFlutterAssetsDir = dir; }

    /** The folder (in the APK's assets) that holds the compiled Dart bundle. */
    public String findAppBundlePath() { return mFlutterAssetsDir; }
}

