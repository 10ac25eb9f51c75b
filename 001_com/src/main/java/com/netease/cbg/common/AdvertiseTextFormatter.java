package com.netease.cbg.common;

import com.netease.cbg.config.GlobalManualConfig;

/** Addresses of the advertise feeds, one for each app name and product. */
public class AdvertiseTextFormatter {

    /** URL of the advertise feed of appName's product, on the global config's root URL. */
    public static String format(String appName, String product) {
        return GlobalManualConfig.getInstance().requestHelper.getUrl(
                String.format("app_advertise/%s/%s.json", appName, product));
    }
}
