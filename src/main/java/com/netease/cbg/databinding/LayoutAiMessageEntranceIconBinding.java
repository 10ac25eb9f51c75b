/*
 * Binds the AI message entrance icon. bind finds an image, a mask view and a text under a
 * ConstraintLayout root and stores them; if one is absent, it fails with the id of the first such
 * view. The static dispatchThunder hook may answer bind before any lookup.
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

public final class LayoutAiMessageEntranceIconBinding implements ViewBinding {
    public static Thunder dispatchThunder;
    @NonNull
    public final ImageView ivAiMessage;
    /**
     * Typed as plain View, so the mask may be any view class; bind applies no cast to it.
     */
    @NonNull
    public final View ivAiMessageMask;
    /**
     * Cast to TextView in bind, so a view of another class under iv_ai_msg_red_dot throws
     * ClassCastException.
     */
    @NonNull
    public final TextView ivAiMsgRedDot;
    @NonNull
    private final ConstraintLayout rootView;

    private LayoutAiMessageEntranceIconBinding(@NonNull ConstraintLayout rootView2, @NonNull ImageView ivAiMessage2, @NonNull View ivAiMessageMask2, @NonNull TextView ivAiMsgRedDot2) {
        this.rootView = rootView2;
        this.ivAiMessage = ivAiMessage2;
        this.ivAiMessageMask = ivAiMessageMask2;
        this.ivAiMsgRedDot = ivAiMsgRedDot2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutAiMessageEntranceIconBinding bind(@NonNull View rootView2) {
        Thunder thunder = dispatchThunder;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView2}, clsArr, null, thunder, true, 17234)) {
                return (LayoutAiMessageEntranceIconBinding) ThunderUtil.drop(new Object[]{rootView2}, clsArr, null, dispatchThunder, true, 17234);
            }
        }
        ThunderUtil.canTrace(17234);
        int id2 = R.id.iv_ai_message;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_ai_message);
        if (imageView != null) {
            id2 = R.id.iv_ai_message_mask;

            // Kept as the raw View returned by the lookup, matching the field type.
            View findChildViewById = ViewBindings.findChildViewById(rootView2, R.id.iv_ai_message_mask);
            if (findChildViewById != null) {
                id2 = R.id.iv_ai_msg_red_dot;

                TextView textView = (TextView)ViewBindings.findChildViewById(rootView2, R.id.iv_ai_msg_red_dot);
                if (textView == null) {
                } else {
                    // The root is cast to ConstraintLayout only after all three children are
                    // found.
                    return new LayoutAiMessageEntranceIconBinding((ConstraintLayout)rootView2, imageView, findChildViewById, textView);
                }
            }
        }
        // Names the id that id2 last held, which is the first of the three that was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id2)));
    }
}
