/*
 * Converts sizes between megabytes, kilobytes and bytes with a factor of 1024. Each constant reads
 * its argument in its own unit, overrides the methods that need conversion, and keeps the identity
 * defaults below for its own unit.
 */
package com.netease.loginapi.image;

public enum CapacityUnit {

    MB {
        public float toMB(float sourceMB) {
            return super.toMB(sourceMB);
        }

        public long toByte(float sourceMB) {
            return (long) (toKB(sourceMB) * 1024.0);
        }

        public float toKB(float source) {
            return source * 1024.0f;
        }
    },
    KB {
        public float toMB(float sourceMB) {
            return toKB(sourceMB) / 1024.0f;
        }

        public float toKB(float source) {
            return super.toKB(source);
        }

        public long toByte(float sourceKB) {
            return (long) (toKB(sourceKB) * 1024.0);
        }
    },
    BYTE {
        public float toMB(float sourceMB) {
            return toKB(sourceMB) / 1024.0f;
        }

        public float toKB(float sourceByte) {
            // Rounds the byte count first, so BYTE.toMB(2097152) goes 2097152 bytes -> 2048 KB ->
            // 2 MB.
            return toByte((long) sourceByte) / 1024.0f;
        }

        public long toByte(float sourceByte) {
            return super.toByte(sourceByte);
        }
    };


    public float toMB(float sourceMB) {
        return sourceMB;
    }

    public float toKB(float sourceKB) {
        return sourceKB;
    }

    /**
     * Identity for a byte argument except that it rounds to the nearest whole byte.
     */
    public long toByte(float sourceByte) {
        return Math.round(sourceByte);
    }
}
