package com.netease.cbg.inneraction;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.common.ActionRouter;
import com.netease.cbgbase.common.LogHelper;
import com.netease.xyqcbg.model.ActionEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app action that an "inner-action://<name>" link (an ActionEvent) can run: its name, its
 * priority among the registered actions (the higher one is asked first), and what it does. An
 * action overrides handle or perform; handle runs perform unless overridden.
 */
public abstract class InnerAction {
    /** Where the action may be started from: app links, web pages (js calls), or both. */
    public enum APPLY {
        NATIVE,
        WEB,
        BOTH
    }

    public final String actionName;
    public final int priority;
    public final APPLY apply;

    public InnerAction(String actionName) {
        this(actionName, 0, APPLY.BOTH);
    }

    public InnerAction(String actionName, int priority) {
        this(actionName, priority, APPLY.BOTH);
    }

    public InnerAction(String actionName, APPLY apply) {
        this(actionName, 0, apply);
    }

    public InnerAction(String actionName, int priority, APPLY apply) {
        this.actionName = actionName;
        this.priority = priority;
        this.apply = apply;
    }

    /** Whether the event names this action. */
    public boolean canHandle(String scheme, ActionEvent event) {
        return event != null && TextUtils.equals(actionName, event.action);
    }

    /** Whether the link came through one of the app's own schemes (online builds take no others). */
    public boolean checkScheme(String scheme, ActionEvent event) {
        return scheme != null && ActionRouter.schemes.contains(scheme) && canHandle(scheme, event);
    }

    /** Answers the web page that sent the action: {"action": name, "result": result}. */
    public void sendCallback(ActionEvent event, JSONObject result) {
        sendResult(event, actionName, result);
    }

    /** Answers the web page whether the action succeeded. */
    public void dispatchResult(ActionEvent event, boolean success) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
        } catch (JSONException e) {
            LogHelper.logException(e);
        }
        sendCallback(event, result);
    }

    /** Answers the web page that sent the event, under the event's action name. */
    public static void sendResult(ActionEvent event, JSONObject result) {
        if (event != null) {
            sendResult(event, event.action, result);
        }
    }

    /** Answers the web page that sent the event with a single value as the result. */
    public void notifyResult(ActionEvent event, Object result) {
        sendResult(event, actionName, result);
    }

    private static void sendResult(ActionEvent event, String action, Object result) {
        if (event == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("action", action);
            data.put("result", result);
        } catch (JSONException e) {
            LogHelper.logException(e);
        }
        event.callbackToJs(data);
    }

    public void handle(Context context, ActionEvent event) {
        perform(context, event);
    }

    public void perform(Context context, ActionEvent event) {
        LogHelper.log("InnerAction", actionName + " has no handler");
    }
}
