package com.netease.cc.rx;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A fragment whose view comes back from the back stack gets the updates of chains bound to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRxFragmentTest {
    /** Builds its own view without calling super.onCreateView, as the room's fragments do. */
    public static class PageFragment extends BaseRxFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void chainsBoundAfterTheViewIsRecreatedStillReceive() {
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager();
        PageFragment page = new PageFragment();
        fragments.beginTransaction().add(android.R.id.content, page).commitNow();
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();

        PublishSubject<String> updates = PublishSubject.create();
        TestObserver<String> seen = updates.compose(page.<String>bindToLifecycle()).test();
        updates.onNext("new data");

        seen.assertValue("new data");
    }
}
