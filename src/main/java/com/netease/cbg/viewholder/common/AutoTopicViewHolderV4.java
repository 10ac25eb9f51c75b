/*
 * Shows auto-recommended topics in a two-column grid built in code, only while the user is logged
 * in for the holder's product and the shared config enables auto topics. buildViewHolder creates
 * the grid, wraps it in padding and constructs the holder, whose constructor binds at once through
 * updateViewHolder. An AutoTopicHelper with an AutoTopicAdapterV4 is created on the first bind and
 * reused to load topics. The holder hides its root when either condition fails, and a login change
 * resets the helper and checks both conditions again.
 */
package com.netease.cbg.viewholder.common;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.adapter.AutoTopicAdapterV4;
import com.netease.cbg.common.AppConfig2;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.helper.AutoTopicHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.viewholder.ProductContainerViewHolder;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.ViewUtils;
import com.netease.cbgbase.widget.ExpandGridView;

import com.netease.cbg.viewholder.Refreshable;

public class AutoTopicViewHolderV4 extends AbsViewHolder implements Refreshable {
    /**
     * When set and ThunderUtil.canDrop agrees, each method's call is handed to ThunderUtil and its
     * own body is skipped.
     */
    public static Thunder thunder;
    private final ProductFactory dataSource;
    /**
     * Created lazily in updateViewHolder, which runs from the constructor; it stays null only if
     * that call was handed off, which is why onLoginStateChanged checks it.
     */
    private AutoTopicHelper topicHelper;

    public AutoTopicViewHolderV4(View topicView, ProductFactory dataSource) {
        this(topicView, dataSource, null);
    }

    public AutoTopicViewHolderV4(View topicView, ProductFactory dataSource, AutoTopicHelper topicHelper) {
        super(topicView);
        this.dataSource = dataSource;
        this.topicHelper = topicHelper;
        updateViewHolder();
    }

    /**
     * The lambda captures parent and builds the holder once the container supplies a product
     * factory.
     */
    public static ProductContainerViewHolder createViewHolder(ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, null, thunder, true, 20387)) {
                return (ProductContainerViewHolder) ThunderUtil.drop(new Object[]{parent}, argTypes, null, thunder, true, 20387);
            }
        }
        ThunderUtil.canTrace(20387);
        return ProductContainerViewHolder.Companion.createHolder(
                (productFactory, data) -> AutoTopicViewHolderV4.buildViewHolder(parent, productFactory, data));
    }

    private static AbsViewHolder buildViewHolder(ViewGroup parent, ProductFactory productFactory, Object data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class, ProductFactory.class, Object.class};
            if (ThunderUtil.canDrop(new Object[]{parent, productFactory, data}, argTypes, null, thunder, true, 20388)) {
                return (AbsViewHolder) ThunderUtil.drop(new Object[]{parent, productFactory, data}, argTypes, null, thunder, true, 20388);
            }
        }
        ThunderUtil.canTrace(20388);
        // Gets the same grid_auto_topic id that the V3 layout's grid carries, so lookups by that
        // id find this code-built grid.
        ExpandGridView expandGridView = new ExpandGridView(parent.getContext());
        expandGridView.setId(R.id.grid_auto_topic);
        expandGridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        expandGridView.setNumColumns(2);
        // Dimensions are truncated to int; padding_M sets both cell gaps, and padding_L pads the
        // wrapper for every Padding argument except the third, which is 0.
        int topicPadding = (int) parent.getContext().getResources().getDimension(R.dimen.padding_L);
        int topicSpace = (int) parent.getContext().getResources().getDimension(R.dimen.padding_M);
        expandGridView.setHorizontalSpacing(topicSpace);
        expandGridView.setVerticalSpacing(topicSpace);
        ViewUtils.Padding padding = new ViewUtils.Padding(topicPadding, topicPadding, 0, topicPadding);
        View auto = ViewUtils.wrapWithPadding(expandGridView, padding);
        return new AutoTopicViewHolderV4(auto, productFactory);
    }

    @Override
    protected void registerEvent() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 20385)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 20385);
                return;
            }
        }
        ThunderUtil.canTrace(20385);
        register("login_state_changed", s -> onLoginStateChanged(s));
    }

    @Override
    protected void updateViewHolder() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 20384)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 20384);
                return;
            }
        }
        ThunderUtil.canTrace(20384);
        // Built even when topics end up hidden, so a later login change can reset and reload it.
        if (topicHelper == null) {
            topicHelper = new AutoTopicHelper(mContext, mView, new AutoTopicAdapterV4(mContext), dataSource, mOwner);
        }
        // Login is checked for this holder's product key, while the auto-topic switch is read from
        // the shared ProductFactory config; if either fails, the root is hidden.
        if (AppConfig2.getInstance().isLoggedInFor(dataSource.getProductKey()) && ProductFactory.getInstance().getConfig().showAutoTopic) {
            topicHelper.loadTopics();
        } else {
            setVisibility(View.GONE, mView);
        }
    }

    @Override
    public void refresh() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 20386)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 20386);
                return;
            }
        }
        ThunderUtil.canTrace(20386);
        updateViewHolder();
    }

    /**
     * After reset, reloads only if isLoggedIn, called without a product key, and the shared
     * auto-topic switch are both true; otherwise hides the root.
     */
    private void onLoginStateChanged(String action) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{action}, argTypes, this, thunder, false, 20389)) {
                ThunderUtil.dropVoid(new Object[]{action}, argTypes, this, thunder, false, 20389);
                return;
            }
        }
        ThunderUtil.canTrace(20389);
        if (topicHelper != null) {
            topicHelper.reset();
            if (AppConfig2.getInstance().isLoggedIn() && ProductFactory.getInstance().getConfig().showAutoTopic) {
                topicHelper.loadTopics();
            } else {
                setVisibility(View.GONE, mView);
            }
        }
    }
}
