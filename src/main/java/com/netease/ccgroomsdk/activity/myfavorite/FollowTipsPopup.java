/*
 * Positions an anchored tip bubble next to its anchor view, with a small arrow pointing at the
 * anchor's horizontal centre. showPopup measures the content and places it below the anchor, or
 * above it if it would run past the screen bottom. It then shows whichever of the two arrow views
 * matches that side. initContentViews caches the tip text view so that a click listener can be
 * attached to it.
 */
package com.netease.ccgroomsdk.activity.myfavorite;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.widget.AnchoredPopupWindow;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;

public class FollowTipsPopup extends AnchoredPopupWindow {


    /**
     * Computed once when the class loads, from the SDK's static context, which therefore has to be
     * set before this class is first used.
     */
    private static final int arrowOffsetY = DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 9.0f);
    private static final int arrowOffsetX = DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 2.5f);

    private TextView followTipsView;

    @Override
    protected void showPopup(int wrap) {

        Rect anchorRect = getAnchorRect();
        View anchorView = getAnchorView();
        if (anchorRect == null || anchorView == null) {
            return;
        }
        measureContentView();
        View arrow1 = getContentView().findViewById(R.id.arrow_top);
        View arrow2 = getContentView().findViewById(R.id.arrow_below);

        int anchorCenter = (anchorRect.left + anchorRect.right) / 2;
        int width = getContentView().getMeasuredWidth();
        int height = getContentView().getMeasuredHeight();
        int arrowHeight = arrow1.getMeasuredHeight();
        int arrowWidth = arrow1.getMeasuredWidth();

        int screenWidth = ResourceUtils.getScreenWidth();
        int screenHeight = ResourceUtils.getScreenHeight();
        boolean isOnTop = false;
        int x = anchorCenter - width / 2;
        int y = anchorRect.bottom;
        int aLeft = (width / 2 - arrowWidth / 2);
        // Example: with anchor centre 1000, popup width 400 and screen width 1080, x starts at
        // 800. Since 800 + 400 exceeds 1080, x becomes 680, and the arrow offset becomes 320 minus
        // half the arrow width, which keeps it under the anchor centre.
        if (x + width > screenWidth) {
            x = screenWidth - width;
            aLeft = (anchorCenter - x - arrowWidth / 2);
        }

        if (y + height > screenHeight) {
            isOnTop = true;
            y = anchorRect.top - height;
        }
        if (isOnTop) {//在顶部显示的

            arrow1.setVisibility(View.GONE);
            arrow2.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) arrow2.getLayoutParams()).leftMargin = aLeft - arrowOffsetX;
            // Each branch shifts the popup toward the anchor by arrowOffsetY, so the arrow
            // overlaps the anchor edge.
            y = y + arrowOffsetY;
        } else {
            arrow2.setVisibility(View.GONE);
            arrow1.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) arrow1.getLayoutParams()).leftMargin = aLeft - arrowOffsetX;
            y = y - arrowOffsetY;
        }

        this.showAtLocation(anchorView, Gravity.TOP | Gravity.START, x, y);
    }

    @Override
    protected void initContentViews() {
        if (getContentView() != null) {
            followTipsView = (TextView) getContentView().findViewById(R.id.ccgroomsd__follow_tips_tv);
        }
    }

    /**
     * Ignored if the listener is null or if initContentViews has not yet found the text view.
     */
    public void setFollowTipsClickListener(View.OnClickListener clickListener) {
        if (clickListener != null && followTipsView != null) {
            followTipsView.setOnClickListener(clickListener);
        }
    }
}
