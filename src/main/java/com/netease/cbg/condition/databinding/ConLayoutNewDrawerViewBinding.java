/*
 * Binds the con_layout_new_drawer_view layout, a LinearLayout holding a back image, clear and
 * confirm buttons, a top title, a content container and a filter control area. inflate creates the
 * hierarchy and forwards it to bind, which fetches each of the six required children by id and
 * fails fast if one is absent. Callers attach listeners or add content through the resulting final
 * fields.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;

public final class ConLayoutNewDrawerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button conBtnClear;

  @NonNull
  public final Button conBtnConfirm;

  @NonNull
  public final ImageView conImageviewBack;

  @NonNull
  public final LinearLayout conLayoutContent;

  @NonNull
  public final TextView conTxtTopTitle;

  @NonNull
  public final LinearLayout layoutFilterControl;

  private ConLayoutNewDrawerViewBinding(@NonNull LinearLayout rootView, @NonNull Button conBtnClear,
      @NonNull Button conBtnConfirm, @NonNull ImageView conImageviewBack,
      @NonNull LinearLayout conLayoutContent, @NonNull TextView conTxtTopTitle,
      @NonNull LinearLayout layoutFilterControl) {
    this.rootView = rootView;
    this.conBtnClear = conBtnClear;
    this.conBtnConfirm = conBtnConfirm;
    this.conImageviewBack = conImageviewBack;
    this.conLayoutContent = conLayoutContent;
    this.conTxtTopTitle = conTxtTopTitle;
    this.layoutFilterControl = layoutFilterControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConLayoutNewDrawerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConLayoutNewDrawerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument keeps the inflater from attaching, so the returned view is this
    // layout's root. Attaching is left to the addView call guarded by attachToParent.
    View root = inflater.inflate(R.layout.con_layout_new_drawer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConLayoutNewDrawerViewBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order listed. For example, if both con_btn_confirm and
    // con_txt_top_title are missing, the error names con_btn_confirm because the search stops at
    // the first failure.
    missingId: {
      id = R.id.con_btn_clear;
      Button conBtnClear = ViewBindings.findChildViewById(rootView, id);
      if (conBtnClear == null) {
        break missingId;
      }

      id = R.id.con_btn_confirm;
      Button conBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (conBtnConfirm == null) {
        break missingId;
      }

      id = R.id.con_imageview_back;
      ImageView conImageviewBack = ViewBindings.findChildViewById(rootView, id);
      if (conImageviewBack == null) {
        break missingId;
      }

      id = R.id.con_layout_content;
      LinearLayout conLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (conLayoutContent == null) {
        break missingId;
      }

      id = R.id.con_txt_top_title;
      TextView conTxtTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (conTxtTopTitle == null) {
        break missingId;
      }

      id = R.id.layout_filter_control;
      LinearLayout layoutFilterControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterControl == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's outer element is a LinearLayout, the type getRoot
      // promises.
      return new ConLayoutNewDrawerViewBinding((LinearLayout) rootView, conBtnClear, conBtnConfirm,
          conImageviewBack, conLayoutContent, conTxtTopTitle, layoutFilterControl);
    }
    // Turns the failing id into its full resource name and reports it as a NullPointerException
    // instead of returning a partially filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
