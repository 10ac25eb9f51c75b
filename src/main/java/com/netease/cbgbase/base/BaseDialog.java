/*
 * Dialog base class that wraps show, hide, cancel and dismiss in a try/catch that prints and
 * swallows exceptions. Show and dismiss events go to the listener held by the DialogManager
 * singleton when one is set.
 */
package com.netease.cbgbase.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseDialog extends Dialog {
    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        try {
            super.show();
            // The listener is notified only after super.show() returns, so a show that throws is
            // not reported.
            if (DialogManager.getInstance().getListener() != null) {
                DialogManager.getInstance().getListener().onShow(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void hide() {
        try {
            super.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // The listener runs before super.dismiss(). The platform cancel() calls dismiss(), so
            // cancel also reaches this notification.
            if (DialogManager.getInstance().getListener() != null) {
                DialogManager.getInstance().getListener().onDismiss(this);
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
