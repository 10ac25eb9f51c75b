package com.netease.xyqcbg.callback;

public abstract class FullSelectAdapter implements SelectCallback {

    /**
     * Both cancel and finish are empty. Only onSelectStart is left for subclasses.
     */
    @Override
    public void onSelectCancel() {

    }

    @Override
    public void onSelectFinish() {

    }
}
