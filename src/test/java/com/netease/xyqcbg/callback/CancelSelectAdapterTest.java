package com.netease.xyqcbg.callback;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A cancel reported under either name reaches the one the subclass overrides. */
public class CancelSelectAdapterTest {

    @Test
    public void selectCancelReachesOnCancel() {
        final boolean[] cancelled = {false};
        new CancelSelectAdapter() {
            @Override
            public void onCancel() {
                cancelled[0] = true;
            }
        }.onSelectCancel();

        assertTrue(cancelled[0]);
    }
}
