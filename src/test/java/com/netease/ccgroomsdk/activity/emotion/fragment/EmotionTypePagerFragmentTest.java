package com.netease.ccgroomsdk.activity.emotion.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.netease.ccgroomsdk.activity.emotion.listener.EmotionDeleteListener;
import com.netease.ccgroomsdk.activity.emotion.model.Emotion;
import com.netease.ccgroomsdk.activity.emotion.model.EmotionManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** An emotion type page that the fragment manager brings back after the screen is recreated. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmotionTypePagerFragmentTest {
    @Test
    public void recreatedPageKeepsItsEmotionsAndGetsTheNewListener() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Emotion first = EmotionManager.getInstance().getSystemEmotions().get(0);
        ArrayList<Emotion> emotions = new ArrayList<>();
        emotions.add(first);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, EmotionTypePagerFragment.newInstance(emotions), "type").commitNow();
        ShadowLooper.idleMainLooper();

        controller.recreate();
        ShadowLooper.idleMainLooper();
        EmotionTypePagerFragment restored = (EmotionTypePagerFragment) controller.get().getSupportFragmentManager().findFragmentByTag("type");
        EmotionDeleteListener delete = new EmotionDeleteListener() {
            @Override
            public void onDelete() {
            }
        };
        restored.setDeleteListener(delete);
        ViewPager pager = (ViewPager) restored.getChildFragmentManager().getFragments().get(0).getView().getParent();
        EmotionPagerFragment grid = (EmotionPagerFragment) pager.getAdapter().instantiateItem(pager, 0);

        assertEquals(first.tag, ((Emotion) ((GridView) grid.getView()).getAdapter().getItem(0)).tag);
        assertSame(delete, grid.getDeleteListener());
        controller.pause().stop().destroy();
    }
}
