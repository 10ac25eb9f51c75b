package com.netease.cbg.tree;

public final class R {
    private R() {
    }

    public static final class id {
        public final static int tree_click_event_log_action = 0x7f090b37;
        public final static int tree_click_event_lod_invalid = 0x7f090b36;

        private id() {
        }
    }
}
