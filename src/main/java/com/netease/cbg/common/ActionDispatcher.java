package com.netease.cbg.common;

import com.netease.cbg.inneraction.SubscriptionAction;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.cbg.inneraction.InnerAction;
import com.netease.cbgbase.util.LazyValue;
import com.netease.xyqcbg.model.ActionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs inner actions ("inner-action://<name>?..." links, as ActionEvents) by the registered
 * InnerAction of that name, the one of highest priority first. The app has one shared dispatcher
 * (getInstance); a web page keeps its own for the actions of its hooks.
 */
public class ActionDispatcher {
    /**
     * Names of the actions that always run on the shared dispatcher, whoever receives them: the
     * app's common inner actions (CommonInnerActions), which the shared dispatcher registers.
     */
    public static final Set<String> globalActions = new HashSet<>();

    static {
        List<InnerAction> common = new ArrayList<>();
        CommonInnerActions.INSTANCE.appendCommonInnerActions(common);
        for (InnerAction action : common) {
            globalActions.add(action.actionName);
        }
    }
    /** The subscription notification's action. */
    public static final InnerAction subscriptionAction = SubscriptionAction.INSTANCE;

    private static final LazyValue<ActionDispatcher> sInstance = new LazyValue<ActionDispatcher>() {
        @Override
        protected ActionDispatcher init() {
            // The shared dispatcher knows the app's common inner actions.
            ActionDispatcher dispatcher = new ActionDispatcher();
            List<InnerAction> common = new ArrayList<>();
            CommonInnerActions.INSTANCE.appendCommonInnerActions(common);
            for (InnerAction action : common) {
                dispatcher.registerAction(action);
            }
            dispatcher.registerAction(subscriptionAction);
            return dispatcher;
        }
    };

    private final List<InnerAction> actions = new ArrayList<>();

    public static ActionDispatcher getInstance() {
        return sInstance.get();
    }

    /**
     * The other app whose URS ticket signs this app in (UrsAuthLoginHelper), set before that login:
     * the app-use log records it as the auth login's source (AppUsageTracker.trackAuthLogin).
     */
    public static void setAuthSourceProduct(String product) {
        AppUsageTracker.trackAuthLogin(product);
    }

    /** The action name of a link: its host, e.g. "show_msg" for "inner-action://show_msg?msgid=1". */
    public static String getActionName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    public synchronized void registerAction(InnerAction action) {
        if (action == null || actions.contains(action)) {
            return;
        }
        actions.add(action);
        Collections.sort(actions, (a, b) -> Integer.compare(b.priority, a.priority));
    }

    public synchronized void unregisterAction(InnerAction action) {
        actions.remove(action);
    }

    private synchronized InnerAction findAction(ActionEvent event) {
        if (event == null) {
            return null;
        }
        for (InnerAction action : actions) {
            if (action.canHandle(event.scheme, event)) {
                return action;
            }
        }
        return null;
    }

    /** Whether this dispatcher has the event's action, or the action is a global one (run on the shared dispatcher). */
    public boolean canHandle(Context context, ActionEvent event) {
        return event != null && globalActions.contains(getActionName(event.url)) || findAction(event) != null;
    }

    /** Runs the event's action (a global one on the shared dispatcher); false when no registered action has its name. */
    public boolean handle(Context context, ActionEvent event) {
        InnerAction action = findAction(event);
        if (action == null) {
            ActionDispatcher shared = getInstance();
            if (shared != this && event != null && globalActions.contains(getActionName(event.url))) {
                return shared.handle(context, event);
            }
            return false;
        }
        action.handle(context, event);
        return true;
    }

    public boolean dispatch(Context context, ActionEvent event) {
        return handle(context, event);
    }

    /** Runs the event here, or on the page's own dispatcher when this one has no such action. */
    public boolean dispatch(Context context, ActionEvent event, ActionDispatcher fallback) {
        if (handle(context, event)) {
            return true;
        }
        return fallback != null && fallback.handle(context, event);
    }

    public boolean dispatchEvent(Context context, ActionEvent event) {
        return handle(context, event);
    }

    public boolean handleEvent(Context context, ActionEvent event) {
        return handle(context, event);
    }
}
