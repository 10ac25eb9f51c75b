/*
 * Binds con_condition_input_new, exposing one EditText and three TextViews under a LinearLayout
 * root. The ids and the lookup order are the same as in ConConditionInputBinding. inflate feeds
 * the root to bind, which checks each child in turn and throws naming the first absent id. Only a
 * fully resolved set reaches the private constructor, and getRoot returns the root that was bound.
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

public final class ConConditionInputNewBinding implements ViewBinding {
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

  /**
   * Because the constructor is private, an instance is obtained only through bind or inflate. Both
   * guarantee that all four views were found.
   */
  private ConConditionInputNewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextInput, @NonNull TextView txtInputLabel, @NonNull TextView txtLabel,
      @NonNull TextView txtSubLabel) {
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
  public static ConConditionInputNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from its XML attributes until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConConditionInputNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it produce the root's layout params, while attach false keeps the
    // returned view as the root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.con_condition_input_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConConditionInputNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block below with its id left in "id".
    int id;
    // Each step overwrites id before its lookup, so on a break id always names the view that was
    // just found missing. For example, a layout lacking edit_text_input reports that id and checks
    // nothing after it.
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

      return new ConConditionInputNewBinding((LinearLayout) rootView, editTextInput, txtInputLabel,
          txtLabel, txtSubLabel);
    }
    // The int id is resolved to its full resource name so that the exception message identifies
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
