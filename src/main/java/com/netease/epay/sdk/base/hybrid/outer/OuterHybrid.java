/*
 * Lets code outside a web page run a hybrid command by name. handleCommand parses the command's
 * JSON, looks up the handler class registered under that name, creates a fresh handler and passes
 * it a callback. Each reply is sent through a new OuterCallbackImpl wrapping whichever common
 * callback is set at that moment, so the callback must be added before handleCommand runs. The
 * registry is a static map that gets "upgrade" when the singleton is first created; addHandlerType
 * can add entries or replace them.
 */
package com.netease.epay.sdk.base.hybrid.outer;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 与半埋点功能类似，提供了给外部调用的机制
 *
 */
public class OuterHybrid {

    public interface OuterCommonCallBack {
        void onResult(String method, EpayEvent event);
    }

    /**
     * Static and shared by all callers; registering a name again replaces the earlier class for
     * that name.
     */
    private static Map<String, Class<? extends OuterHybridHandler>> handlerMap = new HashMap<>();
    /**
     * Only one common callback is held; adding another replaces it, and clearCallBacks sets it
     * back to null.
     */
    private OuterCommonCallBack commonCallBack;

    public static OuterHybrid getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    private OuterHybrid() {
        //目前支持的业务
        addHandlerType("upgrade", UpgradeRealNameHandler.class);
    }

    public static void addHandlerType(String command, Class<? extends OuterHybridHandler> zlass) {
        handlerMap.put(command, zlass);
    }

    public void addCommonCallBack(OuterCommonCallBack commonCallBack) {
        this.commonCallBack = commonCallBack;
    }

    public boolean hasCommonCallBack() {
        return commonCallBack != null;
    }

    public void clearCallBacks() {
        this.commonCallBack = null;
    }

    public boolean handleCommand(Context context, String command, String cmdData) {
        // A missing context, command or data is rejected with code 3 before any parsing.
        if (context == null || TextUtils.isEmpty(command) || TextUtils.isEmpty(cmdData)) {
            generateCallback().confirm(FinanceRep.createRep(3, command));
            return false;
        }
        JSONObject cmdDataJSON = null;
        try {
            cmdDataJSON = new JSONObject(cmdData);
        } catch (JSONException e) {
            e.printStackTrace();
            // Data that is not a JSON object also gets code 3.
            generateCallback().confirm(FinanceRep.createRep(3, command));
            return false;
        }
        // An unknown command, a handler that could not be created and a handler that throws all
        // fall through to code 1 below.
        if (checkCmdValidity(command)) {
            OuterHybridHandler handler = createHandlerByCommand(command);
            JsCallback jsCallback = generateCallback();
            if (handler != null) {
                try {
                    handler.handle(context, command, cmdDataJSON, jsCallback);
                    // Returning true only means the handler was started; its result arrives later
                    // through jsCallback.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        generateCallback().confirm(FinanceRep.createRep(1, command));
        return false;
    }

    public boolean checkCmdValidity(String command) {
        if (!handlerMap.containsKey(command)) {
            return false;
        }
        return true;
    }

    /**
     * A new wrapper is made for each reply, built around the common callback held at that moment.
     */
    private JsCallback generateCallback() {
        return new OuterCallbackImpl(commonCallBack);
    }


    private OuterHybridHandler createHandlerByCommand(String command) {
        try {
            // Each command gets a new handler through its no-argument constructor, so handlers
            // keep no state between commands.
            return handlerMap.get(command).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            // An inaccessible constructor becomes an unchecked exception, whereas an
            // InstantiationException yields null and so code 1.
            throw new RuntimeException("The default constructor is missing");
        }
    }

    /**
     * The holder class delays creating the singleton, and with it the "upgrade" registration,
     * until getInstance is first called.
     */
    private static class SingleTonHoler {
        private static OuterHybrid INSTANCE = new OuterHybrid();
    }
}
