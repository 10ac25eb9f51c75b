package com.netease.epay.sdk.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** View helpers of the SDK's pages. */
public class UiUtil {

    public interface OnSpannableStringClickListener {
        void onSpannableStringClick();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthInPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLandScape(Resources resources) {
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static <T extends View> T findById(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    /** Makes a list inside a scroll view as high as all its rows. */
    public static void updateHeight(ListView listView) {
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        lp.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(lp);
    }

    /** Like updateHeight, but measures the rows at the list's own width (for rows that wrap). */
    public static void updateHeightExactly(ListView listView) {
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = listView.getWidth() > 0 ? listView.getWidth() : getScreenWidthInPixels(listView.getContext());
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        lp.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(lp);
    }

    /** Keeps the links of a text view but draws them in {@code color} without underline. */
    public static void stripUnderLineFromTextViewLinks(TextView textView, final int color) {
        if (textView == null || !(textView.getText() instanceof Spannable)) {
            return;
        }
        Spannable s = (Spannable) textView.getText();
        for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            s.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(s);
    }

    /** The text with every {@code highlight} in it coloured, and clickable when a listener is given. */
    public static CharSequence generateContent(String text, String highlight, final int color, final OnSpannableStringClickListener listener) {
        if (text == null) {
            return null;
        }
        SpannableString ss = new SpannableString(text);
        if (TextUtils.isEmpty(highlight)) {
            return ss;
        }
        int from = 0;
        int idx;
        while ((idx = text.indexOf(highlight, from)) >= 0) {
            int end = idx + highlight.length();
            if (listener != null) {
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onSpannableStringClick();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, idx, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(new ForegroundColorSpan(color), idx, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            from = end;
        }
        return ss;
    }
}
