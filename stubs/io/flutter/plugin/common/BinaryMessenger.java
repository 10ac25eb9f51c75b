// Stand-in for the Flutter embedding (io.flutter:flutter_embedding_release, not on Maven Central): BinaryMessenger
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Carries channel messages between the platform side and Dart. */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);
}
