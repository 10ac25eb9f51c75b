/*
 * Starts and stops native crash capture for the collector framework: start runs the base setup
 * first, then registers this collector as the crash listener with the shared native handler; stop
 * only unregisters it.
 */
package com.netease.epay.brick.rcollect.jni;

import android.content.Context;

import com.netease.epay.brick.rcollect.BaseCollector;
import com.netease.epay.brick.rcollect.CollectConfig;
import com.netease.epay.brick.rcollect.CollectReporter;

public class NativeCollector extends BaseCollector {
    @Override
    public void start(Context context, CollectConfig config, CollectReporter reporter) {
        super.start(context, config, reporter);
        NativeHandler.getInstance().register(context, this);
    }

    @Override
    public void stop() {
        NativeHandler.getInstance().unregister();
    }
}
