package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of the SDK's dialog pages: back on the left, title (and subtitle logo line) in
 * the middle, close/done/help/right text on the right. Each part is shown or hidden by its page.
 */
public class FragmentTitleBar extends RelativeLayout {
    private final ImageView back;
    private final TextView title;
    private final TextView subtitle;
    private final ImageView close;
    private final TextView done;
    private final TextView help;
    private final RightText rightText;
    private final ImageView rightIcon;

    /** The optional text button on the right, set up fluently. */
    public class RightText {
        final TextView view;

        RightText(TextView view) {
            this.view = view;
        }

        public RightText show() {
            view.setVisibility(VISIBLE);
            return this;
        }

        public RightText setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public RightText setTextColor(int color) {
            view.setTextColor(color);
            return this;
        }

        public RightText setTextSize(int unit, float size) {
            view.setTextSize(unit, size);
            return this;
        }

        public RightText setDrawableRight(int res) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
            return this;
        }

        public RightText setOnClickListener(View.OnClickListener l) {
            view.setOnClickListener(l);
            return this;
        }
    }

    public FragmentTitleBar(Context context) {
        this(context, null);
    }

    public FragmentTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_media_previous);
        back.setContentDescription("返回");
        back.setPadding(pad, pad, pad, pad);
        LayoutParams lpBack = new LayoutParams(dp(44), dp(44));
        lpBack.addRule(ALIGN_PARENT_LEFT);
        lpBack.addRule(CENTER_VERTICAL);
        addView(back, lpBack);

        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#222222"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        title.setGravity(Gravity.CENTER);
        subtitle = new TextView(context);
        subtitle.setText("网易支付");
        subtitle.setTextColor(Color.parseColor("#999999"));
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        subtitle.setGravity(Gravity.CENTER);
        middle.addView(title);
        middle.addView(subtitle);
        LayoutParams lpMid = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpMid.addRule(CENTER_IN_PARENT);
        addView(middle, lpMid);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        TextView rt = new TextView(context);
        rt.setVisibility(GONE);
        rt.setPadding(pad, 0, pad, 0);
        rightText = new RightText(rt);
        help = new TextView(context);
        help.setText("帮助");
        help.setPadding(pad, 0, pad, 0);
        help.setVisibility(GONE);
        done = new TextView(context);
        done.setText("完成");
        done.setPadding(pad, 0, pad, 0);
        done.setVisibility(GONE);
        rightIcon = new ImageView(context);
        rightIcon.setImageResource(android.R.drawable.ic_menu_help);
        rightIcon.setVisibility(GONE);
        close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setContentDescription("关闭");
        close.setPadding(pad, pad, pad, pad);
        right.addView(rt);
        right.addView(help);
        right.addView(done);
        right.addView(rightIcon);
        right.addView(close, new LinearLayout.LayoutParams(dp(44), dp(44)));
        LayoutParams lpRight = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lpRight.addRule(ALIGN_PARENT_RIGHT);
        addView(right, lpRight);
        setMinimumHeight(dp(48));
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setSubtitleShow(boolean show) {
        subtitle.setVisibility(show ? VISIBLE : GONE);
    }

    /** The "网易支付" line under the title. */
    public void setLogoVisibility(boolean show) {
        setSubtitleShow(show);
    }

    public void setBackShow(boolean show) {
        back.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBackIcon(int res) {
        back.setImageResource(res);
    }

    public void setBackListener(View.OnClickListener l) {
        back.setOnClickListener(l);
    }

    public void setCloseShow(boolean show) {
        close.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCloseListener(View.OnClickListener l) {
        close.setOnClickListener(l);
    }

    public void setHelpShow(boolean show) {
        help.setVisibility(show ? VISIBLE : GONE);
    }

    public void setHelpListener(View.OnClickListener l) {
        help.setOnClickListener(l);
    }

    public void setDoneShow(boolean show) {
        done.setVisibility(show ? VISIBLE : GONE);
    }

    /** The "done" text on the right (e.g. a skip action a page sets up itself). */
    public TextView getTvDone() {
        return done;
    }

    public void setDoneText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            done.setText(text);
        }
    }

    public void setDoneTextColor(Context context, int colorRes) {
        done.setTextColor(context.getResources().getColor(colorRes));
    }

    public void setDoneTextSize(int unit, float size) {
        done.setTextSize(unit, size);
    }

    public void setDoneListener(View.OnClickListener l) {
        done.setOnClickListener(l);
    }

    public void setRightShow(boolean show) {
        rightIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightIconClickListener(View.OnClickListener l) {
        rightIcon.setOnClickListener(l);
    }

    public RightText getRightText() {
        return rightText;
    }
}
