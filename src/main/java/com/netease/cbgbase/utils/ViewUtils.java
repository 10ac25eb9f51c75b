package com.netease.cbgbase.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The view helpers of the base library (util.ViewUtils) under the name the screens use, with the
 * padding wrappers the list holders use.
 */
public class ViewUtils extends com.netease.cbgbase.util.ViewUtils {

    /** Padding in pixels, in the order the callers give it: left, right, top, bottom. */
    public static class Padding {
        public final int left;
        public final int right;
        public final int top;
        public final int bottom;

        public Padding(int left, int right, int top, int bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
    }

    /** Puts the view into a FrameLayout that keeps the given padding around it. */
    public static FrameLayout wrapWithPadding(View view, Padding padding) {
        removeFromParent(view);
        FrameLayout frame = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = params != null ? params.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        frame.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(view, new FrameLayout.LayoutParams(width, height));
        applyPadding(frame, padding);
        return frame;
    }

    public static FrameLayout wrapViewWithPadding(View view, Padding padding) {
        return wrapWithPadding(view, padding);
    }

    /** Sets the padding on the view itself and gives the view back. */
    public static View applyPadding(View view, Padding padding) {
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        return view;
    }

    /** Whether the view is set VISIBLE (null is not). */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The data position of a list row: the row position less the list's header rows. */
    public static int toDataPosition(ListView listView, int position) {
        return headerAdjustedPosition(listView, position);
    }

    public static int getDataPosition(ListView listView, int position) {
        return headerAdjustedPosition(listView, position);
    }

    /** A clicked view is disabled for a moment, so a fast second tap does not run the action twice. */
    public static void onViewClick(View view) {
        disableTemporarily(view);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
