package com.netease.cbg.headline.library.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A headline card's text: blanks trimmed at both ends (full-width too), empty lines folded into one break. */
public class HeadlineTextUtilTest {

    @Test
    public void trimsAndFoldsEmptyLines() {
        assertEquals("第一段\n第二段", HeadlineTextUtil.format("\u3000 第一段\n \n\n  第二段  "));
    }

    @Test
    public void keepsSingleLineBreaks() {
        assertEquals("上\n下", HeadlineTextUtil.format("上\n下"));
    }
}
