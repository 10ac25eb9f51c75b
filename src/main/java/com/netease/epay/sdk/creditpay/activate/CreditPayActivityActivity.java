/*
 * Turns an incoming schema URL into a web URL for the activity display page and shows that page in
 * a WebViewFragment. The query of the schema URL is copied onto the page URL and also stored in
 * the shared CreditPayConfig.activityParams. The appId and SDK version are then appended to the
 * page URL. Only the schema URL is saved across recreation, so the page URL is rebuilt from it.
 * Every finish dispatches callback code 921.
 */
package com.netease.epay.sdk.creditpay.activate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.creditpay.CreditPayBaseActivity2;
import com.netease.epay.sdk.creditpay.CreditPayConfig;
import com.netease.epay.sdk.creditpay.CreditPayCallbackDispatcher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class CreditPayActivityActivity extends CreditPayBaseActivity2 {

    private String schemaUrl;
    private String webUrl;

    @Override
    public Fragment getFirstFragment() {
        return WebViewFragment.newInstance(true, false, webUrl, CreditPayConfig.webViewHandler, CreditPayConfig.webViewListener);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            schemaUrl = intent.getStringExtra("KEY_schemaUrl"); //网页链接
        } else
            schemaUrl = savedInstanceState.getString("KEY_schemaUrl");

        // A null or empty schema URL finishes at once, before the base setup runs, and the finish
        // still dispatches 921.
        if (TextUtils.isEmpty(schemaUrl)) {
            finish();
            return;
        }

        // getEncodedQuery keeps percent-escapes, so both the page URL and activityParams receive
        // the values still encoded.
        String query = Uri.parse(schemaUrl).getEncodedQuery();
        StringBuilder webUrlBuilder = new StringBuilder();
        webUrlBuilder.append("https://credit.example/activity/page/display?");
        if (!TextUtils.isEmpty(query)) {
            webUrlBuilder.append(query).append("&");
            //保存链接参数
            try {
                // Pairs are also saved into the shared activityParams, overwriting earlier keys;
                // an item with no "=" is skipped and the loop goes on with the next one.
                String[] queryArr = query.split("&");
                if (CreditPayConfig.activityParams == null)
                    CreditPayConfig.activityParams = new JSONObject();
                for (String queryItem : queryArr) {
                    // Split on the first "=" only, so the value keeps any later "=" characters.
                    String[] infos = queryItem.split("=", 2);
                    if (infos.length < 2)
                        continue;
                    CreditPayConfig.activityParams.put(infos[0], infos[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        try {
            // A null or empty appId becomes "", so the encoder gets a non-null value and the URL
            // carries a bare "appId=".
            String appId = TextUtils.isEmpty(BaseData.appId) ? "" : BaseData.appId;
            webUrlBuilder.append("appId=" + URLEncoder.encode(appId, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // The fallback appends the package name unencoded in place of the appId.
            webUrlBuilder.append("appId=" + getPackageName());
        }
        webUrlBuilder.append("&");
        // Strips "android" from the version name, so a name such as "android3.2" is sent as "3.2".
        String version = EpayHelper.getSdkVerisonName().replace("android", "");
        try {
            webUrlBuilder.append("sdkVersion=" + URLEncoder.encode(version, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            webUrlBuilder.append("sdkVersion=" + version);
        }
        // webUrl is fixed before the super call, so getFirstFragment can read it if the base class
        // builds the fragment there.
        webUrl = webUrlBuilder.toString();
        super.onCreateSdkActivity(savedInstanceState);

        setupView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // webUrl is not saved; on recreation it is rebuilt from schemaUrl, and activityParams is
        // written again with the same keys.
        outState.putString("KEY_schemaUrl", schemaUrl); //网页链接
    }

    @Override
    public void finish() {
        super.finish();
        // The code is dispatched after super.finish on every exit path, including the early exit
        // when the schema URL is empty.
        CreditPayCallbackDispatcher.dispatch(921);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void setupView() {
    }

}
