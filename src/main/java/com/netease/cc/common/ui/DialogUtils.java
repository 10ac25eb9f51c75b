/*
 * Fills in a caller-supplied EffectDialog or NiftyProgressDialog with a title, a message or custom
 * view, button texts and listeners, then shows it. Except for the progress dialog, each method
 * returns the same instance. One cancelable flag drives both back-key cancel and outside-touch
 * cancel. showNiftyDialog and dismissDialog catch and log failures from the dialog; the other show
 * methods let exceptions reach the caller.
 */
package com.netease.cc.common.ui;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.dialog.EffectDialog;
import com.netease.ccgroomsdk.R;

public class DialogUtils {

    /**
     * 显示标题加自定义样式View 的dialog
     */

    public static EffectDialog showCustomViewDialog(EffectDialog effectDialog, String title, View customView, CharSequence positiveTxt,
                                                    View.OnClickListener positiveLis, CharSequence navigateTxt, View.OnClickListener navigateLis, boolean cancelable) {

        // All setters are applied before show, so the dialog appears already configured. The
        // message argument is null here, and the body comes from customView.
        effectDialog.setDialogCancelable(cancelable)
                .setCanceledOnTouch(cancelable)
                .setDialogTitle(title)
                .setMessage((CharSequence) null)
                .setCustomView(customView)
                .setPositiveButtonText(positiveTxt)
                .setPositiveButtonClickListener(positiveLis)
                .setNegativeButtonText(navigateTxt)
                .setNegativeButtonClickListener(navigateLis);
        effectDialog.show();
        return effectDialog;
    }


    public static EffectDialog showConfirmDialog(EffectDialog effectDialog, String msg, View.OnClickListener listener, boolean cancelable) {

        // One-button variant: no title, the message, and a confirm button tinted by
        // setPositiveButtonColor. The button label comes from the dialog's own context resources,
        // and no negative button is set.
        effectDialog.setDialogCancelable(cancelable)
                .setCanceledOnTouch(cancelable)
                .setDialogTitle((CharSequence) null)
                .setMessage(msg)
                .setPositiveButtonText(effectDialog.getContext().getString(R.string.ccgroomsdk__txt_confirm))
                .setPositiveButtonColor()
                .setPositiveButtonClickListener(listener)
                .show();
        return effectDialog;
    }

    public static EffectDialog showTitledDialog(@NonNull EffectDialog effectDialog, String title, CharSequence msg, CharSequence positiveTxt, View.OnClickListener positiveLis, CharSequence navigateTxt, View.OnClickListener navigateLis, boolean cancelable) {
        // Same setup as showNiftyDialog, except that the negative button colour is not set and
        // show is not guarded.
        effectDialog.setDialogCancelable(cancelable)
                .setCanceledOnTouch(cancelable)
                .setDialogTitle(title)
                .setMessage(msg)
                .setPositiveButtonText(positiveTxt)
                .setPositiveButtonClickListener(positiveLis)
                .setNegativeButtonText(navigateTxt)
                .setNegativeButtonClickListener(navigateLis);

        effectDialog.show();
        return effectDialog;
    }

    public static void showProgressDialog(NiftyProgressDialog progressDialog, String msg, boolean cancelable) {
        // Both cancel settings follow cancelable. A null message hides the message view, as
        // NiftyProgressDialog.setMessage shows.
        progressDialog.setBackCancelable(cancelable)
                .setCancelOnTouchOutside(cancelable)
                .setMessage(msg)
                .show();
    }

    public static EffectDialog showNiftyDialog(EffectDialog effectDialog, String title, CharSequence msg, CharSequence positiveTxt, View.OnClickListener positiveLis, CharSequence navigateTxt, View.OnClickListener navigateLis, boolean cancelable) {
        effectDialog.setDialogCancelable(cancelable)
                .setCanceledOnTouch(cancelable)
                .setDialogTitle(title)
                .setMessage(msg)
                .setPositiveButtonText(positiveTxt)
                .setPositiveButtonClickListener(positiveLis)
                .setNegativeButtonText(navigateTxt)
                .setNegativeButtonClickListener(navigateLis);
        // Set after the chain but before show, so the colour is in place when the dialog appears.
        effectDialog.setNegativeButtonColor();
        // A failure from show is logged to file, and the dialog is still returned to the caller.
        try {
            effectDialog.show();
        } catch (Exception e) {
            Log.error("UITools", "showNiftyDialog", e, true);
        }

        return effectDialog;
    }

    /**
     * @param contentView  显示的View
     * @param positiveTxt  确定Text
     * @param positiveLis  确定listener
     * @param negativeTxt  取消按钮
     */
    public static EffectDialog showViewWithThreeButtons(EffectDialog effectDialog, View contentView, CharSequence positiveTxt, View.OnClickListener positiveLis,
                                                        CharSequence negativeTxt, View.OnClickListener negativeLis, CharSequence otherTxt, View.OnClickListener otherLis, boolean cancelable) {
        // Three buttons, the middle one labelled otherTxt; the title is null and the body is
        // contentView.
        effectDialog.setDialogCancelable(cancelable)
                .setCanceledOnTouch(cancelable)
                .setCustomView(contentView)
                .setDialogTitle((CharSequence) null)
                .setPositiveButtonText(positiveTxt)
                .setPositiveButtonClickListener(positiveLis)
                .setNegativeButtonText(negativeTxt)
                .setNegativeButtonClickListener(negativeLis)
                .setMiddleButtonText(otherTxt)
                .setMiddleButtonClickListener(otherLis);
        effectDialog.show();
        return effectDialog;
    }

    /**
     * Single-button dialog around contentView, with the button coloured like the confirm dialog's.
     */
    public static EffectDialog showViewDialog(EffectDialog effectDialog, View contentView, CharSequence contentTxt, View.OnClickListener contentListener, boolean cancelable) {
        effectDialog.setDialogCancelable(cancelable)
                .setCanceledOnTouch(cancelable)
                .setCustomView(contentView)
                .setDialogTitle((CharSequence) null)
                .setPositiveButtonText(contentTxt)
                .setPositiveButtonColor()
                .setPositiveButtonClickListener(contentListener);
        effectDialog.show();
        return effectDialog;
    }

    /**
     * Single-button dialog with a text message in place of a custom view.
     */
    public static EffectDialog showMessageDialog(EffectDialog effectDialog, CharSequence message, CharSequence contentTxt, View.OnClickListener contentListener, boolean cancelable) {
        effectDialog.setDialogCancelable(cancelable)
                .setCanceledOnTouch(cancelable)
                .setMessage(message)
                .setDialogTitle((CharSequence) null)
                .setPositiveButtonText(contentTxt)
                .setPositiveButtonColor()
                .setPositiveButtonClickListener(contentListener);
        effectDialog.show();
        return effectDialog;
    }


    /**
     * dismiss dialog
     */
    public static boolean dismissDialog(Dialog dialog) {
        // Returns true whenever the dialog was showing, even if dismiss threw and was only logged.
        // Returns false for a null or hidden dialog.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.error("UITools", "dismissDialog", e, true);
            }
            return true;
        }
        return false;
    }


}
