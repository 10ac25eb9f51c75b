/*
 * Binds the eleven required child views of a card layout into typed public fields: a button, a
 * card container, an icon, a rounded tips row, a price view and six text views. The inflate method
 * builds the view detached from the parent, adds it only if asked, and hands it to bind. Bind
 * resolves each id in turn and constructs the holder only after every lookup succeeds. Either
 * factory can instead return whatever ThunderUtil.drop yields when thunderRef is set and canDrop
 * agrees.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.netease.cbg.widget.RoundLinearLayout;

public final class LayoutFloatNotifyQuoteNotifyBinding implements ViewBinding {
  /**
   * Static hook shared by both factories; while it is null, neither calls canDrop or drop.
   */
  public static Thunder thunderRef;

  /**
   * Reachable only through getRoot; it is the very view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button btnHandle;

  @NonNull
  public final LinearLayout containerCard;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RoundLinearLayout layoutTips;

  @NonNull
  public final PriceTextViewCompat priceTextView;

  @NonNull
  public final TextView tvDemandTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvIdealPrice;

  @NonNull
  public final TextView tvQuoteCount;

  @NonNull
  public final TextView tvServerInfo;

  @NonNull
  public final TextView tvSubDesc;

  /**
   * Private, so instances come only from bind, which passes each view after finding it non-null.
   */
  private LayoutFloatNotifyQuoteNotifyBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button btnHandle, @NonNull LinearLayout containerCard, @NonNull ImageView ivIcon,
      @NonNull RoundLinearLayout layoutTips, @NonNull PriceTextViewCompat priceTextView,
      @NonNull TextView tvDemandTitle, @NonNull TextView tvDesc, @NonNull TextView tvIdealPrice,
      @NonNull TextView tvQuoteCount, @NonNull TextView tvServerInfo, @NonNull TextView tvSubDesc) {
    this.rootLayout = rootLayout;
    this.btnHandle = btnHandle;
    this.containerCard = containerCard;
    this.ivIcon = ivIcon;
    this.layoutTips = layoutTips;
    this.priceTextView = priceTextView;
    this.tvDemandTitle = tvDemandTitle;
    this.tvDesc = tvDesc;
    this.tvIdealPrice = tvIdealPrice;
    this.tvQuoteCount = tvQuoteCount;
    this.tvServerInfo = tvServerInfo;
    this.tvSubDesc = tvSubDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutFloatNotifyQuoteNotifyBinding inflateFloatNotifyQuoteNotify(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    if (thunderRef != null) {
      Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
      // The same argument and type arrays go to canDrop and drop; when canDrop returns true,
      // drop's result is cast and returned, and no layout is inflated.
      if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunderRef, true, 18453)) {
        return (LayoutFloatNotifyQuoteNotifyBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunderRef, true, 18453);
      }
    }
    ThunderUtil.canTrace(18453);
    // Inflating with attach set to false yields the layout root itself, which bind needs for its
    // LinearLayout cast.
    View root = inflater.inflate(R.layout.layout_float_notify_quote_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindFloatNotifyQuoteNotify(root);
  }

  @NonNull
  public static LayoutFloatNotifyQuoteNotifyBinding bindFloatNotifyQuoteNotify(@NonNull View rootView) {
    if (thunderRef != null) {
      Class[] argTypes = new Class[]{View.class};
      if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunderRef, true, 18454)) {
        return (LayoutFloatNotifyQuoteNotifyBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunderRef, true, 18454);
      }
    }
    ThunderUtil.canTrace(18454);
    // On a missing child view, id holds the id reported in the exception.
    int id;
    // Ids are checked in this fixed order and the first failure stops the search. With both
    // tv_ideal_price and tv_server_info absent, id is left at R.id.tv_ideal_price, and only that
    // name appears in the exception.
    missingId: {
      id = R.id.btn_handle;
      // The generic lookup casts on assignment, so a view of the wrong class under this id throws
      // ClassCastException rather than breaking to the missing-id path.
      Button btnHandle = ViewBindings.findChildViewById(rootView, id);
      if (btnHandle == null) {
        break missingId;
      }

      id = R.id.container_card;
      LinearLayout containerCard = ViewBindings.findChildViewById(rootView, id);
      if (containerCard == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_tips;
      RoundLinearLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      PriceTextViewCompat priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.tv_demand_title;
      TextView tvDemandTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDemandTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_ideal_price;
      TextView tvIdealPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvIdealPrice == null) {
        break missingId;
      }

      id = R.id.tv_quote_count;
      TextView tvQuoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteCount == null) {
        break missingId;
      }

      id = R.id.tv_server_info;
      TextView tvServerInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvServerInfo == null) {
        break missingId;
      }

      id = R.id.tv_sub_desc;
      TextView tvSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDesc == null) {
        break missingId;
      }

      // The root is cast only here, after all eleven lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException once the children have all been found.
      return new LayoutFloatNotifyQuoteNotifyBinding((LinearLayout) rootView, btnHandle,
          containerCard, ivIcon, layoutTips, priceTextView, tvDemandTitle, tvDesc, tvIdealPrice,
          tvQuoteCount, tvServerInfo, tvSubDesc);
    }
    // Reached only by a break, so id always names the child that was not found; getResourceName
    // turns it into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
