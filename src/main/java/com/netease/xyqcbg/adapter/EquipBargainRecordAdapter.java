/*
 * Shows the bargain records of one equipment item, each as a price line and an optional label.
 * setUpdateView picks the price text and color from the record's status; only status 3 shows a
 * struck-through old price next to resp_price. For invalid records it then resets the color and
 * hides the old price. The label shows the record's description on its own background, and may
 * play BargainEquipAdapter's animation when bargainEquip reports the record as first unread and
 * its bargain id is not in that adapter's shown set. setBargainEquip must be called before rows
 * with a description are bound. Each method first lets ThunderUtil take the call when the static
 * thunder is set and canDrop agrees.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.BargainRecord;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.adapter.HolderListAdapter;
import com.netease.cbgbase.utils.MoneyUtil;
import com.netease.xyqcbg.model.BargainEquip;

import m9.ColorHelper;

public class EquipBargainRecordAdapter extends HolderListAdapter<BargainRecord, EquipBargainRecordAdapter.MyViewHolder> {

    /**
     * Read only in setUpdateView for the first-unread check; set through setBargainEquip.
     */
    private BargainEquip bargainEquip;

    public EquipBargainRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected MyViewHolder createViewHolder(int position, ViewGroup parent) {
        if (thunder != null) {
            Class[] parameterTypes = {Integer.TYPE, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{position, parent}, parameterTypes, this, thunder, false, 25224)) {
                return (MyViewHolder) ThunderUtil.drop(new Object[]{position, parent}, parameterTypes, this, thunder, false, 25224);
            }
        }
        ThunderUtil.canTrace(25224);
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_item_bargain_record,
                parent, false));
    }

    /**
     * When set, each adapter method first offers its call to ThunderUtil under its own id.
     */
    public static Thunder thunder;
    public static class MyViewHolder extends AbsViewHolder {
        private TextView oldPriceView;
        private TextView priceView;
        private TextView labelView;

        public MyViewHolder(View view) {
            super(view);
            oldPriceView = (TextView) view.findViewById(R.ViewIds.tv_old_price);
            // Adds the strike-through flag while keeping the view's other paint flags, and turns
            // on anti-aliasing for the drawn text.
            oldPriceView.getPaint().setFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceView.getPaint().setAntiAlias(true);
            priceView = (TextView) view.findViewById(R.ViewIds.tv_price);
            labelView = (TextView) view.findViewById(R.ViewIds.tv_label);
        }

        /**
         * Static accessors that setUpdateView uses to reach the holder's views.
         */
        static TextView getOldPriceView(MyViewHolder holder) {
            return holder.oldPriceView;
        }

        static TextView getPriceView(MyViewHolder holder) {
            return holder.priceView;
        }

        static TextView getLabelView(MyViewHolder holder) {
            return holder.labelView;
        }
    }

    /**
     * Treats price as hundredths of a yuan. A whole amount drops the fraction by integer division,
     * so 1200 gives "¥12"; 1250 has a remainder and is formatted by MoneyUtil.formatCents.
     */
    public String formatPrice(int price) {
        if (thunder != null) {
            Class[] parameterTypes = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{price}, parameterTypes, this, thunder, false, 25226)) {
                return (String) ThunderUtil.drop(new Object[]{price}, parameterTypes, this, thunder, false, 25226);
            }
        }
        ThunderUtil.canTrace(25226);
        if (price % 100 == 0) {
            return "¥" + price / 100;
        } else {
            return "¥" + MoneyUtil.formatCents(price);
        }
    }

    @Override
    protected void setUpdateView(MyViewHolder holder, int position) {
        if (thunder != null) {
            Class[] parameterTypes = {MyViewHolder.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{holder, position}, parameterTypes, this, thunder, false, 25225)) {
                ThunderUtil.dropVoid(new Object[]{holder, position}, parameterTypes, this, thunder, false, 25225);
                return;
            }
        }
        ThunderUtil.canTrace(25225);
        BargainRecord record = getItem(position);
        // Hidden on every bind, so a recycled row that last showed status 3 does not keep its old
        // price.
        MyViewHolder.getOldPriceView(holder).setVisibility(View.GONE);
        // Status 0 uses the context text color; 1, 2 and 4 use the primary color; 3 shows both
        // prices. Any other status only sets the text and keeps whatever color the view last had.
        switch (record.status) {
            case 0:
                MyViewHolder.getPriceView(holder).setText(formatPrice(record.price));
                MyViewHolder.getPriceView(holder).setTextColor(ColorHelper.colorResolver.getContextColor(getContext(), R.color.textColor));
                break;
            case 1:
                MyViewHolder.getPriceView(holder).setText(formatPrice(record.price));
                MyViewHolder.getPriceView(holder).setTextColor(ColorHelper.colorResolver.getColor(R.color.colorPrimary));
                break;
            case 2:
                MyViewHolder.getPriceView(holder).setText(formatPrice(record.price));
                MyViewHolder.getPriceView(holder).setTextColor(ColorHelper.colorResolver.getColor(R.color.colorPrimary));
                break;
            case 3:
                // With price 1000 and resp_price 900, the struck-through view shows "¥10" and the
                // main price shows "¥9".
                MyViewHolder.getOldPriceView(holder).setText(formatPrice(record.price));
                MyViewHolder.getOldPriceView(holder).setTextColor(ColorHelper.colorResolver.getColor(R.color.colorPrimary));
                MyViewHolder.getPriceView(holder).setTextColor(ColorHelper.colorResolver.getColor(R.color.colorPrimary));
                MyViewHolder.getPriceView(holder).setText(formatPrice(record.resp_price));
                MyViewHolder.getOldPriceView(holder).setVisibility(View.VISIBLE);
                break;
            case 4:
                MyViewHolder.getPriceView(holder).setText(formatPrice(record.price));
                MyViewHolder.getPriceView(holder).setTextColor(ColorHelper.colorResolver.getColor(R.color.colorPrimary));
                break;
            default:
                MyViewHolder.getPriceView(holder).setText(formatPrice(record.price));
                break;
        }
        String desc = record.getXyqDesc();
        int xyqLabelBg = record.getXyqLabelBackground();
        // For invalid records this overrides the status color and hides the old price, even for
        // status 3.
        if (record.isInvalid()) {
            MyViewHolder.getPriceView(holder).setTextColor(ColorHelper.colorResolver.getContextColor(getContext(), R.color.textColor));
            MyViewHolder.getOldPriceView(holder).setVisibility(View.GONE);
        }
        // Cancelled before the label is reused, so an animation started for another record on this
        // recycled view is stopped.
        BargainEquipAdapter.cancelScaleAnimation(MyViewHolder.getLabelView(holder));
        if (!TextUtils.isEmpty(desc)) {
            MyViewHolder.getLabelView(holder).setText(desc);
            MyViewHolder.getLabelView(holder).setVisibility(View.VISIBLE);
            MyViewHolder.getLabelView(holder).setBackgroundResource(xyqLabelBg);
            // Reads bargainEquip, so it must be set by now; a bargain id already in
            // BargainEquipAdapter.shownRecordIds is not animated here.
            if (bargainEquip.isFirstUnreadBargain(record) && !BargainEquipAdapter.shownRecordIds.contains(record.bargainid)) {
                BargainEquipAdapter.playRecordAnimation(MyViewHolder.getLabelView(holder), record);
            }
        } else {
            // Hidden when there is no description, so a recycled label never shows a previous
            // record's text.
            MyViewHolder.getLabelView(holder).setVisibility(View.GONE);
        }
    }

    public void setBargainEquip(BargainEquip bargainEquip) {
        this.bargainEquip = bargainEquip;
    }
}
