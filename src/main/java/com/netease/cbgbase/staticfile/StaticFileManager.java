/*
 * A single process-wide manager ties together a StaticFileSync and a StaticFileDownloader. The
 * constructor links both of them back to this manager. setConfig must run before anything that
 * resolves files, because it hands the same config to both and the file methods dereference it. In
 * the usual flow, init4 first copies the bundled files out. downloadStaticFiles then fetches
 * updates into staging, and applyDownloadFiles moves them into place and tells listeners.
 * Progress, download and applied listeners each sit in their own list, guarded by that list's own
 * lock.
 */
package com.netease.cbgbase.staticfile;

import android.content.Context;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.FileUtil2;
import com.netease.cbgbase.util.LazyValue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StaticFileManager {

    /**
     * Built lazily on first getInstance using the application context from AppContext.
     */
    public static LazyValue<StaticFileManager> instanceHolder = new LazyValue<StaticFileManager>() {
        @Override
        protected StaticFileManager init() {
            return new StaticFileManager(AppContext.getContext());
        }
    };

    public static StaticFileManager getInstance() {
        return instanceHolder.get();
    }

    private Context context;
    /**
     * True only while downloadStaticFiles is running; it is set back to false even when the
     * download throws, because the exception is caught first.
     */
    private boolean downloading;
    private StaticFileDownloader downloader;
    private List<ProgressListener> listeners;
    private List<DownloadListener2> downloadListeners;
    private List<FilesAppliedListener> changeListeners;
    private StaticFileConfig config;
    private StaticFileSync staticFileSync;
    /**
     * Set only by a successful init4, and it short-circuits isReady from then on.
     */
    private boolean initialized;

    private StaticFileManager(Context context) {
        this.context = context;
        this.listeners = new ArrayList<>();
        this.downloadListeners = new ArrayList<>();
        this.changeListeners = new ArrayList<>();
        staticFileSync = new StaticFileSync(this.context);
        downloader = new StaticFileDownloader(this.context);
        downloader.setStaticFileSync(staticFileSync);
        downloader.setManager(this);
    }

    /**
     * Returns the result of copyStaticFiles. Only on success are download listeners told and the
     * manager marked initialized, so a failed copy can be retried by calling again.
     */
    public boolean init4() {
        LogHelper.d("static_file_tag", "init");
        boolean ret = staticFileSync.copyStaticFiles();
        if (ret) {
            notifyDownloaded();
        }
        if (ret) {
            initialized = true;
        }
        return ret;
    }

    /**
     * Before init4 succeeds, readiness means the stored copy flag equals the current version flag,
     * which may hash the bundled archive the first time it is asked.
     */
    public boolean isReady() {
        if (initialized) {
            return true;
        }
        return staticFileSync.isFlagUpToDate();
    }

    public void resetStaticFiles() {
        config.clearCopyFlag();
    }

    /**
     * Must come before init4, readStaticFile and the other file calls: the sync needs the config
     * for the manifest name and directories, and getStaticFile and getStaticDir read it directly.
     */
    public void setConfig(StaticFileConfig config) {
        this.config = config;
        staticFileSync.setConfig(config);
        downloader.setConfig(config);
    }

    public File getStaticFile(String path) {
        return config.getStaticFile(path);
    }

    public boolean isDownloading() {
        return downloading;
    }

    public File getStaticDir() {
        return config.getUpdatableDir();
    }

    /**
     * Duplicates are ignored. A callback must not add or remove listeners of the same list,
     * because the notify loops iterate that list while holding its lock.
     */
    public void addListener(ProgressListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ProgressListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void addDownloadListener(DownloadListener2 listener) {
        synchronized (downloadListeners) {
            if (!downloadListeners.contains(listener)) {
                downloadListeners.add(listener);
            }
        }
    }

    public void removeDownloadListener(DownloadListener2 listener) {
        synchronized (downloadListeners) {
            downloadListeners.remove(listener);
        }
    }

    public void addChangeListener(FilesAppliedListener listener) {
        synchronized (changeListeners) {
            if (!changeListeners.contains(listener)) {
                changeListeners.add(listener);
            }
        }
    }

    public void removeChangeListener(FilesAppliedListener listener) {
        synchronized (changeListeners) {
            changeListeners.remove(listener);
        }
    }

    /**
     * Called only after downloaded files have been applied, and before the download listeners are
     * told.
     */
    private void notifyChanged() {
        synchronized (changeListeners) {
            for (FilesAppliedListener listener : changeListeners) {
                listener.onFilesApplied();
            }
        }
    }

    public void notifyDownloaded() {
        synchronized (downloadListeners) {
            for (DownloadListener2 listener : downloadListeners) {
                listener.onDownloaded();
            }
        }
    }

    public void notifyStarted() {
        synchronized (listeners) {
            for (ProgressListener listener : listeners) {
                listener.onStarted();
            }
        }
    }

    public void notifyProgress(int finished, int total) {
        synchronized (listeners) {
            for (ProgressListener listener : listeners) {
                listener.onProgress(finished, total);
            }
        }
    }

    public void notifyMessage(String message) {
        synchronized (listeners) {
            for (ProgressListener listener : listeners) {
                listener.onMessage(message);
            }
        }
    }

    /**
     * Runs the download on the calling thread and blocks until it ends. Any exception from the
     * downloader is printed and swallowed, so callers cannot tell failure from success here.
     */
    public void downloadStaticFiles() {
        LogHelper.d("static_file_tag", "downloadStaticFiles");
        downloading = true;
        try {
            downloader.download();
        } catch (Exception e) {
            e.printStackTrace();
        }
        downloading = false;
    }

    public boolean isDownloadPending() {
        return staticFileSync.hasDownloadFile();
    }

    /**
     * On success, the version recorded as newly downloaded becomes the current static version,
     * change listeners are told and then download listeners. On failure or an exception,
     * resetVersionRecord clears the stored update time and last-modified value. The result may
     * come from the fallback re-extraction inside copyDownloadFiles.
     */
    public boolean applyDownloadFiles() {
        LogHelper.d("static_file_tag", "applyDownloadFiles");
        boolean ret = false;
        try {
            ret = staticFileSync.copyDownloadFiles();
            if (ret) {
                StaticFileSettings.getInstance().staticVersion.set(StaticFileSettings.getInstance().newStaticVersion.get());
                notifyChanged();
                notifyDownloaded();
            } else {
                resetVersionRecord();
            }
        } catch (Exception e) {
            e.printStackTrace();
            resetVersionRecord();
        }
        return ret;
    }

    /** The older screens' names: checkUpdate downloads, hasNewVersion tells a pending download, applyUpdate applies it. */
    public void checkUpdate() {
        downloadStaticFiles();
    }

    public boolean hasNewVersion() {
        return isDownloadPending();
    }

    public boolean applyUpdate() {
        return applyDownloadFiles();
    }

    /**
     * Returns the version last stored as newly downloaded, which is "" until something sets it.
     */
    public String getLastVersion() {
        return StaticFileSettings.getInstance().newStaticVersion.get();
    }

    public void clearCopyFlag() {
        StaticFileSettings.getInstance().copyFlag.clear();
    }

    /**
     * Sets the update time to 0 and the last-modified value to "" together.
     */
    public void resetVersionRecord() {
        StaticFileSettings.getInstance().lastUpdateTime.set(0l);
        StaticFileSettings.getInstance().lastModified.set("");
    }

    /**
     * Prefers the extracted copy when the manager is ready and the file exists. If it is not
     * ready, the file is absent or reading fails, it reads the entry from the bundled content.tar
     * instead, which yields null when the archive has no such entry.
     */
    public String readStaticFile(String path) throws IOException {
        if (StaticFileManager.getInstance().isReady()) {
            File file = StaticFileManager.getInstance().getStaticFile(path);
            if (file.exists()) {
                try {
                    return FileUtil2.readString(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return staticFileSync.readAssetEntry(path);
    }

    /**
     * True when the manifest's products object has this key. Any exception, including a manifest
     * that could not be loaded, clears the copy flag and returns false.
     */
    public boolean isProductDownloaded(String product) {
        return staticFileSync.isProductDownloaded(product);
    }

    public interface ProgressListener {
        void onStarted();

        void onProgress(int finished, int total);

        void onMessage(String message);
    }

    public interface DownloadListener2 {
        void onDownloaded();
    }

    public interface FilesAppliedListener {
        void onFilesApplied();
    }

    /** The older listener name: its onStaticFileUpdated is told when new files are applied. */
    public interface OnUpdateListener extends FilesAppliedListener {
        void onStaticFileUpdated();

        @Override
        default void onFilesApplied() {
            onStaticFileUpdated();
        }
    }
}
