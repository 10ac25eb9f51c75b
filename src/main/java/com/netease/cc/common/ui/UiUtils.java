/*
 * Small helpers for views that do nothing on null input: showing and hiding the soft keyboard,
 * measuring text width with a TextView's own paint, setting a background across API levels, and
 * changing visibility while clearing animation.
 */
package com.netease.cc.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * UI相关工具类
 */
public class UiUtils {

    /**
     * 显示软键盘
     */
    public static void showSoftInput(Context mContext, View editText) {
        if (null == mContext || null == editText) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED asks for the keyboard even when the user did not open it explicitly.
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context mContext, View editText) {
        if (null == mContext || null == editText) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token picks which window's keyboard to hide; flags of 0 set no
            // extra conditions.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 测量给定TextView的text长度
     *
     * @param view 给定TextView
     * @return 若TextView为null，则返回0；否则根据TextView中的已有内容进行测量
     */
    public static float measureTextWidth(TextView view) {
        if (view == null) {
            return 0;
        }
        // Measures the current text with the view's paint, so the view's text size and typeface
        // count. Example: an empty TextView gives 0.
        return measureTextWidth(view, view.getText().toString());
    }

    /**
     * 根据给定文本内容和样式，测量给定TextView的text长度
     *
     * @param view 给定TextView
     * @return 若TextView为null，则返回0；否则根据给定的文本内容和排版方式进行测量
     */
    public static float measureTextWidth(TextView view, String text) {
        if (view == null) {
            return 0;
        }
        TextPaint paint = view.getPaint();
        // Measures a single line, ignoring wrapping, padding and compound drawables.
        return paint.measureText(text);
    }

    /**
     * 设置view的背景
     *
     * @param view       待操作的view
     * @param background 背景
     */
    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable background) {
        if (view != null) {
            // setBackground exists from API 16 (JELLY_BEAN); older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(background);
            } else {
                view.setBackgroundDrawable(background);
            }
        }
    }

    /**
     * 设置view的可见性，设为GONE时先清除动画
     */
    public static void setVisibilityWithReset(View view, int visibility) {
        // Nothing happens when the view is null or already has the requested visibility, so an
        // animation is cleared only on an actual change to GONE.
        if (view != null && view.getVisibility() != visibility) {
            if (visibility == View.GONE) {
                view.clearAnimation();
            }
            view.setVisibility(visibility);
        }
    }
}
