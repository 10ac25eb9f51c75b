package com.netease.xyqcbg.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The letter index strip: a touch picks the letter drawn under the finger. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlphabetViewTest {
    @Test
    public void touchPicksTheLetterDrawnUnderTheFinger() {
        AlphabetView view = new AlphabetView(RuntimeEnvironment.getApplication());
        List<String> touched = new ArrayList<>();
        view.setOnAlphabetTouchedListener(touched::add);
        // wrap_content on a screen shorter than its 27 rows of 20dp: the height is capped at 300
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(40, 300, Bitmap.Config.ARGB_8888)));

        // rows are drawn 20dp apart from the top ("#", "A", "B", ...): y 30 is inside the "A" row
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 30, 0));
        assertEquals("[A]", touched.toString());
    }
}
