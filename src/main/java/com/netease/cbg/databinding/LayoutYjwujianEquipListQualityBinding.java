/*
 * Binds a star-quality row for equipment lists: a LinearLayout root holding four star slots, each
 * made of an icon, a LinearLayout and a text view. inflate creates the view from
 * layout_yjwujian_equip_list_quality, optionally adds it to the parent, and passes it to bind.
 * bind looks up the twelve children in a fixed order (icons, then layouts, then texts) and builds
 * the binding only when all are present. Both static methods defer to ThunderUtil first when the
 * shared thunderData is set.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class LayoutYjwujianEquipListQualityBinding implements ViewBinding {
  /**
   * Read by both bind and inflate; null means neither consults ThunderUtil.
   */
  public static Thunder thunderData;
  @NonNull public static LayoutYjwujianEquipListQualityBinding bind(@NonNull View paramView) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      Class[] arrayOfClass = new Class[] { View.class };
      // If canDrop returns true, the lookups are skipped and drop's result, cast to this class, is
      // returned.
      if (ThunderUtil.canDrop(new Object[] { paramView }, arrayOfClass, null, thunder, true, 19055))
        return (LayoutYjwujianEquipListQualityBinding)ThunderUtil.drop(new Object[] { paramView }, arrayOfClass, null, thunderData, true, 19055);
    } 
    ThunderUtil.canTrace(19055);
    // i tracks the current ID. With iv_star1 and iv_star2 found but iv_star3 absent, the chain
    // stops and the message names iv_star3, while iv_star4 and everything after it go unchecked.
    int i = R.id.iv_star1;
    ImageView imageView1 = (ImageView)ViewBindings.findChildViewById(paramView, R.id.iv_star1);
    if (imageView1 != null) {
      i = R.id.iv_star2;
      ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(paramView, R.id.iv_star2);
      if (imageView2 != null) {
        i = R.id.iv_star3;
        ImageView imageView3 = (ImageView)ViewBindings.findChildViewById(paramView, R.id.iv_star3);
        if (imageView3 != null) {
          i = R.id.iv_star4;
          ImageView imageView4 = (ImageView)ViewBindings.findChildViewById(paramView, R.id.iv_star4);
          if (imageView4 != null) {
            // Layout lookups begin only after all four icons are found.
            i = R.id.layout_star1;
            LinearLayout linearLayout1 = (LinearLayout)ViewBindings.findChildViewById(paramView, R.id.layout_star1);
            if (linearLayout1 != null) {
              i = R.id.layout_star2;
              LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(paramView, R.id.layout_star2);
              if (linearLayout2 != null) {
                i = R.id.layout_star3;
                LinearLayout linearLayout3 = (LinearLayout)ViewBindings.findChildViewById(paramView, R.id.layout_star3);
                if (linearLayout3 != null) {
                  i = R.id.layout_star4;
                  LinearLayout linearLayout4 = (LinearLayout)ViewBindings.findChildViewById(paramView, R.id.layout_star4);
                  if (linearLayout4 != null) {
                    // Text lookups come last, so a missing text is reported only when every icon
                    // and layout exists.
                    i = R.id.tv_star1;
                    TextView textView1 = (TextView)ViewBindings.findChildViewById(paramView, R.id.tv_star1);
                    if (textView1 != null) {
                      i = R.id.tv_star2;
                      TextView textView2 = (TextView)ViewBindings.findChildViewById(paramView, R.id.tv_star2);
                      if (textView2 != null) {
                        i = R.id.tv_star3;
                        TextView textView3 = (TextView)ViewBindings.findChildViewById(paramView, R.id.tv_star3);
                        if (textView3 != null) {
                          i = R.id.tv_star4;
                          TextView textView4 = (TextView)ViewBindings.findChildViewById(paramView, R.id.tv_star4);
                          // The root is cast to LinearLayout here, after all twelve lookups
                          // succeed.
                          if (textView4 != null)
                            return new LayoutYjwujianEquipListQualityBinding((LinearLayout)paramView, imageView1, imageView2, imageView3, imageView4, linearLayout1, linearLayout2, linearLayout3, linearLayout4, textView1, textView2, textView3, textView4); 
                        } 
                      } 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // Converts the failing ID back to its resource name for the exception message.
    String str = paramView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  @NonNull
  public static LayoutYjwujianEquipListQualityBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean) {
    Thunder thunder = thunderData;
    if (thunder != null) {
      // The type array must line up with the argument array, which is why the boolean is boxed and
      // listed as boolean.class in the third slot.
      Class[] arrayOfClass = new Class[] { LayoutInflater.class, ViewGroup.class, boolean.class };
      if (ThunderUtil.canDrop(new Object[] { paramLayoutInflater, paramViewGroup, new Boolean(paramBoolean) }, arrayOfClass, null, thunder, true, 19054))
        return (LayoutYjwujianEquipListQualityBinding)ThunderUtil.drop(new Object[] { paramLayoutInflater, paramViewGroup, new Boolean(paramBoolean) }, arrayOfClass, null, thunderData, true, 19054);
    } 
    ThunderUtil.canTrace(19054);
    // attachToRoot is false, so inflate returns the new view itself. The addView below attaches it
    // only when paramBoolean is true, which then requires a non-null paramViewGroup.
    View view = paramLayoutInflater.inflate(R.layout.layout_yjwujian_equip_list_quality, paramViewGroup, false);
    if (paramBoolean)
      paramViewGroup.addView(view); 
    return bind(view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.root;
  }

  /**
   * star1Layout to star4Layout hold layout_star1 to layout_star4.
   */
  @NonNull
  public final LinearLayout star1Layout;

  @NonNull
  public final LinearLayout star2Layout;

  @NonNull
  public final LinearLayout star3Layout;

  @NonNull
  public final LinearLayout star4Layout;

  /**
   * star1Text to star4Text hold tv_star1 to tv_star4.
   */
  @NonNull
  public final TextView star1Text;

  @NonNull
  public final TextView star2Text;

  @NonNull
  public final TextView star3Text;

  @NonNull
  public final TextView star4Text;

  @NonNull
  private final LinearLayout root;

  /**
   * star1Icon to star4Icon hold iv_star1 to iv_star4.
   */
  @NonNull
  public final ImageView star1Icon;

  @NonNull
  public final ImageView star2Icon;

  @NonNull
  public final ImageView star3Icon;

  @NonNull
  public final ImageView star4Icon;

  /**
   * Parameters follow bind's lookup order: root, four icons, four layouts, four texts. Each group
   * shares a type, so swapping arguments within a group would compile and misplace views.
   */
  private LayoutYjwujianEquipListQualityBinding(LinearLayout paramLinearLayout1, ImageView paramImageView1, ImageView paramImageView2, ImageView paramImageView3, ImageView paramImageView4, LinearLayout paramLinearLayout2, LinearLayout paramLinearLayout3, LinearLayout paramLinearLayout4, LinearLayout paramLinearLayout5, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4) {
    this.root = paramLinearLayout1;
    this.star1Icon = paramImageView1;
    this.star2Icon = paramImageView2;
    this.star3Icon = paramImageView3;
    this.star4Icon = paramImageView4;
    this.star1Layout = paramLinearLayout2;
    this.star2Layout = paramLinearLayout3;
    this.star3Layout = paramLinearLayout4;
    this.star4Layout = paramLinearLayout5;
    this.star1Text = paramTextView1;
    this.star2Text = paramTextView2;
    this.star3Text = paramTextView3;
    this.star4Text = paramTextView4;
  }
}
