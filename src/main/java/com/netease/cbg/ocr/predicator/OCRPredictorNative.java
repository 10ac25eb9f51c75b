/*
 * Wraps a native OCR predictor. The constructor loads the shared library once per process and
 * creates a native instance from the configured model paths. recognize sends a bitmap to the
 * native ocr call and decodes the flat float array it returns into TextBlock objects, and
 * checkEquip forwards a tag list to the native scorer. Every native call takes the long handle,
 * which close releases and resets to 0.
 */
package com.netease.cbg.ocr.predicator;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import com.netease.cbgbase.common.Logger;

class OCRPredictorNative {

    /**
     * The flag is set to true before the load attempt, so only the first caller to flip it calls
     * System.loadLibrary. If that load throws, the flag stays true and later calls skip the load.
     */
    private static final AtomicBoolean libraryLoaded = new AtomicBoolean();

    public static void loadNativeLibrary() throws RuntimeException {
        if (!libraryLoaded.get()){
            if(libraryLoaded.compareAndSet(false, true)) {
                try {
                    System.loadLibrary("cbg_model_native");
                } catch (Throwable e) {
                    throw new RuntimeException("Load libcbg_model_native.so failed, please check it exists in apk file.", e);
                }
            }
        }
    }

    // native predictor handle, 0 when not initialized or released
    private long handle = 0;

    /**
     * Each construction calls init and so creates its own native instance, with the power mode
     * always passed as "LITE_POWER_HIGH".
     */
    public OCRPredictorNative(PredictorConfig config) {
        // load native library
        loadNativeLibrary();

        // init module
        handle = init(config.getModelConfig().getModelPath1(),
                config.getModelConfig().getModelPath2(),
                config.getModelConfig().getModelPath3(),
                config.getModelConfig().getModelPath4(),
                config.getModelConfig().getModelPath5(),
                config.getThreadNum(),
                config.getCpuId(),
                "LITE_POWER_HIGH");

        Logger.d("OCRPredictorNative","load success " + handle);
    }

    /**
     * Reads one record starting at its score: then pointCount x,y pairs rounded to ints, then
     * idxSize word indices, then the class label and class score. With index 2, pointCount 4 and
     * idxSize 3, the score is at 2, points at 3..10, indices at 11..13, label at 14 and class
     * score at 15.
     */
    private TextBlock parseTextBlock(float[] ot, int index, int pointCount, int idxSize){
        TextBlock tb = new TextBlock();

        tb.setScore(ot[index]);
        index += 1;
        for (int k=0;k<pointCount;k++){
            int x = index + (2 * k);
            tb.addPoint(Math.round(ot[x]),
                    Math.round(ot[x+1]));
        }
        index += 2 * pointCount;
        for (int m=0; m<idxSize;m++){
            tb.addWordIndex(Math.round(ot[index + m]));
        }
        index += idxSize;
        tb.setClassLabel(ot[index]);
        tb.setClassScore(ot[index+1]);
        return tb;
    }

    /**
     * Each record is [pointCount, indexCount, score, 2*pointCount coordinates, indexCount indices,
     * label, classScore], so its length is 3 + 2p + t + 2. For p=4 and t=3 that is 16 floats, and
     * the next record starts at k+16. An empty array yields an empty list.
     */
    private ArrayList<TextBlock> parseResults(float[] ot){
        ArrayList<TextBlock> results = new ArrayList<>();

        int k = 0;
        while(k < ot.length){
            int pointCount = Math.round(ot[k]);
            int textIndexCount = Math.round(ot[k+1]);
            TextBlock tb = parseTextBlock(ot, k+2, pointCount, textIndexCount);
            results.add(tb);
            k += 3 + (2 * pointCount) + textIndexCount + 2;
        }

        return results;
    }


    protected native long init(
            String modelPath1,
            String modelPath2,
            String modelPath3,
            String modelPath4,
            String modelPath5,
            int threadNum,
            int cpuId,
            String powerMode
    );

    protected native void release(long handle);

    /**
     * Resetting handle to 0 makes a second close a no-op instead of releasing the same native
     * instance twice.
     */
    public void close() {
        if(handle != 0) {
            release(handle);
            handle = 0;
        }
    }

    protected native float[] ocr(long handle, Bitmap bitmap, int pid, int max_size, int pn_model, int dn_model);

    public ArrayList<TextBlock> recognize(
            Bitmap bitmap,
            int pid,
            int max_size,
            int pn_model,
            int dn_model) {

        Logger.d("OCRPredictorNative","begin to run image ");

        float[] ot = ocr(handle, bitmap, pid, max_size, pn_model, dn_model);

        return parseResults(ot);
    }

    protected native float equipCheck(long handle, List<String> tags);

    public float checkEquip(List<String> tags) {
        return equipCheck(handle, tags);
    }
}
