/*
 * Renders one pay option as a clickable row. setData stores the IPay and whether the row is last,
 * and update reads both to fill the icons, texts and the trailing arrow or check mark. A tap
 * passes the stored IPay to the OnEventCallback. update must follow setData, since it returns at
 * once while no IPay is stored. Each call resets visibility and enabled state, so one row can be
 * rebound to other data, and the row's height and divider follow from what update has shown.
 */
package com.netease.epay.sdk.universalpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.qconfig.DependencyGovernConfig;
import com.netease.epay.sdk.base_kl.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.universalpay.R;
import com.netease.epay.sdk.universalpay.pay.AbsEpay;
import com.netease.epay.sdk.universalpay.pay.BindAccountPay;
import com.netease.epay.sdk.universalpay.pay.FaceUpgradeGuidePay;
import com.netease.epay.sdk.universalpay.pay.FirstCardPay;
import com.netease.epay.sdk.universalpay.pay.IPay;
import com.netease.epay.sdk.universalpay.pay.NewCardPay;
import com.netease.epay.sdk.universalpay.pay.SplitPay;
import com.netease.epay.sdk.universalpay.pay.SubIconSupport;

public class PayItemLayout extends FrameLayout implements View.OnClickListener {

    private NetLoadImageView ivIcon;
    private ImageView ivSubIcon;
    private ImageView ivArrow;
    private TextView tvNextTip;
    private ImageView ivPayTips;
    private ImageView ivSelector;
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvLabel;
    private TextView tvCouponInfo;
    private TextView tvAdInfo;
    private View vDivider;

    private IPay iPay;
    /**
     * When true, update hides the bottom divider.
     */
    private boolean isLast;

    private OnEventCallback callback;


    public interface OnEventCallback {
        void onPayItemClick(IPay pay);
    }

