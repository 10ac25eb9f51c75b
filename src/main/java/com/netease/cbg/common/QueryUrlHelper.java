/*
 * Chooses the relative query path, with its act parameter, for a ProductConfig. getQueryUrl
 * returns the recommend-by-role path when shouldRecommend holds. Otherwise it falls back to
 * getNewQueryUrl, which picks the new_query act or plain query.py by the isNewQuery flag. Each
 * method first offers its call to ThunderUtil when the static thunder field is set, and returns
 * that result instead.
 */
package com.netease.cbg.common;

import com.netease.cbg.config.ProductConfig;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class QueryUrlHelper {
    public static Thunder thunder;
    public static String getQueryUrl(ProductConfig config) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProductConfig.class};
            if (ThunderUtil.canDrop(new Object[]{config}, argTypes, null, thunder, true, 2410)) {
                return (String) ThunderUtil.drop(new Object[]{config}, argTypes, null, thunder, true, 2410);
            }
        }
        if (shouldRecommend(config)) {
            return "recommend.py?act=recommd_by_role";
        } else {
            return getNewQueryUrl(config);
        }
    }

    public static boolean shouldRecommend(ProductConfig config) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProductConfig.class};
            if (ThunderUtil.canDrop(new Object[]{config}, argTypes, null, thunder, true, 2411)) {
                return (boolean) (Boolean) ThunderUtil.drop(new Object[]{config}, argTypes, null, thunder, true, 2411);
            }
        }
        // 渠道不用开启智能推荐
        if (AppType.getInstance().isChannel()) {
            return false;
        }
        // Outside channel builds either flag is enough; for example, isRecommendList false with
        // isRecommendEquipList enabled still gives the recommend path.
        return config.isRecommendList.isTrue() || config.isRecommendEquipList.isEnabled();
    }

    public static String getNewQueryUrl(ProductConfig config) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProductConfig.class};
            if (ThunderUtil.canDrop(new Object[]{config}, argTypes, null, thunder, true, 2413)) {
                return (String) ThunderUtil.drop(new Object[]{config}, argTypes, null, thunder, true, 2413);
            }
        }
        return config.isNewQuery.isTrue() ? "query.py?act=new_query" : "query.py";
    }

}
