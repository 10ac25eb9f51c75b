package com.netease.epay.sdk.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.ToastUtil;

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

    /** Where the last web page was launched from, kept by initStatckTrace for an invalid page's report. */
    private static String launchTrace;

    /** The page's settings from its intent ("url", "postFormData", titles, help page), read before the first fragment. */
    protected String url;
    protected String postFormData;
    protected boolean isNeedTitle;
    protected String titleName;
    protected boolean isNeedSecondTitle;
    protected boolean isNeedBack;
    protected String helpAddress;

    /** Keeps the launching call's stack, reported if the page turns out to have no url. */
    protected static void initStatckTrace() {
        launchTrace = Log.getStackTraceString(new Throwable("web page launched"));
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        postFormData = intent.getStringExtra("postFormData");
        isNeedTitle = intent.getBooleanExtra("isNeedTitle", true);
        titleName = intent.getStringExtra("titleName");
        isNeedSecondTitle = intent.getBooleanExtra("isNeedSecondTitle", false);
        isNeedBack = !intent.getBooleanExtra(EXTRA_HIDE_BACK, false);
        helpAddress = intent.getStringExtra(EXTRA_HELP_ADDRESS);
        super.onCreateSdkActivity(savedInstanceState);
    }

    /** A page with neither url nor form: reported with where it was launched from, and the screen closes. */
    protected void handleInvalidUrl() {
        ExceptionUtil.uploadSentry("EP0103", "web page without url: " + launchTrace);
        ToastUtil.show(this, "页面地址错误");
        finish();
    }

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
        if (url == null && postData == null) {
            handleInvalidUrl();
            return null;
        }
        return WebViewFragment.newInstance(true, intent.getStringExtra(EXTRA_TITLE), needBack, url, postData,
                intent.getStringExtra(EXTRA_HELP_ADDRESS));
    }
}
