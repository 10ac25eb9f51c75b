package com.netease.epay.sdk.universalpay.chooser;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.model.Promotion;
import com.netease.epay.sdk.base.model.RedPaper;
import com.netease.epay.sdk.base_pay.model.Deduction;
import com.netease.epay.sdk.base_pay.model.GetPayAmount;
import com.netease.epay.sdk.base_pay.model.PayTableShowConfig;

import java.math.BigDecimal;
import java.util.List;

/**
 * One pay method of the universal pay page around the cashier's pay-method model (a card, the
 * balance, ...): whether it can be chosen, its amounts after the order's deductions, and its pay.
 */
public abstract class PayChooser {

    /** Told when the method is ready to be chosen, with the amount it pays (null: the order amount). */
    public interface PayChooserCallback {
        void onPrepared(GetPayAmount amount);
    }

    protected final IPayChooser payChooser;
    private boolean selected;
    private Deduction deduction;
    private PayTableShowConfig showConfig;

    protected PayChooser(IPayChooser payChooser) {
        this.payChooser = payChooser;
    }

    public IPayChooser getPayChooser() {
        return payChooser;
    }

    public boolean isUsable() {
        return payChooser != null && payChooser.isUsable();
    }

    /** A method that can't pay here but leads to a page where it can (none of the cashier's do). */
    public boolean isJumpable() {
        return false;
    }

    /** Whether the pay button may pay with this method now. */
    public boolean canPay() {
        return isUsable();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Gets the method ready to be chosen; the cashier's methods need nothing more. */
    public void prepare(FragmentActivity activity, PayChooserCallback callback) {
        if (callback != null) {
            callback.onPrepared(null);
        }
    }

    /** Pays the order with this method; its answer ends the universal pay (UniversalPayController.handlePayResult). */
    public abstract void pay(Activity activity);

    void setDeduction(Deduction deduction) {
        this.deduction = deduction;
    }

    /** The amount this method pays before deductions. */
    protected BigDecimal getPayAmount() {
        return BaseData.orderAmount == null ? BigDecimal.ZERO : BaseData.orderAmount;
    }

    /** Works the amounts out again: the order amount, less what the marked coupons and red packets take off. */
    void updateAmount() {
        BigDecimal orderAmount = getPayAmount();
        BigDecimal off = deductionAmount();
        PayTableShowConfig config = new PayTableShowConfig();
        config.orderAmount = orderAmount;
        config.discountAmount = off;
        BigDecimal real = orderAmount.subtract(off);
        config.realPayAmount = real.signum() < 0 ? BigDecimal.ZERO : real;
        config.showOrderAmount = off.signum() > 0;
        showConfig = config;
    }

    private BigDecimal deductionAmount() {
        BigDecimal off = BigDecimal.ZERO;
        if (deduction == null || !deduction.hasDeduction) {
            return off;
        }
        if (deduction.promotionInfo != null) {
            off = off.add(markedPromotions(deduction.promotionInfo.promotions)).add(markedPromotions(deduction.promotionInfo.vouchers));
        }
        if (deduction.hongbaoInfo != null && deduction.hongbaoInfo.hongbaos != null) {
            for (RedPaper redPaper : deduction.hongbaoInfo.hongbaos) {
                if (redPaper != null && redPaper.isMark && redPaper.getAmount() != null) {
                    off = off.add(redPaper.getAmount());
                }
            }
        }
        return off;
    }

    private static BigDecimal markedPromotions(List<Promotion> promotions) {
        BigDecimal sum = BigDecimal.ZERO;
        if (promotions != null) {
            for (Promotion promotion : promotions) {
                if (promotion != null && promotion.isMark && promotion.getAmount() != null) {
                    sum = sum.add(promotion.getAmount());
                }
            }
        }
        return sum;
    }

    /** The amounts the page shows for this method (worked out on the first call). */
    public PayTableShowConfig getShowConfig(Context context) {
        if (showConfig == null) {
            updateAmount();
        }
        return showConfig;
    }
}
