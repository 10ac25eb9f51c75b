/*
 * Derives variant colors from a base ARGB int and builds pressed, enabled and default state colors
 * for buttons. halfAlpha and the two rgb methods each return a new color from one input: halfAlpha
 * lowers only the alpha, and rgbSubtract and rgbAdd shift the red, green and blue channels.
 * getStateColor packs three colors into a ColorStateList, and getStateDrawable turns such a list
 * back into rounded GradientDrawables, one per state.
 */
package com.netease.epay.sdk.base.theme;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.netease.epay.sdk.base.core.SdkConfig;

/**
 * 颜色工具类
 */

public class ColorUtil {

    //改变颜色透明度
    public static int halfAlpha(int color) {
        // Alpha is halved and truncated toward zero, so 255 becomes 127; the red, green and blue
        // values are kept unchanged.
        return Color.argb((int)(Color.alpha(color)*0.5), Color.red(color),
                Color.green(color), Color.blue(color));
    }

    //颜色rgb值明亮度减
    public static int rgbSubtract(int color, int num) {
        // Alpha is kept; each color channel is lowered by num and clamped at 0, so red 10 with num
        // 20 gives 0 rather than a wrapped value.
        int alpha = Color.alpha(color);

        int red = Color.red(color) - num;
        if (red < 0) {
            red = 0;
        }
        int green = Color.green(color) - num;
        if (green < 0) {
            green = 0;
        }
        int blue = Color.blue(color) - num;
        if (blue < 0) {
            blue = 0;
        }

        return Color.argb(alpha, red, green, blue);
    }
    //颜色rgb值明亮度加
    public static int rgbAdd(int color, int num) {
        // Alpha is kept; each channel is raised by num and clamped at 255, so 250 + 20 gives 255.
        int alpha = Color.alpha(color);

        int red = Color.red(color) + num;
        if (red > 255) {
            red = 255;
        }
        int green = Color.green(color) + num;
        if (green > 255) {
            green = 255;
        }
        int blue = Color.blue(color) + num;
        if (blue > 255) {
            blue = 255;
        }

        return Color.argb(alpha, red, green, blue);
    }

    //获取色值StateList
    public static ColorStateList getStateColor(int clickableColor[]) {
        // Expects at least three entries: index 0 is pressed, 1 is enabled and 2 is the default; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        int normal = clickableColor[2];
        int colors[] = {clickableColor[0], clickableColor[1], normal};
        //点击效果、可用效果、默认效果（不可用）
        int states[][] = {{android.R.attr.state_pressed}, {android.R.attr.state_enabled}, new int[0]};
        return new ColorStateList(states, colors);
    }

    //获取可点击色值drawable
    public static StateListDrawable getStateDrawable(ColorStateList stateColor) {
        StateListDrawable drawable = new StateListDrawable();

        // Each state's color is read back from the list; the second argument is the fallback used
        // when nothing matches, taken from SdkConfig.BTN_COLOR at the same index.
        GradientDrawable clickableDrawable = getCustomDrawableAllRadius(
                stateColor.getColorForState(new int[]{android.R.attr.state_pressed}, SdkConfig.BTN_COLOR[0]));
        GradientDrawable availableDrawable = getCustomDrawableAllRadius(
                stateColor.getColorForState(new int[]{android.R.attr.state_enabled}, SdkConfig.BTN_COLOR[1]));
        GradientDrawable gd = getCustomDrawableAllRadius(
                stateColor.getColorForState(new int[0], SdkConfig.BTN_COLOR[2]));

        // Same ordering rule as the ColorStateList: the first matching state wins, so the empty
        // catch-all state is added last.
        drawable.addState(new int[]{android.R.attr.state_pressed}, clickableDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, availableDrawable);
        drawable.addState(new int[0], gd);
        return drawable;
    }

    private static GradientDrawable getCustomDrawableAllRadius(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        // GradientDrawable takes the radius in pixels, so this is 8 px, not 8 dp.
        gd.setCornerRadius(8);
        return gd;
    }
}
