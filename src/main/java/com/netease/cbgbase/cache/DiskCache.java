/*
 * Stores string values as files in one directory, one file per key, and deletes least recently
 * used files when a file-count or byte limit would be exceeded. Values may begin with an expiry
 * header; get strips it and deletes the entry once it has expired. LruFileStore keeps a running
 * size, a count and a file-to-time map used to pick the oldest file, while a background scan adds
 * files already in the directory. Instances are shared per directory within one process.
 */
package com.netease.cbgbase.cache;

import android.content.Context;

import com.netease.cbgbase.util.FileUtil2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DiskCache {
    public static DiskCache open(Context context, String uniqueName) {
        File cacheDir = new File(context.getCacheDir(), uniqueName);
        // Caps the cache at 50,000,000 bytes with Integer.MAX_VALUE as the file limit, so in
        // practice only size triggers eviction.
        return openFile(cacheDir, 50 * 1000 * 1000l, Integer.MAX_VALUE);
    }

    private static Map<String, DiskCache> instances = new HashMap<>();

    public static DiskCache openFile(File filesDir, long maxBytes, int maxFileCount) {
        // The map key is the absolute path plus "_" and the process id, so each process opening
        // the same directory gets its own instance.
        DiskCache cache = instances.get(filesDir.getAbsoluteFile() + processSuffix());
        if (cache == null) {
            cache = new DiskCache(filesDir, maxBytes, maxFileCount);
            instances.put(filesDir.getAbsolutePath() + processSuffix(), cache);
        }
        return cache;
    }

    private static String processSuffix() {
        return "_" + android.os.Process.myPid();
    }

    private LruFileStore store;

    private DiskCache(File directory, long maxBytes, int maxFileCount) {
        // Throws only when the directory is missing and cannot be created.
        if (!directory.exists() && !directory.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + directory.getAbsolutePath());
        }
        store = new LruFileStore(directory, maxBytes, maxFileCount);
    }

    public void put(String key, String value) {

        File file = store.fileFor(key);
        // Forgetting the old file before the writer truncates it subtracts its old length from the
        // totals and takes it out of fileTimes, so reserve below cannot evict the file being
        // written.
        store.forget(file);
        BufferedWriter bos = null;
        try {
            bos = new BufferedWriter(new FileWriter(file), 1024);
            bos.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is counted and stamped even when writing failed, with
            // whatever length it has then.
            store.reserve(file);
        }
    }

    public String get(String key) {
        // Reading marks the file as just used, moving it to the back of the eviction order.
        File file = store.touch(key);
        if (!file.exists()) {
            return null;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String ret = "";
            // The file is read in whole chunks, so line breaks in the value are kept.
            char[] buf = new char[1024];
            int n;
            while ((n = reader.read(buf)) != -1) {
                ret += new String(buf, 0, n);
            }
            // An expired value is deleted and null is returned; otherwise any header is removed
            // before returning.
            if (!ExpiryCodec.isExpired(ret)) {
                ret = ExpiryCodec.unwrap(ret);
                return ret;
            } else {
                remove(key);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The caller must close the returned stream, which gives the raw file with any expiry header
     * still in place; null is returned when no file exists for the key.
     */
    public InputStream openStream(String key) throws FileNotFoundException {
        File file = store.touch(key);
        if (!file.exists()) {
            return null;
        }

        return new FileInputStream(file);
    }

    public boolean remove(String key) {
        return store.delete2(key);
    }

    /**
     * Deletes every file of the cache directory.
     */
    public void clear() {
        store.clear();
    }

    /**
     * Values may carry a header "&lt;13-digit timestamp&gt;-&lt;seconds to live&gt; " before the payload.
     */
    private static class ExpiryCodec {
        /**
         * For "0000000005000-10 abc" the first 13 bytes give 5000 once leading zeros are dropped
         * and the part up to the space gives 10, so the value expires when the clock passes 5000 +
         * 10 * 1000 = 15000 and unwraps to "abc"; values without a header never expire.
         */
        private static boolean isExpired(String string) {
            return isExpired(string.getBytes());
        }

        private static boolean isExpired(byte[] data) {
            String[] header = splitHeader(data);
            if (header != null && header.length == 2) {
                String leadingZerosTS = header[0];
                while (leadingZerosTS.startsWith("0")) {
                    leadingZerosTS = leadingZerosTS.substring(1, leadingZerosTS.length());
                }
                long ts = Long.valueOf(leadingZerosTS);
                long expiry = Long.valueOf(header[1]);
                if (System.currentTimeMillis() > ts + 1000 * expiry) {
                    return true;
                }
            }
            return false;
        }

        private static String unwrap(String value) {
            if (value == null || !hasHeader(value.getBytes())) {
                return value;
            }
            value = value.substring(value.indexOf(' ') + 1, value.length());
            return value;
        }

        private static boolean hasHeader(byte[] data) {
            // A header needs more than 15 bytes, '-' at index 13 and a first space after index 14,
            // so at least one digit of lifetime.
            if (data == null || data.length <= 15) {
                return false;
            }

            return data[13] == '-' && indexOf(data, ' ') > 14;
        }

        private static String[] splitHeader(byte[] data) {
            if (!hasHeader(data)) {
                return null;
            }

            return new String[]{
                    new String(copyRange(data, 0, 13)),
                    new String(copyRange(data, 14, indexOf(data, ' ')))
            };
        }

        private static int indexOf(byte[] data, char c) {
            for (int i = 0; i < data.length; i++) {
                if (data[i] == c) {
                    return i;
                }
            }

            return -1;
        }

        private static byte[] copyRange(byte[] original, int from, int to) {
            int newLength = to - from;
            // Throws when to is before from; if to runs past the end, the tail of the copy stays
            // zero.
            if (newLength < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }

            byte[] copy = new byte[newLength];
            System.arraycopy(
                    original, from, copy, 0, Math.min(original.length - from, newLength));
            return copy;
        }
    }

    /**
     * Tracks the files of one directory for eviction; totalSize and fileCount are running sums
     * kept by reserve, forget and evictOldest rather than read from disk.
     */
    public class LruFileStore {

        protected File dir;
        private final long maxSize;
        private final int maxCount;
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;
        /**
         * Last-use time per tracked file and the only input to evictOldest, so files not in this
         * map are never evicted.
         */
        private final Map<File, Long> fileTimes = Collections.synchronizedMap(
                new HashMap<File, Long>()
        );

        private LruFileStore(File dir, long size, int count) {
            this.dir = dir;
            maxSize = size;
            maxCount = count;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            scanExisting();
        }

        /**
         * Scans on a background thread. Until it finishes, the counts cover only files put since
         * opening and fileTimes is partial; the files it finds untracked are added to the counters.
         */
        private void scanExisting() {
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            File[] files = dir.listFiles();
                            if (files == null) {
                                return;
                            }

                            int totalSize = 0;
                            int count = 0;
                            for (File file : files) {
                                // A file a put has already counted is not counted again.
                                if (fileTimes.put(file, file.lastModified()) == null) {
                                    totalSize += sizeOf(file);
                                    count++;
                                }
                            }
                            LruFileStore.this.totalSize.addAndGet(totalSize);
                            LruFileStore.this.fileCount.addAndGet(count);
                        }
                    }
            ).start();
        }

        private void reserve(File saveFile) {
            int fileCountNow = fileCount.get();
            // Evicts the oldest files until one more file fits the count limit, then until the new
            // length fits the byte limit; with 49,990,000 of 50,000,000 bytes used and a
            // 20,000-byte file, files go until at most 49,980,000 remain.
            while (fileCountNow + 1 > maxCount) {
                long released = evictOldest();
                totalSize.addAndGet(-released);
                fileCountNow = fileCount.addAndGet(-1);
            }
            fileCount.addAndGet(1);
            long moreSpaceNeeded = sizeOf(saveFile);
            long totalSizeNow = totalSize.get();
            while (totalSizeNow + moreSpaceNeeded > maxSize) {
                long released = evictOldest();
                totalSizeNow = totalSize.addAndGet(-released);
            }
            totalSize.addAndGet(moreSpaceNeeded);

            // File and map get the same time so the age on disk matches the age used for eviction.
            Long now = System.currentTimeMillis();
            saveFile.setLastModified(now);
            fileTimes.put(saveFile, now);
        }

        private File touch(String key) {
            File f = fileFor(key);
            Long now = System.currentTimeMillis();
            // A missing file is not added to fileTimes, so a miss leaves the tracking unchanged.
            if (f.exists()) {
                f.setLastModified(now);
                fileTimes.put(f, now);
            }

            return f;
        }

        private void forget(File file) {
            if (fileTimes.remove(file) != null) {
                totalSize.addAndGet(-sizeOf(file));
                fileCount.addAndGet(-1);
            }
        }

        private File fileFor(String key) {
            // The name is the decimal hashCode of the key, so key "a" becomes file "97".
            File file = new File(dir, "" + key.hashCode());
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            return file;
        }

        private boolean delete2(String key) {
            File f = fileFor(key);
            // Forgetting first reads the length while the file still exists, so the right size is
            // subtracted.
            forget(f);
            return f.delete();
        }

        private void clear() {
            FileUtil2.clearDirectory(dir);
            fileTimes.clear();
            totalSize.set(0);
            fileCount.set(0);
        }

        private long evictOldest() {
            if (fileTimes.isEmpty()) {
                return 0;
            }

            Set<Map.Entry<File, Long>> files = fileTimes.entrySet();
            File oldestFile = null;
            Long oldestTime = null;
            // Iterating a synchronized map's views needs the map's lock, which keeps other
            // threads' changes out during the search.
            synchronized (fileTimes) {
                for (Map.Entry<File, Long> entry : files) {
                    if (oldestFile == null) {
                        oldestFile = entry.getKey();
                        oldestTime = entry.getValue();
                    } else {
                        Long modTime = entry.getValue();
                        if (modTime < oldestTime) {
                            oldestFile = entry.getKey();
                            oldestTime = modTime;
                        }
                    }
                }
            }

            // The length is taken before deleting; the file leaves fileTimes only if the delete
            // succeeds, but its size is returned either way and callers subtract it.
            long fileSize = sizeOf(oldestFile);
            if (oldestFile.delete()) {
                fileTimes.remove(oldestFile);
            }

            return fileSize;
        }

        private long sizeOf(File file) {
            return file.length();
        }
    }
}
