package com.netease.xyqcbg.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The XYQ price view: fen amounts split into a yuan part and a decimal part shown only when needed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriceTextViewTest {
    @Test
    public void fenShowDecimalsOnlyWhenThereAreSome() {
        Context context = RuntimeEnvironment.getApplication();
        PriceTextView view = new PriceTextView(context);
        TextView intPart = view.findViewById(R.id.txt_price_int);
        TextView decimalPart = view.findViewById(R.id.txt_price_decimal);

        view.setPriceFen(12345);
        assertEquals("123.", intPart.getText().toString());
        assertEquals("45", decimalPart.getText().toString());
        assertEquals(View.VISIBLE, decimalPart.getVisibility());

        view.setPriceFen(12300);
        assertEquals("123", intPart.getText().toString());
        assertEquals(View.GONE, decimalPart.getVisibility());
    }

    @Test
    public void noPriceHidesTheViewUnlessEmptyIsShown() {
        Context context = RuntimeEnvironment.getApplication();
        PriceTextView view = new PriceTextView(context);
        View root = view.findViewById(R.id.layout_root);

        view.setPriceFen(0);
        assertEquals(View.GONE, root.getVisibility());

        view.setShowEmpty(true);
        view.setPriceFen(0);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals("0", ((TextView) view.findViewById(R.id.txt_price_int)).getText().toString());
    }
}
