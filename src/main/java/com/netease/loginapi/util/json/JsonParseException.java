/*
 * Signals a failure while reading JSON text into Java values.
 */
package com.netease.loginapi.util.json;

public class JsonParseException extends JsonException {
    private static final long serialVersionUID = -2744624986354988164L;

    public JsonParseException() {
    }

    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonParseException(String message) {
        super(message);
    }

    /**
     * Always throws, keeps the cause's message unchanged and attaches the cause, so callers still
     * need a return statement after calling it.
     */
    public static void throwError(Exception e) throws JsonParseException {
        throw new JsonParseException(e.getMessage(), e);
    }
}
