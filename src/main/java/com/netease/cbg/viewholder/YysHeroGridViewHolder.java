/*
 * Draws one hero cell in a grid from a JSONObject. The constructor looks up the cell's views and
 * builds a row of six stars. bindHero then sets the icon, rarity frame, awake badge, level, name
 * and how many stars are lit. The static create inflates grid_item_yys_hero, and the two-argument
 * bindHero ignores the Equip and delegates. Every method except the constructor first offers its
 * call to ThunderUtil when the static thunder is set, and skips its body if ThunderUtil.canDrop
 * accepts.
 */
package com.netease.cbg.viewholder;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.net.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class YysHeroGridViewHolder extends BaseCardEquipViewHolder.BaseCardViewHolder {
    public static Thunder thunder;
    /**
     * Filled once by the static block below and shared by all instances; rarities outside 1 to 5
     * have no entry.
     */
    private static SparseIntArray rarityFrameMap = new SparseIntArray();
    private List<ImageView> starViews;
    private ImageView heroIcon;
    private ImageView frameIcon;
    private LinearLayout starLayout;
    private ImageView awakeIcon;
    private TextView gradeText;
    private TextView nameText;

    static {
        rarityFrameMap.put(1, R.drawable.ic_yys_hero_fore_n);
        rarityFrameMap.put(2, R.drawable.ic_yys_hero_fore_r);
        rarityFrameMap.put(3, R.drawable.ic_yys_hero_fore_sr);
        rarityFrameMap.put(4, R.drawable.ic_yys_hero_fore_ssr);
        rarityFrameMap.put(5, R.drawable.ic_yys_hero_fore_sp);
    }

    public YysHeroGridViewHolder(View v) {
        super(v);
        // The list must exist before initStarViews fills it.
        starViews = new ArrayList<>();
        heroIcon = (ImageView) findViewById(R.id.iv_hero);
        frameIcon = (ImageView) findViewById(R.id.iv_frame);
        starLayout = (LinearLayout) findViewById(R.id.layout_stars);
        awakeIcon = (ImageView) findViewById(R.id.iv_awake);
        gradeText = (TextView) findViewById(R.id.tv_grade);
        nameText = (TextView) findViewById(R.id.tv_name);
        // Runs once per holder; calling initStarViews again would append six more stars to the
        // layout.
        initStarViews();
    }

    public void initStarViews() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3897)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3897);
                return;
            }
        }
        for (int i = 0; i < 6; i++) {
            ImageView starView = new ImageView(mContext);
            // Zero width with weight 1 shares the row evenly among the six stars. The 1x1 views
            // separate neighbouring stars, so five are added.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            starLayout.addView(starView, lp);
            starViews.add(starView);

            if (i != 5) {
                View divider = new View(mContext);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(1, 1);
                starLayout.addView(divider, lp2);
            }
        }

    }

    public void bindHero(JSONObject equipObj) {
        if (thunder != null) {
            Class[] vp = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{equipObj}, vp, this, thunder, false, 3898)) {
                ThunderUtil.dropVoid(new Object[]{equipObj}, vp, this, thunder, false, 3898);
                return;
            }
        }
        int frame = R.drawable.ic_yys_hero_fore_n;
        int key = equipObj.optInt("rarity");
        // SparseIntArray keeps its keys sorted, so rarity 1 sits at index 0 and fails this test.
        // The default frame set above is already the rarity-1 drawable. Missing or unknown
        // rarities, which optInt reports as 0 or which have no entry, also keep it.
        if (rarityFrameMap.indexOfKey(key) > 0) {
            frame = rarityFrameMap.get(equipObj.optInt("rarity"));
        }
        ImageLoader2.getInstance().loadImage(heroIcon, equipObj.optString("icon"), 5);
        frameIcon.setBackgroundResource(frame);
        // The badge shows only when optString yields 1, which also covers a numeric 1 in the JSON.
        awakeIcon.setVisibility("1".equals(equipObj.optString("awake")) ? View.VISIBLE : View.GONE);

        // max_level replaces the level text with 满 and switches lit stars to the max-level
        // drawable.
        boolean maxLevel = equipObj.optBoolean("max_level");
        String _level = maxLevel ? "满" : equipObj.optString("level");
        gradeText.setText(_level);
        nameText.setText(equipObj.optString("name"));
        // The root view is made visible on every bind.
        mView.setVisibility(View.VISIBLE);
        // optInt gives 0 when star is missing, which leaves all six gray. A star value of 4 lights
        // indices 0 to 3 and grays 4 and 5, and any value of 6 or more lights all six.
        int starCount = equipObj.optInt("star");
        for (int i = 0; i < 6; i++) {
            // get(i) relies on initStarViews having added exactly six views.
            ImageView starView = starViews.get(i);
            if (i < starCount) {
                starView.setImageResource(maxLevel ? R.drawable.ic_yys_star_light_max_level : R.drawable.ic_yys_star_light);
            } else {
                starView.setImageResource(R.drawable.ic_yys_star_gray);
            }
        }

    }

    public static YysHeroGridViewHolder create(ViewGroup parent) {
        if (thunder != null) {
            Class[] vp = new Class[]{ViewGroup.class};
            // As a static method, it passes null as the receiver and true, and returns whatever
            // ThunderUtil.drop produces as the holder.
            if (ThunderUtil.canDrop(new Object[]{parent}, vp, null, thunder, true, 3899)) {
                return (YysHeroGridViewHolder) ThunderUtil.drop(new Object[]{parent}, vp, null, thunder, true, 3899);
            }
        }
        return new YysHeroGridViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_yys_hero, parent, false));
    }

    @Override
    public void bindHero(JSONObject heroObj, Equip heroEquip) {
        if (thunder != null) {
            Class[] vp = new Class[]{JSONObject.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{heroObj, heroEquip}, vp, this, thunder, false, 3900)) {
                ThunderUtil.dropVoid(new Object[]{heroObj, heroEquip}, vp, this, thunder, false, 3900);
                return;
            }
        }
        // The Equip argument is not used; only the JSON drives the cell.
        bindHero(heroObj);
    }
}
