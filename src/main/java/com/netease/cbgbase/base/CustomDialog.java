/*
 * Builds a dialog with up to two buttons from a CustomDialog.Builder, which collects texts,
 * listeners, an icon, colours and an optional custom view. create() passes the builder itself to
 * the constructor. Only the cancelable flag and the custom view are read at construction.
 * Everything else is read in onCreate to fill in the inflated layout, and in onClick to pick a
 * handler. The lifecycle overrides pass through BaseDialog, which reports show and dismiss to
 * DialogManager's listener.
 */
package com.netease.cbgbase.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.cbgbase.R;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.util.ViewUtils;

public class CustomDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The builder is kept, not copied. It is read again in onCreate and on every click, so changes
     * made to it before the first show still take effect.
     */
    protected Builder builder;
    public Button cancelButton;
    public Button confirmButton;
    public TextView messageView;
    public LinearLayout contentLayout;
    public TextView titleView;
    public ImageView closeButton;
    public View customView;
    public View divider;

    public CustomDialog(Context context, Builder builder) {
        super(context, R.style.base_WhiteRoundDialogTheme);
        this.builder = builder;
        // Read once here, so changing the builder's cancelable flag later does not reach this
        // dialog.
        setCancelable(this.builder.isCancelable());
        // When non-null, this view replaces the message and title in onCreate.
        this.customView = builder.getCustomView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_custom);
        // The dialog width is 85% of the screen width, truncated to an int; for example, 1080 px
        // gives 918 px.
        ViewUtils.setDialogWidth(this, (int) (ScreenUtils.getScreenWidth(getContext()) * 0.85d));

        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);
        contentLayout = findViewById(R.id.layout_content);
        messageView = findViewById(R.id.tv_message);
        titleView = findViewById(R.id.tv_title);
        closeButton = findViewById(R.id.iv_close);


        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        cancelButton.setText(builder.getNegativeText());
        confirmButton.setText(builder.getPositiveText());

        if (builder.getCustomView() == null) {
            // -1 means no icon. Any other value is an image resource for the close view, which
            // then dismisses the dialog or runs the icon callback when clicked.
            if (builder.getIconRes() != -1) {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setImageResource(builder.getIconRes());
                closeButton.setOnClickListener(this);
            } else {
                closeButton.setVisibility(View.GONE);
            }
            messageView.setText(builder.getMessage());
            // A style above 0 is applied as the message gravity; 0 or less keeps the layout's
            // gravity.
            if (builder.getStyle() > 0) {
                messageView.setGravity(builder.getStyle());
            }
            CharSequence title = builder.getTitle();
            if (TextUtils.isEmpty(title)) { //无title样式
                titleView.setVisibility(View.GONE);
                messageView.setTextColor(ResourceUtil.getColor2(R.color.base_textColor));
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
                messageView.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            // The title and message are hidden and the custom view is added to the content layout.
            // The close view keeps the visibility set in the layout.
            messageView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            contentLayout.addView(customView);
        }
        divider = findViewById(R.id.line1);
        // An empty negative text gives a single-button dialog: the divider and cancel button are
        // hidden and the confirm button gets the single-button colour.
        if (TextUtils.isEmpty(builder.getNegativeText())) {
            divider.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.base_btn_custom_dialog));
        }

        // This runs after the single-button case, so a colour resource from the builder overrides
        // that colour. A failed lookup is printed and leaves the earlier colour.
        if (builder.getColorRes() != -1) {
            try {
                confirmButton.setTextColor(getContext().getResources().getColorStateList(builder.getColorRes()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // In every branch the dialog is dismissed first when the builder's cancelOnTouchOutside
        // flag is set or no handler exists, and then the handler runs. With the flag off and a
        // handler set, the dialog stays open until the handler closes it.
        if (v.getId() == R.id.btn_cancel) {
            if (builder.isCancelOnTouchOutside()
                    || builder.getNegativeListener() == null) {
                dismiss();
            }
            if (builder.getNegativeListener() != null) {
                builder.getNegativeListener().onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else if (R.id.btn_confirm == v.getId()) {
            if (builder.isCancelOnTouchOutside() || builder.getPositiveListener() == null) {
                dismiss();
            }
            if (builder.getPositiveListener() != null) {
                builder.getPositiveListener().onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (R.id.iv_close == v.getId()) {
            if (builder.isCancelOnTouchOutside() || builder.getIconCallback() == null) {
                dismiss();
            }
            if (builder.getIconCallback() != null) {
                builder.getIconCallback().onAction();
            }
        }
    }

    @Override
    public void show() {
        try {
            super.show();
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
    public void dismiss() {
        try {
            super.dismiss();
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

    /**
     * Fluent builder whose setters delegate to DialogUtils.DialogBuilder2 and return this Builder
     * for chaining. create() hands the builder itself to a new CustomDialog.
     */
    public static class Builder extends DialogUtils.DialogBuilder2 {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Dialog create() {
            return new CustomDialog(context, this);
        }

        public Builder setPositiveButtonRes(int text, DialogInterface.OnClickListener listener) {
            super.setPositiveRes(text, listener);
            return this;
        }

        @Override
        public DialogUtils.DialogBuilder2 setIcon(int iconId, ButtonCallback callback) {
            super.setIcon(iconId, callback);
            return this;
        }

        public Builder setPositiveButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButtonRes(int textId, DialogInterface.OnClickListener listener) {
            super.setNegativeRes(textId, listener);
            return this;
        }

        public Builder setNegativeButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return this;
        }

        public Builder setMessageRes2(int textId) {
            super.setMessageRes(textId);
            return this;
        }

        public Builder setMessageText(CharSequence text) {
            super.setMessage(text);
            return this;
        }

        public Builder setTitleRes2(int titleId) {
            super.setTitleRes(titleId);
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            super.setTitle(text);
            return this;
        }

        /** Colour of the confirm (positive) button's text. */
        public Builder setConfirmButtonColor(@androidx.annotation.ColorRes int colorRes) {
            super.setColorRes(colorRes);
            return this;
        }

        public Builder setCancelableFlag(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            super.setCancelOnTouchOutside(cancel);
            return this;
        }

        public Builder setCustomView2(View customView) {
            super.setCustomView(customView);
            return this;
        }
    }
}
