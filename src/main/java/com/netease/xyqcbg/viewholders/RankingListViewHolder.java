/*
 * Shows one ranking card: the ranking's icon and name, an inline list of its equipment rows, and a
 * "more" link. bind() fills the header and calls bindEquipList(), which inflates one row per Equip
 * and tags each row with the equip and a position string "<rankId>_<index>". Row clicks go to
 * equipClickListener, which reads those tags back to log the click and open the equipment detail.
 * Clicks on the more view reach this holder's onClick(), which opens RankContainerActivity for the
 * rank id stored in that view's tag.
 */
package com.netease.xyqcbg.viewholders;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.xyqcbg.activities.RankContainerActivity;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.model.RankingListEntity;
import com.netease.xyqcbg.statis.action.ScanAction;

public class RankingListViewHolder extends TypedViewHolder<RankingListEntity> implements View.OnClickListener {
    /**
     * Same static call hook as the other holders: when set and accepted by ThunderUtil.canDrop,
     * the method body is skipped.
     */
    public static Thunder thunder;

    private LinearLayout equipContainer;
    private View moreView;
    private ImageView rankIcon;
    private TextView rankName;

    public RankingListViewHolder(View itemView) {
        super(itemView);
        equipContainer = (LinearLayout) itemView.findViewById(R.id.rank_equip_container);
        rankIcon = (ImageView) itemView.findViewById(R.id.iv_icon_rank_type);
        rankName = (TextView) itemView.findViewById(R.id.tv_rank_list_name);
        moreView = itemView.findViewById(R.id.ll_ranks_list_more);
    }

    public void bind(int adapterPosition, RankingListEntity entity) {
        if (thunder != null){
            Class[] argTypes = {int.class , RankingListEntity.class};
            if (ThunderUtil.canDrop(new Object[] {new Integer(adapterPosition) , entity},argTypes,this,thunder,false,6201)) {
                ThunderUtil.dropVoid(new Object[] {new Integer(adapterPosition) , entity},argTypes,this,thunder,false,6201);
                return;
            }
        }
        ImageLoader2.getInstance().loadImage(rankIcon, entity.mIcon);
        rankName.setText(entity.mName);
        bindEquipList(equipContainer, entity);

        // The rank id tag is reset on every bind because the holder may show a different entity
        // each time; onClick() reads it back.
        moreView.setOnClickListener(this);
        moreView.setTag(entity.mRankid);
    }

    private void bindEquipList(ViewGroup container, RankingListEntity entity) {
        if (thunder != null){
            Class[] argTypes = {ViewGroup.class , RankingListEntity.class};
            if (ThunderUtil.canDrop(new Object[] {container , entity},argTypes,this,thunder,false,6202)) {
                ThunderUtil.dropVoid(new Object[] {container , entity},argTypes,this,thunder,false,6202);
                return;
            }
        }
        // Clears the rows of the previous bind first, otherwise rows from earlier entities would
        // pile up in the container.
        container.removeAllViews();
        String id = entity.mRankid;
        // mEquipList must be non-null; an empty list leaves the container empty.
        for (int i = 0; i < entity.mEquipList.size(); i++) {
            Equip equip = entity.mEquipList.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_equip_new, container, false);

            EquipViewHolder holder = EquipViewHolder.createEquipViewHolder(view);
            holder.showRankIconFlag = true;
            holder.setShowCollectDescLayout(true);
            holder.setEquip(equip);
            // Each row carries two tags: the Equip under the layout id key and the position string
            // under the plain tag, and equipClickListener reads both.
            view.setTag(R.layout.list_item_equip_new, equip);

            view.setOnClickListener(equipClickListener);
            // Positions are 1-based: for rank id "5" the third row gets the tag "5_3". The char
            // '_' is appended as text because the left operand is a String.
            view.setTag(id + '_' + (i + 1));
            container.addView(view);

            // 除最后一件外，每件装备后添加分割线
            if (i != entity.mEquipList.size() - 1) {
                // Inflating with a root attaches the divider straight to the container, so three
                // equips give row, divider, row, divider, row.
                LayoutInflater.from(mContext).inflate(R.layout.divider_line_content, container);
            }
        }
    }

    private View.OnClickListener equipClickListener = new View.OnClickListener() {
        public static Thunder thunder;
        @Override
        public void onClick(View v) {
            if (thunder != null){
                Class[] argTypes = {View.class};
                if (ThunderUtil.canDrop(new Object[] {v},argTypes,this,thunder,false,6200)) {
                    ThunderUtil.dropVoid(new Object[] {v},argTypes,this,thunder,false,6200);
                    return;
                }
            }
            String pos = (String) v.getTag();
            PageTracker.getInstance().trackEventWithParam(ClickEvent.rankingShowItems, pos);
            Equip mEquip = (Equip) v.getTag(R.layout.list_item_equip_new);

            // Recovers the rank id from the position tag: "5_3" splits into "5", which goes into
            // the scan action source.
            String tag = pos.split("_")[0];

            ScanAction scanAction;
            // A non-negative server id for the default game selects the cross-server source label,
            // otherwise the in-server one.
            if (AccountManager.getInstance().getServerId(GameContext.getDefaultGameName()) >= 0) {
                scanAction = new ScanAction("rank_cro_" + tag, "全服榜单");

            } else {
                scanAction = new ScanAction("rank_in_" + tag, "本服榜单");
            }
            EquipNavHelper.openEquipDetail(mContext, mEquip, scanAction);
        }
    };

    @Override
    public void onClick(View v) {
        if (thunder != null){
            Class[] argTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[] {v},argTypes,this,thunder,false,6203)) {
                ThunderUtil.dropVoid(new Object[] {v},argTypes,this,thunder,false,6203);
                return;
            }
        }
        // Only the more view is handled here; its tag is the rank id set in bind(), and only rank
        // id "1" opens with the bottom bar shown.
        if (v.getId() == R.id.ll_ranks_list_more) {
            String rankId = (String) v.getTag();
            Intent intent = new Intent(mContext, RankContainerActivity.class);
            intent.putExtra("tab_index_select", 0);
            intent.putExtra("key_is_collect_data_load", false);
            intent.putExtra("rank_id", rankId);
            if (rankId.equals("1")) {
                intent.putExtra("show_bottom_bar", true);
            } else {
                intent.putExtra("show_bottom_bar", false);
            }
            mContext.startActivity(intent);
            PageTracker.getInstance().trackEventWithParam(ClickEvent.rankingMore, rankId);
        }
    }
}
