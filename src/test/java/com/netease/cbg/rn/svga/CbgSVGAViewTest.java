package com.netease.cbg.rn.svga;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CbgSVGAViewTest {

    @Test
    public void radiusClipIsAppliedWhenTheParentDrawsTheView() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        CbgSVGAView view = new CbgSVGAView(RuntimeEnvironment.getApplication());
        parent.addView(view, 100, 100);
        view.setRadius(8.0);
        int spec = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        parent.measure(spec, spec);
        parent.layout(0, 0, 100, 100);

        boolean[] clipped = {false};
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean clipPath(Path path) {
                clipped[0] = true;
                return super.clipPath(path);
            }
        };
        parent.draw(canvas);

        assertTrue(clipped[0]);
    }
}
