/*
 * Fills each row of a bargain record list with a price and an optional status label for one
 * BargainEquip set through setEquip. The base adapter calls createViewHolder and setUpdateView,
 * and these forward to createBargainViewHolder and bindBargainViewHolder. Binding picks the price
 * text and colour from the record status, greys out invalid records, and may play the label
 * animation kept by BargainEquipAdapter. Each method first offers its call to ThunderUtil when the
 * static thunder field is set; when canDrop accepts the call, it returns that result instead of
 * running its own body.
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
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.model.BargainEquip;

public class BargainRecordAdapter extends ViewHolderAdapter {
    /**
     * Shared by every instance; while it is null, no method consults ThunderUtil and each runs its
     * own body.
     */
    public static Thunder thunder;
    /**
     * Must be set through setEquip before any row with a non-empty label is bound, because binding
     * calls isFirstUnreadBargain on it.
     */
    private BargainEquip equip;

    public BargainRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return createBargainViewHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder holder, int position) {
        bindBargainViewHolder((BargainRecordViewHolder) holder, position);
    }

    protected BargainRecordViewHolder createBargainViewHolder(int position, ViewGroup parent){
        if (thunder != null) {

            Class[] argTypes = new Class[]{int.class, ViewGroup.class};
            // The id 8304 tags this method for ThunderUtil, and the arguments are boxed in the
            // same order as argTypes.
            if (ThunderUtil.canDrop(new Object[]{new Integer(position), parent}, argTypes, this, thunder, false, 8304)) {
                return (BargainRecordViewHolder) ThunderUtil.drop(new Object[]{new Integer(position), parent}, argTypes, this, thunder, false, 8304);
            }
        }

        // Inflated with attachToRoot false so the new row takes its layout params from parent
        // without being added to it.
        return new BargainRecordViewHolder(LayoutInflater.from(getContext()).
                inflate(R.layout.list_item_bargain_record, parent, false));
    }

    protected void bindBargainViewHolder(BargainRecordViewHolder holder, int position){
        if (thunder != null) {

            Class[] argTypes = new Class[]{BargainRecordViewHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, new Integer(position)}, argTypes, this, thunder, false, 8305)) {
                ThunderUtil.dropVoid(new Object[]{holder, new Integer(position)}, argTypes, this, thunder, false, 8305);
                return;
            }
        }

        BargainRecord record = (BargainRecord) getItem(position);
        // Hidden first so a recycled row never keeps a struck-through old price; only status 3
        // shows it again.
        holder.oldPriceView.setVisibility(View.GONE);
        switch (record.status) {
            case 0:
                holder.priceView.setText(formatPrice(record.price));
                holder.priceView.setTextColor(CbgSkinUtil.instance.getColor(getContext(),R.color.textColor));
                break;
            case 1:
                holder.priceView.setText(formatPrice(record.price));
                holder.priceView.setTextColor(ResourceUtil.getColor2(R.color.colorPrimary));
                break;
            case 2:
                holder.priceView.setText(formatPrice(record.price));
                holder.priceView.setTextColor(ResourceUtil.getColor2(R.color.colorPrimary));
                break;
            // Status 3 shows both prices: the record price struck through in oldPriceView, and
            // resp_price as the current price.
            case 3:
                holder.oldPriceView.setText(formatPrice(record.price));
                holder.oldPriceView.setTextColor(ResourceUtil.getColor2(R.color.colorPrimary));
                holder.priceView.setTextColor(ResourceUtil.getColor2(R.color.colorPrimary));
                holder.priceView.setText(formatPrice(record.resp_price));
                holder.oldPriceView.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.priceView.setText(formatPrice(record.price));
                holder.priceView.setTextColor(ResourceUtil.getColor2(R.color.colorPrimary));
                break;
            // An unknown status sets only the text and leaves whatever colour the view already
            // has.
            default:
                holder.priceView.setText(formatPrice(record.price));
                break;
        }

        String label = record.getXyqDesc();
        int labelBg = record.getXyqLabelBackground();

        // Runs after the switch, so an invalid record overrides any status colour and hides the
        // old price even for status 3.
        if (record.isInvalid()) {
            holder.priceView.setTextColor(CbgSkinUtil.instance.getColor(getContext(),R.color.textColor));
            holder.oldPriceView.setVisibility(View.GONE);
        }

        // Any running label animation is cleared before rebinding, because the view may be
        // recycled from another record.
        BargainEquipAdapter.clearBargainAnimation(holder.labelView);
        if (!TextUtils.isEmpty(label)) {
            holder.labelView.setText(label);
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setBackgroundResource(labelBg);

            // The animation plays only for the equip's first unread bargain, and only if its
            // bargainid is not yet in BargainEquipAdapter.shownBargainIds.
            if (equip.isFirstUnreadBargain(record) && !BargainEquipAdapter.shownBargainIds.contains(record.bargainid)) {
                BargainEquipAdapter.playBargainAnimation(holder.labelView, record);
            }
        } else {
            holder.labelView.setVisibility(View.GONE);
        }
    }

    /**
     * Treats price as cents: 12300 is a whole multiple of 100 and gives "¥123" by integer
     * division, while 12345 is not and goes to StringUtils.formatCents after the sign.
     */
    public String formatPrice(int price) {
        if (thunder != null) {

            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(price)}, argTypes, this, thunder, false, 8306)) {
                return (String) ThunderUtil.drop(new Object[]{new Integer(price)}, argTypes, this, thunder, false, 8306);
            }
        }

        if (price % 100 == 0) {
            return "¥" + price / 100;
        } else {
            return "¥" + StringUtils.formatCents(price);
        }
    }

    public void setEquip(BargainEquip equip) {
        this.equip = equip;
    }

    public static class BargainRecordViewHolder extends CommonHolder {

        private TextView oldPriceView;
        private TextView priceView;
        private TextView labelView;

        public BargainRecordViewHolder(View itemView) {
            super(itemView);
            oldPriceView = (TextView) itemView.findViewById(R.id.tv_old_price);
            // ORs the strike-through flag into the existing paint flags so the old price is drawn
            // crossed out; anti-aliasing is turned on for the same paint.
            oldPriceView.getPaint().setFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceView.getPaint().setAntiAlias(true);

            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }
}
