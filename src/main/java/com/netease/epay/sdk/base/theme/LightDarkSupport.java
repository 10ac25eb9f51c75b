/*
 * Holds custom theme colors keyed by "epaysdk_" names, one map for light mode and one for dark
 * mode, and applies them to views. setLightColorByKey and setDarkColorByKey parse color strings
 * and also derive related keys such as the sub title and the button click and disable colors.
 * isLightSupport and isDarkSupport choose a map from the night bits of the configuration and the
 * API level; on the same device they cannot both be true. getColor and setLightOrDarkMode read the
 * chosen map, and setLightOrDarkMode finds views by content description and sets a background, a
 * text color or a tint, depending on the key suffix. Both maps are static and shared across the
 * process, so colors must be set before views are themed, and clearDefineColors empties both.
 */
package com.netease.epay.sdk.base.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 支持设置亮暗主题
 */
@Keep
public class LightDarkSupport {
    /**
     * Key-to-ARGB maps; being static, they keep their values across screens until
     * clearDefineColors is called.
     */
    private static Map<String, Integer> lightModeMap = new HashMap<>();
    private static Map<String, Integer> darkModeMap = new HashMap<>();

    // 主题和颜色
    public static final String EPAYSDK_PREFIX = "epaysdk_";
    public static final String EPAYSDK_NAV_BG = "epaysdk_nav_bg";
    public static final String EPAYSDK_BG = "epaysdk_bg";
    public static final String EPAYSDK_CELL_BG = "epaysdk_cell_bg";
    public static final String EPAYSDK_SHOT_PWD_BG = "epaysdk_shot_pwd_bg";

    public static final String EPAYSDK_BUTTON_BG = "epaysdk_button_bg";
    public static final String EPAYSDK_BUTTON_CLICK_BG = "epaysdk_button_click_bg";
    public static final String EPAYSDK_BUTTON_DISABLE_BG = "epaysdk_button_disable_bg";
    public static final String EPAYSDK_BUTTON_TITLE = "epaysdk_button_title";
    public static final String EPAYSDK_BUTTON_CLICK_TITLE = "epaysdk_button_click_title";
    public static final String EPAYSDK_BUTTON_DISABLE_TITLE = "epaysdk_button_disable_title";

    public static final String EPAYSDK_MAIN_TITLE = "epaysdk_main_title";
    public static final String EPAYSDK_SUB_TITLE = "epaysdk_sub_title";
    public static final String EPAYSDK_BACK_BUTTON_TINT = "epaysdk_back_button_tint";
    public static final String EPAYSDK_ALERT_BG = "epaysdk_alert_bg";
    // 非主题
    private static Set<String> drawableSet = new HashSet<String>() {
        {
            // Simple class names of drawables that may appear in a content description; they name
            // which background drawable, or which layer of it, should be recolored instead of
            // replacing the whole background.
            add("GradientDrawable");
            add("NinePatchDrawable");
            add("ColorDrawable");
        }
    };
    /**
     * In setLightOrDarkMode the key suffix decides what gets colored: a background, text, or a
     * tinted icon.
     */
    private static final String SUFFIX_TINT = "_tint";
    private static final String SUFFIX_BG = "_bg";
    private static final String SUFFIX_TITLE = "_title";

