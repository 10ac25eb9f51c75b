package com.netease.xyqcbg.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A web page's share (goto_my_share's base_show) opens the bottom share sheet with its targets (copy link, the system sheet's "更多", ...). */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Test
    public void shareSheetShowsItsTargets() {
        Activity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareHelper.ShareInfo info = new ShareHelper.ShareInfo();
        info.text = "藏宝阁活动";
        info.content = "  ";
        info.url = "http://localhost/activity";
        info.source = "web";
        new ShareHelper(page, new WebView(page)).share(info);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("the share sheet opened", sheet);
        StringBuilder texts = new StringBuilder();
        collectTexts(sheet.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("复制链接") && texts.toString().contains("更多"));
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
