/*
 * Bottom-anchored dialog that lists voice-live skins in a four-column grid and lets the user
 * switch to an owned one. requestSkinList sends a TCP request whose form depends on
 * RoomContext.useNewProtocol. A successful reply goes through onSkinListReceived, which puts a
 * full-width header item first, then through parseSkinsAsync and appendSkins. The success and
 * failure paths end in finishLoading, which clears the loading flag and shows the result on the
 * main thread. skinList is the same list object the adapter holds, so clearing or filling it
 * changes what the grid shows at the next notify. Selecting a skin sends a change request that
 * dismisses the dialog on success.
 */
package com.netease.cc.activity.channel.mlive.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.cc.activity.channel.mlive.adapter.VoiceLiveSkinAdapter;
import com.netease.cc.activity.channel.mlive.model.VoiceLiveSkinModel;
import com.netease.cc.common.config.ClientConfig;
import com.netease.cc.common.log.CLog;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41120Event;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.ui.DialogHeightHelper;
import com.netease.cc.common.ui.dialog.DialogBuilder;
import com.netease.cc.common.utils.CollectionUtil;
import com.netease.cc.common.utils.DimenUtil;
import com.netease.cc.room.RoomContext;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.rx2.schedulers.RxSchedulers;
import com.netease.cc.roomdata.micqueue.MicQueue;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.AppContext;
import com.netease.cc.utils.AppVersionUtil;
import com.netease.loginapi.RxObservables;
import com.netease.loginapi.ResultEmitter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceLiveSkinDialogFragment extends BaseRxDialogFragment implements VoiceLiveSkinAdapter.SkinSelectListener {

    Unbinder unbinder;
    @BindView(R.id.rv_skin_list)
    RecyclerView rvSkinList;

    private VoiceLiveSkinAdapter adapter;
    private List<VoiceLiveSkinModel> skinList = new ArrayList<>();

    /**
     * Guards requestSkinList against overlapping loads; set before sending and cleared by
     * finishLoading or onDestroyView.
     */
    private boolean loading; //是否加载中
    private DismissListener dismissListener;

    /**
     * server current timestamp in seconds
     */
    private long serverTimestamp = System.currentTimeMillis() / 1000;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Height is fixed when the dialog is built, from the list size at that moment minus the
        // header item. For example, 6 entries mean 5 skins, above 4 but within 8, so the dialog is
        // the title height plus two item rows. An empty list gives -1 and one row, and more than 8
        // skins use the maximum dialog height.
        int listHeight;
        if (skinList.size() - 1 <= 4) { // not counting the full-width first item
            listHeight = DimenUtil.getDimensionPixelSize(R.dimen.voice_live_skin_list_title_h) + DimenUtil.getDimensionPixelSize(R.dimen.voice_live_skin_list_item_h);
        } else if (skinList.size() - 1 <= 8) { //最多显示2行高度
            listHeight = DimenUtil.getDimensionPixelSize(R.dimen.voice_live_skin_list_title_h) + DimenUtil.getDimensionPixelSize(R.dimen.voice_live_skin_list_item_h) * 2;
        } else {
            listHeight = DialogHeightHelper.getMaxDialogHeight(getActivity());
        }

        return new DialogBuilder().setActivity(getActivity())
                .setStyle(R.style.ShareDialog)
                .setWidth(-1)
                .setHeight(listHeight).setGravity(Gravity.BOTTOM).setTransparentBackground().setCancelable(true)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_voice_live_skin_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Four spans per row; the header item that onSkinListReceived adds has viewType 0, so it
        // fills a whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // every view type other than 1 takes the whole row
                if (adapter.getItemViewType(position) != 1) {
                    return 4;
                }
                return 1;
            }
        });
        rvSkinList.setLayoutManager(gridLayoutManager);
        // The adapter keeps this same skinList reference, so the list changes made by the loading
        // methods are what it draws.
        adapter = new VoiceLiveSkinAdapter(skinList, this, this);
        adapter.setServerTimestamp(serverTimestamp);
        rvSkinList.setAdapter(adapter);
        // Paired with the unregister in onDestroyView, so SID41120Event pushes are handled only
        // while the view exists.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
        // A failed unbind is only logged, so the teardown below still runs.
        try {
            unbinder.unbind();
        } catch (Exception e) {
            CLog.wt(e.getMessage());
        }
        // Clearing the flag and cancelling the tagged requests lets a later view start a fresh
        // load even if a reply was still pending.
        loading = false;
        cancelRequests();
    }

    /**
     * Runs on the main thread. A cid 3 push that carries data triggers a full reload of the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41120Event event) {
        CLog.d("VoiceLiveSkin", "wallpaper event: " + event);
        if (event.cid == 3) {
            JSONObject data = event.mData.mJsonData.optJSONObject("data");
            if (data != null) {
                requestSkinList();
                // requestSkinList has already cleared skinList unless a load was running, so this
                // refresh shows the emptied list until the reply arrives.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取皮肤列表
     */
    public void requestSkinList() {
        // A call made while a load is running is ignored, so the list is not cleared under an
        // active request.
        if (loading) {
            return;
        }
        loading = true;
        // Cleared before sending, so the grid holds nothing, not even the header, until the reply
        // arrives.
        skinList.clear();
        JsonData jsonData = JsonData.obtain();
        TcpResponseHandler handler = new TcpResponseHandler() {
            @Override
            public void onResponse(String tag, int cid, int sid, JsonData mData) {
                try {
                    JSONObject response = mData.mJsonData;
                    // A missing result key reads as -1 and is treated as a failure, like any
                    // non-zero code.
                    if (response.optInt("result", -1) == 0) {
                        JSONObject data = response.optJSONObject("data");
                        onSkinListReceived(data);
                    } else {
                        finishLoading(false);
                    }
                } catch (Exception e) {
                    finishLoading(false);
                    CLog.w("VoiceLiveSkin", e.getMessage());
                }
            }

            @Override
            public void onTimeout(String tag, int sid, int cid) {
                finishLoading(false);
                CLog.w("VoiceLiveSkin", "get skin list time out", true);
            }
        };

        try {
            // Both branches use the same tag and handler; they differ only in command ids and
            // payload: client type and version for one, the anchor uid for the other.
            if (RoomContext.getInstance().useNewProtocol()) {
                // request for new api
                jsonData.mJsonData.put("client_type", ClientConfig.getInstance().getClientType());
                jsonData.mJsonData.put("client_version", AppVersionUtil.getVersionName((Context) AppContext.getApplication()));
                TcpHelper.getInstance().send("VoiceLiveSkin", 42239, 2001, jsonData, true, true, handler);
            } else {
                // for old api
                MicQueue queue = RoomContext.getInstance().getMicQueue();
                jsonData.mJsonData.put("anchor_uid", queue.getAnchorUid());
                TcpHelper.getInstance().send("VoiceLiveSkin", 41120, 1, jsonData, true, true, handler);
            }
        } catch (JSONException e) {
            finishLoading(false);
            CLog.w("VoiceLiveSkin", e.getMessage());
        }
    }

    /**
     * 取消请求
     */
    public void cancelRequests() {
        // Cancels by tag, which covers both the list request and any change-skin request, since
        // both are sent with this tag.
        TcpHelper.getInstance().cancel("VoiceLiveSkin");
    }

    @Override
    public void onSkinSelected(VoiceLiveSkinModel skinModel) {
        // Only an owned skin that is not already in use triggers a change; the toast shows before
        // the server answers.
        if (skinModel.isSkinGot() && !skinModel.isInUsed()) {
            ToastUtil2.show(AppContext.getApplication(), R.string.text_voice_live_skin_to_use, 0);
            changeSkin(skinModel.bgId);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The listener is set on the instance directly, while the arguments bundle carries only
     * anchor_uid.
     */
    public static VoiceLiveSkinDialogFragment newInstance(int anchorUid, DismissListener dismissListener) {
        VoiceLiveSkinDialogFragment fragment = new VoiceLiveSkinDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("anchor_uid", anchorUid);
        fragment.setArguments(bundle);
        fragment.setDismissListener(dismissListener);
        return fragment;
    }

    public boolean isLoading() {
        return loading;
    }

    private void onSkinListReceived(JSONObject data) {
        // full-width first item
        VoiceLiveSkinModel skinModel = new VoiceLiveSkinModel();
        skinModel.viewType = 0;
        skinList.add(skinModel);
        if (data != null) {
            // Falls back to the device clock in seconds when the server omits svr_cur_ts.
            serverTimestamp = data.optLong("svr_cur_ts", System.currentTimeMillis() / 1000);
            addDisposable(RxObservables.create(emitter -> parseSkinsAsync(data, emitter))
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(list -> appendSkins(list)));
        } else {
            finishLoading(true);
        }
    }

    private static void parseSkinsAsync(JSONObject data, ResultEmitter<List<VoiceLiveSkinModel>> emitter) {
        JSONArray bgs = data.optJSONArray("bgs");

        List<VoiceLiveSkinModel> result = new ArrayList<>();
        // A missing or empty bgs array emits an empty list without parsing.
        if (bgs != null && bgs.length() > 0) {
            result = JsonModel.parseArray(bgs, VoiceLiveSkinModel.class);
        }
        emitter.onNext(result);
    }

    private void appendSkins(List<VoiceLiveSkinModel> models) {
        // An empty or null list adds nothing, but loading still finishes as a success, leaving
        // only the header.
        if (CollectionUtil.isNotEmpty(models)) {
            skinList.addAll(models);
        }
        finishLoading(true);
    }

    private void finishLoading(boolean result) {
        loading = false;
        // Clears the flag at once, then delivers the result through an Rx chain observed on the
        // main thread, so showLoadResult's UI work runs there whichever thread called this.
        addDisposable(RxObservables.just("").observeOn(RxSchedulers.mainThread())
                .subscribe(o -> showLoadResult(result, o)));
    }

    private void showLoadResult(boolean result, String tips) {
        // On success while attached, the grid is refreshed; when the fragment is not attached, the
        // listener is told the load finished instead.
        if (result) {
            if (isAdded()) {
                adapter.notifyDataSetChanged();
            } else if (dismissListener != null) {
                dismissListener.onFinished();
            }
        } else {
            ToastUtil2.show(AppContext.getApplication(), R.string.text_network_server_error1, 0);
        }
    }

    private void changeSkin(int skinId) {
        TcpResponseHandler handler = new TcpResponseHandler() {
            @Override
            public void onResponse(String tag, int cid, int sid, JsonData mData) {
                CLog.i("VoiceLiveSkin", "req change skin => " + mData);
                JSONObject response = mData.mJsonData.optJSONObject("data");
                // optInt returns 0 when code is absent, so a data object without code counts as
                // success and closes the dialog; dismissAllowingStateLoss avoids the exception a
                // plain dismiss throws after state is saved.
                if (response != null && response.optInt("code") == 0) {
                    dismissAllowingStateLoss();
                } else {
                    ToastUtil2.show(AppContext.getApplication(), R.string.msg_server_err, 0);
                }
            }

            @Override
            public void onTimeout(String tag, int sid, int cid) {
                ToastUtil2.show(AppContext.getApplication(), R.string.network_status_error, 0);
                CLog.w("VoiceLiveSkin", "change skin time out", true);
            }
        };

        try {
            if (RoomContext.getInstance().useNewProtocol()) {
                // request for new api
                JsonData jsonData = JsonData.obtain();
                jsonData.mJsonData.put("bg_id", skinId);
                TcpHelper.getInstance().send("VoiceLiveSkin", 42239, 2002, jsonData, true, true, handler);
            } else {
                // for old api
                JsonData jsonData = JsonData.obtain();
                jsonData.mJsonData.put("bgid", skinId);
                TcpHelper.getInstance().send("VoiceLiveSkin", 41120, 2, jsonData, true, true, handler);
            }
        } catch (JSONException e) {
            ToastUtil2.show(AppContext.getApplication(), R.string.msg_server_err, 0);
            CLog.w("VoiceLiveSkin", e.getMessage());
        }
    }

    /**
     * Called by showLoadResult when a successful load ends while the fragment is not attached.
     */
    public interface DismissListener {
        void onFinished();
    }
}
