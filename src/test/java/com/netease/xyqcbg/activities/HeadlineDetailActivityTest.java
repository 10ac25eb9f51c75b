package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A headline article opens on the app's web screen with its title block (title, time and the
 * passed view count) and loads the article; a page reached from it hides the title block.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadlineDetailActivityTest {

    @Test
    public void showsArticleHeaderAndHidesItOnOtherPages() {
        // the running app: agreement accepted, so the app's web hooks (error page, ...) are set up
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlineDetailActivity.class)
                .putExtra("key_param_url", "https://example.com/article/7")
                .putExtra("key_param_title", "新区开服公告")
                .putExtra("key_headline_model", "2026-12-01")
                .putExtra("key_headline_scancount", 12)
                .putExtra("aid", "7");
        HeadlineDetailActivity activity = Robolectric.buildActivity(HeadlineDetailActivity.class, intent).setup().get();

        assertEquals("新区开服公告", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026-12-01", ((TextView) activity.findViewById(R.id.tv_headline_time)).getText().toString());
        assertEquals("12浏览", ((TextView) activity.findViewById(R.id.tv_headline_scan_or_collect)).getText().toString());
        assertEquals("https://example.com/article/7", shadowOf(activity.getWebView()).getLastLoadedUrl());

        View titleLayout = activity.findViewById(R.id.ll_title_layout);
        WebView web = activity.getWebView();
        // the web view reports each finished page to its client, as a link is followed
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.com/other");
        assertEquals(View.GONE, titleLayout.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.com/article/7");
        assertEquals(View.VISIBLE, titleLayout.getVisibility());
    }
}
