package com.netease.xyqcbg;

public final class R {

    /**
     * <p>Contains all string resources.</p>
     */
    public static final class string {

        /**
         * <p>String resource "ngpush_vivo_appid".</p>
         */
        public static final int ngpush_vivo_appid = 2131821532;

        /**
         * <p>String resource "ngpush_vivo_appkey".</p>
         */
        public static final int ngpush_vivo_appkey = 2131821533;

        private string() {
            // This utility class is not publicly instantiable.
        }
    }

    private R() {
        // This utility class is not publicly instantiable.
    }
}
