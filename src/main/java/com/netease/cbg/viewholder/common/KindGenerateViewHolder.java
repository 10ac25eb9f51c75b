/*
 * Builds a list-row holder that loads kind data for the current product and shows it. Construction
 * wires a retry click to loadData and then calls loadData itself, so each new holder starts a
 * request. loadData shows the loading view and sends a KindDataRequest. On result it updates the
 * loading state; on success an AdvertiseManager renders the returned message and may reveal a
 * fair-show entry that opens FairshowActivity. Each method and callback first checks its own
 * static thunder field: when it is set and ThunderUtil.canDrop returns true, ThunderUtil handles
 * the call and the normal body is skipped.
 */
package com.netease.cbg.viewholder.common;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.activities.FairshowActivity;
import com.netease.cbg.common.AdvertiseManager;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.viewholder.RefreshLoadingViewHelper;
import com.netease.cbgbase.adapter.AbsViewHolder;

import request.KindDataRequest;

import action.PredictorConfig;

public class KindGenerateViewHolder extends AbsViewHolder {
    /**
     * Null by default; while it stays null, the guarded methods always run their own bodies.
     */
    public static Thunder thunder;
    private RefreshLoadingViewHelper loadingHelper;

    private KindGenerateViewHolder(View itemView) {
        super(itemView);
        // The helper switches between the loading view and the kind content layout passed in on
        // the next line.
        loadingHelper = new RefreshLoadingViewHelper(itemView.findViewById(R.id.ll_loading_view));
        loadingHelper.setLoadingView(itemView.findViewById(R.id.layout_kind_content));
        // Retry reruns the whole load, building and sending a fresh request each time.
        loadingHelper.getLoadingHelper().setOnRetryClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, cs, this, thunder, false, 20428)) {
                        ThunderUtil.dropVoid(new Object[]{view}, cs, this, thunder, false, 20428);
                        return;
                    }
                }
                ThunderUtil.canTrace(20428);
                loadData();
            }
        });
        // Loading starts inside the constructor, so calling create alone is enough to send the
        // first request.
        loadData();
    }

    public static KindGenerateViewHolder create(ViewGroup parent) {
        if (thunder != null) {
            Class[] cs = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, cs, null, thunder, true, 20432)) {
                // Whatever drop returns is cast and returned in place of a newly built holder.
                return (KindGenerateViewHolder) ThunderUtil.drop(new Object[]{parent}, cs, null, thunder, true, 20432);
            }
        }
        ThunderUtil.canTrace(20432);
        // The parent is used for layout parameters, but with attachToRoot false the view is not
        // added to it here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_game_kind_generate_layout, parent, false);
        return new KindGenerateViewHolder(view);
    }
    public void loadData() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20431)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20431);
            return;
        }
        ThunderUtil.canTrace(20431);
        // The loading text shown stays up until onResult reports back.
        loadingHelper.startLoading("资源加载中");
        new KindDataRequest(ProductFactory.getCurrent()).send(new PredictorConfig<String>() {
            public static Thunder thunder;

            @Override
            public void onResult(boolean success, String message) {
                if (thunder != null) {
                    Class[] cs = {boolean.class, String.class};
                    if (ThunderUtil.canDrop(new Object[]{new Boolean(success), message}, cs, this, thunder, false, 20430)) {
                        ThunderUtil.dropVoid(new Object[]{new Boolean(success), message}, cs, this, thunder, false, 20430);
                        return;
                    }
                }
                ThunderUtil.canTrace(20430);
                // Passes the success flag together with the retry-prompt text, so one call covers
                // both outcomes.
                loadingHelper.setLoadingState(success, "资源加载中加载失败，请点击重试");
                if (success) {
                    // A new manager is built for each successful result. It is configured with
                    // zero, two empty strings and false before rendering the message into the data
                    // layout.
                    AdvertiseManager mAdManager = new AdvertiseManager(mContext, ProductFactory.getCurrent());
                    mAdManager.configure(0, "", "", false)
                            .render((ViewGroup) findViewById(R.id.layout_kind_data), message);
                    // When there is no fair show, nothing here changes that layout's visibility.
                    // On a repeated success, its click listener is simply replaced.
                    if(mAdManager.hasFairShow()){
                        findViewById(R.id.layout_fair_show).setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_fair_show).setOnClickListener(new View.OnClickListener() {
                            public static Thunder thunder;

                            @Override
                            public void onClick(View view) {
                                if (thunder != null) {
                                    Class[] cs = {View.class};
                                    if (ThunderUtil.canDrop(new Object[]{view}, cs, this, thunder, false, 20429)) {
                                        ThunderUtil.dropVoid(new Object[]{view}, cs, this, thunder, false, 20429);
                                        return;
                                    }
                                }
                                ThunderUtil.canTrace(20429);
                                Intent localIntent=new Intent(mContext, FairshowActivity.class);
                                mContext.startActivity(localIntent);
                            }
                        });
                    }
                }
            }
        });
    }
}
