/*
 * Uploads crash info like its parent but also keeps it, so that when foundCareList later receives
 * the cared-about sources a fail report can go to NightHawk. Only the java_crash and native_crash
 * types report; an anr instance just uploads. The first source the config maps to a public-params
 * source is used, and the report blocks until its callback fires.
 */
package com.netease.epay.sdk.stable;

import com.netease.epay.sdk.base.nighthawk.BizParamGenerator;
import com.netease.epay.sdk.base.nighthawk.NightHawkMonitor;
import com.netease.epay.sdk.base.nighthawk.NightHawkParams;
import com.netease.epay.sdk.base.qconfig.CrashManagerWhiteConfig;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 继承之后，一般无需重写dispose，如果发生了Java异常，foundCareList时就会拆发日志
 */
public class NighthawkDisposer extends DefaultEpayDisposer {

    public static final String DISPOSER_TYPE_JAVA_CRASH = "java_crash";
    public static final String DISPOSER_TYPE_NATIVE_CRASH = "native_crash";
    public static final String DISPOSER_TYPE_ANR = "anr";

    private String disposerType;
    private CrashManagerWhiteConfig config;

    //记录info，之后识别到关心的异常source之后再拆发
    protected String info;


    public NighthawkDisposer(String disposerType, CrashManagerWhiteConfig config) {
        this.disposerType = disposerType;
        this.config = config;
    }

    @Override
    public void foundCareList(List<String> sourceList) {
        // && binds before ||, so this returns for any type but the two crash types, and for a null
        // list or config.
        if (!DISPOSER_TYPE_JAVA_CRASH.equals(disposerType) && !DISPOSER_TYPE_NATIVE_CRASH.equals(disposerType) || sourceList == null || config == null) {
            return;
        }
        //找到第一个能拆发的业务source，然后return
        for (String source : sourceList) {
            // A null mapping means the config does not care about this source, so the loop tries
            // the next one.
            String publicParamsSource = config.careAoutSource(source);
            if (publicParamsSource != null) {
                reportNighthawk(publicParamsSource, sourceList);
                return;
            }
        }
    }

    @Override
    public void dispose(String info, Object t) {
        // Stored so reportNighthawk can put it first in the report; dispose is expected to run
        // before foundCareList.
        this.info = info;
        //一般无需重写本方法，foundCareList时默认会结合info拆发日志
        uploadSentry(info);
    }


    private void reportNighthawk(String publicParamsSouce, List<String> sourceList) {
        // For info "X" and sources [a, b] the detail text is "X\na,b," with a trailing comma.
        StringBuilder stringBuilder = new StringBuilder(info);
        stringBuilder.append("\n");
        for (String s : sourceList) {
            stringBuilder.append(s).append(",");
        }

        NightHawkParams nightHawkParams = BizParamGenerator.genFailParams(publicParamsSouce, "3", "FC0010", stringBuilder.toString());

        // The latch holds the crash thread until NightHawk calls back with either success or
        // failure.
        final CountDownLatch cdl = new CountDownLatch(1);
        NightHawkMonitor.getInst().report(nightHawkParams, new NightHawkMonitor.NightHawkCallback() {
            @Override
            public void onSuccess() {
                cdl.countDown();
            }

            @Override
            public void onFail() {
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
