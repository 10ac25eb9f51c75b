package com.netease.cbg.dialog;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cbg.activities.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import kotlin.Unit;

/**
 * The menu sheet: when its activity is recreated (a rotation) the sheet is made again by the
 * system, without its list or callback, and closes instead of crashing the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CbgMenuListBottomSheetDialogTest {

    @Test
    public void sheetRecreatedWithItsActivityCloses() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        new CbgMenuListBottomSheetDialog(Arrays.asList("最新", "价格"), 0, (index, text) -> Unit.INSTANCE)
                .show(controller.get().getSupportFragmentManager(), "menu");
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("menu"));
    }
}
