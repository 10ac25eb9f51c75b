/*
 * Binds the con_condition_tow_level_select_item layout, with a LinearLayout root and four
 * descendants. These are a GridButtonChecker from this module's widget package, an ImageView, an
 * inner LinearLayout and a TextView. Either inflate overload inflates the layout and passes the
 * result to bind, the single place where ids are resolved. bind checks them one at a time and
 * constructs the object only when none is missing.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;
import com.netease.cbg.condition.widget.GridButtonChecker;

public final class ConConditionTowLevelSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as GridButtonChecker, so the view under grid_butto_checker must be that class or a
   * subclass. Otherwise assigning the lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final GridButtonChecker gridButtoChecker;

  @NonNull
  public final ImageView imageviewArrow;

  /**
   * A separate LinearLayout found by id below the root, not the root itself.
   */
  @NonNull
  public final LinearLayout layoutLabelContainer;

  @NonNull
  public final TextView txtLabel;

  /**
   * Only bind calls this, passing views already checked for null.
   */
  private ConConditionTowLevelSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull GridButtonChecker gridButtoChecker, @NonNull ImageView imageviewArrow,
      @NonNull LinearLayout layoutLabelContainer, @NonNull TextView txtLabel) {
    this.rootView = rootView;
    this.gridButtoChecker = gridButtoChecker;
    this.imageviewArrow = imageviewArrow;
    this.layoutLabelContainer = layoutLabelContainer;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionTowLevelSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionTowLevelSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. Whether the view is added is decided by attachToParent
    // in the next step.
    View root = inflater.inflate(R.layout.con_condition_tow_level_select_item, parent, false);
    // attachToParent set to true with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionTowLevelSelectItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // First lookup, so a missing grid_butto_checker is reported ahead of any later missing id.
      id = R.id.grid_butto_checker;
      GridButtonChecker gridButtoChecker = ViewBindings.findChildViewById(rootView, id);
      if (gridButtoChecker == null) {
        break missingId;
      }

      id = R.id.imageview_arrow;
      ImageView imageviewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageviewArrow == null) {
        break missingId;
      }

      id = R.id.layout_label_container;
      LinearLayout layoutLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabelContainer == null) {
        break missingId;
      }

      id = R.id.txt_label;
      TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws even when all four children exist.
      return new ConConditionTowLevelSelectItemBinding((LinearLayout) rootView, gridButtoChecker,
          imageviewArrow, layoutLabelContainer, txtLabel);
    }
    // Builds the message from the resource name of whichever id caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
