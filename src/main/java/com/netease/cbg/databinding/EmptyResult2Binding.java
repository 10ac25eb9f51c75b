/*
 * Binds a view whose root FrameLayout also serves as the container, with a single TextView found
 * by the ID textView1. bind casts the root, looks up that child, and either builds the binding or
 * throws NullPointerException naming the missing ID. When thunderData is set and
 * ThunderUtil.canDrop accepts the view, ThunderUtil.drop's result is returned instead.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class EmptyResult2Binding implements ViewBinding {
  public static Thunder thunderData;

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tvTextView1;

  private EmptyResult2Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView tvTextView1) {
    this.rootView = rootView;
    this.container = container;
    this.tvTextView1 = tvTextView1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyResult2Binding bind(@NonNull View rootView) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      Class[] parameterTypes = {View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16571)) {
        return (EmptyResult2Binding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunderData, true, 16571);
      }
    }
		ThunderUtil.canTrace(16571);
    // container is rootView itself, cast before any lookup, so a root that is not a FrameLayout
    // fails with ClassCastException before textView1 is checked.
    FrameLayout container = (FrameLayout) rootView;

    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The ID textView1 fills the field tvTextView1.
      id = R.id.textView1;
      TextView tvTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTextView1 == null) {
        break missingId;
      }

      return new EmptyResult2Binding((FrameLayout) rootView, container, tvTextView1);
    }
    // id is textView1 here, since it is the only lookup; getResourceName gives its readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
