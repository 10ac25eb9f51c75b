/*
 * Renders one hero card in a grid. The holder inflates grid_item_yys_hero and builds a row of six
 * star views once, at construction. Each call to bindHero then fills the icon, rarity frame,
 * awakening badge, level, name and lit stars from a JSON object. The two-argument bindHero ignores
 * the Equip and forwards to the JSON-only version. Each entry point first checks the static
 * thunder; when it is set and ThunderUtil.canDrop accepts the call with its numeric id,
 * ThunderUtil handles the call and the body is skipped.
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
import com.netease.cbgbase.net.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class YysHeroViewHolder2 extends BaseCardEquipViewHolder2.BaseCardViewHolder {
    /**
     * Shared by every instance; while it is null, every method runs its own body.
     */
    public static Thunder thunder;
    private ImageView heroImage;
    private ImageView frameImage;
    private LinearLayout starsLayout;
    /**
     * Filled with six views by initStars, and bindHero reads indexes 0 to 5 directly, so the two
     * loops must keep the same count.
     */
    private List<ImageView> stars = new ArrayList<>();
    private ImageView awakeImage;
    private TextView gradeText;
    private TextView nameText;
    /**
     * Keys 1 to 5 select the frame drawable; bindHero falls back to the N frame for any other
     * value.
     */
    private static SparseIntArray rarityIcons = new SparseIntArray();

    static {
        rarityIcons.put(1, R.drawable.ic_yys_hero_fore_n);
        rarityIcons.put(2, R.drawable.ic_yys_hero_fore_r);
        rarityIcons.put(3, R.drawable.ic_yys_hero_fore_sr);
        rarityIcons.put(4, R.drawable.ic_yys_hero_fore_ssr);
        rarityIcons.put(5, R.drawable.ic_yys_hero_fore_sp);
    }

    /**
     * The views must be looked up before initStars, which adds children to starsLayout.
     */
    public YysHeroViewHolder2(View itemView) {
        super(itemView);
        heroImage = (ImageView) findViewById(R.id.iv_hero);
        frameImage = (ImageView) findViewById(R.id.iv_frame);
        starsLayout = (LinearLayout) findViewById(R.id.layout_stars);
        awakeImage = (ImageView) findViewById(R.id.iv_awake);
        gradeText = (TextView) findViewById(R.id.tv_grade);
        nameText = (TextView) findViewById(R.id.tv_name);
        initStars();
    }

    public static YysHeroViewHolder2 create(ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, null, thunder, true, 4522)) {
                return (YysHeroViewHolder2) ThunderUtil.drop(new Object[]{parent}, argTypes, null, thunder, true, 4522);
            }
        }
        // attachToRoot is false, so the parent does not get the view here; the caller attaches it.
        return new YysHeroViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_yys_hero, parent, false));
    }

    @Override
    public void bindHero(JSONObject centralHero, Equip equip) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{centralHero, equip}, argTypes, this, thunder, false, 4523)) {
                ThunderUtil.dropVoid(new Object[]{centralHero, equip}, argTypes, this, thunder, false, 4523);
                return;
            }
        }
        // The equip argument is not used on this path.
        bindHero(centralHero);
    }

    public void bindHero(JSONObject centralHero) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{centralHero}, argTypes, this, thunder, false, 4521)) {
                ThunderUtil.dropVoid(new Object[]{centralHero}, argTypes, this, thunder, false, 4521);
                return;
            }
        }
        // Rarity 4 sits at index 3 of the sorted keys, so it gets the SSR frame. Rarity 1 sits at
        // index 0, fails the > 0 test and takes the fallback, which is the same N drawable. A
        // missing rarity reads as 0, has a negative index and also gets N.
        int rarityIconId = rarityIcons.indexOfKey(centralHero.optInt("rarity")) > 0 ? rarityIcons.get(centralHero.optInt("rarity")) : R.drawable.ic_yys_hero_fore_n;
        ImageHelper.getInstance()
                .loadImage(heroImage, centralHero.optString("icon"), 5);
        frameImage.setBackgroundResource(rarityIconId);
        // Only the exact string "1" shows the badge; GONE also frees its space.
        awakeImage.setVisibility("1".equals(centralHero.optString("awake")) ? View.VISIBLE : View.GONE);
        boolean isMaxLevel = centralHero.optBoolean("max_level");
        // When max_level is true, a fixed character replaces the level number.
        gradeText.setText(isMaxLevel ? "满" : centralHero.optString("level"));
        nameText.setText(centralHero.optString("name"));
        // The root is made visible on every bind, whatever state a reused holder was left in.
        mView.setVisibility(View.VISIBLE);
        int starNumber = centralHero.optInt("star");
        // With star 4, indexes 0 to 3 are lit and 4 to 5 are gray. Values above 6 light all six,
        // and 0 or a missing value leaves all six gray. Lit stars use the max-level drawable when
        // max_level is set.
        for(int i=0;i<6;i++){
            ImageView star=stars.get(i);
            if (i<starNumber)
                star.setImageResource(isMaxLevel?R.drawable.ic_yys_star_light_max_level:R.drawable.ic_yys_star_light);
            else
                star.setImageResource(R.drawable.ic_yys_star_gray);
        }
    }

    public void initStars() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4520)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4520);
                return;
            }
        }
        // Width 0 with weight 1 makes the six stars share the row equally; the 1x1 spacers add
        // five gaps, none after the last star.
        for (int i = 0; i < 6; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            starsLayout.addView(imageView, layoutParams);
            stars.add(imageView);
            // spacer between two stars
            if (i != 5) {
                View view = new View(mContext);
                starsLayout.addView(view, new LinearLayout.LayoutParams(1, 1));
            }
        }
    }

}
