/*
 * Static lookup tables filled once in the static initializer. typeCodes maps share type names to
 * the numeric ShareData.type codes that targets branch on: 0, 1, 4 and 6. The other two maps link
 * target names and provider classes in both directions. register writes both maps, so registering
 * a name twice keeps only the last class in nameToClass, while the old class's reverse entry
 * remains.
 */
package com.netease.ps.unisharer;

import java.util.HashMap;
import java.util.Map;

public class ShareTargetRegistry {

    public static final Map<String, Class<?>> nameToClass = new HashMap<String, Class<?>>();
    public static final Map<Class<?>, String> classToName = new HashMap<Class<?>, String>();
    public static final Map<String, Integer> typeCodes = new HashMap<String, Integer>();

    static {
        typeCodes.put("plain", 0);
        typeCodes.put("web", 1);
        typeCodes.put("image", 4);
        typeCodes.put("screen_shot", 6);

        register("qq", QqFriendShareTarget.class);
        register("qq_zone", QqZoneShareTarget.class);
        register("weixin", WeixinFriendShare.class);
        register("weixin_zone", WeixinTimelineShare.class);
        register("weibo", WeiboShare.class);
        register("yixin", YixinSessionShare.class);
        register("yixin_zone", YixinMomentShare.class);
        register("godlike", GodlikeFriendShareTarget.class);
        register("godlike_zone", GodlikeTimelineShareTarget.class);
        register("copy_url", CopyUrlShareTarget.class);
    }

    static void register(final String name, final Class<?> typeClass) {
        nameToClass.put(name, typeClass);
        classToName.put(typeClass, name);
    }
}
