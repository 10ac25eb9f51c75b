/*
 * Presents one pay-method row built on a HorizontalItem. It adds two copies of the same ad layout,
 * one in the row's content area and one beside its title, and shows tip and ad text in one of
 * them. It can also mark the row as disabled. addAdLayout creates both bindings, so it must run
 * before setPayTypeText or disable, which use them with no null checks. The disabled state lives
 * in a view tag that disable sets and isPayMethodDisabled reads, so other code can test any row
 * view without its holder. Each method first offers its call to the static thunder hook and
 * returns the hook's result when the hook takes the call.
 */
package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.cbg.R;
import com.netease.cbg.databinding.ActivityCashRegisterPaytypeAdLayoutBinding;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.pay.PayType;
import com.netease.cbg.widget.HorizontalItem;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.DensityUtil;

import ui.ViewUtils;

public class PayTypeViewHolder extends AbsViewHolder {
    /** Hot-patch hook; when set, it may take over the calls of this class. */
    public static Thunder thunder;
    public HorizontalItem item;
    /**
     * Starts as PAY_TYPE_NO_SELECT; setPayTypeText reads it to choose which ad layout to fill.
     */
    public PayType payType = PayType.PAY_TYPE_NO_SELECT;
    public String payTypeName;
    /**
     * True when the last setPayTypeText call that got past its early return had a non-empty tip or
     * ad text; while it stays true, later Epay ad text is ignored.
     */
    private boolean hasAdText;
    /**
     * Binding of the ad layout placed in the row's content area, used for most pay types.
     */
    private ActivityCashRegisterPaytypeAdLayoutBinding defaultBinding;
    /**
     * Binding of the copy placed beside the title; it stays hidden until setPayTypeText runs for
     * one of the two pay types that use it.
     */
    private ActivityCashRegisterPaytypeAdLayoutBinding aliWxBinding;

    public PayTypeViewHolder(HorizontalItem v) {
        super(v);
        item = v;
    }

