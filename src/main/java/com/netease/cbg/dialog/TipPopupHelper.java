/*
 * Static helpers that show a small arrow-tipped bubble anchored to a view, holding either styled
 * text or any view the caller supplies. The short showTip and showViewTip overloads work out
 * placement from where the anchor sits on screen and pass it down. The text overloads build a
 * TextView, and unless ThunderUtil takes the call, every path ends in showPopup. showPopup
 * inflates the bubble layout, measures it, computes the horizontal shift and arrow offset, and
 * shows a new PopupWindow below or above the anchor.
 */
package com.netease.cbg.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.richtext.RichTextHelper;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ScreenUtils;

public class TipPopupHelper {
    /**
     * While set, each method first asks ThunderUtil.canDrop with its arguments, a null receiver
     * and a fixed per-method number. If that returns true, the call is handed to ThunderUtil.drop
     * or dropVoid and its own body is skipped.
     */
    public static Thunder thunderState;

    public static void showTip(View destView, CharSequence text, boolean useHtml) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class, CharSequence.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{destView, text, useHtml}, argTypes, null, thunderState, true, 4599)) {
                ThunderUtil.dropVoid(new Object[]{destView, text, useHtml}, argTypes, null, thunderState, true, 4599);
                return;
            }
        }
        boolean inRightHalf = isInRightHalf(destView);
        boolean isLowerThird = isLowerThird(destView);
        // The right-half result becomes alignLeft, so an anchor on the right gets a bubble that
        // extends leftward and a low anchor gets a bubble above it. Centering is off.
        showTip(destView, text, inRightHalf, isLowerThird, false, useHtml);
    }


    public static void showTip(View destView, CharSequence text) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class, CharSequence.class};
            if (ThunderUtil.canDrop(new Object[]{destView, text}, argTypes, null, thunderState, true, 4600)) {
                ThunderUtil.dropVoid(new Object[]{destView, text}, argTypes, null, thunderState, true, 4600);
                return;
            }
        }
        boolean inRightHalf = isInRightHalf(destView);
        boolean isLowerThird = isLowerThird(destView);
        // Uses the same placement as the three-argument overload, but the text is always set
        // plainly and never parsed as rich text.
        showTip(destView, text, inRightHalf, isLowerThird);
    }

    public static void showViewTip(View destView, View descView) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{destView, descView}, argTypes, null, thunderState, true, 4601)) {
                ThunderUtil.dropVoid(new Object[]{destView, descView}, argTypes, null, thunderState, true, 4601);
                return;
            }
        }
        boolean inRightHalf = isInRightHalf(destView);
        boolean isLowerThird = isLowerThird(destView);
        // The caller's view goes into the bubble as it is, with no text styling and no centering.
        showPopup(destView, descView, inRightHalf, isLowerThird, false);
    }

    private static boolean isInRightHalf(View destView) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{destView}, argTypes, null, thunderState, true, 4602)) {
                return (Boolean) ThunderUtil.drop(new Object[]{destView}, argTypes, null, thunderState, true, 4602);
            }
        }
        // Compares the anchor's horizontal centre with half the screen width. For example, an
        // anchor at x=700 that is 200 wide has its centre at 800, and 800 > 540 on a 1080-wide
        // screen, so it counts as being in the right half.
        return getScreenX(destView) + destView.getWidth() / 2 > ScreenUtils.getScreenWidth(destView.getContext()) * 0.5f;
    }

    private static boolean isLowerThird(View destView) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{destView}, argTypes, null, thunderState, true, 4603)) {
                return (Boolean) ThunderUtil.drop(new Object[]{destView}, argTypes, null, thunderState, true, 4603);
            }
        }
        // Returns true when the anchor's bottom edge lies below 33% of the screen height. For
        // example, on a 1920-high screen a view at y=600 that is 100 high ends at 700, and 700 >
        // 633.6, so the tip goes above it.
        return getScreenY(destView) + destView.getHeight() > ScreenUtils.getScreenHeight(destView.getContext()) * 0.33f;
    }

    public static void showTip(View destView, CharSequence text, boolean alignLeft, boolean above) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class, CharSequence.class, boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{destView, text, alignLeft, above}, argTypes, null, thunderState, true, 4604)) {
                ThunderUtil.dropVoid(new Object[]{destView, text, alignLeft, above}, argTypes, null, thunderState, true, 4604);
                return;
            }
        }
        showTip(destView, text, alignLeft, above, false, false);
    }

    public static void showTip(View destView, CharSequence text, boolean alignLeft, boolean above, boolean centerHorizontal, boolean useHtml) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class, CharSequence.class, boolean.class, boolean.class, boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{destView, text, alignLeft, above, centerHorizontal, useHtml}, argTypes, null, thunderState, true, 4605)) {
                ThunderUtil.dropVoid(new Object[]{destView, text, alignLeft, above, centerHorizontal, useHtml}, argTypes, null, thunderState, true, 4605);
                return;
            }
        }
        TextView child = new TextView(destView.getContext());
        // Rich-text parsing only runs when the text is non-empty and useHtml is set. Otherwise,
        // including for null or empty text, the text is set as given.
        if (!TextUtils.isEmpty(text) && useHtml) {
            child.setText(text);
            RichTextHelper.parse(text.toString()).into(child);
        } else {
            child.setText(text);
        }
        // LinkMovementMethod lets clickable spans in the text respond to taps.
        child.setMovementMethod(LinkMovementMethod.getInstance());
        child.setTextColor(ResourceUtil.getColor2(R.color.white));
        child.setLineSpacing(ResourceUtil.getDimen(R.dimen.padding_M), 1.0f);
        // The dimension is already in pixels, so the unit is given as px to avoid scaling it a
        // second time.
        child.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.text_size_M));
        child.setMaxWidth(DimenUtils.dipToPx(destView.getContext(), 200f));
        showPopup(destView, child, alignLeft, above, centerHorizontal);
    }

    public static void showPopup(View destView, View child, boolean alignLeft, boolean above, boolean centerHorizontal) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class, View.class, boolean.class,
                    boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{destView, child, alignLeft, above, centerHorizontal},
                    argTypes, null, thunderState, true, 4606)) {
                ThunderUtil.dropVoid(new Object[]{destView, child, alignLeft, above, centerHorizontal},
                        argTypes, null, thunderState, true, 4606);
                return;
            }
        }
        Context context = destView.getContext();
        View customDialogView = LayoutInflater.from(context).inflate(R.layout.layout_custom_tips_dialog, null);
        PopupWindow popup = new PopupWindow(customDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);

        ViewGroup layoutContent = (ViewGroup) customDialogView.findViewById(R.id.layout_content);

        // A view can have only one parent, so addView would throw if the child were still attached
        // elsewhere, for example when the same view is shown as a tip twice.
        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        layoutContent.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measures the bubble before it is shown, with width capped at 75% of the screen and
        // height at the full screen. This yields popupWidth and the arrow's measured width, which
        // the offsets below use.
        customDialogView.measure(View.MeasureSpec.makeMeasureSpec((int) (ScreenUtils.getScreenWidth(context) * 0.75f), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(context), View.MeasureSpec.AT_MOST));

        int popupWidth = customDialogView.getMeasuredWidth();

        int dx;
        int offSet;
        int screenX = getScreenX(destView);
        ImageView ivArrowBottom = (ImageView) customDialogView.findViewById(R.id.iv_arrow_bottom);
        FrameLayout layoutArrowTop = (FrameLayout) customDialogView.findViewById(R.id.layout_arrow_top);
        FrameLayout layoutArrowBottom = (FrameLayout) customDialogView.findViewById(R.id.layout_arrow_bottom);
        int margin = DimenUtils.dipToPx(ivArrowBottom.getContext(), 3f);
        // dx shifts the popup horizontally; offSet places the arrow under the anchor's center
        if (centerHorizontal) {
            // For example, with an anchor 100 wide and a popup 400 wide, dx = 50 - 200 = -150.
            // offSet = 150 + 50 - arrow/2 then puts the arrow at the bubble's middle, under the
            // anchor's centre.
            dx = destView.getWidth() / 2 - popupWidth / 2;
            offSet = Math.abs(dx) + destView.getWidth() / 2 - ivArrowBottom.getMeasuredWidth() / 2;
        } else {
            if (alignLeft) {
                // Shifts left by the smaller of two amounts: the room to the screen's left edge,
                // or the overhang past the anchor, each less the margin. For example, with
                // screenX=900, an anchor 100 wide, a popup 400 wide and a margin of 9, dx =
                // -min(891, 291) = -291.
                dx = -(Math.min(screenX - margin, popupWidth - destView.getWidth() - margin));
                offSet = Math.abs(dx) + destView.getWidth() / 2 - ivArrowBottom.getMeasuredWidth() / 2;
            } else {
                // The bubble starts at the anchor's left edge and moves left only as far as it
                // would run past the screen's right edge plus the margin. For example, with a
                // 400-wide popup on a 1080-wide screen and a margin of 9, screenX=100 gives dx=0,
                // while screenX=900 gives dx=-229.
                dx = -Math.max(0, (popupWidth + screenX + margin - ScreenUtils.getScreenWidth(context)));
                offSet = Math.abs(dx) + destView.getWidth() / 2 - ivArrowBottom.getMeasuredWidth() / 2;
            }
        }
        layoutArrowBottom.setPadding(offSet, 0, 0, 0);
        layoutArrowTop.setPadding(offSet, 0, 0, 0);
        if (above) {
            layoutArrowTop.setVisibility(View.GONE);
            layoutArrowBottom.setVisibility(View.VISIBLE);
            // showAsDropDown places the window under the anchor's bottom edge. Subtracting the
            // bubble height and the anchor height lifts it above the anchor, leaving a 5px gap.
            popup.showAsDropDown(destView, dx, -customDialogView.getMeasuredHeight() - destView.getHeight() - 5);
        } else {
            layoutArrowTop.setVisibility(View.VISIBLE);
            layoutArrowBottom.setVisibility(View.GONE);
            popup.showAsDropDown(destView, dx, 5);
        }
    }

    private static int getScreenX(View view) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, null, thunderState, true, 4607)) {
                return (Integer) ThunderUtil.drop(new Object[]{view}, argTypes, null, thunderState, true, 4607);
            }
        }
        int[] loc = new int[2];
        // These are screen coordinates rather than parent-relative ones, so they can be compared
        // with the screen size.
        view.getLocationOnScreen(loc);
        return loc[0];
    }

    private static int getScreenY(View view) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, null, thunderState, true, 4608)) {
                return (Integer) ThunderUtil.drop(new Object[]{view}, argTypes, null, thunderState, true, 4608);
            }
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return loc[1];
    }
}
