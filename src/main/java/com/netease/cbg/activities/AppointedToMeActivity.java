package com.netease.cbg.activities;

/**
 * 指定给我的商品 of the multi-game me page: the equips sellers have appointed to the user, the same
 * list as the XYQ 指定给我的 (AppointedActivity asks user_info.py?act=appointed_equips of the
 * current game and each row opens the equip's detail).
 */
public class AppointedToMeActivity extends com.netease.xyqcbg.activities.AppointedActivity {
}
