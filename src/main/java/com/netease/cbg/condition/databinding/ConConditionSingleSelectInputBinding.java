/*
 * Wraps the root of the con_condition_single_select_input layout and exposes eight of its
 * descendants as typed, non-null fields: one EditText, one ImageView and six TextViews. Both
 * inflate overloads end in bind, and callers holding an already inflated view can call bind
 * directly. bind resolves every id before the private constructor runs, so an instance exists only
 * when all eight views were found. If a lookup misses, construction stops with a
 * NullPointerException that names the resource.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConConditionSingleSelectInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTxtInput;

  @NonNull
  public final ImageView ivSelectHelp;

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

  @NonNull
  public final TextView txtSelectRightLabel;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument against null.
   */
  private ConConditionSingleSelectInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTxtInput, @NonNull ImageView ivSelectHelp,
      @NonNull TextView tvInputSymbol, @NonNull TextView tvSelectValue,
      @NonNull TextView txtInputLabel, @NonNull TextView txtInputLabelAddition,
      @NonNull TextView txtSelectLabel, @NonNull TextView txtSelectRightLabel) {
    this.rootView = rootView;
    this.editTxtInput = editTxtInput;
    this.ivSelectHelp = ivSelectHelp;
    this.tvInputSymbol = tvInputSymbol;
    this.tvSelectValue = tvSelectValue;
    this.txtInputLabel = txtInputLabel;
    this.txtInputLabelAddition = txtInputLabelAddition;
    this.txtSelectLabel = txtSelectLabel;
    this.txtSelectRightLabel = txtSelectRightLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static ConConditionSingleSelectInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionSingleSelectInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view. The add happens below, and only when asked.
    View root = inflater.inflate(R.layout.con_condition_single_select_input, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ConConditionSingleSelectInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // still holding the value that failed.
    missingId: {
      id = R.id.edit_txt_input;
      EditText editTxtInput = ViewBindings.findChildViewById(rootView, id);
      if (editTxtInput == null) {
        break missingId;
      }

      id = R.id.iv_select_help;
      ImageView ivSelectHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectHelp == null) {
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

      id = R.id.txt_select_right_label;
      TextView txtSelectRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectRightLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root type throws
      // ClassCastException here, even though every lookup succeeded.
      return new ConConditionSingleSelectInputBinding((LinearLayout) rootView, editTxtInput,
          ivSelectHelp, tvInputSymbol, tvSelectValue, txtInputLabel, txtInputLabelAddition,
          txtSelectLabel, txtSelectRightLabel);
    }
    // getResourceName turns the numeric id into its package:id/entry form, so the message ends in,
    // for example, id/tv_select_value instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
