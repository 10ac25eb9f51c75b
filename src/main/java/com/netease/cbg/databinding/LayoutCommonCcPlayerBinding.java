/*
 * Binds the views of the layout_common_cc_player layout to typed fields, so callers reach each
 * player control without repeated lookups. inflate builds the view tree from the layout resource,
 * attaches it if asked, and hands the root to bind. bind looks up each required child by id and
 * builds the binding only when all of them are found. Both static factories first consult the
 * shared static thunderState: when it is non-null and ThunderUtil.canDrop accepts the call, the
 * value from ThunderUtil.drop is returned instead of the normal work. Otherwise
 * ThunderUtil.canTrace runs with the same key before the normal path.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cc.ccplayerwrapper.PlayerLayout;

public final class LayoutCommonCcPlayerBinding implements ViewBinding {
  /**
   * Shared by every instance and by both factories; while it is null, inflate and bind skip the
   * canDrop/drop check and go straight to canTrace and the normal path.
   */
  public static Thunder thunderState;

  /**
   * The layout's root view; bind casts the view it is given to RelativeLayout, so the root must be
   * one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under the id cc_player_view, so this field's name differs from its layout id.
   */
  @NonNull
  public final PlayerLayout playerLayout;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivTitleBackNavigation;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final ImageView ivVideoFullscreen;

  @NonNull
  public final ImageView ivVideoMuteControl;

  @NonNull
  public final ImageView ivVideoPlayPause;

  @NonNull
  public final ConstraintLayout layoutCcPlayerControl;

  @NonNull
  public final LinearLayout layoutMiddlePopTime;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final LinearLayout llVideoPositionContainer;

  @NonNull
  public final AppCompatSeekBar sbCcPlayer;

  @NonNull
  public final TextView tvMiddlePopNowTime;

  @NonNull
  public final TextView tvMiddlePopTotalTime;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvVideoNowPosition;

  @NonNull
  public final TextView tvVideoTotalPosition;

  private LayoutCommonCcPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull PlayerLayout playerLayout, @NonNull ImageView ivPlay,
      @NonNull ImageView ivTitleBackNavigation, @NonNull ImageView ivVideoCover,
      @NonNull ImageView ivVideoFullscreen, @NonNull ImageView ivVideoMuteControl,
      @NonNull ImageView ivVideoPlayPause, @NonNull ConstraintLayout layoutCcPlayerControl,
      @NonNull LinearLayout layoutMiddlePopTime, @NonNull LinearLayout layoutTitle,
      @NonNull LinearLayout llVideoPositionContainer, @NonNull AppCompatSeekBar sbCcPlayer,
      @NonNull TextView tvMiddlePopNowTime, @NonNull TextView tvMiddlePopTotalTime,
      @NonNull TextView tvTotalTime, @NonNull TextView tvVideoTitle,
      @NonNull TextView tvVideoNowPosition, @NonNull TextView tvVideoTotalPosition) {
    this.rootView = rootView;
    this.playerLayout = playerLayout;
    this.ivPlay = ivPlay;
    this.ivTitleBackNavigation = ivTitleBackNavigation;
    this.ivVideoCover = ivVideoCover;
    this.ivVideoFullscreen = ivVideoFullscreen;
    this.ivVideoMuteControl = ivVideoMuteControl;
    this.ivVideoPlayPause = ivVideoPlayPause;
    this.layoutCcPlayerControl = layoutCcPlayerControl;
    this.layoutMiddlePopTime = layoutMiddlePopTime;
    this.layoutTitle = layoutTitle;
    this.llVideoPositionContainer = llVideoPositionContainer;
    this.sbCcPlayer = sbCcPlayer;
    this.tvMiddlePopNowTime = tvMiddlePopNowTime;
    this.tvMiddlePopTotalTime = tvMiddlePopTotalTime;
    this.tvTotalTime = tvTotalTime;
    this.tvVideoTitle = tvVideoTitle;
    this.tvVideoNowPosition = tvVideoNowPosition;
    this.tvVideoTotalPosition = tvVideoTotalPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonCcPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With thunderState set, ThunderUtil decides from the three arguments, their types and key
    // 7099 whether to answer the call itself; if canDrop says yes, drop's result is returned and
    // no layout is inflated.
    if (thunderState != null) {
      Class[] argClass = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, attachToParent}, argClass, null, thunderState, true, 7099)) {
        return (LayoutCommonCcPlayerBinding) ThunderUtil.drop(new Object[]{inflater, parent, attachToParent}, argClass, null, thunderState, true, 7099);
      }
    }
    ThunderUtil.canTrace(7099);
    // Inflates with attach set to false even when attaching is requested, so the inflater returns
    // the layout's own root rather than parent, and bind needs that root.
    View root = inflater.inflate(R.layout.layout_common_cc_player, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonCcPlayerBinding bind(@NonNull View rootView) {
    // Same ThunderUtil check as inflate, but with key 7100 and the root view as the only argument.
    if (thunderState != null) {
      Class[] argClass = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argClass, null, thunderState, true, 7100)) {
        return (LayoutCommonCcPlayerBinding) ThunderUtil.drop(new Object[]{rootView}, argClass, null, thunderState, true, 7100);
      }
    }
    ThunderUtil.canTrace(7100);
    // Declared outside the labeled block, so after a break it still holds the id of the first
    // child that was not found, and that id is used to build the error.
    int id;
    // Each lookup breaks out of this block at the first missing view, and a full pass returns the
    // binding, so the code after the block runs only on failure.
    missingId: {
      id = R.id.cc_player_view;
      // findChildViewById searches the root's descendants; its generic result is cast to the
      // declared type, so a view with this id but of another type fails here with
      // ClassCastException rather than giving null.
      PlayerLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_title_back_navigation;
      ImageView ivTitleBackNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBackNavigation == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.iv_video_fullscreen;
      ImageView ivVideoFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_video_mute_control;
      ImageView ivVideoMuteControl = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoMuteControl == null) {
        break missingId;
      }

      id = R.id.iv_video_play_pause;
      ImageView ivVideoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlayPause == null) {
        break missingId;
      }

      id = R.id.layout_cc_player_control;
      ConstraintLayout layoutCcPlayerControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutCcPlayerControl == null) {
        break missingId;
      }

      id = R.id.layout_middle_pop_time;
      LinearLayout layoutMiddlePopTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddlePopTime == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.ll_video_position_container;
      LinearLayout llVideoPositionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVideoPositionContainer == null) {
        break missingId;
      }

      id = R.id.sb_cc_player;
      AppCompatSeekBar sbCcPlayer = ViewBindings.findChildViewById(rootView, id);
      if (sbCcPlayer == null) {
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

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Lookups run in this order, not field order: tvVideoNowPosition is checked before
      // tvVideoTitle, so if both are missing the error names tv_video_now_position.
      id = R.id.tv_video_now_position;
      TextView tvVideoNowPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoNowPosition == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_total_position;
      TextView tvVideoTotalPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTotalPosition == null) {
        break missingId;
      }

      // The lookups above do not check this cast; a root that is not a RelativeLayout fails here
      // with ClassCastException even when every child exists.
      return new LayoutCommonCcPlayerBinding((RelativeLayout) rootView, playerLayout, ivPlay,
          ivTitleBackNavigation, ivVideoCover, ivVideoFullscreen, ivVideoMuteControl, ivVideoPlayPause,
          layoutCcPlayerControl, layoutMiddlePopTime, layoutTitle, llVideoPositionContainer,
          sbCcPlayer, tvMiddlePopNowTime, tvMiddlePopTotalTime, tvTotalTime, tvVideoTitle,
          tvVideoNowPosition, tvVideoTotalPosition);
    }
    // getResourceName turns the remembered id into its full resource name, so the message names
    // the entry, for example one ending in id/iv_play when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // inflate reports the same exception, since it ends by calling bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
