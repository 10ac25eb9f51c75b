/*
 * Shows a bank page in a web view fragment and puts a confirm dialog in front of closing it. The
 * fragment's options come from a Bundle that holds the post URL, form data, title and cookie
 * settings. Pressing close records an event and shows a two-button dialog. Only the left button
 * goes on to the base class close; the right button just records an event. Every tracking call
 * adds the order id, the real-name flag and the bind-card business type to its params before
 * sending.
 */
package com.netease.epay.sdk.base_card.ui;

import android.os.Bundle;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.base.util.LogicUtil;

import java.util.HashMap;
import java.util.Map;

public class CardBankWebFragment extends WebViewFragment {
    /**
     * Packs every argument into the fragment's Bundle under fixed "WebView_" keys. Null strings
     * are stored as null.
     */
    public static CardBankWebFragment newInstance(boolean isNeedTitle, String titleName, boolean isNeedSecondTitle, boolean isNeedBack, String helpAddress, String postUrl, String postFormData, String cookieKey, String cookie) {
        CardBankWebFragment fragment = new CardBankWebFragment();
        Bundle args = new Bundle();
        args.putString("WebView_postUrl", postUrl);
        args.putString("WebView_postFormData", postFormData);
        args.putBoolean("WebView_isNeedTitle", isNeedTitle);
        args.putString("WebView_TitleName", titleName);
        args.putBoolean("WebView_isNeedBack", isNeedBack);
        args.putString("WebView_helpAddress", helpAddress);
        args.putBoolean("WebView_isNeedSecondTitle", isNeedSecondTitle);
        args.putString("WebView_cookie", cookie);
        args.putString("WebView_cookie_key", cookieKey);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 退出弹窗
     */
    @Override
    protected void onClosePage() {
        trackData("bankPage", "close", "click");
        // Shows the dialog with tag "RetainDialogFragment" instead of closing at once, so the page
        // closes only through leftClick.
        LogicUtil.showFragmentKeepAll(TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {

            @Override
            public void leftClick() {
                trackData("bankPagePop", "reSelect", "click");
                // The qualified super call reaches the base class close from inside the anonymous
                // callback; an unqualified onClosePage() would show this dialog again.
                CardBankWebFragment.super.onClosePage();
            }

            @Override
            public String getLeft() {
                return "重新选择";
            }

            @Override
            public String getMsg() {
                return "请耐心等待，部分银行会有延迟，也可选择输入卡号添加。";
            }

            @Override
            public String getRight() {
                return "继续验证";
            }

            @Override
            public String getTitle() {
                return "是否遇到问题？";
            }

            @Override
            public void rightClick() {
                // Continuing only records the choice and never calls the base close, so the web
                // page stays.
                trackData("bankPagePop", "continueCodeInput", "click");
            }
        }), "RetainDialogFragment", getActivity());
    }


    public void trackData(String page, String button, String action) {
        // Passes null params, which the four-argument overload replaces with a new map.
        trackData(page, button, action, null);
    }

    public void trackData(String page, String button, String action, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // These puts run after any caller entries, so they overwrite same-named keys, and a
        // caller-supplied map is changed in place.
        params.put("bizNo", BaseData.getBus().orderId);
        params.put("isRealName", String.valueOf(BaseData.isRealName()));
        params.put("epayBizType", CoreData.biz.getBindCardEpayBizType());
        EpayDaTrackUtil.trackEvent("cardBind", "noCardInputAddCard", page, button, action, params);
    }
}
