package com.netease.cbg.adapter;

import android.content.Context;
import android.view.View;

import com.netease.cbg.models.Equip;
import com.netease.cbg.tracker.action.Action;
import com.netease.cbg.util.ExposureUtil;
import com.netease.xyqcbg.adapter.EquipAdapter;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.equiplist.EquipListLoader;
import com.netease.xyqcbg.viewholders.EquipViewHolder;

/**
 * The equips of a scanned (searched) list (xyqcbg.equiplist.ScanEquipListView): each row shows the
 * equip with its list's detail flag and opens it with the list's scan action, or hands the click
 * to the list's listener; with the flow on, each row is tracked for exposure.
 */
public class ScanEquipAdapter extends EquipAdapter {
    private EquipListLoader helper;
    private boolean flowEnabled;

    public ScanEquipAdapter(Context context) {
        super(context);
    }

    /** The list the rows belong to (its flags, scan action, keyword and listener). */
    public void setHelper(EquipListLoader helper) {
        this.helper = helper;
    }

    /** Tracks the rows' exposure (a feed of equips). */
    public void setFlowEnabled(boolean flowEnabled) {
        this.flowEnabled = flowEnabled;
        notifyDataSetChanged();
    }

    @Override
    protected void bindEquipViewHolder(final EquipViewHolder holder, final int position) {
        final Equip equip = getItem(position);
        holder.setEquip(equip, helper != null && helper.detail);
        if (flowEnabled) {
            Action event = ExposureUtil.INSTANCE.createEquipExposureAction(equip, position,
                    helper == null ? null : helper.keyword);
            ExposureUtil.INSTANCE.setEquipExposureTarget(holder.mView, event);
        }
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper != null && helper.listener != null) {
                    helper.listener.onItemClick(holder, position, equip);
                } else {
                    EquipNavHelper.openEquipDetail(getContext(), equip,
                            helper == null || helper.scanAction == null ? null : helper.scanAction.clone().setPosition(position));
                }
            }
        });
    }
}
