/*
 * Shows a grid of topics fetched from the server and styles each topic's background. refresh()
 * reads the base config: when auto topics are turned off it hides the item view; otherwise it
 * calls loadTopics() unless a load has already succeeded. loadTopics() hides the view, posts the
 * request, and on a non-empty "topics" array fills the shared adapter, shows the view and sets the
 * loaded flag. clear() and resetLoaded() unset that flag so the next refresh() requests again. A
 * skin-change subscription made in the constructor makes the adapter rebind its rows.
 */
package com.netease.cbg.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import androidx.lifecycle.LifecycleOwner;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.TopicInfo;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoTopicHelper {
    /**
     * When non-null, each method first passes its arguments, its instance (null in the static
     * method) and a method-specific number to ThunderUtil.canDrop; if that accepts, the call goes
     * to ThunderUtil.dropVoid and the method body is skipped.
     */
    public static Thunder thunder;
    private final GameContext apiClient;

    /**
     * Wraps the item view and finds the grid by id once, so the grid and the item view's
     * visibility are reached through one object.
     */
    private static class TopicGridHolder extends CommonHolder {
        GridView gridView;

        public TopicGridHolder(View view) {
            super(view);
            gridView = (GridView) findViewById(R.id.grid_auto_topic);
        }
    }

    private final TopicGridHolder holder;
    private final SimpleListAdapter adapter;
    private final Context context;
    /**
     * Set only after a response whose "topics" array is non-empty has been handled; while true,
     * refresh() makes no request.
     */
    private boolean loaded;

    /** A helper of the current product's topics. */
    public AutoTopicHelper(Context context, View itemView, SimpleListAdapter adapter) {
        // Uses GameContext.getDefault() for both the config lookup and the request client.
        this(context, itemView, adapter, GameContext.getDefault());
    }

    /**
     * The adapter is attached to the grid at once, so later setDatas/notifyDataSetChanged calls
     * show up without attaching again.
     */
    public AutoTopicHelper(Context context, View itemView, SimpleListAdapter adapter, GameContext apiClient) {
        this.context = context;
        this.holder = new TopicGridHolder(itemView);
        this.adapter = adapter;
        this.holder.gridView.setAdapter(this.adapter);
        this.apiClient = apiClient;
        //监听换肤事件
        if (this.context instanceof LifecycleOwner) {
            BikeHelper.INSTANCE.observe("key_change_skin_event",
                    (LifecycleOwner) context,
                    s -> AutoTopicHelper.this.onSkinChanged((String) s));
        }
    }

    /**
     * notifyDataSetChanged makes the grid rebind every row, so rows are drawn again after a skin
     * change without fetching new data.
     */
    private void onSkinChanged(String s) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{s}, clsArray, this, thunder, false, 4463)) {
                ThunderUtil.dropVoid(new Object[]{s}, clsArray, this, thunder, false, 4463);
                return;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks one background in order: a left-to-right gradient, then an image URL, then a solid
     * colour; any exception, such as a colour string that Color.parseColor rejects, is reported
     * and the view keeps its old background.
     */
    public static void setTopicBackground(TopicInfo itemData, View viewRoot) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{TopicInfo.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{itemData, viewRoot}, clsArray, null, thunder, true, 4460)) {
                ThunderUtil.dropVoid(new Object[]{itemData, viewRoot}, clsArray, null, thunder, true, 4460);
                return;
            }
        }
        try {
            // Needs at least two entries, and only the first two are used; for example ["#FF0000",
            // "#0000FF"] gives red on the left fading to blue on the right, while a one-entry
            // array falls through to the URL check.
            if (itemData.background_color_range != null && itemData.background_color_range.length > 1) {
                GradientDrawable gd = new GradientDrawable();
                gd.setColors(new int[]{Color.parseColor(itemData.background_color_range[0]),
                        Color.parseColor(itemData.background_color_range[1])});

                gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                viewRoot.setBackground(gd);
            } else if (!TextUtils.isEmpty(itemData.background_color_icon_url)) {
                //添加背景
                {
                    ImageLoader2.getInstance().loadBackground(viewRoot, itemData.background_color_icon_url);
                }
            } else {
                //设置背景色
                viewRoot.setBackgroundColor(Color.parseColor(itemData.background_color));
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    //根据配置来加载自动专题内容
    public void refresh() {
        // With auto topics on, an already loaded grid is left as it is; with them off, the view is
        // hidden but loaded and the adapter's data stay unchanged.
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4461)) {
            if (apiClient.getBaseConfig().showAutoTopic) {
                if (!loaded) {
                    loadTopics();
                }
            } else {
                holder.setVisibility(View.GONE, holder.mView);
            }
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4461);
        }
    }

    /** Drops the shown topics and hides them; the next refresh loads them again. */
    public void clear() {
        loaded = false;
        adapter.setDatas(null);
        adapter.notifyDataSetChanged();
        holder.setVisibility(View.GONE, holder.mView);
    }

    /**
     * Unlike clear(), this keeps the current topics on screen and only lets the next refresh()
     * request them again.
     */
    public void resetLoaded() {
        loaded = false;
    }

    private void loadTopics() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4462)) {
            // The view is hidden before the request, so it stays hidden unless onSuccess finds
            // topics.
            holder.setVisibility(View.GONE, holder.mView);
            Map<String, String> params = null;
            // params stays null unless the new format is enabled; then support_new_format=1 is
            // sent.
            if (apiClient.getBaseConfig().autoTopicNewFormat.isEnabled()) {
                params = new HashMap<>();
                params.put("support_new_format", "1");
            }
            // The context is cast to Activity for the progress callback, so this helper must be
            // built with an Activity when auto topics are on.
            apiClient.getApiClient().request("auto_topic.py?act=get_auto_topics", params, new ProgressNetCallback((Activity) context) {
                public static Thunder thunder;

                @Override
                public void onSuccess(JSONObject result) {
                    if (thunder == null || !ThunderUtil.canDrop(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 4458)) {
                        try {
                            JSONArray array = result.optJSONArray("topics");
                            // A missing or empty "topics" array returns here without setting
                            // loaded, so the next refresh() asks again and the view stays hidden.
                            if (JsonUtil2.isEmpty(array)) {
                                return;
                            }
                            List<TopicInfo> topics = JsonUtil2.fromJsonList(array.toString(), TopicInfo[].class);
                            if (topics.size() > 0) {
                                holder.gridView.setVisibility(View.VISIBLE);
                                adapter.setDatas(topics);
                                adapter.notifyDataSetChanged();
                                holder.setVisibility(View.VISIBLE, holder.mView);
                                holder.gridView.setFocusable(false);
                            } else {
                                holder.setVisibility(View.GONE, holder.mView);
                            }
                            // Set after both branches, so a parsed but empty list also counts as
                            // loaded.
                            loaded = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parsing failure hides the item view and leaves loaded false, so a
                            // later refresh() retries.
                            holder.mView.setVisibility(View.GONE);
                        }
                    } else {
                        ThunderUtil.dropVoid(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 4458);
                    }
                }

                @Override
                public void onError(ErrorInfo2 error) {
                    if (thunder == null || !ThunderUtil.canDrop(new Object[]{error}, new Class[]{ErrorInfo2.class}, this, thunder, false, 4459)) {
                        // On a network or server error the view stays hidden and loaded is not
                        // set, so the next refresh() retries.
                        holder.setVisibility(View.GONE, holder.mView);
                    } else {
                        ThunderUtil.dropVoid(new Object[]{error}, new Class[]{ErrorInfo2.class}, this, thunder, false, 4459);
                    }
                }
            });
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4462);
        }
    }
}
