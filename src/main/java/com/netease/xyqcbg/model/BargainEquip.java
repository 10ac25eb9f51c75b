package com.netease.xyqcbg.model;

import com.netease.cbg.models.BargainRecord;
import com.netease.cbg.models.Equip;

/**
 * An equip of the user's bargain list (the bargain page's equip JSON): the equip with its bargain
 * records and their total count.
 */
public class BargainEquip extends Equip {
    /** The bargain records held with the equip (the first page of them). */
    public BargainRecord[] bargains = new BargainRecord[0];
    /** The number of all the equip's bargain records. */
    public int bargains_count;

    /** The latest record (the highest bargain id), or null when there is none. */
    public BargainRecord getCurrentRecord() {
        BargainRecord current = null;
        if (bargains != null) {
            for (BargainRecord record : bargains) {
                if (record != null && (current == null || record.bargainid > current.bargainid)) {
                    current = record;
                }
            }
        }
        return current;
    }

    /** A record the buyer has not seen yet (buyer_seen 0). */
    public boolean checkHaveNewBargain() {
        if (bargains != null) {
            for (BargainRecord record : bargains) {
                if (record != null && record.buyer_seen == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The latest record is new to the buyer. */
    public boolean isCurrentRecordNewest() {
        BargainRecord current = getCurrentRecord();
        return current != null && current.buyer_seen == 0;
    }

    /** The record is the first (lowest bargain id) of the records the buyer has not seen. */
    public boolean isFirstUnreadBargain(BargainRecord record) {
        if (record == null || record.buyer_seen != 0 || bargains == null) {
            return false;
        }
        for (BargainRecord other : bargains) {
            if (other != null && other.buyer_seen == 0 && other.bargainid < record.bargainid) {
                return false;
            }
        }
        return true;
    }
}
