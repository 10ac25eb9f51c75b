/*
 * Wraps the vertical two-button dialog layout, whose root is a LinearLayout, in typed fields.
 * inflate creates the view from the layout resource and delegates to bind. bind resolves the
 * spacer and both buttons before constructing the binding. If any of them is absent, bind throws
 * instead of returning a partial object. Each factory first asks ThunderUtil whether the static
 * thunder hook should supply the result.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogCustomButtonLayoutVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  private DialogCustomButtonLayoutVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomSpace, @NonNull Button btnCancel, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomButtonLayoutVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null hook alone is not enough: canDrop must also accept the packed arguments. Only
    // then does drop's return value replace the inflation.
    if (thunder != null) {
      Class[] argClz = {LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argClz, null, thunder, true, 16669)) {
        return (DialogCustomButtonLayoutVerticalBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argClz, null, thunder, true, 16669);
      }
    }
    ThunderUtil.canTrace(16669);
    // The layout is inflated without attaching to parent and is then added explicitly below. A
    // true attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.dialog_custom_button_layout_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomButtonLayoutVerticalBinding bind(@NonNull View rootView) {
    if (thunder != null) {
      Class[] argClz = {View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argClz, null, thunder, true, 16670)) {
        return (DialogCustomButtonLayoutVerticalBinding) ThunderUtil.drop(new Object[]{rootView}, argClz, null, thunder, true, 16670);
      }
    }
    ThunderUtil.canTrace(16670);
    // A missing child view breaks out of the block with its id left in id.
    int id;
    // The spacer is checked before the buttons. On a layout that lacks both bottom_space and
    // btn_cancel, the exception names bottom_space.
    missingId: {
      id = R.id.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found.
      return new DialogCustomButtonLayoutVerticalBinding((LinearLayout) rootView, bottomSpace,
          btnCancel, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown for the first missing id only; later lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
    /**
     * Shared across all calls in this class. While it is null, the canDrop and drop checks are
     * skipped entirely.
     */
    static public Thunder thunder;
}
