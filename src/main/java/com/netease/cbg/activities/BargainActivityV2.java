package com.netease.cbg.activities;

/**
 * 还价 from the equip detail ("key_loc") for a result: the bargain page of BargainActivity for the
 * equip handed over ("key_equip", "key_scan_action", "key_from_share_id").
 */
public class BargainActivityV2 extends BargainActivity {
}
