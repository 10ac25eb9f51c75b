/*
 * Singleton that holds the video bitrate choices and connection-line choices for the current room.
 * attachFragment creates three default lines and an empty VbrModel, handleVbrInfo replaces the
 * model from server JSON, and the select methods record the user's choice. Each choice is then
 * passed to RoomVideoController.onVbrChanged, which posts a VideoEvent. release drops both models,
 * so the getters can return null before an attach or after a release.
 */
package com.netease.ccgroomsdk.controller.state;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.activity.video.model.ConnectionLineModel;
import com.netease.ccgroomsdk.activity.video.model.VbrModel;
import com.netease.ccgroomsdk.controller.base.BaseRoomController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VbrController extends BaseRoomController {
    private static VbrController instance;
    private VbrModel vbrModel;
    private ConnectionLineModel connectionLineModel;

    public static VbrController getInstance() {
        if (instance == null) {
            synchronized (VbrController.class) {
                if (instance == null) {
                    instance = new VbrController();
                }
            }
        }
        return instance;
    }

    @Override
    public void attachFragment(CCGRoomFragment fragment) {
        super.attachFragment(fragment);
        // The line list is built only while the model has no list, so a second attach keeps the
        // existing lines and selection. vbrModel, by contrast, is replaced on every attach.
        initConnectionLines();
        vbrModel = new VbrModel();
    }

    private void initConnectionLines() {
        if (connectionLineModel == null) {
            connectionLineModel = new ConnectionLineModel();
        }
        if (connectionLineModel.lines == null) {
            connectionLineModel.lines = new ArrayList<ConnectionLineModel.ConnectionLine>();
            // Three placeholder lines are labeled by formatting 1, 2 and 3 into the line string.
            // selectedLine is a separate object labeled with 1, not the first list element itself.
            for (int i = 0; i < 3; i++) {
                connectionLineModel.lines.add(new ConnectionLineModel.ConnectionLine(ResourceUtils.getString(R.string.ccgroomsdk__txt_btn_line, i + 1), ""));
            }
            connectionLineModel.selectedLine = new ConnectionLineModel.ConnectionLine(ResourceUtils.getString(R.string.ccgroomsdk__txt_btn_line, 1), "");
        }
    }

    @Override
    protected void release() {
        super.release();
        vbrModel = null;
        if (connectionLineModel != null) {
            // The model is only ever created in initConnectionLines, which also fills lines, so
            // lines is not null here.
            connectionLineModel.lines.clear();
            connectionLineModel.selectedLine = null;
            connectionLineModel = null;
        }
    }

    public static void destroyInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    public VbrModel getVbrModel() {
        return vbrModel;
    }

    public ConnectionLineModel getConnectionLineModel() {
        return connectionLineModel;
    }

    public void selectVbr(String vbr) {
        if (vbrModel != null) {
            vbrModel.mVbrSel = vbr;
        }
        // The change is reported to RoomVideoController even when no model exists to record it.
        RoomVideoController.getInstance().onVbrChanged(vbr);
    }

    public void selectLine(ConnectionLineModel.ConnectionLine line) {
        if (connectionLineModel != null) {
            connectionLineModel.selectedLine = line;
        }
        // Choosing a line re-reports the current bitrate selection. Nothing is reported when no
        // bitrate model exists.
        if (vbrModel != null) {
            RoomVideoController.getInstance().onVbrChanged(vbrModel.mVbrSel);
        }
    }

    public void handleVbrInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONArray vbrList = jsonObject.optJSONArray("vbrList");
            // A missing or empty vbrList keeps the previous model and its selection.
            if (vbrList != null && vbrList.length() > 0) {
                vbrModel = new VbrModel(vbrList);
            }

            // A null fallback is used for a missing key, so an absent vbrSel keeps the
            // current selection.
            String vbrSel = jsonObject.optString("vbrSel", null);
            if (vbrSel != null && vbrModel != null) {
                vbrModel.mVbrSel = vbrSel;
            }

            if (vbrModel != null) {
                // The model posts its event whenever one exists, even if the JSON changed nothing.
                vbrModel.postEvent();
            }
        }
        Log.info("TAG_ROOM_VIDEO", String.format("handleGetVbrInfo > %s", vbrModel));
    }
}
