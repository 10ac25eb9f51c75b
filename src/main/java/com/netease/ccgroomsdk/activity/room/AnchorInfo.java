/*
 * Shows the first speaker in the mic queue as the room's anchor, with name, avatar and a rolling
 * fan count, or shows a "no speaker" state when the queue is empty. Events arrive between onStart
 * and onStop. A RoomPluginEvent with id 1 makes it re-read MicQueueController's first speaker, and
 * the views are rewritten and FansController is asked for the count only when that uid changes.
 * The count comes back as a FansCountEvent, which is filtered by type and by the current uid and
 * then passed to updateFans, which keeps fansNum and the shown text in step.
 */
package com.netease.ccgroomsdk.activity.room;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.RollingTextView;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.mic.model.SpeakerModel;
import com.netease.ccgroomsdk.controller.fans.FansController;
import com.netease.ccgroomsdk.controller.fans.event.FansCountEvent;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;
import com.netease.ccgroomsdk.controller.roomplugin.event.RoomPluginEvent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorInfo extends RoomPlugin {

    private View infoLayout;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView noSpeakerView;
    private TextView fansLabelView;
    private RollingTextView fansNumView;

    /**
     * Holds -1 before any event, 0 while the queue is empty, and otherwise the parsed uid of the
     * first speaker. It serves as the change detector in onEvent and as the filter for incoming
     * fan counts. Because -1 differs from 0, the first empty-queue event still draws the empty
     * state.
     */
    private int anchorUid = -1;
    /**
     * Last count shown; increaseFans and decreaseFans count from here.
     */
    private int fansNum = 0;

    @Override
    public void onStart() {
        super.onStart();
        // Event-bus registration is paired with onStop, which unregisters before calling super,
        // the reverse of this order.
        EventBusUtil.register(this);
    }

    @Override
    public void onStop() {
        EventBusUtil.unregister(this);
        super.onStop();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onEvent and updateFans use these views without null checks, so they rely on this having
        // run first.
        nameView = (TextView) view.findViewById(R.id.ccgroomsdk__tv_anchor_name);
        noSpeakerView = (TextView) view.findViewById(R.id.ccgroomsdk__tv_no_speaker);
        fansLabelView = (TextView) view.findViewById(R.id.ccgroomsdk__lbl_anchor_fans_num);
        fansNumView = (RollingTextView) view.findViewById(R.id.ccgroomsdk__tv_anchor_fans_num);
        avatarView = (CircleImageView) view.findViewById(R.id.ccgroomsdk__img_anchor_avatar);
        infoLayout = view.findViewById(R.id.ccgroomsdk__layout_anchor_info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPluginEvent event) {
        // Every event id other than 1 is ignored.
        if (event.eventId != 1) {
            return;
        }

        SpeakerModel model = MicQueueController.getInstance().getFirstSpeaker();
        if (model != null) {
            int speakerUid = StringUtil.safeParseInt(MicQueueController.getInstance().getFirstSpeakerUid());
            // If the uid is the same, nothing is redrawn, so repeated refreshes neither reset the
            // counter nor start another fan fetch.
            if (anchorUid != speakerUid) {
                Log.info("game anchor info controller",
                        String.format(Locale.getDefault(), "speaker list refresh uid:%d", speakerUid), false);
                anchorUid = speakerUid;
                nameView.setText(StringUtil.truncate(model.nick, 7));
                // The counter is set to 0 without animation, so the previous anchor's count is not
                // shown while the fetch for the new anchor is pending.
                updateFans(0, false);

                UiUtils.setVisibilityWithReset(nameView, View.VISIBLE);
                UiUtils.setVisibilityWithReset(fansLabelView, View.VISIBLE);
                UiUtils.setVisibilityWithReset(fansNumView, View.VISIBLE);
                UiUtils.setVisibilityWithReset(noSpeakerView, View.GONE);

                ImageLoaderUtils.displayImageByTypeDefault(CCGRoomSDKMgr.mContext, avatarView, model.pUrl, model.pType);
                // The answer arrives as a FansCountEvent and is accepted only if its uid still
                // equals anchorUid.
                FansController.getInstance().fetchFans(anchorUid);

                // The info layout is enabled only while a speaker is shown.
                infoLayout.setEnabled(true);
            }
        } else {
            // The guard makes repeated empty refreshes a no-op once the empty state is drawn.
            if (anchorUid != 0) {
                Log.info("game anchor info controller", "speaker list refresh uid:0", false);
                anchorUid = 0;
                // Only the field is reset because the counter view is hidden; the next speaker
                // redraws it through updateFans(0, false).
                fansNum = 0;

                UiUtils.setVisibilityWithReset(noSpeakerView, View.VISIBLE);
                UiUtils.setVisibilityWithReset(nameView, View.GONE);
                UiUtils.setVisibilityWithReset(fansNumView, View.GONE);
                UiUtils.setVisibilityWithReset(fansLabelView, View.GONE);
                avatarView.setImageResource(R.drawable.face_0);

                infoLayout.setEnabled(false);
            }
        }
    }


    public void setFansCount(int count) {
        updateFans(count, true);
    }

    /**
     * Works relative to fansNum with no bound, so decreaseFans at 0 shows -1.
     */
    public void increaseFans() {
        int newCount = fansNum + 1;
        updateFans(newCount, true);
    }

    public void decreaseFans() {
        int newCount = fansNum - 1;
        updateFans(newCount, true);
    }

    /**
     * Every count change passes through here so that the field and the view always agree.
     */
    private void updateFans(int count, boolean animate) {
        fansNum = count;
        fansNumView.setRollingText(formatFansNum(fansNum), animate);
    }

    /**
     * Counts up to 99999 print as a plain integer, for example 99999 gives "99999". Larger counts
     * are divided by 10000. An exact multiple such as 200000 passes 20.0 to the unit string, while
     * 123456 gives 12.3456, which is scaled to one decimal (12.3) and passed to the second unit
     * string.
     */
    private String formatFansNum(float count) {
        if (count > 99999) {// 10万显示“xx.x万”
            String fansNumStr;
            if (count % 10000 == 0) {
                fansNumStr = ResourceUtils.getString(R.string.ccgroomsdk__txt_anchor_fans_num_unit, count / 10000);
            } else {
                BigDecimal bigDecimal = new BigDecimal(count / 10000).setScale(1, RoundingMode.HALF_DOWN);
                fansNumStr = ResourceUtils.getString(R.string.ccgroomsdk__txt_anchor_fans_num_unit2, bigDecimal);
            }
            return fansNumStr;
        }
        return String.valueOf((int) count);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FansCountEvent event) {
        // Only type 3 updates this view.
        if (event.type != 3) {
            return;
        }

        // 数值检查
        if (event.uid != anchorUid) {
            return;
        }
        // Any count that is not an Integer is dropped.
        if (event.count == null || !(event.count instanceof Integer)) {
            return;
        }

        int fansCount = (Integer) event.count;
        setFansCount(fansCount);
    }


}
