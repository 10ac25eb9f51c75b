/*
 * Binds an already inflated layout root to six typed view references; there is no inflate method,
 * so callers inflate the layout themselves and pass its root to bind. bind first checks the static
 * thunder field through ThunderUtil, then looks up the children by id and builds the instance
 * through the private constructor.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.rv.FlowRecyclerView;

public final class ActivityAutoTopicList2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final FlowRecyclerView flowRecyclerView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FrameLayout llLoadingViewTopic;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewMessageLocation;

  /**
   * The parameter order puts flowRecyclerView before contentRoot, unlike the field order.
   * contentRoot and layoutContent are both LinearLayout, so swapping them in bind would compile
   * yet bind the wrong view.
   */
  private ActivityAutoTopicList2Binding(@NonNull LinearLayout rootView,
      @NonNull FlowRecyclerView flowRecyclerView, @NonNull LinearLayout contentRoot,
      @NonNull LinearLayout layoutContent, @NonNull FrameLayout llLoadingViewTopic,
      @NonNull Toolbar toolbar, @NonNull View viewMessageLocation) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.flowRecyclerView = flowRecyclerView;
    this.layoutContent = layoutContent;
    this.llLoadingViewTopic = llLoadingViewTopic;
    this.toolbar = toolbar;
    this.viewMessageLocation = viewMessageLocation;
  }

  /**
   * Shared by every call to bind; while it is null, the ThunderUtil.canDrop branch is skipped.
   */
  public static Thunder thunder;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoTopicList2Binding bind(@NonNull View rootView) {
    // If canDrop accepts the arguments, the object from drop is returned cast, and no lookups run;
    // 15797 is this method's number in all three ThunderUtil calls.
    if (thunder != null) {
      Class[] clsArr = new Class[]{View.class};
      if(ThunderUtil.canDrop(new Object[]{rootView},clsArr,null, thunder,true,15797)) {
        return (ActivityAutoTopicList2Binding) ThunderUtil.drop(new Object[]{rootView},clsArr,null,thunder,true,15797);
        }
    }
    ThunderUtil.canTrace(15797);
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.flow_recycler_view;
      FlowRecyclerView flowRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (flowRecyclerView == null) {
        break missingId;
      }

      // contentRoot is the root itself, so it is cast rather than looked up and has no missing-id
      // check. It is the same object getRoot() returns, and a root that is not a LinearLayout
      // throws ClassCastException here, before the later lookups.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.ll_loading_view_topic;
      FrameLayout llLoadingViewTopic = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingViewTopic == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_message_location;
      View viewMessageLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageLocation == null) {
        break missingId;
      }

      return new ActivityAutoTopicList2Binding((LinearLayout) rootView, flowRecyclerView,
          contentRoot, layoutContent, llLoadingViewTopic, toolbar, viewMessageLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
