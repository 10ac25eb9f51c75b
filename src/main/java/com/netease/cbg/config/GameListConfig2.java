/*
 * Keeps a single, lazily created list of games read from the "game_list" array of a fixed config
 * file, indexed both as an ordered list and by identifier. Parsing drops games that a channel
 * build does not support and games whose minimum supported version fails the app-version check; it
 * then groups the rest by type into the two known types. Lookups read these fields, which each
 * parse replaces as a whole. getSortedGames orders a copy by the home-page order from
 * GlobalManualConfig and keeps at most nine games.
 */
package com.netease.cbg.config;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.netease.cbg.channel.ChannelCbgUtil;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.GameInfo;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.LazyValue;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.SystemInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameListConfig2 extends BaseConfig2 {
    /**
     * LazyValue builds the instance on the first get(); init only delegates to createInstance,
     * which has its own hook.
     */
    private static final LazyValue<GameListConfig2> instanceHolder = new LazyValue<GameListConfig2>() {
        @Override
        protected GameListConfig2 init() {
            return createInstance();
        }

        // When this hook is set and ThunderUtil.canDrop accepts the call, createInstance returns
        // ThunderUtil.drop's result instead of a new object.
        public static Thunder thunder;
        protected GameListConfig2 createInstance() {
            if (thunder != null) {
                Class[] parTypes = null;
                Object[] parValues = new Object[0];
                if (ThunderUtil.canDrop(parValues, parTypes, this, thunder, false, 2935)) {
                    return (GameListConfig2)
                            ThunderUtil.drop(parValues, parTypes, this, thunder, false, 2935);
                }
            }
            return new GameListConfig2();
        }

    };

    /**
     * Replaced rather than modified on each parse, so a list obtained earlier keeps the old games.
     */
    private ArrayList<GameInfo> allGames = new ArrayList<>();
    /**
     * Null until buildGroups first runs; getGamesByType reads it for any non-empty type name.
     */
    private Map<String, ArrayList<GameInfo>> gameGroups;

    // 游戏列表
    private Map<String, GameInfo> gamesByIdentifier = new HashMap<>();

    // 单例，增加实例化缓存
    public static Thunder thunder15;
    public static GameListConfig2 getInstance() {
        if (thunder15 != null) {
            Class[] parTypes = null;
            Object[] parValues = new Object[0];
            if (ThunderUtil.canDrop(parValues, parTypes, null, thunder15, true, 2938)) {
                return (GameListConfig2)
                        ThunderUtil.drop(parValues, parTypes, null, thunder15, true, 2938);
            }
        }
        // Every call after the first returns the instance LazyValue already built, unless
        // thunder15 takes over the call.
        return instanceHolder.get();

    }

    /**
     * Whether the game's own static html pages (its "www" folder among the static files) are
     * there, so its pages are opened from them.
     */
    public boolean isHtmlStaticEnabled(String identifier) {
        // The identifier must be non-empty and known in the current list before the static file is
        // checked; for identifier "xy" the path checked is "xy/www".
        return !TextUtils.isEmpty(identifier) && gamesByIdentifier.containsKey(identifier)
                && StaticFileManager.getInstance().getStaticFile(identifier + "/www").exists();
    }

    public GameInfo getGame(String identifier) {
        if (thunder15 != null) {
            Class[] parTypes = {String.class};
            Object[] parValues = {identifier};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder15, false, 2939)) {
                return (GameInfo)
                        ThunderUtil.drop(parValues, parTypes, this, thunder15, false, 2939);
            }
        }
        GameInfo gameInfo = gamesByIdentifier.get(identifier);
        if (gameInfo == null) {
            // A miss is logged as "count:identifier", for example "42:xy", and null is still
            // returned.
            PageTracker.getInstance().logEvent("game_not_found", gamesByIdentifier.size() + ":" + identifier);
        }
        return gameInfo;
    }

    public GameListConfig2() {
        // The fixed file name goes to the base class, and reload() runs once the instance is
        // built.
        super("global_auto_android3.json");
        reload();
    }

    public boolean isMobileGame(String identifier) {
        if (thunder15 != null) {
            Class[] parTypes = {String.class};
            Object[] parValues = {identifier};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder15, false, 2942)) {
                return ((Boolean)
                        ThunderUtil.drop(parValues, parTypes, this, thunder15, false, 2942));
            }
        }
        try {
            GameInfo gameInfo = gamesByIdentifier.get(identifier);
            // A game counts as mobile only when its type is exactly "手游"; unknown identifiers give
            // false.
            return gameInfo != null && TextUtils.equals("手游", gameInfo.type);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public void loadConfig() throws JSONException, IOException {
        if (thunder15 != null) {
            Class[] parTypes = null;
            Object[] parValues = new Object[0];
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder15, false, 2943)) {
                ThunderUtil.dropVoid(parValues, parTypes, this, thunder15, false, 2943);
                return;
            }
        }
        super.loadConfig();
        // Parsing reads configJson only after the base class has loaded it.
        parseGameList(configJson);
    }

    @SuppressLint("JSONGetValueError")
    private void parseGameList(JSONObject obj) throws JSONException {
        if (thunder15 != null) {
            Class[] parTypes = {JSONObject.class};
            Object[] parValues = {obj};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder15, false, 2944)) {
                ThunderUtil.dropVoid(parValues, parTypes, this, thunder15, false, 2944);
                return;
            }
        }
        JsonUtil2.removeNullFields(obj);
        ArrayList<GameInfo> list = new ArrayList<>();
        Map<String, GameInfo> map = new HashMap<>();

        // A missing "game_list" throws JSONException before any field is replaced.
        JSONArray arr = obj.getJSONArray("game_list");
        int length = arr.length();
        for (int i = 0; i < length; ++i) {
            JSONObject itemObj = arr.getJSONObject(i);
            GameInfo gameInfo = new GameInfo();
            gameInfo.name = optStringOrNull(itemObj, "name");
            gameInfo.identifier = optStringOrNull(itemObj, "identifier");
            gameInfo.icon = optStringOrNull(itemObj, "avatar");
            // Channel builds skip games with an empty identifier or one the channel does not
            // support, and take the icon from the channel instead of "avatar".
            if (AppType.getInstance().isChannel()) {
                // 渠道服只展示已上线到渠道的游戏
                if (TextUtils.isEmpty(gameInfo.identifier)) {
                    continue;
                }
                assert gameInfo.identifier != null;
                if (!ChannelCbgUtil.Companion.isGameSupport(gameInfo.identifier)) {
                    continue;
                }
                gameInfo.icon = ChannelCbgUtil.Companion.getChannelGameIcon(gameInfo, itemObj);
            }
            gameInfo.desc = optStringOrNull(itemObj, "desc");
            JSONArray pinyinArray = itemObj.optJSONArray("pinyin");
            if (pinyinArray != null) {
                gameInfo.pinyin = new ArrayList<>();
                for (int j = 0; j < pinyinArray.length(); j++) {
                    gameInfo.pinyin.add(pinyinArray.optString(j));
                }
            }
            gameInfo.type = optStringOrNull(itemObj, "type");
            gameInfo.color = optStringOrNull(itemObj, "color");
            gameInfo.web_cbg_url = optStringOrNull(itemObj, "web_cbg_url");

            try {
                // optString gives "" when the field is absent, so a game with no minimum version
                // is always kept. An invalid version string skips the game, and so does a negative
                // result from compareWithAppVersion.
                String minSupportVersion = itemObj.optString("min_support_version");
                if (!TextUtils.isEmpty(minSupportVersion)) {
                    if (!SystemInfo.isVersionValid(minSupportVersion)) {
                        //配置的版本参数不合法
                        continue;
                    }
                    if (SystemInfo.compareWithAppVersion(minSupportVersion) < 0) {
                        continue;
                    }
                }
            } catch (NumberFormatException e) {
                // A NumberFormatException is only printed, and the game is still added.
                e.printStackTrace();
            }

            list.add(gameInfo);
            // A duplicate identifier overwrites the earlier map entry, while both games stay in
            // the list.
            map.put(gameInfo.identifier, gameInfo);
        }
        allGames = list;
        gamesByIdentifier = map;
        // Groups are rebuilt from the new allGames right after the swap, so they follow the latest
        // parse.
        buildGroups();
    }

    public void buildGroups() {
        if (thunder15 != null) {
            Class[] parTypes = null;
            Object[] parValues = new Object[0];
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder15, false, 2945)) {
                ThunderUtil.dropVoid(parValues, parTypes, this, thunder15, false, 2945);
                return;
            }
        }
        // A new map is built on each call; games of any other type appear only in allGames.
        gameGroups = new HashMap<>();
        gameGroups.put("手游", filterGamesByType("手游"));
        gameGroups.put("端游", filterGamesByType("端游"));
    }

    private ArrayList<GameInfo> filterGamesByType(String gameType) {
        if (thunder15 != null) {
            Class[] parTypes = {String.class};
            Object[] parValues = {gameType};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder15, false, 2947)) {
                return (ArrayList<GameInfo>)
                        ThunderUtil.drop(parValues, parTypes, this, thunder15, false, 2947);
            }
        }
        ArrayList<GameInfo> games = new ArrayList<>();
        for (int i = 0; i < allGames.size(); i++) {
            if (TextUtils.equals(gameType, allGames.get(i).type)) {
                games.add(allGames.get(i));
            }
        }
        return games;
    }

    private static String optStringOrNull(JSONObject obj, String key) {
        if (thunder15 != null) {
            Class[] parTypes = {JSONObject.class, String.class};
            Object[] parValues = {obj, key};
            if (ThunderUtil.canDrop(parValues, parTypes, null, thunder15, true, 2948)) {
                return ((String)
                        ThunderUtil.drop(parValues, parTypes, null, thunder15, true, 2948));
            }
        }
        // Absent fields and JSON null both give null, so values such as type can be null rather
        // than "".
        if(obj.isNull(key)) {
            return null;
        }
        return obj.optString(key);
    }

    public List<GameInfo> getGamesByType(String gameCategoryName) {
        if (thunder15 != null) {
            Class[] parTypes = {String.class};
            Object[] parValues = {gameCategoryName};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder15, false, 2949)) {
                return ((List<GameInfo>)
                        ThunderUtil.drop(parValues, parTypes, this, thunder15, false, 2949));
            }
        }
        ArrayList<GameInfo> list = new ArrayList<>();
        // An empty name returns all games. A name with no group returns an empty list. The result
        // is always a new list.
        if (TextUtils.isEmpty(gameCategoryName)) {
            list.addAll(allGames);
        } else if (gameGroups.containsKey(gameCategoryName)) {
            list.addAll(gameGroups.get(gameCategoryName));
        }
        return list;
    }

    // 按首页游戏顺序配置（逗号分隔的identifier）排序后的游戏列表
    public List<GameInfo> getSortedGames() {
        if (thunder15 != null) {
            Class[] parTypes = null;
            Object[] parValues = new Object[0];
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder15, false, 2950)) {
                return (List<GameInfo>)
                        ThunderUtil.drop(parValues, parTypes, this, thunder15, false, 2950);
            }
        }
        // Sorting a copy leaves the order of allGames unchanged.
        List<GameInfo> tmp = new ArrayList<>(allGames);
        String gameListStr = GlobalManualConfig.getInstance().homeGameList.getValue();
        final List<String> priorityList = new ArrayList<>();
        try {
            // The string is split on commas with no trimming, so " xy" does not match "xy". A null
            // config value throws here; the exception is caught, leaving the priority list empty.
            String[] split = gameListStr.split(",");
            for (String s : split) {
                priorityList.add(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 按照設定的優先順序來重新排序
        Collections.sort(tmp, new Comparator<GameInfo>() {
            public static Thunder thunder;
            public int rankOf(String identifier) {
                if (thunder != null) {
                    Class[] parTypes = {String.class};
                    Object[] parValues = {identifier};
                    if (ThunderUtil.canDrop(parValues, parTypes, this, thunder, false, 2936)) {
                        return ((Integer)
                                ThunderUtil.drop(parValues, parTypes, this, thunder, false, 2936));
                    }
                }
                // Example: with priority "b,a", b ranks 0, a ranks 1 and an unlisted c ranks 9999,
                // so the order is b, a, c.
                if (priorityList.contains(identifier)) {
                    return priorityList.indexOf(identifier);
                } else {
                    return 9999;
                }
            }

            public int compareByRank(GameInfo a, GameInfo b) {
                if (thunder != null) {
                    Class[] parTypes = {GameInfo.class, GameInfo.class};
                    Object[] parValues = {a, b};
                    if (ThunderUtil.canDrop(parValues, parTypes, this, thunder, false, 2937)) {
                        return ((Integer)
                                ThunderUtil.drop(parValues, parTypes, this, thunder, false, 2937));
                    }
                }
                // Ranks lie between 0 and 9999, so the difference cannot overflow. Games with
                // equal rank keep their allGames order because Collections.sort is stable.
                return rankOf(a.identifier) - rankOf(b.identifier);
            }

            @Override
            public int compare(GameInfo a, GameInfo b) {
                return compareByRank(a, b);
            }
        });
        // 最多只显示9個遊戲
        if (tmp.size() > 9) {
            // subList returns a view backed by the sorted copy, holding its first nine games.
            return tmp.subList(0, 9);
        } else {
            return tmp;
        }
    }

}