    /**
     * An unparsable string makes Color.parseColor throw, and the method returns with the map
     * unchanged. Derived keys are written after the base key and overwrite any earlier values, so
     * an explicitly set derived key must come after its base key. For example, a button bg of
     * #FF3366CC gives a click bg of #FF1F52B8 (each channel minus 20) and a disable bg of
     * #7F3366CC.
     */
    public static void setLightColorByKey(String key, String colorStr) {
        int color;
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            return;
        }
        lightModeMap.put(key, color);
        if (EPAYSDK_MAIN_TITLE.equals(key)) {
            lightModeMap.put(EPAYSDK_SUB_TITLE, ColorUtil.halfAlpha(color));
        } else if (EPAYSDK_BUTTON_BG.equals(key)) {
            lightModeMap.put(EPAYSDK_BUTTON_CLICK_BG, ColorUtil.rgbSubtract(color, 20));
            lightModeMap.put(EPAYSDK_BUTTON_DISABLE_BG, ColorUtil.halfAlpha(color));
        } else if (EPAYSDK_BUTTON_TITLE.equals(key)) {
            lightModeMap.put(EPAYSDK_BUTTON_CLICK_TITLE, ColorUtil.rgbSubtract(color, 20));
            lightModeMap.put(EPAYSDK_BUTTON_DISABLE_TITLE, ColorUtil.halfAlpha(color));
        } else if (EPAYSDK_ALERT_BG.equals(key)) {
            lightModeMap.put(EPAYSDK_SHOT_PWD_BG, ColorUtil.rgbSubtract(color, 5));
        }
    }

    /**
     * Below API 29 nothing is stored, so darkModeMap stays empty and isDarkSupport stays false.
     * Dark variants lighten instead of darken. For example, a button title of #FF808080 gives a
     * click title of #FF949494 (+20) and a disable title of #7FD0D0D0 (+80, then half alpha).
     */
    public static void setDarkColorByKey(String key, String colorStr) {
        // 只支持api29系统
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        int color;
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            return;
        }
        darkModeMap.put(key, color);
        if (EPAYSDK_MAIN_TITLE.equals(key)) {
            darkModeMap.put(EPAYSDK_SUB_TITLE, ColorUtil.halfAlpha(color));
        } else if (EPAYSDK_BUTTON_BG.equals(key)) {
            darkModeMap.put(EPAYSDK_BUTTON_CLICK_BG, ColorUtil.rgbAdd(color, 20));
            darkModeMap.put(EPAYSDK_BUTTON_DISABLE_BG, ColorUtil.halfAlpha(ColorUtil.rgbAdd(color, 20)));
        } else if (EPAYSDK_BUTTON_TITLE.equals(key)) {
            darkModeMap.put(EPAYSDK_BUTTON_CLICK_TITLE, ColorUtil.rgbAdd(color, 20));
            darkModeMap.put(EPAYSDK_BUTTON_DISABLE_TITLE, ColorUtil.halfAlpha(ColorUtil.rgbAdd(color, 80)));
        } else if (EPAYSDK_ALERT_BG.equals(key)) {
            darkModeMap.put(EPAYSDK_SHOT_PWD_BG, ColorUtil.rgbSubtract(color, 5));
        }
    }

    public static void clearDefineColors() {
        lightModeMap.clear();
        darkModeMap.clear();
    }

    /**
     * The dark map is checked before the light map. An empty key skips both maps and uses the
     * resource color, and a null context returns 0, which is fully transparent.
     */
    public static int getColor(Context context, String key, int defaultColorRes) {
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                if (isDarkSupport(context) && darkModeMap.containsKey(key)) {
                    return darkModeMap.get(key);
                }
                if (isLightSupport(context) && lightModeMap.containsKey(key)) {
                    return lightModeMap.get(key);
                }
            }
            return ContextCompat.getColor(context, defaultColorRes);
        } else {
            return 0;
        }
    }

    public static boolean isLightSupport(Context context) {
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            // When there is no configuration, the mode defaults to not-night, which favors the
            // light map.
            int uiModeType = Configuration.UI_MODE_NIGHT_NO;
            if (configuration != null) {
                // Masking keeps only the night bits of uiMode. UI_MODE_NIGHT_UNDEFINED on API 29
                // or above matches neither light nor dark, so no custom colors apply.
                uiModeType = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            }
            // 设置亮色主题时，若系统是亮色主题或10.0以下
            return !lightModeMap.isEmpty() && (uiModeType == Configuration.UI_MODE_NIGHT_NO || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q);

        } else {
            return false;
        }
    }

    public static boolean isDarkSupport(Context context) {
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            int uiModeType = Configuration.UI_MODE_NIGHT_NO;
            if (configuration != null) {
                uiModeType = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            }
            // 设置暗色主题时，只有在系统是暗色主题且10.0及以上时
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uiModeType == Configuration.UI_MODE_NIGHT_YES && !darkModeMap.isEmpty();
        } else {
            return false;
        }
    }

    @Keep
    public static void setLightOrDarkMode(Context mContext, View mContentView) {
        // Without a view, or with no colors defined in either map, views keep their layout colors.
        if (mContentView == null || (lightModeMap.isEmpty() && darkModeMap.isEmpty())) {
            return;
        }
        boolean isLightSupport = isLightSupport(mContext);
        boolean isDarkSupport = isDarkSupport(mContext);
        if (isLightSupport || isDarkSupport) {
            ArrayList<View> viewArrayList = new ArrayList<>();
            // Matches views whose content description contains the prefix, ignoring case. A single
            // description may hold several keys and drawable type names joined by "|".
            mContentView.findViewsWithText(viewArrayList, LightDarkSupport.EPAYSDK_PREFIX, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            Map<String, Integer> modeMap;
            if (isLightSupport) {
                modeMap = lightModeMap;
            } else {
                modeMap = darkModeMap;
            }
            for (View view : viewArrayList) {
                // Each piece is looked up separately; pieces that are not keys in the map, such as
                // drawable type names, are skipped.
                String[] descriptions = view.getContentDescription().toString().split("\\|");
                for (String description : descriptions) {
                    if (modeMap.containsKey(description)) {
                        int color = modeMap.get(description);
                        // For a Button, the button title key is routed to the background handler
                        // so it gets a pressed, enabled and disabled text color list. On any other
                        // view the same key ends with "_title" and gets a single text color.
                        if (description.endsWith(SUFFIX_BG)
                                || (EPAYSDK_BUTTON_TITLE.equals(description) && view instanceof Button)) {
                            handleSuffixBg(view, description, modeMap, color);
                        } else if (description.endsWith(SUFFIX_TITLE)) {
                            handleSuffixTitle(view, color);
                        } else if (description.endsWith(SUFFIX_TINT)) {
                            handleSuffixTint(view, color);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets background or button text colors; the button cases read the derived click and disable
     * keys from the same map.
     */
    private static void handleSuffixBg(View view, String description, Map<String, Integer> modeMap, int color) {
        // 直接设置控件背景
        if (EPAYSDK_BUTTON_BG.equals(description) && view instanceof Button) {
            // The colors are filled in the order getStateColor expects: click, normal, then
            // disable.
            int[] clickableColor = new int[3];
            clickableColor[0] = modeMap.get(EPAYSDK_BUTTON_CLICK_BG);
            clickableColor[1] = color;
            clickableColor[2] = modeMap.get(EPAYSDK_BUTTON_DISABLE_BG);
            ColorStateList stateColor = ColorUtil.getStateColor(clickableColor);
            // Above API 21 only a background tint list is set. On API 21 the background is first
            // set to plain white and then tinted. Below API 21 the background is replaced with
            // rounded state drawables.
            if (Build.VERSION.SDK_INT > 21) {
                ViewCompat.setBackgroundTintList(view, stateColor);
            } else if (Build.VERSION.SDK_INT == 21) {
                view.setBackgroundColor(Color.WHITE);
                ViewCompat.setBackgroundTintList(view, stateColor);
            } else {
                StateListDrawable drawable = ColorUtil.getStateDrawable(stateColor);
                view.setBackgroundDrawable(drawable);
            }
        } else if (EPAYSDK_BUTTON_TITLE.equals(description) && view instanceof Button) {
            int[] clickableColor = new int[3];
            clickableColor[0] = modeMap.get(EPAYSDK_BUTTON_CLICK_TITLE);
            clickableColor[1] = color;
            clickableColor[2] = modeMap.get(EPAYSDK_BUTTON_DISABLE_TITLE);
            ColorStateList stateColor = ColorUtil.getStateColor(clickableColor);
            ((Button) view).setTextColor(stateColor);
        } else {
            // 有contentDescription表明要设置的是非系统背景资源时，认为有需求设置的drawable类型，用于识别是否是需要设置color的drawable。
            Drawable drawable = view.getBackground();
            // If the description names a drawable type and the view has a background, that
            // drawable is recolored in place so it keeps its shape. For example,
            // "epaysdk_cell_bg|GradientDrawable" over a GradientDrawable background calls setColor
            // on it. In every other case the background becomes a flat color.
            String typeName = filterDrawableType(view.getContentDescription().toString());
            if (drawable != null && !TextUtils.isEmpty(typeName)) {
                if (!setDrawableColorByType(drawable, typeName, color)) {
                    view.setBackgroundColor(color);
                }
            } else {
                view.setBackgroundColor(color);
            }
        }
    }

    /**
     * For a LayerDrawable only the first layer of the named type is recolored. For a
     * StateListDrawable only the drawable for the current state is checked. Returning false makes
     * the caller fall back to a flat background color.
     */
    private static boolean setDrawableColorByType(Drawable drawable, String typeName, int color) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                Drawable childDrawable = layerDrawable.getDrawable(i);
                if (childDrawable != null && childDrawable.getClass().getSimpleName().equals(typeName)) {
                    setDrawableColorByType(childDrawable, color);
                    return true;
                }
            }
        } else if (drawable instanceof StateListDrawable) {
            drawable = ((StateListDrawable) drawable).getCurrent();
            if (drawable != null && drawable.getClass().getSimpleName().equals(typeName)) {
                setDrawableColorByType(drawable, color);
                return true;
            }
        } else {
            if (typeName.equals(drawable.getClass().getSimpleName())) {
                setDrawableColorByType(drawable, color);
                return true;
            }
        }
        return false;
    }

    /**
     * GradientDrawable and ColorDrawable get a new fill color, NinePatchDrawable gets a tint, and
     * any other type is left unchanged.
     */
    private static void setDrawableColorByType(Drawable drawable, int color) {
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        } else if (drawable instanceof NinePatchDrawable) {
            DrawableCompat.setTint(drawable, color);
        }
    }

    /**
     * Returns the first piece of the description found in drawableSet, or null when the
     * description is empty or has none.
     */
    private static String filterDrawableType(String contentDescription) {
        if (!TextUtils.isEmpty(contentDescription)) {
            String[] contentDescriptionArray = contentDescription.split("\\|");
            for (String content : contentDescriptionArray) {
                if (drawableSet.contains(content)) {
                    return content;
                }
            }
        }
        return null;
    }

    /**
     * Views that are not TextViews are ignored; a Button is a TextView, so it is colored here too.
     */
    private static void handleSuffixTitle(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    // 针对返回图标的处理
    @Keep
    public static void handleSuffixTint(View view, int color) {
        // The order of checks matters: an ImageView tints its image, a ViewGroup tints its
        // background, and a TextView tints all four compound drawables, with null slots skipped by
        // setTint.
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            setTint(drawable, color);
        } else if (view instanceof ViewGroup) {
            setTint(view.getBackground(), color);
        } else if (view instanceof TextView) {
            Drawable[] drawables = ((TextView) view).getCompoundDrawables();
            for (Drawable drawable : drawables) {
                setTint(drawable, color);
            }
        }
    }

    /**
     * On API 21 and above DrawableCompat.setTint is used. Older versions apply an SRC_IN color
     * filter to a mutated copy, so drawables that share resource state elsewhere are not changed
     * too.
     */
    private static void setTint(Drawable drawable, int color) {
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DrawableCompat.setTint(drawable, color);
            } else if (drawable.mutate() != null) {
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
