package com.netease.epay.sdk.base.ui;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.simpleimpl.SdkPermissionDelegate;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.ToastUtil;

import java.util.ArrayList;

/**
 * Base of the SDK's screens: registers with FrameworkActivityManager, closes itself when the
 * process lost the business data, and asks for runtime permissions for its subclasses.
 */
public abstract class SdkActivity extends FragmentActivity {
    private SdkPermissionDelegate permissionDelegate;
    /** True between onStop and the next onStart: the screen is not seen. */
    protected boolean isBackground;
    /** True between onResume and onPause: the screen is in front. */
    private boolean resumed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseData.context = getApplicationContext();
        FrameworkActivityManager.getInstance().addActivity(this);
        if (isTransparentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (savedInstanceState != null && checkBasicDataLost()) {
            LogUtil.e(getClass().getSimpleName() + " restored without business data, closing");
            finish();
            return;
        }
        onCreateSdkActivity(savedInstanceState);
    }

    protected abstract void onCreateSdkActivity(Bundle savedInstanceState);

    /** A screen restored after the process died has no business data and closes itself. */
    protected boolean checkBasicDataLost() {
        return BaseData.getBus() == null || TextUtils.isEmpty(BaseData.getBus().sessionId);
    }

    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /** Whether this screen is in front (resumed), e.g. an outer app it opened did not start. */
    public boolean isSdkActivityResumed() {
        return resumed;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isBackground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackground = true;
    }

    @Override
    protected void onDestroy() {
        FrameworkActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    /** The back arrow of the title bar. */
    public void back(View view) {
        onBackPressed();
    }

    public void requestSDKPermission(int requestCode, String... permissions) {
        requestSDKPermission(requestCode, null, permissions);
    }

    /** Asks for the permissions not granted yet; the answer goes to the delegate if one is given. */
    public void requestSDKPermission(int requestCode, SdkPermissionDelegate delegate, String... permissions) {
        permissionDelegate = delegate;
        ArrayList<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            granted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) {
            SdkPermissionDelegate d = permissionDelegate;
            permissionDelegate = null;
            if (d != null) {
                d.onSDKPermissionDenied(requestCode, null);
            } else {
                onSDKPermissionCanceled();
            }
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                String warning = getPermissionWarmingInfo();
                if (!TextUtils.isEmpty(warning)) {
                    ToastUtil.show(this, warning);
                }
                SdkPermissionDelegate d = permissionDelegate;
                permissionDelegate = null;
                if (d != null) {
                    d.onSDKPermissionDenied(requestCode, permissions[i]);
                } else {
                    onSDKPermissionDenied(requestCode, permissions[i]);
                }
                return;
            }
        }
        granted(requestCode);
    }

    private void granted(int requestCode) {
        SdkPermissionDelegate d = permissionDelegate;
        permissionDelegate = null;
        if (d != null) {
            d.onSDKPermissionGranted(requestCode);
        } else {
            onSDKPermissionGranted(requestCode);
        }
    }

    protected void onSDKPermissionGranted(int requestCode) {
        LogUtil.d("permission granted: " + requestCode);
    }

    /** Without its permission the screen cannot work and closes. */
    protected void onSDKPermissionDenied(int requestCode, String permission) {
        finish();
    }

    protected void onSDKPermissionCanceled() {
        finish();
    }

    /** The text telling why a permission is needed, shown when it is refused. */
    protected String getPermissionWarmingInfo() {
        return null;
    }
}
