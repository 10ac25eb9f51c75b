/*
 * Draws a vertical column of index letters and reports the letter under the finger while it is
 * pressed or dragged. Letter i is drawn on the baseline letterHeight*(i+1), and a touch at y maps
 * to letter y/letterHeight, so drawing and hit testing share one fixed row height. setIndexLetters
 * must be called before touches arrive, since dispatchTouchEvent reads indexLetters directly. Its
 * requestLayout call lets onMeasure recompute the height from letterCount.
 */
package com.netease.ccgroomsdk.activity.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.netease.cc.utils.DimenUtils;

/**
 * 右侧快速选择城市或国家的索引
 */
public class QuickSelectIndexBar extends View {

    private Paint paint; //画笔
    /**
     * Taken from the measured width in onSizeChanged and used to center each letter horizontally.
     */
    private int viewWidth; //控件宽度
    /**
     * Fixed row height of 18dp, used for drawing, for touch mapping and for the measured height.
     */
    private float letterHeight = 0; //单个字母高度
    private Rect textBounds;  //用于测量文字宽高
    /**
     * Keeps a drag over one letter from firing the listener again; it is reset at each new touch,
     * so a later tap on the same letter is reported again.
     */
    private int lastSelected = -1;  //上次选中的字母下标
    private String[] indexLetters;
    private OnLetterChangedListener letterListener;

    /**
     * Only meaningful within one event; each DOWN or MOVE recomputes it from the touch position.
     */
    private int touchIndex = -1;  //触摸位置得到的字母下标
    private int letterCount = 0;  //字母个数

    public QuickSelectIndexBar(Context context) {
        super(context);
        init(context);
    }

    public QuickSelectIndexBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuickSelectIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff666666);
        paint.setTextSize(DimenUtils.sp2px(context, 12.0F));
        letterHeight = DimenUtils.dp2px(context, 18.0F);
        textBounds = new Rect();
    }

    public void setIndexLetters(String[] letters) {
        this.indexLetters = letters;
        // letters must be non-null; the count sets the measured height in onMeasure.
        this.letterCount = letters.length;
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexLetters != null) {
            for (int i = 0; i < indexLetters.length; i++) {
                String letter = indexLetters[i];
                paint.getTextBounds(letter, 0, letter.length(), textBounds);
                // viewWidth / 2 is integer division; subtracting half the measured text width
                // centers each letter horizontally.
                float startX = viewWidth / 2 - paint.measureText(letter) / 2;
                canvas.drawText(indexLetters[i], startX, letterHeight * (i + 1), paint);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            lastSelected = -1;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero. Example: with letterHeight 36px (18dp at density
                // 2), y=80 gives 2.2 and selects the third letter, while y=-10 gives -0.27 and
                // still selects the first; a y below the last row is out of range and ignored.
                touchIndex = (int) (event.getY() / letterHeight);
                if (touchIndex >= 0 && touchIndex < indexLetters.length && touchIndex != lastSelected) {
                    if (letterListener != null) {
                        letterListener.onLetterChanged(indexLetters[touchIndex]);
                        // Updated only when a listener exists, so without one every MOVE re-checks
                        // the same letter.
                        lastSelected = touchIndex;
                    }
                }
                break;
        }
        // Consumes every event, including UP and CANCEL which do nothing here, so parent views
        // never receive this gesture.
        return true;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        letterListener = listener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Height needed to show every letter: letterCount rows of letterHeight.
        int height = (int) (letterCount * letterHeight);  //计算控件高度

        // A wrap_content width is fixed at 400px; when neither dimension is wrap_content, the size
        // set by super.onMeasure is kept.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(400, height);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(400, specHeightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(specWidthSize, height);
        }
    }
}
