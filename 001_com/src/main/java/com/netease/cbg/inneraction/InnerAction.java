package com.netease.cbg.inneraction;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbgbase.common.LogHelper;
import com.netease.xyqcbg.model.ActionEvent;

/**
 * One in-app action that an "inner-action://<name>" link (an ActionEvent) can run: its name, its
 * priority among the registered actions (the higher one is asked first), and what it does. An
 * action overrides handle or perform; handle runs perform unless overridden.
 */
public abstract class InnerAction {
    public final String actionName;
    public final int priority;

    public InnerAction(String actionName) {
        this(actionName, 0);
    }

    public InnerAction(String actionName, int priority) {
        this.actionName = actionName;
        this.priority = priority;
    }

    /** Whether the event names this action. */
    public boolean canHandle(String scheme, ActionEvent event) {
        return event != null && TextUtils.equals(actionName, event.action);
    }

    public void handle(Context context, ActionEvent event) {
        perform(context, event);
    }

    public void perform(Context context, ActionEvent event) {
        LogHelper.log("InnerAction", actionName + " has no handler");
    }
}
