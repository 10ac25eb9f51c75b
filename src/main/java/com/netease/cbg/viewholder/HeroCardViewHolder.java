/*
 * Renders one hero card in a grid from a JSON item. The static factory inflates the card layout.
 * The constructor looks up the child views and builds five star slots, and bind forwards each item
 * to bindCard. bindCard picks a frame by quality and a label by country from lookup tables filled
 * once in the static block, loads the icon, and sets the stars and badges from the item's fields.
 * The star list must hold five views before bindCard runs, because bindCard reads indexes 0 to 4.
 * When the static thunderData is set and ThunderUtil.canDrop accepts a call, the method hands the
 * call to ThunderUtil and skips its own body.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HeroCardViewHolder extends EquipCardHolder.ItemHolder {

    /**
     * Static and shared by every instance. While it is null, each method runs its own body.
     */
    public static Thunder thunderData;

    private ImageView heroIcon;
    private ImageView frameIcon;
    private ImageView seasonIcon;
    private ImageView countryIcon;
    private LinearLayout starsLayout;
    /**
     * Filled by initStars from left to right. bindCard reads indexes 0 to 4 from it.
     */
    private List<ImageView> starViews = new ArrayList<>();
    private TextView nameText;
    private ImageView awakeIcon;
    private View seasonCardView;

    /**
     * Maps quality 1 to 5 to a card background drawable. SparseIntArray.get returns 0 for a key
     * that is not present.
     */
    private static SparseIntArray cardBgResByQuality = new SparseIntArray();
    private static SparseIntArray countryLabelResByCountry = new SparseIntArray();
    /**
     * Any season string not listed here hides the season icon, including the empty string opt
     * returns when the key is absent.
     */
    private static Map<String, Integer> seasonResByName = new HashMap<>();

    /**
     * Inflates the card against parent without attaching it, so the list can attach it later.
     * Returns ThunderUtil's holder instead when it accepts the call.
     */
    public static HeroCardViewHolder create(ViewGroup parent) {
        if (thunderData != null) {
            Class[] clz = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, clz, null, thunderData, true, 3865)) {
                return (HeroCardViewHolder) ThunderUtil.drop(new Object[]{parent}, clz, null, thunderData, true, 3865);
            }
        }
        return new HeroCardViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_stzb_card, parent, false));
    }

    public HeroCardViewHolder(View itemView) {
        super(itemView);
        // These lookups must run before initStars, which adds children to starsLayout.
        heroIcon = (ImageView) findViewById(R.id.iv_hero);
        frameIcon = (ImageView) findViewById(R.id.iv_frame);
        starsLayout = (LinearLayout) findViewById(R.id.layout_stars);
        seasonIcon = (ImageView) findViewById(R.id.iv_season);
        countryIcon = (ImageView) findViewById(R.id.iv_country);
        nameText = (TextView) findViewById(R.id.tv_name);
        awakeIcon = (ImageView) findViewById(R.id.iv_awake);
        seasonCardView = findViewById(R.id.iv_season_card);

        initStars();
    }

    /**
     * Adds five equal-weight stars with a 1×1 spacer between each pair, so the row has nine
     * children. Width 0 with weight 1 splits the row evenly among the stars. A second call would
     * append five more stars, and bindCard updates only the first five.
     */
    public void initStars() {
        if (thunderData != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunderData, false, 3862)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunderData, false, 3862);
            return;
        }
        for (int i = 0; i < 5; i++) {
            ImageView starView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            starsLayout.addView(starView, layoutParams);
            starViews.add(starView);
            // Skips the spacer after the last star, so spacers sit only between stars.
            if (i != 4) {
                View blankView = new View(mContext);
                starsLayout.addView(blankView, new LinearLayout.LayoutParams(1, 1));
            }
        }
    }

    /**
     * The parent Equip is ignored. Only the JSON item reaches bindCard.
     */
    @Override
    protected void bind(JSONObject itemData, Equip parent) {
        if (thunderData != null) {
            Class[] clz = {JSONObject.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{itemData, parent}, clz, this, thunderData, false, 3863)) {
                ThunderUtil.dropVoid(new Object[]{itemData, parent}, clz, this, thunderData, false, 3863);
                return;
            }
        }
        bindCard(itemData);
    }

    static {
        cardBgResByQuality.put(1, R.drawable.icon_stzb_card_bg_black);
        cardBgResByQuality.put(2, R.drawable.icon_stzb_card_bg_gray);
        cardBgResByQuality.put(3, R.drawable.icon_stzb_card_bg_green);
        cardBgResByQuality.put(4, R.drawable.icon_stzb_card_bg_blue);
        cardBgResByQuality.put(5, R.drawable.icon_stzb_card_bg_purple);

        countryLabelResByCountry.put(1, R.drawable.icon_stzb_label_han);
        countryLabelResByCountry.put(2, R.drawable.icon_stzb_label_wei);
        countryLabelResByCountry.put(3, R.drawable.icon_stzb_label_shu);
        countryLabelResByCountry.put(4, R.drawable.icon_stzb_label_wu);
        countryLabelResByCountry.put(5, R.drawable.icon_stzb_label_qun);

        seasonResByName.put("S2", R.drawable.icon_stzb_label_s2);
        seasonResByName.put("S3", R.drawable.icon_stzb_label_s3);
        seasonResByName.put("SP", R.drawable.icon_stzb_label_sp);
        seasonResByName.put("XP", R.drawable.icon_stzb_label_xp);
    }

    public void bindCard(JSONObject itemData) {
        if (thunderData != null) {
            Class[] clz = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{itemData}, clz, this, thunderData, false, 3864)) {
                ThunderUtil.dropVoid(new Object[]{itemData}, clz, this, thunderData, false, 3864);
                return;
            }
        }
        // Quality drives both the frame colour and how many stars show. For example, quality 3
        // with advance_num 2 shows stars 0 and 1 red, star 2 plain, and stars 3 and 4 invisible.
        int quality = itemData.optInt("quality");
        // Defaults to -1 when the key is absent. That value is not a key in either table, so the
        // frame and label are hidden.
        int country = itemData.optInt("country", -1);
        // The frame and label show only when country is one of the keys 1 to 5 held in the
        // background table. The country table has the same keys, so the get below finds an entry.
        if (cardBgResByQuality.indexOfKey(country) >= 0) {
            int bgRes = R.drawable.icon_stzb_card_bg_black;
            // Starts from black and swaps in the table entry only when quality is found past index
            // 0. Quality 1 sits at index 0 and keeps black, which is its own entry anyway. Quality
            // 0 or 6 is not found and also stays black.
            if (cardBgResByQuality.indexOfKey(quality) > 0) {
                bgRes = cardBgResByQuality.get(quality);
            }
            frameIcon.setBackgroundResource(bgRes);
            frameIcon.setVisibility(View.VISIBLE);
            countryIcon.setImageResource(countryLabelResByCountry.get(country));
            countryIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps both views' space in the layout, unlike GONE.
            frameIcon.setVisibility(View.INVISIBLE);
            countryIcon.setVisibility(View.INVISIBLE);
        }
        ImageLoader2.getInstance().loadImage(heroIcon, itemData.optString("icon"), 5);
        nameText.setText(itemData.optString("name"));
        mView.setVisibility(View.VISIBLE);

        int awakeState = itemData.optInt("awake_state");
        // Only awake_state 1 shows the badge. A value of 0 or a missing key hides it.
        awakeIcon.setVisibility(awakeState == 1 ? View.VISIBLE : View.INVISIBLE);

        int advanceNum = itemData.optInt("advance_num");
        String season = itemData.optString("season");
        // A known season label takes priority. Only when the season is unknown does is_season_card
        // == 1 decide the season-card marker.
        if (seasonResByName.containsKey(season)) {
            seasonIcon.setImageResource(seasonResByName.get(season));
            seasonIcon.setVisibility(View.VISIBLE);
            seasonCardView.setVisibility(View.GONE);
        } else {
            seasonIcon.setVisibility(View.GONE);
            seasonCardView.setVisibility(itemData.optInt("is_season_card") == 1 ? View.VISIBLE : View.GONE);
        }
        // Every slot is set on each bind, so a reused holder keeps no stars from its last item.
        for (int i = 0; i < 5; i++) {
            ImageView starView = starViews.get(i);
            if (i < quality) {
                starView.setImageResource(i < advanceNum ?  R.drawable.icon_stzb_star_red : R.drawable.icon_stzb_star_n);
                starView.setVisibility(View.VISIBLE);
            } else {
                starView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
