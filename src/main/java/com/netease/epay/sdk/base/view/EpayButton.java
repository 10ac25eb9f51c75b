/*
 * A Button that wraps each click listener in OnFastMultiClickListener before registering it. The
 * button invokes the wrapper, not the caller's listener directly.
 */
package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.view.listener.OnFastMultiClickListener;

@SuppressLint("AppCompatCustomView")
public class EpayButton extends Button {
    public EpayButton(Context context) {
        super(context);
    }

    public EpayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EpayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // A null listener is also passed into the wrapper, so this call never clears the listener.
        super.setOnClickListener(new OnFastMultiClickListener(l));
    }
}
