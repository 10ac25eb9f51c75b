/*
 * Shows a game's kind data inside a card, with a loading and retry view around the content. The
 * constructor links the loading helper to the content view, makes its reload button call reload,
 * and then calls reload itself, so loading begins as soon as create builds the holder. reload puts
 * the helper into its loading state and asks KindDataLoader for data. The callback reports the
 * outcome to the helper; on success it builds the kind views through a KindListPresenter and shows
 * the fair-show entry when the presenter reports a fair-show time. Each method and callback first
 * offers the call to its static Thunder field through ThunderUtil.canDrop and skips its own body
 * when that is accepted.
 */
package com.netease.cbg.viewholder.common;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.activities.FairshowActivity;
import com.netease.cbg.common.BooleanResultCallback;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.KindListPresenter;
import com.netease.cbg.helper.KindDataLoader;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.viewholder.RefreshLoadingViewHelper;
import com.netease.cbgbase.adapter.CommonHolder;

public class GameKindHolder extends CommonHolder {

    public static Thunder thunder;

    /**
     * Created in the constructor and used by reload and its callback; it is linked to
     * layout_kind_content and shows the loading text or the retry message.
     */
    private RefreshLoadingViewHelper loadingView;

    private GameKindHolder(View itemView) {
        super(itemView);
        loadingView = new RefreshLoadingViewHelper(itemView.findViewById(R.id.ll_loading_view));
        loadingView.setRelateContentView(itemView.findViewById(R.id.layout_kind_content));
        loadingView.getLoadingHelper().setReloadListener(new View.OnClickListener() {
            public static Thunder clickThunder;

            @Override
            public void onClick(View v) {
                if (clickThunder != null) {
                    Class[] paramTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, clickThunder, false, 3964)) {
                        ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, clickThunder, false, 3964);
                        return;
                    }
                }
                // Retry goes back through reload, so a failed load can be repeated as often as the
                // user taps.
                reload();
            }
        });
        // This must come after loadingView is assigned, because reload calls startLoading on it
        // straight away.
        reload();
    }

    public void reload() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3967)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3967);
            return;
        }
        loadingView.startLoading("资源加载中");
        // Loading uses GameContext.getDefault(), not a context passed in, and the presenter built
        // on success does the same.
        new KindDataLoader(GameContext.getDefault()).loadKindData(new BooleanResultCallback() {
            public static Thunder resultThunder;

            @Override
            public void onResult(boolean success, Object result) {
                // The raw result is cast to String before handleResult; a result of any other type
                // would throw ClassCastException here.
                handleResult(success, (String) result);
            }

            public void handleResult(boolean success, String kindData) {
                if (resultThunder != null) {
                    Class[] paramTypes = {boolean.class, String.class};
                    if (ThunderUtil.canDrop(new Object[]{new Boolean(success), kindData}, paramTypes, this, resultThunder, false, 3966)) {
                        ThunderUtil.dropVoid(new Object[]{new Boolean(success), kindData}, paramTypes, this, resultThunder, false, 3966);
                        return;
                    }
                }
                // The failure message goes with every result; the helper receives the success flag
                // alongside it.
                loadingView.setResult(success, "资源加载中加载失败，请点击重试");
                if (success) {
                    KindListPresenter kindListPresenter = new KindListPresenter(mContext, GameContext.getDefault());
                    // setKindParams returns the presenter, which lets addKindViews be chained to
                    // fill layout_kind_data with the loaded string.
                    kindListPresenter.setKindParams(0, "", "", false).addKindViews((ViewGroup) findViewById(R.id.layout_kind_data), kindData);
                    // The fair-show entry is only ever made visible here and never hidden, so once
                    // shown it stays visible through later reloads.
                    if (kindListPresenter.hasFairShowTime()) {
                        findViewById(R.id.layout_fair_show).setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_fair_show).setOnClickListener(new View.OnClickListener() {
                            public static Thunder fairShowThunder;

                            @Override
                            public void onClick(View v) {
                                if (fairShowThunder != null) {
                                    Class[] paramTypes = {View.class};
                                    if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, fairShowThunder, false, 3965)) {
                                        ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, fairShowThunder, false, 3965);
                                        return;
                                    }
                                }
                                // Tapping the fair-show entry starts FairshowActivity from the
                                // holder's context and passes no extras.
                                Intent intent = new Intent(mContext, FairshowActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }
            }
        });
    }

    public static GameKindHolder create(ViewGroup vg) {
        if (thunder != null) {
            Class[] paramTypes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{vg}, paramTypes, null, thunder, true, 3968)) {
                return (GameKindHolder) ThunderUtil.drop(new Object[]{vg}, paramTypes, null, thunder, true, 3968);
            }
        }
        View itemView = LayoutInflater.from(vg.getContext())
                .inflate(R.layout.fragment_game_kind_generate_layout, vg, false);
        // The private constructor starts loading right away, so every holder built here begins a
        // kind data request.
        return new GameKindHolder(itemView);
    }
}
