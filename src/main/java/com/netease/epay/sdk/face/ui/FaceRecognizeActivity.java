/*
 * Runs a two-phase camera liveness check and uploads its result. A camera callback copies each
 * preview frame into a shared buffer under a lock. A single-thread executor loop copies the frame
 * out, runs the liveness detector on it and passes the result to whichever FaceDetectListener is
 * current. The entry listener waits until a face is centred at a normal distance, then swaps in
 * the motion listener, restarts the loop and steps through the action sequence under a countdown.
 * The last passed action triggers the upload; every failure, timeout, pause or cancel goes through
 * release2, which stops detection once.
 */
package com.netease.epay.sdk.face.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.IParamsCallback;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.TitleMsg2BtnFragment;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.JumpUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.PermissionUtils;
import com.netease.epay.sdk.base.util.SdkBase64;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.face.util.RequestCallback;
import com.netease.epay.sdk.face.util.StepImageResources;
import com.netease.epay.sdk.face.util.VoicePrompter;
import com.netease.epay.sdk.face.controller.FaceController;
import com.netease.epay.sdk.face.view.CircleTimeView;
import com.netease.epay.sdk.face.view.CountdownTimer;
import com.netease.epay.sdk.face.view.FaceDetectListener;
import com.netease.epay.sdk.face.view.MotionStepAdapter;
import com.netease.epay.sdk.face.view.ViewPagerScroller;
import com.netease.epay.sdk.model.JsonBuilder;
import com.sensetime.library.finance.common.camera.CameraError;
import com.sensetime.library.finance.common.camera.CameraPreviewView;
import com.sensetime.library.finance.common.camera.CameraUtil;
import com.sensetime.library.finance.common.camera.OnCameraListener;
import com.sensetime.library.finance.common.type.PixelFormat;
import com.sensetime.library.finance.common.type.Size;
import com.sensetime.library.finance.liveness.DetectInfo;
import com.sensetime.library.finance.liveness.LivenessCode;
import com.sensetime.library.finance.liveness.MotionLivenessApi;
import com.sensetime.library.finance.liveness.type.BoundInfo;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FaceRecognizeActivity extends SdkActivity implements View.OnClickListener {

    /**
     * Sent as "isNewUser" with every event that track reports.
     */
    private static final String IS_NEW_USER = "2";
    /**
     * finishWithMessage compares its message against this text and TIME_OUT by equals; a match
     * sends the user to FacePauseActivity instead of back to the begin screen.
     */
    private static final String NO_DETECT_AREA = "检查到人脸移出识别框外";
    private static final String TIME_OUT = "识别超时";

    /**
     * 检测是否已停止
     */
    private boolean trackEnabled = false;

    /**
     * 语音播放开关,播放 YES; 不播放 NO
     */
    private boolean voiceEnabled = true;

    // 是否等待下一步
    private boolean motionPending = false;

    // 是否有可用帧
    private boolean frameReady = false;

    // 检测难度
    private int difficulty = 256;

    // 动作序列：眨眼，张嘴，点头，摇头
    private int[] sequence = new int[]{0, 1, 3, 2};

    /**
     * Index into sequence of the action being performed. It stays -1 until moveToStep(0) runs; the
     * voice button checks its bounds before playing.
     */
    private int currentStep = -1;

    // 图片缓存
    private final byte[] frameBuffer = new byte[480 * 640 * 3 / 2];

    // 检测线程的图片缓存
    private byte[] detectBuffer = null;

    // 检测线程
    private ExecutorService executor = null;

    // 提示控件
    private TextView noteText = null;

    // 相机界面控件
    private View detectLayout = null;

    // 动作提示pager
    private ViewPager actionPager = null;

    // 动作提示图标
    private ViewGroup stepsLayout = null;

    /**
     * The detector gets this view's size, and its parent's size sets the bound passed to each
     * detect call.
     */
    private CameraPreviewView cameraPreview = null;

    // 实现类委托
    private FaceDetectListener detectListener = new EntryDetectListener();

    // 检测超时计时器
    private CountdownTimer countdown = null;

    //是否上报过人脸识别初始化结果
    private boolean initReported = false;

    /**
     * The permission check comes before the layout is set. On failure, finishWithMessage takes its
     * generic route: a toast, then the begin screen with code "-202".
     */
    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {

        // Tracked first, so the event is sent even when permissions are missing.
        track("enter", null);
        if (!PermissionUtils.hasSelfPermissions(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)) {
            finishWithMessage("未获取权限");
            return;
        }

        setContentView(R.layout.epaysdk_common_activity_liveness);

        difficulty = getIntent().getIntExtra("extra_difficulty", 256);
        // getIntArrayExtra gives null when the extra is absent, so the next check is needed.
        sequence = getIntent().getIntArrayExtra("extra_sequences");

        // A null or empty array falls back to the default order, so sequence is never empty after
        // this point.
        if (sequence == null || sequence.length <= 0) {
            sequence = new int[]{0, 1, 3, 2};
        }

        // initViews must run first, because initSteps reads detectLayout, which initViews assigns.
        initViews();
        initSteps();
    }

    /**
     * Adds bizType (only when the face controller exists) and isNewUser to the map, creating the
     * map when null, then sends the event. A map passed in by the caller is modified in place.
     */
    private void track(String code, Map<String, String> value) {
        if (value == null) {
            value = new HashMap<>();
        }
        FaceController controller = (FaceController) ControllerRouter.getController("face");
        if (controller != null) {
            value.put("bizType", controller.getBizType());
        }
        value.put("isNewUser", IS_NEW_USER);
        DATrackUtil.trackEvent(code, "faceDetect", "faceDetect", value);
    }

    private void initViews() {

        // 退回
        findViewById(R.id.btn_back).setOnClickListener(this);

        // 语音开关
        View voiceButton = findViewById(R.id.btn_voice);
        voiceButton.setBackgroundResource(voiceEnabled ?
                R.drawable.epaysdk_icon_sound_on : R.drawable.epaysdk_icon_sound_off);
        voiceButton.setOnClickListener(this);

        noteText = (TextView) findViewById(R.id.txt_note);

        cameraPreview = (CameraPreviewView) findViewById(R.id.camera_preview);

        // The camera listener set here stays registered on the CameraUtil singleton until release2
        // replaces it with null.
        CameraUtil.INSTANCE.setPreviewView(cameraPreview);
        CameraUtil.INSTANCE.setOnCameraListener(new OnCameraListener() {

            @Override
            public void onCameraDataFetched(byte[] data) {
                // This lock is shared with the detection loop's copy of the frame, so a frame is
                // never read while it is half written.
                synchronized (frameBuffer) {
                    // Empty frames and frames longer than the buffer are dropped without setting
                    // frameReady. The buffer holds 640 * 480 * 3 / 2 = 460800 bytes, the size of
                    // one 640x480 NV21 frame.
                    if (data == null || data.length < 1 || data.length > frameBuffer.length) {
                        return;
                    }
                    // Zero-filling first means a shorter frame leaves no bytes behind from an
                    // earlier, longer one.
                    Arrays.fill(frameBuffer, (byte) 0);
                    System.arraycopy(data, 0, frameBuffer, 0, data.length);

                    // Set under the lock, but the detection loop reads it without the lock.
                    frameReady = true;
                }
            }

            @Override
            public void onError(CameraError error) {
                // Camera errors take the generic route of finishWithMessage: a toast, then the
                // begin screen with "-202".
                finishWithMessage("打开相机出错");
            }

        });
        detectLayout = findViewById(R.id.layout_detect);
    }

    /**
     * Adds one step icon per entry in sequence, taking each icon's idle image from its position i
     * rather than from the action value.
     */
    private void initSteps() {
        stepsLayout = (ViewGroup) detectLayout.findViewById(R.id.layout_steps);

        // 动作提示图标列表
        for (int i = 0; i < sequence.length; i++) {
            ImageView stepView = (ImageView) getLayoutInflater().inflate(R.layout.epaysdk_common_item_motion_step, stepsLayout, false);
            stepView.setImageResource(StepImageResources.idleImages[i]);
            stepsLayout.addView(stepView);
        }

        actionPager = (ViewPager) findViewById(R.id.pager_action);

        // Consuming every touch keeps the user from swiping. The pager moves only through
        // moveToStep and switchToMotion.
        actionPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // 屏蔽滑动事件
                return true;
            }

        });

        // 动作提示pager
        actionPager.setAdapter(new MotionStepAdapter(sequence));

        // 替换pager的滚动速度控制器
        try {
            // Replaces ViewPager's private mScroller by reflection with ViewPagerScroller. If any
            // of the three caught exceptions is thrown, the stack trace is printed and the pager
            // keeps its default scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(actionPager.getContext());
            scrollerField.set(actionPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        }

        CircleTimeView timeView = (CircleTimeView) findViewById(R.id.time_view);

        // The countdown drives the circular time view and is restarted for every step. On timeout
        // it passes text equal to TIME_OUT, which leads to the pause screen with type 3.
        countdown = new CountdownTimer(timeView);

        countdown.setTimeoutListener(new CountdownTimer.TimeoutListener() {

            @Override
            public void onTimeout() {
                finishWithMessage("识别超时");
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Detection restarts on every resume. onPause finishes the activity unless detection has
        // already stopped.
        startDetect();
    }

    /**
     * Gives the tracking name for each prepare failure code listed here; any other code gives an
     * empty string.
     */
    private String livenessCodeName(LivenessCode code) {
        switch (code) {
            case OK:
                return "OK";
            case ERROR_WRONG_STATE:
                return "WRONG_STATE";
            case ERROR_CHECK_LICENSE_FAIL:
                return "CHECK_LICENSE_FAIL";
            case ERROR_CHECK_MODEL_FAIL:
                return "CHECK_MODEL_FAIL";
            case ERROR_LICENSE_FILE_NOT_FOUND:
                return "LICENSE_FILE_NOT_FOUND";
            case ERROR_LICENSE_PACKAGE_NAME_MISMATCH:
                return "PACKAGE_ID_MISMATCH";
            case ERROR_LICENSE_EXPIRE:
                return "LICENSE_EXPIRE";
            case ERROR_MODEL_FILE_NOT_FOUND:
                return "MODEL_FILE_NOT_FOUND";
            case ERROR_CHECK_CONFIG_FAIL:
                return "CHECK_CONFIG_FAIL";
        }
        return "";
    }

    /**
     * Joins action names with commas, for example {0, 1, 3, 2} gives
     * "blink,openMouth,nod,headShake". An empty array gives "". An unknown value appends no name
     * but is still followed by a separator.
     */
    private String sequenceToString(int[] steps) {
        if (steps.length < 1) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; ; ) {
            switch (steps[i]) {
                case 0:
                    sb.append("blink");
                    break;
                case 1:
                    sb.append("openMouth");
                    break;
                case 2:
                    sb.append("headShake");
                    break;
                case 3:
                    sb.append("nod");
                    break;
            }
            // Exits on the last index before a separator is appended, so the result has no
            // trailing comma.
            if (i == steps.length - 1) {
                break;
            } else {
                sb.append(",");
            }
            i++;
            if (i >= steps.length) {
                break;
            }
        }
        return sb.toString();
    }

    // 启动检测
    private void startDetect() {

        // 启动检测线程
        trackEnabled = false;
        // A new executor is created on each call. switchToMotion stops the old one before calling
        // this again.
        executor = Executors.newSingleThreadExecutor();

        executor.execute(new Runnable() {

            @Override
            public void run() {
                Map<String, String> value;
                // 初始化
                LivenessCode initCode = MotionLivenessApi.getInstance().prepare(difficulty);
                // When prepare fails, the detector is stopped and prepare is tried once more. A
                // second failure tracks the code's name and ends the flow.
                if (initCode != LivenessCode.OK) {
                    MotionLivenessApi.getInstance().stopDetect(false, false);
                    initCode = MotionLivenessApi.getInstance().prepare(difficulty);
                    if (initCode != LivenessCode.OK) {
                        value = new HashMap<>();
                        value.put("result", "fail");
                        value.put("resultdesc", livenessCodeName(initCode));
                        track("initFaceDetectResult", value);
                        finishWithMessage("人脸识别出错");
                        return;
                    }
                }

                // startDetect runs again on each resume and on the switch to motion mode, so this
                // flag keeps the success event from being sent more than once.
                if (!initReported) {
                    value = new HashMap<>();
                    value.put("result", "success");
                    track("initFaceDetectResult", value);
                    initReported = true;
                }

                // Loops until trackEnabled is set, either by release2 or by switchToMotion.
                while (!trackEnabled) {
                    if (frameReady) {
                        // Called before every detect call, so the current listener can set the
                        // detector's motion first.
                        detectListener.onMotionReady();

                        // 追踪检测
                        synchronized (frameBuffer) {
                            // Allocated once and reused. Only the copy is made under the lock;
                            // detect runs outside it, so camera frames keep arriving meanwhile.
                            if (detectBuffer == null) {
                                detectBuffer = new byte[frameBuffer.length];
                            }
                            System.arraycopy(frameBuffer, 0, detectBuffer, 0, frameBuffer.length);
                        }
                        // The frame is described as 640x480 NV21, matching the buffer. The bound
                        // uses the parent's centre and a third of its width: for a 1080x1920
                        // parent this gives 540, 960 and 360.
                        DetectInfo info = MotionLivenessApi.getInstance().detect(
                                detectBuffer,
                                PixelFormat.NV21,
                                new Size(640, 480),
                                new Size(cameraPreview.getWidth(), cameraPreview.getHeight()),
                                CameraUtil.INSTANCE.getCameraOrientation(),
                                new BoundInfo(((View) cameraPreview.getParent()).getWidth() / 2,
                                        ((View) cameraPreview.getParent()).getHeight() / 2,
                                        ((View) cameraPreview.getParent()).getWidth() / 3));

                        // Cleared only after detect returns. A frame that arrived during detection
                        // is therefore not processed until the next camera callback sets the flag
                        // again.
                        frameReady = false;

                        // trackEnabled may have been set during detect, by release2 or by the
                        // switch to motion mode. In that case the result is not passed to a
                        // listener.
                        if (trackEnabled) {
                            break;
                        }

                        detectListener.onDetect(info);
                    } else {
                        try {
                            // Polls every 10 ms while no new frame is available.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });
    }

    @Override
    protected void onPause() {

        // Detection has already stopped here, on a finish path, after a submission, or during the
        // brief stop inside switchToMotion, so pausing needs no further action.
        if (trackEnabled) {
            super.onPause();
            return;
        }

        // Leaving the screen while detection runs counts as a manual cancel. Detection is stopped,
        // the activity finishes and FacePauseActivity opens with type 1 and the original extras.
        release2(false);
        finish();
        Bundle bundle = getIntent().getExtras();
        bundle.putInt("type", 1);
        bundle.putString("title", getResources().getString(R.string.epaysdk_detect_error));
        bundle.putString("msg", "手动取消");
        JumpUtil.go2Activity(this, FacePauseActivity.class, bundle);

        super.onPause();
    }

    // 停止检测线程
    private void stopExecutor() {
        // Calls shutdown and then waits at most 100 ms. The loop exits only once trackEnabled is
        // true, so callers set that flag first. The field is cleared whether or not the thread has
        // ended.
        if (executor == null) {
            return;
        }

        executor.shutdown();

        try {
            executor.awaitTermination(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        executor = null;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_back) {
            track("backButtonClicked", null);
            onBackPressed();
        } else if (view.getId() == R.id.btn_voice) {
            voiceEnabled = !voiceEnabled;

            view.setBackgroundResource(voiceEnabled ?
                    R.drawable.epaysdk_icon_sound_on : R.drawable.epaysdk_icon_sound_off);

            // Turning sound on replays the prompt for the current action, but only while a step
            // index is in range; in every other case playback is stopped.
            if (voiceEnabled && currentStep >= 0 && currentStep < sequence.length) {
                VoicePrompter.getInstance().play(this, sequence[currentStep]);
            } else {
                VoicePrompter.getInstance().stop();
            }
        }
    }

    /**
     * Shows a confirmation dialog instead of leaving at once. Confirming passes the manual-cancel
     * text, which finishWithMessage sends to the begin screen with "-202" and no toast.
     */
    @Override
    public void onBackPressed() {
        LogicUtil.showFragmentInActivity(TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {

            @Override
            public CharSequence getMsg() {
                return confirmMessage();
            }

            @Override
            public void rightClick() {
                track("confirmGoBack", null);
                finishWithMessage("手动取消");
            }

            @Override
            public void leftClick() {
                track("cancelGoBack", null);
            }

            public String confirmMessage() {
                return "当前操作会退出人脸识别流程，是否确定？";
            }

        }), this);
    }

    /**
     * currentStep and motionPending are set on the calling thread right away, so the next
     * onMotionReady in the detection loop sets the new motion. The UI work is posted: the pager
     * slides, the previous icon goes back to idle, the current icon is highlighted and the
     * countdown restarts.
     */
    private void moveToStep(final int step) {
        currentStep = step;
        motionPending = true;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                actionPager.setCurrentItem(step, true);

                if (step > 0) {
                    ImageView previousView = (ImageView) stepsLayout.getChildAt(step - 1);
                    previousView.setImageResource(StepImageResources.idleImages[step - 1]);
                }
                ImageView view = (ImageView) stepsLayout.getChildAt(step);
                view.setImageResource(StepImageResources.activeImages[step]);

                countdown.restart(true);
            }

        });

        // Plays the voice prompt for the action value at the new step, not for the index.
        if (voiceEnabled) {
            VoicePrompter.getInstance().play(this, sequence[currentStep]);
        }
    }


    /**
     * Always stops detection first through release2; a repeated call finds detection already
     * stopped and skips the teardown.
     */
    private void finishWithMessage(final String message) {
        release2(false);
        // A lost face or a timeout tracks entryDetectResult with the name of the current action.
        // FacePauseActivity then opens with type 2 (face lost) or type 3 (timeout).
        if (NO_DETECT_AREA.equals(message) || TIME_OUT.equals(message)) {
            Map<String, String> value = new HashMap<>();
            value.put("entryType", sequenceToString(new int[]{sequence[currentStep]}));
            value.put("result", "fail");
            value.put("error", NO_DETECT_AREA.equals(message) ? "faceNotFound" : "timeout");
            track("entryDetectResult", value);

            finish();
            Bundle bundle = getIntent().getExtras();
            if (NO_DETECT_AREA.equals(message)) {
                bundle.putInt("type", 2);
                bundle.putString("title", getResources().getString(R.string.epaysdk_detect_error));
            } else if (TIME_OUT.equals(message)) {
                bundle.putInt("type", 3);
                bundle.putString("title", getResources().getString(R.string.epaysdk_out_time));
            }
            bundle.putString("msg", message);
            JumpUtil.go2Activity(this, FacePauseActivity.class, bundle);
        } else {
            // Any other message shows a toast, except the manual-cancel text.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!"手动取消".equals(message)) {
                        ToastUtil.show(FaceRecognizeActivity.this, message);
                    }
                }

            });

            // Skips a second finish and begin-screen launch when the activity is already
            // finishing.
            if (!isFinishing()) {
                finish();
                launchBeginWithError(this, "-202", message);
            }
        }
    }

    // 提交检测
    private void submitLiveness() {

        // release2 returns true when detection was already stopped, so only the first passed
        // sequence submits. This is the only stop that passes true to stopDetect.
        if (release2(true)) {
            return;
        }

        Map<String, String> value = new HashMap<>();
        value.put("result", "success");
        track("livingDetectResult", value);

        // HttpClient calls this callback to build the request body. The body holds livenessInfo
        // (the action images and the Base64 detector data), plus the controller's bizType and uuid
        // when a face controller exists.
        validateLiveness(new IParamsCallback() {
            @Override
            public JSONObject getJsonObject() {
                String encodeProtobufString = SdkBase64.encode(MotionLivenessApi.getInstance().getLastDetectProtoBufData());
                JSONObject livenessImgs = buildImageJson();
                JSONObject json = new JsonBuilder().addBizType().build();
                JSONObject livenessInfo = new JSONObject();
                LogicUtil.jsonPut(livenessInfo, "livenessImgs", livenessImgs);
                LogicUtil.jsonPut(livenessInfo, "livenessEncodeFile", encodeProtobufString);
                LogicUtil.jsonPut(json, "livenessInfo", livenessInfo);
                FaceController controller = (FaceController) ControllerRouter.getController("face");
                if (controller != null) {
                    LogicUtil.jsonPut(json, "faceDetectBizType", controller.getBizType());
                    LogicUtil.jsonPut(json, "uuid", controller.uuid);
                }
                return json;
            }
        });
    }


    /**
     * Pairs captured image i with action sequence[i], stopping at the shorter of the two lists.
     * For example, {0, 1, 3, 2} gives blinkImg, openMouthImg, nodImg and headShakeImg. A repeated
     * action overwrites its key.
     */
    private JSONObject buildImageJson() {
        JSONObject images = new JSONObject();
        List<byte[]> lastImages = MotionLivenessApi.getInstance().getLastDetectImages();
        for (int i = 0; i < lastImages.size() && sequence.length > i; i++) {
            switch (sequence[i]) {
                case 0:
                    LogicUtil.jsonPut(images, "blinkImg", SdkBase64.encode(lastImages.get(i)));
                    break;
                case 1:
                    LogicUtil.jsonPut(images, "openMouthImg", SdkBase64.encode(lastImages.get(i)));
                    break;
                case 2:
                    LogicUtil.jsonPut(images, "headShakeImg", SdkBase64.encode(lastImages.get(i)));
                    break;
                case 3:
                    LogicUtil.jsonPut(images, "nodImg", SdkBase64.encode(lastImages.get(i)));
                    break;
            }
        }

        return images;
    }

    private void validateLiveness(final IParamsCallback callback) {
        // The same params callback is passed again on retry, so each request builds a fresh body.
        HttpClient.startRequest("validate_liveness_info.htm", callback, false, this, new RequestCallback<Object>() {

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                super.onUnhandledFail(activity, response);
                Map<String, String> value = new HashMap<>();
                value.put("result", "fail");
                // A missing response or retdesc is reported as an empty string.
                value.put("resultdesc", response == null || response.retdesc == null ? "" : response.retdesc);
                track("faceDetectResult", value);
            }

            @Override
            public void success(FragmentActivity activity, Object params) {
                Map<String, String> value = new HashMap<>();
                value.put("result", "success");
                track("faceDetectResult", value);
                FaceSuccessDialog faceSuccess = new FaceSuccessDialog(FaceRecognizeActivity.this, "000000", getResources().getString(R.string.epaysdk_face_succ));
                faceSuccess.show();
            }

            @Override
            public void onFail(final NewBaseResponse response, FragmentActivity activity) {
                // Codes "000004" and "-102" end the flow at once with a toast. Any other failure
                // opens a retry dialog: retrying posts the request again, and cancelling ends the
                // flow.
                if (TextUtils.equals(response.retcode, "000004") || TextUtils.equals(response.retcode, "-102")) {
                    ToastUtil.show(FaceRecognizeActivity.this, response.retdesc);
                    finishWithError(response.retcode, response.retdesc);
                } else {
                    LogicUtil.showFragmentInActivity(TitleMsg2BtnFragment.getInstance(new TitleMsg2BtnFragment.ITitleTwoBtnFragCallback() {

                        @Override
                        public void rightClick() {
                            track("reupload", null);
                            validateLiveness(callback);
                        }

                        @Override
                        public void leftClick() {
                            track("cancelReupload", null);
                            finishWithError(response.retcode, response.retdesc);
                        }

                        @Override
                        public String getMsg() {
                            return response.retdesc;
                        }

                        @Override
                        public String getLeft() {
                            return getResources().getString(R.string.epaysdk_cancel);
                        }

                        @Override
                        public String getRight() {
                            return getResources().getString(R.string.epaysdk_ok);
                        }

                        @Override
                        public String getTitle() {
                            return "失败，是否重试？";
                        }

                    }), FaceRecognizeActivity.this);
                }

            }

            // Opens the begin screen with type 1 instead of the error type 2 that
            // launchBeginWithError uses.
            @Override
            public void onRetryBegin() {
                Intent intent = new Intent(FaceRecognizeActivity.this, FaceBeginActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
            }

            private void finishWithError(String code, String result) {
                launchBeginWithError(FaceRecognizeActivity.this, code, result);
                finish();
            }

        });
    }


    /**
     * Tears detection down only once. It returns true when detection has already stopped, so
     * callers can skip their own work. trackEnabled is set before stopExecutor, so the loop exits
     * while stopExecutor waits. Clearing the timeout listener prevents a late timeout, and
     * detaching the camera listener stops frames from being copied.
     */
    private boolean release2(boolean flag) {
        if (trackEnabled) {
            return true;
        }

        trackEnabled = true;

        if (countdown != null) {
            countdown.stop();
            countdown.setTimeoutListener(null);
        }


        MotionLivenessApi.getInstance().stopDetect(flag, flag);
        VoicePrompter.getInstance().stop();
        MotionLivenessApi.getInstance().release();

        stopExecutor();

        CameraUtil.INSTANCE.setOnCameraListener(null);

        return false;
    }

    /**
     * Opens the begin screen with type 2 and the given code and message. FLAG_ACTIVITY_CLEAR_TOP
     * is added to the intent.
     */
    public static void launchBeginWithError(Context context, String code, String msg) {
        Intent intent = new Intent(context, FaceBeginActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("msg", msg);
        intent.putExtra("type", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    // 采集模式的人脸实现类
    private class EntryDetectListener implements FaceDetectListener {

        // 记录状态开始时间
        private long normalSince = -1;

        //检测器是否已设置
        private boolean motionSet = false;

        /**
         * Switches to motion mode once both face state and distance have stayed NORMAL for more
         * than 1000 ms. For example, NORMAL first at 5000 ms does nothing at 5600 ms and switches
         * at 6001 ms. Any frame that is not normal resets the timer.
         */
        @Override
        public void onDetect(DetectInfo info) {

            DetectInfo.FaceState state = info.getFaceState();
            if (state == DetectInfo.FaceState.NORMAL && info.getFaceDistance() == DetectInfo.FaceDistance.NORMAL) {
                if (normalSince < 0) {
                    normalSince = SystemClock.uptimeMillis();
                } else {
                    if (SystemClock.uptimeMillis() - normalSince > 1000) {
                        normalSince = -1;
                        switchToMotion();
                        return;
                    }
                }
            } else {
                normalSince = -1;
            }
            // The hint is refreshed on every frame except the one that triggers the switch.
            showFaceHint(state, info.getFaceDistance());
        }

        @Override
        public void onMotionReady() {
            // setMotion(0) is tried again on each frame until it returns true.
            if (!motionSet) {
                motionSet = MotionLivenessApi.getInstance().setMotion(0);
            }
        }

        // 切换到活体检测
        private void switchToMotion() {
            // The listener is swapped on the detection thread, so later frames go straight to the
            // motion listener; only the UI work is posted.
            detectListener = new MotionDetectListener();

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    noteText.setVisibility(View.GONE);
                    detectLayout.setVisibility(View.VISIBLE);

                    actionPager.setCurrentItem(0, false);

                    // Resets the icon of a step that was already highlighted to idle.
                    if (currentStep > -1) {
                        ImageView view = (ImageView) stepsLayout.getChildAt(currentStep);
                        view.setImageResource(StepImageResources.idleImages[currentStep]);
                    }

                    // Stops the current loop, waits for it and starts a new one, which runs
                    // prepare again before any motion frames are handled.
                    trackEnabled = true;
                    stopExecutor();
                    startDetect();

                    moveToStep(0);
                }

            });
        }

        // 显示当前人脸状态
        private void showFaceHint(final DetectInfo.FaceState faceState, final DetectInfo.FaceDistance faceDistance) {
            // Distance hints take priority over face state: too close or too far is shown even
            // when the state is NORMAL.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (faceDistance == DetectInfo.FaceDistance.CLOSE) {
                        noteText.setText(R.string.epaysdk_face_too_close);
                    } else if (faceDistance == DetectInfo.FaceDistance.FAR) {
                        noteText.setText(R.string.epaysdk_face_too_far);
                    } else if (faceState == DetectInfo.FaceState.NORMAL) {
                        noteText.setText(R.string.epaysdk_detecting);
                    } else {
                        noteText.setText(R.string.epaysdk_tracking_missed);
                    }
                }

            });
        }

    }

    // 活体检测模式的人脸识别实现类
    private class MotionDetectListener implements FaceDetectListener {

        @Override
        public void onDetect(DetectInfo info) {

            DetectInfo.FaceState state = info.getFaceState();

            // A null, UNKNOWN or MISSED state ends the flow through the face-lost route. The
            // livingDetectResult failure is tracked after that call returns.
            if (state == null || state == DetectInfo.FaceState.UNKNOWN || state == DetectInfo.FaceState.MISSED) {
                finishWithMessage(NO_DETECT_AREA);
                Map<String, String> value = new HashMap<>();
                value.put("result", "fail");
                value.put("resultdesc", "检查到人脸移出识别框外");
                track("livingDetectResult", value);
            } else if (info.isPass()) {
                // Passing the last index submits the result; for four actions this happens on a
                // pass at index 3. Any earlier pass moves on to the next step.
                if (currentStep == sequence.length - 1) {
                    submitLiveness();
                } else {
                    moveToStep(currentStep + 1);
                }
            }
        }

        @Override
        public void onMotionReady() {

            // 动作切换
            if (motionPending && currentStep > -1) {
                // setMotion is retried on each frame; motionPending is cleared only when it
                // returns true.
                if (MotionLivenessApi.getInstance().setMotion(sequence[currentStep])) {
                    motionPending = false;
                }
            }
        }

    }

}
