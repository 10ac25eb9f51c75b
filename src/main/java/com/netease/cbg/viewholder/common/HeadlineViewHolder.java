/*
 * Shows a rotating strip of headline articles for a product, and tapping any row opens the
 * headline list. create and createWithBackground return null when the product config disables the
 * entrance or the app channel appears in headlineChannels; otherwise both inflate the same layout
 * with different padding and background. initViewHolder hides the view and sets up the flipper,
 * then renders any cached JSON through refreshCache and requests article/center_first.
 * showHeadlines renders either source and stores only network results under a per-product cache
 * key. As a result, the cache holds the last successful response until the next refreshCache reads
 * and deletes it. Each method first offers its call to ThunderUtil through the static thunder
 * field.
 */
package com.netease.cbg.viewholder.common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.UserPageTracingInfo;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.cbgbase.utils.ResourceUtil;
import com.netease.cbgbase.utils.ViewUtils;
import com.netease.xyqcbg.activities.HeadlineListActivity;
import com.netease.xyqcbg.net.ApiRequest2;
import com.netease.xyqcbg.net.ErrorInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.netease.cbgbase.cache.CacheManager;

import org.json.JSONObject;

import com.netease.cbgbase.net.ImageLoader2;

import com.netease.cbg.exception.CrashLogger;

public class HeadlineViewHolder extends ProductFactoryAbsViewHolder {
    /**
     * Read at the start of each method below. When it is non-null and ThunderUtil.canDrop returns
     * true, the call is handed to ThunderUtil.drop or dropVoid and the body is skipped.
     */
    public static Thunder thunder;
    private ViewFlipper flipper;
    private ImageView worthSeeView;

    public HeadlineViewHolder(View itemView) {
        this(itemView, null);
    }

    public HeadlineViewHolder(View itemView, ProductFactory factory) {
        super(itemView, factory);
    }

