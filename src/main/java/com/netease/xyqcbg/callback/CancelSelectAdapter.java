package com.netease.xyqcbg.callback;

public abstract class CancelSelectAdapter implements SelectCallback {

    /**
     * Subclasses need only override the callbacks they use; a cancel is passed on to onCancel
     * when a subclass overrides that name instead.
     */
    @Override
    public void onSelectCancel() {
        SelectCallback.super.onSelectCancel();
    }
}
