/*
 * Runs an interactive face-liveness check: a front camera preview is shown while
 * InteractiveLivenessApi checks a sequence of motions. onCreate reads options from the intent,
 * builds one step per motion, sizes the views and starts the engine with no motion list.
 * mLivenessListener then drives the screen: it passes the real motion list once onAligned fires,
 * advances the step indicator in onMotionSet, and ends in successExit or failWithResultCode.
 * mDialogShowFlag stops back presses and later failures from stacking dialogs, and mStartInputData
 * is cleared whenever detection stops. Subclasses supply finishFace to deliver the outcome and the
 * three-argument dataCollect to record events.
 */
package com.netease.epay.brick.stface;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.netease.epay.brick.stface.camera.builder.CameraBuilder;
import com.netease.epay.brick.stface.fragment.MotionStepControlFragment;
import com.netease.epay.brick.stface.type.StepBean;
import com.netease.epay.brick.stface.util.Base64Encoder;
import com.netease.epay.brick.stface.util.FaceModelFiles;
import com.netease.epay.brick.stface.util.JsonUtil2;
import com.netease.epay.brick.stface.util.NoticePlayer;
import com.netease.epay.brick.stface.util.SenseIdErrors;
import com.netease.epay.brick.stface.view.AbstractOverlayView;
import com.netease.epay.brick.stface.view.DialogHolder;
import com.netease.epay.brick.stface.view.SenseCameraPreview;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceOcclusion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class MotionLivenessActivity extends LivenessBaseActivity {

    /**
     * Shows the confirm, retry and single-button dialogs; it is created near the end of onCreate
     * and is null before that.
     */
    protected DialogHolder mDialogHolder;
    /**
     * True while one of this screen's dialogs is open; onBackPressed returns early and
     * failWithResultCode only logs while it is set. Only the dialog actions that call rebegin
     * clear it.
     */
    protected boolean mDialogShowFlag;

    /**
     * setContentView must come before the findViewById and setPreviewSet calls. Threshold 0.95 and
     * timeout 10 apply when their extras are missing, and difficulty falls back to 2 only when an
     * intent exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaystface_activity_liveness_motion);
        int[] sequences = null;
        float threshold = 0.95F;
        long detectTimeout = 10L;
        Intent intent = getIntent();
        if (null != intent) {
            mDifficulty = intent.getIntExtra("extra_difficulty", 2);
            sequences = intent.getIntArrayExtra("extra_sequences");
            threshold = intent.getFloatExtra("extra_hackThreshold", threshold);
            detectTimeout = intent.getLongExtra("extra_detectTimeout", detectTimeout);
        }

        // A missing or empty extra keeps the inherited mSequences, so the step list always follows
        // whatever mSequences holds at this point.
        if (null != sequences && sequences.length > 0) {
            mSequences = sequences;
        }

        // 初始化步骤
        for (int s : mSequences) {
            // One step per motion, in sequence order, all starting undone; onMotionSet later
            // addresses them by the same index.
            mCurrentStepBeans.add(new StepBean(getMotionName(s), StepBean.StepState.STEP_UNDO));
        }

        // 返回按钮
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 开关声音按钮
        final View voiceBtn = findViewById(R.id.btn_voice);
        voiceBtn.setBackgroundResource(mIsVoiceOn ? R.drawable.epaystface_icon_sound_on : R.drawable.epaystface_icon_sound_off);
        voiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsVoiceOn = !mIsVoiceOn;
                voiceBtn.setBackgroundResource(mIsVoiceOn ? R.drawable.epaystface_icon_sound_on : R.drawable.epaystface_icon_sound_off);
                // Replays the current motion's prompt only while a motion is active; after rebegin
                // the index is -1, so switching sound on just stops playback.
                if (mIsVoiceOn && mCurrentMotionIndex >= 0 && mCurrentMotionIndex < mSequences.length) {
                    NoticePlayer.getInstance().play(MotionLivenessActivity.this, mSequences[mCurrentMotionIndex]);
                } else {
                    NoticePlayer.getInstance().stop();
                }
            }
        });

        // 提示的TextView
        mTipsView = (TextView) findViewById(R.id.tips);

        mOverlayView = (AbstractOverlayView) findViewById(R.id.overlay_interactive);
        setPreviewSet(mOverlayView);

        // 相机预览
        mCameraPreviewView = (SenseCameraPreview) findViewById(R.id.camera_preview);
        setPreviewSet(mCameraPreviewView);

        // 步骤指示器
        mMotionStepControlFragment = MotionStepControlFragment.newInstance();
        mMotionStepControlFragment.setStepBeans(mCurrentStepBeans);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container, and commitAllowingStateLoss
        // does not throw if state was already saved.
        transaction.replace(R.id.layout_motion_steps, mMotionStepControlFragment, "MotionStep");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commitAllowingStateLoss();

        // 初始化动作活体
        InteractiveLivenessApi.init(this, "", "", FaceModelFiles.licensePath, FaceModelFiles.smallFaceModelPath,
                FaceModelFiles.alignModelPath, FaceModelFiles.livenessModelPath, mLivenessListener);
        // 设置
        InteractiveLivenessApi.setThreshold(threshold);
        InteractiveLivenessApi.setDetectTimeout(detectTimeout);
        // Starting with a null motion list is the first phase; the configured motion list is
        // passed only from onAligned.
        InteractiveLivenessApi.start(null, mDifficulty);
        // 前置摄像头，640x480 预览
        mSenseCamera = new CameraBuilder(this).setFacing(1).setPreviewSize(640, 480).build();

        // Stays false until the engine calls onInitialized.
        mStartInputData = false;
        mDialogHolder = new DialogHolder(this);

        dataCollect("enter", null);
    }

    /**
     * Engine callbacks; they update the base activity's shared fields and route the outcome to
     * success or failure.
     */
    private OnLivenessListener mLivenessListener = new OnLivenessListener() {
        // Time of the last tip change; it starts at 0, so the first update passes the 300 ms
        // check.
        private long lastStatusTime;

        @Override
        public void onInitialized() {
            mStartInputData = true;
            Map<String, String> map = new HashMap<>();
            map.put("result", "success");
            dataCollect("initFaceDetectResult", map);
        }

        @Override
        public void onStatusUpdate(int status, FaceOcclusion occlusion, int distance) {

            // 距上次提示不足 300ms 时忽略非空状态，避免频繁刷新提示
            if (SystemClock.elapsedRealtime() - lastStatusTime >= 300 || status == 0) {

                // Status 3 is checked before distance, so an occlusion tip wins; status 3 with
                // distance -1 still shows the covered-face text. Each region whose state is 2 adds
                // its own part to that text.
                if (3 == status) {
                    boolean flag = false;
                    final StringBuffer buffer = new StringBuffer();
                    if (occlusion.getBrowOcclusionState() == 2) {
                        buffer.append(getString(R.string.epaystface_common_covered_brow));
                        flag = true;
                    }
                    if (occlusion.getEyeOcclusionState() == 2) {
                        buffer.append(getString(R.string.epaystface_common_covered_eye));
                        flag = true;
                    }
                    if (occlusion.getNoseOcclusionState() == 2) {
                        buffer.append(flag ? "" : "");
                        buffer.append(getString(R.string.epaystface_common_covered_nose));
                        flag = true;
                    }
                    if (occlusion.getMouthOcclusionState() == 2) {
                        buffer.append(flag ? "" : "");
                        buffer.append(getString(R.string.epaystface_common_covered_mouth));
                    }
                    mTipsView.setText(getString(R.string.epaystface_common_face_covered, buffer.toString()));
                } else if (distance == -1) {
                    mTipsView.setText(R.string.epaystface_common_face_too_close);
                } else if (distance == 1) {
                    mTipsView.setText(R.string.epaystface_common_face_too_far);
                } else if (status == 0) {
                    mTipsView.setText(R.string.epaystface_common_detecting);
                } else {
                    mTipsView.setText(R.string.epaystface_common_tracking_missed);
                }
                // Only a shown tip moves the timestamp: after a tip at 1000 ms, a non-zero status
                // at 1200 ms is dropped, while status 0 at 1200 ms is shown and restarts the
                // window.
                lastStatusTime = SystemClock.elapsedRealtime();
            }

        }

        @Override
        public void onError(ResultCode resultCode) {
            // Any engine error stops input and takes the same failure path as a failed detection,
            // with no bizNo.
            mStartInputData = false;
            failWithResultCode(resultCode, null);
        }

        @Override
        public void onDetectOver(ResultCode resultCode, int difficulty, String bizNo, byte[] data, List<byte[]> imgDatas) {
            mStartInputData = false;
            // Only ResultCode.OK reaches successExit; every other code, recoverable or not, goes
            // to failWithResultCode together with its bizNo.
            if (ResultCode.OK == resultCode) {
                successExit(bizNo, data, imgDatas);
            } else {
                failWithResultCode(resultCode, bizNo);
            }
        }

        @Override
        public void onOnlineCheckBegin() {
            // Input stops while the result is checked online; the prompt sound is stopped only
            // when sound is on.
            mStartInputData = false;
            if (mIsVoiceOn) {
                NoticePlayer.getInstance().stop();
            }
        }

        @Override
        public void onAligned() {
            // The mask color change marks the end of alignment, and the engine is restarted with
            // the configured motion list and the same difficulty.
            mOverlayView.setMaskPathColor(mOverlayView.getResources().getColor(R.color.epaystface_common_interaction_ginger_yellow));
            mTipsView.setText(null);
            InteractiveLivenessApi.start(mSequences, mDifficulty);
        }

        @Override
        public void onMotionSet(int index, int motion) {
            // index must lie within mSequences. Step index becomes current and index - 1
            // completed; at index 0 there is no earlier step to close.
            mCurrentMotionIndex = index;
            mMotionStepControlFragment.setStepState(mCurrentMotionIndex, StepBean.StepState.STEP_CURRENT);
            if (mCurrentMotionIndex > 0) {
                mMotionStepControlFragment.setStepState(mCurrentMotionIndex - 1, StepBean.StepState.STEP_COMPLETED);
            }
            mTipsView.setText(getMotionDescription(mSequences[mCurrentMotionIndex]));
            if (mIsVoiceOn) {
                NoticePlayer.getInstance().play(MotionLivenessActivity.this, mSequences[mCurrentMotionIndex]);
            }

        }
    };

    /**
     * Detection and sound stop before the confirm dialog opens. Declining restarts through
     * rebegin; confirming calls failExit with -200, which finishes straight away without a second
     * dialog.
     */
    @Override
    public void onBackPressed() {
        if (mDialogShowFlag) {
            return;
        }
        dataCollect("backButtonClicked", null);

        InteractiveLivenessApi.cancel();
        NoticePlayer.getInstance().stop();
        mStartInputData = false;
        mDialogHolder.showTwoButtonDialog(null,
                "\u5f53\u524d\u64cd\u4f5c\u4f1a\u9000\u51fa\u4eba\u8138\u8bc6\u522b\u6d41\u7a0b\uff0c\u662f\u5426\u786e\u5b9a\uff1f",
                new Runnable() {
            @Override
            public void run() {//cancel

                dataCollect("cancelGoBack", null);
                rebegin();
                mDialogShowFlag = false;
            }
        }, new Runnable() {//confirm
            @Override
            public void run() {
                dataCollect("confirmGoBack", null);
                failExit("-200", "");
            }
        });
        // Set after the dialog is shown, so further back presses hit the early return.
        mDialogShowFlag = true;
    }

    /**
     * Leaving the foreground always ends the screen, so a paused check never resumes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    public void finish() {
        // Skips the call when finishing is already under way, since onPause calls finish on every
        // pause.
        if (!isFinishing()) {
            super.finish();
        }
    }

    /**
     * Returns the screen to its state after onCreate: cancels the engine, resets the index to -1
     * and every step, restores the gray mask and the views, then starts the alignment phase again
     * with a null motion list. Both the back-dialog cancel and the retry button use it.
     */
    public void rebegin() {
        InteractiveLivenessApi.cancel();
        mCurrentMotionIndex = -1;
        mMotionStepControlFragment.resetSteps();
        mTipsView.setText(null);
        mOverlayView.setMaskPathColor(mOverlayView.getResources().getColor(R.color.epaystface_common_interaction_light_gray));
        NoticePlayer.getInstance().stop();
        mCameraPreviewView.setVisibility(View.VISIBLE);
        mOverlayView.setVisibility(View.VISIBLE);
        InteractiveLivenessApi.start(null, mDifficulty);
        mStartInputData = true;
    }

    /**
     * Uses the full screen width and a 4:3 height, for example 1080 px wide gives 1080 * 4 / 3 =
     * 1440 px, with integer division flooring odd results. It reads layout params, so it must run
     * after setContentView.
     */
    private void setPreviewSet(View view) {
        // 根据屏幕宽度，设置相机/预览布局为4:3
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams ll = view.getLayoutParams();
        ll.width = width;
        ll.height = width * 4 / 3;
        view.setLayoutParams(ll);
    }

    @Override
    public void failWithResultCode(ResultCode resultCode, String bizNo) {

        // The failure is logged before the dialog check, so every failure is recorded even while a
        // dialog blocks a new one.
        NoticePlayer.getInstance().stop();

        final String errName = SenseIdErrors.getErrorCode(resultCode);
        final String errTip = getMapErrorNotice(resultCode);
        String sdkErrTip = getRealErrorNotice(resultCode);
        Map<String, String> map = new HashMap<>();
        map.put("result", "fail");
        map.put("resultdesc", errName + "&" + sdkErrTip);
        dataCollect("livingDetectResult", map);
        if (mDialogShowFlag) {
            return;
        }


        // 判断是否是可以重试的检验失败错误码
        if (SenseIdErrors.isRecoverableError(resultCode)) {
            // Retry restarts through rebegin and clears the flag; cancel ends through finishFace
            // and leaves the flag set.
            mDialogHolder.showRetryDialog(errName, errTip, new Runnable() {
                @Override
                public void run() {

                    Map<String, String> map1 = new HashMap<>();
                    map1.put("state", "2");
                    dataCollect("failPop", "tryAgain", map1);
                    rebegin();
                    mDialogShowFlag = false;
                }
            }, new Runnable() {
                @Override
                public void run() {


                    Map<String, String> map1 = new HashMap<>();
                    map1.put("state", "1");
                    dataCollect("failPop", "cancel", map1);
                    finishFace(errName, errTip, null);
                }
            });
        } else {
            showSingleButtonDialog(errName, errTip, getString(R.string.epaystface_confirm));
        }
        // Set on both branches, so later failures only log until a retry clears it.
        mDialogShowFlag = true;
    }

    /**
     * 失败并退出（包括错误和取消）
     */
    @Override
    public void failExit(String errName, String msg) {
        // A null errName becomes -202 before the checks. The direct finish is skipped when the
        // activity is already finishing, and unlike failWithResultCode this method neither checks
        // nor sets mDialogShowFlag.
        if (errName == null) {
            errName = "-202";
        }
        NoticePlayer.getInstance().stop();
        // 人为取消或无提示信息时直接结束页面
        if ("-200".equals(errName)
                || "".equals(msg)) {
            if (!isFinishing()) {
                finishFace(errName, msg, null);
            }
        } else {
            showSingleButtonDialog(errName, msg, getString(R.string.epaystface_confirm));
        }

    }

    /**
     * 展示单按钮dialog
     */
    protected void showSingleButtonDialog(final String errName, final String msg, String buttonText) {
        // The only button logs a failPop event with state 1, then ends through finishFace with the
        // same name and message; this path never retries.
        mDialogHolder.showSingleButtonDialog(errName, msg, buttonText, new Runnable() {
            @Override
            public void run() {

                Map<String, String> map = new HashMap<>();
                map.put("state", "1");
                dataCollect("failPop", "tryAgain", map);

                finishFace(errName, msg, null);
            }
        });
    }

    /**
     * Delivers the final outcome; every call in this class passes a null orderId.
     */
    protected abstract void finishFace(String errName, String msg, String orderId);

    /**
     * Image i is taken as the capture for motion mSequences[i], and the loop stops at the shorter
     * of the two lists; motions {0, 2} with three images give blinkImg and headShakeImg, and the
     * third image is dropped. Motion codes without a case add nothing.
     */
    protected JSONObject getLivenessImgs(List<byte[]> imgByte) {
        JSONObject livenessImgsBase64 = new JSONObject();
        for (int i = 0; i < imgByte.size()&&mSequences.length>i; i++) {
            switch (mSequences[i]) {
                case 0:
                    JsonUtil2.put(livenessImgsBase64, "blinkImg", Base64Encoder.encode(imgByte.get(i)));
                    break;
                case 1:
                    JsonUtil2.put(livenessImgsBase64, "openMouthImg", Base64Encoder.encode(imgByte.get(i)));
                    break;
                case 2:
                    JsonUtil2.put(livenessImgsBase64, "headShakeImg", Base64Encoder.encode(imgByte.get(i)));
                    break;
                case 3:
                    JsonUtil2.put(livenessImgsBase64, "", Base64Encoder.encode(imgByte.get(i)));
                    break;
            }
        }
        return livenessImgsBase64;
    }

    /**
     * Tags each page event with the faceDetect action before passing it on to the subclass.
     */
    protected void dataCollect(String pagename, Map<String, String> customParams) {
        dataCollect("faceDetect", pagename, customParams);
    }

    /**
     * Every tracking event this screen raises ends up here, through either overload.
     */
    protected abstract void dataCollect(String action, String pagename, Map<String, String> customParams);
}
