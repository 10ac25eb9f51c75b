/*
 * Runs a camera QR scanner for the web-login flow. It asks for camera permission and opens the
 * camera once a preview surface exists and the activity is resumed. Decoding is handed to a
 * CaptureActivityHandler, which calls back into handleDecode. A decoded text is accepted only if
 * it is a JSON object marking a web login; it is then passed with the scan-area size to
 * QRCodeConfirmActivity, and an OK result from there closes this screen. The hasSurface and
 * resumed flags, set by the surface and lifecycle callbacks, decide whether surfaceCreated,
 * onResume or the permission result opens the camera. Each method first checks the static thunder
 * field and, when ThunderUtil.canDrop accepts the call, forwards it to ThunderUtil and skips its
 * own body.
 */
package com.netease.cbg.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.R;
import com.qrcode.scan.camera.CameraManager;
import com.qrcode.scan.capture.BeepManager;
import com.qrcode.scan.capture.CaptureActivityHandler;
import com.qrcode.scan.capture.CaptureHost;
import com.qrcode.scan.capture.InactivityTimer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

// 扫描登陆专用的二维码扫描界面，增加权限相关检测
public final class QRCodeScanActivity extends CbgBaseActivity
        implements SurfaceHolder.Callback, CaptureHost {
    private static final String TAG = QRCodeConfirmActivity.class.getSimpleName();

    private SurfaceView previewView = null;
    private RelativeLayout cropView;
    private View captureContainer;
    private View scanLine;
    private View coverView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume and the permission callback read
     * it to know whether the camera can be opened right away or must wait for surfaceCreated.
     */
    private boolean hasSurface = false;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private CameraManager cameraManager;
    /**
     * Rebuilt lazily in initCamera2. It is cleared in onResume and onPause, so each resume gets a
     * fresh handler bound to the new CameraManager.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * Stays null until initFramingRect runs after the camera opens. It is expressed in
     * camera-resolution coordinates, not view pixels.
     */
    private Rect framingRect = null; // 相机预览中，二维码区域对应的Rect（整个屏幕到二维码区域的rect）
    /**
     * True only between the end of onResume and the start of onPause. It stops surface or
     * permission callbacks from opening the camera while paused.
     */
    private boolean resumed = false;
    /**
     * Checked at the top of every method. When it is set and ThunderUtil.canDrop accepts the
     * call's arguments and numeric id, the call is handed to ThunderUtil instead of running here.
     */
    public static Thunder thunder;

    @Override
    public Handler getHandler() {
        // Read by the capture code through CaptureHost. It is null before the camera opens and
        // after onPause.
        return captureHandler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Rect getFramingRect() {
        // May be null if the camera has not opened yet, or if initFramingRect failed.
        return framingRect;
    }

    @Override
    public void finishWithResult(int resultCode, Intent intent) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{Integer.TYPE, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(resultCode), intent}, clsArr, this, thunder, false, 1107)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(resultCode), intent}, clsArr, this, thunder, false, 1107);
                return;
            }
        }
        // Only records the result; closing the screen is left to closeScanner or another finish
        // call.
        setResult(resultCode, intent);
    }

    @Override
    public void closeScanner() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], (Class[]) null, this, thunder, false, 1108)) {
            finish();
        } else {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, this, thunder, false, 1108);
        }
    }

    /**
     * Initialize the camera (if not yet initialized) and start
     * the preview. Will check the camera access permission
     *
     * @param surfaceHolder The surface object which the camera will draw camera preview frames into.
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{SurfaceHolder.class};
            if (ThunderUtil.canDrop(new Object[]{surfaceHolder}, clsArr, this, thunder, false, 1119)) {
                ThunderUtil.dropVoid(new Object[]{surfaceHolder}, clsArr, this, thunder, false, 1119);
                return;
            }
        }
        // Without permission this does nothing and the cover view stays visible.
        // onRequestPermissionsResult calls back here once the user grants access.
        if (hasCameraPermission()) {
            if (surfaceHolder == null) {
                throw new IllegalStateException("No SurfaceHolder provided");
            } else if (cameraManager.isOpen()) {
                // A second surface or permission callback can arrive after the camera is already
                // open; it is ignored, so the driver is never opened twice.
                Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            } else {
                try {
                    cameraManager.openDriver(surfaceHolder);
                    if (this.captureHandler == null) {
                        // Built only after openDriver succeeds, so the handler always starts
                        // against an open camera.
                        this.captureHandler = new CaptureActivityHandler(this, cameraManager, 768);
                    }
                    // Must follow openDriver, because it reads the camera resolution. A zero-sized
                    // container makes its division throw ArithmeticException, which the
                    // RuntimeException branch below turns into the error dialog.
                    initFramingRect();
                } catch (IOException e) {
                    Log.w(TAG, e);
                    showCameraErrorDialog();
                } catch (RuntimeException e2) {
                    Log.w(TAG, "Unexpected error initializing camera", e2);
                    showCameraErrorDialog();
                }
                // Runs after both success and a caught failure, so the cover is removed whenever
                // an open was attempted.
                this.coverView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示打开相机错误的对话框
     */
    private void showCameraErrorDialog() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], (Class[]) null, this, thunder, false, 1120)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("相机打开出错，请稍后重试");
            // Both dismissing with the button and cancelling the dialog close the scanner, because
            // there is no camera to scan with.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public static Thunder thunder;

                public void onClick(DialogInterface dialogInterface, int i) {
                    if (thunder != null) {
                        Class[] clsArr = new Class[]{DialogInterface.class, Integer.TYPE};
                        if (ThunderUtil.canDrop(new Object[]{dialogInterface, new Integer(i)}, clsArr, this, thunder, false, 1105)) {
                            ThunderUtil.dropVoid(new Object[]{dialogInterface, new Integer(i)}, clsArr, this, thunder, false, 1105);
                            return;
                        }
                    }
                    QRCodeScanActivity.this.finish();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static Thunder thunder;

                public void onCancel(DialogInterface dialogInterface) {
                    if (thunder != null) {
                        Class[] clsArr = new Class[]{DialogInterface.class};
                        if (ThunderUtil.canDrop(new Object[]{dialogInterface}, clsArr, this, thunder, false, 1106)) {
                            ThunderUtil.dropVoid(new Object[]{dialogInterface}, clsArr, this, thunder, false, 1106);
                            return;
                        }
                    }
                    QRCodeScanActivity.this.finish();
                }
            });
            builder.show();
            return;
        }
        ThunderUtil.dropVoid(new Object[0], (Class[]) null, this, thunder, false, 1120);
    }

    @Override
    public void handleDecode(Result result, Bundle bundle) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{Result.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{result, bundle}, clsArr, this, thunder, false, 1109)) {
                ThunderUtil.dropVoid(new Object[]{result, bundle}, clsArr, this, thunder, false, 1109);
                return;
            }
        }
        // The timer and beep fire before validation, so an unrelated QR code still beeps and
        // vibrates.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        // On an invalid code this returns without restarting decoding. Scanning resumes only when
        // the user taps the dialog button, which calls restartPreviewAfter(500).
        if (!isValidWebLoginQr(result.getText())) {
            return;
        }
        // The scan-area size is in camera pixels from initFramingRect. It relies on framingRect
        // being set, which holds once the camera has opened and produced a decode.
        bundle.putInt("width", this.framingRect.width());
        bundle.putInt("height", this.framingRect.height());
        bundle.putString("qrcode_text", result.getText());
        // Request code 11 is matched in onActivityResult, which closes this screen when the
        // confirm step returns RESULT_OK.
        startActivityForResult(new Intent(this, QRCodeConfirmActivity.class).putExtras(bundle), 11);
    }

    private boolean isValidWebLoginQr(String qrCodeStr) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{qrCodeStr}, clsArr, this, thunder, false, 1110)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{qrCodeStr}, clsArr, this, thunder, false, 1110)).booleanValue();
            }
        }
        // This empty object is replaced on the next line; only the parsed object is inspected.
        JSONObject qrCodeJObj = new JSONObject();
        try {
            qrCodeJObj = new JSONObject(qrCodeStr);
            // Accepted shape: a JSON object whose dataType is exactly cbg_web_login and that has
            // both an nsp and a key member, whatever their values. A missing dataType reads as an
            // empty string through optString and fails the check.
            if ("cbg_web_login".equals(qrCodeJObj.optString("dataType")) && qrCodeJObj.has("nsp") && qrCodeJObj.has("key")) {
                return true;
            }
            showInvalidQrDialog();
            return false;
        } catch (JSONException e) {
            showInvalidQrDialog();
            return false;
        }
    }

    private void showInvalidQrDialog() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], (Class[]) null, this, thunder, false, 1111)) {
            DialogUtil.showAlert(getContext(), "二维码内容不符，请确认您扫描的是藏宝阁网页版上的二维码！", "重新扫描", new DialogInterface.OnClickListener() {
                public static Thunder thunder;

                public void onClick(DialogInterface dialogInterface, int i) {
                    if (thunder != null) {
                        Class[] clsArr = new Class[]{DialogInterface.class, Integer.TYPE};
                        if (ThunderUtil.canDrop(new Object[]{dialogInterface, new Integer(i)}, clsArr, this, thunder, false, 1103)) {
                            ThunderUtil.dropVoid(new Object[]{dialogInterface, new Integer(i)}, clsArr, this, thunder, false, 1103);
                            return;
                        }
                    }
                    // Waits 500 ms before asking the capture handler to resume decoding, so the
                    // next frame is not decoded the moment the dialog closes.
                    QRCodeScanActivity.this.restartPreviewAfter(500);
                }
            });
            return;
        }
        ThunderUtil.dropVoid(new Object[0], (Class[]) null, this, thunder, false, 1111);
    }

    private boolean hasCameraPermission() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], (Class[]) null, this, thunder, false, 1112)) {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ((Boolean) ThunderUtil.drop(new Object[0], (Class[]) null, this, thunder, false, 1112)).booleanValue();
        }
    }

    private void requestCameraPermission() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], (Class[]) null, this, thunder, false, 1113)) {
            if (!hasCameraPermission()) {
                // Request code 1 is the only code handled in onRequestPermissionsResult. If
                // permission is already held, nothing is requested and the camera opens through
                // the surface and resume path.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                return;
            }
            return;
        }
        ThunderUtil.dropVoid(new Object[0], (Class[]) null, this, thunder, false, 1113);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{icicle}, clsArr, this, thunder, false, 1114)) {
                ThunderUtil.dropVoid(new Object[]{icicle}, clsArr, this, thunder, false, 1114);
                return;
            }
        }
        super.onCreate(icicle);
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the screen stays on while
        // scanning.
        getWindow().addFlags(128);
        setContentView(R.layout.activity_qrcode_scan);
        setupToolbar();
        setTitle("扫一扫");
        previewView = (SurfaceView) findViewById(R.id.capture_preview);
        captureContainer = findViewById(R.id.capture_container);
        cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        scanLine = findViewById(R.id.capture_scan_line);
        coverView = findViewById(R.id.layout_cover);
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        // Type 2 is RELATIVE_TO_PARENT, so the scan line slides from the top of its parent (0.0)
        // to the parent's full height (1.0).
        TranslateAnimation mAnimation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
        mAnimation.setDuration(2500);
        // A repeat count of -1 repeats forever, and mode 1 restarts from the top each cycle
        // instead of reversing.
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(1);
        scanLine.startAnimation(mAnimation);

        SurfaceHolder surfaceHolder = previewView.getHolder();
        // Registering here means surfaceCreated may fire before onResume. In that case it only
        // sets hasSurface, and onResume opens the camera.
        surfaceHolder.addCallback(this);
        requestCameraPermission();
    }

    /**
     * 页面恢复时重新创建相机管理器，已有surface时初始化相机
     */
    @Override
    protected void onResume() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], (Class[]) null, this, thunder, false, 1115)) {
            super.onResume();
            // A new CameraManager is made on every resume because onPause closes the driver of the
            // previous one.
            cameraManager = new CameraManager(getApplication());
            captureHandler = null;
            // When the surface outlived the pause, no surfaceCreated will follow, so the camera is
            // opened here.
            if (hasSurface) {
                initCamera2(previewView.getHolder());
            }
            inactivityTimer.onResume();
            // Set last, so a surfaceCreated arriving during this method does not also schedule an
            // open.
            resumed = true;
            return;
        }
        ThunderUtil.dropVoid(new Object[0], (Class[]) null, this, thunder, false, 1115);
    }

    @Override
    protected void onPause() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], (Class[]) null, this, thunder, false, 1116)) {
            // Cleared first, so a surface or permission callback arriving during teardown does not
            // reopen the camera.
            resumed = false;
            if (captureHandler != null) {
                // The decode handler is stopped before the driver is closed below, so it does not
                // keep using a camera that is closing.
                captureHandler.quitSynchronously();
                captureHandler = null;
            }
            inactivityTimer.onPause();
            beepManager.close();
            cameraManager.closeDriver();
            super.onPause();
            return;
        }
        ThunderUtil.dropVoid(new Object[0], (Class[]) null, this, thunder, false, 1116);
    }

    @Override
    protected void onDestroy() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], (Class[]) null, this, thunder, false, 1117)) {
            inactivityTimer.shutdown();
            super.onDestroy();
            return;
        }
        ThunderUtil.dropVoid(new Object[0], (Class[]) null, this, thunder, false, 1117);
    }

    /**
     * 刷新保存的CaptureActive并重新显示下一次的扫描
     *
     * @param delayMS 延迟时间
     */
    public void restartPreviewAfter(long delayMS) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Long(delayMS)}, clsArr, this, thunder, false, 1121)) {
                ThunderUtil.dropVoid(new Object[]{new Long(delayMS)}, clsArr, this, thunder, false, 1121);
                return;
            }
        }
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(4, delayMS);
        }
    }

    /**
     * 根据相机实际打开摄像头的设置值，以及相机预览区域对应的view的位置和大小，获取到相机预览中二维码区域
     */
    private void initFramingRect() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, this, thunder, false, 1122)) {
            ThunderUtil.dropVoid(new Object[0], (Class[]) null, this, thunder, false, 1122);
        } else {
            // The view's horizontal span is scaled by the resolution's y and its vertical span by
            // its x, treating the camera frame as rotated against the portrait view. For example,
            // with resolution x=1920, y=1080 and a 720x1280 container, a crop area at left 160,
            // top 300, size 400x400 becomes Rect(240, 450, 840, 1050).
            int cameraHeight = this.cameraManager.getCameraResolution().y;
            int cameraWidth = this.cameraManager.getCameraResolution().x;

            // 拿到相机界面左上角坐标
            int[] location = new int[2];
            captureContainer.getLocationInWindow(location);

            // 对应的二维码区域的左上角坐标
            int[] location2 = new int[2];
            this.cropView.getLocationInWindow(location2);
            // The left edge is taken in window coordinates, while the top is made relative to the
            // container by subtracting its window y.
            int cropLeft = location2[0];
            int cropTop = location2[1] - location[1];
            int cropWidth = this.cropView.getWidth();
            int cropHeight = this.cropView.getHeight();
            int cropTargetWidth = captureContainer.getWidth();
            int cropTargetHeight = captureContainer.getHeight();
            // Integer division truncates, so edges can be up to one camera pixel smaller than the
            // exact scaled value.
            int cropLeft2 = (cropLeft * cameraHeight) / cropTargetWidth;
            int cropTop2 = (cropTop * cameraWidth) / cropTargetHeight;
            int cropWidth2 = (cropWidth * cameraHeight) / cropTargetWidth;
            int cropHeight2 = (cropHeight * cameraWidth) / cropTargetHeight;
            this.framingRect = new Rect(cropLeft2, cropTop2, cropLeft2 + cropWidth2, cropTop2 + cropHeight2);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (thunder == null || !ThunderUtil.canDrop(new Object[]{holder}, new Class[]{SurfaceHolder.class}, this, thunder, false, 1118)) {
            if (holder == null) {
                Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
            }
            // Only the first creation after a destroy opens the camera, and only while resumed.
            // The open is posted to run later on the main thread's queue rather than inside this
            // callback.
            if (!this.hasSurface && resumed) {
                new Handler().post(new Runnable() {
                    public static Thunder thunder;

                    public void run() {
                        if (thunder == null || !ThunderUtil.canDrop(new Object[0], (Class[]) null, this, thunder, false, 1104)) {
                            QRCodeScanActivity.this.initCamera2(holder);
                        } else {
                            ThunderUtil.dropVoid(new Object[0], (Class[]) null, this, thunder, false, 1104);
                        }
                    }
                });
            }
            this.hasSurface = true;
            return;
        }
        ThunderUtil.dropVoid(new Object[]{holder}, new Class[]{SurfaceHolder.class}, this, thunder, false, 1118);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the flag is cleared here; the camera itself is closed in onPause.
        this.hasSurface = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{Integer.TYPE, Integer.TYPE, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, clsArr, this, thunder, false, 1123)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, clsArr, this, thunder, false, 1123);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result from the confirm screen, such as a cancel, leaves the scanner open.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * 相机权限的回复，如果用户允许，则重新加载surface page
     *
     * @param requestCode  请求码
     * @param permissions  相机权限标识
     * @param grantResults 允许结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{Integer.TYPE, String[].class, int[].class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(requestCode), permissions, grantResults}, clsArr, this, thunder, false, 1124)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), permissions, grantResults}, clsArr, this, thunder, false, 1124);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // If the surface is not ready yet, surfaceCreated opens the camera later,
                    // because permission now holds.
                    if (this.hasSurface && resumed) {
                        initCamera2(previewView.getHolder());
                    }
                } else {
                    ToastUtil.show(this, "扫二维码需要使用相机的权限");
                    // Closes the scanner after a denial, since nothing can be scanned without the
                    // camera.
                    finish();
                }
            }
        }
    }
}
