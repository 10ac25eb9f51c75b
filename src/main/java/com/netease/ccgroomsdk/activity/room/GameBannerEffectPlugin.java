/*
 * Plays SVGA banner animations for gifts sent in the game room, one at a time, inside a frame
 * taken from the root view. Gift config JSON from GiftController is mapped to GameBannerGiftData
 * and checked against the local gift table and a per-effect channel config. Items that pass are
 * enqueued on effectController, whose playItem override hands each one to playBannerEffect. That
 * method either queues the item on channelManager when its channel is busy, or parses the SVGA
 * file and plays it through channelManager, reporting start, end and failure back to the
 * controller. onViewCreated must run first, because the container and channelManager only exist
 * from then on; onStop releases the controller.
 */
package com.netease.ccgroomsdk.activity.room;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.cc.common.log.Log;
import com.netease.cc.svga.SvgaHelper;
import com.netease.cc.svga.callback.SvgaPlayCallback;
import com.netease.cc.svga.config.SvgaConfigUtil;
import com.netease.cc.svga.controller.SvgaChannelManager;
import com.netease.cc.svga.controller.SvgaEffectController;
import com.netease.cc.svga.model.GameBannerGiftData;
import com.netease.cc.svga.model.GameSVGAChannelConfig;
import com.netease.cc.svga.model.SvgaEffectItem;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.rx.SimpleObserver;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.controller.join.RoomStateController;
import com.netease.ccgroomsdk.controller.gift.GiftConfigDbUtil;
import com.netease.ccgroomsdk.controller.gift.GiftController;
import com.netease.ccgroomsdk.controller.roomplugin.RxRoomPlugin;
import com.opensource.svgaplayer.n;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import org.json.JSONObject;

//游戏房商城svga （横幅特效）
@SuppressLint("SetTextI18n")
public class GameBannerEffectPlugin extends RxRoomPlugin {
    private FrameLayout bannerContainer;
    /**
     * Null until onViewCreated. stopAndClearView checks it, but isChannelPlaying, canPlayItem and
     * the play path dereference it directly, so they must not run before the view exists.
     */
    private SvgaChannelManager channelManager;
    private Context context;

    /**
     * Built at field initialisation from the SDK-wide context, so it exists before onViewCreated
     * configures it.
     */
    private com.opensource.svgaplayer.b.a_2 svgaParser = SvgaHelper.createParser(CCGRoomSDKMgr.mContext);
    //svga效果控制器
    private SvgaEffectController effectController = new SvgaEffectController() {
        @Override
        protected void playItem(Object item) {
            // The cast holds because showBannerGift, the only place here that enqueues, enqueues
            // nothing but SvgaEffectItem instances.
            playBanner((SvgaEffectItem) item);
        }

        protected void playBanner(SvgaEffectItem item) {
            playBannerEffect(item);
        }

        @Override
        protected void stopAndClearView() {
            // The null checks make this a no-op for any field that onViewCreated has not yet set.
            Log.debug("GameSVGAMeffect", "stopAndClearView() called");
            if (channelManager != null) {
                channelManager.stop();
            }
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }
        }

        @Override
        protected boolean isChannelPlaying() {
            return channelManager.isPlaying();
        }

