package com.netease.cbg.module.onsale;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An on-sale item that is switched off stays hidden when activated, as it was never held back. */
@RunWith(RobolectricTestRunner.class)
public class BaseOnSaleViewHolderTest {

    @Test
    public void activateLeavesAnItemThatIsOffHidden() {
        View view = new LinearLayout(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        BaseOnSaleViewHolder holder = new BaseOnSaleViewHolder(view);
        holder.setOnSale(false);

        holder.activate();

        assertEquals(View.GONE, view.getVisibility());
    }
}
