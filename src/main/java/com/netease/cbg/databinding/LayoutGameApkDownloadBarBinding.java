/*
 * Wraps the views of a bar layout: a confirm button, an ExposureView, a delete icon, an inner
 * frame and two texts. Its FrameLayout root is exposed twice, through getRoot and through
 * contentLayout. The inflate method creates the view detached, adds it to the parent on request,
 * then calls bind. Bind checks the required ids in order and throws on the first one missing.
 * ThunderUtil can return the result of either factory first when thunderRef is set.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.widget.ExposureView;

public final class LayoutGameApkDownloadBarBinding implements ViewBinding {
  /**
   * Static and shared by both factories; while it is null, the canDrop check is skipped entirely.
   */
  public static Thunder thunderRef;

  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ExposureView exposureView;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Holds the same FrameLayout object as the private root, since bind assigns rootView here
   * instead of searching for an id.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout layoutInner;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvText;

  private LayoutGameApkDownloadBarBinding(@NonNull FrameLayout rootLayout,
      @NonNull Button btnConfirm, @NonNull ExposureView exposureView, @NonNull ImageView ivDelete,
      @NonNull FrameLayout contentLayout, @NonNull FrameLayout layoutInner,
      @NonNull TextView tvDesc, @NonNull TextView tvText) {
    this.rootLayout = rootLayout;
    this.btnConfirm = btnConfirm;
    this.exposureView = exposureView;
    this.ivDelete = ivDelete;
    this.contentLayout = contentLayout;
    this.layoutInner = layoutInner;
    this.tvDesc = tvDesc;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutGameApkDownloadBarBinding inflateGameApkDownloadBar(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunderRef != null) {
      Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
      // A true answer from canDrop returns drop's value cast to this binding, bypassing canTrace,
      // inflation and all lookups.
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunderRef, true, 18474)) {
        return (LayoutGameApkDownloadBarBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunderRef, true, 18474);
      }
    }
    ThunderUtil.canTrace(18474);
    // Inflated unattached so the returned view is the layout root, which bind casts to
    // FrameLayout; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_game_apk_download_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindGameApkDownloadBar(root);
  }

  @NonNull
  public static LayoutGameApkDownloadBarBinding bindGameApkDownloadBar(@NonNull View rootView) {
    if (thunderRef != null) {
      Class[] argTypes = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunderRef, true, 18475)) {
        return (LayoutGameApkDownloadBarBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunderRef, true, 18475);
      }
    }
    ThunderUtil.canTrace(18475);
    // On a missing child view, id holds the id reported in the exception.
    int id;
    // Lookups follow constructor order and stop at the first failure. If iv_delete and tv_text are
    // both absent, id stays at R.id.iv_delete, and only that id is reported.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.exposure_view;
      ExposureView exposureView = ViewBindings.findChildViewById(rootView, id);
      if (exposureView == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // This cast reads rootView directly, between lookups. A root that is not a FrameLayout is
      // caught only after btn_confirm, exposure_view and iv_delete are found; a missing one of
      // those throws the NullPointerException first.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.layout_inner;
      FrameLayout layoutInner = ViewBindings.findChildViewById(rootView, id);
      if (layoutInner == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new LayoutGameApkDownloadBarBinding((FrameLayout) rootView, btnConfirm, exposureView,
          ivDelete, contentLayout, layoutInner, tvDesc, tvText);
    }
    // getResourceName converts the failing id into package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
