/*
 * Inflates a one-text tip into a wrap-content popup and measures it up front, so callers can read
 * contentHeight before showing it, for instance to place the popup above an anchor. Two methods
 * switch the bubble background between a right-arrow drawable and a default one, and each resets
 * the text padding to suit it.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.ScreenUtils;

public class SampleTipPopup extends PopupWindow {
    public static Thunder thunder;
    private TextView tipView;
    /**
     * Measured height in pixels, computed once in the constructor; later padding or style changes
     * do not update it.
     */
    public int contentHeight;
    private Context context;

    public SampleTipPopup(Context context, CharSequence tip) {
        this.context = context;
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_sample_tip, null);
        tipView = (TextView) contentView.findViewById(R.id.tv_sample_tip);
        // A null or empty tip keeps whatever text the layout itself defines.
        if (!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
        }
        // Width is capped at 10000px AT_MOST so the text measures at its natural width, and height
        // is capped at the screen height.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(context), View.MeasureSpec.AT_MOST));
        setContentView(contentView);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentHeight = contentView.getMeasuredHeight();
    }

    /**
     * Right-arrow variant: 15dp of padding on every side.
     */
    public void useRightArrowStyle() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5617)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5617);
            return;
        }
        tipView.setBackgroundResource(R.drawable.icon_pop_window_sample_right_bg);
        tipView.setPadding(
                DimenUtils.dpToPx(context, 15.0F),
                DimenUtils.dpToPx(context, 15.0F),
                DimenUtils.dpToPx(context, 15.0F),
                DimenUtils.dpToPx(context, 15.0F)
        );
    }

    /**
     * Default variant: 10dp on the right instead of 15dp, with the other sides at 15dp, all
     * converted to pixels by DimenUtils.dpToPx.
     */
    public void useDefaultStyle() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5618)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5618);
            return;
        }
        tipView.setBackgroundResource(R.drawable.icon_pop_window_sample_bg);
        tipView.setPadding(
                DimenUtils.dpToPx(context, 15.0F),
                DimenUtils.dpToPx(context, 15.0F),
                DimenUtils.dpToPx(context, 10.0F),
                DimenUtils.dpToPx(context, 15.0F)
        );
    }
}
