/*
 * Picks the H5c page for wallet recharge or withdrawal from the shared CoreData.biz type, and
 * adjusts the URL for the withdraw success page. convert only passes an optional cbgBalanceInfo
 * through as callingParam and, unlike the sibling mappers, writes no h5cScene into the scene.
 */
package com.netease.epay.sdk.h5c.mapper;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.ControllerUrlMapping;

import org.json.JSONObject;

public class DepositWithdrawControllerUrlMapper extends ControllerUrlMapping {

    public DepositWithdrawControllerUrlMapper(String preController) {
        super(preController);
    }

    @Override
    public String getUrlMappingKey() {
        // Biz type 2 maps to wallet.recharge, 3 to wallet.withdraw, and any other type to the
        // superclass key.
        if (CoreData.biz.type() == 2)
            return "wallet.recharge";
        else if (CoreData.biz.type() == 3)
            return "wallet.withdraw";
        return super.getUrlMappingKey();
    }

    @NonNull
    @Override
    public JSONObject convert(JSONObject scene) {
        JSONObject param = new JSONObject();
        Object cbgInfo = scene.opt("cbgBalanceInfo");
        if (cbgInfo != null) {
            // cbgBalanceInfo may be any object and is converted to a JSONObject for the page. When
            // it is absent, callingParam is an empty object.
            LogicUtil.jsonPut(param, "cbgBalanceInfo", LogicUtil.obj2JSONObject(cbgInfo));
        }
        LogicUtil.jsonPut(scene, "callingParam", param);
        return scene;
    }

    @Nullable
    @Override
    public String getH5cUrl(@NonNull JSONObject scene) {
        if (context == null) {
            return null;
        }
        String url = super.getH5cUrl(scene);
        if (!TextUtils.isEmpty(url)) {
            try {
                // optBoolean defaults to false, so the success page is hidden unless the scene
                // sets showWithDrawSuccessPage to true.
                if (!scene.optBoolean("showWithDrawSuccessPage")) {
                    Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("hiddenWithdrawSuccessPage", "y").build();
                    url = uri.toString();
                }
            } catch (Exception e) {
                // Any failure while rebuilding the URL is reported, and the base URL is returned
                // unchanged.
                ExceptionUtil.handleException(e, "EP5C23");
            }
        }
        return url;
    }
}
