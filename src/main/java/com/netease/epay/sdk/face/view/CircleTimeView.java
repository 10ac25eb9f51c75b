/*
 * Draws a countdown badge: a filled circle sized to the view's width with the remaining whole
 * count written near its middle. Each constructor reads the display density, then initAttributes
 * loads the XML attributes into fields and only afterwards builds the two paints from them, so
 * colours and sizes are fixed once construction ends. Callers drive it through the CountdownView
 * methods: setProgress recomputes the text from maxTime and invalidates, onDraw paints it, and
 * hide and show toggle visibility.
 */
package com.netease.epay.sdk.face.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.epay.sdk.face.R;

public class CircleTimeView extends View implements CountdownView {
    /**
     * Display density, used to turn the circle width and text size attributes into pixels.
     */
    private final float density;

    /**
     * Upper end of the countdown; setProgress shows maxTime minus the progress.
     */
    private int maxTime = 9;

    private static final int defaultCircleColor = Color.argb(235, 74, 138, 255);
    private static final int defaultTextColor = Color.argb(255, 255, 255, 255);
    private static final int defaultRedusColor = Color.argb(0, 255, 255, 255);

    private Paint circlePaint;
    private Paint textPaint;

    private RectF bounds;

    /**
     * Colours start at the defaults above, which are kept when the attribute is absent or its
     * value cannot be parsed.
     */
    private int circleColor = defaultCircleColor;
    private int redusColor = defaultRedusColor;
    private int textColor = defaultTextColor;
    @SuppressWarnings("unused")
    private int startAngle = -90;
    private float circleWidth = 7;
    private float textSize = 20;

    /**
     * Stays empty until the first setProgress, so the circle is drawn with no number before then.
     */
    private String text = "";

    //region Constructors
    public CircleTimeView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        bounds = new RectF();
        initAttributes(null, 0);

    }

    public CircleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        bounds = new RectF();
        initAttributes(attrs, 0);
    }

    public CircleTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        bounds = new RectF();
        initAttributes(attrs, defStyle);
    }
    //endregion

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes

        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.epaysdk_CircleTimeView, defStyle, 0);

        // Attributes must be applied before initPaints, because the paints copy the colour, stroke
        // width and text size fields when they are created and are never rebuilt.
        this.applyAttributes(a);

        // Set up the text and other general paint objects
        this.initPaints();

        // Once recycled, the TypedArray must not be read again, which is why this comes after both
        // steps above.
        if (a != null) a.recycle();
    }

    private void applyAttributes(TypedArray a) {
        // Retrieve the values from the TypedArray and store into
        // fields of this class.
        //
        // The R.styleable.epaysdk_CircleTimeView_* constants represent
        // the index for each custom attribute in the res/values/attrs.xml


        this.circleWidth = (int) (a.getInt(R.styleable.epaysdk_CircleTimeView_epaysdk_circle_width, 7) * density);
        this.maxTime = a.getInt(R.styleable.epaysdk_CircleTimeView_epaysdk_max_time, 9);

        // Integer attributes are scaled by density and truncated. A text size of 20 at density
        // 2.75 gives 55 px, and a circle width of 7 at density 1.5 gives 10 px (10.5 cut down).
        this.textSize = (int) (a.getInt(R.styleable.epaysdk_CircleTimeView_epaysdk_text_size, 20) * density);

        // Colours are read as strings and parsed by Color.parseColor, which accepts forms such as
        // #RRGGBB and #AARRGGBB.
        String circleColorText = a.getString(R.styleable.epaysdk_CircleTimeView_epaysdk_circle_color);
        if (circleColorText != null) {
            try {
                circleColor = Color.parseColor(circleColorText);
            } catch (IllegalArgumentException e) {
                circleColor = defaultCircleColor;
            }
        }

        String textColorText = a.getString(R.styleable.epaysdk_CircleTimeView_epaysdk_text_color);
        if (textColorText != null) {
            try {
                textColor = Color.parseColor(textColorText);
            } catch (IllegalArgumentException e) {
                textColor = defaultTextColor;
            }
        }

        String redusColorText = a.getString(R.styleable.epaysdk_CircleTimeView_epaysdk_redus_color);
        if (redusColorText != null) {
            try {
                redusColor = Color.parseColor(redusColorText);
            } catch (IllegalArgumentException e) {
                redusColor = defaultRedusColor;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateBounds();
        // The circle is centred with a radius of half the width. A view taller than it is wide
        // leaves gaps above and below, while a wider one makes the circle overflow the top and
        // bottom edges.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2, getWidth() / 2f, circlePaint);
        Rect rect = new Rect();
        // Text is placed from its measured bounds. The x position backs off 1/1.5 of the text
        // width from centre, so a 30 px wide number in a 100 px view spans x=30 to 60. The y
        // position puts the baseline half the text height below centre, using integer division.
        textPaint.getTextBounds(text, 0, text.length(), rect);
        canvas.drawText(text, getWidth() / 2f - rect.width() / 1.5f, (getHeight() / 2 + rect.height() / 2), textPaint);
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(circleWidth);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
    }

    /**
     * Insets the rectangle by the circle width on every side; onDraw recomputes it on each frame,
     * so it follows size changes.
     */
    private void updateBounds() {
        bounds.top = circleWidth;
        bounds.left = circleWidth;

        bounds.bottom = getHeight() - circleWidth;
        bounds.right = getWidth() - circleWidth;
    }

    /**
     * Does not redraw; the new maximum only shows at the next setProgress.
     */
    public void setTime(int maxTime) {
        this.maxTime = maxTime;
    }

    @Override
    public void setProgress(float progreess) {
        // The cast truncates toward zero. With maxTime 9, a progress of 2.4 shows 6, and a
        // progress of 9.5 gives -0.5, which shows 0.
        text = "" + (int) (maxTime - progreess);
        invalidate();
    }

    @Override
    public void hide() {
        // GONE also removes the view from layout, so siblings reclaim its space.
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public int getMaxTime() {
        return maxTime;
    }
}
