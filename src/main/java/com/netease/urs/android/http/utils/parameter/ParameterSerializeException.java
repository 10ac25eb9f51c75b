package com.netease.urs.android.http.utils.parameter;

/**
 * A request object could not be turned into parameters; the cause says why.
 */
public class ParameterSerializeException extends RuntimeException {

    public ParameterSerializeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParameterSerializeException(Throwable cause) {
        super(cause);
    }
}
