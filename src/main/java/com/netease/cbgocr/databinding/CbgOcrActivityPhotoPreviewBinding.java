/*
 * Binds the seven views of the cbg_ocr_activity_photo_preview layout, whose root must be a
 * LinearLayout, to typed fields. inflate inflates the layout and passes the root to bind. bind
 * looks up each required child by id and either builds the binding or throws, naming the first id
 * it could not find.
 */
package com.netease.cbgocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbgocr.R;

public final class CbgOcrActivityPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerOperation;

  @NonNull
  public final FrameLayout containerPhotoPreview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPhotoPreview;

  @NonNull
  public final View ocrLoadingView;

  @NonNull
  public final TextView tvReselectPhoto;

  @NonNull
  public final TextView tvScanNow;

  /**
   * Private, so bind is the only caller, and each field is non-null once an instance exists.
   */
  private CbgOcrActivityPhotoPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerOperation, @NonNull FrameLayout containerPhotoPreview,
      @NonNull ImageView ivBack, @NonNull ImageView ivPhotoPreview, @NonNull View ocrLoadingView,
      @NonNull TextView tvReselectPhoto, @NonNull TextView tvScanNow) {
    this.rootView = rootView;
    this.containerOperation = containerOperation;
    this.containerPhotoPreview = containerPhotoPreview;
    this.ivBack = ivBack;
    this.ivPhotoPreview = ivPhotoPreview;
    this.ocrLoadingView = ocrLoadingView;
    this.tvReselectPhoto = tvReselectPhoto;
    this.tvScanNow = tvScanNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbgOcrActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent must be non-null when attachToParent is true, because addView is called on it
   * without a check.
   */
  @NonNull
  public static CbgOcrActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root, which bind needs; passing
    // the parent still lets the root's layout params match it.
    View root = inflater.inflate(R.layout.cbg_ocr_activity_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. If tv_reselect_photo is missing, the first five succeed, id is
   * left as R.id.tv_reselect_photo, and the error names that view.
   */
  @NonNull
  public static CbgOcrActivityPhotoPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container_operation;
      LinearLayout containerOperation = ViewBindings.findChildViewById(rootView, id);
      if (containerOperation == null) {
        break missingId;
      }

      id = R.id.container_photo_preview;
      FrameLayout containerPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (containerPhotoPreview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_photo_preview;
      ImageView ivPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoPreview == null) {
        break missingId;
      }

      id = R.id.ocr_loading_view;
      View ocrLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (ocrLoadingView == null) {
        break missingId;
      }

      id = R.id.tv_reselect_photo;
      TextView tvReselectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvReselectPhoto == null) {
        break missingId;
      }

      id = R.id.tv_scan_now;
      TextView tvScanNow = ViewBindings.findChildViewById(rootView, id);
      if (tvScanNow == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new CbgOcrActivityPhotoPreviewBinding((LinearLayout) rootView, containerOperation,
          containerPhotoPreview, ivBack, ivPhotoPreview, ocrLoadingView, tvReselectPhoto, tvScanNow);
    }
    // id still holds the value set just before the lookup that failed, and getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
