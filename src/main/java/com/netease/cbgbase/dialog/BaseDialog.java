package com.netease.cbgbase.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.cbgbase.R;

/**
 * A dialog that is either laid out by its subclass, or built from a Builder: a title, a message
 * and the builder's view above a negative and a positive button; a button runs its listener and closes the dialog.
 */
public class BaseDialog extends com.netease.cbgbase.base.BaseDialog {
    protected Builder builder;
    /** The dialog's content; when left as the builder's own view, the builder's frame wraps it. */
    protected View contentView;
    /** The frame's confirm (positive) button, found in onCreate; subclasses enable/disable it. */
    protected Button btnConfirm;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(@NonNull Context context, Builder builder) {
        this(context, builder, R.style.base_WhiteRoundDialogTheme);
    }

    public BaseDialog(@NonNull Context context, Builder builder, int themeResId) {
        super(context, themeResId);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder == null) {
            return;
        }
        View root = contentView;
        if (root == null || root == builder.view) {
            root = builder.create();
        }
        btnConfirm = root.findViewById(R.id.btn_dialog_positive);
        // the buttons are read now, so they may be set on the builder after create()
        builder.bindButtons(this, root);
        setContentView(root);
        setCancelable(builder.cancelable);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The dialog frame: title, message and the builder's view above the button bar. */
        public View create() {
            View frame = LayoutInflater.from(context).inflate(R.layout.base_dialog_builder, null);
            bindText(frame.findViewById(R.id.tv_dialog_title), title);
            bindText(frame.findViewById(R.id.tv_dialog_message), message);
            FrameLayout content = frame.findViewById(R.id.layout_dialog_content);
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                content.addView(view);
            }
            return frame;
        }

        private void bindText(TextView textView, CharSequence text) {
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            textView.setText(text);
        }

        void bindButtons(final DialogInterface dialog, View frame) {
            bindButton(dialog, frame.findViewById(R.id.btn_dialog_negative), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            bindButton(dialog, frame.findViewById(R.id.btn_dialog_positive), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
        }

        private void bindButton(final DialogInterface dialog, TextView button, CharSequence text,
                                final DialogInterface.OnClickListener listener, final int which) {
            if (button == null) {
                return;
            }
            if (TextUtils.isEmpty(text)) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
