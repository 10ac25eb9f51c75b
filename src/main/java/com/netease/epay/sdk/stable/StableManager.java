/*
 * Singleton that sets up runtime stability collection once from the CrashManagerWhiteConfig, then
 * starts and stops the collector around use. The first enter call queries the config, builds a
 * collector config with one disposer per enabled monitor and initializes RuntimeCollector; later
 * calls only start it. exit stops it only after a start.
 */
package com.netease.epay.sdk.stable;

import android.content.Context;

import com.netease.epay.brick.rcollect.CareAboutProvider;
import com.netease.epay.brick.rcollect.CollectConfig;
import com.netease.epay.brick.rcollect.Disposer;
import com.netease.epay.brick.rcollect.RuntimeCollector;
import com.netease.epay.sdk.base.qconfig.CrashManagerWhiteConfig;

import java.util.List;

/**
 * 启动稳定性防护
 */
public class StableManager {

    private static StableManager INSTANCE;
    /**
     * entered is set only after start, so exit never stops a collector this class did not start.
     */
    private boolean entered;
    private boolean inited;
    private boolean isEnableCrashCheck;

    public static StableManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new StableManager();
        }
        return INSTANCE;
    }

    private StableManager() {

    }

    private void initRumtimeCollect(final CrashManagerWhiteConfig config) {
        // When all four monitors are off, no collector config is built.
        if (!(config.isEnableJavaCrash() || config.isEnableNativeCrash() || config.isEnableANR() || config.isEnableBlock())) {
            return;
        }
        CollectConfig.Builder builder = CollectConfig.Builder.create();
        // One provider serves java crash, native crash and ANR; it asks the config each time
        // careAbout is called.
        CareAboutProvider careAboutSource = new CareAboutProvider() {
            @Override
            public List<String> careAbout() {
                return config.getCareAboutList();
            }
        };

        if (config.isEnableJavaCrash()) {
            builder.enableJavaCrash(true);
            // Java and native crashes use CrashDisposer, so their uploads block until done, while
            // ANR uses the plain NighthawkDisposer, whose type makes it skip NightHawk reports.
            Disposer javaCrashDisposer = new CrashDisposer(NighthawkDisposer.DISPOSER_TYPE_JAVA_CRASH, config);
            builder.javaCrashDisposer(javaCrashDisposer);
            builder.javaCrashCareSource(careAboutSource);
        } else {
            builder.enableJavaCrash(false);
        }
        if (config.isEnableNativeCrash()) {
            builder.enableNativeCrash(true);
            Disposer nativeCrashDisposer = new CrashDisposer(NighthawkDisposer.DISPOSER_TYPE_NATIVE_CRASH, config);
            builder.nativeCrashDisposer(nativeCrashDisposer);
            builder.nativeCrashCareSource(careAboutSource);
        } else {
            builder.enableNativeCrash(false);
        }
        if (config.isEnableANR()) {
            builder.enableAnr(true);
            Disposer anrDisposer = new NighthawkDisposer(NighthawkDisposer.DISPOSER_TYPE_ANR, config);
            builder.anrDisposer(anrDisposer);
            builder.anrCareSource(careAboutSource);
        } else {
            builder.enableAnr(false);
        }
        if (config.isEnableBlock()) {
            builder.enableBlock(true);
            Disposer blockDisposer = new BlockDisposer();
            builder.blockDisposer(blockDisposer);
            // Block detection takes its threshold from the config and gets no care source.
            builder.blockThreshold(config.getBlockThreshold());
        } else {
            builder.enableBlock(false);
        }


        RuntimeCollector.getInstance().init(builder.build());
    }

    public void enter(Context context) {

        // The config is read only once: inited is set even when checking is disabled, so a later
        // enter never queries again.
        if (!inited) {
            CrashManagerWhiteConfig config = CrashManagerWhiteConfig.query();
            isEnableCrashCheck = config != null && config.isEnable(context);
            if (isEnableCrashCheck) {
                initRumtimeCollect(config);
            }
            inited = true;
        }

        // A null context skips start and leaves entered unchanged.
        if (isEnableCrashCheck && context != null) {
            RuntimeCollector.getInstance().start(context);
            entered = true;
        }
    }

    public void exit() {
        if (entered) {
            RuntimeCollector.getInstance().stop();
            entered = false;
        }
    }

    private final java.util.ArrayList<CrashObserver> crashObservers = new java.util.ArrayList<>();

    /** Observers are told which cared-about code a reported crash went through. */
    public synchronized void addCrashObserver(CrashObserver observer) {
        // Null and already-registered observers are ignored, so each observer is held once.
        if (observer != null && !crashObservers.contains(observer)) {
            crashObservers.add(observer);
        }
    }
}
