// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): r7.CameraSessionManager, under the
// obfuscated name the code imports; the session of the on-device model that reads the live camera frames. The model
// (libcbg_model_native.so) is not here, so a session reads no text from a frame and nothing scores as an equip.
package r7;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.List;

public class CameraSessionManager {
    private static volatile boolean ready;

    public static void reset() {
        ready = true;
    }

    public static void release() {
        ready = false;
    }

    public static boolean isReady() {
        return ready;
    }

    public static OcrResult analyze(Bitmap frame) {
        long start = System.currentTimeMillis();
        return new OcrResult(Collections.emptyList(), "", System.currentTimeMillis() - start);
    }

    /** How much the texts read look like an equip (0 to 1). */
    public static float evaluate(List<String> texts) {
        return 0f;
    }

    /** The texts read from a frame, their joined result and the time the reading took. */
    public static class OcrResult {
        private final List<String> texts;
        private final String result;
        private final long costTime;

        public OcrResult(List<String> texts, String result, long costTime) {
            this.texts = texts;
            this.result = result;
            this.costTime = costTime;
        }

        public List<String> getTexts() {
            return texts;
        }

        public String getResult() {
            return result;
        }

        public long getCostTime() {
            return costTime;
        }
    }
}
