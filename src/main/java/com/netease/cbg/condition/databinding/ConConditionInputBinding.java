/*
 * Binds con_condition_input and gives callers direct fields for one EditText and three TextViews
 * under a LinearLayout root. inflate creates the root and hands it to bind. bind resolves
 * edit_text_input, txt_input_label, txt_label and txt_sub_label in that order and throws at the
 * first one that is absent. The private constructor runs only when all four are found, and getRoot
 * returns the view given to bind.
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

public final class ConConditionInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextInput;

  @NonNull
  public final TextView txtInputLabel;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtSubLabel;

  private ConConditionInputBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextInput,
      @NonNull TextView txtInputLabel, @NonNull TextView txtLabel, @NonNull TextView txtSubLabel) {
    this.rootView = rootView;
    this.editTextInput = editTextInput;
    this.txtInputLabel = txtInputLabel;
    this.txtLabel = txtLabel;
    this.txtSubLabel = txtSubLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConConditionInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false so that the call returns the root rather than
    // parent. Attaching is then done explicitly, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.con_condition_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block below with its id left in "id".
    int id;
    // If txt_label is absent, id holds R.id.txt_label when the break leaves this block. The
    // exception below names that id, and txt_sub_label is never looked up.
    missingId: {
      id = R.id.edit_text_input;
      EditText editTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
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

      id = R.id.txt_sub_label;
      TextView txtSubLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSubLabel == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ConConditionInputBinding((LinearLayout) rootView, editTextInput, txtInputLabel,
          txtLabel, txtSubLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
