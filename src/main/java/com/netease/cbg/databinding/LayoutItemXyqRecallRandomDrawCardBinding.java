/*
 * Exposes the views of the layout_item_xyq_recall_random_draw_card layout as typed fields, so
 * callers reach them without repeated findViewById calls. inflate creates the layout and passes
 * its root to bind. bind looks up the seven child views by id and builds the binding, or throws if
 * any lookup fails. Both static methods first consult the shared static thunder field. When it is
 * set and ThunderUtil.canDrop accepts the call, they return what ThunderUtil.drop gives back and
 * skip their normal path. A binding only holds view references, and they do not change after
 * construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutItemXyqRecallRandomDrawCardBinding implements ViewBinding {
    /**
     * Shared by every call of inflate and bind; while it stays null, both methods always run their
     * normal inflate-and-lookup path.
     */
    public static Thunder thunder;
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView ivEquipIcon;

    @NonNull
    public final LinearLayout layoutRandomEquip;

    @NonNull
    public final TextView tvEquipHighlight1;

    @NonNull
    public final TextView tvEquipHighlight2;

    @NonNull
    public final TextView tvEquipLevel;

    @NonNull
    public final TextView tvEquipName;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind (directly or via inflate), and only after every
     * lookup has returned a non-null view.
     */
    private LayoutItemXyqRecallRandomDrawCardBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivEquipIcon, @NonNull LinearLayout layoutRandomEquip, @NonNull TextView tvEquipHighlight1, @NonNull TextView tvEquipHighlight2, @NonNull TextView tvEquipLevel, @NonNull TextView tvEquipName, @NonNull TextView tvTitle) {
        this.root = root;
        this.ivEquipIcon = ivEquipIcon;
        this.layoutRandomEquip = layoutRandomEquip;
        this.tvEquipHighlight1 = tvEquipHighlight1;
        this.tvEquipHighlight2 = tvEquipHighlight2;
        this.tvEquipLevel = tvEquipLevel;
        this.tvEquipName = tvEquipName;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * parent may be null only while attachToParent is false, because addView is called on parent
     * when it is true.
     */
    @NonNull
    public static LayoutItemXyqRecallRandomDrawCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root;
        Thunder thunder = LayoutItemXyqRecallRandomDrawCardBinding.thunder;
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // The same number goes to canDrop, drop and canTrace, and the argument and class
            // arrays line up one to one, which is why the primitive flag is boxed and described as
            // Boolean.TYPE.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18638)) {
                return (LayoutItemXyqRecallRandomDrawCardBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, LayoutItemXyqRecallRandomDrawCardBinding.thunder, true, 18638);
            }
        }
        ThunderUtil.canTrace(18638);
        // Passing false makes inflate return the layout's own root rather than parent, which is
        // the view bind needs; a non-null parent still supplies layout parameters, and any
        // attaching is done by addView below.
        root = inflater.inflate(R.layout.layout_item_xyq_recall_random_draw_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemXyqRecallRandomDrawCardBinding bind(@NonNull View rootView) {
        Thunder thunder = LayoutItemXyqRecallRandomDrawCardBinding.thunder;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 18639)) {
                return (LayoutItemXyqRecallRandomDrawCardBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, LayoutItemXyqRecallRandomDrawCardBinding.thunder, true, 18639);
            }
        }
        ThunderUtil.canTrace(18639);
        // i is reassigned before each lookup, so it always holds the id that was searched last; if
        // tv_equip_highlight2 is absent, i is R.id.tv_equip_highlight2 when control falls out of
        // the nesting.
        int i = R.id.iv_equip_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (imageView != null) {
            i = R.id.layout_random_equip;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (linearLayout != null) {
                i = R.id.tv_equip_highlight1;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView != null) {
                    i = R.id.tv_equip_highlight2;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (textView2 != null) {
                        i = R.id.tv_equip_level;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (textView3 != null) {
                            i = R.id.tv_equip_name;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (textView4 != null) {
                                i = R.id.tv_title;
                                TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (textView5 != null) {
                                    return new LayoutItemXyqRecallRandomDrawCardBinding((ConstraintLayout) rootView, imageView, linearLayout, textView, textView2, textView3, textView4, textView5);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; the failing id is turned into its full
        // resource name for the exception message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
