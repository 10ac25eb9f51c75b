/*
 * Builds and binds the home-page topic block for one product. createViewHolder hands
 * ProductContainerViewHolder a factory that inflates the layout, trims it for card layouts, pads
 * it and constructs the holder, whose constructor binds at once through updateViewHolder. When the
 * product config enables auto topics, an AutoTopicHelper is created once, reused, and asked to
 * load topics. Otherwise a static topic list from the shared ProductFactory config fills the grid
 * directly, and a tap on a cell runs through the host activity's runAction, opens the equipment
 * list with that topic's params and records a click event.
 */
package com.netease.cbg.viewholder.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.EquipListActivity;
import com.netease.cbg.adapter.AutoTopicAdapterV3;
import com.netease.cbg.adapter.TopicAdapter;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.helper.AutoTopicHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.viewholder.ProductContainerViewHolder;
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.ToastUtil2;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.cbgbase.utils.ViewUtils;
import com.netease.cbgbase.utils.ResourceUtil;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.List;

import decoration.DecorateBinder;

import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.cbg.viewholder.Refreshable;

public class AutoTopicViewHolderV3 extends AbsViewHolder implements Refreshable {
    /**
     * When set and ThunderUtil.canDrop agrees, each method hands its call to ThunderUtil.drop or
     * dropVoid and skips its own body; otherwise the body runs after ThunderUtil.canTrace with
     * that method's fixed id.
     */
    public static Thunder thunder;
    /**
     * May come from the constructor; when null, updateViewHolder creates it only on the auto-topic
     * path, so onLoginStateChanged does nothing for holders that never took that path.
     */
    public AutoTopicHelper topicHelper;
    /**
     * Its config chooses auto or static topics and whether the equipment list shows its filter; it
     * also decides card styling.
     */
    private final ProductFactory dataSource;

    public AutoTopicViewHolderV3(View topicView, ProductFactory dataSource) {
        this(topicView, dataSource, null);
    }

    /**
     * Fields are assigned before updateViewHolder runs because binding happens inside the
     * constructor; a helper passed here is reused rather than built.
     */
    public AutoTopicViewHolderV3(View topicView, ProductFactory dataSource, AutoTopicHelper topicHelper) {
        super(topicView);
        this.dataSource = dataSource;
        this.topicHelper = topicHelper;
        updateViewHolder();
    }