    /**
     * Renders the cached response with cache false so it is not written back, then deletes the
     * entry. If the request that follows fails, nothing is left cached for the next holder. A null
     * entry makes showHeadlines hide the view.
     */
    private void refreshCache() {
        Thunder patch = thunder;
        if (patch != null && ThunderUtil.canDrop(new Object[0], null, this, patch, false, 20422)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20422);
            return;
        }
        ThunderUtil.canTrace(20422);
        JSONObject headlineCache = CacheManager.getInstance().getJsonObject(getCacheKey());
        showHeadlines(headlineCache, false);
        CacheManager.getInstance().remove(getCacheKey());
    }

    /**
     * Prefers the article_top array and falls back to result when article_top is absent or parses
     * to an empty list. For example, "article_top":"[]" makes it use result.
     */
    private void showHeadlines(JSONObject json, boolean cache) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{json, Boolean.valueOf(cache)}, cs, this, thunder, false, 20424)) {
                ThunderUtil.dropVoid(new Object[]{json, Boolean.valueOf(cache)}, cs, this, thunder, false, 20424);
                return;
            }
        }
        ThunderUtil.canTrace(20424);
        if (json == null) {
            setVisibility(View.GONE, mView);
            return;
        }
        try {
            List<Headline> headlines = new ArrayList<>();
            if (json.has("article_top")) {
                headlines = JsonUtils.parseList(json.optString("article_top"), Headline[].class);
            }
            if (headlines.size() <= 0) {
                headlines = JsonUtils.parseList(json.optString("result"), Headline[].class);
            }
            // Old rows are removed before the size check, so an empty response leaves the flipper
            // empty as well as hidden.
            flipper.removeAllViews();
            if (headlines.size() == 0) {
                setVisibility(View.GONE, mView);
                return;
            }
            for (Headline headline : headlines) {
                View headlineView = LayoutInflater.from(mContext).inflate(R.layout.fragment_main_home_headline_item, null);
                ((TextView) headlineView.findViewById(R.id.tv_title)).setText(headline.card_meta.title);
                ImageView playView = (ImageView) headlineView.findViewById(R.id.iv_play_video_flag);
                ImageView ivCover = (ImageView) headlineView.findViewById(R.id.iv_cover);
                // card types 4 and 5 carry a video cover
                if (headline.card_type == 4
                        || headline.card_type == 5) {
                    if (!TextUtils.isEmpty(headline.card_meta.video_info.cover)) {
                        ivCover.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadImage(ivCover, headline.card_meta.video_info.cover, 8, true);
                        playView.setVisibility(View.VISIBLE);
                    } else {
                        ivCover.setVisibility(View.GONE);
                        playView.setVisibility(View.GONE);
                    }
                } else {
                    if (headline.card_meta.image != null && headline.card_meta.image.size() > 0) {
                        ivCover.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadImage(ivCover, headline.card_meta.image.get(0));
                    } else {
                        ivCover.setVisibility(View.GONE);
                    }
                    playView.setVisibility(View.GONE);
                }
                // Every row opens the same headline list rather than its own article, and this
                // passes the holder's factory.
                headlineView.setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(View v) {
                        Thunder patch = thunder;
                        if (patch != null) {
                            Class[] cs = {View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, cs, this, patch, false, 20419)) {
                                ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 20419);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(20419);
                        HeadlineListActivity.startActivity(mContext, factory);
                    }
                });
                flipper.addView(headlineView);
            }
            // Only two or more rows rotate. A single row stays still, and stopFlipping also halts
            // any rotation started by an earlier call.
            if (headlines.size() > 1) {
                flipper.startFlipping();
            } else {
                flipper.stopFlipping();
            }
            setVisibility(View.VISIBLE, mView);
            // Only network results are cached; cached input arrives with cache false.
            if (cache) {
                CacheManager.getInstance().putJsonObject(getCacheKey(), json);
            }
        } catch (Exception e) {
            CacheManager.getInstance().remove(getCacheKey());
            flipper.stopFlipping();
            setVisibility(View.GONE, mView);
            e.printStackTrace();
        }
    }

    /**
     * Inflates the plain variant with padding built from padding_M. createWithBackground differs
     * only in its rounded background and padding_L values.
     */
    public static HeadlineViewHolder create(ViewGroup parent, ProductFactory factory) {
        Thunder patch = thunder;
        if (patch != null) {
            Class[] cs = {ViewGroup.class, ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{parent, factory}, cs, null, patch, true, 20425)) {
                return (HeadlineViewHolder) ThunderUtil.drop(new Object[]{parent, factory}, cs, null, thunder, true, 20425);
            }
        }
        ThunderUtil.canTrace(20425);
        // Returns null when the entrance is disabled or the channel matches, so callers must
        // handle a null holder.
        if (!factory.getConfig().showHeadlineEntrance.isEnabled() || isChannelHeadline(factory)) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_news, parent, false);
        int margin = ResourceUtil.getDimensionPixelSize(R.dimen.padding_M);
        view = ViewUtils.applyPadding(view, new ViewUtils.Padding(0, 0, 0, margin));
        return new HeadlineViewHolder(view);
    }

    public static HeadlineViewHolder createWithBackground(ViewGroup parent, ProductFactory factory) {
        Thunder patch = thunder;
        if (patch != null) {
            Class[] cs = {ViewGroup.class, ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{parent, factory}, cs, null, patch, true, 20426)) {
                return (HeadlineViewHolder) ThunderUtil.drop(new Object[]{parent, factory}, cs, null, thunder, true, 20426);
            }
        }
        ThunderUtil.canTrace(20426);
        if (!factory.getConfig().showHeadlineEntrance.isEnabled() || isChannelHeadline(factory)) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_news, parent, false);
        // Sets the rounded background before padding is applied, so the padding sits inside the
        // background.
        view.setBackgroundResource(R.drawable.content_background_round);
        int margin = ResourceUtil.getDimensionPixelSize(R.dimen.padding_L);
        view = ViewUtils.applyPadding(view, new ViewUtils.Padding(margin, margin, 0, margin));
        return new HeadlineViewHolder(view);
    }

    /**
     * The key is per product, so product p uses "cbg_headline_new_cache_p" and all holders for the
     * same product share one entry.
     */
    private String getCacheKey() {
        Thunder patch = thunder;
        if (patch != null && ThunderUtil.canDrop(new Object[0], null, this, patch, false, 20420)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 20420);
        }
        ThunderUtil.canTrace(20420);
        return "cbg_headline_new_cache_" + factory.getProduct();
    }

    /**
     * Compares case-insensitively and by substring, so channel "abc" matches a configured value
     * "XYZ,ABC", and a short channel name can also match inside a longer entry. An empty channel
     * or null config gives false, and any exception is reported and also yields false.
     */
    public static boolean isChannelHeadline(ProductFactory factory) {
        Thunder patch = thunder;
        if (patch != null) {
            Class[] cs = {ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{factory}, cs, null, patch, true, 20427)) {
                return (Boolean) ThunderUtil.drop(new Object[]{factory}, cs, null, thunder, true, 20427);
            }
        }
        ThunderUtil.canTrace(20427);
        String channel = factory.getConfig().headlineChannels.getValue();
        boolean isChannelHeadline = false;
        try {
            isChannelHeadline = !TextUtils.isEmpty(CbgApp.getChannel()) && channel != null && channel.toUpperCase().contains(CbgApp.getChannel().toUpperCase());
        } catch (Exception e) {
            CrashLogger.report(e);
        }
        return isChannelHeadline;
    }

    @Override
    protected void initViewHolder() {
        Thunder patch = thunder;
        if (patch != null && ThunderUtil.canDrop(new Object[0], null, this, patch, false, 20421)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20421);
            return;
        }
        ThunderUtil.canTrace(20421);
        // Starts hidden; showHeadlines makes it visible only once at least one row has been added.
        setVisibility(View.GONE, mView);
        worthSeeView = (ImageView) findViewById(R.id.iv_worth_see);
        worthSeeView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                Thunder patch = thunder;
                if (patch != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, patch, false, 20417)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 20417);
                        return;
                    }
                }
                ThunderUtil.canTrace(20417);
                // Records the traffic source tag before opening the headline list from the icon.
                UserPageTracingInfo.Companion.passTrafficInfoToCertainPage(mContext, "f_news_headline");
                HeadlineListActivity.startActivity(mContext, factory);
            }
        });

        flipper = (ViewFlipper) findViewById(R.id.flipper_headline);
        flipper.setInAnimation(mContext, R.anim.scroll_in);
        flipper.setOutAnimation(mContext, R.anim.scroll_out);
        // Rotation interval is 3000 ms, used once startFlipping runs.
        flipper.setFlipInterval(3000);
        // The cache is rendered first so rows appear at once; when the request succeeds,
        // showHeadlines clears them and adds the fresh rows.
        refreshCache();
        loadHeadlines();
    }

    public void loadHeadlines() {
        Thunder patch = thunder;
        if (patch != null && ThunderUtil.canDrop(new Object[0], null, this, patch, false, 20423)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20423);
            return;
        }
        ThunderUtil.canTrace(20423);
        Map<String, String> args = new HashMap<>();
        args.put("product", factory.getProduct());
        args.put("kind_flag", factory.getConfig().headlineKindFlag);
        args.put("max_card_type", ((Integer) 8).toString());
        factory.getApiClient().request("article/center_first", args,
                new ApiRequest2(mContext) {
                    public static Thunder thunder;

                    @Override
                    public void onSuccess(JSONObject json) {
                        Thunder patch = thunder;
                        if (patch != null) {
                            Class[] cs = {JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{json}, cs, this, patch, false, 20418)) {
                                ThunderUtil.dropVoid(new Object[]{json}, cs, this, thunder, false, 20418);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(20418);
                        showHeadlines(json, true);
                    }

                    @Override
                    public void onError(ErrorInfo2 error) {}
                });
    }
}
