package com.netease.ps.unisharer;

import android.content.Context;

/**
 * A provider of one share channel (an app) that may be missing on the device: when it is, the
 * share dialog guides to its download and tracks the channel its target names (getChannel).
 */
public abstract class ShareChannelProvider extends ShareTargetProvider {

    public ShareChannelProvider(Context context) {
        super(context);
    }

    public ShareChannelProvider(Context context, String name) {
        super(context, name);
    }
}
