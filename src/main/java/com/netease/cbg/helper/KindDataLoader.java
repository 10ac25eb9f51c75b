/*
 * Loads the category (Kind) lists for the game held in a GameContext, by two separate paths.
 * loadKinds reads the game's app_kind_data.json through ConfigLoader, using loadKindData, and
 * parses the JSON array into Kind objects. fetchTopicKinds queries recommended topics through
 * CategoryApi and builds one Kind per topic. Both report through a BooleanResultCallback, passing
 * a null list on failure. Each method first lets ThunderUtil take over the call when the static
 * thunder is set.
 */
package com.netease.cbg.helper;

import android.content.Context;

import com.netease.cbg.common.BooleanResultCallback;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.config.ConfigInfo;
import com.netease.cbg.config.ConfigLoader;
import com.netease.cbg.http.cbgapi.CategoryApi;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Kind;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.model.TopicInfo;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KindDataLoader {

    /**
     * Shared by all instances. When it is set and canDrop accepts a call, the method hands the
     * call to ThunderUtil and returns without running its body.
     */
    public static Thunder thunder;

    /**
     * The game name picks the config file to read, and the whole context is passed to the topic
     * query.
     */
    private GameContext appConfig;

    public KindDataLoader(GameContext appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * The path is built from the game name, so a game named "xyq" reads
     * "xyq/config/app_kind_data.json". The callback gets whatever string ConfigLoader delivers.
     */
    public void loadKindData(BooleanResultCallback<String> callback) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{BooleanResultCallback.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, argTypes, this, thunder, false, 4435)) {
                ThunderUtil.dropVoid(new Object[]{callback}, argTypes, this, thunder, false, 4435);
                return;
            }
        }

        ConfigInfo request = new ConfigInfo(appConfig.getGameName(), appConfig.getGameName() + "/config/app_kind_data.json");
        ConfigLoader.loadConfig(request, callback);
    }

    public void loadKinds(BooleanResultCallback<List<Kind>> callback) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{BooleanResultCallback.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, argTypes, this, thunder, false, 4436)) {
                ThunderUtil.dropVoid(new Object[]{callback}, argTypes, this, thunder, false, 4436);
                return;
            }
        }

        loadKindData(new BooleanResultCallback<String>() {
            // This anonymous callback has its own thunder field, separate from the outer class's.
            public static Thunder thunder;

            @Override
            public void onResult(boolean success, String jsonString) {
                if (thunder != null) {
                    Class[] paramTypes = new Class[]{Boolean.TYPE, String.class};
                    if (ThunderUtil.canDrop(new Object[]{Boolean.valueOf(success), jsonString}, paramTypes, this, thunder, false, 4431)) {
                        ThunderUtil.dropVoid(new Object[]{Boolean.valueOf(success), jsonString}, paramTypes, this, thunder, false, 4431);
                        return;
                    }
                }
                // A failed load is passed on as false with a null list. A successful load is
                // parsed first, so bad JSON still reports true.
                if (success) {
                    callback.onResult(true, parseKinds(jsonString));
                } else {
                    callback.onResult(false, null);
                }
            }
        });
    }

    /**
     * Starts with an empty list, so if fromJsonList throws, the error is printed and the empty
     * list is returned instead of an exception.
     */
    private List<Kind> parseKinds(String jsonString) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{jsonString}, argTypes, this, thunder, false, 4434)) {
                return (List) ThunderUtil.drop(new Object[]{jsonString}, argTypes, this, thunder, false, 4434);
            }
        }

        List<Kind> kinds = new ArrayList<>();
        try {
            kinds = JsonUtil2.fromJsonList(jsonString, Kind[].class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kinds;
    }

    public void fetchTopicKinds(Context context, BooleanResultCallback<List<Kind>> callback) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, BooleanResultCallback.class};
            if (ThunderUtil.canDrop(new Object[]{context, callback}, argTypes, this, thunder, false, 4437)) {
                ThunderUtil.dropVoid(new Object[]{context, callback}, argTypes, this, thunder, false, 4437);
                return;
            }
        }

        // ProgressNetCallback is built with the caller's context. One of the two handlers below
        // reports the result.
        CategoryApi.INSTANCE.queryRecommendTopics(appConfig, new ProgressNetCallback(context) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] paramTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, paramTypes, this, thunder, false, 4432)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, paramTypes, this, thunder, false, 4432);
                        return;
                    }
                }

                // A null response or one without a "topics" key reports failure with a null list.
                if (jsonObject == null || !jsonObject.has("topics")) {
                    callback.onResult(false, null);
                    return;
                }

                // The has("topics") check only proves the key exists; if its value is not an
                // array, optJSONArray returns null, which also counts as a failure.
                JSONArray topicsArray = jsonObject.optJSONArray("topics");
                if (topicsArray == null) {
                    callback.onResult(false, null);
                    return;
                }
                // Topic order is kept. An empty array yields success with an empty list.
                List<TopicInfo> topics = JsonUtil2.fromJsonList(topicsArray.toString(), TopicInfo[].class);
                List<Kind> kinds = new ArrayList<>(topics.size());
                for (TopicInfo topic : topics) {
                    // Each topic becomes a Kind with the fixed kindid -3. Its icon, name and topic
                    // id, tag key and tag are copied from the TopicInfo.
                    Kind kind = new Kind();
                    kind.kindid = -3;
                    kind.icon = topic.icon_url;
                    kind.kind_name = topic.title;
                    kind.recommend_topic_id = topic.topic_id;
                    kind.recommend_topic_tag_key = topic.tag_key;
                    kind.recommend_topic_tag = topic.tag;
                    kinds.add(kind);
                }
                callback.onResult(true, kinds);
            }

            @Override
            protected void onErrorResponse(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] paramTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, paramTypes, this, thunder, false, 4433)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, paramTypes, this, thunder, false, 4433);
                        return;
                    }
                }
                // An error response always reports failure with a null list.
                callback.onResult(false, null);
            }
        });
    }
}
