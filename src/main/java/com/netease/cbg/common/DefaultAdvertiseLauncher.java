/*
 * Opens an advertisement according to its type and records a click event for it. launch first
 * tracks the click when the ad has a tid. It then routes browser ads to an external ACTION_VIEW
 * intent, webview ads to WebViewUtil, inner_action ads to ActionRouter and topic ads to
 * CustomWebActivity. For Xyq games, a JSON tag built from the ad's tid and id travels along on
 * every route except browser. One shared instance is created lazily through LazyValue. When a
 * static thunder field is set and ThunderUtil.canDrop accepts a call, ThunderUtil answers the call
 * instead of the body.
 */
package com.netease.cbg.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.advertise.AdvertiseLauncher;
import com.netease.cbgbase.util.LazyValue;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.xyqcbg.model.ActionEvent;
import com.netease.xyqcbg.widget.AdvertiseBanner;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultAdvertiseLauncher extends AdvertiseLauncher {

    public static Thunder thunder;
    /**
     * Built on the first get(), so getInstance hands out one shared launcher.
     */
    private static final LazyValue<DefaultAdvertiseLauncher> instanceHolder = new LazyValue<DefaultAdvertiseLauncher>() {

        public static Thunder thunder;

        @Override
        protected DefaultAdvertiseLauncher init() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2403)) {
                return (DefaultAdvertiseLauncher) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2403);
            }
            return new DefaultAdvertiseLauncher();
        }
    };

    public static DefaultAdvertiseLauncher getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2404)) {
            return (DefaultAdvertiseLauncher) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2404);
        }
        return instanceHolder.get();
    }

    @Override
    public void launch(Context context, Advertise advertise, Bundle extras) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{context, advertise, extras}, new Class[]{Context.class, Advertise.class, Bundle.class}, this, thunder, false, 2405)) {
            ThunderUtil.dropVoid(new Object[]{context, advertise, extras}, new Class[]{Context.class, Advertise.class, Bundle.class}, this, thunder, false, 2405);
            return;
        }
        String type = advertise.type;
        String tid = advertise.tid;
        String url = advertise.url;
        String title = advertise.title;
        String content = advertise.content;
        // False when no default GameContext exists, which skips every tag step and the whole topic
        // route.
        boolean isXyqGame = GameContext.getDefault() != null && GameContext.getDefault().isXyqGame();
        // Ads without a tid are launched without any click tracking.
        if (!TextUtils.isEmpty(tid)) {
            TrackEvent trackEvent = new ClickEvent(tid, "").build();
            AdvertiseBanner.appendPassThroughLog(trackEvent, advertise);
            PageTracker.getInstance().trackEventWithParam(trackEvent.putParam("action_url", url), String.valueOf(advertise.id));
        }
        // advertise.type must be non-null because equals is called on it; a type matching no
        // branch launches nothing.
        if (type.equals("browser")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A null url throws here and lands in the catch, as does a missing handling
                // activity. The catch logs the url, which reads as the text null in the first
                // case.
                intent.setData(Uri.parse(advertise.url.trim()));
                context.startActivity(intent);
            } catch (Exception e) {
                PageTracker.getInstance().logEvent("browse_url_format_error", String.valueOf(url));
                e.printStackTrace();
            }
        } else if (type.equals("webview")) {
            Bundle args = new Bundle();
            if (isXyqGame) {
                args.putString("key_advertise_tag_key", buildAdvertiseTag(advertise));
            }
            if (extras != null) {
                // Extras are copied after the tag, so an extras entry under key_advertise_tag_key
                // replaces it.
                args.putAll(extras);
            }
            WebViewUtil.INSTANCE.openUrl(context, url, title,args);
        } else if (type.equals("inner_action")) {
            ActionEvent actionEvent = new ActionEvent(url);
            if (isXyqGame) {
                actionEvent.tag_key = buildAdvertiseTag(advertise);
            }
            ActionRouter.getInstance().handleEvent(context, actionEvent);
        }

        // A separate if rather than another else branch. It can only match when none of the
        // branches above did, since the type is a single string.
        if (type.equals("topic")) {
            if (isXyqGame) {
                Intent intent = new Intent(context, CustomWebActivity.class);
                intent.putExtra("key_advertise_tag_key", buildAdvertiseTag(advertise));
                intent.putExtra("key_param_title", title);
                Server server = GameContext.getDefault().getGameData().getSelectedServer();
                // With no selected server the id is 0. For base B and url /topic?id=7 the page is
                // B/topic?id=7&serverid=0, so url is expected to already hold a query string.
                int serverId = server != null ? server.serverid : 0;
                intent.putExtra("key_param_url",
                        GameContext.getDefault().getApiClient().getBaseUrl() + url + "&serverid=" + serverId);
                intent.putExtra("key_param_show_message_menu", true);
                intent.putExtra("key_param_show_share", GameContext.getDefault().getConfig().getBoolean("show_activity_share", true));
                intent.putExtra("key_param_share_desc",
                        "我在梦幻藏宝阁发现了这个专题，东西特别棒！");
                try {
                    // If parsing the query throws, the advertise id line is skipped too, and the
                    // activity still starts without either extra.
                    intent.putExtra("key_param_topic_id", StringUtils.parseQuery(url).get("id"));
                    intent.putExtra("key_param_advertise_id", advertise.id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Returns JSON object text with keyword_ad set to the tid and item_id_ad set to the id. A
     * JSONException is printed, and whatever was put so far is still returned.
     */
    private String buildAdvertiseTag(Advertise advertise) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{advertise}, new Class[]{Advertise.class}, this, thunder, false, 2406)) {
            return (String) ThunderUtil.drop(new Object[]{advertise}, new Class[]{Advertise.class}, this, thunder, false, 2406);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyword_ad", advertise.tid);
            jsonObject.put("item_id_ad", advertise.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
