// Stand-in for Huawei HMS Push / AppGallery Connect (vendor SDK, not on Maven Central)
package com.huawei.hmf.tasks;

/** An already finished task: its listeners are called at once with the result or the error. */
public class Task<T> {
    private final T mResult;
    private final Exception mException;

    private Task(T result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public static <T> Task<T> forResult(T result) { return new Task<>(result, null); }

    public static <T> Task<T> forException(Exception e) { return new Task<>(null, e); }

    public boolean isSuccessful() { return mException == null; }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (mException == null) listener.onSuccess(mResult);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (mException != null) listener.onFailure(mException);
        return this;
    }
}

