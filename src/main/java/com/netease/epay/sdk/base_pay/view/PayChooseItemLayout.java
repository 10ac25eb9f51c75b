/*
 * One selectable row in a payment-method list: it inflates its own layout, caches the child views,
 * and exposes setters that switch their text and visibility. setEnabled and setSelected share the
 * arrow image; disabling hides it, and selection changes it only while enabled. showLabel and
 * hideLabel change the title's right margin to leave room for the label. showCouponInfo places the
 * text according to the title length and the next-tip visibility, so setTitle and
 * setNextTipVisibility should run before it.
 */
package com.netease.epay.sdk.base_pay.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base_kl.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.base_pay.R;

public class PayChooseItemLayout extends FrameLayout {
    private TextView tvTitle;
    private TextView tvMessage;
    protected TextView tvPayMethodDiscount;
    protected LinearLayout llContent;
    private TextView tvLabel;
    private TextView tvLink;
    protected TextView tvCouponInfo;
    protected TextView tvNextTip;
    private View vDivider;
    protected ImageView ivArrow;
    private ImageView ivPayTips;
    private NetLoadImageView ivIcon;

    /**
     * findViews must run before configViews, because configViews uses the cached label view.
     */
    public PayChooseItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.epaysdk_view_pay_choose_item, this);
        findViews();
        configViews();
    }

    /**
     * The icon is hidden only when the URL is null or empty and there is also no default resource;
     * INVISIBLE keeps its space in the row. For example, ("", someRes) still shows the icon, with
     * someRes as the fallback image.
     */
    public void setImageResource(String imageResource, int defaultRes) {
        if (imageResource == null || imageResource.length() == 0) {
            if (defaultRes == 0) {   // 无logo的情况下 无url无需设置默认图片
                ivIcon.setVisibility(View.INVISIBLE);
                return;
            }
        }
        ivIcon.setVisibility(View.VISIBLE);
        ivIcon.defaultRes(defaultRes).setImageUrl(imageResource);
    }

    /**
     * Showing also resets the arrow to the "next" icon. Hiding leaves the arrow unchanged.
     */
    public void setNextTipVisibility(boolean show) {
        if (show) {
            tvNextTip.setVisibility(VISIBLE);
            ivArrow.setVisibility(VISIBLE);
            ivArrow.setImageResource(R.drawable.epaysdk_icon_next);
        } else {
            tvNextTip.setVisibility(View.GONE);
        }
    }

    public void hideCouponInfo() {
        tvCouponInfo.setVisibility(GONE);
        tvPayMethodDiscount.setVisibility(GONE);
    }

    public void setPaymethodTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            ivPayTips.setVisibility(VISIBLE);
            // A tap opens a dialog showing the tips. The cast requires the view's context to be a
            // FragmentActivity.
            ivPayTips.setOnClickListener(view -> new TitleMessageFragment.Builder().setMsg(tips).show((FragmentActivity) getContext()));
        } else {
            ivPayTips.setVisibility(GONE);
        }
    }

    public void hideLabel() {
        tvLabel.setVisibility(GONE);
        // LayoutParams here is FrameLayout.LayoutParams. If the title's parent supplies another
        // type, the margin is left unchanged.
        if (tvTitle.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) tvTitle.getLayoutParams();
            layoutParams.rightMargin = 0;
        }
        // Reassigning the same params makes the title lay out again with the new margin.
        tvTitle.setLayoutParams(tvTitle.getLayoutParams());
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        tvTitle.setEnabled(enabled);
        if (enabled) {
            // The icon uses the int alpha scale (0–255) and the label uses the float scale (0–1).
            // 110 and 110/255 ≈ 0.43 dim both to the same level.
            ivIcon.setAlpha(255);
            tvLabel.setAlpha(1f);
            tvMessage.setVisibility(GONE);
            ivArrow.setVisibility(VISIBLE);
        } else {
            tvLabel.setAlpha((float) 110 / 255);
            ivIcon.setAlpha(110);
            ivArrow.setVisibility(GONE);
            // Disabled rows show the message instead of the arrow and the next tip. Enabling hides
            // the message again.
            tvNextTip.setVisibility(GONE);
            tvMessage.setVisibility(VISIBLE);
        }
    }

    private void findViews() {
        ivArrow = UiUtil.findById(this, R.id.ivArrow);
        tvNextTip = UiUtil.findById(this, R.id.tvNextTip);
        ivIcon = UiUtil.findById(this, R.id.ivIcon);
        tvTitle = UiUtil.findById(this, R.id.tvTitle);
        // On Samsung devices the title gets a negative top padding of 2dp, shifting its text
        // upward.
        if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
            tvTitle.setPadding(0, -UiUtil.dp2px(getContext(), 2), 0, 0);
        }
        tvMessage = UiUtil.findById(this, R.id.tvMessage);
        tvLabel = UiUtil.findById(this, R.id.tvLabel);
        tvLink = UiUtil.findById(this, R.id.tvLink);
        tvPayMethodDiscount = UiUtil.findById(this, R.id.tv_pay_method_discount);
        tvCouponInfo = UiUtil.findById(this, R.id.tvCouponInfo);
        vDivider = UiUtil.findById(this, R.id.vDivider);
        ivPayTips = UiUtil.findById(this, R.id.iv_pay_method_tips);
        llContent = UiUtil.findById(this, R.id.ll_bank_content);
    }

    public void setSelected(boolean selected) {
        // Ignored while disabled. Deselecting sets resource 0, which clears the image but leaves
        // the arrow view visible.
        if (isEnabled()) {
            ivArrow.setImageResource(selected ? R.drawable.epaysdk_icon_checked : 0);

        }
    }

    public void showLabel(CharSequence label) {
        tvLabel.setVisibility(VISIBLE);
        tvLabel.setText(label);
        // UNSPECIFIED specs measure the label at its natural text width before layout. For
        // example, a 60px label at density 3 gives a title right margin of 60 + 30 = 90px.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        tvLabel.measure(widthSpec, heightSpec);
        int margin = tvLabel.getMeasuredWidth() + UiUtil.dp2px(getContext(), 10);
        if (tvTitle.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) tvTitle.getLayoutParams();
            layoutParams.rightMargin = margin;
        }
        tvTitle.setLayoutParams(tvTitle.getLayoutParams());
    }

    public void showCouponInfo(CharSequence couponInfo) {
        showCouponInfo(couponInfo, false);
    }

    public void showCouponInfo(CharSequence couponInfo, boolean isJxShowCouponInfo) {
        // Counts characters, not display width. Example: a 10-character title with the next tip
        // gone shows the text beside the title; a 17-character title shows it below. After each
        // call exactly one of the two coupon views is visible.
        int length = tvTitle.getText().length();
        //title长度在16以内且没有下一步提示时展示在title右边；否则在title下方
        if (isJxShowCouponInfo || length > 16 || tvNextTip.getVisibility() == VISIBLE) {//title下方
            tvCouponInfo.setVisibility(VISIBLE);
            tvCouponInfo.setText(couponInfo);
            tvPayMethodDiscount.setVisibility(GONE);
        } else {//title右边
            tvPayMethodDiscount.setVisibility(VISIBLE);
            tvPayMethodDiscount.setText(couponInfo);
            tvCouponInfo.setVisibility(GONE);
        }
    }

    private void configViews() {
        // The label starts hidden until showLabel is called.
        tvLabel.setVisibility(GONE);
    }

    public void showLink(int textResId, OnClickListener onClickListener) {
        tvLink.setVisibility(VISIBLE);
        tvLink.setText(textResId);
        tvLink.setOnClickListener(onClickListener);
    }

    public void hideLink() {
        tvLink.setVisibility(GONE);
    }

    public void setDividerVisibility(boolean visibility) {
        vDivider.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setMessage(CharSequence message) {
        // Only the text changes. Visibility comes from setMessageVisibility, and setEnabled
        // overrides it.
        tvMessage.setText(message);
    }

    public void setMessageVisibility(boolean visibility) {
        tvMessage.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }
}
