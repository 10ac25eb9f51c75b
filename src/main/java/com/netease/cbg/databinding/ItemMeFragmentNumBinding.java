/*
 * Wraps an already-inflated row view and keeps typed references to its seven child views, so
 * callers reach them without repeated lookups. The only entry point is the static bind, and the
 * private constructor means every instance comes from bind or from ThunderUtil.drop. bind first
 * offers the call to ThunderUtil through the class-wide thunder field. Otherwise it finds each
 * child by id in a fixed order and throws on the first one that is absent.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.MeIconView;

public final class ItemMeFragmentNumBinding implements ViewBinding {
    /**
     * Shared by every call on this class because it is static; while it is non-null, bind passes
     * its arguments to ThunderUtil before doing any lookup.
     */
    public static Thunder thunder;
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final MeIconView ivIcon;

    @NonNull
    public final TextView tvNewTips;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView tvTips;

    private ItemMeFragmentNumBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout content,
            @NonNull ImageView ivArrow, @NonNull MeIconView ivIcon, @NonNull TextView tvNewTips,
            @NonNull TextView tvNum, @NonNull TextView tvText, @NonNull TextView tvTips) {
        this.root = root;
        this.content = content;
        this.ivArrow = ivArrow;
        this.ivIcon = ivIcon;
        this.tvNewTips = tvNewTips;
        this.tvNum = tvNum;
        this.tvText = tvText;
        this.tvTips = tvTips;
    }

    /**
     * Returns the same object that was passed to bind, cast to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemMeFragmentNumBinding bind(@NonNull View rootView) {
        // When thunder is set and ThunderUtil.canDrop accepts the arguments under id 17809, the
        // value from ThunderUtil.drop is returned and no view is looked up. On the normal path the
        // same id is passed to canTrace.
        if (thunder != null) {
            Class[] argClz = new Class[]{View.class};
            if(ThunderUtil.canDrop(new Object[]{rootView},argClz,null,thunder,true,17809)){
               return (ItemMeFragmentNumBinding) ThunderUtil.drop(new Object[]{rootView},argClz,null, thunder,true,17809);
            }
        }
        ThunderUtil.canTrace(17809);
        // id always holds the id currently being looked up, so after a break it names the first
        // missing view. For example, if content and iv_arrow are found but iv_icon is absent, the
        // message names iv_icon and the later views are never searched.
        int id;
        missingId: {
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
            if (content == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, R.id.iv_arrow);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            MeIconView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_new_tips;
            TextView tvNewTips = ViewBindings.findChildViewById(rootView, R.id.tv_new_tips);
            if (tvNewTips == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, R.id.tv_num);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, R.id.tv_text);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, R.id.tv_tips);
            if (tvTips == null) {
                break missingId;
            }

            // Only the children were checked above, so rootView itself must be a ConstraintLayout
            // or this cast throws ClassCastException.
            return new ItemMeFragmentNumBinding((ConstraintLayout) rootView, content, ivArrow, ivIcon,
                    tvNewTips, tvNum, tvText, tvTips);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
