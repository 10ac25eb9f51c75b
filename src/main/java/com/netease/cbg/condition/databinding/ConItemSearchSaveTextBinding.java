/*
 * Binds the con_item_search_save_text layout, a LinearLayout holding one TextView exposed as
 * tvHotWord. Both inflate overloads route into bind, which looks the text view up by id and either
 * wraps it with the root or throws an exception naming the missing id.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConItemSearchSaveTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHotWord;

  private ConItemSearchSaveTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHotWord) {
    this.rootView = rootView;
    this.tvHotWord = tvHotWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConItemSearchSaveTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no container-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConItemSearchSaveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater. The parent only supplies layout params, and addView
    // below attaches when asked, needing a non-null parent.
    View root = inflater.inflate(R.layout.con_item_search_save_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConItemSearchSaveTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_hot_word;
      // Null here means the inflated tree has no tv_hot_word view.
      TextView tvHotWord = ViewBindings.findChildViewById(rootView, id);
      if (tvHotWord == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ConItemSearchSaveTextBinding((LinearLayout) rootView, tvHotWord);
    }
    // The message uses the full resource name of tv_hot_word, taken from the id set before the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
