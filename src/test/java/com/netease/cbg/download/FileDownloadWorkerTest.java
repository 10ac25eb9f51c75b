package com.netease.cbg.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A download whose server sends no length (-1, as for a chunked reply): the file is written whole and no negative progress is reported. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadWorkerTest {

    @Test
    public void unknownLengthReportsNoNegativeProgress() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download/game.apk");
        FileDownloadWorker worker = new FileDownloadWorker(DownloadTask.create(file.getPath(), "http://localhost/game.apk"));
        List<Integer> reported = new ArrayList<>();
        worker.setProgressListener(task -> reported.add(task.progress));

        worker.onResponse(new ByteArrayInputStream(new byte[20000]), -1);

        assertEquals(20000, file.length());
        for (int progress : reported) {
            assertTrue("progress " + progress, progress >= 0);
        }
    }
}
