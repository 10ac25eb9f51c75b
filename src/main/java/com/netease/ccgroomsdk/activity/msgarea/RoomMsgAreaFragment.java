/*
 * Room message area with a tabbed pager and a care button that follows the current first mic
 * speaker. show picks this fragment, or falls back to RoomMessageFragment, according to
 * ChannelInfo2.msgAreaEnabled. A care click sends a follow request and sets pendingCare. The
 * follow result arrives later, when a RoomPluginEvent 3 or a MicEvent of type 1 reaches
 * updateCareButton. That method restyles the button and, while pendingCare is set, opens the type
 * 0 care guide and clears the flag.
 */
package com.netease.ccgroomsdk.activity.msgarea;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.netease.cc.common.anim.ViewAnimations;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.utils.EventBusHelper;
import com.netease.cc.utils.FragmentUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.ViewClickListener;
import com.netease.cc.widget.slidingtabstrip.CommonSlidingTabStrip;
import com.netease.cc.widget.slidingtabstrip.interfaceo.OnTabClickListener;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.chat.fragment.BaseRoomMessageFragment;
import com.netease.ccgroomsdk.activity.chat.fragment.RoomMessageFragment;
import com.netease.ccgroomsdk.activity.chat.listeners.ChatActionListener;
import com.netease.ccgroomsdk.activity.mic.model.MicEvent;
import com.netease.ccgroomsdk.activity.msgarea.action.ToastUtils;
import com.netease.ccgroomsdk.config.ChannelInfo2;
import com.netease.ccgroomsdk.controller.fans.FansController;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.myfavorite.FavoriteLiveController;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;
import com.netease.ccgroomsdk.controller.roomplugin.event.RoomPluginEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  描述：房间消息区域，包含一个pager和若干个tab
 */
public class RoomMsgAreaFragment extends BaseRoomMessageFragment {
    private CommonSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private Button careButton;
    private MsgAreaPagerAdapter pagerAdapter;
    /**
     * Set from sending a follow request until updateCareButton next runs; it blocks repeat
     * requests and makes that next update open the follow-thanks guide.
     */
    private boolean pendingCare = false;
    private View.OnClickListener careClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.ccgroomsdk__tab_item_care) {
                if (LoginController.getInstance().isLoggedIn()) {
                    // FansController.loaded serves here as the already-followed state, the same
                    // flag the MicEvent handler passes to updateCareButton. When it is set, the
                    // join-club guide (type 1) is shown instead of sending a follow.
                    if (FansController.getInstance().loaded) {
                        showCareGuide(1);
                        ToastUtils.showToast("");
                    } else {
                        if (!pendingCare) {
                            String firstSpeakerUid = MicQueueController.getInstance().getFirstSpeakerUid();
                            // An empty uid shows the no-speaker error toast. When the speaker's
                            // uid equals the user's own id, no request is sent and pendingCare
                            // stays false. For uid "12345" the call is sendFollow(12345, 1).
                            if (!"".equals(firstSpeakerUid)) {
                                if (!firstSpeakerUid.equals(UserInfoController.getInstance().userId)) {
                                    FansController.getInstance().sendFollow(StringUtil.safeParseInt(firstSpeakerUid), 1);
                                    pendingCare = true;
                                }
                            } else {
                                ToastUtil2.show(CCGRoomSDKMgr.mContext, ResourceUtils.getString(R.string.ccgroomsdk__tip_care_error_no_speaker), Toast.LENGTH_SHORT);
                            }
                            ToastUtils.showToast("");
                        }
                    }
                } else {
                    LoginController.notifyUnLogin();
                }
            }
        }
    };

    public static void show(@NonNull FragmentManager fragmentManager, @Nullable ChatActionListener listener) {
        // With the message area disabled, the plain RoomMessageFragment is shown instead, with the
        // same listener.
        if (ChannelInfo2.msgAreaEnabled) {
            show(fragmentManager, listener, new RoomMsgAreaFragment());
        } else {
            RoomMessageFragment.show(fragmentManager, listener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ccgroomsdk__layout_room_message_area, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        careButton = view.findViewById(R.id.ccgroomsdk__tab_item_care);
        tabStrip = view.findViewById(R.id.ccgroomsdk__tab_room_message_area);
        viewPager = view.findViewById(R.id.ccgroomsdk__pager);

        initViewPager();
        EventBusHelper.register(this);
        careButton.setOnClickListener(careClickListener);

        // 点击第三个 tab 时刷新数据
        tabStrip.setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(View tabView, int position) {
                if (position == 2) {
                    FavoriteLiveController.getInstance().refresh(true);
                }
            }
        });

    }

    private void initViewPager() {
        pagerAdapter = new MsgAreaPagerAdapter(getChildFragmentManager(), getActionListener());
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive off screen, so switching tabs does not rebuild the page
        // fragments.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabStrip.setViewPager(viewPager);
    }

    private void showCareGuide(int type) {
        CareGuideDialogFragment careGuideDialogFragment = CareGuideDialogFragment.newInstance(type);
        // Uses the manager that holds this fragment, not the child manager that owns the pager's
        // pages.
        FragmentUtil.showDialogIfAbsent(getFragmentManager(), careGuideDialogFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPluginEvent event) {
        // Event 3 carries the anchor's followed state. Event 4 shows or hides the tab strip and
        // care button, and it is ignored when the message area is disabled.
        if (event.eventId == 3) {
            updateCareButton(event.getBoolean("has_cared_anchor"));
        } else if (event.eventId == 4) {
            if (!ChannelInfo2.msgAreaEnabled) {
                return;
            }

            boolean show = event.getBoolean("show");
            setViewVisible(tabStrip, show);
            setViewVisible(careButton, show);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicEvent micEvent) {
        if (micEvent.type == 1) {
            updateCareButton(FansController.getInstance().loaded);
        }
    }

    private void updateCareButton(boolean cared) {
        // When followed, the button gets the cared text, no start icon (resource 0) and the cared
        // padding; otherwise it gets the add icon and the uncare padding. Top and bottom padding
        // are kept.
        int hPadding = ResourceUtils.getDimenPixelSize(cared ? R.dimen.ccgroomsdk__care_tab_cared_padding_h : R.dimen.ccgroomsdk__care_tab_uncare_padding_h);
        careButton.setText(cared ? R.string.ccgroomsdk__txt_cared : R.string.ccgroomsdk__txt_un_cared);
        careButton.setCompoundDrawablesWithIntrinsicBounds(cared ? 0 : R.drawable.ccgroomsdk__icon_add_care, 0, 0, 0);
        careButton.setPaddingRelative(hPadding, careButton.getPaddingTop(), hPadding, careButton.getPaddingBottom());

        // Runs whatever the value of cared, so a pending follow ends in the follow-thanks guide on
        // the next update.
        if (pendingCare) {
            ToastUtils.showToast("");
            showCareGuide(0);
            pendingCare = false;
        }
    }

    private void setViewVisible(View view, boolean visible) {
        if (visible) {
            // Showing is immediate. Hiding animates only from the visible state, so repeated hide
            // events do not restart the animation.
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                ViewAnimations.slideUpAndHide(view, 200, 300);
            }
        }
    }

}
