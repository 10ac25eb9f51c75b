package com.netease.cbg.viewholder;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.activities.BargainActivity;
import com.netease.xyqcbg.statis.action.ScanAction;

/** A list row's quick bargain: the bargain page of an equip that accepts bargains, opened from the row. */
public final class QuickBargainHelper {
    public static final QuickBargainHelper INSTANCE = new QuickBargainHelper();
    /** The request code the bargain page is started under from a list. */
    public static final int REQUEST_CODE_QUICK_BARGAIN = 0x3b1;

    private QuickBargainHelper() {
    }

    public boolean isSupported(ProductFactory productFactory, Equip equip) {
        return productFactory != null && equip != null && equip.isEquipListAcceptBargain();
    }

    public void showQuickBargain(CbgBaseActivity activity, ProductFactory productFactory, Equip equip, ScanAction scanAction) {
        BargainActivity.reBargain(activity, null, equip, scanAction, null, REQUEST_CODE_QUICK_BARGAIN);
    }
}
