/*
 * Shows a dropdown popup under an anchor view with the withdraw amount, the inspect amount and an
 * optional explanation, all taken from a Builder. The popup is built on the first show and then
 * reused, so the Builder values are read only when the window is created. Callers pass the context
 * and anchor on every show call. A new context throws away the cached window so its views are
 * rebuilt in the caller's context.
 */
package com.netease.epay.sdk.wallet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import com.netease.epay.sdk.base.util.LogicUtil;

/**
 *
 * 弹出窗口,用于展示提现金额说明
 */
public class ExplainWindow {
    private Builder builder;
    /**
     * Cached popup, null until the first show or after a context change.
     */
    private PopupWindow window;
    /**
     * Set from the measured content width each time the window is built.
     */
    private int xOffset;
    /**
     * Stays at its default of 0, so only the anchor decides the vertical position.
     */
    private int yOffset;

    public ExplainWindow(Builder builder) {
        this.builder = builder;
    }

    public void show(Context context, View anchor) {
        // A window inflated under another context is dropped so the block below rebuilds it for
        // this one.
        if (window != null && window.getContentView().getContext() != context) {
            window = null;
        }
        if (window == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.epaysdk_view_cbg_explain, null);
            ((TextView) contentView.findViewById(R.id.tvWithdrawAmount)).setText("¥" + LogicUtil.getBigDecimalFromString(builder.withdrawMoney).toString());
            ((TextView) contentView.findViewById(R.id.tvInspectAmount)).setText("¥" + LogicUtil.getBigDecimalFromString(builder.inspectMoney).toString());
            // The explanation view is made visible only when there is text for it.
            if (!TextUtils.isEmpty(builder.explain)) {
                contentView.findViewById(R.id.tvExplain).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.tvExplain)).setText(builder.explain);
            }
            // UNSPECIFIED specs let the content report its natural width before it is attached,
            // which the offset below needs.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            contentView.measure(widthSpec, heightSpec);
            // Shifts the popup left by 30% of its width. For example, 200px of content gives an
            // xOffset of -60.
            xOffset = (int) (-contentView.getMeasuredWidth() * 0.3);
            window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setOutsideTouchable(true);
            // The background is set together with outside touchability so that touches outside the
            // popup dismiss it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Runs on every call, including when the cached window and offset are reused.
        PopupWindowCompat.showAsDropDown(window, anchor, xOffset, yOffset, Gravity.BOTTOM);
    }

    public static class Builder {
        private String withdrawMoney, inspectMoney, explain;

        public Builder setWithdrawMoney(String withdrawMoney) {
            this.withdrawMoney = withdrawMoney;
            return this;
        }

        public Builder setInspectMoney(String inspectMoney) {
            this.inspectMoney = inspectMoney;
            return this;
        }

        public Builder setExplain(String explain) {
            this.explain = explain;
            return this;
        }

        public ExplainWindow build() {
            return new ExplainWindow(this);
        }
    }
}
