/*
 * Builds a two-column grid of automatic topics for the home list, and shows it only while the user
 * is logged in to homeData's game and the default config's showAutoTopic flag is on. create builds
 * the ExpandGridView in code, wraps it with padding and passes it to the constructor.
 * initViewHolder then makes an AutoTopicHelper over that view with a TopicAdapter, and either
 * refreshes it or hides the block. A login_state_changed observer repeats the check later, so the
 * grid can appear or vanish as the login state changes.
 */
package com.netease.cbg.viewholder.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.lifecycle.Observer;

import com.netease.cbg.R;
import com.netease.cbg.adapter.TopicAdapter;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.helper.AutoTopicHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.widget.ExpandGridView;

public class AutoTopicGridViewHolder extends BaseBeanViewHolder {
    /**
     * When this is set and ThunderUtil.canDrop returns true, each method hands its call to
     * ThunderUtil and skips its own body. While it is null, the normal code runs.
     */
    public static Thunder thunderType;
    /**
     * Created once in initViewHolder and reused by the login observer, which calls resetLoaded on
     * it before each new refresh.
     */
    private AutoTopicHelper topicHelper;

    public AutoTopicGridViewHolder(View itemView) {
        this(itemView, null);
    }

    public AutoTopicGridViewHolder(View view, GameContext config) {
        super(view, config);
    }

    @Override
    public void initViewHolder() {
        if (thunderType != null && ThunderUtil.canDrop(new Object[0], null, this, thunderType, false, 3918)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderType, false, 3918);
            return;
        }
        // homeData must be non-null here, because the check below calls getGameName on it and the
        // helper is built over it.
        topicHelper = new AutoTopicHelper(mContext, mView,
                new TopicAdapter(mContext), homeData);
        if (AccountManager.getInstance().isLoggedInTo(homeData.getGameName())
                && GameContext.getDefault().getBaseConfig().showAutoTopic) {
            topicHelper.refresh();
        } else {
            // Hiding mView removes the holder's whole root view, not only the grid inside it.
            setVisibility(View.GONE, mView);
        }
        // The observer uses the same test as setup: after a login change it reloads only when
        // the user is logged in to homeData's game and login topics are enabled.
        registerEvent("login_state_changed", new Observer<String>() {
            public static Thunder loginObserverThunder;

            @Override
            public void onChanged(String s) {
                if (loginObserverThunder != null && ThunderUtil.canDrop(new Object[]{s}, new Class[]{String.class}, this, loginObserverThunder, false, 3917)) {
                    ThunderUtil.dropVoid(new Object[]{s}, new Class[]{String.class}, this, loginObserverThunder, false, 3917);
                    return;
                }
                // resetLoaded runs on every login change, even when the block is then hidden
                // instead of refreshed.
                if (null != topicHelper) {
                    topicHelper.resetLoaded();
                    if (AccountManager.getInstance().isLoggedInTo(homeData.getGameName()) &&
                            GameContext.getDefault().getBaseConfig().showAutoTopic) {
                        topicHelper.refresh();
                    } else {
                        AutoTopicGridViewHolder.this.setVisibility(View.GONE, mView);
                    }
                }
            }
        });
    }

    public static AutoTopicGridViewHolder create(ViewGroup parent) {
        if (thunderType != null && ThunderUtil.canDrop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunderType, true, 3919)) {
            return (AutoTopicGridViewHolder) ThunderUtil.drop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunderType, true, 3919);
        }
        // The view is built in code rather than inflated, so the grid id is set by hand to let
        // lookups by R.id.grid_auto_topic find it.
        GridView gridView = new ExpandGridView(parent.getContext());
        gridView.setId(R.id.grid_auto_topic);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        // The gaps between cells in both directions use padding_M, while the outer padding uses
        // padding_L.
        gridView.setNumColumns(2);
        int padding;
        padding = (int) parent.getContext().getResources().getDimension(R.dimen.padding_L);
        int decorationPadding;
        decorationPadding = (int) parent.getContext().getResources().getDimension(R.dimen.padding_M);
        gridView.setHorizontalSpacing(decorationPadding);
        gridView.setVerticalSpacing(decorationPadding);

        // The third Padding argument is 0, and the other three are padding_L.
        return new AutoTopicGridViewHolder(wrapViewWithPadding(gridView,
                new CommonHolder.Padding(padding, padding, 0, padding)));
    }
}
