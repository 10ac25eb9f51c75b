/*
 * Binds an already inflated layout root to a text view, an image view and the root LinearLayout,
 * which is exposed both as container and through getRoot(). Callers inflate the layout themselves
 * and pass its root to bind. bind first checks the static thunder field through ThunderUtil, then
 * looks up the two children and builds the instance.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ActivityBargainPrepayBenefitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView depositBargainBottomTips;

  @NonNull
  public final ImageView prepayBenefitsImage;

  /**
   * rootView and container receive the same object from bind, so both refer to one LinearLayout.
   */
  private ActivityBargainPrepayBenefitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView depositBargainBottomTips, @NonNull LinearLayout container,
      @NonNull ImageView prepayBenefitsImage) {
    this.rootView = rootView;
    this.depositBargainBottomTips = depositBargainBottomTips;
    this.container = container;
    this.prepayBenefitsImage = prepayBenefitsImage;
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
  public static ActivityBargainPrepayBenefitBinding bind(@NonNull View rootView) {
    // If canDrop accepts the view, the object from drop is returned cast with no lookups; 15806 is
    // this method's number in all three ThunderUtil calls.
    if (thunder != null) {
      Class[] clsArr = new Class[]{View.class};
      if(ThunderUtil.canDrop(new Object[]{rootView},clsArr,null, thunder,true,15806)) {
        return (ActivityBargainPrepayBenefitBinding) ThunderUtil.drop(new Object[]{rootView},clsArr,null,thunder,true,15806);
        }
    }
    ThunderUtil.canTrace(15806);
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.deposit_bargain_bottom_tips;
      TextView depositBargainBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (depositBargainBottomTips == null) {
        break missingId;
      }

      // container is the root itself, cast rather than looked up, so it has no missing-id check; a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.prepay_benefits_image;
      ImageView prepayBenefitsImage = ViewBindings.findChildViewById(rootView, id);
      if (prepayBenefitsImage == null) {
        break missingId;
      }

      return new ActivityBargainPrepayBenefitBinding((LinearLayout) rootView,
          depositBargainBottomTips, container, prepayBenefitsImage);
    }
    // id is deposit_bargain_bottom_tips or prepay_benefits_image, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
