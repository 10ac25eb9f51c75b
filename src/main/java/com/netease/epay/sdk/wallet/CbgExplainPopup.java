/*
 * Shows a drop-down popup under an anchor view listing a withdrawable amount, an inspection amount
 * and optional explanation text, all set through the nested builder. The PopupWindow is built on
 * the first show and reused after that, and it is rebuilt only when show receives a different
 * Context. The content is measured before the popup is created so that the horizontal offset can
 * be set from its width.
 */
package com.netease.epay.sdk.wallet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import com.netease.epay.sdk.base.util.LogicUtil;

import java.math.BigDecimal;

public class CbgExplainPopup {
    private CbgExplainPopupBuilder builder;
    private PopupWindow popupWindow;
    /**
     * Offsets passed to showAsDropDown. xOffset is set when the popup is built, and yOffset is
     * never assigned, so it stays 0.
     */
    private int xOffset;
    private int yOffset;

    public CbgExplainPopup(CbgExplainPopupBuilder builder) {
        this.builder = builder;
    }

    public void show(Context context, View anchorView) {
        if (popupWindow != null) {
            // A popup created for another context is dropped and rebuilt, so the reused window
            // always belongs to the caller's context.
            if (popupWindow.getContentView().getContext() != context) {
                popupWindow = null;
            }
        }

        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.epaysdk_view_cbg_explain, null);

            TextView withdrawText = contentView.findViewById(R.id.tvWithdrawAmount);
            // Each amount string is parsed by LogicUtil and shown with a "¥" prefix.
            BigDecimal withdrawAmount = LogicUtil.getBigDecimalFromString(builder.withdrawAmount);
            withdrawText.setText("¥" + withdrawAmount.toString());

            TextView inspectText = contentView.findViewById(R.id.tvInspectAmount);
            BigDecimal inspectAmount = LogicUtil.getBigDecimalFromString(builder.inspectAmount);
            inspectText.setText("¥" + inspectAmount.toString());

            // The explanation view is made visible only for non-empty text; otherwise it keeps its
            // layout default.
            if (!TextUtils.isEmpty(builder.explainText)) {
                contentView.findViewById(R.id.tvExplain).setVisibility(View.VISIBLE);
                TextView explainText = contentView.findViewById(R.id.tvExplain);
                explainText.setText(builder.explainText);
            }

            // UNSPECIFIED is used for both dimensions so the content reports its natural size.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Below API 19 the view gets explicit WRAP_CONTENT layout params before it is
            // measured.
            if (Build.VERSION.SDK_INT < 19) {
                contentView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT));
            }
            contentView.measure(widthSpec, widthSpec);
            // Shifts the popup left by 30% of its measured width, for example a width of 200 px
            // gives an xOffset of -60.
            xOffset = (int) (-contentView.getMeasuredWidth() * 0.3);

            PopupWindow popup = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Touches outside the popup can dismiss it, and the transparent background drawable
            // lets PopupWindow handle those outside touches.
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            popupWindow = popup;
        }

        // Anchored below the anchor view with the stored offsets.
        PopupWindowCompat.showAsDropDown(popupWindow, anchorView, xOffset, yOffset, Gravity.BOTTOM);
    }

    /**
     * Every field is optional. The popup reads the builder when show first builds the window, so
     * changes made to the builder after build but before the first show still take effect.
     */
    public static class CbgExplainPopupBuilder {
        private String withdrawAmount;
        private String inspectAmount;
        private String explainText;

        public CbgExplainPopupBuilder withWithdrawAmount(String withdrawAmount) {
            this.withdrawAmount = withdrawAmount;
            return this;
        }

        public CbgExplainPopupBuilder withInspectAmount(String inspectAmount) {
            this.inspectAmount = inspectAmount;
            return this;
        }

        public CbgExplainPopupBuilder withExplainText(String explainText) {
            this.explainText = explainText;
            return this;
        }

        public CbgExplainPopup build() {
            return new CbgExplainPopup(this);
        }
    }
}
