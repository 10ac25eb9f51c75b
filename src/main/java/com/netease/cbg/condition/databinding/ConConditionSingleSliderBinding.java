/*
 * Binds the con_condition_single_slider layout: a LinearLayout root holding one SeekBar and four
 * TextViews, found by id and kept as final fields. inflate creates the view tree and always hands
 * it to bind, which is also usable on its own for an existing view. The object is built only after
 * all five lookups succeed, so every field is non-null for the object's whole life.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConConditionSingleSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBarProgress;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only by bind, once each of the five views has been found.
   */
  private ConConditionSingleSliderBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar seekBarProgress, @NonNull TextView tvMax, @NonNull TextView tvMin,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.seekBarProgress = seekBarProgress;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionSingleSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionSingleSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.con_condition_single_slider, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but no parent was given.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionSingleSliderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Breaking out of this block means the current id was not found, and control goes straight to
    // the throw.
    missingId: {
      // The SeekBar is looked up first. If it and tv_max are both missing, the exception names
      // seek_bar_progress.
      id = R.id.seek_bar_progress;
      SeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout. Otherwise this cast throws after all
      // children were found.
      return new ConConditionSingleSliderBinding((LinearLayout) rootView, seekBarProgress, tvMax,
          tvMin, tvProgress, tvTitle);
    }
    // The failing id is converted to its package:id/name string so the message names the view, for
    // example one ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
