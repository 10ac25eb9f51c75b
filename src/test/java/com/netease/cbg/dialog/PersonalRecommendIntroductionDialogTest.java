package com.netease.cbg.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cbg.R;
import com.netease.cbg.activities.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The personal-recommendation introduction: when its activity is recreated (a rotation) the
 * dialog comes back with the text it was shown with.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalRecommendIntroductionDialogTest {

    @Test
    public void dialogRecreatedWithItsActivityKeepsItsText() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        new PersonalRecommendIntroductionDialog("根据你的浏览推荐")
                .show(controller.get().getSupportFragmentManager(), "intro");
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment dialog = controller.get().getSupportFragmentManager().findFragmentByTag("intro");
        TextView label = dialog.requireView().findViewById(R.id.tv_label);
        assertEquals("根据你的浏览推荐", label.getText().toString());
    }
}
