package com.netease.cbg.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.netease.cbg.R;
import com.netease.cbg.helper.BikeHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gift receiver's account page: a malformed account stays on the page, a valid one is handed to the equip page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InputUrsFragmentTest {

    @Test
    public void onlyAWellFormedAccountIsPostedAndClosesThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InputUrsFragment fragment = new InputUrsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final List<Object> posted = new ArrayList<>();
        Observer<Object> observer = posted::add;
        BikeHelper.Companion.observeForever(InputUrsFragment.KEY_CHOOSE_RECEIVE_URS, observer);
        View root = fragment.requireView();
        EditText input = root.findViewById(R.id.et_urs);

        input.setText("not an account");
        root.findViewById(R.id.btn_confirm).performClick();
        assertTrue(posted.isEmpty());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_urs_error).getVisibility());
        assertFalse(activity.isFinishing());

        input.setText(" gift_friend@163.com ");
        root.findViewById(R.id.btn_confirm).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        BikeHelper.Companion.removeObserver(InputUrsFragment.KEY_CHOOSE_RECEIVE_URS, observer);
        assertEquals(1, posted.size());
        assertEquals("gift_friend@163.com", ((SelectedUrsInfo) posted.get(0)).getUrs());
        assertTrue(activity.isFinishing());
    }
}
