/*
 * Builds a wrap-content popup showing a tip from the game configuration and two wallet balances,
 * each formatted with StringUtils.formatCents behind a ¥ sign; all of these are read once at
 * construction. The content is measured in the constructor so that showAboveAnchor can lift the
 * popup by its own height. A touch interceptor dismisses the popup on a touch outside the
 * tips-content area and returns true for every touch, so touches do not reach the popup's own
 * views. setContentGravity aligns the content inside layout_main.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.util.StringUtils;

public class WalletBalancePopup extends PopupWindow {

    public static Thunder thunder;

    /**
     * Area counted as inside the popup; touches within its on-screen bounds leave the popup open.
     */
    private View contentLayout;

    /**
     * Height in pixels of the whole content view, measured once; showAboveAnchor uses it to lift
     * the popup.
     */
    private int measuredHeight;

    private LinearLayout layoutMain;

    public WalletBalancePopup(Context context, GameContext gameContext) {
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_wallet_balance, null);
        setContentView(contentView);
        layoutMain = (LinearLayout) contentView.findViewById(R.id.layout_main);
        setFocusable(true);
        TextView walletBalanceTips = (TextView) contentView.findViewById(R.id.tv_wallet_balance_tips);
        // Read from the tip_wallet_balance config key at construction only; later config changes
        // are not reflected.
        walletBalanceTips.setText(gameContext.getConfig().getString("tip_wallet_balance"));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView balanceFree = (TextView) contentView.findViewById(R.id.tv_balance_free);
        TextView balanceInspection = (TextView) contentView.findViewById(R.id.tv_balance_inspection);
        // Both balances come from the page strategy when the popup is built and are not refreshed
        // while it is open.
        balanceFree.setText(String.format("¥%s", StringUtils.formatCents(gameContext.getPageStrategy().getWalletFreeBalance())));
        balanceInspection.setText(String.format("¥%s", StringUtils.formatCents(gameContext.getPageStrategy().getWalletCheckingBalance())));
        contentLayout = contentView.findViewById(R.id.layout_tips_content);
        // Measured now, after the texts are set, so measuredHeight is available to showAboveAnchor
        // before the popup is first shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(context), View.MeasureSpec.AT_MOST));
        measuredHeight = contentView.getMeasuredHeight();
        // Runs before the popup's own touch handling, and returning true stops each event at this
        // point.
        setTouchInterceptor(new View.OnTouchListener() {
            public static Thunder thunder;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class, MotionEvent.class};
                    if (ThunderUtil.canDrop(new Object[]{view, motionEvent}, argTypes, this, thunder, false, 5624)) {
                        return (boolean) ThunderUtil.drop(new Object[]{view, motionEvent}, argTypes, this, thunder, false, 5624);
                    }
                }
                // Compares the content's on-screen rect against the event's raw screen coordinates.
                Rect childRect = new Rect();
                int[] contentLocation = new int[2];
                contentLayout.getLocationOnScreen(contentLocation);
                childRect.set(contentLocation[0], contentLocation[1],
                        contentLocation[0] + contentLayout.getWidth(), contentLocation[1] + contentLayout.getHeight());
                //点击 contentView 不做处理
                if (childRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                    return true;
                }
                // Any touch event outside the rect closes the popup; for example, a touch at rawY
                // 300 when the content spans 400 to 600 dismisses it.
                dismiss();
                return true;
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class, int.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{anchor, xoff, yoff, gravity}, argTypes, this, thunder, false, 5625)) {
                ThunderUtil.dropVoid(new Object[]{anchor, xoff, yoff, gravity}, argTypes, this, thunder, false, 5625);
                return;
            }
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Sets layout_main's LinearLayout gravity, which places its children; for example, Gravity.END
     * pushes the content to the right.
     */
    public void setContentGravity(int gravity) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{gravity}, argTypes, this, thunder, false, 5626)) {
                ThunderUtil.dropVoid(new Object[]{gravity}, argTypes, this, thunder, false, 5626);
                return;
            }
        }
        layoutMain.setGravity(gravity);
    }

    /**
     * Drops down from anchor, shifted left by the anchor's width and up by the popup height plus
     * the anchor height, so the popup's bottom meets the anchor's top edge. Example: a 100x40
     * anchor and a 160px popup give xoff −100 and yoff −200, so the popup starts 160px above the
     * anchor.
     */
    public void showAboveAnchor(View anchor) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{anchor}, argTypes, this, thunder, false, 5627)) {
                ThunderUtil.dropVoid(new Object[]{anchor}, argTypes, this, thunder, false, 5627);
                return;
            }
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        super.showAsDropDown(anchor, -anchor.getWidth(), -measuredHeight - anchor.getHeight());
    }
}
