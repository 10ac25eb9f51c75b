package com.netease.xyqcbg.callback;

public abstract class CancelSelectAdapter implements SelectCallback {

    /**
     * Empty default, so subclasses need only override the callbacks they use.
     */
    @Override
    public void onSelectCancel() {

    }
}
