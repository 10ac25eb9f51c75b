/*
 * Turns inner-action links and JavaScript calls from a WebView into ActionEvent objects and runs
 * them through an ActionDispatcher. onWebInit has to run first: it lets CommonInnerActions append
 * to this composite, then registers the inner actions of every BaseInnerActionWebHook child with
 * the dispatcher. handleUrl builds an event from the clicked URL, and handleJsCall builds one
 * through buildActionEvent as a native-call URL. handleEvent then picks the shared dispatcher or
 * this hook's own one. Anything it does not handle goes on to the CompositeWebHook base handling.
 */
package com.netease.cbg.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.cbg.common.ActionDispatcher;
import com.netease.cbg.common.ActionRouter;
import com.netease.cbg.common.CommonInnerActions;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.inneraction.InnerAction;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.WebPermissionUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.web.CompositeWebHook;
import com.netease.cbgbase.web.hook.WebHook;
import com.netease.cbg.web.hooks.BaseInnerActionWebHook;
import com.netease.xyqcbg.model.ActionEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeCallHook extends CompositeWebHook {

    /**
     * One dispatcher per hook, and only onWebInit adds the child hooks' actions to it.
     */
    private final ActionDispatcher actionHandler = new ActionDispatcher();

    @Override
    public void onWebInit(WebView webView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{WebView.class};
            if (ThunderUtil.canDrop(new Object[]{webView}, argTypes, this, thunder, false, 4639)) {
                ThunderUtil.dropVoid(new Object[]{webView}, argTypes, this, thunder, false, 4639);
                return;
            }
        }
        super.onWebInit(webView);
        // Called before the loop over getHooks(), so anything it adds to this composite is
        // included in the scan.
        CommonInnerActions.INSTANCE.appendCommonWebInnerActions(this);
        // Only BaseInnerActionWebHook children give actions to the dispatcher; other child hooks
        // are skipped here.
        for (WebHook hook : getHooks()) {
            if (hook instanceof BaseInnerActionWebHook) {
                BaseInnerActionWebHook innerActionWebHook = (BaseInnerActionWebHook) hook;
                for (InnerAction action : innerActionWebHook.getInnerActions()) {
                    actionHandler.registerAction(action);
                }
            }
        }
    }

    @Override
    public boolean handleUrl(String url) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{url}, argTypes, this, thunder, false, 4640)) {
                return (Boolean) ThunderUtil.drop(new Object[]{url}, argTypes, this, thunder, false, 4640);
            }
        }

        // 处理 inner action 链接
        ActionEvent event = new ActionEvent(url).setWebView(webView).setWebUrl(getCurrentUrl()).setAccessPermission(WebPermissionUtil.getAccessPermission(getCurrentUrl(), url));
        // The position tag is the runtime class's simple name, for example NativeCallHook, or a
        // subclass's name.
        event.setCallBack(new ActionRouter.WebCallback(webView, event)).setPos(getClass().getSimpleName());
        // The tag key comes from the intent of the hosting Activity; with any other context,
        // tag_key is left unset.
        if (webView.getContext() instanceof Activity) {
            Intent intent = ((Activity) webView.getContext()).getIntent();
            event.tag_key = intent.getStringExtra("key_advertise_tag_key");
        }
        if (handleEvent(event)) {
            return true;
        }
        return super.handleUrl(url);
    }

    @Override
    public boolean handleJsCall(String action, String params) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{action, params}, argTypes, this, thunder, false, 4641)) {
                return (Boolean) ThunderUtil.drop(new Object[]{action, params}, argTypes, this, thunder, false, 4641);
            }
        }
        try {
            // A failure while building or handling is reported, and the call then goes on to the
            // base handleJsCall.
            if (handleEvent(buildActionEvent(webView, action, params, getCurrentUrl(), getClass().getSimpleName()))) {
                return true;
            }
        } catch (Exception exception) {
            ExceptionReporter.report(exception);
        }

        return super.handleJsCall(action, params);
    }

    private boolean handleEvent(ActionEvent event) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ActionEvent.class};
            if (ThunderUtil.canDrop(new Object[]{event}, argTypes, this, thunder, false, 4642)) {
                return (Boolean) ThunderUtil.drop(new Object[]{event}, argTypes, this, thunder, false, 4642);
            }
        }
        // An action in the global set is dispatched by the singleton with this hook's dispatcher
        // passed along, and always counts as handled; any other action returns the result of this
        // hook's own handle call.
        if (actionHandler.canHandle(getContext(), event)) {
            String action = ActionDispatcher.getActionName(event.url);
            if (ActionDispatcher.globalActions.contains(action)) {
                ActionDispatcher.getInstance().dispatch(webView.getContext(), event, actionHandler);
            } else {
                return actionHandler.handle(webView.getContext(), event);
            }
            return true;
        }
        return false;
    }

    public static Thunder thunder;

    public static ActionEvent buildActionEvent(WebView webView, String action, String paramsJson, String url, String pos) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{WebView.class, String.class, String.class, String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{webView, action, paramsJson, url, pos}, argTypes, null, thunder, true, 4643)) {
                return (ActionEvent) ThunderUtil.drop(new Object[]{webView, action, paramsJson, url, pos}, argTypes, null, thunder, true, 4643);
            }
        }
        try {
            String formatWebUrl = String.format(
                    "%s%s%s", "native-call", "://", action);
            Map<String, String> paramMap = new HashMap<>();
            JSONObject jsonObj;
            try {
                // Null or malformed JSON is read as no parameters, so building the event does not
                // fail.
                jsonObj = paramsJson != null ? new JSONObject(paramsJson) : new JSONObject();
            } catch (JSONException ignore) {
                jsonObj = new JSONObject();
            }

            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns every value into text, so numbers and nested objects are passed
                // on in their string form.
                String value = jsonObj.optString(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    paramMap.put(key, value);
                }
            }
            formatWebUrl = StringUtils.appendParams(formatWebUrl, paramMap);
            // Access permission is judged from the page URL and the built native-call URL, as
            // handleUrl does for a clicked link.
            ActionEvent event = new ActionEvent(formatWebUrl).setWebView(webView).setWebUrl(url).setAccessPermission(WebPermissionUtil.getAccessPermission(url, formatWebUrl));
            event.setCallBack(new ActionRouter.WebCallback(webView, event)).setPos(pos);
            return event;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on any failure.
            return null;
        }
    }

}
