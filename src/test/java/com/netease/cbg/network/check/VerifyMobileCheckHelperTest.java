package com.netease.cbg.network.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.VerifyMobileActivity;
import com.netease.xyqcbg.net.ResponseHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VerifyMobileCheckHelperTest {

    @Test
    public void askingForMobileVerificationShowsTheDialogThatOpensTheVerifyScreen() {
        CbgBaseActivity activity = Robolectric.buildActivity(CbgBaseActivity.class).setup().get();
        new VerifyMobileCheckHelper(activity).onNeedVerifyMobile((ResponseHandler) null, new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) shadowOf(dialog).getView()).setText("13800000000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyMobileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra("mobile"));
    }
}
