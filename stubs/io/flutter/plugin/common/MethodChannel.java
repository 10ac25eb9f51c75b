// Stand-in for the Flutter embedding (io.flutter:flutter_embedding_release, not on Maven Central): MethodChannel
package io.flutter.plugin.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A named channel for method calls to Dart. Without the Dart VM each call is encoded as JSON text
 * ({"method": ..., "args": ...}) and handed to the messenger, which keeps it.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        if (messenger == null || name == null) throw new IllegalArgumentException("messenger and name must not be null");
        this.messenger = messenger;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void invokeMethod(String method, Object arguments) {
        JSONObject call = new JSONObject();
        try {
            call.put("method", method);
            call.put("args", arguments == null ? JSONObject.NULL : arguments);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Unsupported arguments", e);
        }
        messenger.send(name, ByteBuffer.wrap(call.toString().getBytes(StandardCharsets.UTF_8)));
    }
}
