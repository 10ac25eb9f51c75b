/*
 * Shows a confirmation dialog that points to the privacy agreement URL and reacts to its two
 * buttons. show builds the dialog, records it and its activity in static fields shared by every
 * instance, and posts the actual show 500 ms later; dismissing the dialog clears those fields.
 * Without a callback, confirm dismisses and either logs the current fake role out and opens the
 * home screen or exits the app. Cancel dismisses and, without a callback, sends an accept_license
 * request.
 */
package com.netease.cbg.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.dialog.ConfirmDialog;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.ViewUtils;
import com.netease.xyqcbg.activities.HomeActivity;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.callback.SelectStartListener;
import com.netease.xyqcbg.net.ProgressNetCallback;

public class LicenseDialogHelper {
    /**
     * When this is set and ThunderUtil.canDrop accepts a call, the call is handed to ThunderUtil
     * and the method body is skipped. The anonymous classes below each carry their own field of
     * the same kind.
     */
    public static Thunder thunder;
    public static boolean dialogShowing;
    private Activity activity;

    /**
     * These are static, so at most one dialog is tracked across all helper instances. The pair is
     * set together in show and cleared together on dismiss.
     */
    private static Dialog currentDialog;
    private static Activity currentActivity;
    private ConfirmDialog.ConfirmDialogListener callback;

    public LicenseDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4490)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4490);
                return;
            }
        }

        if (dialogShowing) {
            return;
        }
        // A dialog already pending for this same activity makes the call a no-op, so repeated
        // calls do not stack dialogs. A dialog belonging to another activity is dismissed and
        // replaced.
        if (currentDialog != null) {
            if (currentActivity == activity) {
                return;
            } else {
                ViewUtils.dismissSafely(currentDialog);
                currentDialog = null;
            }
        }

        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setUrl(GlobalManualConfig.getInstance().privacyAgreementUrl.getValue());
        currentDialog = dialog;
        currentActivity = activity;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static Thunder thunder;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(new Object[]{dialog}, new Class[]{DialogInterface.class}, this, thunder, false, 4486)) {
                        ThunderUtil.dropVoid(new Object[]{dialog}, new Class[]{DialogInterface.class}, this, thunder, false, 4486);
                        return;
                    }
                }
                currentDialog = null;
                currentActivity = null;
            }
        });
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            public static Thunder thunder;

            @Override
            public void onConfirm(ConfirmDialog dialog) {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(new Object[]{dialog}, new Class[]{ConfirmDialog.class}, this, thunder, false, 4487)) {
                        ThunderUtil.dropVoid(new Object[]{dialog}, new Class[]{ConfirmDialog.class}, this, thunder, false, 4487);
                        return;
                    }
                }
                // A callback set through setCallback takes over confirm entirely, including
                // dismissing the dialog.
                if (callback != null) {
                    callback.onConfirm(dialog);
                } else {
                    dialog.dismiss();
                    if (AccountManager.getInstance().isFakeRoleCurrent()) {
                        LoginManager.getInstance().logout((Context) activity, (SelectStartListener) null);
                        HomeActivity.Companion.start(activity);
                    } else {
                        CbgApp.exitApp(false);
                    }
                }
            }

            @Override
            public void onCancel(ConfirmDialog dialog) {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(new Object[]{dialog}, new Class[]{ConfirmDialog.class}, this, thunder, false, 4488)) {
                        ThunderUtil.dropVoid(new Object[]{dialog}, new Class[]{ConfirmDialog.class}, this, thunder, false, 4488);
                        return;
                    }
                }
                // dismiss runs before either branch, so a callback's onCancel receives a dialog
                // that is already dismissed.
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancel(dialog);
                } else {
                    acceptLicense();
                }
            }
        });

        // Showing is deferred by 500 ms on the main thread. If the dialog is dismissed or replaced
        // in that time, currentDialog is null or another dialog, and this one is never shown.
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4489)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4489);
                        return;
                    }
                }
                // Only show if no other dialog replaced this one during the delay
                if (currentDialog == dialog) {
                    dialog.show();
                }
            }
        }, 500L);
    }

    public void setCallback(ConfirmDialog.ConfirmDialogListener callback) {
        this.callback = callback;
    }

    public void acceptLicense() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4491)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4491);
                return;
            }
        }
        GlobalManualConfig.getInstance().requestHelper.sendRequest("accept_license", null, new ProgressNetCallback.EmptyNetCallback(activity));
    }

}
