// Stand-in for Huawei HMS Push / AppGallery Connect (vendor SDK, not on Maven Central)
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Old HMS push receiver: turns notification broadcasts into onEvent calls. */
public class PushReceiver extends BroadcastReceiver {
    public enum Event { NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP }

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra("event_type");
        if (event == null) return;
        try {
            onEvent(context, Event.valueOf(event), intent.getExtras());
        } catch (IllegalArgumentException e) {
            // not an event this receiver knows
        }
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}

