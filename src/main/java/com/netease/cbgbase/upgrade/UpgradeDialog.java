/*
 * Upgrade prompt dialog whose width is reset to 85% of the screen width each time content is set
 * through any of the three setContentView overloads. Clicks on views with the cancel and confirm
 * ids go to optional listeners supplied by the caller; cancel dismisses the dialog first, while
 * confirm leaves closing to its listener. Static fields hold the header factory and a flag shared
 * by all instances.
 */
package com.netease.cbgbase.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbgbase.R;
import com.netease.cbgbase.base.BaseDialog;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.util.ViewUtils;

public class UpgradeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Shared default factory; it inflates the upgrade and install header layouts with the parent's
     * layout params but does not attach them, leaving that to the caller.
     */
    protected static DialogHeaderFactory headerFactory = new DialogHeaderFactory() {
        @Override
        public View createUpgradeHeader(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.base_dialog_upgrade_header, parent, false);
        }

        @Override
        public View createInstallHeader(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.base_dialog_upgrade_install_header, parent, false);
        }
    };
    protected static DialogHolderFactory callback;
    /**
     * Static, so it applies to every instance; in this class it is only read through isEnabled.
     */
    private static boolean enabled = true;
    protected boolean forceUpdate;
    protected View.OnClickListener confirmListener;
    protected View.OnClickListener cancelListener;

    public static boolean isEnabled() {
        return enabled;
    }

    public UpgradeDialog(@NonNull Context context) {
        super(context, R.style.base_UpgradeDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Applied after the superclass call so every overload ends with the same width; a
        // 1080-pixel-wide screen gives (int) 918.0, that is 918.
        ViewUtils.setDialogWidth(this, (int) (ScreenUtils.getScreenWidth(getContext()) * 0.85));
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        ViewUtils.setDialogWidth(this, (int) (ScreenUtils.getScreenWidth(getContext()) * 0.85));
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ViewUtils.setDialogWidth(this, (int) (ScreenUtils.getScreenWidth(getContext()) * 0.85));
    }

    public void setForceUpdate(boolean isForce) {
        forceUpdate = isForce;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.btn_cancel) {
            // The dialog is dismissed before the cancel listener runs, so the listener sees it
            // already closed.
            this.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
        } else if (vId == R.id.btn_confirm) {
            // Confirm does not dismiss the dialog; whether it closes is up to the listener.
            if (confirmListener != null) {
                confirmListener.onClick(view);
            }
        }
    }
}
