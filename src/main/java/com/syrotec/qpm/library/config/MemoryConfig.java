/*
 * Holds public, non-final static settings in nested classes: heap-size tiers with matching sample
 * rates, a retry count, a report interval, a debug switch and byte-size units. getSampleRate
 * divides the runtime's maximum heap by MemoryUnits.oneMb and returns the rate for the highest
 * tier that the result reaches. It logs that size when LogSwitch.debugEnabled is set. Because none
 * of the fields are final, a change made elsewhere affects every later call that reads them.
 */
package com.syrotec.qpm.library.config;

import com.syrotec.qpm.library.log.Logger;

public class MemoryConfig {

    /**
     * 堆内存最大阈值
     */
    public static class MemoryThreshold {
        /**
         * 高级内存标准
         */
        public static int highMemThreshold = 510;
        /**
         * 中级内存标准
         */
        public static int midMemThreshold = 250;
        /**
         * 低级内存标准
         */
        public static int lowMemThreshold = 128;
        /**
         * 高内存机型采样比例
         */
        public static float highSampleRate = 80f;
        /**
         * 中内存机型采样比例
         */
        public static float midSampleRate = 85f;
        /**
         * 低内存机型采样比例
         */
        public static float lowSampleRate = 90f;
        /**
         * 默认采样比例
         */
        public static float maxSampleRate = 95f;

        public static int retryCount = 3;

        /**
         * 5 * 1000 milliseconds is five seconds.
         */
        public static int reportIntervalMs = 5 * 1000;

        /**
         * 获取采样比例
         *
         * @return 采样比例
         */
        public static float getSampleRate() {
            //JVM 可用的最大堆内存，单位 MB
            int maxMem = (int) (Runtime.getRuntime().maxMemory() / MemoryUnits.oneMb);
            if (LogSwitch.debugEnabled) {
                Logger.log("embroid", "max mem " + maxMem);
            }
            // Tiers are tested from the top down, so the first match wins. A 256 MB heap fails 510
            // but passes 250, so it returns midSampleRate 85. A heap under 128 MB falls through to
            // maxSampleRate 95. The MB figure is truncated by integer division, so 511.9 MB counts
            // as 511.
            if (maxMem >= MemoryConfig.MemoryThreshold.highMemThreshold) {
                return MemoryConfig.MemoryThreshold.highSampleRate;
            } else if (maxMem >= MemoryConfig.MemoryThreshold.midMemThreshold) {
                return MemoryConfig.MemoryThreshold.midSampleRate;
            } else if (maxMem >= MemoryConfig.MemoryThreshold.lowMemThreshold) {
                return MemoryConfig.MemoryThreshold.lowSampleRate;
            } else {
                return MemoryConfig.MemoryThreshold.maxSampleRate;
            }
        }

        /**
         * 获取默认采样比例
         *
         * @return 默认采样比例
         */
        public static float getMaxSampleRate() {
            return maxSampleRate;
        }
    }

    public static class LogSwitch {
        public static boolean debugEnabled = true;
    }

    /**
     * 内存单位
     */
    public static class MemoryUnits {
        public static int oneKb = 1024;
        public static int oneMb = oneKb * 1024;
        /**
         * 1024^3 = 1073741824 still fits in an int, whose maximum is 2147483647. One more factor
         * of 1024 would overflow.
         */
        public static int oneGb = oneMb * 1024;
    }
}
