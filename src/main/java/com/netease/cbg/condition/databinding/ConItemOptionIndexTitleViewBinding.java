/*
 * Binds con_item_option_index_title_view, whose root LinearLayout holds an inner container, a
 * red-dot container and two text views for an index title and a select-count badge. inflate builds
 * the view tree and bind resolves the four children by id, failing fast with an exception that
 * names the first missing one. The root is exposed twice, through getRoot and
 * llIndexTitleItemContainer, so both refer to one view object.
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

import com.netease.cbg.condition.R;

public final class ConItemOptionIndexTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llIndexTitleItemContainer;

  @NonNull
  public final LinearLayout llIndexTitleItemInnerContainer;

  @NonNull
  public final LinearLayout redDotContainer;

  @NonNull
  public final TextView tvIndexTitle;

  @NonNull
  public final TextView tvSelectCountRedDot;

  private ConItemOptionIndexTitleViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llIndexTitleItemContainer,
      @NonNull LinearLayout llIndexTitleItemInnerContainer, @NonNull LinearLayout redDotContainer,
      @NonNull TextView tvIndexTitle, @NonNull TextView tvSelectCountRedDot) {
    this.rootView = rootView;
    this.llIndexTitleItemContainer = llIndexTitleItemContainer;
    this.llIndexTitleItemInnerContainer = llIndexTitleItemInnerContainer;
    this.redDotContainer = redDotContainer;
    this.tvIndexTitle = tvIndexTitle;
    this.tvSelectCountRedDot = tvSelectCountRedDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConItemOptionIndexTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller is responsible for adding getRoot() to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConItemOptionIndexTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The parent only supplies layout params, and addView
    // below does the attach when requested.
    View root = inflater.inflate(R.layout.con_item_option_index_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConItemOptionIndexTitleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the container, so it is taken by cast instead of a lookup. This step
      // never touches id, and a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llIndexTitleItemContainer = (LinearLayout) rootView;

      // From here on, id is reassigned before every lookup, so the failure path below reports
      // exactly the view that was not found.
      id = R.id.ll_index_title_item_inner_container;
      LinearLayout llIndexTitleItemInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llIndexTitleItemInnerContainer == null) {
        break missingId;
      }

      id = R.id.red_dot_container;
      LinearLayout redDotContainer = ViewBindings.findChildViewById(rootView, id);
      if (redDotContainer == null) {
        break missingId;
      }

      id = R.id.tv_index_title;
      TextView tvIndexTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_count_red_dot;
      TextView tvSelectCountRedDot = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCountRedDot == null) {
        break missingId;
      }

      // Only reached when all four children exist. The root is passed both as rootView and as
      // llIndexTitleItemContainer.
      return new ConItemOptionIndexTitleViewBinding((LinearLayout) rootView,
          llIndexTitleItemContainer, llIndexTitleItemInnerContainer, redDotContainer,
          tvIndexTitle, tvSelectCountRedDot);
    }
    // Example: with tv_index_title missing, the earlier two lookups succeed, id is
    // R.id.tv_index_title, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
