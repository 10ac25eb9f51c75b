package com.netease.epay.sdk.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two-button dialog (title, message, left and right buttons). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TitleMsg2BtnFragmentTest {

    private static TitleMsg2BtnFragment.ITitleTwoBtnFragCallback dialog(String title, Runnable right) {
        return new TitleMsg2BtnFragment.ITitleTwoBtnFragCallback() {
            public String getTitle() { return title; }
            public String getMsg() { return "msg"; }
            public String getLeft() { return "取消"; }
            public String getRight() { return "确定"; }
            public void leftClick() { }
            public void rightClick() { right.run(); }
        };
    }

    @Test
    public void aDialogOpenedFromAButtonStaysOpen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TitleMsg2BtnFragment first = TitleMsg2BtnFragment.getInstance(dialog("first", () ->
                TitleMsg2BtnFragment.getInstance(dialog("second", () -> { }))
                        .show(host.getSupportFragmentManager(), "second")));
        first.show(host.getSupportFragmentManager(), "first");
        shadowOf(Looper.getMainLooper()).idle();

        ((Button) first.getView().findViewById(R.id.btn_right)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TitleMsg2BtnFragment second = (TitleMsg2BtnFragment) host.getSupportFragmentManager().findFragmentByTag("second");
        assertNotNull("the second dialog closed itself", second);
        assertEquals("second", ((android.widget.TextView) second.getView().findViewById(R.id.tv_title)).getText().toString());
    }
}
