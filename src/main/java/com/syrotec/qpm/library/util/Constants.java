package com.syrotec.qpm.library.util;

/**
 * Unit sizes for the memory figures: bytes per KB and per MB.
 */
public final class Constants {

    private Constants() {
    }

    public static final class MemoryUnits {
        public static final long KB = 1024L;
        public static final long MB = 1024L * 1024L;

        private MemoryUnits() {
        }
    }
}
