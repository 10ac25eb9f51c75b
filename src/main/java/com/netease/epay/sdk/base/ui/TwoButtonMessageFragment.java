package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base0.R;

/**
 * A message with a left (usually cancel) and a right (usually confirm) button, shown as a dialog.
 * Subclasses give another layout (getInflaterLayout) or fill the message otherwise (setMessage).
 */
public class TwoButtonMessageFragment extends SdkFragment implements View.OnClickListener {

    /** The texts and actions of the dialog; either button closes it first. */
    public interface ITwoBtnFragCallback {
        default String getTitle() {
            return null;
        }

        CharSequence getMsg();

        /** the error code the message is about, or null */
        default String getCode() {
            return null;
        }

        /** the message with the error code the server gave, as error tips show it */
        default String getMsgWithCode() {
            CharSequence msg = getMsg();
            return msg == null ? "" : msg.toString();
        }

        /** a part of the message that is a link, or null */
        default String getTextLinkTitle() {
            return null;
        }

        default void linkTitleClick() {
            LogUtil.d("two button dialog: link " + getTextLinkTitle());
        }

        /** whether a tap on the link closes the dialog */
        default boolean autoDismiss() {
            return true;
        }

        default String getLeft() {
            return "取消";
        }

        default String getRight() {
            return "确定";
        }

        default void leftClick() {
            LogUtil.d("two button dialog: left");
        }

        default void rightClick() {
            LogUtil.d("two button dialog: right");
        }
    }

    protected ITwoBtnFragCallback callback;

    public static TwoButtonMessageFragment getInstance(ITwoBtnFragCallback callback) {
        TwoButtonMessageFragment f = new TwoButtonMessageFragment();
        f.callback = callback;
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    protected View getInflaterLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.epaysdk_frag_titlemsg2btn, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = getInflaterLayout(inflater);
        if (callback == null) {
            // restored without its callback: nothing to ask any more
            dismissAllowingStateLoss();
            return root;
        }
        TextView title = root.findViewById(R.id.tv_title);
        if (title != null) {
            title.setText(callback.getTitle());
            title.setVisibility(TextUtils.isEmpty(callback.getTitle()) ? View.GONE : View.VISIBLE);
        }
        TextView msg = root.findViewById(R.id.tv_msg);
        if (msg != null) {
            setMessage(msg);
        }
        Button left = root.findViewById(R.id.btn_left);
        if (left != null) {
            left.setText(callback.getLeft());
            left.setVisibility(TextUtils.isEmpty(callback.getLeft()) ? View.GONE : View.VISIBLE);
            left.setOnClickListener(this);
        }
        Button right = root.findViewById(R.id.btn_right);
        if (right != null) {
            right.setText(callback.getRight());
            right.setOnClickListener(this);
        }
        return root;
    }

    protected void setMessage(TextView textView) {
        textView.setText(callback.getMsg());
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        if (callback == null) {
            return;
        }
        if (v.getId() == R.id.btn_left) {
            callback.leftClick();
        } else {
            callback.rightClick();
        }
    }

    @Override
    public boolean onDialogBackPressed() {
        dismissAllowingStateLoss();
        if (callback != null) {
            callback.leftClick();
        }
        return true;
    }
}
