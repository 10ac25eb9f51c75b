/*
 * Binds one favorite live-room item to a card sized to half the screen's short side and handles
 * taps on it. The constructor sizes the card once. bind stores the item's LiveItemModel in
 * liveItem and fills either the live or the not-live layout. Both click paths read that stored
 * model. A tap on the card opens the room or shows a toast. A tap on the more button opens a popup
 * whose action leads to a confirm dialog that calls sendFollow with the stored uid and 0.
 */
package com.netease.ccgroomsdk.activity.myfavorite.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.ui.DialogUtils;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.ViewUtils;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.cc.utils.dialog.EffectDialog;
import com.netease.cc.widget.popup.PopupBuilder;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.myfavorite.FavoriteItem;
import com.netease.ccgroomsdk.activity.myfavorite.FollowTipsPopup;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.controller.fans.FansController;
import com.netease.ccgroomsdk.controller.myfavorite.model.LiveItemModel;

import java.lang.ref.WeakReference;

/**
 * 直播间view
 */
public class FavoriteVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * These pixel sizes are computed once, at class load, from CCGRoomSDKMgr.mContext. That
     * context must therefore be set before this class is first touched.
     */
    public static final int ITEM_MARGIN = DimenUtils.dp2px(CCGRoomSDKMgr.mContext, 10f);//直播间外边距
    public static final int ITEM_GAP = DimenUtils.dp2px(CCGRoomSDKMgr.mContext, 2.5f);//直播间左右间距
    public static final int ITEM_PADDING = DimenUtils.dp2px(CCGRoomSDKMgr.mContext, 10f);

    private View videoLayout;

    private View coverLayout;
    private ImageView coverImage;//直播间封面
    private TextView roomNameText;//房间名
    private TextView heatText;//直播间热度
    private TextView titleText;//直播间标题
    private ImageView moreButton;

    private View videoInfoLayout;
    private View noLiveLayout;//未开播状态

    private ImageView anchorHead; //主播头像
    /**
     * Only bind assigns this, and only with a non-null model. onClick and the unfollow dialog
     * dereference it, so they rely on bind having succeeded at least once.
     */
    private LiveItemModel liveItem;

    public FavoriteVideoViewHolder(View itemView) {
        super(itemView);

        videoLayout = itemView.findViewById(R.id.ccgroomsdk__favorite_video_layout);

        coverLayout = itemView.findViewById(R.id.ccgroomsdk__favorite_video_cover_layout);
        coverImage = itemView.findViewById(R.id.ccgroomsdk__favorite_video_cover);
        roomNameText = itemView.findViewById(R.id.ccgroomsdk__favorite_room_name_tv);
        heatText = itemView.findViewById(R.id.ccgroomsdk__favorite_video_heat_tv);
        titleText = itemView.findViewById(R.id.ccgroomsdk__high_light_video_title);
        moreButton = itemView.findViewById(R.id.ccgroomsdk__favorite_more_iv);

        videoInfoLayout = itemView.findViewById(R.id.ccgroomsdk__video_info_layout);
        noLiveLayout = itemView.findViewById(R.id.ccgroomsdk__no_live_layout);
        anchorHead = itemView.findViewById(R.id.ccgroomsdk__iv_anchor_head);

        videoLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // Sizing runs once per holder in the constructor. It depends only on screen size, not on
        // the bound item.
        applySizing();
    }

    /**
     * A null item or a null live model returns early. The holder then keeps its previous content
     * and previous liveItem. Item type 2 hides the more button and type 1 shows it; any other type
     * leaves its visibility unchanged.
     */
    public void bind(FavoriteItem posModel) {
        if (posModel == null) {
            return;
        }
        LiveItemModel model = posModel.getLiveItem();
        if (model != null) {
            liveItem = model;
        } else {
            return;
        }
        //载入
        updateContent();
        if (posModel.getItemType() == 2) {
            moreButton.setVisibility(View.GONE);
        } else if (posModel.getItemType() == 1) {
            moreButton.setVisibility(View.VISIBLE);

        }
    }

    private void updateContent() {
        // On the live path, roomNameText receives the model's title and titleText receives the
        // nickname. The heat text is formatted by StringUtil.formatWanCount with 10000 as the
        // first argument.
        if (liveItem.isLiving) {
            videoInfoLayout.setVisibility(View.VISIBLE);
            noLiveLayout.setVisibility(View.GONE);
            ImageLoaderUtils.displayImage2(liveItem.cover, coverImage);
            roomNameText.setText(liveItem.title);
            titleText.setText(liveItem.nickname);
            heatText.setText(StringUtil.formatWanCount(10000L, liveItem.heatScore));

        } else {
            noLiveLayout.setVisibility(View.VISIBLE);
            videoInfoLayout.setVisibility(View.GONE);
            //未开播，房间名显示主播名，标题显示为空
            titleText.setText("");
            roomNameText.setText(liveItem.nickname);
            ImageLoaderUtils.displayImageWithPlaceholder(CCGRoomSDKMgr.mContext, anchorHead, liveItem.pUrl, 2, R.drawable.face_0);
            coverImage.setImageResource(R.drawable.ccgroomsdk__bg_no_live);
        }
    }

    private void applySizing() {
        // Taking the smaller screen side keeps the card at its portrait size even if the holder is
        // created in landscape. Example: a 1080 px side with margins of 30 and gaps of 8 gives
        // (1080 - 60 - 16) / 2 = 502 px wide. Dividing by the ratio gives about 278.25, so the
        // cover is 278 px tall after the int cast.
        int scrW = Math.min(DeviceInfo.getScreenWidth(itemView.getContext()), DeviceInfo.getScreenHeight(itemView.getContext()));
        int videoWidth = (scrW - ITEM_MARGIN * 2 - ITEM_GAP * 2) / 2;

        //封面宽高比
        float videoRatio = 1.8041238f;
        ViewUtils.setHeight(coverLayout, (int) (videoWidth / videoRatio));
        ViewUtils.setWidth(videoLayout, videoWidth);
    }

    @Override
    public void onClick(View v) {
        //房间
        if (v.getId() == R.id.ccgroomsdk__favorite_video_layout) {
            // These IDs are read from liveItem at tap time, so they always belong to the most
            // recently bound item.
            int roomId = liveItem.roomId;
            int channelId = liveItem.channelId;
            int ccid = liveItem.ccid;
            if (liveItem.isLiving) {//正在直播中
                // If the room matches the SDK's current top and sub cid, a toast is shown instead
                // of reopening the room the user is already in.
                if (roomId == SDKConfig.getInstance().getTopCid() && channelId == SDKConfig.getInstance().getSubCid()) {//跟当前房间一致
                    ToastUtil2.show(v.getContext(), ResourceUtils.getString(R.string.ccgroomsdk__enter_this_room), 0);
                } else {
                    CCGRoomSDKMgr.getInstance().onOpenGameRoom(CCGRoomSDKMgr.mContext, roomId, channelId, ccid);
                }
            } else {
                ToastUtil2.show(v.getContext(), ResourceUtils.getString(R.string.ccgroomsdk__no_live), 0);
            }
            //点击三点
        } else if (v.getId() == R.id.ccgroomsdk__favorite_more_iv) {
            showMoreMenu();
        }
    }

    /**
     * 取消关注弹窗
     */
    private void showMoreMenu() {
        final FollowTipsPopup popup = new FollowTipsPopup();
        // The builder receives the anchor only through a WeakReference to moreButton. The popup is
        // inflated from ccgroomsdk__pop_win_follow.
        new PopupBuilder().setAnchor(new WeakReference<View>(moreButton))
                .setLayout(R.layout.ccgroomsdk__pop_win_follow).applyTo(popup);
        popup.setFollowTipsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built from the tapped view's context before the popup is
                // dismissed.
                showCancelFollowDialog(view.getContext());
                popup.dismiss();
            }
        });
        popup.setTargetViewId(R.id.ccgroomsdk__tv_cc_id);
    }

    //显示取消关注dialog
    private void showCancelFollowDialog(Context context) {
        final EffectDialog dialog = new EffectDialog(context);
        final String text = ResourceUtils.getString(R.string.ccgroomsdk__nifty_cancel_follow_msg);
        final String confirm = ResourceUtils.getString(R.string.ccgroomsdk__txt_confirm);
        final String cancel = ResourceUtils.getString(R.string.ccgroomsdk__txt_cancel);

        // Button-area height and padding are given in dp and converted with the dialog context's
        // density.
        dialog.setButtonLayoutVisibility(DimenUtils.dp2px(context, 45.0f));
        dialog.setDialogPadding(DimenUtils.dp2px(context, 141.5f), DimenUtils.dp2px(context, 40.0f));
        DialogUtils.showNiftyDialog(
                dialog,
                null,
                text,
                cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                },
                confirm,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // liveItem is read when confirm is tapped, not when the dialog opens. If
                        // the holder is rebound while the dialog is showing, the uid sent is the
                        // new item's.
                        FansController.getInstance().sendFollow(liveItem.uid, 0);
                        dialog.dismiss();
                    }
                },
                true);
    }
}
