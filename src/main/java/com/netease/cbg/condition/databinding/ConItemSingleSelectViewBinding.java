/*
 * Binds the con_item_single_select_view layout, a LinearLayout row with one name TextView. The
 * root is exposed both by getRoot and by layoutRoot, which are the same object. bind looks up only
 * txtName and throws, naming the id, when it is missing.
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

public final class ConItemSingleSelectViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, since bind casts the root rather than finding a child.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView txtName;

  private ConItemSingleSelectViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRoot, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConItemSingleSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is detached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConItemSingleSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only shapes layout params, and addView below
    // attaches only when asked, requiring a non-null parent.
    View root = inflater.inflate(R.layout.con_item_single_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConItemSingleSelectViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so it never sets id. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // Only this child is searched for. A null result means the layout has no txt_name view.
      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutRoot.
      return new ConItemSingleSelectViewBinding((LinearLayout) rootView, layoutRoot, txtName);
    }
    // id can only be R.id.txt_name at this point, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
