package com.netease.cbg.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Downloads queued one after another: no more than maxConcurrent run at once, and a waiting one starts when a running one ends. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void tasksOverTheLimitWaitForAFreeSlot() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        DownloadManager.Config old = manager.getConfig();
        List<Downloader.DownloadCallback> started = new CopyOnWriteArrayList<>();
        manager.setConfig(new DownloadManager.Config(RuntimeEnvironment.getApplication())
                .setDownloader((url, callback) -> started.add(callback)));
        try {
            File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "queued");
            for (int i = 0; i < 5; i++) {
                manager.enqueue(DownloadTask.create(new File(dir, i + ".apk").getPath(), "http://localhost/" + i + ".apk"));
            }
            Thread.sleep(500);
            assertEquals(4, started.size());

            started.get(0).onError(new IOException("refused"));
            waitFor(() -> started.size() == 5);
        } finally {
            for (Downloader.DownloadCallback callback : started.subList(1, started.size())) {
                callback.onError(new IOException("refused"));
            }
            Thread.sleep(200);
            manager.setConfig(old);
        }
    }

    @Test
    public void aSmallFileDoneBeforeItsFirstUpdateIsHandledEndsWithoutACrash() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        DownloadManager.Config old = manager.getConfig();
        List<Downloader.DownloadCallback> started = new CopyOnWriteArrayList<>();
        manager.setConfig(new DownloadManager.Config(RuntimeEnvironment.getApplication())
                .setDownloader((url, callback) -> started.add(callback)));
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small/note.txt");
            manager.enqueue(DownloadTask.create(file.getPath(), "http://localhost/note.txt"));
            waitFor(() -> started.size() == 1);

            Field lock = DownloadManager.class.getDeclaredField("lock");
            lock.setAccessible(true);
            synchronized (lock.get(manager)) {
                started.get(0).onResponse(new ByteArrayInputStream("abc".getBytes()), 3);
            }
            waitFor(file::exists);
            Thread.sleep(300);

            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(oldHandler);
            manager.setConfig(old);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue("not in time", done.getAsBoolean());
    }
}
