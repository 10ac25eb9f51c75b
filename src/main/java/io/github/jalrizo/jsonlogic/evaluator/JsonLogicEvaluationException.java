/*
 * Sibling subclass of JsonLogicException with the same three constructors, so callers can catch it
 * on its own or together with the parse exception through the parent.
 */
package io.github.jalrizo.jsonlogic.evaluator;

import io.github.jalrizo.jsonlogic.JsonLogicException;

public class JsonLogicEvaluationException extends JsonLogicException {

  public JsonLogicEvaluationException(String message) { super(message); }

  public JsonLogicEvaluationException(Throwable cause) { super(cause); }

  public JsonLogicEvaluationException(String message, Throwable cause) { super(message, cause); }
}
