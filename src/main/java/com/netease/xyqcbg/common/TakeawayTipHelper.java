/*
 * Chooses the takeaway hint text shown for bought orders, reading every text from the default
 * game's ProductConfig. A single order goes from getOrderTip to getDrawTip, which ranks a pending
 * random draw ahead of storage type. A list of several orders goes through getCombinedTip, which
 * folds all the orders into one flag value and picks a combined text from it. The singleton
 * instance also holds a source tag and a from-cache flag that callers set and read later. Methods
 * with a numbered canDrop check hand the call to ThunderUtil when the static thunder field is set
 * and canDrop accepts.
 */
package com.netease.xyqcbg.common;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.config.ProductConfig;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbgbase.util.LazyValue;

import java.util.List;

public class TakeawayTipHelper {
    public static Thunder thunder;
    private String sourceTag;
    public boolean tipEnabled;
    private static LazyValue<TakeawayTipHelper> instanceHolder = new LazyValue<TakeawayTipHelper>() {
        public static Thunder thunder;

        @Override
        protected TakeawayTipHelper init() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5084)) {
                return (TakeawayTipHelper) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5084);
            }
            return new TakeawayTipHelper();
        }
    };
    private boolean fromCache;

    public static TakeawayTipHelper getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 5085)) {
            return (TakeawayTipHelper) ThunderUtil.drop(new Object[0], null, null, thunder, true, 5085);
        }
        return instanceHolder.get();
    }

    /**
     * Sets both values together; setSourceTag goes through here with false, so changing only the
     * tag also clears fromCache.
     */
    public void setSourceTagAndFlag(String str, boolean z) {
        this.sourceTag = str;
        this.fromCache = z;
    }

    public boolean isFromCache() {
        return this.fromCache;
    }

    public void setSourceTag(String str) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{str}, clsArr, this, thunder, false, 5086)) {
                ThunderUtil.dropVoid(new Object[]{str}, clsArr, this, thunder, false, 5086);
                return;
            }
        }
        setSourceTagAndFlag(str, false);
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    public static String getCombinedTip(List<Order> list) {
        Thunder thunder = TakeawayTipHelper.thunder;
        if (thunder != null) {
            Class[] clsArr = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{list}, clsArr, null, thunder, true, 5087)) {
                return (String) ThunderUtil.drop(new Object[]{list}, clsArr, null, thunder, true, 5087);
            }
        }
        // Null or empty input gives null. A single order takes the single-order path, which checks
        // random_draw_finish_time instead of is_random_draw_period.
        if (list != null && list.size() != 0) {
            ProductConfig config = GameContext.getDefault().getConfig();
            int size = list.size();
            if (size == 1) {
                return getOrderTip(list.get(0));
            }
            // flags: 4 = draw still running, 2 = cross-server role storage, 1 = local role storage
            int i = 0;
            for (int i2 = 0; i2 < size; i2++) {
                Order order = list.get(i2);
                if (order.is_random_draw_period) {
                    i |= 4;
                }
                if (order.equip.storage_type == 4) {
                    i = order.is_cross_buy_order ? i | 2 : i | 1;
                }
            }
            // Bit 4 outranks storage, so any order still in its draw yields the wait text.
            // Example: with no draw, one cross-server and one local role-storage order give 2|1 =
            // 3 and the local-and-cross text; orders of other storage types add no bit and can
            // leave 0, which gives the generic text.
            return i == 0 ? config.getString("tip_takeaway") : i == 1 ? config.getString("tip_takeaway_combine_localrole") : i == 2 ? config.getString("tip_takeaway_combine_crossrole") : i == 3 ? config.getString("tip_takeaway_combine_localandcrossrole") : config.getString("tip_takeaway_wait_draw_hit");
        } else {
            return null;
        }
    }

    public static String getOrderTip(Order order) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{Order.class};
            if (ThunderUtil.canDrop(new Object[]{order}, clsArr, null, thunder, true, 5088)) {
                return (String) ThunderUtil.drop(new Object[]{order}, clsArr, null, thunder, true, 5088);
            }
        }
        // A null order or a null equip returns null before any config lookup.
        return order != null ? order.equip != null ? getDrawTip(order.equip.storage_type, order.is_cross_buy_order, order.random_draw_finish_time) : null : null;
    }

    public static String getStorageTip(int i, boolean z) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{Integer.TYPE, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(i), Boolean.valueOf(z)}, clsArr, null, thunder, true, 5089)) {
                return (String) ThunderUtil.drop(new Object[]{Integer.valueOf(i), Boolean.valueOf(z)}, clsArr, null, thunder, true, 5089);
            }
        }
        // Passes an empty string as the draw finish time.
        return getDrawTip(i, z, "");
    }

    public static String getDrawTip(int i, boolean z, String str) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{Integer.TYPE, Boolean.TYPE, String.class};
            if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(i), Boolean.valueOf(z), str}, clsArr, null, thunder, true, 5090)) {
                return (String) ThunderUtil.drop(new Object[]{Integer.valueOf(i), Boolean.valueOf(z), str}, clsArr, null, thunder, true, 5090);
            }
        }
        String str2 = null;
        try {
            ProductConfig config = GameContext.getDefault().getConfig();
            // A finish time still in the future outranks the storage type and returns the wait
            // text.
            if (DisplayFormatUtil.getSecondsUntil(str).longValue() > 0) {
                return config.getString("tip_takeaway_wait_draw_hit");
            }
            // Storage type 4 picks the single cross-server or local role text by z; every other
            // type gets the generic takeaway text.
            if (i == 4) {
                return z ? config.getString("tip_takeaway_single_crossrole") : config.getString("tip_takeaway_single_localrole");
            } else {
                return config.getString("tip_takeaway");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return str2;
        }
    }

    public static boolean isTakeawayEnabled(Equip equip) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, clsArr, null, thunder, true, 5091)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{equip}, clsArr, null, thunder, true, 5091)).booleanValue();
            }
        }
        // Both must hold: the item's platform_type is 2 and the base config's
        // supportDownloadGameApkV3 switch is enabled.
        return equip.platform_type == 2 && GameContext.getDefault().getBaseConfig().supportDownloadGameApkV3.isEnabled();
    }
}
