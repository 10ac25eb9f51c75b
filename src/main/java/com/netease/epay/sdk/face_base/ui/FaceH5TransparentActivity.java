package com.netease.epay.sdk.face_base.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.face.model.UploadIndifityResp;
import com.netease.epay.sdk.face.net.FaceRequest;
import com.netease.epay.sdk.face_base.controller.FaceH5Controller;

/**
 * The web face check's (route "faceH5") transparent host: asks the server for the check's order
 * (upload_identity.data), opens WeBank's web check on it, and once the user is back hands the
 * check to FaceH5Controller, which asks the server for its result (FaceH5FetchResultActivity).
 */
public class FaceH5TransparentActivity extends SdkActivity {
    static final int REQUEST_WEB_CHECK = 1;
    /** WeBank's web face check (its H5 login page), started with the order's signed fields. */
    static final String WEBANK_H5_LOGIN = "https://kyc.qcloud.com/api/web/login";

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_transparent);
        FaceH5Controller controller = getController();
        if (controller == null) {
            finish();
            return;
        }
        new FaceRequest().uploadIdentity(this, controller.getFaceDetectBizType(), controller.uuid,
                new NetCallback<UploadIndifityResp>() {
                    @Override
                    public void success(FragmentActivity activity, UploadIndifityResp order) {
                        controller.verifyId = order.orderNo;
                        WebViewActivity.launch(FaceH5TransparentActivity.this, webCheckUrl(order), REQUEST_WEB_CHECK);
                    }

                    @Override
                    public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                        end(new BaseEvent(response, FaceH5TransparentActivity.this));
                    }
                });
    }

    /** The web check's page for the order: WeBank's H5 login with the order's signed fields. */
    static String webCheckUrl(UploadIndifityResp order) {
        return Uri.parse(WEBANK_H5_LOGIN).buildUpon()
                .appendQueryParameter("appId", order.appId)
                .appendQueryParameter("version", "1.0.0")
                .appendQueryParameter("nonce", order.nonce)
                .appendQueryParameter("orderNo", order.orderNo)
                .appendQueryParameter("faceId", order.faceId)
                .appendQueryParameter("userId", order.userId)
                .appendQueryParameter("sign", order.sign)
                .appendQueryParameter("from", "App")
                .build().toString();
    }

    /** Back from the web check: whether it passed is the server's to say, so the result is fetched. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WEB_CHECK) {
            end(new BaseEvent(ErrorConstant.CUSTOM_CODE.SUCCESS, this));
        }
    }

    private void end(BaseEvent event) {
        FaceH5Controller controller = getController();
        finish();
        if (controller != null) {
            controller.deal(event);
        }
    }

    private static FaceH5Controller getController() {
        return (FaceH5Controller) ControllerRouter.getController("faceH5");
    }
}
