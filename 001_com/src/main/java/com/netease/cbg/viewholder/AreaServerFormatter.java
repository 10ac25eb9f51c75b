package com.netease.cbg.viewholder;

/** Texts of a list row's status line. */
public final class AreaServerFormatter {
    private AreaServerFormatter() {
    }

    /** "12人收藏"; "" when nobody collected the equip (the row then hides the line). */
    public static String formatCollectNum(int collectNum) {
        return collectNum > 0 ? String.format("%d人收藏", collectNum) : "";
    }
}
