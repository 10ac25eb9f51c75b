/*
 * Runs downloads through a bounded queue and reports their progress and state to listeners.
 * enqueue puts a task in the pending list, and startNext moves tasks to the running list up to
 * maxConcurrent, downloading each on the config's executor into a cache file rather than into the
 * task's own path. Worker progress is matched to running tasks by url and forwarded to the
 * dispatcher. Worker state changes are copied and handled on the executor by handleTaskUpdate,
 * which copies a successful cache file to the task's path, notifies listeners and frees the slot
 * for the next pending task. The pending and running lists are guarded by one lock object, and
 * init or setConfig must run before any download starts.
 */
package com.netease.cbg.download;

import com.netease.cbgbase.net.download.DownloadState;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private Config config;

    /**
     * The holder defers creating the singleton until getInstance first touches it, and class
     * initialisation makes that creation happen once across threads.
     */
    private static class Holder {
        static DownloadManager instance = new DownloadManager();
    }

    /**
     * States after which handleTaskUpdate takes a task off the running list.
     */
    private static List<DownloadState> finishedStates = new ArrayList<>();

    static {
        finishedStates.add(DownloadState.CANCEL);
        finishedStates.add(DownloadState.SUCCESS);
        finishedStates.add(DownloadState.ERROR);
    }

    public Config getConfig() {
        return config;
    }

    private DownloadManager() {

    }

    public static DownloadManager getInstance() {
        return Holder.instance;
    }

    /**
     * Builds a default config from the context. This or setConfig must run before enqueue,
     * downloadSync or any dispatch, since all of them read config.
     */
    public void init(Context context) {
        setConfig(new Config(context));
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    private Object lock = new Object();

    /**
     * Maps a worker's cache file path to the caller's task, so handleTaskUpdate can find which
     * task a worker's report belongs to.
     */
    private Map<String, DownloadTask> tasksByPath = new HashMap<>();

    public static class Config {
        private String cacheDir;
        private Downloader downloader;
        /**
         * Read by startNext on each call; with the default of 4, a fifth task stays pending until
         * one of the four finishes.
         */
        public int maxConcurrent = 4;
        private ExecutorService executor = Executors.newCachedThreadPool();

        public Config(Context context) {
            // Downloads land in a subdirectory of the app's external cache, created here if
            // absent.
            File cacheDirFile = new File(context.getExternalCacheDir(), "c_m_download_cache");
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs();
            }
            this.cacheDir = cacheDirFile.getPath();
            this.downloader = new HttpDownloader();
        }

        public Config setDownloader(Downloader downloader) {
            this.downloader = downloader;
            return this;
        }

        ExecutorService getExecutor() {
            return executor;
        }

        public Downloader getDownloader() {
            return downloader;
        }
    }

    /**
     * Matches by DownloadTask.equals, that is url and path. The lock is reentrant, so callers
     * already holding it, such as enqueue and startNext, can call this.
     */
    public boolean isRunning(DownloadTask task) {
        synchronized (lock) {
            for (DownloadTask downloadTask : runningTasks) {
                if (downloadTask.equals(task)) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface ProgressListener {
        void onProgress(DownloadTask task);
    }

    public interface TaskListener {
        void onTaskStateChanged(DownloadTask task);
    }

    /**
     * Runs on the worker's thread. The worker's task carries the cache path, so running tasks are
     * matched by url alone; every running task with that url gets sizes, state, progress and
     * message copied in and is passed to the dispatcher, which only queues jobs while the lock is
     * held.
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(DownloadTask task) {
            synchronized (lock) {
                for (DownloadTask t : runningTasks) {
                    if (TextUtils.equals(t.url, task.url)) {
                        t.updateFrom(task);
                        dispatcher.onProgress(t);
                    }
                }
            }
        }
    };

    private TaskListener taskListener = new TaskListener() {
        @Override
        public void onTaskStateChanged(DownloadTask task) {
            // State changes are handled off the worker thread so the copy in handleTaskUpdate does
            // not block the download loop's caller; the handler gets the state as it is now, since
            // the worker goes on changing its task.
            final DownloadTask update = DownloadTask.create(task.path, task.url);
            update.updateFrom(task);
            config.executor.execute(new Runnable() {
                @Override
                public void run() {
                    handleTaskUpdate(update);
                }
            });

        }
    };

    private CallbackDispatcher dispatcher = new CallbackDispatcher();

    private List<DownloadTask> runningTasks = new LinkedList<>();
    private List<DownloadTask> pendingTasks = new LinkedList<>();

    /**
     * Writes straight to the task's path without the cache and attaches no listeners, so the
     * task's state and progress fields are not updated. With the default HttpDownloader, which
     * calls back on the same thread, this blocks the caller for the whole download; the result is
     * the worker's verification flag.
     */
    public boolean downloadSync(DownloadTask task) {
        FileDownloadWorker downloadWorker = new FileDownloadWorker(task);
        downloadWorker.start();
        return downloadWorker.isSuccess();
    }

    /**
     * A task equal to a running one is not queued again. Otherwise it is marked WAITING and
     * appended to the pending list, and startNext is then called outside the synchronized block,
     * taking the lock itself.
     */
    public void enqueue(DownloadTask task) {
        synchronized (lock) {
            if (isRunning(task)) {
                handleTaskUpdate(task);
                return;
            } else {
                task.state = DownloadState.WAITING;
                pendingTasks.add(task);
                handleTaskUpdate(task);
            }
        }
        startNext();
    }

    /**
     * Starts one pending task while running count is below maxConcurrent, then recurses. With
     * maxConcurrent 4 and 6 pending, four start and two wait; handleTaskUpdate calls startNext
     * again when a task finishes.
     */
    void startNext() {
        synchronized (lock) {
            if (pendingTasks.size() > 0 && runningTasks.size() < config.maxConcurrent) {
                // The oldest pending task starts first. An equal task already in the running list
                // is not added to it a second time.
                final DownloadTask task = pendingTasks.remove(0);
                if (!isRunning(task)) {
                    runningTasks.add(task);
                }
                // The download itself runs on an executor thread, outside the lock.
                config.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The cache name includes keys for both url and path, so tasks differing
                        // in either get separate cache files. Registering the cache path in
                        // tasksByPath before the worker starts lets handleTaskUpdate map the
                        // worker's reports back to this task.
                        File cacheFile = new File(config.cacheDir, buildFileName(task));
                        tasksByPath.put(cacheFile.getPath(), task);
                        // The worker gets its own task pointing at the cache file, carrying over
                        // only the size limit and checksum; the caller's task is changed only
                        // through updateFrom.
                        DownloadTask cachedTask = DownloadTask.create(cacheFile.getPath(), task.url);
                        cachedTask.maxSize = task.maxSize;
                        cachedTask.md5 = task.md5;
                        FileDownloadWorker downloadWorker = new FileDownloadWorker(cachedTask);
                        downloadWorker.setProgressListener(progressListener);
                        downloadWorker.setTaskListener(taskListener);
                        downloadWorker.start();
                    }
                });
                startNext();
            }
        }
    }

    /**
     * For a task whose file name is a.apk the result is a.apk, then the url key, then the path
     * key, joined by underscores.
     */
    private String buildFileName(DownloadTask task) {
        return task.fileName + "_" + cacheKey(task.url) + "_" + cacheKey(task.path);
    }

    public String getCacheDir() {
        return config.cacheDir;
    }

    public void addProgressListener(DownloadTask task, ProgressListener progressListener) {
        dispatcher.addProgressListener(task, progressListener);
    }

    public void removeProgressListener(ProgressListener progressListener) {
        dispatcher.removeProgressListener(progressListener);
    }

    public void addTaskListener(DownloadTask task, TaskListener taskListener) {
        dispatcher.addTaskListener(task, taskListener);
    }

    public void addTaskListener(TaskListener taskListener) {
        dispatcher.addTaskListener(taskListener);
    }

    public void removeTaskListener(TaskListener taskListener) {
        dispatcher.removeTaskListener(taskListener);
    }

    /**
     * Receives a worker's copy, whose path is the cache file. Runs on an executor thread and holds
     * the lock for the whole update, including the file copy.
     */
    private void handleTaskUpdate(DownloadTask task) {
        synchronized (lock) {
            // Null when the path is not a registered cache path.
            DownloadTask originTask = tasksByPath.get(task.path);

            // A download counts as done only once the cache file has been copied to the caller's
            // path; a failed copy turns the state into ERROR before it reaches any running task or
            // listener.
            if (task.state == DownloadState.SUCCESS) {
                boolean success = FileUtils.copyFile(new File(task.path), new File(originTask.path));
                if (!success) {
                    task.state = DownloadState.ERROR;
                } else {
                    Log.d("cbg_download", "download file success:" + task.path);
                }
            }

            // Finished tasks are collected and removed after the loop, since removing from a
            // LinkedList inside its for-each can throw ConcurrentModificationException on the next
            // step.
            List<DownloadTask> tasks = new ArrayList<>();
            for (DownloadTask t : runningTasks) {
                if (t.equals(originTask)) {
                    t.updateFrom(task);
                    if (finishedStates.contains(t.state)) {
                        tasks.add(t);
                    }
                    dispatcher.onTaskStateChanged(t);
                }
            }
            // The mapping is dropped and startNext called only when something finished, so the
            // cache path stays registered for later reports and the freed slot is refilled.
            if (tasks.size() > 0) {
                runningTasks.removeAll(tasks);
                tasksByPath.remove(task.path);
                startNext();
            }
        }
    }

    /**
     * The key is c_d_, then the MD5 hex of the string (32 digits), an underscore and its hashCode,
     * which may be negative. If MD5 is unavailable a random UUID is used instead, so the same
     * input gives a different name on each call.
     */
    private String cacheKey(String url) {
        try {
            return "c_d_" + FileUtils.md5(url) + "_" + url.hashCode();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return UUID.randomUUID().toString();
        }
    }
}
