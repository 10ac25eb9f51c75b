/*
 * Binds the con_condition_single_select_input_new layout, whose LinearLayout root must contain one
 * EditText and five TextViews under fixed ids. Inflating or binding gives either a fully populated
 * object or an exception. These are a NullPointerException naming the first id not found, or a
 * ClassCastException when the root or a child has a different type than its field. Unlike the
 * other single-select binding, there is no help ImageView, so layouts that lack iv_select_help
 * still bind here.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConConditionSingleSelectInputNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTxtInput;

  @NonNull
  public final TextView tvInputSymbol;

  @NonNull
  public final TextView tvSelectValue;

  @NonNull
  public final TextView txtInputLabel;

  @NonNull
  public final TextView txtInputLabelAddition;

  @NonNull
  public final TextView txtSelectLabel;

  /**
   * Reached only from bind, after all six lookups have returned non-null views.
   */
  private ConConditionSingleSelectInputNewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTxtInput, @NonNull TextView tvInputSymbol,
      @NonNull TextView tvSelectValue, @NonNull TextView txtInputLabel,
      @NonNull TextView txtInputLabelAddition, @NonNull TextView txtSelectLabel) {
    this.rootView = rootView;
    this.editTxtInput = editTxtInput;
    this.tvInputSymbol = tvInputSymbol;
    this.tvSelectValue = tvSelectValue;
    this.txtInputLabel = txtInputLabel;
    this.txtInputLabelAddition = txtInputLabelAddition;
    this.txtSelectLabel = txtSelectLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionSingleSelectInputNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the caller must place getRoot()
    // into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionSingleSelectInputNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater: the view is added by hand
    // after inflation, and the parent still supplies layout params.
    View root = inflater.inflate(R.layout.con_condition_single_select_input_new, parent, false);
    // A true flag with a null parent fails with NullPointerException on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionSingleSelectInputNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first miss decides the message. For example, if
    // edit_txt_input and tv_input_symbol are both absent, only edit_txt_input is reported.
    missingId: {
      id = R.id.edit_txt_input;
      EditText editTxtInput = ViewBindings.findChildViewById(rootView, id);
      if (editTxtInput == null) {
        break missingId;
      }

      id = R.id.tv_input_symbol;
      TextView tvInputSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvInputSymbol == null) {
        break missingId;
      }

      id = R.id.tv_select_value;
      TextView tvSelectValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectValue == null) {
        break missingId;
      }

      id = R.id.txt_input_label;
      TextView txtInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtInputLabel == null) {
        break missingId;
      }

      id = R.id.txt_input_label_addition;
      TextView txtInputLabelAddition = ViewBindings.findChildViewById(rootView, id);
      if (txtInputLabelAddition == null) {
        break missingId;
      }

      id = R.id.txt_select_label;
      TextView txtSelectLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectLabel == null) {
        break missingId;
      }

      // The root is cast without a check, so bind accepts only views whose runtime type is
      // LinearLayout.
      return new ConConditionSingleSelectInputNewBinding((LinearLayout) rootView, editTxtInput,
          tvInputSymbol, tvSelectValue, txtInputLabel, txtInputLabelAddition, txtSelectLabel);
    }
    // The id left in place by the failing step is resolved to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