    /**
     * The lambda captures parent and calls buildViewHolder once the container supplies a product
     * factory and data.
     */
    public static ProductContainerViewHolder createViewHolder(ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, null, thunder, true, 20379)) {
                return (ProductContainerViewHolder) ThunderUtil.drop(new Object[]{parent}, argTypes, null, thunder, true, 20379);
            }
        }
        ThunderUtil.canTrace(20379);
        return ProductContainerViewHolder.Companion.createHolder(
                (productFactory, data) -> AutoTopicViewHolderV3.buildViewHolder(parent, productFactory, data));
    }

    private static AbsViewHolder buildViewHolder(ViewGroup parent, ProductFactory productFactory, Object data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class, ProductFactory.class, Object.class};
            if (ThunderUtil.canDrop(new Object[]{parent, productFactory, data}, argTypes, null, thunder, true, 20380)) {
                return (AbsViewHolder) ThunderUtil.drop(new Object[]{parent, productFactory, data}, argTypes, null, thunder, true, 20380);
            }
        }
        ThunderUtil.canTrace(20380);
        // attachToRoot is false so the padded wrapper built below, not the parent, becomes the
        // holder's root.
        View autoTopicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_auto_topic_layout, parent, false);
        // Radius stays 0 for the default layout; card layouts get 10dp corners, lose the title row
        // and trade the grid's padding for 1dp gaps between cells.
        if (autoTopicView instanceof RoundLinearLayout) {
            int radius = 0;
            if (productFactory.isCardLayout()) {
                radius = DensityUtil.dpToPx(parent.getContext(), 10.0F);
                autoTopicView.findViewById(R.id.layout_title).setVisibility(View.GONE);
                GridView gv = autoTopicView.findViewById(R.id.grid_auto_topic);
                gv.setPadding(0, 0, 0, 0);
                gv.setVerticalSpacing(DensityUtil.dpToPx(parent.getContext(), 1.0F));
                gv.setHorizontalSpacing(DensityUtil.dpToPx(parent.getContext(), 1.0F));
            }
            RoundLinearLayout topic = (RoundLinearLayout) autoTopicView;
            topic.setCornerRadius(radius);
        }
        // padding_L is used for three arguments of ViewUtils.Padding and 0 for the third.
        int basePadding = ResourceUtil.getDimensionPixelSize(R.dimen.padding_L);
        ViewUtils.Padding padding = new ViewUtils.Padding(basePadding, basePadding, 0, basePadding);
        autoTopicView = ViewUtils.wrapWithPadding(autoTopicView, padding);
        return new AutoTopicViewHolderV3(autoTopicView, productFactory);
    }

    @Override
    protected void registerEvent() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 20375)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 20375);
                return;
            }
        }
        ThunderUtil.canTrace(20375);
        register("login_state_changed", s -> onLoginStateChanged(s));
    }

    @Override
    public void updateViewHolder() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 20374)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 20374);
                return;
            }
        }
        ThunderUtil.canTrace(20374);
        // Only layouts that contain the left decoration image get decorations bound; the right
        // image is looked up without its own check.
        if (findViewById(R.id.iv_decorate_left2) != null) {
            DecorateBinder decorateBinder = new DecorateBinder((ImageView) findViewById(R.id.iv_decorate_left2),
                    (ImageView) findViewById(R.id.iv_decorate_right2));
            decorateBinder.bindProduct(dataSource);
            decorateBinder.apply();
        }
        // The helper is built lazily with an adapter told whether the layout is non-card;
        // loadTopics runs on every call, so each refresh loads again.
        if (dataSource.getConfig().showAutoTopic) {
            if (topicHelper == null) {
                topicHelper = new AutoTopicHelper(mContext, mView, new AutoTopicAdapterV3(mContext, !dataSource.isCardLayout()), dataSource, mOwner);
            }
            topicHelper.loadTopics();
        } else {
            // The static list comes from the shared ProductFactory instance's config; a null or
            // empty list hides the whole root so no blank block remains.
            GridView gv = (GridView) findViewById(R.id.grid_auto_topic);
            final TopicAdapter adapter = new TopicAdapter(mContext);
            final List<JSONObject> datas = ProductFactory.getInstance().getConfig().getTopics();
            if (CollectionUtils.isEmpty(datas)) {
                setVisibility(View.GONE, mView);
                return;
            }
            // Visibility is restored explicitly because an earlier call may have hidden the root
            // when the list was empty.
            setVisibility(View.VISIBLE, mView);
            adapter.setDatas(datas);
            gv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The listener captures this call's list, so each click indexes the same list given to
            // the adapter.
            gv.setOnItemClickListener((parent, view, position, id) -> onGridItemClick(datas, parent, view, position, id));
        }
    }

    @Override
    public void refresh() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 20377)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 20377);
                return;
            }
        }
        ThunderUtil.canTrace(20377);
        updateViewHolder();
    }

    /**
     * Does nothing without a context; otherwise mContext must be a CbgBaseActivity or the cast
     * throws.
     */
    public void openEquipList(Bundle queryParams, ScanAction scanAction) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class, ScanAction.class};
            if (ThunderUtil.canDrop(new Object[]{queryParams, scanAction}, argTypes, this, thunder, false, 20378)) {
                ThunderUtil.dropVoid(new Object[]{queryParams, scanAction}, argTypes, this, thunder, false, 20378);
                return;
            }
        }
        ThunderUtil.canTrace(20378);
        if (mContext == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_query_params", queryParams);
        bundle.putBoolean("key_show_filter", dataSource.getConfig().equipListFilter.isEnabled());
        bundle.putParcelable("key_scan_action", scanAction);
        EquipListActivity.startActivity((CbgBaseActivity) mContext, bundle);
    }

    /**
     * A topic without a params object throws JSONException, which is printed and shown as a toast
     * instead of propagating; otherwise the params become a Bundle and the list opens tagged
     * AUTO_TOPIC.
     */
    private void openTopicParams(JSONObject topic) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{topic}, argTypes, this, thunder, false, 20376)) {
                ThunderUtil.dropVoid(new Object[]{topic}, argTypes, this, thunder, false, 20376);
                return;
            }
        }
        ThunderUtil.canTrace(20376);
        try {
            JSONObject topicParams = topic.getJSONObject("params");
            openEquipList(JsonUtils.toBundle(topicParams), ScanAction.AUTO_TOPIC);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil2.show(mContext, "专题配置错误");
        }
    }

    /**
     * Runs only once a helper exists; the helper is reset before loading so loading starts from a
     * cleared helper.
     */
    private void onLoginStateChanged(String action) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{action}, argTypes, this, thunder, false, 20381)) {
                ThunderUtil.dropVoid(new Object[]{action}, argTypes, this, thunder, false, 20381);
                return;
            }
        }
        ThunderUtil.canTrace(20381);
        if (topicHelper != null) {
            topicHelper.reset();
            topicHelper.loadTopics();
        }
    }

    /**
     * Clicks are handled only when the host is a CbgBaseActivity; the selection is deferred
     * through its runAction and is ignored on other hosts.
     */
    private void onGridItemClick(final List<JSONObject> datas, AdapterView<?> adapterView, View view, final int position, long l) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class, AdapterView.class, View.class, Integer.TYPE, Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{datas, adapterView, view, new Integer(position), new Long(l)}, argTypes, this, thunder, false, 20382)) {
                ThunderUtil.dropVoid(new Object[]{datas, adapterView, view, new Integer(position), new Long(l)}, argTypes, this, thunder, false, 20382);
                return;
            }
        }
        ThunderUtil.canTrace(20382);
        if (mContext instanceof CbgBaseActivity) {
            ((CbgBaseActivity) mContext).runAction(() -> onTopicItemSelected(datas, position));
        }
    }

    /**
     * Position comes from the grid backed by the same list, e.g. tapping the third cell gives 2
     * and opens datas.get(2). The event is tracked after openTopicParams returns, even when it
     * showed the error toast.
     */
    private void onTopicItemSelected(List<JSONObject> datas, int position) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{datas, new Integer(position)}, argTypes, this, thunder, false, 20383)) {
                ThunderUtil.dropVoid(new Object[]{datas, new Integer(position)}, argTypes, this, thunder, false, 20383);
                return;
            }
        }
        ThunderUtil.canTrace(20383);
        if (!CollectionUtils.isEmpty(datas)) {
            JSONObject topic = datas.get(position);
            openTopicParams(topic);
            TrackerManager.getInstance().trackEvent(TrackEvent.AUTO_TOPIC_CLICK);
        }
    }
}
