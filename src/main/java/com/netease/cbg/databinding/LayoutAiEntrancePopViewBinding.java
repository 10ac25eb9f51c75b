/*
 * Binds the AI entrance pop-up bubble, whose root is a BubbleLinearLayout holding two images, a
 * more-info block and four texts. The one-argument inflate delegates to the three-argument
 * inflate, which inflates layout_ai_entrance_pop_view and calls bind. An inflate that no hook
 * answers therefore passes three dispatchThunder checks and three canTrace calls in turn. bind
 * resolves seven child ids in a fixed order and stops at the first one absent.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutAiEntrancePopViewBinding implements ViewBinding {
    /**
     * Static hook read at the start of each of the three factory methods; any of them can return a
     * hook-supplied binding in place of one built from views.
     */
    public static Thunder dispatchThunder;
    @NonNull
    public final ImageView ivBottomImage;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RelativeLayout layoutMoreInfo;
    @NonNull
    private final BubbleLinearLayout rootView;
    @NonNull
    public final TextView tvAiPushContent;
    @NonNull
    public final TextView tvAiPushTitle;
    @NonNull
    public final TextView tvMoreInfo;
    @NonNull
    public final TextView tvMoreInfoTips;

    private LayoutAiEntrancePopViewBinding(@NonNull BubbleLinearLayout rootView2, @NonNull ImageView ivBottomImage2, @NonNull ImageView ivClose2, @NonNull RelativeLayout layoutMoreInfo2, @NonNull TextView tvAiPushContent2, @NonNull TextView tvAiPushTitle2, @NonNull TextView tvMoreInfo2, @NonNull TextView tvMoreInfoTips2) {
        this.rootView = rootView2;
        this.ivBottomImage = ivBottomImage2;
        this.ivClose = ivClose2;
        this.layoutMoreInfo = layoutMoreInfo2;
        this.tvAiPushContent = tvAiPushContent2;
        this.tvAiPushTitle = tvAiPushTitle2;
        this.tvMoreInfo = tvMoreInfo2;
        this.tvMoreInfoTips = tvMoreInfoTips2;
    }

    @Override
    @NonNull
    public BubbleLinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutAiEntrancePopViewBinding inflate(@NonNull LayoutInflater inflater) {
        Thunder thunder = dispatchThunder;
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArr, null, thunder, true, 18119)) {
                return (LayoutAiEntrancePopViewBinding) ThunderUtil.drop(new Object[]{inflater}, clsArr, null, dispatchThunder, true, 18119);
            }
        }
        ThunderUtil.canTrace(18119);
        // A null parent with no attach means the root gets no parent-derived layout params;
        // callers that need them use the three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAiEntrancePopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (dispatchThunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // attachToParent is boxed into a Boolean so it can travel in the Object array, matched
            // against the Boolean.TYPE entry of clsArr.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, dispatchThunder, true, 18120)) {
                return (LayoutAiEntrancePopViewBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, dispatchThunder, true, 18120);
            }
        }
        ThunderUtil.canTrace(18120);
        // attachToRoot is false even when a parent is given; the addView below does the attaching
        // after inflation.
        View root = inflater.inflate(R.layout.layout_ai_entrance_pop_view, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAiEntrancePopViewBinding bind(@NonNull View rootView2) {
        Thunder thunder = dispatchThunder;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView2}, clsArr, null, thunder, true, 18121)) {
                return (LayoutAiEntrancePopViewBinding) ThunderUtil.drop(new Object[]{rootView2}, clsArr, null, dispatchThunder, true, 18121);
            }
        }
        ThunderUtil.canTrace(18121);
        // id2 advances before each lookup. For example, with iv_close and tv_more_info both
        // absent, the search stops at iv_close and the message names it.
        int id2 = R.id.iv_bottom_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_bottom_image);
        if (imageView != null) {
            id2 = R.id.iv_close;

            ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(rootView2, R.id.iv_close);
            if (imageView2 != null) {
                id2 = R.id.layout_more_info;

                RelativeLayout relativeLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView2, R.id.layout_more_info);
                if (relativeLayout != null) {
                    id2 = R.id.tv_ai_push_content;

                    TextView textView = (TextView)ViewBindings.findChildViewById(rootView2, R.id.tv_ai_push_content);
                    if (textView != null) {
                        id2 = R.id.tv_ai_push_title;

                        TextView textView2 = (TextView)ViewBindings.findChildViewById(rootView2, R.id.tv_ai_push_title);
                        if (textView2 != null) {
                            id2 = R.id.tv_more_info;

                            TextView textView3 = (TextView)ViewBindings.findChildViewById(rootView2, R.id.tv_more_info);
                            if (textView3 != null) {
                                id2 = R.id.tv_more_info_tips;

                                TextView textView4 = (TextView)ViewBindings.findChildViewById(rootView2, R.id.tv_more_info_tips);
                                // Reaching this point means the six earlier lookups all succeeded,
                                // so only tv_more_info_tips can be the absent view.
                                if (textView4 == null) {
                                } else {
                                    // The root is cast to BubbleLinearLayout only here, after all
                                    // seven children were found; a root of another type fails with
                                    // ClassCastException.
                                    return new LayoutAiEntrancePopViewBinding((BubbleLinearLayout)rootView2, imageView, imageView2, relativeLayout, textView, textView2, textView3, textView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name from getResourceName, in the form
        // package:id/entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id2)));
    }
}
