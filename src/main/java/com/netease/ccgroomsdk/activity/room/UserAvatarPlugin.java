/*
 * Shows the logged-in user's avatar and, on tap, opens the user info dialog or a login prompt. It
 * also shows a fading hint bubble once user info is loaded. The EventBus subscription lasts from
 * onResume to onPause. User-detail events refresh the avatar, and sync events show the bubble. The
 * bubble is a TextView tagged with the class's simple name; that tag prevents duplicates and lets
 * the hide and visibility methods find it.
 */
package com.netease.ccgroomsdk.activity.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.FragmentUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.activity.uinfo.fragment.UserInfoDialogFragment;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;
import com.netease.ccgroomsdk.controller.uinfo.event.UserDetailInfoEvent;
import com.netease.ccgroomsdk.controller.uinfo.event.UserInfoSyncEvent;
import com.netease.ccgroomsdk.controller.uinfo.model.UserDetailInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAvatarPlugin extends RoomPlugin implements View.OnClickListener {

    /**
     * Parent of the hint bubble. Its own visibility is also switched by updateContainerVisibility.
     */
    private FrameLayout bubbleContainer;
    private ImageView avatarView;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events posted while paused are not delivered
        // here.
        EventBusUtil.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released with the room, after onPause has unregistered the listener, so no event
        // refreshes the avatar against released controller state.
        UserInfoController.release();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        refreshAvatar();
    }

    @Override
    public void onVisibilityChanged(boolean shouldShow) {
        super.onVisibilityChanged(shouldShow);
        updateContainerVisibility(shouldShow);
    }

    @Override
    public void onLoginStateChange(int state) {
        super.onLoginStateChange(state);
        // Only state 0 resets the image to the default face. A later UserDetailInfoEvent repaints
        // the avatar.
        if (state == 0 && avatarView != null) {
            avatarView.setImageResource(R.drawable.face_0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ccgroomsdk__img_user_avatar) {
            //点击头像时隐藏气泡
            hideFirstLoginBubble();
            showUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserDetailInfoEvent event) {
        // The event only gates the refresh. refreshAvatar reads the controller's userInfo, not
        // event.userInfo.
        if (event != null && event.userInfo != null) {
            refreshAvatar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoSyncEvent event) {
        // Repeated sync events add no second bubble, because showFirstLoginBubble ignores calls
        // while a bubble exists.
        if (event != null && UserInfoController.getInstance().infoLoaded) {
            showFirstLoginBubble();
        }
    }

    private void initViews(View view) {
        this.bubbleContainer = view.findViewById(R.id.ccgroomsdk__layout_room_cover_layout);
        this.avatarView = view.findViewById(R.id.ccgroomsdk__img_user_avatar);

        if (this.avatarView != null) {
            this.avatarView.setOnClickListener(this);
            this.avatarView.setVisibility(View.VISIBLE);
        }

        // Covers info that was already loaded before the sync event could be received here.
        if (UserInfoController.getInstance().infoLoaded) {
            showFirstLoginBubble();
        }
    }

    private void refreshAvatar() {
        // Three conditions must hold: a view, a logged-in user and loaded info. Otherwise the
        // current image stays, for example face_0 after a logout.
        if (this.avatarView != null && LoginController.getInstance().isLoggedIn() && UserInfoController.getInstance().userInfo != null) {
            UserDetailInfo info = UserInfoController.getInstance().userInfo;
            ImageLoaderUtils.displayImageByTypeDefault(getRoomActivity(), this.avatarView, info.pUrl, info.pType);
        }
    }

    private void showUserInfo() {
        if (LoginController.getInstance().isLoggedIn()) {
            CCGRoomFragment fragment = getRoomFragment();
            if (fragment != null) {
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                if (fragmentManager != null) {
                    FragmentUtil.showDialogIfAbsent(fragmentManager, UserInfoDialogFragment.newInstance());
                }
            }
        } else {
            LoginController.notifyUnLogin();
        }
    }

    private void showFirstLoginBubble() {
        // The tag check makes repeat calls do nothing while a bubble is in the container.
        if (this.bubbleContainer != null && bubbleContainer.findViewWithTag(UserAvatarPlugin.class.getSimpleName()) == null) {
            final TextView bubbleTips = new TextView(bubbleContainer.getContext());
            bubbleTips.setTag(UserAvatarPlugin.class.getSimpleName());
            bubbleTips.setBackgroundResource(R.drawable.ccgroomsdk__bg_room_first_login_bubble);
            bubbleTips.setTextColor(ResourceUtils.getColor(R.color.white));
            bubbleTips.setText(R.string.ccgroomsdk__tip_first_login_nickname);
            bubbleTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            bubbleTips.setPadding(
                    DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 10),
                    DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 10),
                    DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 10),
                    DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 14));

            // Starts transparent so that the animator below fades it from 0 to 1 over 300 ms.
            bubbleTips.setAlpha(0);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.START | Gravity.BOTTOM);
            layoutParams.leftMargin = DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 10);
            // Placed 10 dp from the start edge and raised by the ccgroomsdk__room_bottom_height
            // dimension.
            layoutParams.bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_bottom_height);
            this.bubbleContainer.addView(bubbleTips, layoutParams);

            ObjectAnimator.ofFloat(bubbleTips, "alpha", bubbleTips.getAlpha(), 1f)
                    .setDuration(300)
                    .start();

            // Hides itself after 10 * 1000 = 10,000 ms. If a tap has already removed the bubble,
            // this delayed call finds no tagged view and does nothing.
            bubbleContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideFirstLoginBubble();
                }
            }, 10 * 1000);
        }
    }

    private void hideFirstLoginBubble() {
        if (bubbleContainer != null) {
            final View bubble = bubbleContainer.findViewWithTag(UserAvatarPlugin.class.getSimpleName());
            if (bubble != null) {
                // Fades from the current alpha, so a bubble that is still fading in does not jump
                // to 1 first. The view is removed only when the animation ends.
                ObjectAnimator anim = ObjectAnimator.ofFloat(bubble, "alpha", bubble.getAlpha(), 0f)
                        .setDuration(300);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (bubbleContainer != null) {
                            bubbleContainer.removeView(bubble);
                        }
                    }
                });
                anim.start();
            }
        }
    }

    private void updateContainerVisibility(boolean shouldShow) {
        // Acts only while a bubble is present. Note that shouldShow true sets the container to
        // GONE, and false makes it VISIBLE.
        if (bubbleContainer != null && bubbleContainer.findViewWithTag(UserAvatarPlugin.class.getSimpleName()) != null) {
            bubbleContainer.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
        }
    }
}
