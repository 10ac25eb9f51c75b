/*
 * Keeps the video quality button in step with the room's video state and opens a quality popup
 * from it. The button is enabled only when the RoomVideoPlugin found by name reports path state 2.
 * While disabled, it shows the standard label and dismisses any open popup; while enabled, it
 * shows the selected VBR label from VbrController. refreshButton runs on view creation, when the
 * plugin is shown, and on VideoEvent or VbrModel bus events received between onResume and onPause.
 */
package com.netease.ccgroomsdk.activity.room;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.video.model.ConnectionLineModel;
import com.netease.ccgroomsdk.activity.video.model.VbrModel;
import com.netease.ccgroomsdk.activity.video.popup.VideoQualityPopup;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;
import com.netease.ccgroomsdk.controller.state.VbrController;
import com.netease.ccgroomsdk.controller.state.VideoEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoQualityPlugin extends RoomPlugin implements VideoQualityPopup.QualitySelectListener {

    private Button qualityButton;

    /**
     * Created on the first tap and reused afterwards. It is null before that and again after
     * onDestroy.
     */
    private VideoQualityPopup qualityDialog;

    @Override
    public void onResume() {
        super.onResume();
        EventBusUtil.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.qualityButton = view.findViewById(R.id.ccgroomsdk__btn_video_quality);
        if (this.qualityButton != null) {
            this.qualityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQualityDialog(v);
                }
            });
        }
        refreshButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qualityDialog != null) {
            qualityDialog.reset();
            qualityDialog = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean shouldShow) {
        super.onVisibilityChanged(shouldShow);
        if (shouldShow) {
            refreshButton();
        }
    }

    @Override
    public void onVbrSelected(String oldVbr) {
        // oldVbr is not used. The label is read from the controller's current model.
        VbrModel model = VbrController.getInstance().getVbrModel();
        if (this.qualityButton != null && model != null) {
            this.qualityButton.setText(model.getSelectedVbrCN());
        }
    }

    @Override
    public void onLineSelected(ConnectionLineModel.ConnectionLine line) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent event) {
        if (event != null) {
            refreshButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VbrModel model) {
        if (model != null) {
            refreshButton();
        }
    }

    private void refreshButton() {
        // Refreshing is skipped before the view exists or when roomManager is null.
        if (roomManager == null || this.qualityButton == null) {
            return;
        }

        RoomVideoPlugin videoPlugin = (RoomVideoPlugin) getPlugin("com.netease.ccgroomsdk.activity.plugin.RoomVideoPlugin");

        // A missing video plugin counts as disabled, the same as any path state other than 2.
        this.qualityButton.setEnabled(videoPlugin != null && videoPlugin.getVideoPathState() == 2);
        if (!this.qualityButton.isEnabled()) {
            this.qualityButton.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_btn_quality_standard));
            if (qualityDialog != null) {
                qualityDialog.dismiss();
            }
        } else {
            VbrModel model = VbrController.getInstance().getVbrModel();
            if (model != null) {
                this.qualityButton.setText(model.getSelectedVbrCN());
            }
        }
    }

    private void showQualityDialog(View anchorView) {
        VbrModel vbrModel = VbrController.getInstance().getVbrModel();
        ConnectionLineModel lineModel = VbrController.getInstance().getConnectionLineModel();

        // Both models must be present; otherwise the tap does nothing.
        if (vbrModel == null || lineModel == null) {
            return;
        }

        if (qualityDialog == null) {
            // Built with the SDK-wide context rather than the room's context. It gets this plugin
            // as its listener, so its selections reach onVbrSelected.
            qualityDialog = new VideoQualityPopup(CCGRoomSDKMgr.mContext, vbrModel, lineModel);
            qualityDialog.setListener(this);
        } else {
            // A reused popup receives the latest models before each showing.
            qualityDialog.setVbrModel(vbrModel);
            qualityDialog.setLineModel(lineModel);
        }

        qualityDialog.showAtRight(anchorView);
    }
}
