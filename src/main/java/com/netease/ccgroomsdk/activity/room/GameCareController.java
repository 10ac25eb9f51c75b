/*
 * Shows a follow button for the first speaker on the mic queue and sends follow or unfollow
 * requests when it is tapped. The outcome is reflected in the button, in toasts, in a fan count
 * and in a short animation. FansController.getInstance().loaded is the shared has-followed flag:
 * refreshFollowState fills it from the local database off the main thread, the click handler reads
 * it to choose the request, and the result handler flips it. Background subscribers do not touch
 * views; they post messages to careHandler or runnables to the main thread. Speaker changes arrive
 * as RoomPluginEvent and trigger a fresh lookup.
 */
package com.netease.ccgroomsdk.activity.room;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.netease.cc.common.thread.MainThread;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.AnimationEndListener;
import com.netease.cc.utils.EventBusHelper;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.rx.RxHelper;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.ChannelInfo2;
import com.netease.ccgroomsdk.controller.fans.FansController;
import com.netease.ccgroomsdk.controller.fans.event.CareOpEvent;
import com.netease.ccgroomsdk.controller.fans.event.FansListEvent;
import com.netease.ccgroomsdk.controller.fans.util.CareStateSender;
import com.netease.ccgroomsdk.controller.fans.util.FansDbUtil;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.roomplugin.RxRoomPlugin;
import com.netease.ccgroomsdk.controller.roomplugin.event.RoomPluginEvent;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameCareController extends RxRoomPlugin {
    private AnimationEndListener careAnimation;
    private ImageView animView;
    private ViewStub followAnimStub;
    private Button followButton;
    /**
     * Set when this button sends a request. The success toasts and CareStateSender run only while
     * it is set, and both the success path and the error path clear it.
     */
    private boolean pendingCare = false;
    /**
     * Computed once when the plugin is built. When it is false, refreshFollowState and
     * updateFollowButton keep the button GONE.
     */
    private boolean followEnabled = AppConfig.isShowCareBtnState() && !ChannelInfo2.hideFollow;
    /**
     * Last speaker uid seen: -1 means not yet known, 0 means the queue had no speaker, and a
     * positive value is a real uid. It lets the RoomPluginEvent handler skip refreshes when the
     * speaker did not change.
     */
    private int speakerUid = -1;
    @Override
    public void loadPlugin() {
        super.loadPlugin();
        Log.info("game care controller", "load controller "+ this, false);
        EventBusHelper.register(this);
    }

    @Override
    public void unloadPlugin() {
        super.unloadPlugin();
        Log.info("game care controller", "unload controller "+ this, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        followAnimStub = root.findViewById(R.id.ccgroomsdk__view_stub_follow_anim);
        followButton = root.findViewById(R.id.ccgroomsdk__btn_follow_anchor);
        followButton.setOnClickListener(followClickListener);
        refreshFollowState();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        // Drops queued result messages, including a delayed HANDLE_REFRESH_ROOM_NUMBER, before the
        // views go away.
        careHandler.removeCallbacksAndMessages(null);
        hideCareAnimation();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPluginEvent event) {
        // Only eventId 1 is handled. The speaker is re-read from the mic queue rather than taken
        // from the event.
        if (event.eventId == 1) {
            int speakerUid = getSpeakerUid();
            // A positive uid triggers a refresh only when it differs from the cached one. For
            // example, a cache of 0 and a new uid of 1234 refreshes; 1234 again does nothing.
            if (speakerUid > 0) {
                if (this.speakerUid != speakerUid) {
                    Log.info("game care controller", String.format(Locale.getDefault(), "speaker refresh uid:%d", speakerUid), false);
                    this.speakerUid = speakerUid;
                    refreshFollowState();
                }
            } else {
                // With no speaker the button is hidden once; later empty-queue events find
                // speakerUid already 0 and skip.
                if (this.speakerUid != 0) {
                    Log.info("game care controller", "speaker empty refresh uid:0", false);
                    this.speakerUid = 0;
                    UiUtils.setVisibilityWithReset(followButton, View.GONE);
                }
            }
        }
    }

    @Override
    public void onLoginStateChange(int uid) {
        super.onLoginStateChange(uid);
        Log.info("game care controller", String.format(Locale.getDefault(), "login state change uid:%d", uid), false);
        // speakerUid is reset to not yet known, so the next speaker or empty-queue event always
        // takes a branch.
        speakerUid = -1;
        refreshFollowState();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CareOpEvent event) {
        // A success for any uid other than the current speaker is ignored. A failure is reported
        // as an error, with event.message as the toast text.
        if (event.isSuccess()) {
            // The uid check runs on the posting thread; the messages are handled later on the main
            // looper.
            if (getSpeakerUid() == event.uid) {
                // An unfollow success posts two messages: the cancel toast first, then
                // HANDLE_CARE_SUCC with followed false.
                if (!event.followed) {
                    Message.obtain(careHandler, HANDLE_UN_CARE_SUCC).sendToTarget();
                }
                Message.obtain(careHandler, HANDLE_CARE_SUCC, event.followed).sendToTarget();
            }
        } else {
            Message.obtain(careHandler, HANDLE_CARE_IO_ERROR, event.message).sendToTarget();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(FansListEvent event) {
        // Runs off the main thread and reads the cached follow list from the database.
        ArrayList<Integer> cacheCares = FansDbUtil.getCareList();
        if (MicQueueController.getInstance().getSpeakerCount() > 0) {
            // Only a match sets loaded to true. A speaker missing from the list leaves both the
            // flag and the button as they were.
            if (cacheCares.contains(getSpeakerUid())) {
                FansController.getInstance().loaded = true;
                Log.info("TAG_CARE", "CareEvent hasCare:true", true);
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The button change is posted to the main thread because this subscriber
                        // runs in the background.
                        updateFollowButton(FansController.getInstance().loaded);
                    }
                });
            }
        }
    }

    private void refreshFollowState() {
        if (!followEnabled) {
            UiUtils.setVisibilityWithReset(followButton, View.GONE);
            return;
        }
        if (LoginController.getInstance().isLoggedIn()) {
            // The database lookup runs through RxHelper.runAsync, and applyCareState receives the
            // result. The subscription is handed to addDisposable.
            addDisposable(RxHelper.runAsync(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return queryCareState();
                }
                Boolean queryCareState() {
                    return FansDbUtil.hasFollow(getSpeakerUid());
                }
            }, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean hasCare) {
                    applyCareState(hasCare);
                }
                void applyCareState(Boolean hasCare) {
                    // Stores the database answer as the shared flag that handleCareClick and
                    // careHandler read. It then broadcasts that flag as event 3 under
                    // has_cared_anchor.
                    FansController.getInstance().loaded = hasCare;
                    UiUtils.setVisibilityWithReset(followButton, hasCare ? View.GONE : View.VISIBLE);
                    //拿到之后更新下
                    RoomPluginEvent.create((short) 3)
                            .put("has_cared_anchor", FansController.getInstance().loaded)
                            .send();

                    Log.info("TAG_CARE", String.format(Locale.getDefault(), "checkFollowState hasCare:%s", hasCare ? "true" : "false"), true);
                }
            }, this));
        } else {
            // Logged-out users always see the button, so a tap leads to the login prompt in
            // followClickListener.
            FansController.getInstance().loaded = false;
            UiUtils.setVisibilityWithReset(followButton, View.VISIBLE);
            Log.info("TAG_CARE", "checkFollowState2 hasCare:false", true);
        }
    }

    private void updateFollowButton(boolean hasCare) {
        if (!followEnabled) {
            UiUtils.setVisibilityWithReset(followButton, View.GONE);
            return;
        }
        UiUtils.setVisibilityWithReset(followButton, hasCare ? View.GONE : View.VISIBLE);
    }

    private int getSpeakerUid() {
        String firstSpeakerUid = MicQueueController.getInstance().getFirstSpeakerUid();
        // The parsed uid is what CareOpEvent uids and the cached speakerUid are compared against.
        return StringUtil.safeParseInt(firstSpeakerUid);
    }

    /**
     * Message codes for careHandler; they only need to differ from each other within that handler.
     */
    private static final int HANDLE_CARE_SUCC = 11;
    private static final int HANDLE_REFRESH_ROOM_NUMBER = 28;
    private static final int HANDLE_UN_CARE_SUCC = 12;
    private static final int HANDLE_CARE_IO_ERROR = 10;

    private View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LoginController.getInstance().isLoggedIn()) {
                handleCareClick();
            } else {
                LoginController.notifyUnLogin();
            }
        }
    };

    /**
     * Bound to the main looper, so background subscribers can post here and every case below runs
     * on the UI thread.
     */
    private final Handler careHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_REFRESH_ROOM_NUMBER:
                    // Runs 50 ms after a follow change. It reapplies the button and broadcasts
                    // has_cared_anchor from the already flipped flag.
                    updateFollowButton(FansController.getInstance().loaded);
                    RoomPluginEvent.create((short) 3)
                            .put("has_cared_anchor", FansController.getInstance().loaded)
                            .send();
                    break;
                case HANDLE_CARE_IO_ERROR:
                    pendingCare = false;
                    ToastUtil2.show(CCGRoomSDKMgr.mContext, String.valueOf(msg.obj), Toast.LENGTH_SHORT);
                    break;
                case HANDLE_CARE_SUCC:
                    // The flag flips from its current value, not from care. Loaded true becomes
                    // false with the unfollow toast; loaded false becomes true with the follow
                    // toast. care only drives the fan count and the animation.
                    boolean care = (boolean) msg.obj;
                    if (FansController.getInstance().loaded) {
                        FansController.getInstance().loaded = false;
                        Log.info("TAG_CARE", "HANDLE_CARE_SUCC un care ok...hasCare:false", false);
                        // Toast and CareStateSender run only for a request started from the
                        // button. Clearing pendingCare keeps a second result from repeating them.
                        if (pendingCare) {
                            pendingCare = false;
                            ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__txt_toast_uncare_succ, Toast.LENGTH_SHORT);
                            CareStateSender.send(getSpeakerUid(), false);
                        }
                    } else {
                        FansController.getInstance().loaded = true;
                        Log.info("TAG_CARE", "HANDLE_CARE_SUCC2 care ok...hasCare:true", true);
                        if (pendingCare) {
                            pendingCare = false;
                            ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__txt_toast_care_succ, Toast.LENGTH_SHORT);
                            CareStateSender.send(getSpeakerUid(), true);
                        }
                    }

                    sendEmptyMessageDelayed(HANDLE_REFRESH_ROOM_NUMBER, 50L);
                    updateAnchorInfoPlugin(care);
                    break;
                case HANDLE_UN_CARE_SUCC:
                    ToastUtil2.show(CCGRoomSDKMgr.mContext, ResourceUtils.getString(R.string.ccgroomsdk__txt_channel_tip_attention_cancel_success), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };

    private void showCareAnimation() {
        // The stub is inflated on first use and the ImageView is kept, since a ViewStub can
        // inflate only once.
        if (animView == null && followAnimStub != null) {
            animView = (ImageView) followAnimStub.inflate();
        }
        if (animView != null) {
            // The animation drawable is built once and set as the view background; later calls
            // reuse it.
            if (careAnimation == null) {
                AnimationDrawable animationDrawable = (AnimationDrawable) ResourceUtils.getDrawable(R.drawable.ccgroomsdk__anim_game_room_cared);
                careAnimation = new AnimationEndListener(animationDrawable) {
                    @Override
                    public void onAnimationEnd() {
                        UiUtils.setVisibilityWithReset(animView, View.GONE);
                    }
                };
                UiUtils.setBackgroundCompat(animView, careAnimation);
            }

            UiUtils.setVisibilityWithReset(animView, View.VISIBLE);

            // Stopping first makes a repeated follow restart the animation from its first frame,
            // because start on a running AnimationDrawable does nothing.
            if (careAnimation.isRunning()) {
                careAnimation.stop();
            }
            careAnimation.start();
        }
    }

    private void hideCareAnimation() {
        if (careAnimation != null) {
            // Acts only once the animation exists. It hides the view and stops the animation
            // during destroy.
            UiUtils.setVisibilityWithReset(animView, View.INVISIBLE);
            if (careAnimation.isRunning()) {
                careAnimation.stop();
            }
        }
    }

    private void updateAnchorInfoPlugin(boolean care) {
        // Skipped when roomManager is null or following is disabled. The anchor info plugin is
        // looked up by class name and cast to AnchorInfo.
        if (roomManager != null && followEnabled) {
            AnchorInfo anchorInfoPlugin = (AnchorInfo) getPlugin("com.netease.ccgroomsdk.activity.plugin.RoomAnchorInfoPlugin");
            if (anchorInfoPlugin != null) {
                // A follow plays the animation and adds one fan; an unfollow removes one.
                if (care) {
                    showCareAnimation();
                    anchorInfoPlugin.increaseFans();
                } else {
                    anchorInfoPlugin.decreaseFans();
                }
            }
        }
    }

    private void handleCareClick() {
        String firstSpeakerUid = MicQueueController.getInstance().getFirstSpeakerUid();
        // A first speaker uid of "0" sends no request and shows the failure toast instead.
        if (!"0".equals(firstSpeakerUid)) {
            // Following oneself is refused by posting a CareOpEvent whose message carries the tip
            // text, and no request is sent.
            if (firstSpeakerUid.equals(UserInfoController.getInstance().userId)) {
                String cantCareSelfTips = ResourceUtils.getString(R.string.ccgroomsdk__txt_toast_can_not_care_self);
                CareOpEvent event = new CareOpEvent(2, 0, false);
                event.message = cantCareSelfTips;
                EventBus.getDefault().post(event);
                return;
            }

            // Loaded true gives 0 and false gives 1, so the request asks for the opposite of the
            // current state.
            int care = FansController.getInstance().loaded ? 0 : 1;
            pendingCare = true;
            Log.info("TAG_CARE", String.format(Locale.getDefault(), "handleCareOrCancelCar care:%d", care), true);
            FansController.getInstance().sendFollow(StringUtil.safeParseInt(firstSpeakerUid), care);
        } else {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, ResourceUtils.getString(R.string.ccgroomsdk__txt_toast_care_fail), Toast.LENGTH_SHORT);
        }
    }
}
