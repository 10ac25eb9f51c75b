package com.netease.loginapi.ursuiwidget.dialog;

import android.view.View;

/**
 * A dialog button, whatever view stands behind it.
 */
public interface DialogButton {

    void setOnClickListener(View.OnClickListener listener);

    void setText(CharSequence text);

    void setText(int resId);

    View view();
}
