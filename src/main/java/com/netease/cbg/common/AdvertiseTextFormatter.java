package com.netease.cbg.common;

import com.netease.cbg.config.GlobalManualConfig;
import android.text.TextUtils;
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

    /**
     * Whether the advertises to show differ from the shown ones: another count, or at some place
     * another id, picture, target or type. A null list counts as empty.
     */
    public static boolean hasChanged(List<Advertise> shown, List<Advertise> next) {
        int shownSize = shown == null ? 0 : shown.size();
        int nextSize = next == null ? 0 : next.size();
        if (shownSize != nextSize) {
            return true;
        }
        for (int i = 0; i < shownSize; i++) {
            Advertise a = shown.get(i);
            Advertise b = next.get(i);
            if (a == b) {
                continue;
            }
            if (a == null || b == null
                    || !TextUtils.equals(a.id, b.id) || !TextUtils.equals(a.icon, b.icon)
                    || !TextUtils.equals(a.url, b.url) || !TextUtils.equals(a.type, b.type)) {
                return true;
            }
        }
        return false;
    }
}
