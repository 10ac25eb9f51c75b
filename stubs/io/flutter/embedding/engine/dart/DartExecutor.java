// Stand-in for the Flutter embedding (io.flutter:flutter_embedding_release, not on Maven Central): DartExecutor
package io.flutter.embedding.engine.dart;

/** Runs Dart code of one engine. Without the Dart VM it only keeps which entrypoint runs and the channel messages sent to it. */
public class DartExecutor implements io.flutter.plugin.common.BinaryMessenger {
    private DartEntrypoint mEntrypoint;
    private final java.util.List<String> mSentMessages = new java.util.ArrayList<>();

    @Override
    public void send(String channel, java.nio.ByteBuffer message) {
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        mSentMessages.add(channel + " " + new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Messages sent so far, each "channel payload". */
    public java.util.List<String> getSentMessages() { return new java.util.ArrayList<>(mSentMessages); }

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

