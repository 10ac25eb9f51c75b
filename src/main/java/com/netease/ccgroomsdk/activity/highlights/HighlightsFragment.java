/*
 * Loads a room's highlight videos and shows them in a two-column grid, followed by one full-width
 * bottom row. Loading starts on the first bus event with id 1, which sets roomId. The controller's
 * callback rebuilds the shared items list and posts message 1001 or 1002 to a Handler, which
 * refreshes the adapter and the state view. Video cells take one column each and get margins from
 * HighlightVideoViewHolder's constants, while other rows span both columns.
 */
package com.netease.ccgroomsdk.activity.highlights;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.action.ValueCallback2;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.utils.CatchLayoutCrashGridLayoutManager;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.EventBusUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.ViewUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.highlights.holder.HighlightVideoViewHolder;
import com.netease.ccgroomsdk.activity.msgarea.AreaStateHelper;
import com.netease.ccgroomsdk.controller.highlight.HighLightController;
import com.netease.ccgroomsdk.controller.highlight.model.LivePlaybackModel;
import com.netease.ccgroomsdk.controller.roomplugin.event.RoomPluginEvent;
import com.netease.ccgroomsdk.controller.session.MicQueueController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 高光时刻界面
 */
public class HighlightsFragment extends BaseRxFragment {
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private HighlightsAdapter adapter;
    /**
     * Shared with the adapter by reference; bindHighlights clears and refills it, and message 1002
     * clears it.
     */
    private List<HighlightItem> items = new ArrayList<>();

    /**
     * Taken from the first speaker uid and parsed to an int for the request; if it is empty or
     * null, the empty state is shown without a request.
     */
    private String roomId;

    private AreaStateHelper stateView;

    /**
     * Created lazily on the first load and reused, so onDestroyView has something to cancel only
     * after a load.
     */
    private HighLightController highlightController;

    private boolean loaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ccgroomsdk__fragment_highlights, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration is paired with the unregister in onDestroyView; events with id 1
        // arrive on the main thread.
        EventBusUtils.register(this);
        initViews(view);
    }

    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.ccgroomsdk__high_light_recycler_view);
        ViewUtils.adjustForOrientation(recyclerView, ResourceUtils.isLandscape());
        setupRecyclerView(rootView);

        // The state helper wraps the recycler view. A click on its error view retries the request
        // and sets state 4, the same state set when data arrives.
        stateView = new AreaStateHelper(recyclerView);
        stateView.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadHighlights();
                stateView.setState(4);
            }
        });
    }

    public void setupRecyclerView(View rootView) {
        adapter = new HighlightsAdapter(items);

        layoutManager = new CatchLayoutCrashGridLayoutManager(rootView.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 视频项占一列，其他项占满两列
                if (adapter.getItemViewType(position) == 1) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Offsets apply only to video cells; the bottom row keeps zero offsets.
                if (layoutManager.getItemViewType(view) == 1) {
                    GridLayoutManager.LayoutParams layoutParams = ((GridLayoutManager.LayoutParams) view.getLayoutParams());
                    outRect.top = HighlightVideoViewHolder.topMargin;
                    outRect.bottom = 0;
                    // Span index 0 is the left column, with the outer edge margin on its left and
                    // the item gap on its right; the right column mirrors this.
                    if (layoutParams.getSpanIndex() == 0) {
                        outRect.left = HighlightVideoViewHolder.edgeMargin;
                        outRect.right = HighlightVideoViewHolder.itemGap;
                    } else {
                        outRect.right = HighlightVideoViewHolder.edgeMargin;
                        outRect.left = HighlightVideoViewHolder.itemGap;
                    }
                }
            }
        });
    }

    public void loadHighlights() {
        if (StringUtil.isEmptyOrNull(roomId)) {
            showEmptyState();
            return;
        }
        if (highlightController == null) {
            highlightController = new HighLightController();
        }
        // Results come back through dataCallback: onValue goes to bindHighlights, and onMessage
        // posts 1002.
        highlightController.fetchAnchorVideos(dataCallback, StringUtil.safeParseInt(roomId), null, 0, 4);
    }

    private void showEmptyState() {
        stateView.setState(3);
        stateView.setStateText(ResourceUtils.getString(R.string.ccgroomsdk__txt_empty_high_light));
    }

    /**
     * Built with Handler(Callback), so it runs on the looper of the thread that constructs the
     * fragment. Message 1001 refreshes the grid after new items; 1002 clears it and shows state 2.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    adapter.notifyDataSetChanged();
                    stateView.setState(4);
                    break;
                case 1002:
                    items.clear();
                    adapter.notifyDataSetChanged();
                    stateView.setState(2);
                    break;
            }
            return false;
        }
    });

    private ValueCallback2<JSONArray> dataCallback = new ValueCallback2<JSONArray>() {

        @Override
        public void onValue(JSONArray array) {
            bindHighlights(array);
        }

        @Override
        public void onMessage(String message) {
            // Any message from the request clears the list through the handler and shows state 2.
            Message.obtain(handler, 1002).sendToTarget();
        }
    };

    private void bindHighlights(JSONArray array) {
        items.clear();
        // Fewer than two entries count as empty: a null or one-element array shows the empty state
        // and leaves the list cleared.
        if (array == null || array.length() <= 1) {
            showEmptyState();
            return;
        }
        // Each entry becomes a type-1 video row. With 4 entries, rows 0 to 3 are video cells in
        // two columns and row 4 is the full-width bottom row.
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            LivePlaybackModel model = JsonModel.parseObject(jsonObject, LivePlaybackModel.class);
            items.add(new HighlightItem(1, model));
        }
        items.add(new HighlightItem(2));
        // The adapter is notified through the handler only after the list is complete.
        handler.sendEmptyMessage(1001);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPluginEvent event) {
        switch (event.eventId) {
            case 1:
                // roomId is updated on every such event, but the loaded flag lets only the first
                // one start loadHighlights.
                roomId = MicQueueController.getInstance().getFirstSpeakerUid();
                if (!loaded) {
                    loaded = true;
                    loadHighlights();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
        // A request exists to cancel only if a load created the controller.
        if (highlightController != null) {
            highlightController.cancel();
        }
    }
}
