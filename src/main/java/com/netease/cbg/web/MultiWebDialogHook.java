/*
 * Shows and closes a MultiWebDialog on request from page JavaScript, and keeps at most one dialog
 * that this hook opened. show_dialog closes the dialog still referenced and then shows a new one
 * built from the JSON params. dismiss_dialog closes the referenced dialog. Both actions clear the
 * reference first.
 */
package com.netease.cbg.web;

import androidx.fragment.app.FragmentActivity;

import com.netease.cbg.dialog.MultiWebDialog;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.web.hook.BaseWebHook;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class MultiWebDialogHook extends BaseWebHook {
    /**
     * A weak reference, so a dialog that has already been collected reads as null and the hook
     * does not keep it alive.
     */
    private WeakReference<MultiWebDialog> dialogRef;
    private FragmentActivity activity;

    public static Thunder thunder;

    public MultiWebDialogHook(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleJsCall(String action, String params) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{action, params}, argTypes, this, thunder, false, 4633)) {
                return (Boolean) ThunderUtil.drop(new Object[]{action, params}, argTypes, this, thunder, false, 4633);
            }
        }
        if ("show_dialog".equals(action)) {
            try {
                MultiWebDialog dialog = dialogRef == null ? null : dialogRef.get();
                // Cleared before anything can throw, so after a failure no old dialog is
                // referenced.
                dialogRef = null;
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new MultiWebDialog();
                dialogRef = new WeakReference<MultiWebDialog>(dialog);
                dialog.setData(new JSONObject(params));
                dialog.show(activity.getSupportFragmentManager(), "multi_web");
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
            // show_dialog counts as handled even when parsing or showing failed; the exception is
            // only reported.
            return true;
        }

        if ("dismiss_dialog".equals(action)) {
            try {
                MultiWebDialog dialog = dialogRef == null ? null : dialogRef.get();
                dialogRef = null;
                if (dialog != null) {
                    dialog.dismiss();
                    // dismiss_dialog counts as handled only when a live dialog existed; otherwise
                    // it falls through to false.
                    return true;
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }

        return false;
    }

}
