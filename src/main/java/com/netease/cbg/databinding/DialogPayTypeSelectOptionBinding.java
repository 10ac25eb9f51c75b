/*
 * Binds one option row of the dialog_pay_type_select_option layout: a LinearLayout root with check
 * and recommend images and four TextViews for a label, a description and two promotion lines.
 * inflate creates the row and passes its root to bind, which finds the six children in a fixed
 * order and builds the holder. The root is also exposed as optionContainer. Each static method may
 * return ThunderUtil.drop's result when the static thunderData is set and ThunderUtil.canDrop
 * approves the arguments.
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

public final class DialogPayTypeSelectOptionBinding implements ViewBinding {
    public static Thunder thunderData;
    @NonNull
    public final ImageView ivChecked;
    @NonNull
    public final ImageView ivRecommend;
    /**
     * Same instance as rootView, because bind passes the root for both. Changes made through this
     * field change the view returned by getRoot.
     */
    @NonNull
    public final LinearLayout optionContainer;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvPromotionInfo;
    @NonNull
    public final TextView tvPromotionInfo2;

    /**
     * In the call from bind, the first and fourth arguments are the same root object.
     */
    private DialogPayTypeSelectOptionBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = linearLayout;
        this.ivChecked = imageView;
        this.ivRecommend = imageView2;
        this.optionContainer = linearLayout2;
        this.tvDesc = textView;
        this.tvLabel = textView2;
        this.tvPromotionInfo = textView3;
        this.tvPromotionInfo2 = textView4;
    }

    @NonNull
    public static DialogPayTypeSelectOptionBinding bind(@NonNull View view) {
        // Holds the id being searched. For example, when tv_promotion_info is present but
        // tv_promotion_info2 is missing, the message names tv_promotion_info2.
        int i2;
        if (thunderData != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunderData, true, 16796)) {
                return (DialogPayTypeSelectOptionBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunderData, true, 16796);
            }
        }
        ThunderUtil.canTrace(16796);
        i2 = R.id.iv_checked;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i2);
        if (imageView != null) {
            i2 = R.id.iv_recommend;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i2);
            if (imageView2 != null) {
                // The root cast sits between the second and third lookups. A root that is not a
                // LinearLayout fails here with ClassCastException after both images are found.
                LinearLayout linearLayout = (LinearLayout) view;
                i2 = R.id.tv_desc;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
                if (textView != null) {
                    i2 = R.id.tv_label;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i2);
                    if (textView2 != null) {
                        i2 = R.id.tv_promotion_info;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i2);
                        if (textView3 != null) {
                            i2 = R.id.tv_promotion_info2;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i2);
                            if (textView4 != null) {
                                // Reached only when all six children exist.
                                return new DialogPayTypeSelectOptionBinding(linearLayout, imageView, imageView2, linearLayout, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    @NonNull
    public static DialogPayTypeSelectOptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        if (thunderData != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, clsArr, null, thunderData, true, 16795)) {
                return (DialogPayTypeSelectOptionBinding) ThunderUtil.drop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, clsArr, null, thunderData, true, 16795);
            }
        }
        ThunderUtil.canTrace(16795);
        // attachToParent is false so the returned view is the row root, which bind expects. If z
        // is true the row is then added to viewGroup, which must not be null.
        View inflate = layoutInflater.inflate(R.layout.dialog_pay_type_select_option, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
