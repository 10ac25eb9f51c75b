/*
 * Indexes readable image files from configured cache directories into one static map keyed by
 * absolute path, shared by every instance. readCacheMap scans a directory either on the calling
 * thread or through an AsyncTask worker. It records each config so the same directory is not
 * scanned twice. Only the asynchronous path marks the cache ready and then calls the registered
 * listeners on the main thread. Reads go to the shared map, clear and remove also delete files on
 * disk, and quit resets the map, configs, listeners and ready flag.
 */
package com.netease.loginapi.image.cache.disc;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.netease.loginapi.image.cache.BitmapCache;
import com.netease.urs.android.http.utils.Args;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class LocalBitmapCache implements BitmapCache<String, File> {

    static final String TAG = LocalBitmapCache.class.getSimpleName();

    /**
     * Shared across instances; readLocalCache keys entries by absolute path, while put accepts any
     * key.
     */
    private static ConcurrentHashMap<String ,File> sLocalBitmapFiles = new ConcurrentHashMap<String ,File>();

    private static List<LocalCacheConfig> sConfigurations = new ArrayList<LocalCacheConfig>();

    private LocalCacheConfig mCurrConfiguration;

    private static HashSet<OnLocalCacheReadListener> sListeners = new HashSet<OnLocalCacheReadListener>();

    /**
     * Set only while an asynchronous scan is in flight; readCacheMap returns early while it is
     * non-null, so scans never overlap.
     */
    private static LocalCacheReadWorker mActiveWorker;

    private static boolean sIsReady;

    public LocalBitmapCache(){
        init();
    }

    private void init(){
        if(sLocalBitmapFiles == null){
            sLocalBitmapFiles = new ConcurrentHashMap<String, File>();
        }
        if(sConfigurations == null){
            sConfigurations = new ArrayList<LocalCacheConfig>();
        }
        if(sListeners == null){
            sListeners = new HashSet<OnLocalCacheReadListener>();
        }
    }

    /**
     * Configs match on cache directory alone, so a second config for the same directory with a
     * different filter is treated as already applied.
     */
    private boolean isConfigurationApplied(LocalCacheConfig config){
        if(sConfigurations != null) {
            for (LocalCacheConfig c : sConfigurations) {
                if(c.getCacheDir().equals(config.getCacheDir())){
                    return true;
                }
            }
        }
        return false;
    }

    private void readLocalCache(File dir) {
        // ImageFilter keeps only files whose bounds BitmapFactory can decode, and the filter of
        // the config set in readCacheMap must then accept them too, unless it is null.
        File[] images = dir.listFiles(new ImageFilter());
        for(File image : images){
            FileFilter filter = mCurrConfiguration.getCacheFilter();
            if (filter == null || filter.accept(image)) {
                sLocalBitmapFiles.put(image.getAbsolutePath(), image);
            }
        }
    }

    @Override
    public long cacheSize() {
        // Sums on-disk lengths at call time; an indexed file that no longer exists adds 0, since
        // File.length returns 0 for it.
        long total = 0l;
        for(File file : sLocalBitmapFiles.values()){
            total += file.length();
        }
        return total;
    }

    @Override
    public void clear() {
        // Only existing, writable files are deleted, but the whole map is emptied afterwards, so
        // unwritable files leave the index and stay on disk.
        for(String key : keys()){
            File f = get(key);
            if(f != null && f.exists() && f.canWrite()){
                f.delete();
            }
        }
        sLocalBitmapFiles.clear();
    }

    @Override
    public int count() {
        return sLocalBitmapFiles.size();
    }

    @Override
    public File get(Object key) {
        return sLocalBitmapFiles.get(key);
    }

    public boolean isFetching(){
        return mActiveWorker != null;
    }

    public boolean isReady() {
        return sIsReady;
    }

    @Override
    public Collection<String> keys() {
        return sLocalBitmapFiles.keySet();
    }

    @Override
    public boolean put(String key, File value) {
        // Returns true only when the key was new; an existing entry is replaced either way.
        return sLocalBitmapFiles.put(key, value) == null;
    }

    public void quit() {
        // Clearing the applied configs lets the same directory be scanned again by a later
        // readCacheMap.
        sLocalBitmapFiles.clear();
        sConfigurations.clear();
        sListeners.clear();
        sIsReady = false;
    }

    public void readCacheMap(LocalCacheConfig config, boolean sync) {
        Args.notNull(config, "");
        if(config.getCacheDir() == null){
            return;
        }
        if(mActiveWorker != null){
            return;
        }
        // A directory already applied is not rescanned; the existing entries are taken as current.
        if(isConfigurationApplied(config)){
            sIsReady = true;
            return;
        }
        mCurrConfiguration = config;
        // The config is recorded before the readability check, so an unreadable directory still
        // counts as applied until quit.
        sConfigurations.add(mCurrConfiguration);
        File cacheDir = config.getCacheDir();

        if(cacheDir.exists() && cacheDir.isDirectory() &&
                cacheDir.canRead()) {
            // Ready is false for the whole scan; the sync path sets it back at once but calls no
            // listeners.
            sIsReady = false;

            if(sync) {
                readLocalCache(config.getCacheDir());
                sIsReady = true;
            } else {
                mActiveWorker = new LocalCacheReadWorker();
                try {
                    mActiveWorker.execute(config.getCacheDir());
                } catch (Exception e) {
                    // If execute throws, the worker is dropped so isFetching reports false and a
                    // later call is not blocked.
                    mActiveWorker = null;
                }
            }

        } else {
            Log.e(TAG, "本地缓存路径不可读");
        }
    }

    public void registerListener(OnLocalCacheReadListener listener){
        sListeners.add(listener);
    }

    @Override
    public File remove(Object key) {
        // Returns null when the entry was absent or its file was deleted, and the File only when
        // delete failed.
        File old = sLocalBitmapFiles.remove(key);
        if(old != null){
            if(old.delete()){
                old = null;
            }
        }

        return old;
    }

    /**
     * Locks only this instance, while the scanned state is static and shared by all instances.
     */
    public synchronized void syncReadCacheMap(LocalCacheConfig config) {
        readCacheMap(config, true);
    }

    public void unregisterListener(OnLocalCacheReadListener listener){
        sListeners.remove(listener);
    }

    class LocalCacheReadWorker extends AsyncTask<File, Void, Void> {

        @Override
        protected Void doInBackground(File... params) {
            File dir = params[0];
            readLocalCache(dir);
            return null;
        }

        @Override
        protected void onCancelled() {
            // onPostExecute does not run after a cancel, so the cache stays not ready and
            // listeners are not called.
            mActiveWorker = null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            sIsReady = true;
            mActiveWorker = null;
            for(OnLocalCacheReadListener l : sListeners){
                l.onRead(LocalBitmapCache.this);
            }
        }
    }


    class ImageFilter implements FileFilter {

        /**
         * With inJustDecodeBounds no pixels are allocated; BitmapFactory sets outWidth and
         * outHeight to -1 when a file cannot be decoded.
         */
        BitmapFactory.Options opts = new BitmapFactory.Options(){{this.inJustDecodeBounds = true;}};

        private ImageFilter() {}

        @Override
        public boolean accept(File file) {
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            return opts.outWidth != -1 && opts.outHeight != -1;
        }
    }

    public static interface OnLocalCacheReadListener {
        public void onRead(LocalBitmapCache self);
    }

    public static interface LocalCacheConfig {

        public File getCacheDir();

        public LocalPathTranslator getDefaultLocalPathTranslator();

        /**
         * May return null, in which case every decodable image in the directory is indexed.
         */
        public FileFilter getCacheFilter();
    }

}
