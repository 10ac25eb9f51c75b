/*
 * Binds the con_dialog_condition_edit layout, whose root is a RelativeLayout instead of the
 * LinearLayout used by the other bindings. It exposes two Buttons, a LinearLayout, a FrameLayout,
 * a ScrollView, three TextViews and the root again as layoutMain. inflate always hands its result
 * to bind, which resolves seven child ids in order and stops at the first miss with a
 * NullPointerException naming it. The eighth field is never looked up, so the object is built only
 * when all seven searches succeed.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConDialogConditionEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final FrameLayout layoutContent;

  /**
   * Holds the same object as rootView, so layoutMain and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvConditionValue;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvToast;

  /**
   * Called only from bind, which supplies the root twice: once as rootView and once as layoutMain.
   */
  private ConDialogConditionEditBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnConfirm, @NonNull Button btnReset, @NonNull LinearLayout layoutBottom,
      @NonNull FrameLayout layoutContent, @NonNull RelativeLayout layoutMain,
      @NonNull ScrollView scrollView, @NonNull TextView tvConditionValue,
      @NonNull TextView tvLabel, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.layoutBottom = layoutBottom;
    this.layoutContent = layoutContent;
    this.layoutMain = layoutMain;
    this.scrollView = scrollView;
    this.tvConditionValue = tvConditionValue;
    this.tvLabel = tvLabel;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConDialogConditionEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConDialogConditionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it shape layout params while the add is
    // done separately.
    View root = inflater.inflate(R.layout.con_dialog_condition_edit, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConDialogConditionEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break jumps to the throw with id still set to the last id tried.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // Taken directly from the root instead of searched for. The cast throws ClassCastException
      // if the root is not a RelativeLayout, and id is left unchanged, so a later miss still
      // reports its own id.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      // Searched after the three layouts and buttons, so if both are missing the exception names
      // layout_content before scroll_view.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_condition_value;
      TextView tvConditionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionValue == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The final lookup. Passing it means all seven searched views exist.
      id = R.id.tv_toast;
      TextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      // The root is cast again here, and it is the same object already cast for layoutMain above.
      return new ConDialogConditionEditBinding((RelativeLayout) rootView, btnConfirm, btnReset,
          layoutBottom, layoutContent, layoutMain, scrollView, tvConditionValue, tvLabel, tvToast);
    }
    // Converts the failing id to its resource name, for example ending in id/tv_toast, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
