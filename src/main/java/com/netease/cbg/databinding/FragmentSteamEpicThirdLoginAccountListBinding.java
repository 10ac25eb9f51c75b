/*
 * Inflates or binds the third-party login account list layout, whose LinearLayout root holds an
 * account list container and an empty-state layout. Only the three-argument inflate exists: it
 * inflates without attaching, adds the root to parent when asked, and passes the root to bind,
 * which finds both children by id. Both methods check the shared static thunder field first and
 * return the dropped result when ThunderUtil.canDrop accepts their arguments and key.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class FragmentSteamEpicThirdLoginAccountListBinding implements ViewBinding {
  /**
   * One field for the whole class; while it is null, both methods skip the drop check and take the
   * normal path after ThunderUtil.canTrace.
   */
  public static Thunder thunder;

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout containerAccountList;

  @NonNull
  public final LinearLayout layoutEmpty;

  private FragmentSteamEpicThirdLoginAccountListBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout containerAccountList, @NonNull LinearLayout layoutEmpty) {
    this.root = root;
    this.containerAccountList = containerAccountList;
    this.layoutEmpty = layoutEmpty;
  }

  // Binds to R.layout.fragment_steam_epic_third_login_account_list
  @NonNull
  public static FragmentSteamEpicThirdLoginAccountListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunder != null) { // Drop-Through if thunder has no hook or has no method hooked.
      Class paraTypeList[] = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
      // The boolean flag is boxed so it can sit in the Object argument array with the inflater and
      // parent.
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paraTypeList, null, thunder, true, 17356)) {
        return (FragmentSteamEpicThirdLoginAccountListBinding)ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paraTypeList, null, thunder, true, 17356);
      }
    }
    ThunderUtil.canTrace(17356);
    View root = inflater.inflate(R.layout.fragment_steam_epic_third_login_account_list, parent, false);
    // Needs a non-null parent, since a true flag with a null parent would throw on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSteamEpicThirdLoginAccountListBinding bind(@NonNull View rootView) {
    if (thunder != null) { // Drop-Through if thunder has no hook or has no method hooked.
      Class[] paraTypeList = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, paraTypeList, null, thunder, true, 17357)) {
        return (FragmentSteamEpicThirdLoginAccountListBinding)ThunderUtil.drop(new Object[]{rootView}, paraTypeList, null, thunder, true, 17357);
      }
    }
    ThunderUtil.canTrace(17357);
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id set to that view; if container_account_list is
    // missing, layout_empty is never looked up.
    missingId: {
      id = R.id.container_account_list;
      LinearLayout containerAccountList = ViewBindings.findChildViewById(rootView, id);
      if (containerAccountList == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      return new FragmentSteamEpicThirdLoginAccountListBinding((LinearLayout) rootView,
          containerAccountList, layoutEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
