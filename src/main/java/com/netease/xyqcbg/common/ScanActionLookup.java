/*
 * Maps numeric url types to ScanAction constants through a static SparseArray that is filled once
 * when the class loads.
 */
package com.netease.xyqcbg.common;

import android.util.SparseArray;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.statis.action.ScanAction;

public class ScanActionLookup {
    /**
     * When set and ThunderUtil.canDrop accepts the call, getScanAction returns ThunderUtil's
     * result instead.
     */
    public static Thunder thunder;

    /**
     * Holds exactly five entries, for the types 30, 19, 17, 8 and 2.
     */
    static final SparseArray<ScanAction> scanActionMap = new SparseArray<ScanAction>();

    static {
        scanActionMap.put(30, ScanAction.SCAN_TYPE_30);
        scanActionMap.put(19, ScanAction.SCAN_TYPE_19);
        scanActionMap.put(17, ScanAction.SCAN_TYPE_17);
        scanActionMap.put(8, ScanAction.SCAN_TYPE_8);
        scanActionMap.put(2, ScanAction.SCAN_TYPE_2);
    }

    /**
     * Returns the matching ScanAction, or null for any other type, because SparseArray.get returns
     * null for a missing key.
     */
    public static ScanAction getScanAction(int urlType) {
        if (thunder != null) {
            Class[] paramTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(urlType)}, paramTypes, null, thunder, true, 5068)) {
                return (ScanAction) ThunderUtil.drop(new Object[]{new Integer(urlType)}, paramTypes, null, thunder, true, 5068);
            }
        }
        return scanActionMap.get(urlType);
    }
}
