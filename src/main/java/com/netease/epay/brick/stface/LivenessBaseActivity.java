/*
 * Base for the interactive liveness screens: it makes the status bar transparent, opens the camera
 * on resume, and registers itself for preview frames and camera errors. Each preview frame is
 * passed to InteractiveLivenessApi once a subclass sets mStartInputData, with the preview area and
 * the overlay mask circle mapped into image coordinates. onPause clears that flag, releases the
 * API, stops notice playback and shuts the camera down. Subclasses must assign the view and camera
 * fields before onResume and must implement the three exit callbacks.
 */
package com.netease.epay.brick.stface;

import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.brick.stface.camera.LivenessEventListener;
import com.netease.epay.brick.stface.camera.SenseCamera;
import com.netease.epay.brick.stface.fragment.MotionStepControlFragment;
import com.netease.epay.brick.stface.type.StepBean;
import com.netease.epay.brick.stface.util.NoticePlayer;
import com.netease.epay.brick.stface.util.SenseIdErrors;
import com.netease.epay.brick.stface.view.AbstractOverlayView;
import com.netease.epay.brick.stface.view.SenseCameraPreview;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类，定义了Activity的共同逻辑
 */
abstract class LivenessBaseActivity extends FragmentActivity implements Camera.PreviewCallback,
        LivenessEventListener {

    protected final List<StepBean> mCurrentStepBeans = new ArrayList<>();

    // 是否语音播报
    protected boolean mIsVoiceOn = true;
    // 难度
    protected int mDifficulty = 2;
    // 动作序列
    protected int[] mSequences = new int[]{0, 1, 3, 2};
    // 活体动作index
    protected int mCurrentMotionIndex = -1;
    // 活体动作碎片
    protected MotionStepControlFragment mMotionStepControlFragment;

    // 是否发送数据
    protected boolean mStartInputData = false;

    // ui
    protected TextView mTipsView = null;
    /**
     * These three are dereferenced with no null checks in onResume, onPause and onPreviewFrame, so
     * a subclass must set them first.
     */
    protected AbstractOverlayView mOverlayView = null;
    protected SenseCameraPreview mCameraPreviewView = null;
    protected SenseCamera mSenseCamera = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out full screen behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // From Marshmallow on, the translucent navigation flag is cleared as well as the status
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // 打开摄像头
            mCameraPreviewView.setOnCameraErrorCallback(this);
            mCameraPreviewView.start(mSenseCamera);
            mSenseCamera.setOnPreviewFrameCallback(this);
        } catch (Exception e) {
            // Any exception while opening the camera is reported as code -203, the same code
            // onCameraError uses.
            failExit("-203", "打开相机出错");
        }
    }

    @Override
    protected void onPause() {
        // 释放接口
        mStartInputData = false;
        // mStartInputData is cleared before the API is released, so a frame arriving after this
        // point returns early and is not sent to the released API.
        InteractiveLivenessApi.release();
        NoticePlayer.getInstance().stop();
        mCameraPreviewView.stop();
        mCameraPreviewView.release();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped until a subclass turns input on.
        if (!mStartInputData) {
            return;
        }
        int previewWidth = mCameraPreviewView.getWidth();
        int previewHeight = mCameraPreviewView.getHeight();

        // This rectangle covers the whole preview view and is converted into the camera image's
        // coordinate space before it is sent.
        Rect imageRect = new Rect(0, 0, previewWidth, previewHeight);
        imageRect = mCameraPreviewView.convertViewRectToImageRect(imageRect);

        Rect maskBounds = mOverlayView.getMaskBounds();

        // If the overlay has no mask bounds yet, the frame is skipped entirely.
        if (null != maskBounds) {
            int imageWidth = mSenseCamera.getPreviewSize().getWidth();
            int imageHeight = mSenseCamera.getPreviewSize().getHeight();

            // The circle is centred on the mask, with a radius of three eighths of the mask width
            // in integer math. For example, a 400 px wide mask gives 400*3/8 = 150.
            BoundInfo boundInfo = new BoundInfo(maskBounds.centerX(), maskBounds.centerY(), maskBounds.width() * 3 / 8);
            // The bound is measured in view pixels, so it is converted to image coordinates to
            // match the frame data.
            boundInfo = mCameraPreviewView.convertViewBoundToImageBound(boundInfo);

            // 输入数据送检
            InteractiveLivenessApi.inputData(data, PixelFormat.NV21,
                    new Size(imageWidth, imageHeight),
                    imageRect,
                    true,
                    mSenseCamera.getOrientation(),
                    boundInfo);
        }
    }

    @Override
    public void onCameraError() {
        // A camera error reported by the preview view ends the flow with the same code as a failed
        // open.
        failExit("-203", "打开相机出错");
    }

    /**
     * 获取动作文案
     */
    protected String getMotionName(int index) {
        // Motion index 0 maps to blink, 1 to mouth, 2 to yaw and 3 to nod, and any other index
        // gives null. The default mSequences {0, 1, 3, 2} therefore reads blink, mouth, nod, yaw.
        switch (index) {
            case 0:
                return getResources().getString(R.string.epaystface_common_blink_tag);
            case 1:
                return getResources().getString(R.string.epaystface_common_mouth_tag);
            case 2:
                return getResources().getString(R.string.epaystface_common_yaw_tag);
            case 3:
                return getResources().getString(R.string.epaystface_common_nod_tag);
            default:
                return null;
        }
    }

    /**
     * 获取动作描述文案
     */
    protected String getMotionDescription(int index) {
        // This uses the same index mapping as getMotionName, but returns description strings.
        switch (index) {
            case 0:
                return getResources().getString(R.string.epaystface_common_blink_description);
            case 1:
                return getResources().getString(R.string.epaystface_common_mouth_description);
            case 2:
                return getResources().getString(R.string.epaystface_common_yaw_description);
            case 3:
                return getResources().getString(R.string.epaystface_common_nod_description);
            default:
                return null;
        }
    }

    /**
     * 失败文案
     */
    protected String getMapErrorNotice(ResultCode resultCode) {
        // This returns the mapped notice for the result code, looked up by SenseIdErrors with this
        // activity as the context.
        return SenseIdErrors.getMappingMessage(this, resultCode);
    }

    /**
     * 描述相关文案
     */
    protected String getRealErrorNotice(ResultCode resultCode) {
        // This returns the detailed error text for the result code, in contrast to the mapped
        // notice above.
        return SenseIdErrors.getErrorMessage(this, resultCode);
    }


    /**
     * 错误退出
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public abstract void failExit(String errorCode, String errorMsg);

    /**
     * 错误退出
     *
     * @param resultCode 错误业务码
     * @param errorMsg   错误信息
     */
    public abstract void failWithResultCode(ResultCode resultCode, String errorMsg);

    /**
     * 成功处理
     */
    public abstract void successExit(String video, byte[] bestImage, List<byte[]> envImage);
}
