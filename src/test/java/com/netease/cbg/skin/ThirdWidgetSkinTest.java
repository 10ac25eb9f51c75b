package com.netease.cbg.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.netease.cbg.R;
import com.netease.cbg.skin.thirdwidgetcompat.RecyclerViewCompat;
import com.netease.cbg.skin.thirdwidgetcompat.ThirdWidgetInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import skin.support.SkinCompatManager;

/** A widget the skin inflater makes takes the dark skin when the skin is applied to its screen again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdWidgetSkinTest {
    @Test
    public void recyclerViewWithIdSetInCodeIsReskinnedByApplyTo() {
        Application app = RuntimeEnvironment.getApplication();
        SkinCompatManager.a(app).a((SkinCompatManager.SkinLoaderListener) null);
        try {
            View view = new ThirdWidgetInflater().createView(app, "androidx.recyclerview.widget.RecyclerView",
                    Robolectric.buildAttributeSet().build());
            assertTrue(view instanceof RecyclerViewCompat);
            view.setBackgroundResource(R.color.textColor);
            view.setId(View.generateViewId());
            FrameLayout screen = new FrameLayout(app);
            screen.addView(view);

            SkinCompatManager.b(null);
            ColorHelper.applyTo(screen);

            assertEquals(ContextCompat.getColor(app, R.color.textColor_night),
                    ((ColorDrawable) view.getBackground()).getColor());
        } finally {
            SkinCompatManager.getInstance().a((SkinCompatManager.SkinLoaderListener) null);
        }
    }
}
