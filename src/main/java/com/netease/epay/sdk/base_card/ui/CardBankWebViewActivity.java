/*
 * Opens a web view activity for a bank page whose first fragment is a CardBankWebFragment. launch
 * puts the URL, form data and display options into Intent extras. getFirstFragment passes the
 * inherited fields to CardBankWebFragment.newInstance, with no cookie.
 */
package com.netease.epay.sdk.base_card.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.WebViewActivity;

public class CardBankWebViewActivity extends WebViewActivity {

    public static void launch(Context context, String postUrl, String postFormData, boolean isNeedTitle, String titleName, boolean isNeedSecondTitle,
                              String helpAddress, boolean isDemotionH5Face) {
        initStatckTrace();
        Intent intent = new Intent(context, CardBankWebViewActivity.class);
        intent.putExtra("url", postUrl);
        intent.putExtra("postFormData", postFormData);
        intent.putExtra("isNeedTitle", isNeedTitle);
        intent.putExtra("isNeedSecondTitle", isNeedSecondTitle);
        intent.putExtra("titleName", titleName);
        intent.putExtra("helpAddress", helpAddress);
        intent.putExtra("isDemotionH5Face", isDemotionH5Face);
        context.startActivity(intent);
    }

    @Override
    public Fragment getFirstFragment() {
        // The request counts as invalid only when both url and form data are empty; either one
        // alone builds the fragment. On the invalid path null is returned after handleInvalidUrl.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(postFormData)) {
            handleInvalidUrl();
            return null;
        } else {
            // Cookie key and cookie are passed as null.
            return CardBankWebFragment.newInstance(isNeedTitle, titleName, isNeedSecondTitle, isNeedBack, helpAddress, url, postFormData, null, null);
        }
    }

}
