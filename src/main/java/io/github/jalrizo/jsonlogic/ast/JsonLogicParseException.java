/*
 * Subclass of JsonLogicException, so catching the parent also catches it; its three constructors
 * pass a message, a cause, or both to the parent.
 */
package io.github.jalrizo.jsonlogic.ast;

import io.github.jalrizo.jsonlogic.JsonLogicException;

public class JsonLogicParseException extends JsonLogicException {

  public JsonLogicParseException(String message) { super(message); }

  public JsonLogicParseException(Throwable cause) { super(cause); }

  public JsonLogicParseException(String message, Throwable cause) { super(message, cause); }
}
