package com.netease.cbg.common;

import com.netease.cbg.config.GlobalManualConfig;
import android.widget.ImageView;

import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.net.ImageLoader;

import java.util.IllegalFormatException;
import java.util.List;

/** Addresses of the advertise feeds, one for each app name and product. */
public class AdvertiseTextFormatter {

    /** URL of the advertise feed of appName's product, on the global config's root URL. */
    public static String format(String appName, String product) {
        return GlobalManualConfig.getInstance().requestHelper.getUrl(
                String.format("app_advertise/%s/%s.json", appName, product));
    }

    /**
     * The text of the first pay advertise that has one, with the real and the invoiced price put in
     * its "%s" places (in that order); null without such an advertise.
     */
    public static CharSequence buildPayAdText(List<Advertise> payAds, String realPrice, String invoicedPrice) {
        if (payAds == null) {
            return null;
        }
        for (Advertise ad : payAds) {
            if (ad != null && ad.content != null && !ad.content.isEmpty()) {
                try {
                    return String.format(ad.content, realPrice, invoicedPrice);
                } catch (IllegalFormatException e) {
                    return ad.content;
                }
            }
        }
        return null;
    }

    /** Shows the advertise's picture in the view. */
    public static void bind(ImageView imageView, Advertise advertise) {
        ImageLoader.getInstance().load(imageView, advertise.icon);
    }
}
