/*
 * Binds con_item_single_select_input_view, a LinearLayout row with a name label, an input field,
 * an input label, a symbol text, an arrow image and a FrameLayout slot for a custom condition.
 * inflate builds the tree and bind resolves six children by id in a fixed order. The root is taken
 * directly as layoutRoot, so getRoot and layoutRoot return the same view. bind stops at the first
 * missing child and throws a NullPointerException carrying that child's resource name.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConItemSingleSelectInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTxtInput;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final FrameLayout layoutCustomCondition;

  /**
   * Same object as rootView, because bind assigns the root itself instead of searching for it.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView tvInputSymbol;

  @NonNull
  public final TextView txtInputLabel;

  @NonNull
  public final TextView txtName;

  private ConItemSingleSelectInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTxtInput, @NonNull ImageView ivArrow,
      @NonNull FrameLayout layoutCustomCondition, @NonNull LinearLayout layoutRoot,
      @NonNull TextView tvInputSymbol, @NonNull TextView txtInputLabel, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.editTxtInput = editTxtInput;
    this.ivArrow = ivArrow;
    this.layoutCustomCondition = layoutCustomCondition;
    this.layoutRoot = layoutRoot;
    this.tvInputSymbol = tvInputSymbol;
    this.txtInputLabel = txtInputLabel;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConItemSingleSelectInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConItemSingleSelectInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. The attach happens through addView
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.con_item_single_select_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConItemSingleSelectInputViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so whichever check breaks out leaves id naming the
      // missing view. Later views are not searched.
      id = R.id.edit_txt_input;
      EditText editTxtInput = ViewBindings.findChildViewById(rootView, id);
      if (editTxtInput == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layout_custom_condition;
      FrameLayout layoutCustomCondition = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomCondition == null) {
        break missingId;
      }

      // Taken by cast rather than looked up, because the root itself is this view. The step leaves
      // id at layout_custom_condition, which is harmless since no check follows before id is
      // reassigned.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.tv_input_symbol;
      TextView tvInputSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvInputSymbol == null) {
        break missingId;
      }

      id = R.id.txt_input_label;
      TextView txtInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtInputLabel == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed. The root fills both the rootView and layoutRoot
      // slots.
      return new ConItemSingleSelectInputViewBinding((LinearLayout) rootView, editTxtInput, ivArrow,
          layoutCustomCondition, layoutRoot, tvInputSymbol, txtInputLabel, txtName);
    }
    // Example: if edit_txt_input exists but iv_arrow does not, id is R.id.iv_arrow, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
