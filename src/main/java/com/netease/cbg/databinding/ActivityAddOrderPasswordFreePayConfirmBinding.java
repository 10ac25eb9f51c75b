/*
 * Binds the activity_add_order_password_free_pay_confirm layout: a LinearLayout root holding a
 * PriceTextViewCompat and three tip TextViews. The static thunder field is shared by every call.
 * While it is set, inflate and bind first ask ThunderUtil.canDrop whether to hand back
 * ThunderUtil.drop's result, which skips the usual work. Otherwise inflate inflates the layout,
 * optionally attaches it, and passes it to bind. bind finds the four children by id or throws a
 * NullPointerException naming the first one missing. Only the three-argument inflate exists here.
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
import com.netease.cbg.skin.thirdwidgetcompat.PriceTextViewCompat;

public final class ActivityAddOrderPasswordFreePayConfirmBinding implements ViewBinding {
  /**
   * Static and shared by all calls; while it is null, inflate and bind skip the
   * ThunderUtil.canDrop check entirely.
   */
  public static Thunder thunder;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PriceTextViewCompat priceView;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTips3;

  private ActivityAddOrderPasswordFreePayConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull PriceTextViewCompat priceView, @NonNull TextView tvTips1, @NonNull TextView tvTips2,
      @NonNull TextView tvTips3) {
    this.rootView = rootView;
    this.priceView = priceView;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrderPasswordFreePayConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When canDrop returns true for these arguments, drop is called with the same argument array,
    // class list and number, and its result is cast and returned, so no layout is inflated.
    if (thunder != null) {
      Class[] argsClass = new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class};
      if (ThunderUtil.canDrop(new Object[] {inflater, parent, attachToParent}, argsClass, null, thunder, true, 15979)) return (ActivityAddOrderPasswordFreePayConfirmBinding) ThunderUtil.drop(new Object[] {inflater, parent, attachToParent}, argsClass, null, thunder, true, 15979);
    }
    // Reached when thunder is null or canDrop returned false; its return value is ignored.
    // canTrace takes the same number as the canDrop and drop calls above it.
    ThunderUtil.canTrace(15979);
    View root = inflater.inflate(R.layout.activity_add_order_password_free_pay_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrderPasswordFreePayConfirmBinding bind(@NonNull View rootView) {
    if (thunder != null) {
      Class[] argsClass = new Class[] {View.class};
      // bind uses its own number, 15980, apart from inflate's 15979. The argument and class arrays
      // must line up one to one, here a single View.
      if (ThunderUtil.canDrop(new Object[] {rootView}, argsClass, null, thunder, true, 15980)) return (ActivityAddOrderPasswordFreePayConfirmBinding) ThunderUtil.drop(new Object[] {rootView}, argsClass, null, thunder, true, 15980);
    }
    ThunderUtil.canTrace(15980);
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The lookups run in the order price_view, tv_tips1, tv_tips2, tv_tips3. The first missing
    // view ends the search, so the exception names only that id, even if later ones are also
    // absent.
    missingId: {
      id = R.id.price_view;
      PriceTextViewCompat priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tv_tips3;
      TextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }

      return new ActivityAddOrderPasswordFreePayConfirmBinding((LinearLayout) rootView, priceView,
          tvTips1, tvTips2, tvTips3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
