/*
 * Holds one shared fixed-size list of the type ids 4, 5 and 6.
 */
package com.netease.cbg.common;

import java.util.Arrays;
import java.util.List;

public class ListConstants {


    public static final List<Integer> typeIds = Arrays.asList(
            4, 5, 6
    );

}
