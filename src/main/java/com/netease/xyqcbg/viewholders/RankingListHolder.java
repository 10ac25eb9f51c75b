/*
 * Renders one ranking list card: its icon, its name, a compact equip row for each ranked item, and
 * a 'more' link. bindData fills the header and calls renderEquipList, which rebuilds the rows and
 * tags each row with its Equip and a 'rankId_position' string. A click on a row goes to
 * itemClickListener, which reads both tags to log the click and open the equip. A click on the
 * 'more' link goes to onClick, which reads the rank id stored as that view's tag. Every method
 * first defers to ThunderUtil when its static thunder is set and canDrop accepts the call.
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
import com.netease.cbg.activities.FavorContainerActivity;
import com.netease.cbg.common.AppConfig2;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.model.RankingListEntity;
import com.netease.xyqcbg.statis.action.ScanAction;

import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import image.ImageLoader;

import router.EquipRouter;

//排行榜holder
public class RankingListHolder extends ItemViewHolder<RankingListEntity> implements View.OnClickListener {
    public static Thunder thunder;

    private LinearLayout equipContainer;
    private ImageView rankTypeIcon;
    private TextView rankListName;
    private View moreLayout;

    public RankingListHolder(View view) {
        super(view);
        equipContainer = (LinearLayout) view.findViewById(R.id.rank_equip_container);//装备列表

        rankTypeIcon = (ImageView) view.findViewById(R.id.iv_icon_rank_type);//排行榜icon

        rankListName = (TextView) view.findViewById(R.id.tv_rank_list_name);//排行榜名称

        moreLayout = view.findViewById(R.id.ll_ranks_list_more);//更多
    }

    /**
     * Only the 'more' link is registered with this listener (in bindData); clicks with any other
     * id pass through without action.
     */
    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class<?>[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 23065)) {
                ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 23065);
                return;
            }
        }
        ThunderUtil.canTrace(23065);
        if (v.getId() == R.id.ll_ranks_list_more) {
            // The tag is the rank id that bindData set on this view.
            String tag = (String) v.getTag();
            Intent moreIntent = new Intent(mContext, FavorContainerActivity.class);
            moreIntent.putExtra("tab_index_select", 0);
            moreIntent.putExtra("key_is_collect_data_load", false);
            moreIntent.putExtra("rank_id", tag);
            // Only rank id "1" opens the list with the bottom bar shown; any other id, such as
            // "3", passes false.
            if (tag.equals("1")) {
                moreIntent.putExtra("show_bottom_bar", true);
            } else {
                moreIntent.putExtra("show_bottom_bar", false);
            }
            mContext.startActivity(moreIntent);

            //埋点
            TrackerManager.getInstance().traceViewClick(v,TrackEvent.RANK_LIST_MORE,tag);
        }
    }

    /**
     * The listener and the tag are reset on every bind, so a recycled holder always opens the rank
     * id of the entity bound last.
     */
    public void bindData(int position, RankingListEntity entity) {
        if (thunder != null) {
            Class<?>[] parameterTypes = {int.class, RankingListEntity.class};
            if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(position), entity}, parameterTypes, this, thunder, false, 23063)) {
                ThunderUtil.dropVoid(new Object[]{Integer.valueOf(position), entity}, parameterTypes, this, thunder, false, 23063);
                return;
            }
        }
        ThunderUtil.canTrace(23063);
        ImageLoader.getInstance().load(rankTypeIcon, entity.mIcon);//排行榜icon

        rankListName.setText(entity.mName);//排行榜名称
        renderEquipList(equipContainer, entity);//排行榜装备列表

        moreLayout.setOnClickListener(this);//更多
        moreLayout.setTag(entity.mRankid);//设置tag。排行榜id
    }

    // 装备列表渲染
    private void renderEquipList(ViewGroup equipContainer, RankingListEntity entity) {
        if (thunder != null) {
            Class<?>[] parameterTypes = {ViewGroup.class, RankingListEntity.class};
            if (ThunderUtil.canDrop(new Object[]{equipContainer, entity}, parameterTypes, this, thunder, false, 23064)) {
                ThunderUtil.dropVoid(new Object[]{equipContainer, entity}, parameterTypes, this, thunder, false, 23064);
                return;
            }
        }
        ThunderUtil.canTrace(23064);
        // Clears the rows from the previous bind; without this a recycled holder would append a
        // second set of rows and dividers.
        equipContainer.removeAllViews();
        String rankId = entity.mRankid;
        for (int j = 0; j < entity.mEquipList.size(); j++) {
            Equip equip = entity.mEquipList.get(j);
            //布局
            View root = LayoutInflater.from(mContext).inflate(R.layout.list_item_equip_new, equipContainer, false);
            //holder
            NewEquipHolder newEquipHolder = NewEquipHolder.obtainLegacy(root);
            newEquipHolder.isCompact = true;
            //显示收藏信息
            newEquipHolder.setShowCollectDescLayout(true);
            //绑定装备
            newEquipHolder.setEquip(equip);

            // Two separate tags are used. The keyed tag carries the Equip and the plain tag
            // carries the tracking string, so neither overwrites the other.
            root.setTag(R.layout.list_item_equip_new, equip);
            root.setOnClickListener(itemClickListener);//点击事件
            // Positions are 1-based: for rankId "7" the first row is tagged "7_1" and the third
            // "7_3".
            root.setTag(rankId + "_" + (j + 1));//位置
            equipContainer.addView(root);
            //如果不是最后一条数据，添加分割线
            if (j != entity.mEquipList.size() - 1) {
                // Passing the container as root attaches the divider directly. Three equips
                // therefore give five children: row, divider, row, divider, row.
                LayoutInflater.from(mContext).inflate(R.layout.divider_line_content, equipContainer);
            }
        }
    }

    /**
     * Shared by every row built in renderEquipList. It relies on the two tags set there, so a row
     * built any other way would lack them.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class<?>[] parameterTypes = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 23062)) {
                    ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 23062);
                    return;
                }
            }
            ThunderUtil.canTrace(23062);
            String tag = (String) v.getTag();//rankId + "_" + (j + 1)
            //埋点
            TrackerManager.getInstance().traceViewClick(v,TrackEvent.RANK_LIST_ITEM,tag);
            Equip equip = (Equip) v.getTag(R.layout.list_item_equip_new);
            // Keeps only the text before the first underscore, so "7_3" yields rank id "7".
            String rankId = tag.split("_")[0];//id_位置
            ScanAction scanAction;
            //根据是否是跨大区判断本服、跨服
            if (AppConfig2.getInstance().indexOfCrossServerProduct(ProductFactory.getCurrent()) >= 0) {
                scanAction = new ScanAction("rank_cro_" + rankId, "全服榜单");
            } else {
                scanAction = new ScanAction("rank_in_" + rankId, "本服榜单");
            }
            //跳转连接
            EquipRouter.openEquip(mContext, equip, scanAction);
        }
    };
}
