/*
 * Binds the four-star quality layout: inflate inflates layout_yjwujian_equip_quality and hands the
 * root to bind, which looks up four star icons, four star rows and four star labels by id and
 * wraps them in one binding. Before doing any lookup, inflate and bind both ask
 * ThunderUtil.canDrop whether to return ThunderUtil.drop's result instead, passing their
 * arguments, their parameter types and a fixed constant (7456 for inflate, 7457 for bind). They
 * consult canDrop only while the static thunder field is non-null. When the normal path runs,
 * every view must be found, or bind throws naming the first absent id.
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

public final class LayoutYjwujianEquipQualityBinding implements ViewBinding {
    /**
     * Shared by every instance and both static methods; while it is null, the canDrop/drop branch
     * is skipped entirely and the normal lookup always runs.
     */
    public static Thunder thunder;
    @NonNull
    public final ImageView ivStar1;
    @NonNull
    public final ImageView ivStar2;
    @NonNull
    public final ImageView ivStar3;
    @NonNull
    public final ImageView ivStar4;
    @NonNull
    public final LinearLayout layoutStar1;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvStar1;
    @NonNull
    public final TextView tvStar2;
    @NonNull
    public final TextView tvStar3;
    @NonNull
    public final TextView tvStar4;

    /**
     * Only layoutStar12 is kept as layoutStar1; the other three star layouts are looked up and
     * checked in bind but not stored.
     */
    private LayoutYjwujianEquipQualityBinding(@NonNull LinearLayout rootView2, @NonNull ImageView ivStar12, @NonNull ImageView ivStar22, @NonNull ImageView ivStar32, @NonNull ImageView ivStar42, @NonNull LinearLayout layoutStar12, @NonNull LinearLayout layoutStar22, @NonNull LinearLayout layoutStar32, @NonNull LinearLayout layoutStar42, @NonNull TextView tvStar12, @NonNull TextView tvStar22, @NonNull TextView tvStar32, @NonNull TextView tvStar42) {
        this.rootView = rootView2;
        this.ivStar1 = ivStar12;
        this.ivStar2 = ivStar22;
        this.ivStar3 = ivStar32;
        this.ivStar4 = ivStar42;
        this.layoutStar1 = layoutStar12;
        this.tvStar1 = tvStar12;
        this.tvStar2 = tvStar22;
        this.tvStar3 = tvStar32;
        this.tvStar4 = tvStar42;
    }

    /**
     * Resolves all twelve child views in a fixed order, stopping at the first one that is missing;
     * the returned binding keeps view itself as its root.
     */
    @NonNull
    public static LayoutYjwujianEquipQualityBinding bind(@NonNull View view) {
        // Reads the static field once into a local, so the null check and the canDrop call see the
        // same value; the drop call itself reads the field again.
        Thunder thunder = LayoutYjwujianEquipQualityBinding.thunder;
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, paramTypes, null, thunder, true, 7457)) {
                return (LayoutYjwujianEquipQualityBinding) ThunderUtil.drop(new Object[]{view}, paramTypes, null, LayoutYjwujianEquipQualityBinding.thunder, true, 7457);
            }
        }
        ThunderUtil.canTrace(7457);
        // i always holds the id of the lookup currently being attempted, so if the chain stops,
        // the exception names exactly that view; e.g. if all four iv_star icons are found but
        // layout_star1 is absent, i is R.id.layout_star1 and its resource name is reported.
        int i = R.id.iv_star1;
        ImageView ivStar12 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_star1);
        if (ivStar12 != null) {
            i = R.id.iv_star2;
            ImageView ivStar22 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_star2);
            if (ivStar22 != null) {
                i = R.id.iv_star3;
                ImageView ivStar32 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_star3);
                if (ivStar32 != null) {
                    i = R.id.iv_star4;
                    ImageView ivStar42 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_star4);
                    if (ivStar42 != null) {
                        i = R.id.layout_star1;
                        LinearLayout layoutStar12 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_star1);
                        if (layoutStar12 != null) {
                            i = R.id.layout_star2;
                            LinearLayout layoutStar22 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_star2);
                            if (layoutStar22 != null) {
                                i = R.id.layout_star3;
                                LinearLayout layoutStar32 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_star3);
                                if (layoutStar32 != null) {
                                    i = R.id.layout_star4;
                                    LinearLayout layoutStar42 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_star4);
                                    if (layoutStar42 != null) {
                                        i = R.id.tv_star1;
                                        TextView tvStar12 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_star1);
                                        if (tvStar12 != null) {
                                            i = R.id.tv_star2;
                                            TextView tvStar22 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_star2);
                                            if (tvStar22 != null) {
                                                i = R.id.tv_star3;
                                                TextView tvStar32 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_star3);
                                                if (tvStar32 != null) {
                                                    i = R.id.tv_star4;
                                                    TextView tvStar42 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_star4);
                                                    if (tvStar42 != null) {
                                                        // The cast requires the root passed in to be a
                                                        // LinearLayout; any other view type fails here with
                                                        // ClassCastException even when every child was
                                                        // found.
                                                        return new LayoutYjwujianEquipQualityBinding((LinearLayout) view, ivStar12, ivStar22, ivStar32, ivStar42, layoutStar12, layoutStar22, layoutStar32, layoutStar42, tvStar12, tvStar22, tvStar32, tvStar42);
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
        }
        // Reached only when some findChildViewById returned null; it is thrown as
        // NullPointerException with the resource name of the id left in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LayoutYjwujianEquipQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder, true, 7456)) {
                return (LayoutYjwujianEquipQualityBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder, true, 7456);
            }
        }
        ThunderUtil.canTrace(7456);
        // Always inflates with attachToParent false, so inflate returns the layout's own root
        // rather than parent, which is what bind needs; attaching is then done by hand.
        View root = inflater.inflate(R.layout.layout_yjwujian_equip_quality, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
