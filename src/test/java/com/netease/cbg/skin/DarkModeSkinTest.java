package com.netease.cbg.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.skin.thirdwidgetcompat.RatioFrameLayoutCompat;
import com.netease.cbgbase.widget.RatioFrameLayout;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The skin CbgApp sets up (CbgSkinUtil.initSkinLoader): the home screen's widgets are inflated as
 * their skinnable Compat classes (ThirdWidgetInflater), and turning the dark mode on re-skins them.
 */
@RunWith(RobolectricTestRunner.class)
public class DarkModeSkinTest {

    @Test
    public void homeWidgetsFollowTheDarkMode() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the home banner's ratio frame
        RatioFrameLayout frame = find(home.getWindow().getDecorView());
        assertNotNull("a ratio frame on the home screen", frame);
        assertTrue(frame.getClass().getName(), frame instanceof RatioFrameLayoutCompat);
        frame.setBackgroundResource(R.color.textColor);

        GlobalManualConfig.getInstance().getConfigJson().put("dark_mode_enabled", true);
        CbgSkinUtil.INSTANCE.changeDarkMode(true, null);

        assertTrue(CbgSkinUtil.INSTANCE.isAppDarkMode());
        assertEquals(ContextCompat.getColor(home, R.color.textColor_night),
                ((ColorDrawable) frame.getBackground()).getColor());
    }

    private static RatioFrameLayout find(View view) {
        if (view instanceof RatioFrameLayout) {
            return (RatioFrameLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RatioFrameLayout found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