    public PayItemLayout(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.epaysdk_view_universalpay_item, this);
        findViews();
        // The whole row is the click target; onClick forwards the stored IPay, which is null until
        // setData runs.
        setOnClickListener(this);
    }

    private void findViews() {
        ivIcon = UiUtil.findById(this, R.id.ivIcon);
        ivSubIcon = UiUtil.findById(this, R.id.ivSubIcon);
        ivArrow = UiUtil.findById(this, R.id.ivArrow);
        tvNextTip = UiUtil.findById(this, R.id.tvNextTip);
        ivPayTips = UiUtil.findById(this, R.id.iv_pay_method_tips);
        ivSelector = UiUtil.findById(this, R.id.ivSelector);
        tvTitle = UiUtil.findById(this, R.id.tvTitle);
        tvMessage = UiUtil.findById(this, R.id.tvMessage);
        tvLabel = UiUtil.findById(this, R.id.tvLabel);
        tvCouponInfo = UiUtil.findById(this, R.id.tvCouponInfo);
        tvAdInfo = UiUtil.findById(this, R.id.tvAdInfo);
        vDivider = UiUtil.findById(this, R.id.vDivier);
    }

    /**
     * True only for the two balance types with balanceCombinePay set; update then shows the
     * next-step tip beside the arrow.
     */
    private boolean isCombinePay(IPayChooser payChooser) {
        if (payChooser instanceof HomeData.WalletBalanceInfo && ((HomeData.WalletBalanceInfo) payChooser).balanceCombinePay) {
            return true;
        }
        if (payChooser instanceof BalanceInfo && ((BalanceInfo) payChooser).balanceCombinePay) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing without a certificate provider. Otherwise, a balance whose useable value is
     * NEED_INSTALL_CERTIFICATE gets the protected description as its message, loses its arrow and
     * is disabled.
     */
    private void showHkeUnuseableTip(IPayChooser payMethod) {
        //在UI侧取证书surl，如果能拿到，说明有证书机制
        String surl = BaseData.certificateProvider;
        if (TextUtils.isEmpty(surl)) {
            return;
        }
        if (payMethod instanceof BalanceInfo && TextUtils.equals("NEED_INSTALL_CERTIFICATE", ((BalanceInfo) payMethod).useable)) {
            tvMessage.setText(DependencyGovernConfig.query().hkeVerifyProtectedDesc());
            tvMessage.setVisibility(VISIBLE);
            ivArrow.setVisibility(GONE);
            setEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {
        if (callback != null)
            callback.onPayItemClick(iPay);
    }

    public void setData(IPay iPay, boolean isLast) {
        this.iPay = iPay;
        this.isLast = isLast;
    }

    /**
     * The icon becomes INVISIBLE, keeping its space, only when there is neither a URL nor a
     * default resource (0); otherwise both are passed to NetLoadImageView.
     */
    public void setImageResource(String url, int defaultRes) {
        if (TextUtils.isEmpty(url) && defaultRes == 0) {
            ivIcon.setVisibility(View.INVISIBLE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.defaultRes(defaultRes)
                    .setImageUrl(url);
        }
    }

    public void update() {
        if (iPay == null) return;
        IPayChooser payChooser = iPay.getPayMethod();
        // These pay types never show the main icon; INVISIBLE rather than GONE keeps the icon's
        // space in the row.
        if (iPay instanceof AbsEpay || iPay instanceof NewCardPay || iPay instanceof FirstCardPay || iPay instanceof SplitPay || iPay instanceof FaceUpgradeGuidePay || iPay instanceof BindAccountPay) {
            ivIcon.setVisibility(View.INVISIBLE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            setImageResource(payChooser.getIconUrl(), payChooser.getIconDefaultRes());
        }
        String payTips = iPay.getPayMethodTips();
        if (TextUtils.isEmpty(payTips)) {
            ivPayTips.setVisibility(View.GONE);
        } else {
            ivPayTips.setVisibility(View.VISIBLE);
            // The tips dialog casts the row's context, so that context must be a FragmentActivity.
            ivPayTips.setOnClickListener(v -> new TitleMessageFragment.Builder().setMsg(payTips)
                    .show((FragmentActivity) getContext()));
        }

        if (iPay instanceof SubIconSupport) {
            ivSubIcon.setVisibility(VISIBLE);
            ivSubIcon.setImageResource(((SubIconSupport) iPay).getSubIcon());
        } else {
            ivSubIcon.setVisibility(GONE);
        }
        tvTitle.setText(payChooser.getTitle());
        tvTitle.setEnabled(payChooser.isUsable());
        String label = payChooser.getLabel();
        tvLabel.setText(label);
        tvLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        String adInfo = iPay.getAdInfo();
        tvAdInfo.setText(adInfo);
        tvAdInfo.setVisibility(TextUtils.isEmpty(adInfo) ? GONE : VISIBLE);
        String couponInfo = iPay.getCouponInfo();
        tvCouponInfo.setText(couponInfo);
        // Ad info wins over coupon info: when both are set, only the ad line shows.
        tvCouponInfo.setVisibility(!TextUtils.isEmpty(couponInfo) && TextUtils.isEmpty(adInfo) ? VISIBLE : GONE);
        String desc = iPay.getDesc();
        // The description shows only when both coupon and ad info are empty; for example, coupon
        // text with no ad info shows the coupon and hides the description.
        if (TextUtils.isEmpty(couponInfo) && TextUtils.isEmpty(adInfo) && !TextUtils.isEmpty(desc)) {
            tvMessage.setVisibility(VISIBLE);
            tvMessage.setText(desc);
        } else {
            tvMessage.setVisibility(GONE);
        }
        setEnabled(true);
        // A clickable row shows the arrow, and a selectable row shows a check mark taken from
        // isSelected. A row that is neither shows no trailing icon and is disabled.
        if (iPay.clickable()) {//如果不可点击则选择性显示
            ivSelector.setVisibility(GONE);
            ivArrow.setVisibility(View.VISIBLE);
            if (isCombinePay(payChooser)) {
                tvNextTip.setVisibility(View.VISIBLE);
            } else {
                tvNextTip.setVisibility(GONE);
            }
        } else {
            if (iPay.selectable()) {
                ivArrow.setVisibility(GONE);
                ivSelector.setVisibility(View.VISIBLE);
                ivSelector.setImageResource(iPay.isSelected() ? R.drawable.epaysdk_icon_check_on : R.drawable.epaysdk_icon_check_off);
            } else {
                ivSelector.setVisibility(GONE);
                ivArrow.setVisibility(GONE);
                // Enabled is set back to true before this branch, so a recycled row is enabled
                // again when usable data is bound.
                setEnabled(false);
            }
        }
        // Runs after the message was chosen, so for a balance that needs a certificate it
        // overrides the message, the arrow and the enabled state.
        if (payChooser instanceof BalanceInfo && DependencyGovernConfig.query().hkeVerifyProtectedOpen()) {
            showHkeUnuseableTip(payChooser);
        }
        // Any visible second text line makes the row at least 60dp tall, otherwise 50dp; it is
        // checked after the certificate tip, so that message counts.
        if (tvCouponInfo.getVisibility() == View.VISIBLE || tvAdInfo.getVisibility() == View.VISIBLE || tvMessage.getVisibility() == View.VISIBLE) {
            setMinimumHeight(UiUtil.dp2px(getContext(), 60));
        } else {
            setMinimumHeight(UiUtil.dp2px(getContext(), 50));
        }
        vDivider.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }

    public void setOnEventCallback(OnEventCallback callback) {
        this.callback = callback;
    }
}
