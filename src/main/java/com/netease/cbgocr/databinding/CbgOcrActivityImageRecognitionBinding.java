/*
 * Binds the views of the cbg_ocr_activity_image_recognition layout to typed final fields, so
 * callers reach them without their own id lookups. A caller either uses inflate, which inflates
 * the layout and hands its root to bind, or calls bind directly on a root it already has. bind
 * looks up each required child by id in a fixed order and builds an instance only when every
 * lookup succeeds; otherwise it throws, naming the first id it could not find. The root must be a
 * RelativeLayout, and getRoot returns it.
 */
package com.netease.cbgocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.ocr.view.HoleOverlayView;
import com.netease.cbgocr.R;

public final class CbgOcrActivityImageRecognitionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final LinearLayout containerAlbum;

  @NonNull
  public final LinearLayout containerControls;

  @NonNull
  public final LinearLayout containerToolbarRight;

  @NonNull
  public final HoleOverlayView holeOverlayView;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseGuide;

  @NonNull
  public final ImageView ivSendOcrImg;

  @NonNull
  public final ImageView ivShot;

  @NonNull
  public final ImageView ivUserGuideImage;

  @NonNull
  public final LinearLayout layoutOcrRangeTips;

  /**
   * This is the same object as rootView, because bind fills it by casting the root instead of
   * searching by id, so it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final View ocrLoadingView;

  @NonNull
  public final RelativeLayout ocrToolbar;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView tvAnalyzeFailTips;

  @NonNull
  public final TextView tvGuideShotTips;

  @NonNull
  public final TextView tvOcrRangeTips;

  @NonNull
  public final LinearLayout userGuideContainer;

  /**
   * Private, so bind is the only way to create a binding, and every argument that reaches here has
   * already passed its null check.
   */
  private CbgOcrActivityImageRecognitionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cameraContainer, @NonNull LinearLayout containerAlbum,
      @NonNull LinearLayout containerControls, @NonNull LinearLayout containerToolbarRight,
      @NonNull HoleOverlayView holeOverlayView, @NonNull ImageView ivAlbum,
      @NonNull ImageView ivBack, @NonNull ImageView ivCloseGuide, @NonNull ImageView ivSendOcrImg,
      @NonNull ImageView ivShot, @NonNull ImageView ivUserGuideImage,
      @NonNull LinearLayout layoutOcrRangeTips, @NonNull RelativeLayout rootLayout,
      @NonNull View ocrLoadingView, @NonNull RelativeLayout ocrToolbar,
      @NonNull PreviewView previewView, @NonNull TextView tvAnalyzeFailTips,
      @NonNull TextView tvGuideShotTips, @NonNull TextView tvOcrRangeTips,
      @NonNull LinearLayout userGuideContainer) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.containerAlbum = containerAlbum;
    this.containerControls = containerControls;
    this.containerToolbarRight = containerToolbarRight;
    this.holeOverlayView = holeOverlayView;
    this.ivAlbum = ivAlbum;
    this.ivBack = ivBack;
    this.ivCloseGuide = ivCloseGuide;
    this.ivSendOcrImg = ivSendOcrImg;
    this.ivShot = ivShot;
    this.ivUserGuideImage = ivUserGuideImage;
    this.layoutOcrRangeTips = layoutOcrRangeTips;
    this.rootLayout = rootLayout;
    this.ocrLoadingView = ocrLoadingView;
    this.ocrToolbar = ocrToolbar;
    this.previewView = previewView;
    this.tvAnalyzeFailTips = tvAnalyzeFailTips;
    this.tvGuideShotTips = tvGuideShotTips;
    this.tvOcrRangeTips = tvOcrRangeTips;
    this.userGuideContainer = userGuideContainer;
  }

  /**
   * Returns the RelativeLayout that was handed to bind; every other bound view was found beneath
   * it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static CbgOcrActivityImageRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent must be non-null when attachToParent is true, because addView is called on it with
   * no check.
   */
  @NonNull
  public static CbgOcrActivityImageRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root rather than the parent,
    // which is what bind needs. The parent is still passed so the root's layout params are made
    // for that parent type, and the view is added by hand below when asked.
    View root = inflater.inflate(R.layout.cbg_ocr_activity_image_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout with all twenty child ids somewhere beneath it. The
   * first lookup that returns null ends the search, so only one missing id is ever reported even
   * if several are absent.
   */
  @NonNull
  public static CbgOcrActivityImageRecognitionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores id before its lookup, so when a break leaves this block, id still holds the
    // id that was not found. For example, if iv_back is absent, the lookups from camera_container
    // through iv_album succeed. id is then set to R.id.iv_back, that lookup returns null, and
    // control jumps to the throw with that id.
    missingId: {
      id = R.id.camera_container;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.container_album;
      LinearLayout containerAlbum = ViewBindings.findChildViewById(rootView, id);
      if (containerAlbum == null) {
        break missingId;
      }

      id = R.id.container_controls;
      LinearLayout containerControls = ViewBindings.findChildViewById(rootView, id);
      if (containerControls == null) {
        break missingId;
      }

      id = R.id.container_toolbar_right;
      LinearLayout containerToolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbarRight == null) {
        break missingId;
      }

      id = R.id.hole_overlay_view;
      HoleOverlayView holeOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (holeOverlayView == null) {
        break missingId;
      }

      id = R.id.iv_album;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close_guide;
      ImageView ivCloseGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseGuide == null) {
        break missingId;
      }

      id = R.id.iv_send_ocr_img;
      ImageView ivSendOcrImg = ViewBindings.findChildViewById(rootView, id);
      if (ivSendOcrImg == null) {
        break missingId;
      }

      id = R.id.iv_shot;
      ImageView ivShot = ViewBindings.findChildViewById(rootView, id);
      if (ivShot == null) {
        break missingId;
      }

      id = R.id.iv_user_guide_image;
      ImageView ivUserGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserGuideImage == null) {
        break missingId;
      }

      id = R.id.layout_ocr_range_tips;
      LinearLayout layoutOcrRangeTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutOcrRangeTips == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so no lookup or null check applies here. A root that
      // is not a RelativeLayout fails this cast with a ClassCastException rather than the
      // missing-view error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.ocr_loading_view;
      View ocrLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (ocrLoadingView == null) {
        break missingId;
      }

      id = R.id.ocr_toolbar;
      RelativeLayout ocrToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ocrToolbar == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_analyze_fail_tips;
      TextView tvAnalyzeFailTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyzeFailTips == null) {
        break missingId;
      }

      id = R.id.tv_guide_shot_tips;
      TextView tvGuideShotTips = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideShotTips == null) {
        break missingId;
      }

      id = R.id.tv_ocr_range_tips;
      TextView tvOcrRangeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOcrRangeTips == null) {
        break missingId;
      }

      id = R.id.user_guide_container;
      LinearLayout userGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (userGuideContainer == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new CbgOcrActivityImageRecognitionBinding((RelativeLayout) rootView, cameraContainer,
          containerAlbum, containerControls, containerToolbarRight, holeOverlayView, ivAlbum, ivBack,
          ivCloseGuide, ivSendOcrImg, ivShot, ivUserGuideImage, layoutOcrRangeTips, rootLayout,
          ocrLoadingView, ocrToolbar, previewView, tvAnalyzeFailTips, tvGuideShotTips, tvOcrRangeTips,
          userGuideContainer);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view the layout lacks. The error is an unchecked NullPointerException, so callers are not
    // forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