    public void addAdLayout() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19763)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 19763);
            return;
        }
        ThunderUtil.canTrace(19763);
        // Inflated with attach set to false, so the parent supplies layout params but the view is
        // only added by addToContent below.
        LinearLayout adLayout = (LinearLayout) (LayoutInflater.from(mContext).inflate(
                R.layout.activity_cash_register_paytype_ad_layout, item.getContentLinearLayout(), false));
        defaultBinding = ActivityCashRegisterPaytypeAdLayoutBinding.bind(adLayout);
        // 128 of 255 makes the Epay badge background about half transparent.
        defaultBinding.adEpayText.getBackground().setAlpha(128);
        item.addToContent(adLayout);

        LinearLayout adLayout2 = (LinearLayout) (LayoutInflater.from(mContext).inflate(
                R.layout.activity_cash_register_paytype_ad_layout, item.getTitleExtraLinearLayout(), false));
        // The title-side copy gets 5dp of left padding and no top margin, so it sits inline after
        // the title.
        adLayout2.setPadding(DensityUtil.dpToPx(mContext, 5), 0, 0, 0);
        if (adLayout2.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) adLayout2.getLayoutParams()).topMargin = 0;
        }
        aliWxBinding = ActivityCashRegisterPaytypeAdLayoutBinding.bind(adLayout2);
        aliWxBinding.getRoot().setVisibility(View.GONE);
        aliWxBinding.adEpayText.getBackground().setAlpha(128);
        item.getTitleExtraLinearLayout().addView(adLayout2);
        item.getTitleExtraLinearLayout().setGravity(Gravity.CENTER_VERTICAL);
    }

    public boolean isPayTypeValid() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19765)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 19765);
        }
        ThunderUtil.canTrace(19765);
        return payType.isValid();
    }

    public boolean isItemDisabled() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19767)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 19767);
        }
        ThunderUtil.canTrace(19767);
        return isPayMethodDisabled(item);
    }


    @Override
    public String toString() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19764)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 19764);
        }
        ThunderUtil.canTrace(19764);
        return payType + ":" + super.toString();
    }

    public void setPayTypeText(String showTips, CharSequence adText, boolean isAdTextEpay) {
        if (thunder != null) {
            Class[] paramTypes = {String.class, CharSequence.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{showTips, adText, new Boolean(isAdTextEpay)}, paramTypes, this,
                    thunder, false, 19770)) {
                ThunderUtil.dropVoid(new Object[]{showTips, adText, new Boolean(isAdTextEpay)}, paramTypes, this,
                        thunder, false, 19770);
                return;
            }
        }
        ThunderUtil.canTrace(19770);

        // Epay ad text never replaces earlier text. For example, after a call with ("tip", null,
        // false) sets hasAdText, a call with (null, "ad", true) returns here and the row keeps
        // showing "tip".
        if (isAdTextEpay && hasAdText) {
            return;
        }
        // Recomputed from this call's arguments alone; the earlier value only matters for the
        // check above.
        hasAdText = !TextUtils.isEmpty(showTips) || !TextUtils.isEmpty(adText);
        ActivityCashRegisterPaytypeAdLayoutBinding binding = defaultBinding;
        // Only these two pay types use the title-side layout; the default layout keeps whatever it
        // showed before.
        if (payType == PayType.PAY_TYPE_ALI_PAY || payType == PayType.PAY_TYPE_WX) {
            aliWxBinding.getRoot().setVisibility(View.VISIBLE);
            binding = aliWxBinding;
        }
        binding.tipsText.setText(showTips);
        binding.tipsText.setVisibility(TextUtils.isEmpty(showTips) ? View.GONE : View.VISIBLE);
        // The two ad views are exclusive: the chosen one shows adText when it is non-empty, and
        // the other is always hidden.
        if (isAdTextEpay) {
            binding.adOtherText.setVisibility(View.GONE);
            binding.adEpayText.setVisibility(TextUtils.isEmpty(adText) ? View.GONE : View.VISIBLE);
            binding.adEpayText.setText(adText);
        } else {
            binding.adEpayText.setVisibility(View.GONE);
            binding.adOtherText.setVisibility(TextUtils.isEmpty(adText) ? View.GONE : View.VISIBLE);
            binding.adOtherText.setText(adText);
        }
    }

    public void disable() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19769)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 19769);
            return;
        }
        ThunderUtil.canTrace(19769);
        // isPayMethodDisabled and isItemDisabled read this tag, and nothing in this class clears
        // it.
        item.setTag(R.id.tag_pay_method_disable, true);
        // Alpha 0.3 is applied to each direct child, not to the row view itself.
        ViewUtils.setViewsAlpha(0.3f, getChildViews((ViewGroup) mView));
        // INVISIBLE keeps the icon's space, so the row layout does not shift.
        item.getRightIcon().setVisibility(View.INVISIBLE);
        defaultBinding.adOtherText.setVisibility(View.GONE);
        defaultBinding.adEpayText.setVisibility(View.GONE);
        defaultBinding.tipsText.setVisibility(View.GONE);
        aliWxBinding.adOtherText.setVisibility(View.GONE);
        aliWxBinding.adEpayText.setVisibility(View.GONE);
        aliWxBinding.tipsText.setVisibility(View.GONE);
    }

    public View[] getChildViews(ViewGroup parentView) {
        if (thunder != null) {
            Class[] paramTypes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parentView}, paramTypes, this, thunder, false, 19766)) {
                return (View[]) ThunderUtil.drop(new Object[]{parentView}, paramTypes, this, thunder, false, 19766);
            }
        }
        ThunderUtil.canTrace(19766);
        // One slot per direct child, in index order; a group with no children yields an empty
        // array.
        View[] result = new View[parentView.getChildCount()];
        for (int i = 0; i < result.length; i++) {
            result[i] = parentView.getChildAt(i);
        }
        return result;
    }

    public static boolean isPayMethodDisabled(View item) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{item}, paramTypes, null, thunder, true, 19768)) {
                return (boolean) ThunderUtil.drop(new Object[]{item}, paramTypes, null, thunder, true, 19768);
            }
        }
        ThunderUtil.canTrace(19768);
        // A view without this tag returns null and so counts as enabled.
        Boolean disable = (Boolean) item.getTag(R.id.tag_pay_method_disable);
        return disable != null && disable;
    }
}
