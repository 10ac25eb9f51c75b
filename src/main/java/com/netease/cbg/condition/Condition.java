package com.netease.cbg.condition;

/**
 * Entry of the filter-condition module: the app hands it the reporter for configs the module
 * cannot build (CbgApp passes ExceptionReporter::reportNonFatal).
 */
public class Condition {

    public interface ErrorHandler {
        void onError(Throwable throwable);
    }

    private static ErrorHandler sErrorHandler;

    public static void init(ErrorHandler errorHandler) {
        sErrorHandler = errorHandler;
    }

    /**
     * Reports a bad filter config. With a handler the error is only reported and the caller goes
     * on without the condition; before init it is thrown.
     */
    public static void throwError(Throwable throwable) {
        ErrorHandler handler = sErrorHandler;
        if (handler == null) {
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            }
            throw new IllegalStateException(throwable);
        }
        handler.onError(throwable);
    }
}
