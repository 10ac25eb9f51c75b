package com.netease.cbg.activities;

/**
 * 我的还价 of the multi-game "me" page: the user's bargain records, the same screen the XYQ app
 * opens (xyqcbg's BargainRecordActivity; ActivityNavigationKt picks one or the other by product).
 */
public class MyBargainActivity extends com.netease.xyqcbg.activities.BargainRecordActivity {
}
