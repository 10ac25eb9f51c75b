/*
 * Shows a ranking as a single page of RankingListEntity rows, each bound by a
 * RankingListViewHolder built from the view the base passes in. Only page 1 is ever loaded, and
 * its rows come from the response's "rank_list" array.
 */
package com.netease.xyqcbg.equiplist;

import android.content.Context;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.model.RankingListEntity;
import com.netease.xyqcbg.viewholders.RankingListViewHolder;

import java.util.List;

import org.json.JSONObject;

public class RankingListView extends ItemListAdapter<RankingListEntity, RankingListViewHolder> {
    public static Thunder patchThunder;

    public RankingListView(Context context) {
        // item_ranking_list is handed to the ItemListAdapter base as the row layout.
        super(context, R.layout.item_ranking_list);
    }

    @Override
    public void loadPage(final int pageNum) {
        if (patchThunder != null) {
            Class[] argTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(pageNum)}, argTypes, this, patchThunder, false, 7812)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(pageNum)}, argTypes, this, patchThunder, false, 7812);
                return;
            }
        }
        // Any page other than 1 returns without loading, so the list never grows past its first
        // page.
        if (1 != pageNum) {
            return;
        }
        super.loadPage(pageNum);
    }

    @Override
    protected void bindViewHolder(RankingListViewHolder holder, int pos, RankingListEntity item) {
        if (patchThunder != null) {
            Class[] argTypes = {RankingListViewHolder.class, int.class, RankingListEntity.class};
            if (ThunderUtil.canDrop(new Object[]{holder, new Integer(pos), item}, argTypes, this, patchThunder, false, 7809)) {
                ThunderUtil.dropVoid(new Object[]{holder, new Integer(pos), item}, argTypes, this, patchThunder, false, 7809);
                return;
            }
        }
        // The holder's bind sets all row content from the position and the entity.
        holder.bind(pos, item);
    }

    @Override
    protected RankingListViewHolder createViewHolder(View v) {
        if (patchThunder != null) {
            Class[] argTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, patchThunder, false, 7810)) {
                return (RankingListViewHolder) ThunderUtil.drop(new Object[]{v}, argTypes, this, patchThunder, false, 7810);
            }
        }
        return new RankingListViewHolder(v);
    }


    @Override
    protected List<RankingListEntity> parseList(JSONObject jsonObject) {
        if (patchThunder != null) {
            Class[] argTypes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, argTypes, this, patchThunder, false, 7811)) {
                return (List) ThunderUtil.drop(new Object[]{jsonObject}, argTypes, this, patchThunder, false, 7811);
            }
        }

        // optJSONArray yields null when rank_list is missing or is not an array, and
        // RankingListEntity.parseList receives that value as it is.
        return RankingListEntity.parseList(jsonObject.optJSONArray("rank_list"));
    }
}
