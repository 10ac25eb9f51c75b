/*
 * Shows the home-page "auto topic" section and opens an equipment list when a topic is tapped.
 * createViewHolder either returns the YjWuJian-specific holder or wraps a two-column grid in a
 * ProductContainerViewHolder, whose callback builds this holder through createGridHolder.
 * updateViewHolder runs from the constructor and from refresh, and takes one of two paths. With
 * useNewAutoTopic it delegates to a lazily created AutoTopicHelper. Otherwise it fills a
 * TopicAdapter from the current product's auto-topic list and wires item clicks to openTopicList,
 * which passes the topic's params to startEquipList. Events for fragment switches and skin changes
 * trigger refreshes. Each method is routed through ThunderUtil by its own id first and only runs
 * its body when not dropped.
 */
package com.netease.cbg.viewholder.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.lifecycle.LifecycleOwner;

import com.netease.cbg.R;
import com.netease.cbg.R.ViewIds;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.EquipListActivity;
import com.netease.cbg.adapter.AutoTopicAdapter;
import com.netease.cbg.adapter.TopicAdapter;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.helper.AutoTopicHelper;
import com.netease.cbg.helper.BikeHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.product.yjwujian.autotopic.YjWuJianAutoTopicViewHolder;
import com.netease.cbg.viewholder.ProductContainerViewHolder;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.ToastUtil2;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.cbgbase.utils.ViewUtils;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.widget.ExpandGridView;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.List;

import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.cbg.viewholder.Refreshable;

public class AutoTopicViewHolderV2 extends AbsViewHolder implements Refreshable {
    public static Thunder thunderState;
    private GridView gridView;
    /**
     * Stays null on the legacy path unless passed in. On the new path it is created once in
     * updateViewHolder and reused by later refreshes.
     */
    private AutoTopicHelper helper;
    /**
     * Replaced on each legacy refresh that finds topics. The click Runnable reads this field when
     * it runs, not a copy taken at bind time.
     */
    private List<JSONObject> topics;
    private ProductFactory productContext;
    private TopicAdapter topicAdapter;
    /**
     * updateViewHolder runs on every refresh, and this flag keeps the skin-change observer from
     * being added more than once.
     */
    private boolean skinObserverRegistered;

    public AutoTopicViewHolderV2(View itemView, ProductFactory productFactory) {
        this(itemView, productFactory, null);
    }

    public AutoTopicViewHolderV2(View itemView, ProductFactory productFactory, AutoTopicHelper helper) {
        super(itemView);
        this.helper = helper;
        productContext = productFactory;
        updateViewHolder();
    }

