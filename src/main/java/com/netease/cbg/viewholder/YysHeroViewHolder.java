/*
 * Renders one Onmyoji grid cell from a JSON record, either as a hero card or as a skin card. bind
 * picks the mode from the record's render type and the equip's skin flag; it shows the matching
 * container, hides the other, and hands the record to bindHeroInfo or bindSkinInfo. The six star
 * views are built once in the constructor by initStars, and bindHeroInfo then recolours them on
 * every bind. When the static thunderState is set and ThunderUtil.canDrop accepts a method's id,
 * the call goes to ThunderUtil.drop or dropVoid and the body below is skipped; otherwise canTrace
 * is called with that id and the body runs.
 */
package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;

import com.netease.cbg.databinding.GridItemYysSkinBinding;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.netease.cbgbase.net.ImageLoader2;

public class YysHeroViewHolder extends EquipCardHolder.ItemHolder {
    public static Thunder thunderState;

    /**
     * Maps a rarity number (1 to 5) to its frame drawable; bindHeroInfo falls back to the N frame
     * for other values.
     */
    private static SparseIntArray rarityIcons = new SparseIntArray();
    /**
     * Holds exactly six star views after initStars has run; bindHeroInfo indexes 0 to 5 without
     * checking the size.
     */
    private List<ImageView> starViews = new ArrayList<>();
    private ImageView heroImage;
    private ImageView frameImage;
    private LinearLayout starsLayout;
    private ImageView awakeImage;
    private TextView gradeText;
    private TextView nameText;
    private TextView fieldText;

    private View heroItemLayout;
    private GridItemYysSkinBinding skinBinding;

    static {
        rarityIcons.put(1, R.drawable.ic_yys_hero_fore_n);
        rarityIcons.put(2, R.drawable.ic_yys_hero_fore_r);
        rarityIcons.put(3, R.drawable.ic_yys_hero_fore_sr);
        rarityIcons.put(4, R.drawable.ic_yys_hero_fore_ssr);
        rarityIcons.put(5, R.drawable.ic_yys_hero_fore_sp);
    }

    public YysHeroViewHolder(View itemView) {
        super(itemView);
        heroImage = (ImageView) findViewById(R.id.iv_hero);
        frameImage = (ImageView) findViewById(R.id.iv_frame);
        starsLayout = (LinearLayout) findViewById(R.id.layout_stars);
        awakeImage = (ImageView) findViewById(R.id.iv_awake);
        gradeText = (TextView) findViewById(R.id.tv_grade);
        nameText = (TextView) findViewById(R.id.tv_name);
        fieldText = (TextView) findViewById(R.id.tv_field);

        heroItemLayout = findViewById(R.id.layout_hero_item);
        // The skin card is a separate data-binding layout inside the same item. Only one of it and
        // heroItemLayout is visible at a time.
        skinBinding = GridItemYysSkinBinding.bind(findViewById(R.id.layout_skin_item));

        // Must run here, before any bind, because bindHeroInfo reads starViews.get(0..5).
        initStars();
    }

