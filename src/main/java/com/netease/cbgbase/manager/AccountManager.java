package com.netease.cbgbase.manager;

import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.HandlerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the account's static files (the config and resource files the screens read) up to date:
 * reload() downloads new files in the background and tells the listeners on the main thread how
 * far it got and when it is done; the downloaded files are put in place by updateStaticFiles().
 */
public class AccountManager implements StaticFileManager.ProgressListener {

    /** Follows a static-file refresh; called on the main thread. */
    public interface Listener {
        void onRefreshDone();

        void onRefreshProgress(int progress, int total);

        void onRefreshError(String message);
    }

    private static final AccountManager instance = new AccountManager();

    private final List<Listener> listeners = new ArrayList<>();
    private boolean reloading;

    public static AccountManager getInstance() {
        return instance;
    }

    public void registerListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Downloads new static files in the background; a reload already running is not started again. */
    public void reload() {
        if (reloading) {
            return;
        }
        reloading = true;
        final StaticFileManager manager = StaticFileManager.getInstance();
        manager.addListener(this);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                manager.downloadStaticFiles();
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        manager.removeListener(AccountManager.this);
                        reloading = false;
                        for (Listener listener : new ArrayList<>(listeners)) {
                            listener.onRefreshDone();
                        }
                    }
                });
            }
        });
    }

    /** True when downloaded files wait to be put in place. */
    public boolean needsStaticUpdate() {
        return StaticFileManager.getInstance().isDownloadPending();
    }

    /** Puts the downloaded files in place; false when that failed (the next check downloads again). */
    public boolean updateStaticFiles() {
        return StaticFileManager.getInstance().applyDownloadFiles();
    }

    @Override
    public void onStarted() {
        onProgress(0, 0);
    }

    @Override
    public void onProgress(final int finished, final int total) {
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onRefreshProgress(finished, total);
                }
            }
        });
    }

    @Override
    public void onMessage(final String message) {
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onRefreshError(message);
                }
            }
        });
    }
}
