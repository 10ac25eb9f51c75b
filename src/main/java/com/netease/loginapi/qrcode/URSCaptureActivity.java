/*
 * Runs the camera scan screen that decodes a QR code, sends its text to the login SDK for
 * verification, and then opens the next authorization screen. onCreate reads the product flag and
 * auth config from the intent, builds the token list, and creates a CaptureInterface whose
 * listener reports decode events back to this activity. onResume checks for tokens and for camera
 * permission before resuming capture. When the network is up, a decoded result goes to doVerify,
 * and the SDK callbacks reach the onSuccess and onError overrides. StatusViewManager owns the
 * status widgets: after success it launches the next activity with the token bundles, and after an
 * error it restarts the preview through the capture handler.
 */
package com.netease.loginapi.qrcode;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.netease.loginapi.INELoginAPI;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.R;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.Progress;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.CallbackDispatcher;
import com.netease.loginapi.SDKManager;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.netease.loginapi.qrcode.widget.AnimationListenerAdapter;
import com.netease.loginapi.qrcode.widget.DelayTask;
import com.netease.loginapi.qrcode.widget.NetworkStateReceiver;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.Trace;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class URSCaptureActivity extends URSBaseQRActivity implements CaptureViewDelegate, URSAPICallback {
    public static final Class TAG = URSCaptureActivity.class;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult checks it to pick out
     * the camera reply.
     */
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 563;

    /**
     * Intent extra key for the product flag. It is read in onCreate, passed to SDKManager and
     * URSdk, and forwarded to the next activity.
     */
    public static final String PRODUCT_FLAG = "product_flag";

    public CaptureInterface captureInterface;

    public StatusViewManager mStatusViewManager;
    /**
     * Set on each decoded result; cleared in onResume and when the status view resets.
     */
    public Result lastResult;

    /**
     * Starts true. onResume sets it false while camera permission is missing, and a grant sets it
     * true again; hasCameraPermission reports it.
     */
    public boolean mHasPermission = true;
    /**
     * Records that the permission request was already made in this instance, so a later refusal
     * with no rationale due leads to the denied dialog instead of another request.
     */
    private boolean mPermissionRequested;
    public ViewfinderView viewfinderView;
    public SurfaceView surfaceView;

    public QRAuthConfig mCaptureConfig;
    /**
     * Tokens offered for authorization, built in initData and filtered by removeInvalidTokens. If
     * the list is null or empty, onResume shows the not-logged-in dialog.
     */
    public ArrayList<TokenBundle> mTokenBundles;
    public SparseArray<String> mErrorMessageMap;
    public String product;

    /**
     * Receives scan events from CaptureInterface.
     */
    public CaptureInterface.OnCaptureEventListener listener = new CaptureInterface.OnCaptureEventListener() {
        @Override
        public void onStart() {
            viewfinderView.drawViewfinder();
        }

        @Override
        public void onSuccess(Result result, Bitmap bitmap, float scaleFactor) {
            lastResult = result;
            onQRRecognized();
            // When offline, the result is stored and onQRRecognized still runs, but no
            // verification starts.
            if (NetworkStateReceiver.isConnected(URSCaptureActivity.this)) {
                //检查当前网络情况，有网则进行认证
                doVerify(result.getText());
                mStatusViewManager.onDecoded();
            }
        }

        @Override
        public void onFail(int reason, CaptureInterface.CaptureException e) {
            // Only reason 1 is handled here; it shows the dialog that finishes the activity. Other
            // reasons are ignored.
            if (reason == 1) {
                showFrameworkBugMessageAndExit();
            }
        }
    };

    /**
     * Subclasses can override this and getAuthActivity to change which screens open after
     * verification succeeds.
     */
    public Class<? extends URSAccountSelectActivity> getAccountSelectActivity() {
        return URSAccountSelectActivity.class;
    }

    public Class<? extends URSQRAuthActivity> getAuthActivity() {
        return URSQRAuthActivity.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which comes after initData.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        product = getIntent().getStringExtra(PRODUCT_FLAG);
        // initData runs before the layout exists and before mStatusViewManager is created, so it
        // may touch only the intent and the SDK config.
        initData();
        setContentView(R.layout.activity_capture);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        captureInterface = new CaptureInterface(this, listener);
        // The StatusViewManager constructor calls findViewById, so it must run after
        // setContentView.
        mStatusViewManager = new StatusViewManager(product);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setNetworkAvailable(NetworkStateReceiver.isConnected(this));
    }

    /**
     * Builds the error text map and the token list. Token source 1 always uses the SDK's stored
     * token. Source 3 uses it only when the config carries no bundles. In both cases the token
     * must be non-empty, and it replaces the whole list. Example: source 3 with two configured
     * bundles keeps those two; source 3 with none and a stored token gives a one-element list. Any
     * other source keeps the configured bundles. Invalid bundles are then dropped.
     */
    private void initData() {
        mErrorMessageMap = Commons.errorMessageMap(this, R.array.qr_verfiy_errors, R.array.qr_common_errors);
        mCaptureConfig = (QRAuthConfig) getIntent().getSerializableExtra(QRAuthConfig.class.getCanonicalName());
        // A missing extra gives a default config, so the getters below never run on null.
        if (mCaptureConfig == null) {
            mCaptureConfig = new QRAuthConfig();
        }

        mTokenBundles = mCaptureConfig.getTokenBundles();
        int tokenSource = mCaptureConfig.getTokenSource();
        NEConfig config = SDKManager.obtain(product).getConfig();
        if ((tokenSource == 1 ||
                (tokenSource == 3 && Commons
                        .isCollectionEmpty(mTokenBundles))) && !TextUtils.isEmpty(config.getToken())) {
            mTokenBundles = new ArrayList<>();
            mTokenBundles.add(new TokenBundle(config.getToken(), config.getUserName()));
        }
        removeInvalidTokens();
    }

    @Override
    public int getTitlebarColor() {
        int color = super.getTitlebarColor();
        // ANDs only the alpha byte with 0xBB and leaves the RGB bytes as they are. Example:
        // 0xFF336699 becomes 0xBB336699, so the bar lets the camera preview show through.
        return color & 0xBBFFFFFF;
    }

    @Override
    public final boolean hasCameraPermission() {
        return mHasPermission;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array counts as a denial and closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mHasPermission = true;
                // Capture resumes only once the flag is set true.
                captureInterface.onResume();
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onNetworkStateChanged(boolean available) {
        // Forwards the new state to the viewfinder, then to the capture engine, then to the status
        // tips.
        super.onNetworkStateChanged(available);
        viewfinderView.setNetworkAvailable(available);
        captureInterface.onNetworkStateChanged(available);
        mStatusViewManager.onNetworkStateChanged(available);
    }

    @Override
    public void onPause() {
        Trace.p(URSCaptureActivity.class, "onPause");
        // Capture is paused before super.onPause runs.
        captureInterface.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no valid token, this returns before touching the camera; the dialog then finishes
        // the activity.
        if (Commons.isCollectionEmpty(mTokenBundles)) {
            showNotLoginDialogAndExit();
            return;
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            // The permission is asked for the first time here, and again whenever a rationale is
            // due. Otherwise the code treats it as denied and shows the exit dialog.
            if (!mPermissionRequested || shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                mPermissionRequested = true;
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                showPermissionDeniedDialogAndExit();
            }
            // The flag stays false until onRequestPermissionsResult grants the permission. Capture
            // is still resumed below with the flag false.
            mHasPermission = false;
        }
        captureInterface.onResume();
        // Takes the camera manager only after captureInterface.onResume has run.
        viewfinderView.setCameraManager(captureInterface.getCameraManager());
        // Discards any result kept from before the pause.
        lastResult = null;
    }

    /**
     * Empty hook called on every decoded result before the network check; subclasses can override
     * it.
     */
    public void onQRRecognized() {
    }

    /**
     * Builds an SDK call for this product with this activity as the callback and a 500 ms minimum
     * interval. Its progress hook shows the verifying layout. The scanned text is set as the tag,
     * which the four-argument onSuccess casts back to String.
     */
    private void doVerify(String result) {

        Trace.p(TAG, "Start QR Auth:%s", result);

        INELoginAPI ursapi = URSdk.customize(product, this)
                .setMinInterval(500, TimeUnit.MILLISECONDS)
                .setProgress(new Progress() {
                    @Override
                    public void onDone(boolean isOk) {
                    }

                    @Override
                    public void onProgress() {
                        mStatusViewManager.onVerify();
                    }
                }).setTag(result).build();
        ursapi.qrVerify(result);

    }

    /**
     * Keeps only the bundles whose verify() returns true, in their original order, in a new list.
     * A null list is left null.
     */
    private void removeInvalidTokens() {
        if (mTokenBundles == null) {
            return;
        }
        ArrayList<TokenBundle> tokenBundles = new ArrayList<>();
        for (TokenBundle tokenBundle : mTokenBundles) {
            if (tokenBundle.verify()) {
                tokenBundles.add(tokenBundle);
            }
        }
        mTokenBundles = tokenBundles;
    }

    @Override
    public void onError(URSAPI Act, int category, int errcode, int subCode, String errmsg, Object result, Object tag) {
        URSAPICallback.super.onError(Act, category, errcode, subCode, errmsg, result, tag);
    }

    @Override
    public void onSuccess(URSAPI Act, Object result, Object tag) {
        // The three-argument success is handed to CallbackDispatcher with this activity.
        CallbackDispatcher.dispatchSuccess(this, Act, result, tag);
    }

    @Override
    public void onError(URSAPI Act, int category, int errcode, String errmsg, Object result, Object tag) {
        Trace.p(TAG, "QR Auth Failed:[%s]%s", errcode, result);
        // interruptError from the base class can take over the error. When it returns true, the
        // status view is not touched and the preview is not restarted here.
        boolean breakFlow = interruptError(category, errcode, result);
        if (breakFlow) {
            return;
        }

        mStatusViewManager.onError(category, errcode);
    }

    @Override
    public final void onSuccess(URSAPI Act, int type, Object result, Object tag) {
        Trace.p(TAG, "QR Auth Success:%s", result);
        // The tag is the QR text set in doVerify; a null tag leaves the screen unchanged.
        if (tag != null) {
            mStatusViewManager.onSuccess((String) tag);
        }
    }

    /**
     * Restores the scan tip, shows the viewfinder, and clears lastResult so the next decode counts
     * as new.
     */
    private void resetStatusView() {
        mStatusViewManager.onStartCapture();
        viewfinderView.setVisibility(View.VISIBLE);
        lastResult = null;
    }

    /**
     * The status resets at once, not after delayMS; only the preview restart waits.
     */
    public final void restartPreviewAfterDelay(long delayMS) {
        // message 1001 restarts the preview
        captureInterface.getHandler().sendEmptyMessageDelayed(1001, delayMS);
        resetStatusView();
    }

    @Override
    public final QRAuthConfig getCaptureConfig() {
        return mCaptureConfig;
    }

    /**
     * Displays information relating to the result of authentication.
     */
    public final class StatusViewManager {

        //Status
        public View layoutVerify;
        public View progressView;
        public View iconVerifiedView;
        public TextView textVerifyView;

        public TextView textCaptureTip;
        public View iconCaptureTip;
        /**
         * Product flag forwarded to the activity that opens after success.
         */
        public String product;

        /**
         * Looks its views up on the activity, so it needs setContentView first. The verify layout
         * stays hidden until the first progress callback.
         */
        public StatusViewManager(String flag) {
            product = flag;
            layoutVerify = findViewById(R.id.layout_verify_status);
            progressView = findViewById(R.id.circular_progressbar);
            iconVerifiedView = findViewById(R.id.ic_verified);
            textVerifyView = (TextView) findViewById(R.id.text_verifying);
            layoutVerify.setVisibility(View.INVISIBLE);

            textCaptureTip = (TextView) findViewById(R.id.text_capture_tip);
            iconCaptureTip = findViewById(R.id.qr_ic_capture_tip);
        }

        public void onDecoded() {
            textCaptureTip.setText(R.string.msg_qr_decoded);
            iconCaptureTip.setVisibility(View.VISIBLE);
            iconCaptureTip.setBackgroundResource(R.drawable.qr_ic_round_tick);
        }

        /**
         * Runs only while the verify layout is not yet visible, so repeated progress callbacks do
         * not restart the animation. The appear animation starts from a one-shot pre-draw
         * listener, so it begins on the frame where the layout first draws; the listener then
         * removes itself.
         */
        public void onVerify() {
            if (layoutVerify.getVisibility() != View.VISIBLE) {
                layoutVerify.setVisibility(View.VISIBLE);
                iconVerifiedView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                textVerifyView.setText(R.string.msg_verifying);
                final ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        Animation animation = URSCaptureActivity.getAnimation(true);
                        animation.setAnimationListener(new AnimationListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }
                        });
                        layoutVerify.startAnimation(animation);
                        layoutVerify.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                };
                layoutVerify.getViewTreeObserver().addOnPreDrawListener(listener);
            }
        }

        /**
         * Shows the tick, then after 500 ms opens the next screen and finishes. Exactly one bundle
         * goes straight to the auth activity. Any other count goes to the account selector with
         * the full list, plus the auth activity class under the URSQRAuthActivity name key.
         */
        public void onSuccess(final String result) {
            textVerifyView.setText(R.string.msg_verified);
            progressView.setVisibility(View.GONE);
            iconVerifiedView.setVisibility(View.VISIBLE);
            iconVerifiedView.setBackgroundResource(R.drawable.qr_ic_verified);
            new DelayTask(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Intent intent = new Intent();
                    // fillIntent comes from the base class and runs before the scan extras are
                    // added.
                    fillIntent(intent);
                    intent.putExtra("EXTRAS_SCAN_RESULT", result);
                    if (mTokenBundles.size() == 1) {
                        TokenBundle tokenBundle = mTokenBundles.get(0);
                        intent.putExtra(TokenBundle.intentKey(), tokenBundle);
                        intent.setClass(URSCaptureActivity.this, getAuthActivity());
                        intent.putExtra(URSCaptureActivity.PRODUCT_FLAG, product);
                    } else {
                        intent.putExtra(TokenBundle.intentListKey(), mTokenBundles);
                        intent.putExtra(URSQRAuthActivity.class.getCanonicalName(), getAuthActivity());
                        intent.setClass(URSCaptureActivity.this, getAccountSelectActivity());
                        intent.putExtra(URSCaptureActivity.PRODUCT_FLAG, product);
                    }
                    startActivity(intent);
                    finish();
                    return true;
                }
            }).schedule(500);
        }

        /**
         * The message is the map entry for the code, or else a generic text with the code filled
         * in. After 1500 ms for code 501, or 1000 ms for any other code, the layout shrinks and
         * fades out, and the preview restarts with no further delay.
         */
        public void onError(int type, int code) {
            textVerifyView.setText(mErrorMessageMap.get(code, getString(R.string.msg_verify_error, code)));
            progressView.setVisibility(View.GONE);
            iconVerifiedView.setVisibility(View.VISIBLE);
            iconVerifiedView.setBackgroundResource(R.drawable.qr_ic_error);

            new DelayTask(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Animation animation = URSCaptureActivity.getAnimation(false);
                    animation.setAnimationListener(new AnimationListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            // INVISIBLE keeps the layout's space, so onVerify's visibility check
                            // sees it as hidden next time.
                            layoutVerify.setVisibility(View.INVISIBLE);
                        }
                    });
                    layoutVerify.startAnimation(animation);
                    restartPreviewAfterDelay(0);
                    return false;
                }
            }).schedule(code == 501 ? 1500 : 1000);
        }

        public void onNetworkStateChanged(boolean isConnected) {
            // Offline: hides the verify layout and shows the warning tip. Online: returns to the
            // normal scan tip.
            if (!isConnected) {
                layoutVerify.setVisibility(View.INVISIBLE);
                iconCaptureTip.setVisibility(View.VISIBLE);
                iconCaptureTip.setBackgroundResource(R.drawable.qr_ic_warn);
                textCaptureTip.setText(R.string.msg_no_network_on_capture);
            } else {
                onStartCapture();
            }
        }

        public void onStartCapture() {
            textCaptureTip.setText(R.string.msg_capture_tip);
            iconCaptureTip.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public final ResultPointCallback getResultPointCallback() {
        // Each call returns a new callback that wraps the current viewfinder.
        return new ViewfinderResultPointCallback(viewfinderView);
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public String getTitleText() {

        return getString(R.string.text_scan);
    }

    /**
     * Builds a 300 ms scale-and-fade set around the view's centre. Appearing scales 0.5 to 1 and
     * fades 0.3 to 1 with an overshoot of tension 1.2. Disappearing is the reverse, with no
     * interpolator set. URSQRAuthActivity uses it too.
     */
    public static Animation getAnimation(final boolean isAppearing) {
        // true makes the child animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        float fromX = isAppearing ? 0.5f : 1f;
        float toX = isAppearing ? 1f : 0.5f;

        float fromY = isAppearing ? 0.5f : 1f;
        float toY = isAppearing ? 1f : 0.5f;
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        float fromAlpha = isAppearing ? 0.3f : 1f;
        float toAlpha = isAppearing ? 1f : 0.3f;
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);

        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(300);

        if (isAppearing) {
            set.setInterpolator(new OvershootInterpolator(1.2f));
        }
        return set;
    }

    /**
     * Both the OK button and cancelling the dialog close the activity; the same holds for the two
     * dialogs below.
     */
    public void showFrameworkBugMessageAndExit() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.msg_camera_framework_bug));

        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        builder.show();

    }



    public void showPermissionDeniedDialogAndExit() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.msg_camera_permission_denied));

        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        builder.show();

    }

    public void showNotLoginDialogAndExit() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.msg_no_token));

        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        builder.show();

    }
}
