package com.netease.cbg.ocr.predicator;

/**
 * Whether the on-device OCR model is loaded; ImageLocalOcrAnalyzer drops the mark when the camera session is no
 * longer ready, so the model is loaded again with the next session.
 */
public class OcrPredictor {
    private static volatile boolean loaded;

    public static boolean isLoaded() {
        return loaded;
    }

    public static void setLoaded(boolean loaded) {
        OcrPredictor.loaded = loaded;
    }
}
