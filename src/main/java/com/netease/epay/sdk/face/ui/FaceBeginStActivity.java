package com.netease.epay.sdk.face.ui;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.netease.epay.brick.stface.util.FaceModelFiles;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.face.controller.FaceController;
import com.netease.epay.sdk.face.model.FaceMain;

/**
 * The first page of the SenseTime face check, which FaceController opens when the server suggests
 * ST: once the user goes on and allows the camera, it opens the liveness page
 * (FaceRecognizeStActivity) with the server's settings of this check (FaceMain: the motions, their
 * difficulty, the hack threshold and the timeout).
 */
public class FaceBeginStActivity extends FaceBeginBaseActivity {
    static final int REQUEST_CAMERA = 11;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNext) {
            trackIdenVerifyEvent("beginDetect", null);
            requestSDKPermission(REQUEST_CAMERA, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onSDKPermissionGranted(int requestCode) {
        super.onSDKPermissionGranted(requestCode);
        if (requestCode == REQUEST_CAMERA) {
            startLiveness();
        }
    }

    private void startLiveness() {
        FaceModelFiles.prepare(this);
        Intent intent = new Intent(this, FaceRecognizeStActivity.class);
        int[] sequences = parseSequences(getIntent().getStringExtra("extra_sequences"));
        if (sequences != null) {
            intent.putExtra("extra_sequences", sequences);
        }
        FaceController controller = (FaceController) ControllerRouter.getController("face");
        FaceMain main = controller == null ? null : controller.getFaceMain();
        if (main != null) {
            try {
                if (!TextUtils.isEmpty(main.livenessLevel)) {
                    intent.putExtra("extra_difficulty", Integer.parseInt(main.livenessLevel.trim()));
                }
                if (!TextUtils.isEmpty(main.hackThreshold)) {
                    intent.putExtra("extra_hackThreshold", Float.parseFloat(main.hackThreshold.trim()));
                }
                if (!TextUtils.isEmpty(main.detectTimeout)) {
                    intent.putExtra("extra_detectTimeout", Long.parseLong(main.detectTimeout.trim()));
                }
            } catch (NumberFormatException e) {
                // a setting the server sent in another form: the liveness page keeps its default for it
                e.printStackTrace();
            }
        }
        startActivity(intent);
    }

    /** The server's motions ("0,1,3": blink, mouth, yaw, nod as 0-3), null when it sent none it knows. */
    static int[] parseSequences(String sequences) {
        if (TextUtils.isEmpty(sequences)) {
            return null;
        }
        String[] split = sequences.split(",");
        int[] motions = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            try {
                motions[i] = Integer.parseInt(split[i].trim());
            } catch (NumberFormatException e) {
                return null;
            }
            if (motions[i] < 0 || motions[i] > 3) {
                return null;
            }
        }
        return motions;
    }
}
