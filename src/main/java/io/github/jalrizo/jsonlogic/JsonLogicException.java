/*
 * Root checked exception of the package; its private no-argument constructor means callers must
 * supply a message, a cause, or both.
 */
package io.github.jalrizo.jsonlogic;

public class JsonLogicException extends Exception {

    private JsonLogicException() { }

    public JsonLogicException(String message) { super(message); }

    public JsonLogicException(Throwable cause) { super(cause); }

    public JsonLogicException(String message, Throwable cause) { super(message, cause); }
}
