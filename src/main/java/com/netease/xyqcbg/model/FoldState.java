/*
 * String constants naming three fold states: fold, partial fold and unfold.
 */
package com.netease.xyqcbg.model;

public class FoldState {
    public static final String FOLD = "fold";
    public static final String FOLD_PART = "fold_part";
    public static final String UNFOLD = "unfold";
}
