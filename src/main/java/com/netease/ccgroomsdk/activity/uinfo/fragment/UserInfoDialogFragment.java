/*
 * Shows the current user's avatar, nickname and id from UserInfoController.userInfo. It reads them
 * when the view is created and again on each UserDetailInfoEvent. When
 * ChannelInfo2.nicknameEditable is set, an edit button replaces the close button. The edit button
 * dismisses this dialog and opens NicknameEditDialogFragment, which later reopens this dialog
 * through the same showDialogIfAbsent call. Pending messages and helper dialogs are handled by
 * UInfoBaseDialogFragment.
 */
package com.netease.ccgroomsdk.activity.uinfo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.utils.DialogHelper;
import com.netease.cc.utils.FragmentUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.cc.utils.statusbar.StatusBarUtil;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.config.ChannelInfo2;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;
import com.netease.ccgroomsdk.controller.uinfo.event.UserDetailInfoEvent;
import com.netease.ccgroomsdk.controller.uinfo.model.UserDetailInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoDialogFragment extends UInfoBaseDialogFragment
        implements View.OnClickListener {

    private ImageView avatarView;

    private TextView nicknameView;

    private TextView ccIdView;

    @NonNull
    public static UserInfoDialogFragment newInstance() {
        UserInfoDialogFragment fragment = new UserInfoDialogFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ccgroomsdk__layout_user_info_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        refreshUserInfo();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unlike the edit dialog this one is cancelable. When the close button is hidden because
        // editing is allowed, cancelling is the way out that does not involve editing.
        Dialog dialog = new DialogHelper.Builder()
                .setActivity(getActivity())
                .setWidth(ResourceUtils.getDimen(R.dimen.ccgroomsdk__room_user_info_dialog_width))
                .setHeight(ResourceUtils.getDimen(R.dimen.ccgroomsdk__room_user_info_dialog_height))
                .setTheme(R.style.ccgroomsdk__UserInfoDialog)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .build();

        StatusBarUtil.setLightStatusBar(dialog, false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ccgroomsdk__btn_edit_nickname) {
            // Dismisses before showing the edit dialog, so only one of the two dialogs is open at
            // a time.
            dismissAllowingStateLoss();
            FragmentUtil.showDialogIfAbsent(getFragmentManager(), NicknameEditDialogFragment.newInstance());

        } else if (id == R.id.ccgroomsdk__btn_close) {
            dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserDetailInfoEvent event) {
        // Events without user info are ignored. The refresh reads the controller's current info,
        // not the event's payload.
        if (event != null && event.userInfo != null) {
            refreshUserInfo();
        }
    }

    private void bindViews(View parent) {
        avatarView = (ImageView) parent.findViewById(R.id.ccgroomsdk__img_user_avatar);
        nicknameView = (TextView) parent.findViewById(R.id.ccgroomsdk__tv_nickname);
        ccIdView = (TextView) parent.findViewById(R.id.ccgroomsdk__tv_cc_id);

        View close = parent.findViewById(R.id.ccgroomsdk__btn_close);
        View editNickname = parent.findViewById(R.id.ccgroomsdk__btn_edit_nickname);

        // Exactly one of the two buttons is shown and given the click listener. The other is
        // hidden.
        if (ChannelInfo2.nicknameEditable) {
            editNickname.setOnClickListener(this);
            editNickname.setVisibility(View.VISIBLE);
            close.setVisibility(View.GONE);
        } else {
            close.setOnClickListener(this);
            close.setVisibility(View.VISIBLE);
            editNickname.setVisibility(View.GONE);
        }
    }

    private void refreshUserInfo() {
        UserDetailInfo userDetailInfo = UserInfoController.getInstance().userInfo;
        // With no user info the avatar is not loaded, and the image view keeps whatever it already
        // shows.
        if (avatarView != null && userDetailInfo != null) {

            ImageLoaderUtils.displayImageByTypeDefault(getActivity(), avatarView, userDetailInfo.pUrl, userDetailInfo.pType);
        }
        if (nicknameView != null) {
            // A missing user or nickname shows as an empty string, not null.
            nicknameView.setText(userDetailInfo != null && userDetailInfo.nickname != null ? userDetailInfo.nickname : "");
        }
        if (ccIdView != null) {
            // Without user info, 0 is formatted into the id string.
            String ccId = ResourceUtils.getString(R.string.ccgroomsdk__txt_user_info_dialog_ccid, userDetailInfo != null ? userDetailInfo.cuteId : 0);
            ccIdView.setText(ccId);
        }

    }

}
