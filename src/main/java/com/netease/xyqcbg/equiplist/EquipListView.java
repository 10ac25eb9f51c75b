/*
 * Shows equipment rows loaded page by page and binds each row using flags held by the
 * EquipListLoader base. A private adapter subclass keeps a back-reference to the list view. Row
 * creation and binding therefore read the view's selectOnly, keyword, extraParams and listener
 * fields, then call bindEquipItem. parseList turns a response into Equip rows and drops those
 * already among the most recently loaded rows. It does this through the static removeRecentItems,
 * which the other equipment lists here also call.
 */
package com.netease.xyqcbg.equiplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.tracker.action.Action;
import com.netease.cbg.util.ExposureUtil;
import com.netease.cbgbase.common.LogHelper;
import com.netease.xyqcbg.adapter.EquipAdapter;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.viewholders.EquipViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EquipListView extends EquipListLoader {
    public static Thunder patchThunder;

    /**
     * setOwner must run before any row is created, because both row methods dereference owner;
     * both constructors below call it right after super.
     */
    private static class EquipListAdapter extends EquipAdapter {
        public static Thunder patchThunder;

        private EquipListView owner;

        public EquipListAdapter(Context context) {
            super(context);
        }

        public void setOwner(EquipListView owner) {
            this.owner = owner;
        }

        @Override
        protected EquipViewHolder createEquipViewHolder(int pos, ViewGroup parent) {
            if (patchThunder != null) {
                Class[] argTypes = {int.class, ViewGroup.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(pos), parent}, argTypes, this, patchThunder, false, 7774)) {
                    return (EquipViewHolder) ThunderUtil.drop(new Object[]{new Integer(pos), parent}, argTypes,
                            this, patchThunder, false, 7774);
                }
            }
            // In selectOnly mode, rows use the list_item_equip_new layout wrapped for exposure
            // tracking instead of the base adapter's view holder.
            if (owner.selectOnly) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_equip_new, parent, false);
                return EquipViewHolder.createEquipViewHolder(ExposureUtil.INSTANCE.wrapExposureView(v, null));
            }
            return super.createEquipViewHolder(pos, parent);
        }

        @Override
        protected void bindEquipViewHolder(final EquipViewHolder holder, final int position) {
            if (patchThunder != null) {
                Class[] argTypes = {EquipViewHolder.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{holder, new Integer(position)}, argTypes, this, patchThunder, false, 7775)) {
                    ThunderUtil.dropVoid(new Object[]{holder, new Integer(position)}, argTypes, this, patchThunder, false, 7775);
                    return;
                }
            }
            super.bindEquipViewHolder(holder, position);
            if (owner.selectOnly) {
                // The exposure event carries the item, its position and the owner's keyword, plus
                // every entry of extraParams when there are any.
                Action event = ExposureUtil.INSTANCE.createEquipExposureAction(getItem(position), position, owner.keyword);
                if (owner.extraParams != null && owner.extraParams.size() > 0) {
                    for (Map.Entry<String, String> param : owner.extraParams.entrySet()) {
                        event.putParam(param.getKey(), param.getValue());
                    }
                }
                ExposureUtil.INSTANCE.setEquipExposureTarget(holder.mView, event);
            }
            // This runs after the base binding, so the owner's flags are applied on top of it.
            owner.bindEquipItem(holder, position, getItem(position));
            // A click listener is attached only when the owner has one; the click reports the
            // holder and the position from this bind.
            if (owner.listener != null) {
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(View v) {
                        if (thunder != null) {
                            Class[] argTypes = {View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 7773)) {
                                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 7773);
                                return;
                            }
                        }
                        owner.listener.onItemClick(holder, position, getItem(position));
                    }
                });
            }
        }

    }

    /**
     * Copies the list-level flags onto the holder before setEquip; quick buy is shown only when
     * price is set and AccountManager reports isFakeRoleCurrent.
     */
    protected void bindEquipItem(EquipViewHolder holder, int position, Equip item) {
        if (patchThunder != null) {
            Class[] argTypes = {EquipViewHolder.class, int.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{holder, new Integer(position), item}, argTypes, this, patchThunder, false, 7776)) {
                ThunderUtil.dropVoid(new Object[]{holder, new Integer(position), item}, argTypes, this, patchThunder, false, 7776);
                return;
            }
        }
        holder.showRankIconFlag = this.filter;
        holder.setShowQuickBuy(this.price && AccountManager.getInstance().isFakeRoleCurrent());
        holder.setShowCollectNumTxt(this.ownerOnly);
        holder.setShowCollectButton(this.memo);
        holder.setScanAction(this.scanAction);
        holder.setEquip(item, detail);

        // Only under priceHint is setShowEquipStatusView called for this row.
        if (priceHint) {
            holder.setShowEquipStatusView(item.equip_status);
        }
    }

    @Override
    protected List<Equip> parseList(JSONObject response) {
        if (patchThunder != null) {
            Class[] argTypes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{response}, argTypes, this, patchThunder, false, 7777)) {
                return (List) ThunderUtil.drop(new Object[]{response}, argTypes, this, patchThunder, false, 7777);
            }
        }
        try {
            List<Equip> list = EquipNavHelper.parseEquipList(response);
            // Page 1 compares against an empty list, so nothing is removed; later pages drop rows
            // equal to one of the adapter's last 15 rows.
            removeRecentItems(list, requestPage == 1 ? new ArrayList<Equip>() : dataAdapter.getDatas());
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Removes from list every real equip equal to one of the last 15 entries of recentViewedList;
     * a null recent list leaves list unchanged.
     */
    public static void removeRecentItems(final List<Equip> list, final List<Equip> recentViewedList) {
        if (patchThunder != null) {
            Class[] argTypes = {List.class, List.class};
            if (ThunderUtil.canDrop(new Object[]{list, recentViewedList}, argTypes, null, patchThunder, true, 7778)) {
                ThunderUtil.dropVoid(new Object[]{list, recentViewedList}, argTypes, null, patchThunder, true, 7778);
                return;
            }
        }
        List<Equip> deletedEquips = new ArrayList<Equip>();
        if (recentViewedList != null) {
            // i runs from size-1 down while i > size-16, so at most 15 entries are checked: with
            // 20 entries it checks indexes 19 down to 5, with 3 entries it checks 2, 1 and 0.
            for (int i = recentViewedList.size() - 1; i >= 0 && i > recentViewedList.size() - 16; i--) {
                for (Equip item : list) {
                    // Only items for which isRealEquip is true are collected for removal.
                    if (item.isRealEquip() && item.equals(recentViewedList.get(i))) {
                        deletedEquips.add(item);
                    }
                }
            }
            // Removal is done after the scan so that the list is not modified while it is being
            // iterated.
            list.removeAll(deletedEquips);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(EquipViewHolder holder, int position, Equip equip);
    }

    /**
     * The adapter exists before this object does, so the owner link is set right after super
     * returns.
     */
    public EquipListView(Context context) {
        super(context, new EquipListAdapter(context));
        ((EquipListAdapter) dataAdapter).setOwner(this);
    }

    public EquipListView(Context context, boolean simple) {
        super(context, new EquipListAdapter(context));
        ((EquipListAdapter) dataAdapter).setOwner(this);
        // simple is stored as detail, which bindEquipItem passes to setEquip.
        this.detail = simple;
    }

    @Override
    public void setHelper(OnItemClickListener listener) {
        if (patchThunder != null) {
            Class[] argTypes = {OnItemClickListener.class};
            if (ThunderUtil.canDrop(new Object[]{listener}, argTypes, this, patchThunder, false, 7779)) {
                ThunderUtil.dropVoid(new Object[]{listener}, argTypes, this, patchThunder, false, 7779);
                return;
            }
        }
        // The listener is still registered through the base class; the log line then points to
        // FlowListView for setting item clicks.
        super.setHelper(listener);
        LogHelper.log("suntest", "针对于当前类，请使用 FlowListView设置item click");
    }
}
