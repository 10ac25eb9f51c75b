package com.netease.cbg.util;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.cbg.models.Equip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A list entry of an unknown type gets an empty placeholder row, which has no holder.
 */
@RunWith(RobolectricTestRunner.class)
public class RichContentUtilTest {

    @Test
    public void placeholderRowHasNoHolder() {
        Application app = RuntimeEnvironment.getApplication();
        Equip equip = new Equip();
        equip.list_item_type = "banner";

        View row = RichContentUtil.INSTANCE.getView(app, new FrameLayout(app), equip, false);

        assertNull(RichContentUtil.INSTANCE.getViewHolder(row));
    }
}
