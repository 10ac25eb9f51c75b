package com.netease.cbg.ocr.predicator;

/**
 * Settings of the on-device OCR predictor: the five model files it loads and the number of threads
 * and the CPU it runs on (read by OCRPredictorNative when it creates the native predictor).
 */
public class PredictorConfig {
    private final ModelConfig modelConfig;
    private final int threadNum;
    private final int cpuId;

    public PredictorConfig(ModelConfig modelConfig, int threadNum, int cpuId) {
        this.modelConfig = modelConfig;
        this.threadNum = threadNum;
        this.cpuId = cpuId;
    }

    public ModelConfig getModelConfig() {
        return modelConfig;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public int getCpuId() {
        return cpuId;
    }

    /** The paths of the predictor's five model files, in the order the native init takes them. */
    public static class ModelConfig {
        private final String modelPath1;
        private final String modelPath2;
        private final String modelPath3;
        private final String modelPath4;
        private final String modelPath5;

        public ModelConfig(String modelPath1, String modelPath2, String modelPath3, String modelPath4, String modelPath5) {
            this.modelPath1 = modelPath1;
            this.modelPath2 = modelPath2;
            this.modelPath3 = modelPath3;
            this.modelPath4 = modelPath4;
            this.modelPath5 = modelPath5;
        }

        public String getModelPath1() {
            return modelPath1;
        }

        public String getModelPath2() {
            return modelPath2;
        }

        public String getModelPath3() {
            return modelPath3;
        }

        public String getModelPath4() {
            return modelPath4;
        }

        public String getModelPath5() {
            return modelPath5;
        }
    }
}
