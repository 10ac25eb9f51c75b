package com.netease.cbgbase.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import com.netease.cbgbase.swipe.SwipeBackActivity;
import androidx.appcompat.widget.Toolbar;

import com.netease.cbgbase.R;
import com.netease.cbgbase.util.PermissionUtil;
import com.netease.cbgbase.util.ToastUtils;

/**
 * Base of the app's activities: the toolbar of the page (view id "toolbar"), the permission
 * callback PermissionUtil hands over, and small helpers for toasts and the soft keyboard.
 */
public class BaseActivity extends SwipeBackActivity {

    protected Toolbar mToolbar;
    protected Context mContext = this;
    private PermissionUtil.PermissionCallback mPermissionCallback;

    public Context getContext() {
        return this;
    }

    protected void setupToolbar() {
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            mToolbar = (Toolbar) view;
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    public void setPermissionCallBack(PermissionUtil.PermissionCallback permissionCallback) {
        mPermissionCallback = permissionCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.PermissionCallback callback = mPermissionCallback;
        mPermissionCallback = null;
        if (callback != null) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    public void hideKeyBoard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** A view of the page by id (the name the older XYQ screens call it by). */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /** The page's toolbar (the older XYQ screens' setupBaseViews). */
    protected void setupBaseViews() {
        setupToolbar();
    }

    /** This page as the context of its requests and dialogs (the older XYQ screens' name). */
    public Context getActivityContext() {
        return this;
    }

    /** Gives each of the views the same click listener. */
    protected void setClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
