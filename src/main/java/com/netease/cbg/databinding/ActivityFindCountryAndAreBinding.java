/*
 * Creates or wraps a LinearLayout holding an AlphabetView, a ListView, a ProgressBar and a tip
 * TextView, and exposes them as final fields. The one-argument inflate calls the three-argument
 * inflate with no parent. That method inflates the layout and then calls bind. Each of the three
 * methods first offers the call to the static thunder hook under its own method number. bind looks
 * up each child id in order and throws a NullPointerException naming the first missing one.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.AlphabetView;

public final class ActivityFindCountryAndAreBinding implements ViewBinding {

  public static Thunder thunder;
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout         contentLayout;

  @NonNull
  public final AlphabetView             alphabetBar;

  @NonNull
  public final ListView  listView;

  @NonNull
  public final ProgressBar  progressBar;

  @NonNull
  public final TextView tvServerTips;

  private ActivityFindCountryAndAreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull AlphabetView alphabetBar,
      @NonNull ListView listView, @NonNull ProgressBar progressBar,
      @NonNull TextView tvServerTips) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.alphabetBar = alphabetBar;
    this.listView = listView;
    this.progressBar = progressBar;
    this.tvServerTips = tvServerTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindCountryAndAreBinding inflate(@NonNull LayoutInflater inflater) {
    // A loaded Thunder patch may take over this call.
    if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater},
        new Class[]{LayoutInflater.class}, null, thunder, true,
        16167)) {
      return (ActivityFindCountryAndAreBinding) ThunderUtil.drop(new Object[]{inflater},
          new Class[]{LayoutInflater.class}, null, thunder,
          true, 16167);
    }
    ThunderUtil.canTrace(16167);
    // Equivalent to inflating with a null parent and no attach, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindCountryAndAreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A loaded Thunder patch may take over this call.
    if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater, parent, attachToParent},
        new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE},
        null, thunder, true, 16168)) {
      return (ActivityFindCountryAndAreBinding) ThunderUtil.drop(new Object[]{inflater, parent, attachToParent},
          new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE},
          null, thunder, true, 16168);
    }
    ThunderUtil.canTrace(16168);
    // Inflation never attaches here; passing parent only lets the inflater build the root's layout
    // params from it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_find_country_and_are, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindCountryAndAreBinding bind(@NonNull View rootView) {
    // A loaded Thunder patch may take over this call.
    if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView},
        new Class[]{View.class}, null, thunder, true,
        16169)) {
      return (ActivityFindCountryAndAreBinding) ThunderUtil.drop(new Object[]{rootView},
          new Class[]{View.class}, null, thunder, true,
          16169);
    }
    ThunderUtil.canTrace(16169);
    int id;
    missingId: {
      // The root itself is the content layout, so contentLayout and rootView are the same object;
      // the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Each failed lookup breaks out of the labeled block with id still holding the missing id,
      // which the code after the block turns into the exception message.
      id = R.id.areaListAlphabetBar;
      AlphabetView alphabetBar = ViewBindings.findChildViewById(rootView, id);
      if (alphabetBar == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The id is progressBar1 while the field is progressBar.
      id = R.id.progressBar1;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_server_tips;
      TextView tvServerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvServerTips == null) {
        break missingId;
      }

      return new ActivityFindCountryAndAreBinding((LinearLayout) rootView, contentLayout,
          alphabetBar, listView, progressBar, tvServerTips);
    }
    // For example, with listView absent the lookups stop there, progressBar1 and tv_server_tips
    // are never checked, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
