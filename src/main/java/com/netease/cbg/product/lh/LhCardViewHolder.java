/*
 * Renders one card's JSON into a grid tile showing an icon, a category badge, an
 * infuse-or-variation marker, grade text and a row of five star images. The constructor builds the
 * star row once and keeps the images in starViews, so each later bind only swaps drawables on the
 * same views. When the static thunder is set and ThunderUtil.canDrop accepts the call, bind passes
 * it to ThunderUtil.dropVoid and skips its own rendering.
 */
package com.netease.cbg.product.lh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.EquipCardHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.netease.cbgbase.utils.DensityUtil;

import org.json.JSONObject;

import com.netease.cbgbase.net.ImageLoader;

public class LhCardViewHolder extends EquipCardHolder.ItemHolder {
    public static Thunder thunder;

    private ImageView iconView;
    private ImageView typeView;
    private ImageView variationView;
    private TextView gradeView;
    private LinearLayout starsLayout;
    private List<ImageView> starViews;

    /**
     * Maps the card's "category_type" string to a badge drawable; any type outside these five keys
     * hides the badge instead of showing a wrong one.
     */
    private static final Map<String, Integer> typeIcons;

    static {
        typeIcons = new HashMap<>();
        typeIcons.put("holy", R.drawable.icon_lh_type_holy);
        typeIcons.put("mystic", R.drawable.icon_lh_type_mystic);
        typeIcons.put("dark", R.drawable.icon_lh_type_dark);
        typeIcons.put("titan", R.drawable.icon_lh_type_titan);
        typeIcons.put("nature", R.drawable.icon_lh_type_nature);
    }

    public LhCardViewHolder(View itemView) {
        super(itemView);
        this.iconView = (ImageView) findViewById(R.id.iv_icon);
        this.typeView = (ImageView) findViewById(R.id.iv_type);
        this.variationView = (ImageView) findViewById(R.id.iv_variation);
        this.gradeView = (TextView) findViewById(R.id.tv_grade);
        this.starsLayout = (LinearLayout) findViewById(R.id.layout_stars);
        this.starViews = new ArrayList<>();
        // Exactly five stars are built, each preceded by a 1.5dp Space, so the layout alternates
        // space and star; bind indexes starViews 0 to 4 and relies on this count.
        for (int i = 0; i < 5; ++i) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(6), DensityUtil.dpToPx(10)));
            Space space = new Space(mContext);
            space.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.decimalDpToPx(1.5), ViewGroup.LayoutParams.WRAP_CONTENT));
            starsLayout.addView(space);
            starsLayout.addView(imageView);
            starViews.add(imageView);
        }
    }

    @Override
    protected void bind(JSONObject card, Equip equip) {
        if (thunder != null) {
            Class[] argType = {JSONObject.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{card, equip}, argType, this, thunder, false, 21691)) {
                ThunderUtil.dropVoid(new Object[]{card, equip}, argType, this, thunder, false, 21691);
                return;
            }
        }
        ThunderUtil.canTrace(21691);
        // A null card hides the tile with INVISIBLE rather than GONE, so it keeps its slot in the
        // grid; the inner views keep whatever an earlier bind set.
        if (card == null) {
            mView.setVisibility(View.INVISIBLE);
            return;
        }

        // optInt yields 0 when "infuse_level" is absent, so n > 0 only for infused cards; n also
        // drives the star loop below.
        int n = card.optInt("infuse_level");
        // Infusion wins over variation: a card with infuse_level 2 and variation true shows only
        // the infuse icon.
        if (n > 0) {
            variationView.setVisibility(View.VISIBLE);
            variationView.setImageResource(R.drawable.icon_god_zhuling);
        } else {
            if (card.optBoolean("variation")) {
                variationView.setVisibility(View.VISIBLE);
                variationView.setImageResource(R.drawable.icon_lh_bianyi);
            } else {
                variationView.setVisibility(View.GONE);
            }
        }
        // Visibility is restored here because a reused holder may have been hidden by an earlier
        // null card.
        mView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().load(iconView, card.optString("icon"));

        String type = card.optString("category_type");
        if (typeIcons.containsKey(type)) {
            typeView.setImageResource(typeIcons.get(type));
            typeView.setVisibility(View.VISIBLE);
        } else {
            typeView.setVisibility(View.INVISIBLE);
        }

        gradeView.setText(card.optString("lv"));

        // infused stars take precedence over normal lit stars
        int star = card.optInt("star");
        for (int i=0;i <5;++i) {
            ImageView starView = starViews.get(i);
            // Example: n = 2 and star = 4 give infused, infused, lit, lit, gray. Any value of 5 or
            // more fills all five, while zero or a negative value leaves every star gray.
            if(n >i){
                starView.setImageResource(R.drawable.icon_star_zhuling);
            }else{
                if (star > i) {
                    starView.setImageResource(R.drawable.icon_lh_star_light);
                } else {
                    starView.setImageResource(R.drawable.icon_lh_star_gray);
                }
            }
        }

    }
}
