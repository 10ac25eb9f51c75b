package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A result that a page asked for comes back to whoever asked for it once. */
@RunWith(RobolectricTestRunner.class)
public class CbgBaseActivityTest {

    @Test
    public void aResultReachesItsLauncherOnce() {
        CbgBaseActivity page = Robolectric.buildActivity(CbgBaseActivity.class).setup().get();
        List<ActivityResult> results = new ArrayList<>();
        ActivityResultLauncher<Intent> launcher = page.getActivityResultRegistry().register("pick",
                new ActivityResultContracts.StartActivityForResult(), results::add);

        launcher.launch(new Intent("com.netease.cbg.PICK"));
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent());

        assertEquals(1, results.size());
    }
}
