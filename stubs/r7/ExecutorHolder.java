// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): r7.ExecutorHolder, under the
// obfuscated name the code imports; one worker thread for frame analysis and one for saving captures.
package r7;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {
    private static ExecutorService analysis;
    private static ExecutorService capture;

    public static synchronized ExecutorService analysisExecutor() {
        if (analysis == null) {
            analysis = Executors.newSingleThreadExecutor();
        }
        return analysis;
    }

    public static synchronized ExecutorService captureExecutor() {
        if (capture == null) {
            capture = Executors.newSingleThreadExecutor();
        }
        return capture;
    }
}
