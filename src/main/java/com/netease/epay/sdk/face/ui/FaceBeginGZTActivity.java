/*
 * Starting screen for GZT face liveness detection. It reads how many actions to ask for from a
 * comma-separated extra. When the next button is clicked, it records a beginDetect event and asks
 * for storage and camera permission under request code 12. Only a grant for that code starts
 * FaceRecognizeGZTActivity with the action count and a 10000 timeout; a denial ends the flow
 * through FaceActivityStack with an empty code and message.
 */
package com.netease.epay.sdk.face.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gzt.faceid5sdk.DetectionAuthentic;
import com.gzt.faceid5sdk.listener.ResultListener;
import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.face.result.FaceActivityStack;
import com.oliveapp.libimagecapture.datatype.DetectedRect;

public class FaceBeginGZTActivity extends FaceBeginBaseActivity implements ResultListener {
    /**
     * Used when the extra is missing or its entry count is out of range.
     */
    private int totalActions = 2;

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        super.onCreateSdkActivity(savedInstanceState);
        parseSequences();
    }

    private void parseSequences() {
        String sequences = getIntent().getStringExtra("extra_sequences");
        if (!TextUtils.isEmpty(sequences)) {
            String[] split = sequences.split(",");
            // Only 1 to 3 entries are accepted, e.g. "a,b,c" gives 3 while "a,b,c,d" leaves 2;
            // split drops trailing empty entries, so "a," counts as 1.
            if (split.length > 0 && split.length < 4) {
                totalActions = split.length;
            }
        }
    }


    @Override
    protected void onSDKPermissionGranted(int requestCode) {
        super.onSDKPermissionGranted(requestCode);
        if (requestCode == 12) {
            startFaceDetection();
        }
    }

    protected void startFaceDetection() {
        DetectionAuthentic detectionAuthentic = DetectionAuthentic.getInstance(FaceBeginGZTActivity.this, FaceBeginGZTActivity.this);
        Intent intent = new Intent(FaceBeginGZTActivity.this, FaceRecognizeGZTActivity.class);

        intent.putExtra("TotalActions", totalActions);
        intent.putExtra("TimeoutMs", 10000);
        this.startActivityForResult(intent, 0);
    }

    @Override
    protected void onSDKPermissionDenied(int requestCode, String denyMsg) {
        super.onSDKPermissionDenied(requestCode, denyMsg);
        FaceActivityStack.finishWithEvent(this, "", "");
    }

    @Override
    public void onSDKUsingFail(String errMsg, String errCode) {
        // Errors "2010" and "2000" are ignored here; any other ends the flow, with the code passed
        // before the message.
        if (!TextUtils.equals(errCode, "2010") && !TextUtils.equals(errCode, "2000")) {
            FaceActivityStack.finishWithEvent(this, errCode, errMsg);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnNext) {
            trackIdenVerifyEvent("beginDetect", null);
            requestSDKPermission(12, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        }
    }

    @Override
    public void onFaceImageCaptured(byte[] paramArrayOfByte) {

    }

    @Override
    public void onIDCardAutoCaptured(byte[] paramArrayOfByte) {

    }

    @Override
    public void onIDCardImageCaptured(byte[] paramArrayOfByte, DetectedRect paramDetectedRect) {

    }


}
