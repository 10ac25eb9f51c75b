package com.netease.epay.sdk.pay;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;

import org.json.JSONObject;

/**
 * The online bank pay ("h5onlinebank" route): the cashier's e-bank list or large-amount page
 * (ControllerJsonBuilder.getH5OnLineBankJson's "url") opens in the SDK's web page; the page's bank
 * pay result (H5BankPayResultHandler, CombinePayResultHandler) is dealt here and goes back to the
 * caller, and the web page closes.
 */
public class H5OnLineBankController extends BaseController {
    private final String url;

    @Keep
    public H5OnLineBankController(JSONObject args, ControllerCallback callback) {
        super(args, callback);
        url = args == null ? null : args.optString("url", null);
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        WebViewActivity.launch(context, url);
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        exitByCallBack(new ControllerResult(event.code, event.msg, null, event.activity));
        if (event.activity != null && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }
}
