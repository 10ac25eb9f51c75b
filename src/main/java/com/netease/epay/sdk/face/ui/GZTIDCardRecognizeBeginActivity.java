/*
 * Entry activity that maps the controller's mode to an idcard_type: "default" and "front" become
 * "FRONT", and "back" becomes "BACK". It then opens GZTIDCardRecognizeActivity with that type;
 * without a controller or a matching mode the type stays null, which the capture screen rejects.
 * It does not finish itself on create, so it stays under the capture screens until the
 * controller's intent with finish=true arrives through onNewIntent and closes it.
 */
package com.netease.epay.sdk.face.ui;

import android.content.Intent;
import android.os.Bundle;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.JumpUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.face.controller.GZTIDCardRecognizeController;

public class GZTIDCardRecognizeBeginActivity extends SdkActivity {
    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        GZTIDCardRecognizeController controller = (GZTIDCardRecognizeController) ControllerRouter.getController("gztIdcard");
        String idcardType = null;
        if(controller != null){
            switch(controller.mode){
                case "default":
                case "front":
                    idcardType = "FRONT";
                    break;
                case "back":
                    idcardType = "BACK";
                    break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("idcard_type",idcardType);
        JumpUtil.go2Activity(GZTIDCardRecognizeBeginActivity.this, GZTIDCardRecognizeActivity.class, bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("finish",false))
            finish();
    }
}
