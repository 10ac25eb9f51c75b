package com.netease.xyqcbg;

import com.netease.cbg.R;

/**
 * Resource tables of the xyq widgets: the attribute sets their constructors read by index.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Styleable {
        public static final int[] PriceTextView = R.styleable.PriceTextView;
        public static final int[] HorizontalEntrance = R.styleable.HorizontalEntrance;
        public static final int[] EquipStatusTag = R.styleable.EquipStatusTag;

        private Styleable() {
        }
    }
}
