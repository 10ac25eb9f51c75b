/*
 * Signals a failure while turning Java values into JSON, and carries the underlying cause.
 */
package com.netease.loginapi.util.json;

public class JsonEncodeException extends JsonException {
    private static final long serialVersionUID = 6856163011115346793L;

    public JsonEncodeException() {
    }

    public JsonEncodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonEncodeException(String message) {
        super(message);
    }

    /**
     * Always throws, adding a fixed prefix to the cause's message, yet callers still need a return
     * statement after calling it.
     */
    public static void throwError(Exception e) throws JsonEncodeException {
        throw new JsonEncodeException("Json encode failed:" + e.getMessage(), e);
    }
}
