/*
 * Gives typed access to the views of the R.layout.activity_area_server_select layout: a tab
 * layout, two buttons, a flow layout, two text views, three linear layouts and a view pager. The
 * path is inflate(inflater), then inflate(inflater, null, false), then bind(root), then the
 * private constructor, which stores the ten children and the root in final fields. Each of the
 * three static methods first checks the shared static thunder field through ThunderUtil. That
 * check can hand back a ready result and skip the normal body.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.JellyTabLayout;
import com.netease.cbgbase.widget.NoSwipeViewPager;

public final class ActivityAreaServerSelectBinding implements ViewBinding {
  /**
   * The view that bind was given, returned by getRoot; every public field below is a descendant of
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JellyTabLayout areaTabLayout;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnConfirmSelectServer;

  @NonNull
  public final FlowLayout flRecommendServers;

  @NonNull
  public final TextView headerTips;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final LinearLayout layoutRecommendServers;

  @NonNull
  public final LinearLayout multiServerSelectOperationLayout;

  @NonNull
  public final NoSwipeViewPager serverViewPager;

  @NonNull
  public final TextView tvRecommendServerDesc;

  /**
   * Private, so only bind in this class builds instances, passing the views in this parameter
   * order. Several parameters share a type (two Buttons, three LinearLayouts, two TextViews), so
   * swapped arguments would still compile but would bind the wrong view.
   */
  private ActivityAreaServerSelectBinding(@NonNull LinearLayout rootView,
      @NonNull JellyTabLayout areaTabLayout, @NonNull Button btnClear,
      @NonNull Button btnConfirmSelectServer, @NonNull FlowLayout flRecommendServers,
      @NonNull TextView headerTips, @NonNull LinearLayout layoutLeft,
      @NonNull LinearLayout layoutRecommendServers,
      @NonNull LinearLayout multiServerSelectOperationLayout,
      @NonNull NoSwipeViewPager serverViewPager, @NonNull TextView tvRecommendServerDesc) {
    this.rootView = rootView;
    this.areaTabLayout = areaTabLayout;
    this.btnClear = btnClear;
    this.btnConfirmSelectServer = btnConfirmSelectServer;
    this.flRecommendServers = flRecommendServers;
    this.headerTips = headerTips;
    this.layoutLeft = layoutLeft;
    this.layoutRecommendServers = layoutRecommendServers;
    this.multiServerSelectOperationLayout = multiServerSelectOperationLayout;
    this.serverViewPager = serverViewPager;
    this.tvRecommendServerDesc = tvRecommendServerDesc;
  }

  /**
   * Shared by all static methods of this class. While it is null, each method skips the
   * ThunderUtil.canDrop branch and runs its normal body.
   */
  public static Thunder thunder;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAreaServerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // When thunder is set and canDrop accepts these arguments, the object from ThunderUtil.drop is
    // cast and returned in place of the delegation below. The number 15996 is passed to all three
    // ThunderUtil calls in this method, and each static method uses its own number.
    if (thunder != null) {
      Class[] clsArr = new Class[]{LayoutInflater.class};
      if(ThunderUtil.canDrop(new Object[]{inflater},clsArr,null, thunder,true,15996)) {
        return (ActivityAreaServerSelectBinding) ThunderUtil.drop(new Object[]{inflater},clsArr,null,thunder,true,15996);
        }
    }
    ThunderUtil.canTrace(15996);
    // A null parent with false means the new layout is attached to nothing, so the caller must add
    // getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAreaServerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunder != null) {
      // The Class array lists the parameter types in declaration order, with Boolean.TYPE for the
      // primitive flag; the flag itself is boxed in the argument array.
      Class[] clsArr = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
      if(ThunderUtil.canDrop(new Object[]{inflater,parent, new Boolean(attachToParent)},clsArr,null, thunder,true,15997)) {
        return (ActivityAreaServerSelectBinding) ThunderUtil.drop(new Object[]{inflater,parent, new Boolean(attachToParent)},clsArr,null,thunder,true,15997);
        }
    }
    ThunderUtil.canTrace(15997);
    // Inflating with attach set to false returns the layout's own root. With true, LayoutInflater
    // would return parent instead, which bind could not use, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_area_server_select, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAreaServerSelectBinding bind(@NonNull View rootView) {
    if (thunder != null) {
      Class[] clsArr = new Class[]{View.class};
      if(ThunderUtil.canDrop(new Object[]{rootView},clsArr,null, thunder,true,15998)) {
        return (ActivityAreaServerSelectBinding) ThunderUtil.drop(new Object[]{rootView},clsArr,null,thunder,true,15998);
        }
    }
    ThunderUtil.canTrace(15998);
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried.
    // For example, if area_tab_layout is found but btn_clear is not, id is R.id.btn_clear, the
    // exception names that id, and no later ids are looked up.
    missingId: {
      id = R.id.area_tab_layout;
      JellyTabLayout areaTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (areaTabLayout == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_confirm_select_server;
      Button btnConfirmSelectServer = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmSelectServer == null) {
        break missingId;
      }

      id = R.id.fl_recommend_servers;
      FlowLayout flRecommendServers = ViewBindings.findChildViewById(rootView, id);
      if (flRecommendServers == null) {
        break missingId;
      }

      id = R.id.header_tips;
      TextView headerTips = ViewBindings.findChildViewById(rootView, id);
      if (headerTips == null) {
        break missingId;
      }

      id = R.id.layout_left;
      LinearLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layout_recommend_servers;
      LinearLayout layoutRecommendServers = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendServers == null) {
        break missingId;
      }

      id = R.id.multi_server_select_operation_layout;
      LinearLayout multiServerSelectOperationLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiServerSelectOperationLayout == null) {
        break missingId;
      }

      id = R.id.server_view_pager;
      NoSwipeViewPager serverViewPager = ViewBindings.findChildViewById(rootView, id);
      if (serverViewPager == null) {
        break missingId;
      }

      id = R.id.tv_recommend_server_desc;
      TextView tvRecommendServerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendServerDesc == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type throws ClassCastException here
      // even when all ten children were found.
      return new ActivityAreaServerSelectBinding((LinearLayout) rootView, areaTabLayout, btnClear,
          btnConfirmSelectServer, flRecommendServers, headerTips, layoutLeft,
          layoutRecommendServers, multiServerSelectOperationLayout, serverViewPager,
          tvRecommendServerDesc);
    }
    // Reached only by a break, so id is the first required id that had no matching descendant.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
