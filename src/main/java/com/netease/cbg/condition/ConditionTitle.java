/*
 * Renders a non-interactive heading as one TextView, styled from its JSON config: the label, font
 * size, colour, bold flag, leading dot and left padding. The config is validated before use, and
 * the heading contributes no args and no value description.
 */
package com.netease.cbg.condition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ResourceUtil;

import org.json.JSONObject;

public class ConditionTitle extends BaseConfigCondition<ConditionTitle.Config> {

    public ConditionTitle(ConditionFactory conditionFactory, Context context, JSONObject json) {
        super(conditionFactory, context, json);
    }

    @Override
    protected Config createConfig(String json) {
        return JsonUtil2.fromJson2(json, Config.class);
    }

    @Override
    protected String checkConfigInvalidMsg() {
        if (TextUtils.isEmpty(mConfig.label)) {
            return "label is null or empty";
        } else if (mConfig.condition_title_font_size <= 0) {
            return "condition_title_font_size <= 0";
        } else if (mConfig.condition_title_left < 0) {
            return "condition_title_left < 0";
        }
        try {
            Color.parseColor(mConfig.condition_title_color);
        } catch (Exception e) {
            return "condition_title_color is illegal";
        }
        return super.checkConfigInvalidMsg();
    }

    @SuppressLint("InflateParams")
    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.button_check_condition_text_view, null, false);
        TextView title = (TextView) view;
        title.setText(mConfig.label);
        // The configured size is treated as pixels: it is converted to dp and applied as SP, and
        // the two units match when the system font scale is 1.0.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.pxToDp(mContext, mConfig.condition_title_font_size));
        if (mConfig.condition_title_is_bold) {
            title.setTypeface(Typeface.DEFAULT_BOLD);
        }
        int c = Color.parseColor(mConfig.condition_title_color);
        // On API 23 and later, a colour equal to one of the four theme text colours is applied
        // through the matching text appearance; any other colour, and all colours on older
        // versions, are set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (c == mContext.getResources().getColor(R.color.con_textColor)) {
                title.setTextAppearance(R.style.ConTextColorTextAppearance);
            } else if (c == mContext.getResources().getColor(R.color.con_textColor2)) {
                title.setTextAppearance(R.style.ConTextColor2TextAppearance);
            } else if (c == mContext.getResources().getColor(R.color.con_textColor3)) {
                title.setTextAppearance(R.style.ConTextColor3TextAppearance);
            } else if (c == mContext.getResources().getColor(R.color.con_textColor4)) {
                title.setTextAppearance(R.style.ConTextColor4TextAppearance);
            } else {
                title.setTextColor(c);
            }
        } else {
            title.setTextColor(c);
        }
        // The dot is drawn left of the text with 5 dp of padding; removing the drawables otherwise
        // clears any dot the layout may carry.
        if (mConfig.condition_title_has_dot) {
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.con_bg_circle_gray, 0, 0, 0);
            title.setCompoundDrawablePadding(DimenUtils.dpToPx(mContext, 5.0F));
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The left padding is in pixels and replaces all of the view's padding, setting the other
        // sides to 0.
        title.setPadding(mConfig.condition_title_left, 0, 0, 0);
        return view;
    }

    @Override
    protected int getMarginBottom() {
        return ResourceUtil.getDimen(R.dimen.con_padding_M);
    }

    @Override
    public JSONObject getArgs() {
        return null;
    }

    @Override
    public void resetArgs() {

    }

    @Override
    public String getValueDesc() {
        return null;
    }

    @Override
    public void setArgs(JSONObject args) {

    }

    /**
     * Defaults: not bold, dot shown, font size 24 px. The colour has no default, so a config
     * without one fails validation.
     */
    public static class Config extends BaseConfig {
        private boolean condition_title_is_bold = false;
        private boolean condition_title_has_dot = true;
        private int condition_title_font_size = 24;
        private String condition_title_color;
        private int condition_title_left;
    }
}
