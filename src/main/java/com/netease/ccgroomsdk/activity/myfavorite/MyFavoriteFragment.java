/*
 * Shows the user's favorite live rooms in a two-column pull-to-refresh grid, where pull-up loads
 * more. Requests go to the FavoriteLiveController singleton. Its callback rebuilds the shared
 * items list and posts a message to handler, which copies items into the adapter, updates the
 * AreaStateHelper and ends the refresh animation. pullingUp records whether the pending request
 * came from a pull-up, which decides whether a failure clears the list. onViewCreated registers
 * the callback and creates the state helper before the first loadFavorites call, and onDestroyView
 * releases the controller.
 */
package com.netease.ccgroomsdk.activity.myfavorite;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.action.ValueCallback2;
import com.netease.cc.common.log.Log;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.utils.CatchLayoutCrashGridLayoutManager;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.msgarea.AreaStateHelper;
import com.netease.ccgroomsdk.activity.myfavorite.adapter.FavoriteVideoViewHolder;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.myfavorite.FavoriteLiveController;
import com.netease.ccgroomsdk.controller.myfavorite.model.LiveItemModel;
import com.netease.ccgroomsdk.controller.myfavorite.model.MyFavoriteLiveList;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteFragment extends BaseRxFragment {

    private static final int MSG_UPDATE_LIST_DATA = 1001;
    private static final int MSG_ERROR = 1002;

    private PullToRefreshRecyclerView listView;
    private GridLayoutManager layoutManager;
    private FavoriteAdapter adapter;
    /**
     * Set by the pull-up listener and cleared after every response, whether it succeeds or fails.
     */
    private boolean pullingUp = false;
    /**
     * Filled by favoriteCallback and copied into the adapter by the handler; it is rebuilt from
     * scratch on every successful response.
     */
    private List<FavoriteItem> items = new ArrayList<>();
    private AreaStateHelper stateView;

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that creates the
     * fragment. The callback only posts messages here and never touches views itself.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_LIST_DATA:
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    // LOADING_DATA is the state that shows the list itself and hides every panel.
                    stateView.setState(AreaStateHelper.State.LOADING_DATA);
                    listView.onRefreshComplete();
                    pullingUp = false;
                    // msg.obj carries isFavoriteHasPage. True keeps pull-up loading enabled; any
                    // other value leaves only manual refresh, so the list stops offering more
                    // pages.
                    if (Boolean.TRUE.equals(msg.obj)) {
                        listView.setModeOnPost(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        listView.setModeOnPost(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
                    }
                    Log.info(MyFavoriteFragment.LOGTAG, "MSG_UPDATE_LIST_DATA");
                    break;
                case MSG_ERROR:
                    // The list is cleared only after a failed full load; a failed pull-up keeps
                    // earlier pages in view.
                    if (!pullingUp) {
                        adapter.clearItems();
                        adapter.notifyDataSetChanged();
                        stateView.setState(AreaStateHelper.State.ERROR);
                    }
                    pullingUp = false;

                    listView.onRefreshComplete();
                    break;
            }
            return false;
        }
    });

    private PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            Log.info("MyFavoriteFragment", "onPullUpToRefresh");
            FavoriteLiveController.getInstance().refresh(false);
            // Marks the request so that its failure keeps the rows already shown instead of
            // clearing them.
            pullingUp = true;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

        }
    };

    private ValueCallback2<MyFavoriteLiveList> favoriteCallback =
            new ValueCallback2<MyFavoriteLiveList>() {
                @Override
                public void onValue(MyFavoriteLiveList param) {
                    Log.info(LOGTAG, "onDataResp==>" + param);
                    items.clear();

                    // A non-empty getLiveList(true) becomes one type-1 card per entry, in order.
                    List<LiveItemModel> liveList = param.getLiveList(true);
                    if (liveList != null && liveList.size() > 0) {
                        for (int i = 0; i < liveList.size(); i++) {
                            FavoriteItem item = new FavoriteItem(1,
                                    liveList.get(i));
                            items.add(item);
                        }
                    } else {
                        // Falls back to getLiveList(false): a type-3 row and a type-4 row come
                        // first, then at most four type-2 cards. For example, seven entries give
                        // rows 3, 4 and four cards, six rows in total.
                        liveList = param.getLiveList(false);
                        if (liveList != null && liveList.size() > 0) {
                            items.add(new FavoriteItem(3));
                            items.add(new FavoriteItem(4));
                            for (int i = 0; i < liveList.size() && i < 4; i++) {
                                FavoriteItem item = new FavoriteItem(2,
                                        liveList.get(i));
                                items.add(item);
                            }
                        } else {
                            // With both lists empty, a single type-3 row is shown; the
                            // AreaStateHelper EMPTY state is not used here.
                            items.add(new FavoriteItem(3));
                        }
                    }


                    Log.info(LOGTAG, "onDataResp==> favoriteBeans size = " + items.size());
                    // The Boolean travels in msg.obj and is read back by the MSG_UPDATE_LIST_DATA
                    // case.
                    Message.obtain(handler, MSG_UPDATE_LIST_DATA, param.isFavoriteHasPage())
                            .sendToTarget();
                }

                @Override
                public void onMessage(String errorMsg) {
                    Log.info(LOGTAG, "onDataRespError==>" + errorMsg);
                    // Errors carry no payload; the handler uses pullingUp to decide whether to
                    // clear the list.
                    Message.obtain(handler, MSG_ERROR).sendToTarget();
                }
            };
    /**
     * A compile-time constant, so the earlier uses in the handler and callback see its value
     * despite its later position.
     */
    private static final String LOGTAG = "TAG_MY_FAVORITE";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ccgroomsdk__fragment_myfavorite, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PullToRefreshRecyclerView) view.findViewById(R.id.ccgroomsdk__favorite_recyclerView);
        // The adapter has to exist before the callback and state helper, because the handler and
        // span lookup read it.
        setupRecyclerView();

        FavoriteLiveController.getInstance().setCallback(favoriteCallback);
        // listView already sits inside the inflated layout, so the helper can insert its panels
        // into the same parent. Constructing it also hides listView until a state is set.
        stateView = new AreaStateHelper(listView);
        stateView.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.info("MyFavoriteFragment", "error view onClick");
                // Called before the load request, so the login panel or a reply can replace it.
                stateView.setState(AreaStateHelper.State.LOADING_DATA);
                loadFavorites();
            }
        });
        // Until a response arrives, nothing is visible unless the user is logged out.
        loadFavorites();
    }

    public void loadFavorites() {
        // When logged in, the state views stay as they are until the callback's message arrives.
        if (!UserInfoHelper.isLoggedIn()) {
            stateView.setState(AreaStateHelper.State.NO_LOGIN);
        } else {
            FavoriteLiveController.getInstance().refresh(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The singleton controller was given favoriteCallback in onViewCreated, and it is released
        // here together with the view.
        FavoriteLiveController.getInstance().release();
    }

    public void setupRecyclerView() {
        adapter = new FavoriteAdapter();

        // Starts with pull-up enabled; each successful response resets the mode from
        // isFavoriteHasPage.
        listView.setModeOnPost(PullToRefreshBase.Mode.PULL_FROM_END);

        layoutManager = new CatchLayoutCrashGridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // video items take one column, all others span the full row
                if (viewType == 1
                        || viewType == 2) {
                    return 1;
                }
                return 2;
            }
        });
        listView.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                boolean isVideoType = false;
                int viewType = layoutManager.getItemViewType(view);
                if (viewType == 1
                        || viewType == 2) {
                    isVideoType = true;
                }
                // Video cards get top padding. The left column (span 0) has ITEM_MARGIN on its
                // outer left edge and ITEM_GAP toward the other column, and the right column
                // mirrors this.
                if (isVideoType) {
                    GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                    int spanIndex = lp.getSpanIndex();
                    outRect.top = FavoriteVideoViewHolder.ITEM_PADDING;
                    outRect.bottom = 0;
                    if (spanIndex == 0) {
                        outRect.left = FavoriteVideoViewHolder.ITEM_MARGIN;
                        outRect.right = FavoriteVideoViewHolder.ITEM_GAP;
                    } else {
                        outRect.right = FavoriteVideoViewHolder.ITEM_MARGIN;
                        outRect.left = FavoriteVideoViewHolder.ITEM_GAP;
                    }

                    int position = layoutManager.getPosition(view); // item position
                    int count = adapter.getItemCount();// number of items


                    // Pads the last row. Parity works because header rows come as a pair or not at
                    // all. For example, with five cards count is 5, so only position 4, which is
                    // alone in its row, gets padding; with six cards, positions 4 and 5 both do.
                    if (count % 2 == 0) {
                        if (position == count - 1 || position == count - 2) {
                            outRect.bottom = FavoriteVideoViewHolder.ITEM_PADDING;
                        }
                    } else {
                        if (position == count - 1) {
                            outRect.bottom = FavoriteVideoViewHolder.ITEM_PADDING;
                        }
                    }
                }
            }
        });
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setLayoutManager(layoutManager);
        listView.setOnRefreshListener(refreshListener);
    }
}