    public static YysHeroViewHolder create(ViewGroup viewGroup) {
        if (thunderState != null) {
            Class[] classes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{viewGroup}, classes, null, thunderState, true, 20553)) {
                return (YysHeroViewHolder) ThunderUtil.drop(new Object[]{viewGroup}, classes, null, thunderState, true, 20553);
            }
        }
        ThunderUtil.canTrace(20553);
        // attachToRoot is false, so the inflated view is returned unattached and the parent only
        // supplies layout params and context.
        return new YysHeroViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_yys_hero, viewGroup, false));
    }

    private void resizeSkinName() {
        if (thunderState == null || !ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20555)) {
            ThunderUtil.canTrace(20555);
            // Text size is 12% of the skin card's width, so a 200px card gives 24px text and,
            // below, a 32px-wide label. It runs from a post in bindSkinInfo, because before layout
            // the width is 0 and both values would be 0.
            skinBinding.skinNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, skinBinding.getRoot().getWidth() * 0.12f);
            ViewGroup.LayoutParams lp = skinBinding.skinNameView.getLayoutParams();
            if (lp != null) {
                lp.width = (int) (skinBinding.getRoot().getWidth() * 0.16f);
                skinBinding.skinNameView.setLayoutParams(lp);
            }
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20555);
    }

    private void bindExtraText(JSONObject info) {
        if (thunderState != null) {
            Class[] classes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{info}, classes, this, thunderState, false, 20551)) {
                ThunderUtil.dropVoid(new Object[]{info}, classes, this, thunderState, false, 20551);
                return;
            }
        }
        ThunderUtil.canTrace(20551);
        // add_speed wins when both keys are present. A speed of 12.5 shows "速度+12.5", and a whole
        // value such as 12 shows "速度+12.0", because the double is formatted with %s.
        if (info.has("add_speed")) {
            double v = info.optDouble("add_speed");
            fieldText.setText(String.format("速度+%s", v));
            fieldText.setVisibility(View.VISIBLE);
        } else if (info.has("strike_damage")) {
            int value = info.optInt("strike_damage");
            // %% writes a literal percent sign, so strike_damage 50 shows "暴伤50%". A non-numeric
            // value becomes 0 through optInt.
            fieldText.setText(String.format("暴伤%s%%", value));
            fieldText.setVisibility(View.VISIBLE);
        } else {
            // The holder is reused, so the label must be hidden explicitly or the text from a
            // previous record would remain.
            fieldText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bind(JSONObject info, Equip equip) {
        Class[] classes = {JSONObject.class, Equip.class};
        if (thunderState == null || !ThunderUtil.canDrop(new Object[]{info, equip}, classes, this, thunderState, false, 20554)) {
            ThunderUtil.canTrace(20554);
            // The skin card needs both render_type "skin" and equip.is_show_skin. Any other
            // record, including one with no render_type, takes the hero branch.
            if (TextUtils.equals(info.optString("render_type"), "skin") && equip.is_show_skin) {
                heroItemLayout.setVisibility(View.GONE);
                skinBinding.getRoot().setVisibility(View.VISIBLE);
                bindSkinInfo(info);
            } else {
                heroItemLayout.setVisibility(View.VISIBLE);
                skinBinding.getRoot().setVisibility(View.GONE);
                bindHeroInfo(info);
            }
            return;
        }
        ThunderUtil.dropVoid(new Object[]{info, equip}, classes, this, thunderState, false, 20554);
    }

    public void bindHeroInfo(JSONObject info) {
        if (thunderState != null) {
            Class[] classes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{info}, classes, this, thunderState, false, 20550)) {
                ThunderUtil.dropVoid(new Object[]{info}, classes, this, thunderState, false, 20550);
                return;
            }
        }
        ThunderUtil.canTrace(20550);
        // indexOfKey returns a negative value for a missing key, so for example rarity 0 falls
        // back to the N frame. Rarity 1 sits at index 0 and also takes the fallback, which is the
        // same N drawable. Rarity 4 is at index 3 and gives the SSR frame.
        int resId = rarityIcons.indexOfKey(info.optInt("rarity")) > 0 ? rarityIcons.get(info.optInt("rarity")) : R.drawable.ic_yys_hero_fore_n;
        ImageLoader2.getInstance().loadImage(heroImage, info.optString("icon"), 5);
        frameImage.setBackgroundResource(resId);
        // The awake badge shows only when the value reads as the string "1"; optString turns a
        // numeric 1 into "1".
        awakeImage.setVisibility("1".equals(info.optString("awake")) ? View.VISIBLE : View.GONE);

        boolean isMaxLevel = info.optBoolean("max_level");
        // A record with max_level true shows "满" instead of its level number, and below it also
        // lights its stars with the max-level variant.
        gradeText.setText(isMaxLevel ? "满" : info.optString("level"));
        nameText.setText(info.optString("name"));
        mView.setVisibility(View.VISIBLE);

        int light = info.optInt("star");
        bindExtraText(info);
        // Stars 0 to star-1 are lit and the rest are grey. For example, star 3 lights three and
        // greys three. A value of 6 or more lights all six, and 0 or a missing value greys all
        // six.
        for (int i = 0; i < 6; i++) {
            ImageView view = starViews.get(i);
            if (i < light) {
                view.setImageResource(isMaxLevel ? R.drawable.ic_yys_star_light_max_level : R.drawable.ic_yys_star_light);
            } else {
                view.setImageResource(R.drawable.ic_yys_star_gray);
            }
        }
    }

    public void bindSkinInfo(JSONObject info) {
        Class[] classes = {JSONObject.class};
        if (thunderState == null || !ThunderUtil.canDrop(new Object[]{info}, classes, this, thunderState, false, 20552)) {
            ThunderUtil.canTrace(20552);
            skinBinding.skinNameView.setText(info.optString("skin_name"));

            ImageLoader2.getInstance().loadImage(skinBinding.skinImage, info.optString("icon"));

            if (info.optInt("type") == 1) {
                skinBinding.bottomLabelView.setVisibility(View.VISIBLE);
                skinBinding.bottomBgView.setVisibility(View.VISIBLE);
                skinBinding.bottomLabelView.setText("典藏");
            } else {
                skinBinding.bottomLabelView.setVisibility(View.GONE);
                skinBinding.bottomBgView.setVisibility(View.GONE);
            }

            // Deferred with post so the card has been measured when resizeSkinName reads its
            // width.
            skinBinding.getRoot().post(() -> resizeSkinName());
            return;
        }
        ThunderUtil.dropVoid(new Object[]{info}, classes, this, thunderState, false, 20552);
    }

    public void initStars() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20549)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20549);
            return;
        }
        ThunderUtil.canTrace(20549);
        // Builds six stars that each take weight 1 of a zero base width, so they share the row
        // equally. Calling this again would append six more views.
        for (int i = 0; i < 6; i++) {
            ImageView view = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1f;
            starsLayout.addView(view, lp);
            starViews.add(view);

            // thin spacer between neighbouring stars
            if (i != 5) {
                // Five 1x1 spacers have no weight, so they take a fixed pixel each. The layout
                // ends up with 11 children.
                View space = new View(mContext);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(1, 1);
                starsLayout.addView(space, lp2);
            }
        }
    }
}
