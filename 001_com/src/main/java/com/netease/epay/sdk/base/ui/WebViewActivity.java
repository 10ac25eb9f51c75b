package com.netease.epay.sdk.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The SDK's plain web page screen: a page by url ("url"), or a bank's form page ("formData", with
 * the bank's name as title and a help page). With
 * "epaysdk_hide_back_button_flag" the title bar has no back button.
 */
public class WebViewActivity extends FragmentLayoutActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_FORM_DATA = "formData";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_HELP_ADDRESS = "helpAddress";
    public static final String EXTRA_HIDE_BACK = "epaysdk_hide_back_button_flag";

    public static void launch(Context context, String url) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivityForResult(intent, requestCode);
    }

    /** formData: the bank's form page (html that posts itself to the bank). */
    public static void launchForFormData(Activity activity, String formData, String title, String helpAddress) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(EXTRA_FORM_DATA, formData);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HELP_ADDRESS, helpAddress);
        activity.startActivity(intent);
    }

    @Override
    public Fragment getFirstFragment() {
        Intent intent = getIntent();
        boolean needBack = !intent.getBooleanExtra(EXTRA_HIDE_BACK, false);
        // a bank's form is a page of its own (it posts itself); a plain page comes by url
        String formData = intent.getStringExtra(EXTRA_FORM_DATA);
        String url = formData == null ? intent.getStringExtra(EXTRA_URL) : null;
        String postData = formData;
        return WebViewFragment.newInstance(true, intent.getStringExtra(EXTRA_TITLE), needBack, url, postData,
                intent.getStringExtra(EXTRA_HELP_ADDRESS));
    }
}
