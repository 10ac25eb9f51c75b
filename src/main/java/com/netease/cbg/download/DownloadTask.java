/*
 * Describes one download: target path, source url, optional size limit and checksum, plus the
 * progress fields that workers fill in and updateFrom copies between instances. Two tasks are
 * equal when url and path match.
 */
package com.netease.cbg.download;

import com.netease.cbgbase.net.download.DownloadState;
import android.text.TextUtils;

import java.io.File;

public class DownloadTask {
    public String url;
    public String path;
    public String fileName;
    /**
     * -1 means no limit; only values above zero are enforced.
     */
    public long maxSize = -1;
    public long downloadedSize;
    /**
     * -1 until known; a value above zero makes the worker check the finished file's length against
     * it.
     */
    public long expectedSize = -1;
    public String md5;
    public DownloadState state = DownloadState.UNKNOWN;
    public int progress;
    public String message;

    public static DownloadTask create(String filePath, String url) {
        DownloadTask task = new DownloadTask();
        task.url = url;
        task.path = filePath;
        task.fileName = new File(filePath).getName();
        return task;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * url and path are compared null-safely with TextUtils.equals. Any other type falls back to
     * identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o instanceof DownloadTask) {
            DownloadTask that = (DownloadTask) o;
            return TextUtils.equals(this.url, that.url) && TextUtils.equals(this.path, that.path);
        } else {
            return super.equals(o);
        }
    }

    /**
     * Copies only progress and outcome fields; url, path, fileName, maxSize and md5 keep their own
     * values.
     */
    public void updateFrom(DownloadTask t) {
        this.downloadedSize = t.downloadedSize;
        this.state = t.state;
        this.message = t.message;
        this.progress = t.progress;
        this.expectedSize = t.expectedSize;
    }
}
