/*
 * Captures one side of an ID card through DetectionAuthentic, choosing the side from an
 * idcard_type of "FRONT" or "BACK". The type is taken from saved state first and then from the
 * launching intent. onSaveInstanceState saves it again, so a recreated activity resumes the same
 * side. A captured image, whether taken by hand or automatically, is put into the static
 * GZTIDCardRecognizeResultActivity.idCardImages under that type, and then the result screen opens
 * with request code 11. A cancelled result restarts capture. Failures and a missing type are
 * reported to the "gztIdcard" controller, whose deal clears that map.
 */
package com.netease.epay.sdk.face.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gzt.faceid5sdk.DetectionAuthentic;
import com.gzt.faceid5sdk.listener.ResultListener;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.JumpUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.face.controller.GZTIDCardRecognizeController;
import com.oliveapp.libimagecapture.datatype.DetectedRect;

public class GZTIDCardRecognizeActivity extends SdkActivity implements ResultListener {

    private String idcardType;
    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            idcardType = savedInstanceState.getString("idcard_type");
        }else if(getIntent().hasExtra("idcard_type")){
            idcardType = getIntent().getStringExtra("idcard_type");
        }

        // A null or empty type, as when GZTIDCardRecognizeBeginActivity found no matching mode,
        // ends the flow with code "-107".
        if(TextUtils.isEmpty(idcardType)){
            finishWithEvent(new BaseEvent("-107",""));
            return;
        }
        startCapture();
    }

    private void startCapture(){
        DetectionAuthentic detectionAuthentic = DetectionAuthentic.getInstance(GZTIDCardRecognizeActivity.this, GZTIDCardRecognizeActivity.this);
        // Only the number and the hint string differ between the two sides; any other non-empty
        // type starts no capture.
        if(TextUtils.equals(idcardType,"FRONT")){
            detectionAuthentic.autenticateToCaptureIdCard(this, 1, 272, getString(R.string.epaysdk_gztocr_front_hint));
        }else if(TextUtils.equals(idcardType,"BACK")){
            detectionAuthentic.autenticateToCaptureIdCard(this, 1, 273, getString(R.string.epaysdk_gztocr_back_hint));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("idcard_type",idcardType);
    }

    @Override
    public void onIDCardImageCaptured(byte[] bytes, DetectedRect detectedRect) {
        Bundle bundle = new Bundle();
        // The bundle carries the same key that the image is stored under in the shared map.
        bundle.putString("idcard_type",idcardType);
        GZTIDCardRecognizeResultActivity.idCardImages.put(idcardType,bytes);
        JumpUtil.go2Activity(this, GZTIDCardRecognizeResultActivity.class, bundle, 11);
    }

    @Override
    public void onFaceImageCaptured(byte[] bytes) {

    }

    @Override
    public void onIDCardAutoCaptured(byte[] bytes) {
        Bundle bundle = new Bundle();
        bundle.putString("idcard_type",idcardType);
        GZTIDCardRecognizeResultActivity.idCardImages.put(idcardType,bytes);
        JumpUtil.go2Activity(this, GZTIDCardRecognizeResultActivity.class, bundle, 11);
    }

    @Override
    public void onSDKUsingFail(String errMsg, String errCode) {
        if(TextUtils.equals(idcardType,"FRONT")){
            finishWithEvent(new BaseEvent(errCode,errMsg));
        }else if(TextUtils.equals(idcardType,"BACK")){
            // With no controller getCardMode returns null, which does not equal "back", so this
            // page simply finishes.
            if(!TextUtils.equals(getCardMode(),"back")){
                finish(); //非back模式下，识别失败时关闭当前页
            }else{
                finishWithEvent(new BaseEvent(errCode,errMsg));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 is the result screen opened after capture; only RESULT_CANCELED from it
        // starts a new capture.
        if(requestCode == 11 && resultCode == RESULT_CANCELED){
            startCapture();
        }
    }

    private void finishWithEvent(BaseEvent event) {
        // When no controller is registered, the event is dropped and this activity stays open.
        GZTIDCardRecognizeController controller = (GZTIDCardRecognizeController) ControllerRouter.getController("gztIdcard");
        if (controller != null) {
            // The controller uses this activity both to start the finishing intent and in the
            // result it reports.
            event.activity = this;
            controller.deal(event);
        }
    }

    private String getCardMode(){
        GZTIDCardRecognizeController controller = (GZTIDCardRecognizeController) ControllerRouter.getController("gztIdcard");
        if (controller != null) {
            return controller.mode;
        }
        return null;
    }
}
