package com.netease.ps.unisharer;

import android.content.Context;

/**
 * A provider that shares without a word to the user: it reports through its own means, so the
 * share dialog shows no toast for it.
 */
public abstract class SilentShareProvider extends ShareTargetProvider {

    public SilentShareProvider(Context context) {
        super(context);
    }

    public SilentShareProvider(Context context, String name) {
        super(context, name);
    }
}
