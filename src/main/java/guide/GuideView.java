package guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import guidetip.PredictorConfig;

/**
 * The overlay of one guide page: the screen dimmed except for a hole around the target view, and
 * the page's tip (title and button) beside the hole. The button calls onNext; a tap elsewhere
 * calls onSkip when the tip allows skipping.
 */
@SuppressLint("ViewConstructor")
public class GuideView extends FrameLayout {
    /** Where the tip goes, in the overlay's coordinates; a tip may move it (adjustPosition). */
    public static class Position {
        private float x;
        private float y;

        public Position(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    public interface Callback {
        void onNext();

        void onSkip();
    }

    private final GuideBuilder.Config config;
    private final Callback callback;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF hole = new RectF();
    private View tipView;

    public GuideView(Context context, GuideBuilder.Config config, Callback callback) {
        super(context);
        this.config = config;
        this.callback = callback;
        setWillNotDraw(false);
        setClickable(true);
        maskPaint.setColor(0xB2000000);
        if (!config.getTips().isEmpty()) {
            tipView = createTipView(context, config.getTips().get(0));
            addView(tipView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private View createTipView(Context context, PredictorConfig tip) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(12);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setText(tip.getTitle());
        layout.addView(title);
        TextView button = new TextView(context);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setBackgroundColor(0xFFFF6A2B);
        button.setPadding(dp(16), dp(6), dp(16), dp(6));
        button.setText(tip.getButtonText() != null ? tip.getButtonText() : "我知道了");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(10);
        layout.addView(button, lp);
        button.setOnClickListener(v -> callback.onNext());
        return layout;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateHole();
        placeTip();
    }

    /** The target's bounds in this overlay's coordinates, grown to a circle or kept as a rectangle. */
    private void updateHole() {
        View target = config.getTarget();
        Rect targetRect = new Rect();
        if (target == null || !target.getGlobalVisibleRect(targetRect)) {
            hole.setEmpty();
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        int[] targetLocation = new int[2];
        target.getLocationOnScreen(targetLocation);
        float left = targetLocation[0] - location[0];
        float top = targetLocation[1] - location[1];
        hole.set(left, top, left + target.getWidth(), top + target.getHeight());
        if (config.getShape() == GuideShape.CIRCLE) {
            float cx = hole.centerX();
            float cy = hole.centerY();
            float radius = config.isOutside()
                    ? (float) Math.hypot(hole.width(), hole.height()) / 2f
                    : Math.min(hole.width(), hole.height()) / 2f;
            hole.set(cx - radius, cy - radius, cx + radius, cy + radius);
        }
    }

    /** Below the hole when it is in the upper half of the screen, else above it. */
    private void placeTip() {
        if (tipView == null || hole.isEmpty()) {
            return;
        }
        float x = Math.max(0, Math.min(hole.centerX() - tipView.getWidth() / 2f, getWidth() - tipView.getWidth()));
        float y = hole.centerY() < getHeight() / 2f ? hole.bottom + dp(8) : hole.top - dp(8) - tipView.getHeight();
        Position position = new Position(x, y);
        config.getTips().get(0).adjustPosition(position, this, config.getTarget());
        tipView.setX(position.getX());
        tipView.setY(position.getY());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!hole.isEmpty()) {
            if (config.getShape() == GuideShape.CIRCLE) {
                maskPath.addCircle(hole.centerX(), hole.centerY(), hole.width() / 2f, Path.Direction.CW);
            } else {
                maskPath.addRect(hole, Path.Direction.CW);
            }
        }
        canvas.drawPath(maskPath, maskPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean skippable = config.getTips().isEmpty() || config.getTips().get(0).isSkippable();
            if (skippable) {
                callback.onSkip();
            }
        }
        // The overlay takes every touch so the page below stays still during the guide.
        return true;
    }
}
