/*
 * Binds the pop_up_list_layout layout, whose root is a FrameLayout, to typed fields for a function
 * layout, an anchor image, a function container and an outside view. Both inflate overloads lead
 * to bind, which looks up the four children in order and constructs the immutable instance. Each
 * static entry may instead return the result of ThunderUtil.drop when thunderState is set and
 * canDrop agrees.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class PopUpListLayoutBinding implements ViewBinding {
    /**
     * Read by every static factory; a null value means the normal inflate and bind path always
     * runs.
     */
    public static Thunder thunderState;
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout functionLayout;

  @NonNull
  public final ImageView ivAnchor;

  @NonNull
  public final LinearLayout layoutFunctionContainer;

  @NonNull
  public final View outsideView;

  private PopUpListLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout functionLayout,
      @NonNull ImageView ivAnchor, @NonNull LinearLayout layoutFunctionContainer,
      @NonNull View outsideView) {
    this.rootView = rootView;
    this.functionLayout = functionLayout;
    this.ivAnchor = ivAnchor;
    this.layoutFunctionContainer = layoutFunctionContainer;
    this.outsideView = outsideView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      // If canDrop allows it, drop's result is cast to this binding type and returned in place of
      // inflating.
      if (thunderState != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunderState, true, 19273)) {
          return (PopUpListLayoutBinding) ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunderState, true, 19273);
      }
      ThunderUtil.canTrace(19273);
      // A null parent with attach false leaves the view detached and without parent layout params.
      return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      if (thunderState != null && ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunderState, true, 19274)) {
          return (PopUpListLayoutBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunderState, true, 19274);
      }
      ThunderUtil.canTrace(19274);
      // Attach false makes inflate return the layout's root rather than parent, so bind receives
      // the FrameLayout it expects; attaching happens below.
      View root = inflater.inflate(R.layout.pop_up_list_layout, parent, false);
    // When true, parent must be non-null because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpListLayoutBinding bind(@NonNull View rootView) {
      if (thunderState != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null, thunderState, true, 19275)) {
          return (PopUpListLayoutBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunderState, true, 19275);
      }
      ThunderUtil.canTrace(19275);

    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any missing view breaks to the throw after this block, with id left at that view's resource
    // id.
    missingId: {
      id = R.id.function_layout;
      LinearLayout functionLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout == null) {
        break missingId;
      }

      id = R.id.iv_anchor;
      ImageView ivAnchor = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchor == null) {
        break missingId;
      }

      id = R.id.layout_function_container;
      LinearLayout layoutFunctionContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFunctionContainer == null) {
        break missingId;
      }

      id = R.id.outside_view;
      // Kept as a plain View, so any widget type is accepted for outside_view.
      View outsideView = ViewBindings.findChildViewById(rootView, id);
      if (outsideView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; otherwise a ClassCastException is
      // thrown here.
      return new PopUpListLayoutBinding((FrameLayout) rootView, functionLayout, ivAnchor,
          layoutFunctionContainer, outsideView);
    }
    // Example: if iv_anchor is missing, function_layout was already found, id equals
    // R.id.iv_anchor, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
