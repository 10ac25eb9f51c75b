package com.netease.cbg.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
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
 * The full-screen equip description: when its activity is recreated (a rotation) the dialog
 * comes back with the tab arguments it was shown with.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipDetailTabFragmentExpandedDialogTest {

    @Test
    public void dialogRecreatedWithItsActivityKeepsItsArguments() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        Bundle tabArguments = new Bundle();
        tabArguments.putString("key_title", "装备详情");
        new EquipDetailTabFragmentExpandedDialog(tabArguments)
                .show(controller.get().getSupportFragmentManager(), "expanded");
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment dialog = controller.get().getSupportFragmentManager().findFragmentByTag("expanded");
        TextView title = dialog.requireView().findViewById(R.id.tv_title);
        assertEquals("装备详情", title.getText().toString());
    }
}
