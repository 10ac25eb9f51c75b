/*
 * Fans download events out to registered listeners. DownloadManager calls onProgress and
 * onTaskStateChanged, and each call queues one executor job per registered listener, so listeners
 * run on pool threads from the shared config's executor rather than on the caller's thread.
 * Listeners added together with a task are wrapped in forwarding listeners that drop events for
 * other tasks. Removal matches either the listener itself or the one a wrapper holds. Each list is
 * guarded by its own monitor, which dispatch also holds while queuing jobs.
 */
package com.netease.cbg.download;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class CallbackDispatcher implements DownloadManager.ProgressListener, DownloadManager.TaskListener {
    public CallbackDispatcher() {

    }

    /**
     * Plain LinkedLists with no locking of their own; every read and write below happens inside a
     * synchronized block on the list itself.
     */
    private List<DownloadManager.TaskListener> taskListeners = new LinkedList<>();
    private List<DownloadManager.ProgressListener> progressListeners = new LinkedList<>();

    /**
     * Registers a listener that only hears about tasks equal to the given one, meaning the same
     * url and path.
     */
    public void addProgressListener(DownloadTask task, DownloadManager.ProgressListener progressListener) {
        addProgressListener(new ForwardingProgressListener(task, progressListener));
    }

    public void addProgressListener(DownloadManager.ProgressListener progressListener) {
        synchronized (progressListeners) {
            progressListeners.add(progressListener);
        }
    }

    /**
     * Removes at most one entry: the first that is the listener itself or a forwarding wrapper
     * around it, so a listener added twice needs two calls. The break right after each remove ends
     * the loop before the iterator is advanced again.
     */
    public void removeProgressListener(DownloadManager.ProgressListener progressListener) {
        synchronized (progressListeners) {
            for (DownloadManager.ProgressListener l : progressListeners) {
                if (l == progressListener) {
                    progressListeners.remove(l);
                    break;
                } else if (l instanceof ForwardingProgressListener) {
                    ForwardingProgressListener listener = (ForwardingProgressListener) l;
                    if (listener.listener == progressListener) {
                        progressListeners.remove(l);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Task-filtered counterpart of addTaskListener, using the same url and path match as the
     * progress version.
     */
    public void addTaskListener(DownloadTask task, DownloadManager.TaskListener taskListener) {
        addTaskListener(new ForwardingTaskListener(task, taskListener));
    }

    public void addTaskListener(DownloadManager.TaskListener taskListener) {
        synchronized (taskListeners) {
            taskListeners.add(taskListener);
        }
    }

    public void removeTaskListener(DownloadManager.TaskListener taskListener) {
        synchronized (taskListeners) {
            for (DownloadManager.TaskListener l : taskListeners) {
                if (l == taskListener) {
                    taskListeners.remove(l);
                    break;
                } else if (l instanceof ForwardingTaskListener) {
                    ForwardingTaskListener listener = (ForwardingTaskListener) l;
                    if (listener.listener == taskListener) {
                        taskListeners.remove(l);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The list monitor is held only while jobs are queued, not while listeners run, so a listener
     * may add or remove listeners from inside its callback. Each listener gets its own job on a
     * pool that runs jobs concurrently, so two events for one task may reach a listener in either
     * order. The task passed on is the live instance, which may change again before the job reads
     * it.
     */
    @Override
    public void onProgress(final DownloadTask task) {
        synchronized (progressListeners) {
            for (DownloadManager.ProgressListener l : progressListeners) {
                final DownloadManager.ProgressListener listener = l;
                getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(task);
                    }
                });
            }
        }
    }

    /**
     * Same queuing scheme as onProgress, applied to the task listener list.
     */
    @Override
    public void onTaskStateChanged(final DownloadTask task) {
        synchronized (taskListeners) {
            for (DownloadManager.TaskListener l : taskListeners) {
                final DownloadManager.TaskListener listener = l;
                getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTaskStateChanged(task);
                    }
                });
            }
        }
    }

    /**
     * Filters progress events to one task. The incoming task is compared with equals, so any
     * instance with the same url and path passes, not only the registered one.
     */
    private class ForwardingProgressListener implements DownloadManager.ProgressListener {
        public DownloadManager.ProgressListener listener;
        public DownloadTask task;

        public ForwardingProgressListener(DownloadTask task, DownloadManager.ProgressListener listener) {
            this.listener = listener;
            this.task = task;
        }

        @Override
        public void onProgress(DownloadTask task) {
            if (task.equals(this.task)) {
                listener.onProgress(task);
            }
        }
    }

    private class ForwardingTaskListener implements DownloadManager.TaskListener {
        public DownloadManager.TaskListener listener;
        public DownloadTask task;

        public ForwardingTaskListener(DownloadTask task, DownloadManager.TaskListener listener) {
            this.listener = listener;
            this.task = task;
        }

        @Override
        public void onTaskStateChanged(DownloadTask task) {
            if (task.equals(this.task)) {
                listener.onTaskStateChanged(task);
            }
        }
    }

    /**
     * Reads the executor from the singleton's config on every call, so the manager must be
     * initialised before any event is dispatched.
     */
    public ExecutorService getExecutor() {
        return DownloadManager.getInstance().getConfig().getExecutor();
    }
}
