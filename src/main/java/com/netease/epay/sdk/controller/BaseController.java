package com.netease.epay.sdk.controller;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.util.LogUtil;

import org.json.JSONObject;

/**
 * One business flow of the SDK. The router creates it from the arguments and the caller's
 * callback, starts it, and it ends either by handing a result back to the caller's callback or,
 * with no callback, by ending the whole SDK business.
 */
public abstract class BaseController {
    protected ControllerCallback callback;
    protected JSONObject arguments;
    protected CustomerDataBus bus;
    String ctrlKey;
    private boolean performanceTracked;

    public BaseController(JSONObject arguments, ControllerCallback callback) {
        this.arguments = arguments;
        this.callback = callback;
        Object customBus = arguments == null ? null : arguments.opt("customDataBus");
        this.bus = customBus instanceof CustomerDataBus ? (CustomerDataBus) customBus : BaseData.getBus();
    }

    public void start(Context context) {
        LogUtil.d("controller start: " + getClass().getSimpleName());
    }

    /** Every page event of the flow comes here; subclasses decide how the flow ends. */
    public void deal(BaseEvent event) {
        LogUtil.d(getClass().getSimpleName() + " deal: " + event);
    }

    public CustomerDataBus getBus() {
        return bus;
    }

    public String getBizType() {
        return CoreData.biz == null ? null : CoreData.biz.getBizDesc();
    }

    public boolean isPerformanceTracked() {
        return performanceTracked;
    }

    public void setPerformanceTracked() {
        performanceTracked = true;
    }

    protected void exitSDK(BaseEvent event) {
        exitSDK(event, null);
    }

    /** Without a caller callback the whole SDK business ends with this event. */
    protected void exitSDK(BaseEvent event, String quickPayId) {
        ControllerRouter.removeController(this);
        EpayEvent epayEvent = new EpayEvent(CoreData.biz == null ? 0 : CoreData.biz.type(), event.code, event.msg);
        epayEvent.obj = event.obj;
        epayEvent.isSucc = event.isSuccess;
        if (quickPayId != null) {
            epayEvent.apiScene = quickPayId;
        }
        ExitUtil.clearAll(epayEvent);
    }

    /** Leaves the router first, so the caller's callback can route again under the same key. */
    protected void exitByCallBack(ControllerResult result) {
        ControllerRouter.removeController(this);
        if (callback != null) {
            callback.dealResult(result);
        }
    }

    protected FragmentActivity activityOf(BaseEvent event) {
        return event == null ? null : event.activity;
    }

    protected void onDestroy() {
        LogUtil.d("controller destroy: " + getClass().getSimpleName());
    }
}
