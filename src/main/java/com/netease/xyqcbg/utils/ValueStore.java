/*
 * Keeps string values in one process-wide static map keyed by string, so one screen can put a
 * value and another read it without passing it along.
 */
package com.netease.xyqcbg.utils;

import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.HashMap;
import java.util.Map;

/**
 * 用途：消除额外的页面传值,
 * 使用方法：put来保存需要获取的值
 */
public class ValueStore {
    public static Thunder thunder;
    /**
     * Entries are only added or replaced here, and they live as long as the class stays loaded.
     */
    private static Map<String, String> values = new HashMap<>();

    /**
     * 使用：KEY常量
     * 生产key：1,包名+class名；2生成唯一id
     */
    public static void put(String KEY, String value) {
        if (thunder != null) {
            Class[] classes = {String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{KEY , value}, classes, null, thunder, true, 5371)) {
                ThunderUtil.dropVoid(new Object[]{KEY , value}, classes, null, thunder, true, 5371);
                return;
            }
        }
        // An empty or null key or value is ignored. An earlier value under that key is then kept,
        // so put cannot clear an entry.
        if (TextUtils.isEmpty(KEY) || TextUtils.isEmpty(value)) {
            return;
        }
        values.put(KEY, value);
    }

    /**
     * @param KEY 对应于put时候的key
     * @return 对应的value值
     */
    public static String get(String KEY) {
        if (thunder != null) {
            Class[] classes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{KEY}, classes, null, thunder, true, 5372)) {
                return (String) ThunderUtil.drop(new Object[]{KEY}, classes, null, thunder, true, 5372);
            }
        }
        // Returns null when nothing was stored under the key.
        return values.get(KEY);
    }

}
