package com.netease.g0.gamecenter;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }


        public static final int system_default_channel = 2131821714;

        /**
         * @apiNote OPPO Push app id
         */
        public static final int ngpush_oppo_appid = 2131821530;


        /**
         * @apiNote OPPO Push app key
         */
        public static final int ngpush_oppo_appkey = 2131821531;

    }
}
