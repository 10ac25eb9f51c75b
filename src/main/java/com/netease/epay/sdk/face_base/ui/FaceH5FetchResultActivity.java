package com.netease.epay.sdk.face_base.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.face.model.FetchFaceResultResp;
import com.netease.epay.sdk.face.net.FaceRequest;
import com.netease.epay.sdk.face_base.controller.FaceH5Controller;

/**
 * The web face check is over: asks the server for its result (fetch_face_result.data with the
 * check's uuid and order number). A passed check ends the flow as a success; otherwise the
 * server's answer ends it.
 */
public class FaceH5FetchResultActivity extends SdkActivity {

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_transparent);
        FaceH5Controller controller = getController();
        if (controller == null) {
            finish();
            return;
        }
        new FaceRequest().fetchFaceResult(this, controller.uuid, controller.verifyId,
                new NetCallback<FetchFaceResultResp>() {
                    @Override
                    public void success(FragmentActivity activity, FetchFaceResultResp result) {
                        controller.isFaceFetchSuccess = true;
                        end(new BaseEvent(ErrorConstant.CUSTOM_CODE.SUCCESS, FaceH5FetchResultActivity.this));
                    }

                    @Override
                    public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                        end(new BaseEvent(response, FaceH5FetchResultActivity.this));
                    }
                });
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
