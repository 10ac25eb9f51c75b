/*
 * Binds the con_condition_turn_grade layout, whose LinearLayout root must contain eight views
 * under fixed ids. They are two EditTexts, two LinearLayouts, three TextViews and one view of any
 * type. Calling inflate always leads into bind, which finds each id in turn and calls the private
 * constructor only when none is missing. Otherwise it throws a NullPointerException naming the
 * first absent id.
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

public final class ConConditionTurnGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTxtInput;

  @NonNull
  public final LinearLayout layoutSelectValue;

  /**
   * Paired with layoutSelectValue, and the suffix-2 fields are looked up under their own ids, so
   * both pairs must exist in the layout.
   */
  @NonNull
  public final LinearLayout layoutSelectValue2;

  @NonNull
  public final TextView tvSelectValue;

  @NonNull
  public final TextView tvSelectValue2;

  @NonNull
  public final TextView tvTitleLabel;

  @NonNull
  public final EditText twoEditTxtInput;

  /**
   * Declared as a plain View, so any view class under view_mid satisfies the lookup.
   */
  @NonNull
  public final View viewMid;

  /**
   * Private; bind is the only caller and passes eight views already checked against null.
   */
  private ConConditionTurnGradeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTxtInput, @NonNull LinearLayout layoutSelectValue,
      @NonNull LinearLayout layoutSelectValue2, @NonNull TextView tvSelectValue,
      @NonNull TextView tvSelectValue2, @NonNull TextView tvTitleLabel,
      @NonNull EditText twoEditTxtInput, @NonNull View viewMid) {
    this.rootView = rootView;
    this.editTxtInput = editTxtInput;
    this.layoutSelectValue = layoutSelectValue;
    this.layoutSelectValue2 = layoutSelectValue2;
    this.tvSelectValue = tvSelectValue;
    this.tvSelectValue2 = tvSelectValue2;
    this.tvTitleLabel = tvTitleLabel;
    this.twoEditTxtInput = twoEditTxtInput;
    this.viewMid = viewMid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionTurnGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionTurnGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout params during inflation. Attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.con_condition_turn_grade, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionTurnGradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks here with id set to that view's id, so the throw below reports the
    // exact missing view.
    missingId: {
      id = R.id.edit_txt_input;
      EditText editTxtInput = ViewBindings.findChildViewById(rootView, id);
      if (editTxtInput == null) {
        break missingId;
      }

      id = R.id.layout_select_value;
      LinearLayout layoutSelectValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectValue == null) {
        break missingId;
      }

      // Checked right after layout_select_value. If both are missing, only layout_select_value is
      // named.
      id = R.id.layout_select_value_2;
      LinearLayout layoutSelectValue2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectValue2 == null) {
        break missingId;
      }

      id = R.id.tv_select_value;
      TextView tvSelectValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectValue == null) {
        break missingId;
      }

      id = R.id.tv_select_value_2;
      TextView tvSelectValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectValue2 == null) {
        break missingId;
      }

      id = R.id.tv_title_label;
      TextView tvTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLabel == null) {
        break missingId;
      }

      id = R.id.two_edit_txt_input;
      EditText twoEditTxtInput = ViewBindings.findChildViewById(rootView, id);
      if (twoEditTxtInput == null) {
        break missingId;
      }

      // Last lookup. A layout lacking only view_mid still fails after all the others succeeded.
      id = R.id.view_mid;
      View viewMid = ViewBindings.findChildViewById(rootView, id);
      if (viewMid == null) {
        break missingId;
      }

      // The unchecked cast requires the root element to be a LinearLayout, and any other type
      // throws ClassCastException.
      return new ConConditionTurnGradeBinding((LinearLayout) rootView, editTxtInput,
          layoutSelectValue, layoutSelectValue2, tvSelectValue, tvSelectValue2, tvTitleLabel,
          twoEditTxtInput, viewMid);
    }
    // getResourceName gives the package:id/entry name, for example ending in
    // id/two_edit_txt_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
