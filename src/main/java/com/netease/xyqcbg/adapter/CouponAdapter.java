/*
 * Binds coupons to CouponViewHolder rows and reports taps on a row's use button to the inherited
 * listener. The setter flags and the selected coupon id are read only in bindCouponViewHolder, so
 * a change appears when rows are next bound. Binding stores the row position as the button's tag.
 * The shared itemClickListener reads that tag back to fetch the coupon, notify the listener and
 * log a couponUse click. Each method defers to ThunderUtil when the static thunder field is set
 * and canDrop accepts the call.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.xyqcbg.model.Coupon;
import com.netease.xyqcbg.viewholders.CouponViewHolder;

public class CouponAdapter extends ClickListenerAdapter {
    public static Thunder thunder;
    private boolean selectable;
    private boolean showToggle;
    /**
     * Compared with each coupon's coupon_id through TextUtils.equals to choose the selected or the
     * default toggle icon.
     */
    private String selectedCouponId;
    private boolean showReason;
    private boolean compact;

    public CouponAdapter(Context context) {
        super(context);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setShowToggle(boolean showToggle) {
        this.showToggle = showToggle;
    }

    public void setSelectedCouponId(String selectedCouponId) {
        this.selectedCouponId = selectedCouponId;
    }

    public void setShowReason(boolean showReason) {
        this.showReason = showReason;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return createCouponViewHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder holder, int position) {
        bindCouponViewHolder((CouponViewHolder) holder, position);
    }

    protected CouponViewHolder createCouponViewHolder(int position, ViewGroup parent) {
        if (thunder != null) {

            Class[] argTypes = new Class[]{int.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position), parent}, argTypes, this, thunder, false, 8403)) {
                return (CouponViewHolder) ThunderUtil.drop(new Object[]{new Integer(position), parent}, argTypes, this, thunder, false, 8403);
            }
        }

        return new CouponViewHolder(mContext, R.layout.item_coupon);
    }

    protected void bindCouponViewHolder(CouponViewHolder holder, int position) {
        if (thunder != null) {

            Class[] argTypes = new Class[]{CouponViewHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, new Integer(position)}, argTypes, this, thunder, false, 8404)) {
                ThunderUtil.dropVoid(new Object[]{holder, new Integer(position)}, argTypes, this, thunder, false, 8404);
                return;
            }
        }

        final Coupon coupon = (Coupon) getItem(position);

        holder.toggleSelectView.setVisibility(showToggle ? View.VISIBLE : View.GONE);
        holder.toggleSelectView.setImageResource(TextUtils.equals(selectedCouponId, coupon.coupon_id) ? R.drawable.icon_toggle_selected : R.drawable.icon_toggle_default);
        // The reason line needs both a non-empty not_avail_reason and showReason set.
        holder.cantUseReasonView.setVisibility(!TextUtils.isEmpty(coupon.not_avail_reason) && showReason ? View.VISIBLE : View.GONE);

        // The use button shows either when the list is selectable or, whatever that flag says, for
        // a coupon whose user_coupon_type is 2.
        Boolean showUseButton = selectable || coupon.user_coupon_type == 2;
        holder.getUseButton().setVisibility(showUseButton ? View.VISIBLE : View.GONE);
        holder.bindCouponWithState(coupon, compact);

        // The position tag is how the shared click listener finds the tapped coupon; it is
        // rewritten on every bind, so a recycled button always points at its current row.
        holder.getUseButton().setTag(position);
        holder.getUseButton().setOnClickListener(itemClickListener);
    }

    /**
     * One instance serves every row; it is built with the adapter, so it exists before any bind
     * attaches it.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(final View v) {
            if (thunder != null) {

                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 8402)) {
                    ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 8402);
                    return;
                }
            }

            // Reads back the Integer tag set during binding and unboxes it.
            int position = (int) v.getTag();
            Coupon coupon = (Coupon) getItem(position);
            if (listener != null) {
                listener.onSelect(coupon, position);
            }

            // The click is tracked whether or not a listener is set.
            PageTracker.getInstance().trackViewEvent(v, ClickEvent.couponUse);
        }
    };
}