    private static void refreshAdapter(TopicAdapter adapter, String s) {
        if (thunderState != null) {
            Class[] classes = {TopicAdapter.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{adapter, s}, classes, null, thunderState, true, 20373)) {
                ThunderUtil.dropVoid(new Object[]{adapter, s}, classes, null, thunderState, true, 20373);
                return;
            }
        }
        ThunderUtil.canTrace(20373);
        // Redraws the adapter's items; the event string is not read here.
        adapter.notifyDataSetChanged();
    }

    private void openTopicList(JSONObject topic) {
        if (thunderState != null) {
            Class[] classes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{topic}, classes, this, thunderState, false, 20367)) {
                ThunderUtil.dropVoid(new Object[]{topic}, classes, this, thunderState, false, 20367);
                return;
            }
        }
        ThunderUtil.canTrace(20367);
        try {
            // getJSONObject throws if "params" is missing or is not an object. The catch then
            // shows "专题配置错误" instead of opening the list.
            JSONObject params = topic.getJSONObject("params");
            startEquipList(JsonUtils.toBundle(params), ScanAction.AUTO_TOPIC);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil2.show(mContext, "专题配置错误");
        }
    }

    public static ProductContainerViewHolder createViewHolder(ViewGroup parent, ProductFactory productFactory) {
        if (thunderState != null) {
            Class[] classes = {ViewGroup.class, ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{parent, productFactory}, classes, null, thunderState, true, 20369)) {
                return (ProductContainerViewHolder) ThunderUtil.drop(new Object[]{parent, productFactory}, classes, null, thunderState, true, 20369);
            }
        }
        ThunderUtil.canTrace(20369);
        // The YjWuJian product uses its own holder and never reaches the grid built below.
        if (productFactory.isYjWuJian()) {
            return YjWuJianAutoTopicViewHolder.Companion.create(parent);
        }
        // The container calls back with a ProductFactory and an extra object, and both are
        // forwarded to createGridHolder.
        return ProductContainerViewHolder.Companion.create(productFactory, (pf, d) -> {
            return createGridHolder(parent, pf, d);
        });
    }

    private static AbsViewHolder createGridHolder(final ViewGroup parent, final ProductFactory pf, Object d) {
        if (thunderState != null) {
            Class[] classes = {ViewGroup.class, ProductFactory.class, Object.class};
            if (ThunderUtil.canDrop(new Object[]{parent, pf, d}, classes, null, thunderState, true, 20371)) {
                return (AbsViewHolder) ThunderUtil.drop(new Object[]{parent, pf, d}, classes, null, thunderState, true, 20371);
            }
        }
        ThunderUtil.canTrace(20371);
        ExpandGridView gridView = new ExpandGridView(parent.getContext());
        // The id lets the legacy branch of updateViewHolder find this grid with findViewById
        // through the padding wrapper.
        gridView.setId(ViewIds.grid_auto_topic);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView.setNumColumns(2);
        // The 1dp gaps between cells apply only when the new auto-topic config is on; otherwise
        // the grid keeps its default spacing.
        if (pf.getConfig().useNewAutoTopic) {
            gridView.setHorizontalSpacing(DensityUtil.dpToPx(parent.getContext(), 1f));
            gridView.setVerticalSpacing(DensityUtil.dpToPx(parent.getContext(), 1f));
        }
        // The padded wrapper, not the grid itself, becomes this holder's item view. It adds
        // padding_M below the grid.
        return new AutoTopicViewHolderV2(
                ViewUtils.wrapWithPadding(
                        gridView, new ViewUtils.Padding(
                                0, 0, 0, ResourceUtil.getDimen(R.dimen.padding_M)
                        )
                ), pf
        );
    }

    private void onSwitchFragment(String tag) {
        if (thunderState != null) {
            Class[] classes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{tag}, classes, this, thunderState, false, 20372)) {
                ThunderUtil.dropVoid(new Object[]{tag}, classes, this, thunderState, false, 20372);
                return;
            }
        }
        ThunderUtil.canTrace(20372);
        // Only a switch to the product home tab reacts. The helper is refreshed when present, and
        // the grid is made non-focusable if it has been looked up.
        if ("tab_product_home".equals(tag)) {
            if (helper != null) {
                helper.refresh();
            }
            if (gridView != null) {
                gridView.setFocusable(false);
            }
        }
    }

    public void startEquipList(Bundle queryParams, ScanAction scanAction) {
        if (thunderState != null) {
            Class[] classes = {Bundle.class, ScanAction.class};
            if (ThunderUtil.canDrop(new Object[]{queryParams, scanAction}, classes, this, thunderState, false, 20368)) {
                ThunderUtil.dropVoid(new Object[]{queryParams, scanAction}, classes, this, thunderState, false, 20368);
                return;
            }
        }
        ThunderUtil.canTrace(20368);
        // No context means no activity to start from, so the call is dropped. When present,
        // mContext is cast to CbgBaseActivity, so it must be one.
        if (mContext == null) {
            return;
        }
        Bundle extraData = new Bundle();
        extraData.putParcelable("key_query_params", queryParams);
        // Whether the list screen shows its filter follows the product config's switch at the
        // moment of the click.
        extraData.putBoolean("key_show_filter", productContext.getConfig().showFilterSwitch.isOn());
        extraData.putParcelable("key_scan_action", scanAction);
        EquipListActivity.startActivity((CbgBaseActivity) mContext, extraData);
    }

    @Override
    public void refresh() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20370)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20370);
            return;
        }
        ThunderUtil.canTrace(20370);
        updateViewHolder();
    }

    @Override
    public void registerEvent() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20366)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20366);
            return;
        }
        ThunderUtil.canTrace(20366);
        // Ties fragment-switch events to onSwitchFragment so returning to the home tab refreshes
        // the section.
        register("key_switch_fragment_event", (String s) -> onSwitchFragment(s));
    }

    @Override
    protected final void updateViewHolder() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20365)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20365);
            return;
        }
        ThunderUtil.canTrace(20365);
        // The two paths are exclusive: on the new path the grid and topicAdapter are never set,
        // and on the legacy path helper is not used.
        if (productContext.getConfig().useNewAutoTopic) {
            if (helper == null) {
                helper = new AutoTopicHelper(mContext, mView, new AutoTopicAdapter(mContext), ProductFactory.getCurrent(), mOwner);
            }
            helper.refresh();
        } else {
            gridView = (GridView) findViewById(ViewIds.grid_auto_topic);
            final TopicAdapter adapter = new TopicAdapter(mContext);
            topics = ProductFactory.getCurrent().getConfig().getAutoTopics();
            // With no configured topics the whole section is hidden and the method returns. The
            // adapter and click listener from any earlier refresh stay in place.
            if (CollectionUtils.isEmpty(topics)) {
                setVisibility(View.GONE, mView);
                return;
            }
            topicAdapter = adapter;
            // The observer is added only when the context is a LifecycleOwner, since the observe
            // call takes the context as that owner. It reads the topicAdapter field, so it always
            // refreshes the adapter from the latest refresh.
            if (!skinObserverRegistered && mContext instanceof LifecycleOwner) {
                skinObserverRegistered = true;
                BikeHelper.INSTANCE.observe("key_change_skin_event", (LifecycleOwner) mContext, (String s) -> {
                    refreshAdapter(topicAdapter, s);
                });
            }
            // The section is made visible again here, because an earlier refresh with no topics
            // may have hidden it.
            setVisibility(View.VISIBLE, mView);
            adapter.setDatas(topics);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static Thunder thunderState;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if (thunderState != null) {
                        Class[] clsArr = {AdapterView.class, View.class, Integer.TYPE, Long.TYPE};
                        if (ThunderUtil.canDrop(new Object[]{adapterView, view, new Integer(position), new Long(l)}, clsArr, this, thunderState, false, 20364)) {
                            ThunderUtil.dropVoid(new Object[]{adapterView, view, new Integer(position), new Long(l)}, clsArr, this, thunderState, false, 20364);
                            return;
                        }
                    }
                    ThunderUtil.canTrace(20364);
                    // Clicks do nothing unless the context is a CbgBaseActivity; the work is
                    // handed to its runAction.
                    if (mContext instanceof CbgBaseActivity) {
                        ((CbgBaseActivity) mContext).runAction(new Runnable() {
                            public static Thunder thunderState;

                            @Override
                            public void run() {
                                if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 20363)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 20363);
                                    return;
                                }
                                ThunderUtil.canTrace(20363);
                                // Runs later than the click and against the current topics field,
                                // so this check keeps get from failing on an empty list. The
                                // tapped position indexes that list.
                                if (CollectionUtils.isEmpty(topics)) {
                                    return;
                                }
                                openTopicList(topics.get(position));
                                // The click is tracked after openTopicList returns, including when
                                // it only showed the config-error toast.
                                TrackerManager.getInstance().track(TrackEvent.AUTO_TOPIC_CLICK);
                            }
                        });
                    }
                }
            });
        }
    }
}
