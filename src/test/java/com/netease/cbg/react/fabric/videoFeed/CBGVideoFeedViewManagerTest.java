package com.netease.cbg.react.fabric.videoFeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.netease.cbg.CbgApp;
import com.netease.cbg.setting.AppConfigSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A video feed card in a React Native view tree: its manager builds it from the props (the media view
 * goes in under the cover), and the pause command pauses it, shows the play mark and tells JS.
 */
@RunWith(RobolectricTestRunner.class)
public class CBGVideoFeedViewManagerTest {

    @Test
    public void cardBuildsFromPropsAndPauseCommandReachesJs() {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext react = new ReactApplicationContext(activity);
        ThemedReactContext themed = new ThemedReactContext(react, activity);
        CBGVideoFeedViewManager manager = new CBGVideoFeedViewManager(activity);

        JavaOnlyMap props = new JavaOnlyMap();
        props.putString("videoUrl", "http://localhost/v.mp4");
        props.putString("coverImageUrl", "http://localhost/c.jpg");
        props.putDouble("videoWidth", 720);
        props.putDouble("videoHeight", 1280);
        CBGVideoFeedView card = manager.createView(7, themed, new ReactStylesDiffMap(props));

        assertNotNull(card.getVideoInfo());
        assertEquals("http://localhost/v.mp4", card.getVideoInfo().getVideo_url());
        assertSame(card, card.getMediaView().getParent());

        manager.receiveCommand(card, "pause", JavaOnlyArray.of(true));
        assertEquals(List.of("topVideoPause"), eventsTo(react, 7));
    }

    private static List<String> eventsTo(ReactContext react, int tag) {
        List<String> names = new ArrayList<>();
        for (Object[] call : react.getEventDispatcher().getDelivered()) {
            Object[] args = (Object[]) call[2];
            if ("receiveEvent".equals(call[1]) && Integer.valueOf(tag).equals(args[0])) {
                names.add((String) args[1]);
            }
        }
        return names;
    }
}
