package com.netease.epay.sdk.universalpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.universalpay.R;
import com.netease.epay.sdk.universalpay.chooser.PayChooser;

/**
 * One pay method row of the universal pay page: the method's icon, title, label and second line, a
 * check mark for a method that can be chosen (an arrow for one that leads elsewhere); a tap chooses
 * it, a tap on its tips icon chooses it and explains it.
 */
public class ChooserItemView extends FrameLayout {

    public interface ChooserItemCallback {
        /** The row was tapped. */
        void onChooserSelected(PayChooser chooser);

        /** The row's tips were tapped. */
        void onChooserClicked(PayChooser chooser);
    }

    private final NetLoadImageView ivIcon;
    private final ImageView ivArrow;
    private final ImageView ivSelector;
    private final ImageView ivPayTips;
    private final TextView tvNextTip;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvLabel;
    private final TextView tvCouponInfo;
    private final View vDivider;

    private PayChooser chooser;
    private boolean isLast;
    private ChooserItemCallback callback;

    public ChooserItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.epaysdk_view_universalpay_item, this);
        ivIcon = UiUtil.findById(this, R.id.ivIcon);
        ivArrow = UiUtil.findById(this, R.id.ivArrow);
        ivSelector = UiUtil.findById(this, R.id.ivSelector);
        ivPayTips = UiUtil.findById(this, R.id.iv_pay_method_tips);
        tvNextTip = UiUtil.findById(this, R.id.tvNextTip);
        tvTitle = UiUtil.findById(this, R.id.tvTitle);
        tvMessage = UiUtil.findById(this, R.id.tvMessage);
        tvLabel = UiUtil.findById(this, R.id.tvLabel);
        tvCouponInfo = UiUtil.findById(this, R.id.tvCouponInfo);
        vDivider = UiUtil.findById(this, R.id.vDivier);
        setOnClickListener(v -> {
            if (callback != null) {
                callback.onChooserSelected(chooser);
            }
        });
        ivPayTips.setOnClickListener(v -> {
            if (callback != null) {
                callback.onChooserClicked(chooser);
            }
        });
    }

    public void setOnEventCallback(ChooserItemCallback callback) {
        this.callback = callback;
    }

    public PayChooser getChooser() {
        return chooser;
    }

    /** Shows this chooser; the last row of a section has no divider. */
    public void bind(PayChooser chooser, boolean isLast) {
        this.chooser = chooser;
        this.isLast = isLast;
        refresh();
    }

    /** Draws the row again from its chooser's present state (selected, usable). */
    public void refresh() {
        if (chooser == null || chooser.getPayChooser() == null) {
            return;
        }
        IPayChooser model = chooser.getPayChooser();
        if (TextUtils.isEmpty(model.getIconUrl()) && model.getIconDefaultRes() == 0) {
            ivIcon.setVisibility(View.INVISIBLE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.defaultRes(model.getIconDefaultRes()).setImageUrl(model.getIconUrl());
        }
        tvTitle.setText(model.getTitle());
        boolean usable = chooser.isUsable();
        tvTitle.setEnabled(usable);
        String label = model.getLabel();
        tvLabel.setText(label);
        tvLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        String coupon = model.getCouponInfo();
        tvCouponInfo.setText(coupon);
        tvCouponInfo.setVisibility(TextUtils.isEmpty(coupon) ? GONE : VISIBLE);
        String desc = model.getDesp();
        // the second line is the coupon when there is one, else the method's note (limits, why it can't pay)
        tvMessage.setText(desc);
        tvMessage.setVisibility(TextUtils.isEmpty(coupon) && !TextUtils.isEmpty(desc) ? VISIBLE : GONE);
        ivPayTips.setVisibility(usable && !TextUtils.isEmpty(desc) ? VISIBLE : GONE);
        tvNextTip.setVisibility(isCombinePay(model) ? VISIBLE : GONE);
        setEnabled(usable || chooser.isJumpable());
        if (usable) {
            ivArrow.setVisibility(GONE);
            ivSelector.setVisibility(VISIBLE);
            ivSelector.setImageResource(chooser.isSelected() ? R.drawable.epaysdk_icon_check_on : R.drawable.epaysdk_icon_check_off);
        } else {
            ivSelector.setVisibility(GONE);
            ivArrow.setVisibility(chooser.isJumpable() ? VISIBLE : GONE);
        }
        vDivider.setVisibility(isLast ? GONE : VISIBLE);
    }

    private static boolean isCombinePay(IPayChooser model) {
        return (model instanceof BalanceInfo && ((BalanceInfo) model).balanceCombinePay)
                || (model instanceof HomeData.WalletBalanceInfo && ((HomeData.WalletBalanceInfo) model).balanceCombinePay);
    }
}
