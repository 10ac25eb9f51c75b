/*
 * Shows room chat and game broadcast messages as scrolling danmaku over the video, with a
 * bottom-bar checkbox to turn them on or off. onViewCreated builds an overlay FrameLayout inside
 * the video layout, hands it to a DanmakuManager, binds the checkbox and subscribes one
 * TcpResponseHandler to three broadcasts, which onStop cancels by tag. Messages are dropped unless
 * roomVisible is true, and are stripped of emotes and markup before reaching the manager. The
 * stored mode, the DanmuConfig shield flag and roomVisible together decide whether the overlay
 * shows, and a ChatRefreshEvent switches danmaku back on if it was off.
 */
package com.netease.ccgroomsdk.activity.room;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.EventBusHelper;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.text.TextStripper;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.danmaku.DanmakuManager;
import com.netease.ccgroomsdk.config.DanmuConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.chat.ChatMessageFactory;
import com.netease.ccgroomsdk.controller.chat.ChatRefreshEvent;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class DanmakuPlugin extends RoomPlugin {
    // 2 为开启，-1 为关闭
    private int      danmakuMode = UserInfoHelper.getDanmakuPos(2);
    /**
     * When the shield flag is set, the checkbox is disabled and danmakuChecked is held false
     * whatever the mode says.
     */
    private boolean  danmakuLocked = DanmuConfig.isDanmuShielded();
    /**
     * Effective on/off state: a stored mode of 2 with no shield gives true, while a stored -1 or
     * any shield gives false.
     */
    private boolean  danmakuChecked = !danmakuLocked && danmakuMode != -1;
    /**
     * Starts false, is set in onViewCreated from the orientation and then on each visibility
     * change; it gates both message handling and overlay visibility.
     */
    private boolean  roomVisible = false;

    private CheckBox         danmakuCheckBox;
    private FrameLayout      videoContainer;
    /**
     * Created in onViewCreated, then released and nulled in onDestroy, so every use checks it for
     * null.
     */
    private DanmakuManager   danmakuView;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.getId() == R.id.ccgroomsdk__cb_danmaku) {
                        // Persists the new mode first, then reapplies gravity and check state,
                        // then updates the toast, danmakuChecked and visibility through
                        // onDanmakuToggled.
                        danmakuMode = isChecked ? 2 : -1;
                        UserInfoHelper.setDanmakuPos(danmakuMode);
                        setDanmakuChecked(isChecked);
                        onDanmakuToggled(isChecked);
                    }
                }
            };

    private TcpResponseHandler responseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String mark, short sid, short cid, JsonData jsonData) {
            // Broadcasts that arrive while the room is hidden are discarded, not queued, so
            // nothing is replayed when it becomes visible again.
            if (!roomVisible) {
                return;
            }

            if (sid == 515) { // 聊天消息
                // The two chat cids are handled the same way, except that -32750 messages get the
                // linkable prefix.
                switch (cid) {
                    case -32751:
                        handleChatMessages(jsonData, false);
                        break;

                    case -32750:
                        handleChatMessages(jsonData, true);
                        break;

                    default:
                        break;
                }
            } else if (sid == 535) { // 弹幕消息
                if (cid == -32767) {
                    handleLiveGameMessages(jsonData);
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling by tag stops responseHandler from running after the plugin stops; in this
        // class the receivers are registered only from onViewCreated.
        unregisterChatReceivers();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // The initial visibility follows orientation, with landscape counting as visible.
        roomVisible = DeviceInfo.isLandscape(getRoomActivity());
        // The container must exist before initDanmakuView, which passes it to the DanmakuManager;
        // receivers are registered last so that incoming messages find a view.
        initVideoContainer(root);
        initCheckBox(root);
        initDanmakuView();
        registerChatReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseDanmakuView();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        roomVisible = visible;
        initCheckBox(null);
        updateDanmakuVisibility();
    }

    private void initVideoContainer(View root) {
        // The overlay is created once, as a full-size child of the video layout; if that layout is
        // missing, videoContainer stays null.
        if (videoContainer == null) {
            FrameLayout videoLayout = (FrameLayout) root.findViewById(R.id.ccgroomsdk__layout_room_video);
            if (videoLayout != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                videoContainer = new FrameLayout(CCGRoomSDKMgr.mContext);
                videoLayout.addView(videoContainer, lp);
            }
        }
        // On the first call this runs before initDanmakuView, which is why updateDanmakuVisibility
        // checks danmakuView for null.
        updateDanmakuVisibility();
    }

    private void initDanmakuView() {
        int uid = StringUtil.safeParseInt(UserInfoController.getInstance().userId);
        danmakuView = new DanmakuManager(getRoomActivity(), videoContainer, uid);
        danmakuView.setAlpha(1.0f);
        danmakuView.setTextScale(0.5f);
        // The initial visibility reflects only the user's setting; updateDanmakuVisibility later
        // combines it with roomVisible.
        danmakuView.setVisible(danmakuChecked);
    }

    private void initCheckBox(View root) {
        if (danmakuCheckBox == null) {
            if (root == null) {
                return;
            }
            View boxLayout = root.findViewById(R.id.ccgroomsdk__layout_room_bottom);
            if (boxLayout != null) {
                danmakuCheckBox = (CheckBox) boxLayout.findViewById(R.id.ccgroomsdk__cb_danmaku);
                if (danmakuCheckBox != null) {
                    // The state and enabled flag are set before the listener is attached, so this
                    // setChecked neither stores a mode nor shows a toast; setDanmakuChecked then
                    // only applies the gravity.
                    danmakuCheckBox.setChecked(danmakuChecked);
                    danmakuCheckBox.setEnabled(!danmakuLocked);
                    danmakuCheckBox.setOnCheckedChangeListener(checkedChangeListener);
                    setDanmakuChecked(danmakuChecked);
                }
            }
        }
    }

    private void releaseDanmakuView() {
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    private void registerChatReceivers() {
        TcpHelper.getInstance().recvBroadcast("TAG_CHAT_MSG_BC",
                (short) 515, (short) -32751, true, responseHandler);
        TcpHelper.getInstance().recvBroadcast("TAG_CHAT_MSG_LINKABLE_BC",
                (short) 515, (short) -32750, true, responseHandler);
        TcpHelper.getInstance().recvBroadcast("TAG_LIVE_GAME_MSG_BC",
                (short) 535, (short) -32767, true, responseHandler);
    }

    private void unregisterChatReceivers() {
        TcpHelper.getInstance().cancel("TAG_CHAT_MSG_BC");
        TcpHelper.getInstance().cancel("TAG_CHAT_MSG_LINKABLE_BC");
        TcpHelper.getInstance().cancel("TAG_LIVE_GAME_MSG_BC");
    }

    private void updateDanmakuVisibility() {
        // The overlay shows only when both flags hold; for example, roomVisible true with
        // danmakuChecked false hides both the container and the manager's view.
        boolean showDanmaku = (roomVisible && danmakuChecked);
        UiUtils.setVisibilityWithReset(videoContainer, showDanmaku ? View.VISIBLE : View.GONE);
        if (danmakuView != null) {
            danmakuView.setVisible(showDanmaku);
        }
    }

    private void onDanmakuToggled(boolean checked) {
        // No toast while shielded, and the shield also forces danmakuChecked to false even if the
        // box reports checked.
        if (!danmakuLocked) {
            String text = checked ?
                    ResourceUtils.getString(R.string.ccgroomsdk__tip_danmuku_on) :
                    ResourceUtils.getString(R.string.ccgroomsdk__tip_danmuku_off);
            ToastUtil2.show(CCGRoomSDKMgr.mContext, text, Toast.LENGTH_SHORT);
        }
        danmakuChecked = !danmakuLocked && checked;

        updateDanmakuVisibility();
    }

    private void showDanmakuMessage(String text, int col) {
        if (danmakuView != null) {
            danmakuView.sendDanmaku(text, col);
        }
    }

    private void setDanmakuChecked(boolean isChecked) {
        // Checked aligns the box's content to START and unchecked to END, both centred vertically.
        int gravity = isChecked ? Gravity.START : Gravity.END;
        gravity |= Gravity.CENTER_VERTICAL;
        danmakuCheckBox.setGravity(gravity);
        // CompoundButton calls its listener only when the state actually changes, so calling this
        // from inside the listener does not recurse.
        danmakuCheckBox.setChecked(isChecked);
    }

    private void autoOpenDanmaku() {
        // Acts only when not shielded and currently off; setDanmakuChecked(true) then flips the
        // unchecked box, which fires the checked-change listener to show the toast and update
        // visibility.
        if (!danmakuLocked && danmakuMode == -1) {
            danmakuMode = 2;
            UserInfoHelper.setDanmakuPos(danmakuMode);
            setDanmakuChecked(true);
        }
    }

    private void handleChatMessages(JsonData jsonData, boolean linkable) {
        if (jsonData == null || jsonData.mJsonData == null) {
            return;
        }

        // A missing "msg" array ends handling with nothing shown.
        JSONArray array = jsonData.mJsonData.optJSONArray("msg");
        if (array == null) {
            return;
        }

        for (int i = 0; i < array.length(); ++i) {
            JSONObject obj = array.optJSONObject(i);
            String text = obj.optString("4"); // 4.消息内容
            // Line breaks become spaces, so "a\r\nb" becomes "a b"; emotes and markup are then
            // stripped, and a message left empty is skipped.
            text = text.replaceAll("\r\n"," ");
            text = TextStripper.stripEmotes(text);
            text = TextStripper.stripMarkup(text);
            if (StringUtil.isEmptyOrNull(text)) {
                continue;
            }

            if (linkable) { //加个前缀
                // The prefix comes from a format string resource that wraps the stripped text.
                text = ResourceUtils.getString(R.string.ccgroomsdk__txt_danmuku_linkable_chat, text);
            }
            // Any non-empty value under "37" drops the message, even after the prefix was added.
            String type = obj.optString("37");
            if (StringUtil.isValidString(type)) {
                continue;
            }
            // A missing colour falls back to "0", so such messages are sent with colour 0.
            String col = obj.optString("129", "0"); // 129.色彩
            int color = StringUtil.safeParseInt(col);
            showDanmakuMessage(text, color);
        }
    }

    private void handleLiveGameMessages(JsonData jsonData) {
        if (jsonData == null || jsonData.mJsonData == null) {
            return;
        }

        // Game messages come in "msgList"; a missing or empty array returns at once.
        JSONArray array = jsonData.mJsonData.optJSONArray("msgList");
        if (array == null || array.length() == 0) {
            return;
        }

        for (int i = 0; i < array.length(); ++i) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }

            // The "7" field only gates the item: when it is empty the item is skipped, and the
            // text shown is read from "4" instead.
            String text = obj.optString("7");
            if (StringUtil.isEmptyOrNull(text)) {
                continue;
            }
            try {
                text = obj.optString("4", "");
                // Here line breaks are removed with no space, so "a\r\nb" becomes "ab", and
                // ChatMessageFactory.buildMessage runs between emote and markup stripping.
                text = text.replaceAll("\r\n","");
                text = TextStripper.stripEmotes(text);
                text = ChatMessageFactory.buildMessage(text);
                text = TextStripper.stripMarkup(text);
                if (StringUtil.isValidString(text)) {
                    // Game messages are always sent with colour 0.
                    showDanmakuMessage(text, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //------------------------------
    // EVENT 事件
    //------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRefreshEvent event) {
        Log.info("TAG_ROOM_MSG_SEND", "send msg and auto open danmaku.", true);
        autoOpenDanmaku();
    }
}
