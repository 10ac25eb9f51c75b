/*
 * Keeps a horizontal list of room viewers in step with server broadcasts, leaving out the current
 * first speaker. Three TCP broadcasts registered under the tag "RoomAuditoriumPlugin" reach
 * tcpHandler. There a full list, an addition or a removal is prepared in an RxHelper.runAsync
 * callable, and its consumer posts the result to a main-looper Handler, which applies it to the
 * adapter. Viewers taken out because they match the speaker are cached in removedViewers, and when
 * a RoomPluginEvent with id 1 reports a mic-queue change, reAddViewers puts cached viewers back
 * and removes the new speaker. onDestroyView drops queued messages, cancels the TCP tag and
 * releases the adapter.
 */
package com.netease.ccgroomsdk.activity.room;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.rx.RxHelper;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.auditorium.AuditoriumAdapter;
import com.netease.ccgroomsdk.activity.mic.model.SpeakerModel;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.auditorium.UserListController;
import com.netease.ccgroomsdk.controller.auditorium.UserListItemModel;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.roomplugin.RxRoomPlugin;
import com.netease.ccgroomsdk.controller.roomplugin.event.RoomPluginEvent;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class AuditoriumPlugin extends RxRoomPlugin {

    private RelativeLayout layout;
    private AuditoriumAdapter adapter;
    /**
     * Viewers removed from a list because their uid matched the speaker. An entry leaves the cache
     * when reAddViewers re-adds it, and onDestroyView clears all entries.
     */
    private List<UserListItemModel> removedViewers = new ArrayList<>();
    /**
     * Runs on the main looper, so adapter changes happen on the UI thread in the order they were
     * posted. Code 60 inserts, 61 replaces all data, 62 removes by eid, and 63 re-adds cached
     * viewers after a speaker change.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 63:
                    try {
                        SpeakerModel speakerModel =
                                msg.obj != null && (msg.obj instanceof SpeakerModel) ? (SpeakerModel) msg.obj : null;
                        reAddViewers(speakerModel);
                    } catch (Exception e) {
                        Log.warn("RoomAuditoriumPlugin", "MSG_AUDITORIUM_RE_ADD exception!", e, true);
                    }
                    break;

                case 60:
                    if (msg.obj != null) {
                        List<UserListItemModel> addList = (List<UserListItemModel>) msg.obj;
                        // The adapter is null after onDestroyView, so any late message is dropped.
                        if (adapter != null) {
                            adapter.insertItems(addList);
                        }
                    }
                    break;
                case 62:
                    if (msg.obj != null) {
                        List<String> removeList = (List<String>) msg.obj;
                        if (adapter != null) {
                            adapter.removeByEids(removeList);
                        }
                    }
                    break;
                case 61:
                    if (msg.obj != null) {
                        List<UserListItemModel> addList = (List<UserListItemModel>) msg.obj;
                        if (adapter != null) {
                            adapter.updateData(addList);
                            // 重置观众列表的时候，显示出来
                            UiUtils.setVisibilityWithReset(layout, View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtil.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.cgroomsdk__ry_anchor_fans_list);
        layout = (RelativeLayout) view.findViewById(R.id.ccgroomsdk__layout_auditorium);

        adapter = new AuditoriumAdapter();
        // Items run left to right in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(CCGRoomSDKMgr.mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Every item except the last gets the 5dp right gap.
                if (layoutParams.getViewAdapterPosition() != state.getItemCount() - 1) {
                    outRect.right = DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 5f);
                } else {
                    outRect.right = 0;
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // All three registrations share one tag, so the single cancel call in onDestroyView
        // removes them together; each command pair matches a case in tcpHandler.
        TcpHelper.getInstance().recvBroadcast("RoomAuditoriumPlugin", (short) 516,
                (short) 7, true, tcpHandler);

        TcpHelper.getInstance().recvBroadcast("RoomAuditoriumPlugin", (short) 512,
                (short) -32756, true, tcpHandler);

        TcpHelper.getInstance().recvBroadcast("RoomAuditoriumPlugin", (short) 512,
                (short) -32753, true, tcpHandler);

    }

    @Override
    public void onDestroyView() {
        // Pending messages are removed before the adapter is released, so none of them runs
        // against it.
        handler.removeCallbacksAndMessages(null);
        TcpHelper.getInstance().cancel("RoomAuditoriumPlugin");
        if (adapter != null) {
            removedViewers.clear();
            adapter.release();
            adapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        UserListController.getInstance().requestViewerList(1);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The left margin is reapplied from the dimension resource on every visibility change.
        updateLayoutMargin();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPluginEvent event) {
        if (event.eventId != 1) {
            return;
        }

        // The speaker is read here and sent through the handler, so reAddViewers runs after any
        // list messages posted earlier.
        sendMessage(63, MicQueueController.getInstance().getFirstSpeaker());
    }


    private void updateLayoutMargin() {
        // If the layout has no params yet, the margin is left untouched.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_auditorium_margin_left);
            layout.setLayoutParams(layoutParams);
        }
    }


    /**
     * 接收tcp长链接消息
     */
    private final TcpResponseHandler tcpHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String s, short i, short i1, JsonData data) {
            // A missing payload is logged and dropped.
            if (data == null || data.mJsonData == null) {
                Log.error("RoomAuditoriumPlugin", "TcpResponseHandler > data is null", true);
                return;
            }

            // A missing result field counts as -1 and is treated as a failure.
            int result = data.mJsonData.optInt("result", -1);
            if (result != 0) {
                Log.error("RoomAuditoriumPlugin",
                        String.format(Locale.getDefault(), "TcpResponseHandler > result: %d", result), true);
                return;
            }

            // The 516/7 pair carries the full list under "users", 512/-32756 carries additions
            // under "infoList", and 512/-32753 carries removals under "eidList". All other pairs
            // are ignored.
            switch (i) {
                case 516:
                    if (i1 == 7) {
                        loadViewers(data.mJsonData.optJSONArray("users"));
                    }
                    break;
                case 512:
                    switch (i1) {
                        case -32756:
                            addViewers(data.mJsonData.optJSONArray("infoList"));
                            break;
                        case -32753:
                            removeViewers(data.mJsonData.optJSONArray("eidList"));
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        // Timeouts are ignored.
        @Override
        public void onTimeout(String s, short i, short i1) {

        }
    };


    /**
     * Parses the whole list in the callable; the consumer strips the current speaker and posts
     * code 61, which replaces the adapter's data and makes the layout visible. The disposable is
     * tracked through addDisposable.
     */
    private void loadViewers(JSONArray users) {
        addDisposable(RxHelper.runAsync(new Callable<List<UserListItemModel>>() {
            @Override
            public List<UserListItemModel> call() {
                Log.info("RoomAuditoriumPlugin", "onGetViewersData", false);
                return parseViewers(users);
            }
        }, new Consumer<List<UserListItemModel>>() {
            @Override
            public void accept(List<UserListItemModel> addList) {
                // The speaker uid is read when the parsed list is delivered, not when the
                // broadcast arrived, so a speaker change during parsing is taken into account.
                int speakerUid = getCurrentAnchorUid();
                // A uid of 0 skips the removal.
                if (speakerUid != 0) {
                    removeSpeakerItem(speakerUid, addList);
                }
                Log.info("RoomAuditoriumPlugin",
                        "onGetViewersData call addList.size()=" + (addList != null ? addList.size() : 0), false);
                // An empty or missing array also reaches here as an empty list, which clears the
                // shown viewers.
                sendMessage(61, addList);
            }
        }, this));
    }

    private int getCurrentAnchorUid() {
        return StringUtil.safeParseInt(MicQueueController.getInstance().getFirstSpeakerUid());
    }


    /**
     * Uses the same pipeline as loadViewers, but posts code 60, so the parsed viewers are inserted
     * instead of replacing the list.
     */
    private void addViewers(JSONArray infoList) {
        addDisposable(RxHelper.runAsync(new Callable<List<UserListItemModel>>() {
            @Override
            public List<UserListItemModel> call() {
                Log.info("RoomAuditoriumPlugin", "onAddViewerData", false);
                return parseViewers(infoList);
            }
        }, new Consumer<List<UserListItemModel>>() {
            @Override
            public void accept(List<UserListItemModel> addList) {
                int speakerUid = getCurrentAnchorUid();
                if (speakerUid != 0) {
                    removeSpeakerItem(speakerUid, addList);
                }
                Log.info("RoomAuditoriumPlugin",
                        "onAddViewerData call addList.size()=" + (addList != null ? addList.size() : 0), false);
                sendMessage(60, addList);
            }
        }, this));
    }


    /**
     * Collects eids in the callable; a null array gives an empty list, and a missing entry becomes
     * "".
     */
    private void removeViewers(JSONArray eidList) {
        Log.info("RoomAuditoriumPlugin", "onRemoveViewerData", false);
        addDisposable(RxHelper.runAsync(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                ArrayList<String> eids = new ArrayList<>();
                if (eidList != null) {
                    for (int i = 0; i < eidList.length(); i++) {
                        eids.add(eidList.optString(i, ""));
                    }
                }
                return eids;
            }
        }, new Consumer<List<String>>() {
            @Override
            public void accept(List<String> eids) {
                // Posts code 62 so the removal stays ordered after queued inserts.
                sendMessage(62, eids);
            }
        }, this));
    }


    /**
     * 连麦列表更新时，把缓存中被移除的观众（当前连麦人除外）重新加入观众列表，
     * 并从观众列表中删除当前连麦人
     */
    private void reAddViewers(SpeakerModel speaker) {
        // Example: the cache holds A (uid 5) and the new speaker B (uid 7) is in the list. A is
        // not the speaker and is not in the list, so it goes into addList and leaves the cache.
        // Then B is removed from the list and cached, notifyItemRemoved is called for its index,
        // and [A] is posted as an insert.
        List<UserListItemModel> addList = new ArrayList<>();
        if (adapter == null)
            return;
        List<UserListItemModel> viewerList = adapter.getItems();
        // With no cached viewers the re-add step is skipped, but the speaker is still removed
        // below.
        if (removedViewers != null && removedViewers.size() > 0 && viewerList != null) {
            Log.info("RoomAuditoriumPlugin",
                    "onReAddViewerData reAddList.size()=" + removedViewers.size(), false);
            //当前连麦人的uid
            int speakerUid = -1;
            if (speaker != null) {
                speakerUid = speaker.uid != null ? StringUtil.safeParseInt(speaker.uid) : -1;
            }
            //缓存中除当前连麦人以外的观众，不在观众列表中的重新加入
            for (Iterator<UserListItemModel> iterator = removedViewers.iterator(); iterator.hasNext(); ) {
                UserListItemModel userListItemModel = iterator.next();
                // A cached entry equal to the current speaker stays cached; every other non-null
                // entry leaves the cache, whether or not it was re-added.
                if (userListItemModel != null && speakerUid != userListItemModel.uid) {
                    // Membership uses UserListItemModel's equals.
                    if (!viewerList.contains(userListItemModel)) {
                        addList.add(userListItemModel);
                    }
                    iterator.remove();
                }
            }

        }
        // A null speaker or uid removes nobody from the list.
        if (speaker != null && speaker.uid != null && viewerList != null) {
            Log.info("RoomAuditoriumPlugin",
                    "onReAddViewerData mAdapter.getViewerList().size=" + adapter.getItems(), false);
            Log.info("RoomAuditoriumPlugin",
                    "onReAddViewerData speakerModel.uid=" + speaker.uid, false);
            int speakerUid = StringUtil.safeParseInt(speaker.uid);
            //从观众列表删除speaker对应的观众
            int index = removeSpeakerItem(speakerUid, viewerList);
            if (index >= 0) {
                adapter.notifyItemRemoved(index);
            }
        }
        // Code 60 is posted even when addList is empty.
        sendMessage(60, addList);
    }


    private List<UserListItemModel> parseViewers(JSONArray users) {
        // Returns an empty list for missing or empty input, so an empty full list still resets
        // the viewers.
        if (users == null || users.length() <= 0)
            return new ArrayList<>();
        // Each JSON object becomes a model. When the user is logged in and a model's uid equals
        // the user's own id, that model's stealth flag is stored through UserInfoHelper as 1 or 0.
        List<UserListItemModel> addList = new ArrayList<>();
        for (int i = 0; i < users.length(); i++) {
            UserListItemModel model = UserListItemModel.parserFromJson(users.optJSONObject(i));
            if (LoginController.getInstance().isLoggedIn()) {
                if (StringUtil.safeParseInt(UserInfoController.getInstance().userId) == model.uid) {
                    UserInfoHelper.setStealth(model.isStealth ? 1 : 0);
                }
            }
            addList.add(model);
        }
        return addList;
    }


    /**
     * The message comes from the handler's pool with that handler as its target, and sendToTarget
     * queues it behind earlier messages, which keeps posts in order.
     */
    private void sendMessage(int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        msg.sendToTarget();
    }

    /**
     * 从列表中删除当前uid对应的观众，并且把当前需要删除的观众缓存到removedViewers中
     */
    private int removeSpeakerItem(int uid, List<UserListItemModel> viewerList) {
        // Example: with [A 5, B 7, C 9] and uid 7, B is cached, the list becomes [A 5, C 9], and 1
        // is returned; with no match the result is -1. If several entries share the uid, all of
        // them are cached but only the last one is removed.
        int index = -1;
        if (viewerList != null && viewerList.size() > 0) {
            for (int i = 0; i < viewerList.size(); i++) {
                UserListItemModel model = viewerList.get(i);
                if (model.uid == uid) {
                    Log.info("RoomAuditoriumPlugin", "removeSpeakerItem delete speakerUid=" + model.uid,
                            false);
                    removedViewers.add(model);
                    index = i;
                }
            }
            if (index >= 0) {
                viewerList.remove(index);
            }
        }
        return index;
    }

}
