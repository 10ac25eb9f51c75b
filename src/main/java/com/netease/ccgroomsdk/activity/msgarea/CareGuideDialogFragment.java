/*
 * Bottom dialog that asks the viewer to follow or to join a club, chosen by the integer type that
 * newInstance stores in its arguments. onViewCreated finds the views and calls setupViews.
 * setupViews fills the title and content for type 0 or 1, shows the first mic speaker's avatar
 * from MicQueueController, and sets the clicks. Tapping outside the card dismisses the dialog. The
 * care button opens the configured channel through CCLauncher and then shows the toast for the
 * type.
 */
package com.netease.ccgroomsdk.activity.msgarea;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.netease.cc.utils.CCLauncher;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.SystemUIUtils;
import com.netease.cc.utils.ViewClickListener;
import com.netease.cc.utils.WindowUtils;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.mic.model.SpeakerModel;
import com.netease.ccgroomsdk.activity.msgarea.action.ToastUtils;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.cc.utils.action.ImageLoaderUtils;

public class CareGuideDialogFragment extends DialogFragment {

    private TextView titleText;
    private TextView careButton;
    private ImageView anchorCover;

    private View careTipLayout;


    /**
     * Read from the "type" argument in setupViews: 0 picks the follow-thanks texts and 1 the
     * join-club texts. It stays 0 when no arguments were set.
     */
    private int guideType;
    private TextView contentText;


    /**
     * The type goes into the arguments bundle, which Android restores when it recreates the
     * fragment.
     */
    public static CareGuideDialogFragment newInstance(int type){
        CareGuideDialogFragment careGuideDialogFragment = new CareGuideDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        careGuideDialogFragment.setArguments(bundle);
        return careGuideDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the SDK's bottom dialog style; the status bar is hidden only when the dialog has a
        // window.
        Dialog dialog = new Dialog(getContext(), R.style.ccgroomsdk__BottomDialogFragment);
        if (null != dialog.getWindow()) {
            SystemUIUtils.hideStatusBar2(dialog.getWindow());
        }
        WindowUtils.setSystemUiVisibility(dialog, 4);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ccgroomsdk__fragment_room_care_tip, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        careTipLayout = view.findViewById(R.id.layout_game_care_tip);
        anchorCover = view.findViewById(R.id.img_anchor_cover);
        titleText = view.findViewById(R.id.tv_title);
        contentText = view.findViewById(R.id.tv_content);
        careButton = view.findViewById(R.id.btn_care_guide);
        setupViews(view);
    }

    private void setupViews(final View view) {
        Bundle bundle = getArguments();
        // Without arguments the title and content keep their layout text, while guideType stays 0
        // for reportAction.
        if (null != bundle){
             guideType = bundle.getInt("type");
             titleText.setText(getTitle());
             contentText.setText(getContent());
        }

        SpeakerModel firstSpeaker = MicQueueController.getInstance().getFirstSpeaker();
        // The avatar loads only when there is a first speaker whose URL passes
        // StringUtil.isValidString; otherwise the layout's image stays.
        if (null != firstSpeaker && StringUtil.isValidString(firstSpeaker.pUrl)) {
            ImageLoaderUtils.displayImageByTypeDefault(CCGRoomSDKMgr.mContext, anchorCover, firstSpeaker.pUrl, firstSpeaker.pType);
        }

        // A tap on the root view outside the card dismisses the dialog. Allowing state loss lets
        // this also work after the state is saved.
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                CareGuideDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        // A clickable card consumes its own taps, so they do not reach the root listener and close
        // the dialog.
        careTipLayout.setClickable(true);

        careButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                CCLauncher.openChannel(getContext(),SDKConfig.getInstance().getTopCid(),SDKConfig.getInstance().getSubCid(), "");
                reportAction();
            }
        });


    }

    private String getTitle() {
        switch (guideType) {
            case 0:
                return ResourceUtils.getString(R.string.ccgroomsdk__tip_care_thanks_title);
            case 1:
                return ResourceUtils.getString(R.string.ccgroomsdk__tip_join_club_title);
        }
        // Types other than 0 and 1 yield null, which leaves the TextView empty.
        return null;
    }

    private String getContent() {
        switch (guideType) {
            case 0:
                return ResourceUtils.getString(R.string.ccgroomsdk__tip_care_thanks_content);
            case 1:
                return ResourceUtils.getString(R.string.ccgroomsdk__tip_join_club_content);
        }
        return null;
    }

    private void reportAction() {
        // Shows the toast for type 0 or type 1; other types show nothing.
        switch (guideType) {
            case 0:
                ToastUtils.showToast("");
                break;
            case 1:
                ToastUtils.showToast("");
                break;
        }
    }
}
