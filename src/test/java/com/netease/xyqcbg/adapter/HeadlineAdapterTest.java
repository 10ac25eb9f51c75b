package com.netease.xyqcbg.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.netease.xyqcbg.model.Headline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A headline card shown outside the headline list opens its article with the comment count. */
@RunWith(RobolectricTestRunner.class)
public class HeadlineAdapterTest {

    @Test
    public void aHeadlineOpenedTwiceOpensTheSameArticleUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Headline headline = new Headline();
        headline.aid = "7";
        headline.content_url = "https://example.com/article/7";
        headline.comment_count = 3;

        HeadlineAdapter.openHeadline(activity, headline, null);
        HeadlineAdapter.openHeadline(activity, headline, null);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals("https://example.com/article/7?comment_count=3", shadow.getNextStartedActivity().getStringExtra("key_param_url"));
        assertEquals("https://example.com/article/7?comment_count=3", shadow.getNextStartedActivity().getStringExtra("key_param_url"));
    }
}
