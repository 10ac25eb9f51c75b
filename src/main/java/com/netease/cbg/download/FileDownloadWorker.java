/*
 * Downloads one task's url into the task's path and checks the result. start asks the configured
 * downloader to fetch the url with this worker as callback; onResponse streams the body to disk,
 * reporting percentage changes through the progress listener. It then verifies length and MD5 and
 * reports SUCCESS or ERROR through the task listener. The worker writes state, progress and size
 * fields into the task it was given, so listeners see that same instance change.
 */
package com.netease.cbg.download;

import com.netease.cbgbase.net.download.DownloadState;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileDownloadWorker implements Downloader.DownloadCallback {
    private DownloadTask task;

    /**
     * Bytes written so far from the current stream, and the length the downloader declared, which
     * may be -1 when unknown.
     */
    public long downloadedBytes;
    public long contentLength;

    private DownloadManager.ProgressListener progressListener;
    private DownloadManager.TaskListener taskListener;

    private boolean success;
    /**
     * Reset by start and checked after each chunk; when true, the loop reports CANCEL and stops,
     * leaving the partial file in place.
     */
    private boolean cancelled;

    protected FileDownloadWorker(DownloadTask task) {
        this.task = task;
    }

    /**
     * The full stack trace becomes the task's message.
     */
    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        String msg = "exception:" + Log.getStackTraceString(t);
        task.setMessage(msg);
        updateState(DownloadState.ERROR);
    }

    @Override
    public void onResponse(InputStream stream, long contentLength) {
        try {
            writeStream(stream, contentLength);
        } catch (IOException e) {
            e.printStackTrace();
            onError(e);
        }
    }

    public void writeStream(InputStream stream, long contentLength) throws IOException {
        updateState(DownloadState.DOWNLOADING);

        String path = task.path;
        Log.d("cbg_download", task.path);
        this.contentLength = contentLength;
        // Rejects before reading when a positive limit is below the declared length; a limit of
        // 1000 and a length of 2048 gives ERROR. An unknown length of -1 always passes.
        if (contentLength > task.maxSize && task.maxSize > 0) {
            task.setMessage("file length to large");
            updateState(DownloadState.ERROR);
            return;
        }

        downloadedBytes = 0L;
        Log.d("cbg_download", "contentLength=" + contentLength);
        BufferedInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new BufferedInputStream(stream);
            File file = new File(task.path);
            // Any earlier file at the path is removed and the parent directory made first. A
            // failed createNewFile is only logged; if the file still cannot be opened below,
            // FileNotFoundException reports ERROR.
            if (file.exists()) {
                file.delete();
            }
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            output = new FileOutputStream(new File(path));
            // Progress is reported after each chunk of up to 5120 bytes, but updateProgress passes
            // it on only when the whole percentage changes.
            byte[] buf = new byte[5120];
            for (; ; ) {
                int size = input.read(buf);
                if (size == -1) break;
                downloadedBytes += size;
                output.write(buf, 0, size);
                updateProgress(downloadedBytes);
                if (cancelled) {
                    updateState(DownloadState.CANCEL);
                    return;
                }
            }

            // Forces the final 100% report; with an unknown length of -1 it computes 0 instead.
            updateProgress(this.contentLength);
            output.flush();
            // Checks run in order: the file exists, then its length equals expectedSize when
            // positive, then its MD5 equals task.md5 when one is set. updateProgress overwrites
            // expectedSize with the declared length whenever it reports, so a declared 2048-byte
            // body must yield a 2048-byte file.
            success = file.exists();
            if (success && task.expectedSize > 0) {
                success = file.length() == task.expectedSize;
            }
            if (success && !TextUtils.isEmpty(task.md5)) {
                // Case-sensitive against the lowercase hex from FileUtils.toHex; a null digest
                // from a failed read never matches a set md5.
                success = TextUtils.equals(task.md5, FileUtils.md5(file));
            }
            if (!success) {
                task.setMessage("file verification failed");
                updateState(DownloadState.ERROR);
                return;
            }
            Log.d("cbg_download", "download file success:" + path);
            updateState(DownloadState.SUCCESS);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            task.setMessage("file not found exception");
            updateState(DownloadState.ERROR);
        } catch (IOException e) {
            e.printStackTrace();
            task.setMessage("io exception");
            updateState(DownloadState.ERROR);
        } finally {
            // Both streams are closed on every exit, including the cancel return.
            FileUtils.closeQuietly(output);
            FileUtils.closeQuietly(input);
        }
    }

    private void updateProgress(long downloaded) {
        // Percentage of contentLength, e.g. 2560 of 10240 bytes gives 25. A zero or unknown length
        // gives 0 to avoid dividing by zero or reporting a negative value.
        int progress = contentLength <= 0 ? 0 : (int) (downloaded * 100.0f / contentLength);
        // Fires only on a changed percentage, so a 10240-byte body read in 5120-byte chunks
        // reports 50 then 100. Without a listener the task's progress and size fields are left
        // untouched.
        if (progressListener != null && progress != task.progress) {
            task.progress = progress;
            task.downloadedSize = downloaded;
            task.expectedSize = contentLength;
            progressListener.onProgress(task);
        }
    }

    /**
     * Without a task listener the state is not written to the task either, so a downloadSync task
     * keeps its earlier state.
     */
    private final void updateState(DownloadState state) {
        if (taskListener != null) {
            task.state = state;
            taskListener.onTaskStateChanged(task);
        }
    }

    void setProgressListener(DownloadManager.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    void setTaskListener(DownloadManager.TaskListener taskListener) {
        this.taskListener = taskListener;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Runs the whole download on the calling thread when the downloader calls back synchronously,
     * as HttpDownloader does.
     */
    public void start() {
        cancelled = false;
        DownloadManager.getInstance().getConfig().getDownloader().download(task.url, this);
    }
}
