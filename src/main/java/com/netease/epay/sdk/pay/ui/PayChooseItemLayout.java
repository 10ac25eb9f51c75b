/*
 * A FrameLayout row for one payment choice that inflates its own child layout and exposes setters
 * to show, hide or fill an icon, title, message, label, link, coupon text, next tip, help icon and
 * divider. The enabled state decides whether the trailing arrow or the message shows. setSelected
 * only swaps the arrow image while the row is enabled, so callers set the enabled state before
 * selection. showLabel and hideLabel keep the title's right margin in step with the label's width.
 */
package com.netease.epay.sdk.pay.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base_kl.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.pay.R;

public class PayChooseItemLayout extends FrameLayout {

    private ImageView ivArrow, ivPayTips;
    private NetLoadImageView ivIcon;
    private TextView tvTitle, tvMessage, tvLabel, tvLink, tvCouponInfo, tvNextTip;
    private View vDivider;

    /**
     * Inflating with this as root attaches the layout's children directly, so findViews must run
     * after it, and configViews after that, which starts the label hidden.
     */
    public PayChooseItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.epaysdk_view_pay_choose_item, this);
        findViews();
        configViews();
    }

    private void configViews() {
        tvLabel.setVisibility(View.GONE);
    }

    private void findViews() {
        ivArrow = UiUtil.findById(this, R.id.ivArrow);
        tvNextTip = UiUtil.findById(this, R.id.tvNextTip);
        ivIcon = UiUtil.findById(this, R.id.ivIcon);
        tvTitle = UiUtil.findById(this, R.id.tvTitle);
        tvMessage = UiUtil.findById(this, R.id.tvMessage);
        tvLabel = UiUtil.findById(this, R.id.tvLabel);
        tvLink = UiUtil.findById(this, R.id.tvLink);
        tvCouponInfo = UiUtil.findById(this, R.id.tvCouponInfo);
        vDivider = UiUtil.findById(this, R.id.vDivider);
        ivPayTips = UiUtil.findById(this, R.id.iv_pay_method_tips);
    }

    public void hideCouponInfo() {
        tvCouponInfo.setVisibility(GONE);
    }


    /**
     * Undoes the margin set by showLabel. The margin is only changed when the title uses
     * FrameLayout params, but setLayoutParams runs either way to request a new layout.
     */
    public void hideLabel() {
        tvLabel.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = tvTitle.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            params.rightMargin = 0;
        }
        tvTitle.setLayoutParams(layoutParams);
    }

    public void hideLink() {
        tvLink.setVisibility(View.GONE);
    }

    public void setDividerVisibility(boolean visible) {
        vDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A disabled row dims the icon to 110 of 255 and the label to the matching 0.43137255 (110 /
     * 255), and hides the arrow and next tip. Enabling restores the arrow but leaves the next tip
     * hidden until setNextTipVisibility(true).
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        tvTitle.setEnabled(enabled);

        if (enabled) {
            ivIcon.setAlpha(255);
            tvLabel.setAlpha(1f);
            tvMessage.setVisibility(View.GONE);
            ivArrow.setVisibility(VISIBLE);
        } else {
            tvLabel.setAlpha(0.43137255f);
            ivIcon.setAlpha(110);
            ivArrow.setVisibility(View.GONE);
            tvNextTip.setVisibility(View.GONE);
            tvMessage.setVisibility(VISIBLE);
        }
    }

    /**
     * With no URL and a default of 0 the icon turns INVISIBLE, so it still holds its space. In
     * every other case it is shown and the URL is passed on with the default resource.
     */
    public void setImageResource(String imageResource, int defaultResource) {
        if (imageResource == null || 0 == imageResource.length()) {
            if (defaultResource == 0) {
                ivIcon.setVisibility(View.INVISIBLE);
            } else {
                ivIcon.setVisibility(VISIBLE);
                ivIcon.defaultRes(defaultResource).setImageUrl(imageResource);
            }
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.defaultRes(defaultResource).setImageUrl(imageResource);
        }
    }

    public void setMessage(CharSequence text) {
        tvMessage.setText(text);
    }

    public void setMessageVisibility(boolean visible) {
        tvMessage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Showing the tip also forces the arrow visible and resets it to the next icon, replacing any
     * checked image from setSelected. Hiding leaves the arrow as it is.
     */
    public void setNextTipVisibility(boolean visible) {
        if (visible) {
            ivArrow.setVisibility(VISIBLE);
            tvNextTip.setVisibility(View.VISIBLE);
            ivArrow.setImageResource(R.drawable.epaysdk_icon_next);
        } else {
            tvNextTip.setVisibility(View.GONE);
        }
    }

    /**
     * The click handler casts the context to FragmentActivity, so the row must live in one for the
     * dialog to open. Null or empty tips hide the icon.
     */
    public void setPaymethodTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            ivPayTips.setVisibility(View.VISIBLE);
            ivPayTips.setOnClickListener(view -> new TitleMessageFragment.Builder()
                    .setMsg(tips)
                    .show((FragmentActivity) getContext()));
        } else {
            ivPayTips.setVisibility(View.GONE);
        }
    }

    /**
     * Selection shows only in the arrow image, and resource 0 clears it. While the row is disabled
     * the call does nothing, and super is not called, so the view's own selected state is
     * unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
        if (isEnabled())
            ivArrow.setImageResource(selected ? R.drawable.epaysdk_icon_checked : 0);

    }

    public void setTitle(CharSequence text) {
        tvTitle.setText(text);
    }

    public void showCouponInfo(CharSequence couponInfo) {
        tvCouponInfo.setVisibility(View.VISIBLE);
        tvCouponInfo.setText(couponInfo);
    }


    /**
     * Measuring with UNSPECIFIED specs gives the label's natural width. Then 10 dp is added and
     * used as the title's right margin: a 90 px label where dp2px gives 30 px yields a 120 px
     * margin.
     */
    public void showLabel(CharSequence labelText) {
        tvLabel.setVisibility(View.VISIBLE);
        tvLabel.setText(labelText);

        tvLabel.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int labelWidth = tvLabel.getMeasuredWidth();

        labelWidth += UiUtil.dp2px(getContext(), 10);

        ViewGroup.LayoutParams layoutParams = tvTitle.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            params.rightMargin = labelWidth;
        }
        tvTitle.setLayoutParams(layoutParams);

    }

    /**
     * linkString is a string resource id, as TextView.setText(int) resolves it.
     */
    public void showLink(int linkString, OnClickListener listener) {
        tvLink.setVisibility(View.VISIBLE);
        tvLink.setText(linkString);
        tvLink.setOnClickListener(listener);
    }
}
