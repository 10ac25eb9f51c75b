package com.netease.xyqcbg.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;

import com.netease.cbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The toolbar items follow the helper's flags at the next menu build. */
@RunWith(RobolectricTestRunner.class)
public class XyqMenuHelperTest {

    @Test
    public void showPkMenuAddsThePkItem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XyqMenuHelper helper = new XyqMenuHelper(activity);
        helper.setShowPKMenu(true);

        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        helper.onCreateOptionsMenu(menu);

        assertNotNull(menu.findItem(R.id.action_pk));
        assertNull(menu.findItem(R.id.action_switch_game));
    }
}
