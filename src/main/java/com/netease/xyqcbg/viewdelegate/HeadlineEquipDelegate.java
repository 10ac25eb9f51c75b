/*
 * Binds a headline card that carries an equipment item into a recycler row whose layout is the one
 * returned by getItemViewType. convert sets the title, shows or hides the description, wraps the
 * row's equipment sub-view in an EquipViewHolder and fills it from the card's equip_info, with
 * fair-show, bargain and collect info turned off. Any exception while binding is printed and
 * swallowed, leaving the row partly bound.
 */
package com.netease.xyqcbg.viewdelegate;

import android.text.TextUtils;
import android.view.View;

import com.netease.cbg.R;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbgbase.adapter.RvViewHolder;
import com.netease.cbgbase.widget.rv.ItemBinder;
import com.netease.xyqcbg.utils.StringTrimUtils;
import com.netease.xyqcbg.viewholders.EquipViewHolder;

import org.json.JSONObject;

public class HeadlineEquipDelegate implements ItemBinder<Headline> {
    public static Thunder thunder;

    @Override
    public void convert(RvViewHolder holder, Headline headline, int position) {
        if (thunder != null) {
            Class[] cs = {RvViewHolder.class, Headline.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, headline, position}, cs, this, thunder, false, 8557)) {
                ThunderUtil.dropVoid(new Object[]{holder, headline, position}, cs, this, thunder, false, 8557);
                return;
            }
        }
        try {
            holder.setText2(R.id.tv_headline_title, headline.card_meta.title);

            // Null or empty content hides the description, and the other branch sets it visible
            // again, because a recycled row may still be hidden from an earlier item.
            if (TextUtils.isEmpty(headline.card_meta.content)) {
                holder.setVisible(R.id.tv_headline_desc, false);
            } else {
                holder.setVisible(R.id.tv_headline_desc, true);
                holder.setText2(R.id.tv_headline_desc, StringTrimUtils.trim(headline.card_meta.content));
            }

            View equipViewEmpty = holder.findView(R.id.layout_equip_root);
            EquipViewHolder equipViewHolder = EquipViewHolder.createEquipViewHolder(equipViewEmpty);
            // The gray background is applied on every bind, even when there is no equipment to
            // show.
            equipViewHolder.mViewLayoutItem.setBackgroundColor(CbgSkinUtil.instance.getColor(equipViewEmpty.getContext(), R.color.contentGrayColor));

            // When equip_info is null, setEquip is skipped, so the equipment sub-view is not
            // refreshed for this headline.
            if (headline.card_meta.equip_info != null) {
                // equip_info is turned into text and parsed again as a JSONObject; text that fails
                // to parse throws, and the catch below handles it.
                equipViewHolder.setEquip(Equip.parse(new JSONObject(headline.card_meta.equip_info.toString())));
                equipViewHolder.showPassFairShow(false);
                equipViewHolder.showCanBargain(false);
                equipViewHolder.hideCollectInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType() {
        return R.layout.xyq_item_headline_content_equip;
    }
}
