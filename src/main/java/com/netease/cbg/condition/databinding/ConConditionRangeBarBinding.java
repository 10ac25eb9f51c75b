/*
 * Binds the con_condition_range_bar layout to typed fields: a LinearLayout root holding a RangeBar
 * and six TextViews. inflate builds the view tree and hands its root to bind. bind resolves the
 * seven children by id in a fixed order, stops at the first missing one and throws with that id's
 * resource name. Since the constructor is private and only bind calls it, each instance holds
 * non-null references for all eight fields.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.rangebar.RangeBar;
import com.netease.cbg.condition.R;

public final class ConConditionRangeBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RangeBar rangebar;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSlideTip;

  @NonNull
  public final TextView txtEndTick;

  @NonNull
  public final TextView txtLeftCursor;

  @NonNull
  public final TextView txtRightCursor;

  @NonNull
  public final TextView txtStartTick;

  private ConConditionRangeBarBinding(@NonNull LinearLayout rootView, @NonNull RangeBar rangebar,
      @NonNull TextView tvLabel, @NonNull TextView tvSlideTip, @NonNull TextView txtEndTick,
      @NonNull TextView txtLeftCursor, @NonNull TextView txtRightCursor,
      @NonNull TextView txtStartTick) {
    this.rootView = rootView;
    this.rangebar = rangebar;
    this.tvLabel = tvLabel;
    this.tvSlideTip = tvSlideTip;
    this.txtEndTick = txtEndTick;
    this.txtLeftCursor = txtLeftCursor;
    this.txtRightCursor = txtRightCursor;
    this.txtStartTick = txtStartTick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionRangeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionRangeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params. Attachment, when asked for, is done by
    // the addView below, which dereferences parent, so attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.con_condition_range_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionRangeBarBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order of the fields and the first null wins, so if both rangebar and
      // tv_label were absent only rangebar would be reported.
      id = R.id.rangebar;
      RangeBar rangebar = ViewBindings.findChildViewById(rootView, id);
      if (rangebar == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_slide_tip;
      TextView tvSlideTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideTip == null) {
        break missingId;
      }

      id = R.id.txt_end_tick;
      TextView txtEndTick = ViewBindings.findChildViewById(rootView, id);
      if (txtEndTick == null) {
        break missingId;
      }

      id = R.id.txt_left_cursor;
      TextView txtLeftCursor = ViewBindings.findChildViewById(rootView, id);
      if (txtLeftCursor == null) {
        break missingId;
      }

      id = R.id.txt_right_cursor;
      TextView txtRightCursor = ViewBindings.findChildViewById(rootView, id);
      if (txtRightCursor == null) {
        break missingId;
      }

      id = R.id.txt_start_tick;
      TextView txtStartTick = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTick == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all seven children were found.
      return new ConConditionRangeBarBinding((LinearLayout) rootView, rangebar, tvLabel,
          tvSlideTip, txtEndTick, txtLeftCursor, txtRightCursor, txtStartTick);
    }
    // Reached only through a break. With id left at R.id.txt_start_tick, for example,
    // getResourceName yields the package:id/txt_start_tick form and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
