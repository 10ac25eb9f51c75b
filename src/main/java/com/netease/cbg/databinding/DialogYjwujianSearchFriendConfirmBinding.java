/*
 * Binds the dialog_yjwujian_search_friend_confirm layout, a LinearLayout with a title and a
 * content TextView. Callers supply the parent and attach flag to inflate. It inflates the layout
 * and passes the root to bind, which looks up both text views and returns the binding. When
 * thunderData is set and ThunderUtil.canDrop accepts a call's arguments, that method returns
 * ThunderUtil.drop's result and skips its normal work. Otherwise canTrace is called before it.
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

public final class DialogYjwujianSearchFriendConfirmBinding implements ViewBinding {
  /**
   * Class-wide static read by inflate and bind; null skips the canDrop check.
   */
  public static Thunder thunderData;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogYjwujianSearchFriendConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYjwujianSearchFriendConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunderData != null) {
      Class[] parameterTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunderData, true, 16924)) {
        return (DialogYjwujianSearchFriendConfirmBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunderData, true, 16924);
      }
    }
		ThunderUtil.canTrace(16924);
    // Inflation never attaches, so root is the layout's own LinearLayout; attaching happens
    // afterwards through addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_yjwujian_search_friend_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYjwujianSearchFriendConfirmBinding bind(@NonNull View rootView) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      Class[] parameterTypes = {View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16925)) {
        return (DialogYjwujianSearchFriendConfirmBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunderData, true, 16925);
      }
    }
		ThunderUtil.canTrace(16925);
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // tv_content is checked before tv_title, so when both are missing the error names tv_content.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both lookups have succeeded here; a root other than a LinearLayout throws
      // ClassCastException.
      return new DialogYjwujianSearchFriendConfirmBinding((LinearLayout) rootView, tvContent,
          tvTitle);
    }
    // Resolves id, the failed lookup, to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
