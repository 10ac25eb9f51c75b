/*
 * Creates a holder for the server list layout, whose ConstraintLayout root contains a RecyclerView
 * and an AlphabetView. inflate(inflater) calls inflate(inflater, null, false), which inflates the
 * layout, adds it to a parent when asked and hands the root to bind. bind looks up both children
 * by id and throws a NullPointerException naming the first one that is absent. Each of the three
 * static methods first checks the shared thunder field and returns the result of ThunderUtil.drop
 * when canDrop accepts its arguments and key.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.AlphabetView;

public final class FragmentServerListBinding implements ViewBinding {
  /**
   * Shared static field; while it is null, none of the three methods call ThunderUtil.canDrop.
   */
  public static Thunder thunder;

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView serverFragmentRecyclerView;

  @NonNull
  public final AlphabetView serverListAlphaBar;

  private FragmentServerListBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView serverFragmentRecyclerView,
      @NonNull AlphabetView serverListAlphaBar) {
    this.root = root;
    this.serverFragmentRecyclerView = serverFragmentRecyclerView;
    this.serverListAlphaBar = serverListAlphaBar;
  }

  // Binds to R.layout.fragment_server_list
  @NonNull
  public static FragmentServerListBinding inflate(@NonNull LayoutInflater inflater) 
    {
    if (thunder != null) { // Drop-Through if thunder has no hook or has no method hooked.
      Class[] paraTypeList = new Class[]{LayoutInflater.class};
      if (ThunderUtil.canDrop(new Object[]{inflater}, paraTypeList, null, thunder, true, 17346)) {
        return (FragmentServerListBinding)ThunderUtil.drop(new Object[]{inflater}, paraTypeList, null, thunder, true, 17346);
      }
    }
    ThunderUtil.canTrace(17346);
    // The parent passed here is null, so the flag must be false, and it is.
    return inflate(inflater, null, false);
  }

  // Binds to R.layout.fragment_server_list
  @NonNull
  public static FragmentServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunder != null) { // Drop-Through if thunder has no hook or has no method hooked.
      Class paraTypeList[] = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paraTypeList, null, thunder, true, 17347)) {
        return (FragmentServerListBinding)ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paraTypeList, null, thunder, true, 17347);
      }
    }
    ThunderUtil.canTrace(17347);
    // Parent only supplies layout params; attachToRoot is false so that the inflated root is
    // returned and handed to bind.
    View root = inflater.inflate(R.layout.fragment_server_list, parent, false);
    // A true flag with a null parent would throw from addView, so callers asking to attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServerListBinding bind(@NonNull View rootView) {
    if (thunder != null) { // Drop-Through if thunder has no hook or has no method hooked.
      Class[] paraTypeList = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, paraTypeList, null, thunder, true, 17348)) {
        return (FragmentServerListBinding)ThunderUtil.drop(new Object[]{rootView}, paraTypeList, null, thunder, true, 17348);
      }
    }
    ThunderUtil.canTrace(17348);
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If server_fragment_recycler_view is absent, the block ends at once and the alpha bar is
    // never looked up; id then names the recycler view in the exception below.
    missingId: {
      id = R.id.server_fragment_recycler_view;
      RecyclerView serverFragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (serverFragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.server_list_alpha_bar;
      AlphabetView serverListAlphaBar = ViewBindings.findChildViewById(rootView, id);
      if (serverListAlphaBar == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException rather than the missing-view exception.
      return new FragmentServerListBinding((ConstraintLayout) rootView, serverFragmentRecyclerView,
          serverListAlphaBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
