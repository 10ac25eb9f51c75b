/*
 * Gives typed access to the views of the R.layout.activity_auto_topic_page layout, whose root is a
 * ConstraintLayout holding a tab layout, a view pager, a toolbar area and a loading container. The
 * path is inflate(inflater), then inflate(inflater, null, false), then bind(root), then the
 * private constructor. Each static method first checks the shared static thunder field through
 * ThunderUtil, which can supply the result and skip the rest of the method.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ActivityAutoTopicPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarBottomLine;

  @NonNull
  public final LinearLayout toolbarContainerLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View viewMessageLocation;

  /**
   * Parameters run tabLayout, viewPager, then the rest, unlike the field order. toolbarBottomLine
   * and viewMessageLocation are both plain View, so swapping them in bind would compile yet bind
   * the wrong view.
   */
  private ActivityAutoTopicPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager,
      @NonNull FrameLayout loadingContainer, @NonNull Toolbar toolbar,
      @NonNull View toolbarBottomLine, @NonNull LinearLayout toolbarContainerLayout,
      @NonNull View viewMessageLocation) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.loadingContainer = loadingContainer;
    this.toolbar = toolbar;
    this.toolbarBottomLine = toolbarBottomLine;
    this.toolbarContainerLayout = toolbarContainerLayout;
    this.viewMessageLocation = viewMessageLocation;
  }

  /**
   * Shared by all static methods here; while it is null, they go straight to their normal bodies.
   */
  public static Thunder thunder;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoTopicPageBinding inflate(@NonNull LayoutInflater inflater) {
    // When thunder is set and canDrop accepts the inflater, the object from drop is returned cast;
    // 15999 is this method's number in all three ThunderUtil calls.
    if (thunder != null) {
      Class[] clsArr = new Class[]{LayoutInflater.class};
      if(ThunderUtil.canDrop(new Object[]{inflater},clsArr,null, thunder,true,15999)) {
        return (ActivityAutoTopicPageBinding) ThunderUtil.drop(new Object[]{inflater},clsArr,null,thunder,true,15999);
        }
    }
    ThunderUtil.canTrace(15999);
    // Creates the layout detached; the caller must add getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoTopicPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same check keyed by 16000, with the Class array matching the three parameter types and the
    // flag boxed in the argument array.
    if (thunder != null) {
      Class[] clsArr = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
      if(ThunderUtil.canDrop(new Object[]{inflater,parent, new Boolean(attachToParent)},clsArr,null, thunder,true,16000)) {
        return (ActivityAutoTopicPageBinding) ThunderUtil.drop(new Object[]{inflater,parent, new Boolean(attachToParent)},clsArr,null,thunder,true,16000);
        }
    }
    ThunderUtil.canTrace(16000);
    // Attach is false so the returned view is the layout root that bind expects; with true,
    // LayoutInflater would return parent.
    View root = inflater.inflate(R.layout.activity_auto_topic_page, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoTopicPageBinding bind(@NonNull View rootView) {
    if (thunder != null) {
      Class[] clsArr = new Class[]{View.class};
      if(ThunderUtil.canDrop(new Object[]{rootView},clsArr,null, thunder,true,16001)) {
        return (ActivityAutoTopicPageBinding) ThunderUtil.drop(new Object[]{rootView},clsArr,null,thunder,true,16001);
        }
    }
    ThunderUtil.canTrace(16001);
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The tab layout and view pager use ids that differ from their field names, so a renamed id
      // in the layout must be changed here as well.
      id = R.id.auto_topic_page_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.auto_topic_page_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Any lookup that returns null breaks out with id left on that view. For example, a missing
      // loading_container stops here, the toolbar and later views are not searched, and the
      // exception names loading_container.
      id = R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_bottom_line;
      View toolbarBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomLine == null) {
        break missingId;
      }

      id = R.id.toolbar_container_layout;
      LinearLayout toolbarContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainerLayout == null) {
        break missingId;
      }

      id = R.id.view_message_location;
      View viewMessageLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageLocation == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // even when all children were found.
      return new ActivityAutoTopicPageBinding((ConstraintLayout) rootView, tabLayout, viewPager,
          loadingContainer, toolbar, toolbarBottomLine, toolbarContainerLayout, viewMessageLocation
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
