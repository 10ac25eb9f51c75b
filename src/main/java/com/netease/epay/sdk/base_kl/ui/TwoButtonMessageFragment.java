/*
 * Shows a two-button dialog whose message and button labels come from a static TwoBtnFragCallback
 * set by getInstance. onCreateView fills the views from that callback. onStart sizes the window in
 * dp. A click on either button dismisses the dialog, clears the static field, and calls leftClick
 * or rightClick on the callback it held.
 */
package com.netease.epay.sdk.base_kl.ui;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.simpleimpl.TwoBtnFragCallback;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_kl.R;

/**
 * 两个按钮的弹窗
 */
public class TwoButtonMessageFragment extends SdkFragment implements View.OnClickListener {

    private int windowWith = 300;

    /**
     * Public and static, so it is shared by all instances; each getInstance call replaces it.
     */
    public static TwoBtnFragCallback callback;

    /**
     * The callback passed here becomes the shared one before the new fragment is returned.
     */
    public static TwoButtonMessageFragment getInstance(TwoBtnFragCallback cb) {
        callback = cb;
        return new TwoButtonMessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.klpbase_frag_twobtnmsg, null);
        TextView msg = root.findViewById(R.id.tv_twobtnmsg_msg);
        Button btnLeft = root.findViewById(R.id.btn_twobtnmsg_dialog_left);
        Button btnRight = root.findViewById(R.id.btn_twobtnmsg_dialog_right);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        // With no callback, the message and button texts keep their layout defaults.
        if (callback != null) {
            CharSequence sMsg = callback.getMsg();
            if (sMsg != null) {
                // When a phone number is found, all phone numbers become links. The link underline
                // is then removed and the link color applied.
                String sPhone = LogicUtil.catchPhoneNum(sMsg.toString());
                if (sPhone != null) {
                    msg.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                    msg.setMovementMethod(LinkMovementMethod.getInstance());
                }
                msg.setText(sMsg);
                UiUtil.stripUnderLineFromTextViewLinks(msg, getResources().getColor(R.color.epaysdk_text_link));
            }
            btnLeft.setText(callback.getLeft());
            btnRight.setText(callback.getRight());
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        if (callback == null) {
            return;
        }
        TwoBtnFragCallback current = callback;
        // Cleared before the handler runs, so a second click, or a later dialog without a
        // callback, cannot reach the old handler, and a dialog the handler opens keeps its own.
        callback = null;
        if (v.getId() == R.id.btn_twobtnmsg_dialog_left) {
            current.leftClick();
        } else {
            current.rightClick();
        }
    }

    /**
     * The width is held only in an instance field and is read in onStart. A fragment the system
     * recreates goes back to 300 dp.
     */
    public TwoButtonMessageFragment setWindowWith(int width) {
        windowWith = width;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(UiUtil.dp2px(getContext(), windowWith), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
