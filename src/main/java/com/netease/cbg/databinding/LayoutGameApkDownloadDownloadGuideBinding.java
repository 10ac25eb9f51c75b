/*
 * Binds a layout's four required children, an ExposureView, an icon and two texts, under a
 * LinearLayout root so callers get them as typed fields. Two inflate entry points lead to the same
 * path: inflate without attaching, attach on request, then bind. Bind resolves the ids one by one
 * and throws naming the first that is absent. When thunderRef is set and canDrop agrees,
 * ThunderUtil's result is returned in place of either factory's own work.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.widget.ExposureView;

public final class LayoutGameApkDownloadDownloadGuideBinding implements ViewBinding {
  /**
   * Static, so one assignment changes both factories for every caller; while it is null, the
   * ThunderUtil checks are skipped.
   */
  public static Thunder thunderRef;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ExposureView exposureView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGameName;

  private LayoutGameApkDownloadDownloadGuideBinding(@NonNull LinearLayout rootLayout,
      @NonNull ExposureView exposureView, @NonNull ImageView ivIcon, @NonNull TextView tvDesc,
      @NonNull TextView tvGameName) {
    this.rootLayout = rootLayout;
    this.exposureView = exposureView;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvGameName = tvGameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Forwards its arguments unchanged, so it goes through the same ThunderUtil check, inflation and
   * bind as the longer-named method.
   */
  @NonNull
  public static LayoutGameApkDownloadDownloadGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateGameApkDownloadDownloadGuide(inflater, parent, attachToParent);
  }

  @NonNull
  public static LayoutGameApkDownloadDownloadGuideBinding inflateGameApkDownloadDownloadGuide(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunderRef != null) {
      Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
      // When canDrop returns true for these boxed arguments, drop's return value is cast and
      // returned, and the layout is never inflated.
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunderRef, true, 18477)) {
        return (LayoutGameApkDownloadDownloadGuideBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunderRef, true, 18477);
      }
    }
    ThunderUtil.canTrace(18477);
    // Attach is false so the inflater returns the layout root for bind to cast, not the parent.
    View root = inflater.inflate(R.layout.layout_game_apk_download_download_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindGameApkDownloadDownloadGuide(root);
  }

  @NonNull
  public static LayoutGameApkDownloadDownloadGuideBinding bindGameApkDownloadDownloadGuide(
      @NonNull View rootView) {
    if (thunderRef != null) {
      Class[] argTypes = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunderRef, true, 18478)) {
        return (LayoutGameApkDownloadDownloadGuideBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunderRef, true, 18478);
      }
    }
    ThunderUtil.canTrace(18478);
    // On a missing child view, id holds the id reported in the exception.
    int id;
    // The four ids are checked in the order exposure_view, iv_icon, tv_desc, tv_game_name, and the
    // first missing one ends the search. For example, a layout lacking iv_icon reports iv_icon
    // even if tv_game_name is also absent.
    missingId: {
      id = R.id.exposure_view;
      ExposureView exposureView = ViewBindings.findChildViewById(rootView, id);
      if (exposureView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four children are found, so a wrong root type
      // throws ClassCastException here rather than the missing-view exception.
      return new LayoutGameApkDownloadDownloadGuideBinding((LinearLayout) rootView, exposureView,
          ivIcon, tvDesc, tvGameName);
    }
    // getResourceName renders the failing id as package:type/entry text, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
