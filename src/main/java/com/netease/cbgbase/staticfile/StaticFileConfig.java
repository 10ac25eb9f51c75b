/*
 * Supplies the file locations and remote paths that the sync and download code use. It places
 * extracted files under a directory in the app's files dir, and staged downloads in a sibling
 * "<dir>_download" directory. Remote paths are built from the product name, a platform segment
 * made of app name and version name, and the relative file path. Subclasses provide the app and
 * product identity. The enabled switch lives only in this object's memory and is not persisted.
 */
package com.netease.cbgbase.staticfile;

import android.content.Context;

import com.netease.cbgbase.common.LogHelper;

import java.io.File;
import java.util.Set;

public abstract class StaticFileConfig {

    protected Context appContext;
    private boolean enabled;

    public StaticFileConfig(Context context) {
        appContext = context;
    }

    /**
     * Empties the shared copy flag, so the next copyStaticFiles no longer sees a matching version
     * flag and extracts the bundled archive again.
     */
    public void clearCopyFlag() {
        StaticFileSettings.getInstance().copyFlag.clear();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDebug() {
        return LogHelper.debug;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDirName() {
        return "updatable";
    }

    public String getMd5FileName() {
        return "static_file_md5s.dat";
    }

    public abstract String getAppName();

    public abstract int getAppVersionCode();

    public abstract String getVersionName();

    protected abstract String getProductName();

    public final File getUpdatableDir() {
        return new File(appContext.getFilesDir(), getDirName());
    }

    /**
     * With the default dir name this resolves to files/updatable_download, the staging area that
     * downloaded files wait in before they are renamed into the updatable directory.
     */
    public final File getDownloadDir() {
        return new File(appContext.getFilesDir(), String.format("%s_download", getDirName()));
    }

    public final File getStaticFile(String path) {
        return new File(getUpdatableDir(), path);
    }

    public final File getDownloadFile(String path) {
        return new File(getDownloadDir(), path);
    }

    /**
     * The default never asks for a download; subclasses can override it per entry.
     */
    protected boolean needsDownload(StaticFileEntry e) {
        return false;
    }

    protected boolean containsFile(Set<String> names, String name) {
        return names.contains(name);
    }

    /**
     * The middle segment is the literal "updatable", not getDirName(). For product "p", app "a",
     * version "1.0" and path "x.js" the result is "p/android/a-1.0/updatable/x.js".
     */
    public String getRemotePath(String path) {
        return String.format("%s/%s/%s/%s", getProductName(), getPlatformDir(), "updatable", path);
    }

    /**
     * For the same values the manifest URL is "p/android/a-1.0/file_md5s.json".
     */
    public String getMd5Url() {
        return String.format("%s/%s/file_md5s.json", getProductName(), getPlatformDir());
    }

    public String getPlatformDir() {
        return String.format("android/%s-%s", getAppName(), getVersionName());
    }
}
