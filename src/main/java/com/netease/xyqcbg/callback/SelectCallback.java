package com.netease.xyqcbg.callback;

/**
 * The outcome of a login or selection flow. The flows report it under two namings: the XYQ
 * screens' onSelectStart (done, logged in), onSelectFinish (failed) and onSelectCancel, and the
 * login manager's onSuccess, onFailure and onCancel. Each pair is one event: an implementation
 * overrides one name of a pair, and a call under the other name is passed on to it.
 */
public interface SelectCallback {
    //选择开始
    default void onSelectStart() {
        if (implemented(this, "onSuccess")) {
            onSuccess();
        }
    }

    //取消
    default void onSelectCancel() {
        if (implemented(this, "onCancel")) {
            onCancel();
        }
    }

    //选择完成
    default void onSelectFinish() {
        if (implemented(this, "onFailure")) {
            onFailure();
        }
    }

    /** Done: logged in / selected (the same event as onSelectStart). */
    default void onSuccess() {
        if (implemented(this, "onSelectStart")) {
            onSelectStart();
        }
    }

    /** Failed (the same event as onSelectFinish). */
    default void onFailure() {
        if (implemented(this, "onSelectFinish")) {
            onSelectFinish();
        }
    }

    /** Left by the user (the same event as onSelectCancel). */
    default void onCancel() {
        if (implemented(this, "onSelectCancel")) {
            onSelectCancel();
        }
    }

    /** Whether the callback's class has its own body for this method (not this interface's default). */
    static boolean implemented(SelectCallback callback, String method) {
        try {
            return callback.getClass().getMethod(method).getDeclaringClass() != SelectCallback.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
