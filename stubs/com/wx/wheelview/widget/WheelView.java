// Stand-in for the WheelView library (com.wx.wheelview, not on Maven Central): a ListView that shows
// wheelSize rows, snaps the row nearest its middle into the middle when a scroll ends, and reports
// that row as the selection (OnWheelItemSelectedListener, called when the selected position changes).
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin { Common, Holo, None }

    /** Colours (-1: keep the row's own) and text sizes in sp (-1: keep) of the rows. */
    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private static final int ITEM_HEIGHT_DP = 45;

    private BaseWheelAdapter<T> wheelAdapter;
    private List<T> data = new ArrayList<>();
    private int wheelSize = 3;
    private int currentPosition = -1;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> onWheelItemSelectedListener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** The height of one row, in px. */
    public static int itemHeight(Context context) {
        return (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setDividerHeight(0);
        setSelector(android.R.color.transparent);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        updatePadding();
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snapToMiddle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    private void updatePadding() {
        int pad = itemHeight(getContext()) * (wheelSize / 2);
        setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight(getContext()) * wheelSize, MeasureSpec.EXACTLY));
    }

    /** The row whose middle is nearest the wheel's middle becomes the selection. */
    private void snapToMiddle() {
        int middle = getHeight() / 2;
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - middle);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getFirstVisiblePosition() + i;
            }
        }
        if (best >= 0 && best < data.size()) {
            setSelection(best);
        }
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        adapter.setWheelView(this);
        adapter.setData(data);
        super.setAdapter(adapter);
    }

    public BaseWheelAdapter<T> getWheelAdapter() {
        return wheelAdapter;
    }

    /** New items; the selection stays where it is if it still fits, else moves to the first item. */
    public void setWheelData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        if (wheelAdapter != null) {
            wheelAdapter.setData(data);
        }
        if (!data.isEmpty()) {
            int keep = currentPosition >= 0 && currentPosition < data.size() ? currentPosition : 0;
            currentPosition = -1;
            setSelection(keep);
        } else {
            currentPosition = -1;
        }
    }

    /** New items, shown from the first one, which becomes the selection. */
    public void resetDataFromTop(List<T> list) {
        currentPosition = -1;
        setWheelData(list);
    }

    public List<T> getWheelData() {
        return data;
    }

    @Override
    public void setSelection(int position) {
        if (data.isEmpty()) {
            return;
        }
        int pos = Math.max(0, Math.min(position, data.size() - 1));
        super.setSelectionFromTop(pos, getPaddingTop());
        if (pos != currentPosition) {
            currentPosition = pos;
            if (wheelAdapter != null) {
                wheelAdapter.notifyDataSetChanged();
            }
            if (onWheelItemSelectedListener != null) {
                onWheelItemSelectedListener.onItemSelected(pos, data.get(pos));
            }
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public T getSelectionItem() {
        return currentPosition >= 0 && currentPosition < data.size() ? data.get(currentPosition) : null;
    }

    public void setWheelSize(int wheelSize) {
        // An odd count keeps one row in the middle.
        this.wheelSize = wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize;
        updatePadding();
        requestLayout();
    }

    public int getWheelSize() {
        return wheelSize;
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public Skin getSkin() {
        return skin;
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        if (style.backgroundColor != -1) {
            setBackgroundColor(style.backgroundColor);
        }
        if (wheelAdapter != null) {
            wheelAdapter.notifyDataSetChanged();
        }
    }

    public WheelViewStyle getStyle() {
        return style;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        onWheelItemSelectedListener = listener;
    }

    /** Colours and sizes a row's text by whether it is the selected one. */
    public void styleItem(View row, int position) {
        TextView tv = findText(row);
        if (tv == null) {
            return;
        }
        boolean selected = position == currentPosition;
        int color = selected ? style.selectedTextColor : style.textColor;
        int size = selected ? style.selectedTextSize : style.textSize;
        if (color != -1) {
            tv.setTextColor(color);
        }
        if (size != -1) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = findText(group.getChildAt(i));
                if (tv != null) {
                    return tv;
                }
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.None) {
            return;
        }
        // Common and Holo mark the middle row with a line above and below it.
        int h = itemHeight(getContext());
        int top = getPaddingTop();
        borderPaint.setColor(style.holoBorderColor != -1 ? style.holoBorderColor : Color.LTGRAY);
        borderPaint.setStrokeWidth(2);
        canvas.drawLine(0, top, getWidth(), top, borderPaint);
        canvas.drawLine(0, top + h, getWidth(), top + h, borderPaint);
    }
}
