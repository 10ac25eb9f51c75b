package com.netease.cbg.config;

import android.content.Context;
import android.text.TextUtils;

/**
 * Static-file settings of one product (InitConfigTask): the app's settings, with the product's
 * files under its own directory of the update root.
 */
public class AppStaticConfig extends AppConfigManager {
    private String productName;

    public AppStaticConfig(Context context, String productName) {
        super(context);
        this.productName = productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    protected String getProductName() {
        String root = super.getProductName();
        return TextUtils.isEmpty(productName) ? root : root + "/" + productName;
    }
}
