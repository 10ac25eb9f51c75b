/*
 * Wraps the horizontal two-button dialog layout in typed fields. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind finds each required child by id and only
 * then calls the private constructor, so a caller gets either a fully populated binding or an
 * exception. Both static factories first check the shared thunder hook, which can supply the
 * result in place of the normal path.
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

public final class DialogCustomButtonLayoutHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final View divideView;

  private DialogCustomButtonLayoutHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull View divideView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.divideView = divideView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomButtonLayoutHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When thunder is set and ThunderUtil.canDrop accepts these arguments, the value from
    // ThunderUtil.drop is returned and nothing is inflated. The boolean is boxed because the
    // arguments are passed as an Object array.
    if (thunder != null) {
      Class[] argClz = {LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argClz, null, thunder, true, 16666)) {
        return (DialogCustomButtonLayoutHorizontalBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argClz, null, thunder, true, 16666);
      }
    }
    ThunderUtil.canTrace(16666);
    // Passing parent with attach set to false lets parent shape the root's layout params while
    // leaving attachment to the step below. This means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_custom_button_layout_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomButtonLayoutHorizontalBinding bind(@NonNull View rootView) {
    if (thunder != null) {
      Class[] argClz = {View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argClz, null, thunder, true, 16667)) {
        return (DialogCustomButtonLayoutHorizontalBinding) ThunderUtil.drop(new Object[]{rootView}, argClz, null, thunder, true, 16667);
      }
    }
    ThunderUtil.canTrace(16667);
    // A missing child view breaks out of the block with its id left in id.
    int id;
    // The lookups run in the order cancel, confirm, divider. If confirm and divider are both
    // absent, the error names only the confirm id.
    missingId: {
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

      id = R.id.divide_view1;
      View divideView = ViewBindings.findChildViewById(rootView, id);
      if (divideView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogCustomButtonLayoutHorizontalBinding((LinearLayout) rootView, btnCancel,
          btnConfirm, divideView);
    }
    // getResourceName gives the full resource name of the first id that was not found, so the
    // message points straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
    /**
     * Static hook read by both inflate and bind. While it stays null, both methods always run
     * their normal path.
     */
    static public Thunder thunder;
}
