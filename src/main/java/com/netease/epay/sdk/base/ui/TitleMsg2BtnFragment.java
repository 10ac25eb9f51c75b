/*
 * Shows a dialog fragment with an optional title, a message and two buttons, whose texts and click
 * handlers all come from an ITitleTwoBtnFragCallback. getInstance stores the callback in a static
 * field shared by every instance, so it must be called before the fragment is shown. onCreateView
 * reads the callback to fill the views, and onClick hands the tapped button to it once and then
 * clears it.
 */
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UiUtil;

/**
 * 弹窗，包括标题、提示消息、两个按钮
 * Fragment
 */
public class TitleMsg2BtnFragment extends SdkFragment implements View.OnClickListener {

    /**
     * Held statically rather than in fragment arguments, so the most recent getInstance call wins
     * for all instances; onClick resets it to null.
     */
    private static ITitleTwoBtnFragCallback callback;

    public static TitleMsg2BtnFragment getInstance(ITitleTwoBtnFragCallback callback) {
        TitleMsg2BtnFragment.callback = callback;
        return new TitleMsg2BtnFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fixes the dialog width at 300dp with the height wrapping the content; skipped when the
        // fragment has no dialog or window yet.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(UiUtil.dp2px(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CoreData.inKaola() ? R.layout.epaysdk_frag_titlemsg2btn_kaola : R.layout.epaysdk_frag_titlemsg2btn, null);

        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // With no callback there is nothing to show or report, so the dialog closes itself and
        // returns the unfilled view.
        if (callback == null) {
            dismissAllowingStateLoss();
            return view;
        }
        String msg = callback.getMsg();
        if (msg != null) {
            // Phone links are turned on only when LogicUtil.catchPhoneNum finds a number in the
            // message; the link colour and underline stripping are applied after the text is set.
            if (LogicUtil.catchPhoneNum(msg) != null) {
                tvMsg.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            }
            tvMsg.setText(msg);
            UiUtil.stripUnderLineFromTextViewLinks(tvMsg, getResources().getColor(R.color.epaysdk_text_link));
        }

        // A null or empty title hides the title view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(callback.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(callback.getTitle());
            tvTitle.setVisibility(View.VISIBLE);
        }

        Button btn_left = (Button) view.findViewById(R.id.btn_left);
        Button btn_right = (Button) view.findViewById(R.id.btn_right);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_left.setText(callback.getLeft());
        btn_right.setText(callback.getRight());
        return view;
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        if (callback == null) {
            return;
        }
        // Clearing the static field before calling out means a second tap, or a click on another
        // instance, finds null and returns without firing the callback again.
        ITitleTwoBtnFragCallback current = callback;
        callback = null;
        // Any view other than the left button, the right button included, is treated as a right
        // click.
        if (v.getId() == R.id.btn_left) {
            current.leftClick();
        } else {
            current.rightClick();
        }
    }

    public interface ITitleTwoBtnFragCallback {

        String getTitle();

        String getMsg();

        String getLeft();

        String getRight();

        void leftClick();

        void rightClick();

    }
}
