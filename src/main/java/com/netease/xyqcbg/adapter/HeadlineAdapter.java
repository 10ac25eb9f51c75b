package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.cbg.activities.WebActivity;
import com.netease.cbg.common.StatTracker;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.helper.HeadlineIntentHelper;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbgbase.util.StringUtils;

import java.util.Map;

/**
 * Opens a headline card shown outside the headline list (an equip row's headline, for one) the way
 * the headline list does: the article page in WebActivity with its share extras, and a click event
 * that carries the caller's tracking params.
 */
public class HeadlineAdapter {

    public static void openHeadline(Context context, Headline headline, Map<String, String> trackParams) {
        if (headline == null) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        String contentUrl = StringUtils.appendQuery(headline.content_url, "comment_count" + "=" + headline.comment_count);
        intent.putExtra("key_param_url", contentUrl);
        intent.putExtra("c_type", "headline");
        Bundle shareContent = Headline.createShareContent(headline.card_meta);
        if (headline.kind_info != null) {
            shareContent.putParcelable("kind_info", headline.kind_info);
        }
        intent.putExtras(shareContent);
        HeadlineIntentHelper.attachHeadline(intent, headline);
        context.startActivity(intent);

        TrackEvent event = TrackEvent.HEADLINE_CLICK.copy().putParam("aid", String.valueOf(headline.aid));
        if (trackParams != null) {
            event.putAllParams(trackParams);
        }
        StatTracker.getInstance().track(event);
    }
}
