/*
 * Reads a "url" intent extra and posts it to "valid_outer_url.htm". It proceeds only when the
 * reply marks the url legal and carries a non-empty redirectUrl. The redirect goes first to
 * UrlBizManager; if no handler takes it, it opens in a WebViewActivity for a result. An
 * OuterHybrid common callback is registered beforehand, so a hybrid result can also end the flow.
 * Every outcome passes through deal, where "000000" means success.
 */
package com.netease.epay.sdk.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.base.hybrid.outer.OuterHybrid;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5router.R;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.router.biz.UrlBizManager;

import org.json.JSONObject;

// Transparent activity: validates the url, opens it and forwards the result to the h5 router controller
public class H5TransferActivity extends SdkActivity {
    /**
     * Pairs the WebViewActivity launch in handleUrl with its result in onActivityResult.
     */
    private static final int LAUNCH_H5_REQUEST_CODE = 1000;

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_transparent);
        // This is null when the extra is absent, and it is passed to verify unchanged.
        String url = getIntent().getStringExtra("url");
        verify(url);
    }

    private void verify(String url) {
        JSONObject requestJson = new JsonBuilder().build();
        LogicUtil.jsonPut(requestJson, "requestUrl", url);
        HttpClient.startRequest("valid_outer_url.htm", requestJson, false, null, new NetCallback<UrlValidateResult>() {
            @Override
            public void success(FragmentActivity activity, UrlValidateResult model) {
                // A null model, a false legal flag or an empty redirect each end with FC0902.
                if (model != null && model.legal && !TextUtils.isEmpty(model.redirectUrl)) {
                    handleUrl(model.redirectUrl);
                } else {
                    deal(new BaseEvent("FC0902", "服务器返回数据有误"));
                }
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                // The server's retcode and retdesc are forwarded unchanged.
                deal(new BaseEvent(response.retcode, response.retdesc));
            }
        });
    }

    private void handleUrl(String nativeScheme) {
        OuterHybrid.getInstance().addCommonCallBack(new OuterHybrid.OuterCommonCallBack() {
            @Override
            public void onResult(String callbackArg, EpayEvent event) {
                // These defaults apply only when the event is null. A success event maps to
                // "000000"; otherwise its code is stringified, so code 2 becomes "2".
                String code = "FC0903";
                String desp = "SDK内部出现错误退出";
                if (event != null) {
                    code = event.isSucc ? "000000" : String.valueOf(event.code);
                    desp = event.desp;
                }
                deal(new BaseEvent(code, desp));
            }
        });
        // A false result means no native handler took the url, so it falls back to the web view.
        if (!UrlBizManager.getInst().handleBiz(this, nativeScheme)) {
            WebViewActivity.launch(this, nativeScheme, LAUNCH_H5_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LAUNCH_H5_REQUEST_CODE) {
            // For example, RESULT_OK becomes "000000" and RESULT_CANCELED (0) becomes "0". The
            // description is left null.
            String code = resultCode == RESULT_OK ? "000000" : String.valueOf(resultCode);
            deal(new BaseEvent(code, null));
        }
    }

    private void deal(BaseEvent event) {
        // The activity finishes before the controller sees the event. If the "h5router" lookup
        // gives null, the event is dropped after finishing.
        finish();
        H5RouterController controller = (H5RouterController) ControllerRouter.getController("h5router");
        if (controller != null) {
            controller.deal(event);
        }
    }

}
