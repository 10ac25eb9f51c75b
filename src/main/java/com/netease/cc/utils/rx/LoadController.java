package com.netease.cc.utils.rx;

/**
 * The cancel flag of a batch of image loads (e.g. one gift page): set and cleared while the page
 * lives, ended for good by cancel().
 */
public class LoadController {
    private final BooleanSubject cancelled;

    private LoadController(boolean cancelled) {
        this.cancelled = BooleanSubject.create(cancelled);
    }

    public static LoadController create(boolean cancelled) {
        return new LoadController(cancelled);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled.setValue(cancelled);
    }

    /** Ends the flag: nothing bound to it sees a later change. */
    public void cancel() {
        cancelled.complete();
    }
}
