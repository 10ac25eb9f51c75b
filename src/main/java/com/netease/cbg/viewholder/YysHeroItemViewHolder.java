/*
 * Draws one hero entry inside an equip card from a JSONObject. The constructor finds the views and
 * builds six stars, and bindHero fills the icon, rarity frame, awake badge, level, name and lit
 * stars. bind(JSONObject, Equip), the ItemHolder override, ignores the Equip and delegates to
 * bindHero. The static create inflates grid_item_yys_hero. Every method except the constructor is
 * skipped in favour of ThunderUtil when the static thunder is set and ThunderUtil.canDrop accepts
 * the call.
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

public class YysHeroItemViewHolder extends EquipCardHolder.ItemHolder {
    public static Thunder thunder;
    /**
     * Rarity 1 to 5 mapped to frame drawables, filled once in the static block and shared by every
     * instance.
     */
    private static SparseIntArray rarityFrameMap = new SparseIntArray();
    /**
     * Created by the field initializer, so it exists before the constructor calls initStarViews.
     */
    private List<ImageView> starViews = new ArrayList<>();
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

    public YysHeroItemViewHolder(View v) {
        super(v);

        heroIcon = (ImageView) findViewById(R.id.iv_hero);
        frameIcon = (ImageView) findViewById(R.id.iv_frame);
        starLayout = (LinearLayout) findViewById(R.id.layout_stars);
        awakeIcon = (ImageView) findViewById(R.id.iv_awake);
        gradeText = (TextView) findViewById(R.id.tv_grade);
        nameText = (TextView) findViewById(R.id.tv_name);
        // Must run only once per holder, because each call appends six stars and five dividers to
        // starLayout.
        initStarViews();
    }

    public void initStarViews() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3893)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3893);
                return;
            }
        }
        for (int i = 0; i < 6; i++) {
            ImageView starView = new ImageView(mContext);
            // Zero width with weight 1 gives each of the six stars an equal share of the row; the
            // 1x1 views sit between neighbours.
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

    public void bindHero(JSONObject heroObj) {
        if (thunder != null) {
            Class[] vp = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{heroObj}, vp, this, thunder, false, 3894)) {
                ThunderUtil.dropVoid(new Object[]{heroObj}, vp, this, thunder, false, 3894);
                return;
            }
        }
        int frame = R.drawable.ic_yys_hero_fore_n;
        int key = heroObj.optInt("rarity");
        // Sorted keys put rarity 1 at index 0, so it fails this test and keeps the default, which
        // is the same rarity-1 frame. Missing rarity (0) and unknown values keep it too.
        if (rarityFrameMap.indexOfKey(key) > 0) {
            frame = rarityFrameMap.get(heroObj.optInt("rarity"));
        }
        ImageLoader2.getInstance().loadImage(heroIcon, heroObj.optString("icon"), 5);
        frameIcon.setBackgroundResource(frame);
        // The awake badge shows only when optString returns 1.
        awakeIcon.setVisibility("1".equals(heroObj.optString("awake")) ? View.VISIBLE : View.GONE);

        // A true max_level shows 满 instead of the level and uses the max-level star image for lit
        // stars.
        boolean maxLevel = heroObj.optBoolean("max_level");
        String _level = maxLevel ? "满" : heroObj.optString("level");
        gradeText.setText(_level);
        nameText.setText(heroObj.optString("name"));
        // The root view is made visible on every bind.
        mView.setVisibility(View.VISIBLE);
        // A missing star field reads as 0, leaving all stars gray. A star value of 2 lights
        // indices 0 and 1, and values of 6 or more light all six.
        int starCount = heroObj.optInt("star");
        for (int i = 0; i < 6; i++) {
            // Indices 0 to 5 exist only because initStarViews added six stars.
            ImageView starView = starViews.get(i);
            if (i < starCount) {
                starView.setImageResource(maxLevel ? R.drawable.ic_yys_star_light_max_level : R.drawable.ic_yys_star_light);
            } else {
                starView.setImageResource(R.drawable.ic_yys_star_gray);
            }
        }

    }

    public static YysHeroItemViewHolder create(ViewGroup parent) {
        if (thunder != null) {
            Class[] vp = new Class[]{ViewGroup.class};
            // The static create passes null as the receiver and true, and uses ThunderUtil.drop's
            // return value as the holder.
            if (ThunderUtil.canDrop(new Object[]{parent}, vp, null, thunder, true, 3895)) {
                return (YysHeroItemViewHolder) ThunderUtil.drop(new Object[]{parent}, vp, null, thunder, true, 3895);
            }
        }
        return new YysHeroItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_yys_hero, parent, false));
    }

    @Override
    public void bind(JSONObject heroObj, Equip equip) {
        if (thunder != null) {
            Class[] vp = new Class[]{JSONObject.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{heroObj, equip}, vp, this, thunder, false, 3896)) {
                ThunderUtil.dropVoid(new Object[]{heroObj, equip}, vp, this, thunder, false, 3896);
                return;
            }
        }
        // The equip is not used; the hero JSON alone fills the views.
        bindHero(heroObj);
    }
}
