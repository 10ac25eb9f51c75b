/*
 * Binds the dialog_view_retain_download_cps layout, a LinearLayout with one tips TextView. Callers
 * inflate with an explicit parent and attach flag; the layout's root then goes to bind, which
 * finds the text view and wraps both in the binding. Each static method first checks thunderData:
 * if it is set and ThunderUtil.canDrop accepts the arguments, ThunderUtil.drop's result is
 * returned instead. Otherwise canTrace runs with the method's number and the normal path follows.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogViewRetainDownloadCpsBinding implements ViewBinding {
  /**
   * Static and shared by both factory methods; null means they always take their normal path.
   */
  public static Thunder thunderData;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRetainUserDownloadCpsTips;

  private DialogViewRetainDownloadCpsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRetainUserDownloadCpsTips) {
    this.rootView = rootView;
    this.tvRetainUserDownloadCpsTips = tvRetainUserDownloadCpsTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewRetainDownloadCpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunderData != null) {
      Class[] parameterTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunderData, true, 16915)) {
        return (DialogViewRetainDownloadCpsBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunderData, true, 16915);
      }
    }
		ThunderUtil.canTrace(16915);
    // Attach is left false during inflation so bind gets the inflated LinearLayout rather than the
    // parent. A true attachToParent requires a non-null parent for the addView that follows.
    View root = inflater.inflate(R.layout.dialog_view_retain_download_cps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewRetainDownloadCpsBinding bind(@NonNull View rootView) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      Class[] parameterTypes = {View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16916)) {
        return (DialogViewRetainDownloadCpsBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunderData, true, 16916);
      }
    }
		ThunderUtil.canTrace(16916);
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A single lookup; if it fails, id is already tv_retain_user_download_cps_tips for the error
    // message.
    missingId: {
      id = R.id.tv_retain_user_download_cps_tips;
      TextView tvRetainUserDownloadCpsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRetainUserDownloadCpsTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogViewRetainDownloadCpsBinding((LinearLayout) rootView,
          tvRetainUserDownloadCpsTips);
    }
    // Converts the numeric id to its resource name so the exception reports which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
