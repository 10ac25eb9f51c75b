// Stand-in for the Flutter embedding (io.flutter:flutter_embedding_release, not on Maven Central): DartExecutor
package io.flutter.embedding.engine.dart;

/** Runs Dart code of one engine. Without the Dart VM it only keeps which entrypoint runs. */
public class DartExecutor {
    private DartEntrypoint mEntrypoint;

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        if (mEntrypoint != null) throw new IllegalStateException("This DartExecutor is already executing Dart code");
        mEntrypoint = entrypoint;
    }

    public boolean isExecutingDart() { return mEntrypoint != null; }

    public DartEntrypoint getEntrypoint() { return mEntrypoint; }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        @Override
        public String toString() { return "DartEntrypoint( bundle path: " + pathToBundle + ", function: " + dartEntrypointFunctionName + " )"; }
    }
}

