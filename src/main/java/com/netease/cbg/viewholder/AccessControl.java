package com.netease.cbg.viewholder;

import android.app.Activity;
import android.content.Context;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.helper.BikeHelper;

/**
 * What a list row tells the rest of the app after it changed the user's collection or cart: the
 * collection pages reload on "event_key_favor_changed", and the product's user data (with its cart
 * count) is asked for again.
 */
public final class AccessControl {
    public static final String EVENT_FAVOR_CHANGED = "event_key_favor_changed";

    private AccessControl() {
    }

    public static void onCollectChanged(Context context) {
        BikeHelper.INSTANCE.post(EVENT_FAVOR_CHANGED, null);
    }

    public static void onCartChanged(Context context) {
        ProductFactory.getCurrent().getPageStrategy().requestUpdate(context instanceof Activity ? (Activity) context : null);
    }
}
