package com.netease.epay.sdk.router;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;

import org.json.JSONObject;

/**
 * The "h5router" route (Epay.openH5): opens a NetEase Pay url through H5TransferActivity, which has
 * the server check the url first; the page's outcome comes back through deal.
 */
public class H5RouterController extends BaseController {
    private final String url;

    @Keep
    public H5RouterController(JSONObject extraParams, ControllerCallback callback) {
        super(extraParams, callback);
        url = extraParams == null ? null : extraParams.optString("openH5Param");
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        Intent intent = new Intent(context, H5TransferActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        if (callback == null) {
            exitSDK(event);
        } else {
            exitByCallBack(new ControllerResult(event.code, event.msg));
        }
    }
}