        @Override
        protected boolean canPlayItem(SvgaEffectItem item) {
            return channelManager.canPlay(item);
        }
    };

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The container must be found before channelManager is built around it, and
        // loadBannerGifts comes last so arriving gifts find the manager ready.
        context = rootView.getContext();
        bannerContainer = (FrameLayout) rootView.findViewById(R.id.ccgroomsdk__layout_svga_banner_effect_container);
        svgaParser.a(com.opensource.svgaplayer.a.a_2.a.a(5120));
        channelManager = new SvgaChannelManager(context, bannerContainer);
        loadBannerGifts();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the controller is released here; the gift subscription ends through bindLifecycle.
        effectController.release();
    }


    //订阅横幅礼物数据
    private void loadBannerGifts() {
        // bindLifecycle ties the subscription to the plugin's lifecycle, so configs arriving after
        // it ends are not shown.
        GiftController.fetchGiftConfigObservable()
                .compose(bindLifecycle())
                .map(new Function<JSONObject, GameBannerGiftData>() {
                    @Override
                    public GameBannerGiftData apply(JSONObject jo) throws Exception {
                        return parseBannerGift(jo);
                    }

                    public GameBannerGiftData parseBannerGift(JSONObject jo) {
                        GameBannerGiftData bg = JsonModel.parseObject(jo.optJSONObject("gift_data"), GameBannerGiftData.class);
                        // roomid is read from the outer object, not from gift_data; optInt yields
                        // 0 when the key is missing or not numeric.
                        bg.roomid = jo.optInt("roomid");
                        return bg;
                    }
                })
                .subscribe(new SimpleObserver<GameBannerGiftData>() {
                    @Override
                    public void onNext(GameBannerGiftData bannerGift) {
                        showBanner(bannerGift);
                    }

                    public void showBanner(GameBannerGiftData bannerGift) {
                        showBannerGift(bannerGift);
                    }
                });
    }

    private void showBannerGift(GameBannerGiftData data) {
        // Entries without a positive sale id, such as 0 from a missing field, are dropped before
        // any lookup.
        if (data.saleid <= 0) {
            return;
        }

        // Gifts unknown to the local config table are dropped silently.
        GiftModel gm = GiftConfigDbUtil.getGiftById(data.saleid);
        if (gm == null) {
            return;
        }

        int num = data.num;
        // The config depends on both the gift's effect and the sent count, so a larger num may
        // select a different banner; a null result drops the item.
        GameSVGAChannelConfig config = SvgaConfigUtil.getChannelConfig(gm.svgaEffect, num);
        if (config != null) {
            //如果 当前频道 在隐藏列表中,则直接忽略,不加入队列
            if (config.hiddenChannels.contains(getCurrentChannelId())) {
                // The sub-channel id is read at this moment, so if subCid 5 is listed in
                // hiddenChannels the gift never reaches the queue.
                Log.debug("GameSVGAMeffect", getCurrentChannelId() + " In hidden channels and return", true);
                return;
            }
            SvgaEffectItem item = new SvgaEffectItem(config, data);
            effectController.enqueue(item);
        }
    }

    public int getCurrentChannelId() {
        return RoomStateController.getInstance().subCid;
    }

    //统一处理横幅效果
    private void playBannerEffect(final SvgaEffectItem item) {
        //如svga动画 播放中，直接队列:同时只展示某一频道横幅动画
        if (channelManager.isChannelBusy(item)) {
            // A busy channel sends the item to channelManager's queue, together with the
            // controller, so only one channel's banner plays at a time.
            channelManager.enqueue(effectController, item);
            return;
        }

        String svgaBanner = item.config.svgaBanner;
        Log.debug("GameSVGAMeffect", "runGameChannelEffect svga:" + svgaBanner + ", combo:" + item.data.combo);

        // Parsing is asynchronous. Results are moved to the main thread because playback adds
        // views to the container, and bindLifecycle drops any parse that completes after the
        // lifecycle ends.
        svgaParser.b(svgaBanner)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new SimpleObserver<n>() {
                    @Override
                    public void onNext(n entity) {
                        onSvgaLoaded(entity);
                    }

                    public void onSvgaLoaded(n entity) {
                        playSvgaEffect(item, entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed parse is reported to the controller as a failed item instead of
                        // waiting for an end callback that will not come.
                        effectController.onItemFailed();
                    }
                });
    }

    //流程控制
    private void playSvgaEffect(final SvgaEffectItem item, n entity) {
        channelManager.play(item, entity, new SvgaPlayCallback() {
            @Override
            public void onEnd() {
                // The container is emptied before the controller hears of the finish, so the next
                // item starts in an empty frame.
                bannerContainer.removeAllViews();
                effectController.onItemFinished();
            }

            @Override
            public void onStart() {
                effectController.onItemStarted();
            }
        });
    }

    public void registerDelegate(ViewGroup container) {
        Log.debug("GameSVGAMeffect", "registerDelegate");
        // Moves playback into another container; resetDelegate reverses this with detach.
        channelManager.attach(container);
    }

    public void resetDelegate() {
        Log.debug("GameSVGAMeffect", "resetDelegate");
        channelManager.detach();
    }
}
