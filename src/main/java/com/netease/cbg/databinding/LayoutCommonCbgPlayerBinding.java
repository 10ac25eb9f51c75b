/*
 * Binds the player layout's RelativeLayout root to twelve named children: a CbgMediaView2, two
 * AppCompatSeekBar fields, and several ImageView, TextView and layout fields. inflate builds the
 * tree from layout_common_cbg_player and hands the root to bind. bind looks up each child by id in
 * a fixed order and builds the binding only when every one is present. Both factories first check
 * the static thunder field and may return the result of ThunderUtil.drop instead of running their
 * own path.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.module.video.modules.CbgMediaView2;

public final class LayoutCommonCbgPlayerBinding implements ViewBinding {
    /**
     * Static, so one value governs every inflate and bind call of this class. A null value means
     * the ThunderUtil checks are skipped entirely.
     */
    public static Thunder thunder;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final CbgMediaView2 cbgMediaView;
    /**
     * The field name differs from its id: bind fills it from R.id.fl_video_container. Renaming
     * that id in the layout means changing the lookup in bind, not this field.
     */
    @NonNull
    public final FrameLayout videoContainer;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivVideoCover;
    @NonNull
    public final ImageView ivVideoMuteControl;
    @NonNull
    public final RelativeLayout layoutBottomControl;
    @NonNull
    public final LinearLayout layoutMiddlePopTime;
    @NonNull
    public final FrameLayout layoutVideoMuteControl;
    /**
     * sbCcPlayer and sbCcPlayerBottom are separate seek bars with separate ids. Both are required,
     * so a layout lacking either one makes bind throw.
     */
    @NonNull
    public final AppCompatSeekBar sbCcPlayer;
    @NonNull
    public final AppCompatSeekBar sbCcPlayerBottom;
    @NonNull
    public final TextView tvMiddlePopNowTime;
    @NonNull
    public final TextView tvMiddlePopTotalTime;

    /**
     * Within this class only bind calls this. It keeps each argument unchanged, so the fields are
     * exactly the views bind found.
     */
    private LayoutCommonCbgPlayerBinding(@NonNull RelativeLayout rootView,
            @NonNull CbgMediaView2 cbgMediaView, @NonNull FrameLayout videoContainer,
            @NonNull ImageView ivPlay, @NonNull ImageView ivVideoCover,
            @NonNull ImageView ivVideoMuteControl, @NonNull RelativeLayout layoutBottomControl,
            @NonNull LinearLayout layoutMiddlePopTime, @NonNull FrameLayout layoutVideoMuteControl,
            @NonNull AppCompatSeekBar sbCcPlayer, @NonNull AppCompatSeekBar sbCcPlayerBottom,
            @NonNull TextView tvMiddlePopNowTime, @NonNull TextView tvMiddlePopTotalTime) {
        this.rootView = rootView;
        this.cbgMediaView = cbgMediaView;
        this.videoContainer = videoContainer;
        this.ivPlay = ivPlay;
        this.ivVideoCover = ivVideoCover;
        this.ivVideoMuteControl = ivVideoMuteControl;
        this.layoutBottomControl = layoutBottomControl;
        this.layoutMiddlePopTime = layoutMiddlePopTime;
        this.layoutVideoMuteControl = layoutVideoMuteControl;
        this.sbCcPlayer = sbCcPlayer;
        this.sbCcPlayerBottom = sbCcPlayerBottom;
        this.tvMiddlePopNowTime = tvMiddlePopNowTime;
        this.tvMiddlePopTotalTime = tvMiddlePopTotalTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    /**
     * Passes attachToRoot false, so parent only lends layout params, then calls parent.addView
     * itself when attachToParent is true; that case needs a non-null parent. The tree is returned
     * through bind, so a missing id surfaces as an exception from inflate too.
     */
    @NonNull
    public static LayoutCommonCbgPlayerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      if (thunder != null) {
        Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
        // drop supplies the return value only if thunder is set and canDrop returns true for these
        // arguments. In that case the layout is not inflated here.
        if (ThunderUtil.canDrop(new Object[]{inflater, parent, attachToParent}, argTypes, null, thunder, true, 18225)) {
          return (LayoutCommonCbgPlayerBinding) ThunderUtil.drop(new Object[]{inflater, parent, attachToParent}, argTypes, null, thunder, true, 18225);
        }
      }
      // Runs on every path that did not return early, with the same number this method passes to
      // canDrop and drop.
      ThunderUtil.canTrace(18225);
      View root = inflater.inflate(R.layout.layout_common_cbg_player, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Requires a RelativeLayout root and all twelve ids below it. The lookups stop at the first
     * missing id.
     */
    @NonNull
    public static LayoutCommonCbgPlayerBinding bind(@NonNull View rootView) {
      if (thunder != null) {
        Class[] argTypes = new Class[]{View.class};
        if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 18226)) {
          return (LayoutCommonCbgPlayerBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 18226);
        }
      }
      ThunderUtil.canTrace(18226);
        // Kept outside the labeled block so the id of the failed lookup is still available to the
        // throw after a break.
        int id;
        missingId: {
            id = R.id.cbg_media_view;
            CbgMediaView2 cbgMediaView = ViewBindings.findChildViewById(rootView, id);
            if (cbgMediaView == null) {
                break missingId;
            }

            id = R.id.fl_video_container;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_video_cover;
            ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoCover == null) {
                break missingId;
            }

            id = R.id.iv_video_mute_control;
            ImageView ivVideoMuteControl = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoMuteControl == null) {
                break missingId;
            }

            id = R.id.layout_bottom_control;
            RelativeLayout layoutBottomControl = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomControl == null) {
                break missingId;
            }

            id = R.id.layout_middle_pop_time;
            LinearLayout layoutMiddlePopTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutMiddlePopTime == null) {
                break missingId;
            }

            id = R.id.layout_video_mute_control;
            FrameLayout layoutVideoMuteControl = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoMuteControl == null) {
                break missingId;
            }

            id = R.id.sb_cc_player;
            AppCompatSeekBar sbCcPlayer = ViewBindings.findChildViewById(rootView, id);
            if (sbCcPlayer == null) {
                break missingId;
            }

            id = R.id.sb_cc_player_bottom;
            AppCompatSeekBar sbCcPlayerBottom = ViewBindings.findChildViewById(rootView, id);
            if (sbCcPlayerBottom == null) {
                break missingId;
            }

            id = R.id.tv_middle_pop_now_time;
            TextView tvMiddlePopNowTime = ViewBindings.findChildViewById(rootView, id);
            if (tvMiddlePopNowTime == null) {
                break missingId;
            }

            id = R.id.tv_middle_pop_total_time;
            TextView tvMiddlePopTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvMiddlePopTotalTime == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed. The cast throws ClassCastException if
            // rootView is not a RelativeLayout.
            return new LayoutCommonCbgPlayerBinding((RelativeLayout) rootView, cbgMediaView,
                    videoContainer, ivPlay, ivVideoCover, ivVideoMuteControl, layoutBottomControl,
                    layoutMiddlePopTime, layoutVideoMuteControl, sbCcPlayer, sbCcPlayerBottom,
                    tvMiddlePopNowTime, tvMiddlePopTotalTime);
        }
        // If iv_play is absent, the three earlier lookups succeed, id is left at R.id.iv_play, and
        // the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
