// Stand-in for the mpay SDK's resource table (obfuscated com.netease.mpay.app.e; the mpay SDK is not in the
// tree): the ids and layout of the action bar shell, from the app's res (netease_mpay__actionbar_activity).
package com.netease.mpay.app;

public class e {

    public static final class c_2 {
        public static final int netease_mpay__actionbar = com.netease.cbg.R.id.netease_mpay__actionbar;
        public static final int netease_mpay__action_title = com.netease.cbg.R.id.netease_mpay__action_title;
        public static final int netease_mpay__action_bar_back_bt = com.netease.cbg.R.id.netease_mpay__action_bar_back_bt;
        public static final int netease_mpay__action_bar_back_icon = com.netease.cbg.R.id.netease_mpay__action_bar_back_icon;
        public static final int netease_mpay__action_menu = com.netease.cbg.R.id.netease_mpay__action_menu;
        public static final int netease_mpay__activity_content = com.netease.cbg.R.id.netease_mpay__activity_content;
    }

    public static final class d {
        public static final int netease_mpay__actionbar_activity = com.netease.cbg.R.layout.netease_mpay__actionbar_activity;
    }
}
