/*
 * A two-button message dialog whose message may contain a clickable link and which can show a
 * close icon. getInstance stores the close flag in the arguments and sets the callback field
 * directly. onViewCreated reads the flag back, and setMessage asks the callback for the message
 * text and an optional link title.
 */
package com.netease.epay.sdk.base.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.simpleimpl.TwoBtnFragCallback;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.EpayClickableSpan;

public class PwdErrorTipFragment extends TwoButtonMessageFragment {
    public static final String KEY_SHOWCLOSE = "KEY_SHOWCLOSE";
    private boolean showClose = false;

    public static PwdErrorTipFragment getInstance(TwoBtnFragCallback callback, boolean showClose) {
        PwdErrorTipFragment fragment = new PwdErrorTipFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOWCLOSE, showClose);
        fragment.setArguments(args);
        // The callback is kept in a field, not in the Bundle, so it is not restored when the
        // system recreates the fragment.
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, showClose keeps its false default and the close icon stays hidden.
        if (getArguments() != null)
            showClose = getArguments().getBoolean(KEY_SHOWCLOSE, false);
        ImageView ivClose = view.findViewById(R.id.iv_frag_close_c);
        if (showClose) {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        } else {
            ivClose.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setMessage(TextView textView) {
        String message = callback.getMsgWithCode();
        if (!TextUtils.isEmpty(callback.getTextLinkTitle())) {
            // The span covers the first occurrence of the link title, so the title must appear
            // inside the message.
            int start = message.indexOf(callback.getTextLinkTitle());
            SpannableString ss = new SpannableString(message);
            ss.setSpan(new EpayClickableSpan(false, getResources().getColor(R.color.epaysdk_v2_text_link)) {
                @Override
                public void onClick(@NonNull View widget) {
                    callback.linkTitleClick();
                    // When autoDismiss is true the dialog closes and drops its callback. Otherwise
                    // it stays open and the link can be tapped again.
                    if (callback.autoDismiss()) {
                        dismissAllowingStateLoss();
                        callback = null;
                    }
                }
            }, start, start + callback.getTextLinkTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
            // LinkMovementMethod is what passes taps on the span through to its onClick.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(message);
        }
    }

    @Override
    protected View getInflaterLayout(LayoutInflater inflater) {
        // The layout is inflated without a parent, so its root's layout_ attributes get no parent
        // LayoutParams here.
        return inflater.inflate(R.layout.epaysdk_frag_pwd_error_tip, null);
    }
}
