/*
 * Shows a text bubble below an anchor view by adding a TextView to a full-screen
 * BubbleInterceptLayout inside the activity's content view. The container is found by a fixed id
 * and is created and attached only when it is absent, so later calls add their bubbles to the same
 * container. The bubble's position comes from the on-screen rectangles of the anchor and the
 * content view. Every failure is caught and only printed, including an anchor whose context is not
 * an Activity.
 */
package com.netease.cbg.condition;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cbg.condition.R;
import com.netease.cbg.condition.view.BubbleInterceptLayout;
import com.netease.cbgbase.utils.DensityUtil;

class TipsUtil {
    public static void showBubbleTips(View view, String tips) {
        try {
            // This cast throws ClassCastException when the context is not an Activity itself, for
            // example a wrapped context; the catch below swallows it and no bubble appears.
            Activity activity = (Activity) view.getContext();
            ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            Rect view_rect = new Rect();
            Rect root_rect = new Rect();
            // Both rectangles are in screen coordinates, so subtracting their tops gives the
            // anchor's offset inside the content view.
            view.getGlobalVisibleRect(view_rect);
            root.getGlobalVisibleRect(root_rect);
            BubbleInterceptLayout tip_view_group;
            int con_bubble_tips_view_group_id = R.id.bubble_tips_view_group_id;
            // Reuse the bubble container if it is already attached to the content view
            if (root.findViewById(con_bubble_tips_view_group_id) != null) {
                tip_view_group = (BubbleInterceptLayout) root.findViewById(con_bubble_tips_view_group_id);
            }
            else {
                tip_view_group = new BubbleInterceptLayout(activity);
                tip_view_group.setId(con_bubble_tips_view_group_id);
            }

            // These params are set again on every call, even for a reused container, so the
            // container always fills the content frame.
            tip_view_group.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            TextView tips_bubble = new TextView(activity);
            tips_bubble.setText(tips);
            tips_bubble.setTextColor(view.getResources().getColor(R.color.base_color_white));
            tips_bubble.setPadding(
                    DensityUtil.dp2px(view.getContext(), 10.0F),
                    DensityUtil.dp2px(view.getContext(), 10.0F),
                    DensityUtil.dp2px(view.getContext(), 10.0F),
                    DensityUtil.dp2px(view.getContext(), 10.0F)
            );
            tips_bubble.setBackgroundResource(R.color.con_guide_tip_background_color);
            tips_bubble.setTag(R.id.bubble_tips_view_tag, "bubble_tips");
            tips_bubble.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // Each call adds one more bubble; this method never removes bubbles from earlier
            // calls.
            tip_view_group.addView(tips_bubble);
            // Only a newly created container has no parent; adding a view that already has a
            // parent would throw IllegalStateException.
            if (tip_view_group.getParent() == null) {
                root.addView(tip_view_group);
            }

            // Place the bubble just below the anchor view
            tips_bubble.setY(view_rect.top - root_rect.top + view.getHeight() + DensityUtil.dp2px(view.getContext(), 10.0F));
            // Example: with anchor top 300, root top 80, anchor height 48 and dp2px(10) returning
            // 30, Y is 300 - 80 + 48 + 30 = 298; X stays at that same fixed inset whatever the
            // anchor's horizontal position.
            tips_bubble.setX(DensityUtil.dp2px(view.getContext(), 10.0F));

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
