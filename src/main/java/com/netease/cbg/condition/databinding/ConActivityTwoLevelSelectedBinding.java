/*
 * Binds a LinearLayout-rooted screen layout with a toolbar, a tab layout, a table container, a
 * pager, a left layout and a plain marker view. bind looks up each child by id in a fixed order
 * inside a labeled block. The first lookup that returns null breaks out, and the id it was trying
 * is turned into its resource name for the thrown NullPointerException. The binding is built only
 * when all six children are found, so every public field is non-null.
 */
package com.netease.cbg.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.condition.R;
import com.netease.xyqcbg.widget.AdaptTableLayout;
import com.netease.xyqcbg.widget.JellyTabLayout;
import com.netease.cbgbase.widget.NoSwipeViewPager;

public final class ConActivityTwoLevelSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final JellyTabLayout layoutTab;

  @NonNull
  public final AdaptTableLayout tableChoiceContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewMessageLocation;

  @NonNull
  public final NoSwipeViewPager viewPage;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ConActivityTwoLevelSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutLeft, @NonNull JellyTabLayout layoutTab,
      @NonNull AdaptTableLayout tableChoiceContainer, @NonNull Toolbar toolbar,
      @NonNull View viewMessageLocation, @NonNull NoSwipeViewPager viewPage) {
    this.rootView = rootView;
    this.layoutLeft = layoutLeft;
    this.layoutTab = layoutTab;
    this.tableChoiceContainer = tableChoiceContainer;
    this.toolbar = toolbar;
    this.viewMessageLocation = viewMessageLocation;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConActivityTwoLevelSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConActivityTwoLevelSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but false lets the root take the parent's layout params without being
    // added; attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.con_activity_two_level_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConActivityTwoLevelSelectedBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the child that was
    // not found.
    int id;
    missingId: {
      id = R.id.layout_left;
      // ViewBindings.findChildViewById searches the descendants of rootView and skips rootView
      // itself.
      LinearLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      JellyTabLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.table_choice_container;
      AdaptTableLayout tableChoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (tableChoiceContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_message_location;
      // Typed as a plain View, so a view of any class with this id is accepted.
      View viewMessageLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageLocation == null) {
        break missingId;
      }

      id = R.id.view_page;
      NoSwipeViewPager viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ConActivityTwoLevelSelectedBinding((LinearLayout) rootView, layoutLeft, layoutTab,
          tableChoiceContainer, toolbar, viewMessageLocation, viewPage);
    }
    // Example: if only view_page is absent, the first five lookups succeed, id is R.id.view_page,
    // and the message ends with its name in package:id/view_page form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
