/*
 * Binds an already inflated skill list item, whose root is a LinearLayout, to typed fields for
 * three images, a stars container and three texts. There is no inflate method, so callers inflate
 * the layout themselves and pass its root to bind. bind looks up each required child in field
 * order and builds the immutable instance; when thunderState is set and ThunderUtil.canDrop
 * agrees, the value from ThunderUtil.drop is returned instead.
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

public final class StzbSkillConListItemTwoLevelSelectBinding implements ViewBinding {
    /**
     * Consulted only by bind; while null, bind always performs its lookups.
     */
    public static Thunder thunderState;
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivSkillQuality;

  @NonNull
  public final ImageView ivSkillType;

  @NonNull
  public final LinearLayout layoutStars;

  @NonNull
  public final TextView tvAlpha;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubTitle;

  private StzbSkillConListItemTwoLevelSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelected, @NonNull ImageView ivSkillQuality,
      @NonNull ImageView ivSkillType, @NonNull LinearLayout layoutStars, @NonNull TextView tvAlpha,
      @NonNull TextView tvName, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.ivSkillQuality = ivSkillQuality;
    this.ivSkillType = ivSkillType;
    this.layoutStars = layoutStars;
    this.tvAlpha = tvAlpha;
    this.tvName = tvName;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }



  @NonNull
  public static StzbSkillConListItemTwoLevelSelectBinding bind(@NonNull View rootView) {
      // The view and its declared type go in as parallel arrays; drop's result is cast to this
      // binding type.
      if (thunderState != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null, thunderState, true, 19314)) {
          return (StzbSkillConListItemTwoLevelSelectBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunderState, true, 19314);
      }
      ThunderUtil.canTrace(19314);

    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below instead of reaching the
    // constructor.
    missingId: {
      id = R.id.iv_selected;
      // Lookups run in field order from iv_selected to tv_sub_title, so only the first missing
      // view is reported even when several are absent.
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.iv_skill_quality;
      ImageView ivSkillQuality = ViewBindings.findChildViewById(rootView, id);
      if (ivSkillQuality == null) {
        break missingId;
      }

      id = R.id.iv_skill_type;
      ImageView ivSkillType = ViewBindings.findChildViewById(rootView, id);
      if (ivSkillType == null) {
        break missingId;
      }

      id = R.id.layout_stars;
      LinearLayout layoutStars = ViewBindings.findChildViewById(rootView, id);
      if (layoutStars == null) {
        break missingId;
      }

      id = R.id.tv_alpha;
      TextView tvAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvAlpha == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other type throws ClassCastException
      // after all seven lookups have succeeded.
      return new StzbSkillConListItemTwoLevelSelectBinding((LinearLayout) rootView, ivSelected,
          ivSkillQuality, ivSkillType, layoutStars, tvAlpha, tvName, tvSubTitle);
    }
    // Example: if tv_name is missing, the five earlier lookups succeeded, id equals R.id.tv_name,
    // and that resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
