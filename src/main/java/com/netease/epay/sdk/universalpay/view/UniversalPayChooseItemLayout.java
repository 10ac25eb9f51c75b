/*
 * Extends the shared pay choice row with three changes: vertical margins for its content set in
 * dp, a trailing icon that shows either a next arrow or a check mark, and a coupon line that
 * replaces the discount text.
 */
package com.netease.epay.sdk.universalpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base_pay.view.PayChooseItemLayout;
import com.netease.epay.sdk.universalpay.R;

public class UniversalPayChooseItemLayout extends PayChooseItemLayout {
    public UniversalPayChooseItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the top and bottom margins change, and only when the content's params are
     * RelativeLayout params; other params are left alone.
     */
    public void adjustItemPadding(int paddingDp) {
        if (this.llContent != null) {
            int padding = UiUtil.dp2px(getContext(), paddingDp);
            ViewGroup.LayoutParams lp = llContent.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) lp).topMargin = padding;
                ((RelativeLayout.LayoutParams) lp).bottomMargin = padding;
                llContent.setLayoutParams(lp);
            }
        }
    }

    public void setSelected(boolean selected, boolean showNext) {
        // Disabled rows keep their icon. When showNext is false and the row is unselected,
        // resource 0 clears the icon.
        if (isEnabled()) {
            if (showNext) {
                ivArrow.setImageResource(R.drawable.epaysdk_icon_next);
            } else {
                ivArrow.setImageResource(selected ? R.drawable.epaysdk_icon_checked : 0);
            }
        }
    }

    @Override
    public void showCouponInfo(CharSequence couponInfo) {
        tvCouponInfo.setVisibility(View.VISIBLE);
        tvCouponInfo.setText(couponInfo);
        tvPayMethodDiscount.setVisibility(View.GONE);
    }
}
