/*
 * Binds an already inflated seller quote list layout into a holder of its five required child
 * views plus the LinearLayout root. There is no inflate method, so callers must inflate the layout
 * themselves and pass the root to bind. Before any lookup, the shared static thunder field is
 * checked, and a drop that ThunderUtil allows for this method's key replaces the whole result.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.rv.FlowRecyclerView;

public final class FragmentSellerQuoteListBinding implements ViewBinding {
  /**
   * Static and shared by every call to bind; while it is null, bind always does its own lookups.
   */
  public static Thunder thunder;

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnDeleteQuoteMsg;

  @NonNull
  public final FlowRecyclerView frvQuoteList;

  @NonNull
  public final ImageView ivToggleAllSelected;

  @NonNull
  public final LinearLayout layoutQuoteListEdit;

  @NonNull
  public final TextView tvAllSelectTips;

  private FragmentSellerQuoteListBinding(@NonNull LinearLayout root,
      @NonNull Button btnDeleteQuoteMsg, @NonNull FlowRecyclerView frvQuoteList,
      @NonNull ImageView ivToggleAllSelected, @NonNull LinearLayout layoutQuoteListEdit,
      @NonNull TextView tvAllSelectTips) {
    this.root = root;
    this.btnDeleteQuoteMsg = btnDeleteQuoteMsg;
    this.frvQuoteList = frvQuoteList;
    this.ivToggleAllSelected = ivToggleAllSelected;
    this.layoutQuoteListEdit = layoutQuoteListEdit;
    this.tvAllSelectTips = tvAllSelectTips;
  }

  @NonNull
  public static FragmentSellerQuoteListBinding bind(@NonNull View rootView) {
    if (thunder != null) { // Drop-Through if thunder has no hook or has no method hooked.
      Class[] paraTypeList = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, paraTypeList, null, thunder, true, 17345)) {
        return (FragmentSellerQuoteListBinding)ThunderUtil.drop(new Object[]{rootView}, paraTypeList, null, thunder, true, 17345);
      }
    }
    ThunderUtil.canTrace(17345);
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Views are looked up in the order written and the first null ends the block, leaving id at
    // that view's id; if frv_quote_list is absent, btn_delete_quote_msg has already been found and
    // the message names frv_quote_list.
    missingId: {
      id = R.id.btn_delete_quote_msg;
      Button btnDeleteQuoteMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteQuoteMsg == null) {
        break missingId;
      }

      id = R.id.frv_quote_list;
      FlowRecyclerView frvQuoteList = ViewBindings.findChildViewById(rootView, id);
      if (frvQuoteList == null) {
        break missingId;
      }

      id = R.id.iv_toggle_all_selected;
      ImageView ivToggleAllSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleAllSelected == null) {
        break missingId;
      }

      id = R.id.layout_quote_list_edit;
      LinearLayout layoutQuoteListEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuoteListEdit == null) {
        break missingId;
      }

      id = R.id.tv_all_select_tips;
      TextView tvAllSelectTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelectTips == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException only after all five children were found.
      return new FragmentSellerQuoteListBinding((LinearLayout) rootView, btnDeleteQuoteMsg,
          frvQuoteList, ivToggleAllSelected, layoutQuoteListEdit, tvAllSelectTips);
    }
    // Only a break reaches this line, so id always holds the failed lookup; the message carries
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
