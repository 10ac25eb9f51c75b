/*
 * Clips everything its children draw to a rectangle with 7dp rounded corners, on top of the height
 * cap it inherits; the clip path is rebuilt on each size change and applied before the children
 * draw.
 */
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.netease.epay.sdk.base.util.UiUtil;

import java.util.Arrays;

/**
 * Pay Chooser最外层布局，按圆角裁剪内容
 */
public class PayChooserRootLayout extends MaxHeightRelativeLayout {

    private Path path = new Path();
    private float[] radii = new float[8];
    private RectF content = new RectF();

    public PayChooserRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Arrays.fill(radii, UiUtil.dp2px(context, 7));
        // Canvas.clipPath isn't supported under hardware acceleration before API 18, so API 11 to
        // 17 use a software layer.
        if (Build.VERSION.SDK_INT < 18) {
            if (Build.VERSION.SDK_INT >= 11) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != 0 && h != 0) {
            content.set(0, 0, w, h);
            path.reset();
            path.addRoundRect(content, radii, Path.Direction.CCW);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Before the first non-zero size the path is empty and drawing is left unclipped.
        if(!path.isEmpty()){
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

}
