/*
 * Runs the home headline strip: a ViewFlipper that cycles article cards every three seconds, plus
 * a "worth see" image that opens the headline list. initViewHolder hides the view, wires clicks
 * and flipper animation, shows any cached headline JSON for the current product, and then requests
 * article/center_first. renderHeadlines serves both paths: it prefers article_top over result,
 * rebuilds every flipper child, shows the section only when at least one headline was parsed, and
 * writes the JSON back to the cache only for network results. create and createWithBackground
 * return null when the config's headline entrance is disabled, so callers must handle a null
 * holder. Each method first offers the call to its static Thunder field through
 * ThunderUtil.canDrop.
 */
package com.netease.cbg.viewholder.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.cache.CacheManager;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.xyqcbg.activities.HeadlineListActivity;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HeadlineHolder extends BaseBeanViewHolder {

    public static Thunder thunder;

    private ImageView worthSeeView;
    private ViewFlipper flipper;

    /**
     * The cache key depends on the product, e.g. product "abc" gives "cbg_headline_new_cache_abc";
     * every cache read, write and removal in this class goes through it.
     */
    private String cacheKey() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3957)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3957);
        }
        return "cbg_headline_new_cache_" + homeData.getProduct();
    }

    public HeadlineHolder(View itemView) {
        this(itemView, null);
    }

    public HeadlineHolder(View itemView, GameContext gameContext) {
        super(itemView, gameContext);
    }

    @Override
    protected void initViewHolder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3958)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3958);
            return;
        }
        // The section stays hidden until renderHeadlines finds at least one headline.
        setVisibility(View.GONE, mView);
        worthSeeView = (ImageView) findViewById(R.id.iv_worth_see);
        worthSeeView.setOnClickListener(new View.OnClickListener() {

            public static Thunder clickThunder;

            @Override
            public void onClick(View v) {
                if (clickThunder != null) {
                    Class[] paramTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, clickThunder, false, 3954)) {
                        ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, clickThunder, false, 3954);
                        return;
                    }
                }
                mContext.startActivity(new Intent(mContext, HeadlineListActivity.class));
                PageTracker.getInstance().trackEvent(ClickEvent.newsArea);
            }
        });

        flipper = (ViewFlipper) findViewById(R.id.flipper_headline);
        flipper.setInAnimation(mContext, R.anim.scroll_in);
        flipper.setOutAnimation(mContext, R.anim.scroll_out);
        // The interval is in milliseconds, so each card stays for three seconds while the flipper
        // is running.
        flipper.setFlipInterval(3000);

        //缓存
        showCachedHeadlines();
        // The cached render comes first so the strip can appear before the network reply, which
        // then rebuilds it.
        loadHeadlines();
    }

    private void showCachedHeadlines() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3959)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3959);
            return;
        }
        // A missing entry yields null, and renderHeadlines then hides the section.
        JSONObject json = CacheManager.getInstance().getJsonObject(cacheKey());
        // false keeps a cached payload from being written back as is.
        renderHeadlines(json, false);
        // The entry is removed after being shown and returns only when a network result renders
        // without error, so after a failed request the next init has nothing cached.
        CacheManager.getInstance().remove(cacheKey());
    }

    public void loadHeadlines() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3960)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3960);
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("product", homeData.getProduct());
        // headlineKindFlag comes from the game config and is sent as is.
        params.put("kind_flag", homeData.getConfig().headlineKindFlag);
        params.put("max_card_type", "8");
        GlobalManualConfig.getInstance().requestHelper.request("article/center_first", params, new ProgressNetCallback(mContext) {
            public static Thunder loadThunder;

            @Override
            public void onError(ErrorInfo2 error) {
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (loadThunder != null) {
                    Class[] paramTypes = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, paramTypes, this, loadThunder, false, 3955)) {
                        ThunderUtil.dropVoid(new Object[]{result}, paramTypes, this, loadThunder, false, 3955);
                        return;
                    }
                }
                renderHeadlines(result, true);
            }
        });
    }

    /**
     * inCache=true means the payload came from the network and should be stored after a successful
     * render; cached payloads are passed with false.
     */
    private void renderHeadlines(JSONObject result, boolean inCache) {
        if (thunder != null) {
            Class[] paramTypes = {JSONObject.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{result, new Boolean(inCache)}, paramTypes, this, thunder, false, 3961)) {
                ThunderUtil.dropVoid(new Object[]{result, new Boolean(inCache)}, paramTypes, this, thunder, false, 3961);
                return;
            }
        }
        if (result == null) {
            setVisibility(View.GONE, mView);
            return;
        }
        try {
            List<Headline> headlines = new ArrayList<>();
            // article_top wins when it parses to at least one headline; if it is missing or empty,
            // the list from result is used. Example: {"article_top":[], "result":[a, b]} shows a
            // and b.
            if (result.has("article_top")) {
                headlines = JsonUtil2.fromJsonList(result.optString("article_top"), Headline[].class);
            }
            if (headlines.size() <= 0) {
                headlines = JsonUtil2.fromJsonList(result.optString("result"), Headline[].class);
            }
            // Old cards are removed before the empty check, so an empty parse both clears the
            // flipper and hides the section.
            flipper.removeAllViews();
            if (headlines.size() == 0) {
                setVisibility(View.GONE, mView);
                return;
            }
            for (Headline headline : headlines) {
                // Inflating with a null parent drops the item root's layout_ attributes; the
                // flipper then lays the view out with its own defaults.
                View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_main_home_headline_item, null);
                TextView title = (TextView) v.findViewById(R.id.tv_title);
                title.setText(headline.card_meta.title);

                ImageView iv_play_video_flag = (ImageView) v.findViewById(R.id.iv_play_video_flag);
                ImageView iv_cover = (ImageView) v.findViewById(R.id.iv_cover);
                // Card types 4 and 5 take the cover from video_info and show the play flag only
                // when that cover is non-empty. Every other type uses the first card_meta.image
                // entry and never shows the flag.
                if (headline.card_type == 4 || headline.card_type == 5) {
                    if (!TextUtils.isEmpty(headline.card_meta.video_info.cover)) {
                        iv_cover.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadImage(iv_cover, headline.card_meta.video_info.cover, 8, true);
                        iv_play_video_flag.setVisibility(View.VISIBLE);
                    } else {
                        iv_cover.setVisibility(View.GONE);
                        iv_play_video_flag.setVisibility(View.GONE);
                    }
                } else {
                    if (headline.card_meta.image != null && headline.card_meta.image.size() > 0) {
                        iv_cover.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadRoundedCropped(iv_cover, headline.card_meta.image.get(0));
                    } else {
                        iv_cover.setVisibility(View.GONE);
                    }
                    iv_play_video_flag.setVisibility(View.GONE);
                }

                // Every card opens the headline list and logs the newsArea click, like the
                // worth-see image; no card opens a single article.
                v.setOnClickListener(new View.OnClickListener() {
                    public static Thunder itemThunder;

                    @Override
                    public void onClick(View v) {
                        if (itemThunder != null) {
                            Class[] paramTypes = {View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, itemThunder, false, 3956)) {
                                ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, itemThunder, false, 3956);
                                return;
                            }
                        }
                        mContext.startActivity(new Intent(mContext, HeadlineListActivity.class));
                        PageTracker.getInstance().trackEvent(ClickEvent.newsArea);
                    }
                });
                flipper.addView(v);
            }
            // Only more than one card starts the animation; a single card is shown still, and
            // stopFlipping halts any cycling left over from an earlier render.
            if (headlines.size() > 1) {
                flipper.startFlipping();
            } else {
                flipper.stopFlipping();
            }
            setVisibility(View.VISIBLE, mView);
            // Saving only after a full render means a payload that fails to render is never cached
            // from the network path.
            if (inCache) {
                CacheManager.getInstance().putJsonObject(cacheKey(), result);
            }
        } catch (Exception exp) {
            // Any exception while rendering, such as a card without card_meta, removes the cache
            // entry so the same payload is not rendered again on the next init. Visibility is not
            // changed here.
            CacheManager.getInstance().remove(cacheKey());
            exp.printStackTrace();
        }
    }

    public static HeadlineHolder create(ViewGroup vg, GameContext gameContext) {
        if (thunder != null) {
            Class[] paramTypes = {ViewGroup.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{vg, gameContext}, paramTypes, null, thunder, true, 3962)) {
                return (HeadlineHolder) ThunderUtil.drop(new Object[]{vg, gameContext}, paramTypes, null, thunder, true, 3962);
            }
        }
        // The config flag is checked before inflating; when it is disabled nothing is inflated and
        // null is returned.
        if (gameContext.getConfig().showHeadlineEntrance.isEnabled()) {
            View v = LayoutInflater.from(vg.getContext())
                    .inflate(R.layout.fragment_main_home_news, vg, false);

            int paddingBottom = ResourceUtil.getDimen(R.dimen.padding_M);
            // Only bottom padding, padding_M, is added around the strip.
            return new HeadlineHolder(wrapViewWithPadding(v, new CommonHolder.Padding(0, 0, 0, paddingBottom)));
        } else {
            return null;
        }
    }

    public static HeadlineHolder createWithBackground(ViewGroup vg, GameContext gameContext) {
        if (thunder != null) {
            Class[] paramTypes = {ViewGroup.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{vg, gameContext}, paramTypes, null, thunder, true, 3963)) {
                return (HeadlineHolder) ThunderUtil.drop(new Object[]{vg, gameContext}, paramTypes, null, thunder, true, 3963);
            }
        }
        if (gameContext.getConfig().showHeadlineEntrance.isEnabled()) {
            View v = LayoutInflater.from(vg.getContext())
                    .inflate(R.layout.fragment_main_home_news, vg, false);
            // This variant adds a rounded background and padding_L on the left, right and bottom,
            // with no top padding.
            v.setBackgroundResource(R.drawable.content_background_round);

            int padding = ResourceUtil.getDimen(R.dimen.padding_L);
            return new HeadlineHolder(wrapViewWithPadding(v, new CommonHolder.Padding(padding, padding, 0, padding)));
        } else {
            return null;
        }
    }
}
