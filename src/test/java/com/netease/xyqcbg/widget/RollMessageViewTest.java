package com.netease.xyqcbg.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.netease.xyqcbg.model.RollMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The auction page's rolling messages: an empty list hides the roll and ends the running cycle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RollMessageViewTest {
    @Test
    public void emptyListWhileRollingHidesTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RollMessageView view = new RollMessageView(activity, null);
        activity.setContentView(view);
        view.showMessage(Arrays.asList(new RollMessage("甲 成交"), new RollMessage("乙 成交")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        view.showMessage(new ArrayList<RollMessage>());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, view.getVisibility());
    }
}
