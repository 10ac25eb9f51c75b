/*
 * Binds one card entry, given as a JSONObject, into a grid item inflated from grid_item_stzb_card.
 * The constructor looks up the child views and then calls initStars. That order matters because
 * bindData reads the five star views that initStars creates. bindHero forwards to bindData, which
 * reads quality, country, hero_level, the two awake fields, advance_num and season, and maps each
 * code to a drawable through four static tables shared by every instance. Each method first offers
 * its call to ThunderUtil when the static thunderInfo is set, and runs its own body only when that
 * call is not taken.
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
import com.netease.cbgbase.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.netease.cbgbase.net.ImageLoader;

public class StzbCardsViewHolder extends BaseCardEquipViewHolder.BaseCardViewHolder {
    /**
     * While non-null, each method asks ThunderUtil.canDrop with its own id and, on true, lets
     * ThunderUtil handle the call instead of the body; while null, the body always runs.
     */
    public static Thunder thunderInfo;
    /**
     * Card frame background for quality 1 to 5; bindData falls back to the quality-1 background
     * for any other quality, as long as the country code is known.
     */
    private static SparseIntArray cardBgResIds = new SparseIntArray();
    /**
     * Country label for codes 1 to 6; a code not in this table hides both the frame and the label.
     */
    private static SparseIntArray labelResIds = new SparseIntArray();
    /**
     * Achievement badge for hero_level 0 to 4; bindData defaults hero_level to -1, so an absent
     * field hides the badge.
     */
    private static SparseIntArray achievementResIds = new SparseIntArray();
    /**
     * Keyed by the exact season string; any other value, including the empty string optString
     * returns for an absent field, falls through to the is_season_card check.
     */
    private static Map<String, Integer> seasonLabelResIds =
            new HashMap<String, Integer>();

    static {
        cardBgResIds.put(1, R.drawable.icon_stzb_card_bg1);
        cardBgResIds.put(2, R.drawable.icon_stzb_card_bg2);
        cardBgResIds.put(3, R.drawable.icon_stzb_card_bg3);
        cardBgResIds.put(4, R.drawable.icon_stzb_card_bg4);
        cardBgResIds.put(5, R.drawable.icon_stzb_card_bg5);

        labelResIds.put(1, R.drawable.icon_stzb_label_han);
        labelResIds.put(2, R.drawable.icon_stzb_label_wei);
        labelResIds.put(3, R.drawable.icon_stzb_label_shu);
        labelResIds.put(4, R.drawable.icon_stzb_label_wu);
        labelResIds.put(5, R.drawable.icon_stzb_label_qun);
        labelResIds.put(6, R.drawable.icon_stzb_label_jin);

        achievementResIds.put(0, R.drawable.icon_stzb_achievement_0);
        achievementResIds.put(1, R.drawable.icon_stzb_achievement_1);
        achievementResIds.put(2, R.drawable.icon_stzb_achievement_2);
        achievementResIds.put(3, R.drawable.icon_stzb_achievement_3);
        achievementResIds.put(4, R.drawable.icon_stzb_achievement_4);

        seasonLabelResIds.put("S2", R.drawable.icon_stzb_label_s2);
        seasonLabelResIds.put("S3", R.drawable.icon_stzb_label_s3);
        seasonLabelResIds.put("SP", R.drawable.icon_stzb_label_sp);
        seasonLabelResIds.put("XP", R.drawable.icon_stzb_label_xp);
    }

    /**
     * Filled by initStars with five views in display order; bindData indexes positions 0 to 4
     * directly.
     */
    private List<ImageView> starViews = new ArrayList<ImageView>();
    private ImageView heroImage;
    private ImageView frameImage;
    private LinearLayout starsLayout;
    private ImageView seasonImage;
    private ImageView countryImage;
    private TextView nameText;
    private ImageView awakeImage;
    private View seasonCardView;
    private ImageView achievementImage;

    public StzbCardsViewHolder(View view) {
        super(view);
        heroImage = (ImageView) findViewById(R.id.iv_hero);
        frameImage = (ImageView) findViewById(R.id.iv_frame);

        starsLayout = (LinearLayout) findViewById(R.id.layout_stars);
        seasonImage = (ImageView) findViewById(R.id.iv_season);
        countryImage = (ImageView) findViewById(R.id.iv_country);
        nameText = (TextView) findViewById(R.id.tv_name);
        awakeImage = (ImageView) findViewById(R.id.iv_awake);
        seasonCardView = findViewById(R.id.iv_season_card);
        achievementImage = (ImageView) findViewById(R.id.iv_achievement);

        // Must come after the starsLayout lookup, since initStars adds its children to that
        // layout.
        initStars();
    }

    public static StzbCardsViewHolder create(ViewGroup parent) {
        // When the call is taken, the holder returned by ThunderUtil.drop is used and no layout is
        // inflated here.
        if (thunderInfo != null) {
            Class[] argTypes = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, null, thunderInfo, true, 20539)) {
                return (StzbCardsViewHolder) ThunderUtil.drop
                        (new Object[]{parent}, argTypes, null, thunderInfo, true, 20539);
            }
        }
        ThunderUtil.canTrace(20539);
        // Passing the parent with attachToRoot false lets the root's layout params resolve against
        // it without adding the view; the recycler attaches it later.
        return new StzbCardsViewHolder(LayoutInflater.from(parent.getContext()).inflate
                (R.layout.grid_item_stzb_card, parent, false));
    }

    @Override
    protected void bindHero(JSONObject args, Equip equip) {
        if (thunderInfo != null) {
            Class[] argTypes = new Class[]{JSONObject.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{args, equip}, argTypes, this, thunderInfo, false,
                    20537)) {
                ThunderUtil.dropVoid(new Object[]{args, equip}, argTypes, this, thunderInfo,
                        false, 20537);
                return;
            }
        }
        ThunderUtil.canTrace(20537);
        // The Equip argument is not used; everything shown comes from args.
        bindData(args);
    }

    public void bindData(JSONObject args) {
        if (thunderInfo != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, argTypes, this, thunderInfo, false,
                    20538)) {
                ThunderUtil.dropVoid(new Object[]{args}, argTypes, this, thunderInfo, false, 20538);
                return;
            }
        }
        ThunderUtil.canTrace(20538);
        // Quality defaults to 0, so an absent field leaves every star invisible in the loop below;
        // country defaults to -1, which is never a table key.
        int quality = args.optInt("quality");
        int country = args.optInt("country", -1);
        int achievement = args.optInt("hero_level", -1);
        // Frame and country label are shown or hidden together, driven only by the country code.
        // Example: country 3 with quality 7 gets the quality-1 background plus label 3; country 9
        // hides both whatever the quality.
        if (labelResIds.indexOfKey(country) > -1) {
            int resId;
            if (cardBgResIds.indexOfKey(quality) > -1) {
                resId = cardBgResIds.get(quality);
            } else {
                resId = R.drawable.icon_stzb_card_bg1;
            }
            frameImage.setBackgroundResource(resId);
            frameImage.setVisibility(View.VISIBLE);
            countryImage.setImageResource(labelResIds.get(country));
            countryImage.setVisibility(View.VISIBLE);
        } else {
            frameImage.setVisibility(View.INVISIBLE);
            countryImage.setVisibility(View.INVISIBLE);
        }

        if (achievementResIds.indexOfKey(achievement) > -1) {
            int resId = achievementResIds.get(achievement);
            achievementImage.setImageResource(resId);
            achievementImage.setVisibility(View.VISIBLE);
        } else {
            achievementImage.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().loadRound(heroImage, args.optString("icon"), 5);

        nameText.setText(args.optString("name"));

        mView.setVisibility(View.VISIBLE);

        // Both fields default to -1, so only an explicit 1 counts. Both at 1 gives the "three"
        // icon, only awake_state gives "two", only policy_awake_state gives "one", and anything
        // else hides the icon.
        int xunjianLevel = args.optInt("awake_state", -1);
        int huichunLevel = args.optInt("policy_awake_state", -1);
        awakeImage.setVisibility(View.VISIBLE);
        if (xunjianLevel == 1 && huichunLevel == 1) {
            awakeImage.setImageResource(R.drawable.icon_awake_state_three);
        } else if (xunjianLevel == 1) {
            awakeImage.setImageResource(R.drawable.icon_awake_state_two);
        } else if (huichunLevel == 1) {
            awakeImage.setImageResource(R.drawable.icon_awake_state_one);
        } else {
            awakeImage.setVisibility(View.GONE);
        }

        // advance_num is how many of the shown stars are drawn red.
        int star = args.optInt("advance_num");

        String season = args.optString("season");
        // The season label and the season-card marker are mutually exclusive; the marker is only
        // considered when the season string has no label.
        if (seasonLabelResIds.containsKey(season)) {
            seasonImage.setImageResource(seasonLabelResIds.get(season));
            seasonImage.setVisibility(View.VISIBLE);
            seasonCardView.setVisibility(View.GONE);
        } else {
            seasonImage.setVisibility(View.GONE);
            int flag = args.optInt("is_season_card");
            seasonCardView.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
        }

        // Only the first quality stars are shown, and of those the first advance_num are red.
        // Example: quality 4, advance_num 2 gives red at 0 and 1, normal at 2 and 3, and position
        // 4 invisible. INVISIBLE rather than GONE keeps the row width the same for every card.
        for (int i = 0; i < 5; i++) {
            ImageView v = starViews.get(i);
            if (i < quality) {
                v.setImageResource(i < star ? R.drawable.icon_stzb_star_red : R.drawable
                        .icon_stzb_star_n);
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void initStars() {
        if (thunderInfo != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunderInfo, false, 20536)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunderInfo, false, 20536);
                return;
            }
        }
        ThunderUtil.canTrace(20536);
        // Converts 8 dp to pixels for the current density and uses it as both width and height of
        // each star.
        final float sizeInDp = 8.0F;
        final int size = DensityUtil.dpToPx(mContext, sizeInDp);
        for (int i = 0; i < 5; i++) {
            ImageView v = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);

            starsLayout.addView(v, lp);
            starViews.add(v);

            // 1x1 spacer between stars
            if (i != 4) {
                // The spacers sit between the stars, so the layout ends up with five stars and
                // four spacers, while starViews holds only the stars.
                View emptyView = new View(mContext);
                starsLayout.addView(emptyView, new LinearLayout.LayoutParams(1, 1));
            }
        }
    }
}
