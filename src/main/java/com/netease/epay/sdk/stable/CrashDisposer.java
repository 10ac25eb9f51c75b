/*
 * Keeps NighthawkDisposer's care-list reporting but replaces the upload with a synchronous one, so
 * the crashing thread does not move on before the crash info is sent.
 */
package com.netease.epay.sdk.stable;

import com.netease.epay.sdk.base.qconfig.CrashManagerWhiteConfig;
import com.netease.epay.sdk.base.util.BackgroundDispatcher;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.SoldierOver;
import com.netease.epay.sdk.datac.soldier.Watch;

import java.util.concurrent.CountDownLatch;

public class CrashDisposer extends NighthawkDisposer {

    public CrashDisposer(String disposerType, CrashManagerWhiteConfig config) {
        super(disposerType, config);
    }

    @Override
    protected void uploadSentry(String info) {
        LogUtil.d(TAG, info);
        Watch.Builder builder = new SWBuilder();
        builder.action(TAG).errorDes(info);

        // upload on a background thread and block until it finishes
        final CountDownLatch cdl = new CountDownLatch(1);
        // The upload runs on the background dispatcher while this thread waits on the latch, which
        // the task counts down after syncUpload returns.
        BackgroundDispatcher.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                new SoldierOver(builder.build()).syncUpload();
                cdl.countDown();
            }
        });

        try {
            cdl.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
