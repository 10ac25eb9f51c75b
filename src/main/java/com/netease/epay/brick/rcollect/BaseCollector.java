package com.netease.epay.brick.rcollect;

import android.content.Context;

/** A collector of one kind of problem; native crashes arrive through CrashListener. */
public abstract class BaseCollector implements CrashListener {
    protected Context context;
    protected CollectConfig config;
    protected CollectReporter reporter;

    public void start(Context context, CollectConfig config, CollectReporter reporter) {
        this.context = context;
        this.config = config;
        this.reporter = reporter;
    }

    public abstract void stop();

    @Override
    public void onCrash(String crashInfo, String tombstonePath) {
        if (reporter != null) {
            reporter.report(RuntimeCollector.TYPE_NATIVE_CRASH, crashInfo, tombstonePath);
        }
    }
}
