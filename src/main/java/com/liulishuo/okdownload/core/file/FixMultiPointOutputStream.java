/*
 * Closes a single block's output stream for a multi-point download, drops that block's entries
 * from the parent's stream map and unsynced-length map, and logs the task id; a block with no open
 * stream is left untouched.
 */
package com.liulishuo.okdownload.core.file;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.DownloadStore;

import java.io.IOException;

/**
 * The fix multi point output stream.
 */
public class FixMultiPointOutputStream extends MultiPointOutputStream {
    /**
     * Reference to the task, kept only for the id in the close log message.
     */
    private DownloadTask taskTemp;

    public FixMultiPointOutputStream(@NonNull DownloadTask task, @NonNull BreakpointInfo info,
                                     @NonNull DownloadStore store) {
        super(task, info, store);
        taskTemp = task;
    }

    @Override
    synchronized void close(int blockIndex) throws IOException {
        final DownloadOutputStream outputStream = outputStreamMap.get(blockIndex);
        if (outputStream != null) {
            // An IOException from close propagates before either map entry is removed.
            outputStream.close();
            outputStreamMap.remove(blockIndex);
            noSyncLengthMap.remove(blockIndex);
            if (taskTemp != null) {
                Util.d("MultiPointOutputStream", "OutputStream close task[" + taskTemp.getId() + "] block[" + blockIndex + "]");
            }
        }
    }
}
