package com.netease.cbgbase.advertise;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens an advertise; the app supplies how each advertise type is opened.
 */
public abstract class AdvertiseLauncher {

    public abstract void launch(Context context, Advertise advertise, Bundle extras);

    public void launch(Context context, Advertise advertise) {
        launch(context, advertise, null);
    }
}
