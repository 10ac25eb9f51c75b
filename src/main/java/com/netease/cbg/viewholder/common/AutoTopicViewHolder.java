/*
 * Shows home page topic shortcuts in one of two modes chosen from the base config. In auto mode,
 * an AutoTopicHelper fills the view and is refreshed again when the product home tab is switched
 * to. In grid mode, a two-column grid lists the default game's topic configs; tapping a topic
 * passes a login check, then opens the equipment list with that topic's query params. create()
 * builds the grid view and its padding wrapper, and initViewHolder() picks the mode and wires the
 * listeners.
 */
package com.netease.cbg.viewholder.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.lifecycle.LifecycleOwner;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.EquipListActivity;
import com.netease.cbg.adapter.TopicGridAdapter;
import com.netease.cbg.adapter.TopicItemAdapter;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.helper.AutoTopicHelper;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.widget.ExpandGridView;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoTopicViewHolder extends BaseBeanViewHolder {
    // Patch hook: when set and it claims a call, the patched body runs instead
    public static Thunder thunder;
    /**
     * Set only in grid mode, while autoSaleHelper is set only in auto mode, so at most one of them
     * is non-null.
     */
    private GridView topicGrid;
    private List<JSONObject> topicList;
    private AutoTopicHelper autoSaleHelper;

    public AutoTopicViewHolder(View itemView) {
        this(itemView, null);
    }

    public AutoTopicViewHolder(View itemView, GameContext gameContext) {
        super(itemView, gameContext);
    }

    @Override
    protected void initViewHolder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3903)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3903);
            return;
        }
        // The mode here comes from homeData's base config, whereas create() sets grid spacing from
        // the GameContext it was given.
        if (homeData.getBaseConfig().showAutoTopic) {
            autoSaleHelper = new AutoTopicHelper(mContext, mView,
                    new TopicItemAdapter(mContext), GameContext.getDefault());
            autoSaleHelper.refresh();
        } else {
            topicGrid = (GridView) findViewById(R.id.grid_auto_topic);
            TopicGridAdapter topicAdapter = new TopicGridAdapter(mContext);
            topicList = GameContext.getDefault().getBaseConfig().getTopicConfigs();

            // With no topics, the view is hidden and the method returns early, which also skips
            // the fragment-switch registration at the end.
            if (CollectionUtils.isEmpty(topicList)) {
                setVisibility(View.GONE, mView);
                return;
            }

            // Skin-change events are observed only when the context is a LifecycleOwner, tying the
            // observer to that owner's lifecycle. The captured adapter is simply notified again.
            if (mContext instanceof LifecycleOwner) {
                BikeHelper.INSTANCE.observe("key_change_skin_event",
                        (LifecycleOwner) mContext, (String event) -> refreshAdapter(topicAdapter,event));
            }

            setVisibility(View.VISIBLE, mView);

            topicAdapter.setDatas(topicList);
            topicGrid.setAdapter(topicAdapter);
            topicAdapter.notifyDataSetChanged();

            topicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static Thunder thunder;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (thunder != null) {
                        Class[] cs = {AdapterView.class, View.class, int.class, long.class};
                        if (ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, cs, this,
                                thunder, false, 3902)) {
                            ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, cs, this,
                                    thunder, false, 3902);
                            return;
                        }
                    }
                    // Taps do nothing unless the context is a CbgBaseActivity. checkAndLogin
                    // receives the action as a Runnable, which captures the tapped position.
                    if (mContext instanceof CbgBaseActivity) {
                        ((CbgBaseActivity) mContext).checkAndLogin(new Runnable() {
                            public static Thunder thunder;

                            @Override
                            public void run() {
                                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3901)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3901);
                                    return;
                                }
                                // The list is checked again inside the runnable before it is
                                // indexed by position.
                                if (!CollectionUtils.isEmpty(topicList)) {
                                    onTopicClick(topicList.get(position));
                                    PageTracker.getInstance().trackEvent(ClickEvent.topic);
                                }
                            }
                        });
                    }

                }
            });
        }

        // Registered in both modes, except when grid mode returned early for an empty list.
        registerEvent("key_switch_fragment_event", this::onSwitchFragment);
    }

    /**
     * The event string is ignored; any skin change just makes the grid rebind its cells.
     */
    private static void refreshAdapter(TopicGridAdapter adapter, String event) {
        if (thunder != null) {
            Class[] cs = {TopicGridAdapter.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{adapter, event}, cs, null, thunder, true, 3908)) {
                ThunderUtil.dropVoid(new Object[]{adapter, event}, cs, null, thunder, true, 3908);
                return;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only "tab_product_home" has an effect. The null checks route it to whichever mode was set
     * up.
     */
    private void onSwitchFragment(String event) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{event}, cs, this, thunder, false, 3907)) {
                ThunderUtil.dropVoid(new Object[]{event}, cs, this, thunder, false, 3907);
                return;
            }
        }

        if ("tab_product_home".equals(event)) {
            if (autoSaleHelper != null){
                autoSaleHelper.refresh();
            }
            if (topicGrid != null){
                topicGrid.setFocusable(false);
            }
        }
    }

    /**
     * Each topic needs a "params" object. If it is missing or not an object, getJSONObject throws
     * and an error toast is shown instead of navigating. The params become a Bundle used as the
     * list query.
     */
    private void onTopicClick(JSONObject topicInfo) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{topicInfo}, cs, this, thunder, false, 3904)) {
                ThunderUtil.dropVoid(new Object[]{topicInfo}, cs, this, thunder, false, 3904);
                return;
            }
        }

        try {
            JSONObject paramsObj = topicInfo.getJSONObject("params");
            Bundle bundle = JsonUtil2.toBundle(paramsObj);
            startEquipList(bundle, ScanAction.AUTO_TOPIC);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(mContext, "专题配置错误");
        }
    }

    /**
     * The query bundle is nested under its own key, next to the filter flag and the scan action. A
     * null context returns silently; otherwise the context is cast to CbgBaseActivity, so it must
     * be one.
     */
    public void startEquipList(Bundle bundle, ScanAction scanAction) {
        if (thunder != null) {
            Class[] cs = {Bundle.class, ScanAction.class};
            if (ThunderUtil.canDrop(new Object[]{bundle, scanAction}, cs, this, thunder, false, 3905)) {
                ThunderUtil.dropVoid(new Object[]{bundle, scanAction}, cs, this, thunder, false, 3905);
                return;
            }
        }
        if (mContext == null) {
            return;
        }

        Bundle b = new Bundle();
        b.putParcelable("key_query_params", bundle);
        b.putBoolean("key_show_filter", homeData.getBaseConfig().showFilterItem.isEnabled());
        b.putParcelable("key_scan_action", scanAction);
        EquipListActivity.startActivity((CbgBaseActivity) mContext,b);
    }

    /**
     * The grid is built in code and given the id grid_auto_topic so that initViewHolder's
     * findViewById finds it. Auto mode adds 1 dp spacing between columns and rows, and the wrapper
     * adds padding_M below. The holder comes from the one-argument constructor, which passes a
     * null GameContext, so the context argument only affects spacing.
     */
    public static AutoTopicViewHolder create(ViewGroup parent, GameContext context) {
        if (thunder != null) {
            Class[] cs = {ViewGroup.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{parent, context}, cs, null, thunder, true, 3906)) {
                return (AutoTopicViewHolder) ThunderUtil.drop(new Object[]{parent, context}, cs, null, thunder, true, 3906);
            }
        }
        GridView expandGridView = new ExpandGridView(parent.getContext());
        expandGridView.setId(R.id.grid_auto_topic);
        expandGridView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        expandGridView.setNumColumns(2);
        if (context.getBaseConfig().showAutoTopic) {
            expandGridView.setHorizontalSpacing(DimenUtils.dpToPx(parent.getContext(), 1));
            expandGridView.setVerticalSpacing(DimenUtils.dpToPx(parent.getContext(), 1));
        }
        CommonHolder.Padding padding = new CommonHolder.Padding(0, 0, 0, ResourceUtil.getDimen(R.dimen.padding_M));
        return new AutoTopicViewHolder(wrapViewWithPadding(expandGridView, padding));
    }
}
