package com.netease.cbg.flutter_hydra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import androidx.lifecycle.Observer;

import com.netease.cbg.bike.BikeRegistry;
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent;
import com.netease.cbg.flutter_hydra.dispatch.execute.CanOpenOtherAppDispatcher;
import com.netease.cbg.flutter_hydra.dispatch.execute.ToastEventDispatcher;
import com.netease.cbg.flutter_hydra.report.EventReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

/** A yhp:// link from a hydra page reaches its dispatcher, whose answer goes back out; unknown links are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventDispatcherTest {

    @Test
    public void yhpLinksAreRoutedAndAnswered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WebView webView = new WebView(context);
        CanOpenOtherAppDispatcher dispatcher = new CanOpenOtherAppDispatcher();

        assertFalse(new ToastEventDispatcher().check(new ActionEvent("yhp://no_such_action", webView)));
        assertTrue(new ToastEventDispatcher().check(new ActionEvent("netease-yhp-platform://toast?text=hi", webView)));
        assertTrue(dispatcher.check(new ActionEvent("yhp://can_open_other_app?scheme=x", webView)));

        final List<String> answers = new ArrayList<>();
        Observer<String> observer = answers::add;
        BikeRegistry.INSTANCE.registerForever(EventReporter.BIKE_KEY_EVENT_RESULT, observer);
        dispatcher.execute(context, new ActionEvent("yhp://can_open_other_app?scheme=nosuchapp://x", webView));
        shadowOf(Looper.getMainLooper()).idle();
        BikeRegistry.INSTANCE.removeObserver(EventReporter.BIKE_KEY_EVENT_RESULT, observer);

        assertEquals(1, answers.size());
        JSONObject answer = new JSONObject(answers.get(0));
        assertEquals("can_open_other_app", answer.getString("action"));
        assertFalse(answer.getBoolean("result"));
    }
}
