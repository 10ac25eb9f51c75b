/*
 * Binds the con_condition_single_input_select layout to typed fields: two EditTexts, a
 * GridButtonChecker, three TextViews and a plain View, under a LinearLayout root. inflate produces
 * the tree and passes its root to bind. bind finds the seven children by id in declaration order.
 * It either returns a populated instance or throws a NullPointerException carrying the resource
 * name of the first id not found.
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
import com.netease.cbg.condition.widget.GridButtonChecker;

public final class ConConditionSingleInputSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextBottomInput;

  @NonNull
  public final EditText editTextInput;

  /**
   * Its id is table_choice_container, the same entry name the range-input binding resolves to an
   * AdaptTableLayout; here the view under it must be a GridButtonChecker.
   */
  @NonNull
  public final GridButtonChecker tableChoiceContainer;

  @NonNull
  public final TextView txtInputLabel;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtLeftLabel;

  /**
   * Typed as plain View, so bind accepts any view class under view_place_holder.
   */
  @NonNull
  public final View viewPlaceHolder;

  private ConConditionSingleInputSelectBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextBottomInput, @NonNull EditText editTextInput,
      @NonNull GridButtonChecker tableChoiceContainer, @NonNull TextView txtInputLabel,
      @NonNull TextView txtLabel, @NonNull TextView txtLeftLabel, @NonNull View viewPlaceHolder) {
    this.rootView = rootView;
    this.editTextBottomInput = editTextBottomInput;
    this.editTextInput = editTextInput;
    this.tableChoiceContainer = tableChoiceContainer;
    this.txtInputLabel = txtInputLabel;
    this.txtLabel = txtLabel;
    this.txtLeftLabel = txtLeftLabel;
    this.viewPlaceHolder = viewPlaceHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionSingleInputSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionSingleInputSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; because attachToRoot is false, the call returns the
    // inflated root, not parent.
    View root = inflater.inflate(R.layout.con_condition_single_input_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionSingleInputSelectBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edit_text_bottom_input;
      EditText editTextBottomInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextBottomInput == null) {
        break missingId;
      }

      id = R.id.edit_text_input;
      EditText editTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      id = R.id.table_choice_container;
      // findChildViewById is generic, so the declared type sets the cast. A view of another class
      // under this id throws ClassCastException rather than being reported missing.
      GridButtonChecker tableChoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (tableChoiceContainer == null) {
        break missingId;
      }

      id = R.id.txt_input_label;
      TextView txtInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtInputLabel == null) {
        break missingId;
      }

      id = R.id.txt_label;
      TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txt_left_label;
      TextView txtLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLeftLabel == null) {
        break missingId;
      }

      id = R.id.view_place_holder;
      View viewPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceHolder == null) {
        break missingId;
      }

      // All seven lookups succeeded at this point, but the root cast still requires a LinearLayout
      // root.
      return new ConConditionSingleInputSelectBinding((LinearLayout) rootView, editTextBottomInput,
          editTextInput, tableChoiceContainer, txtInputLabel, txtLabel, txtLeftLabel,
          viewPlaceHolder);
    }
    // Example: if edit_text_input is absent, the first lookup succeeds and the second breaks with
    // id = R.id.edit_text_input. getResourceName turns that id into the package:id/edit_text_input
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
