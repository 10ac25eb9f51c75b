package com.netease.ccgroomsdk.activity.city;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import greendao.common.CtCode;

import org.junit.Test;

/** The stored calling codes as the area picker reads them back. */
public class CtCodeDbUtilTest {
    @Test
    public void aCodeWithoutPinyinKeepsEveryStoredCode() {
        List<CTCodeModel> models = CtCodeDbUtil.toCtCodeModels(Arrays.asList(
                new CtCode(1L, "中国", "86", "zhongguo"), new CtCode(2L, "香港", "852", null)));

        assertEquals(2, models.size());
        assertEquals("Z", models.get(0).indexLetter);
        assertEquals("852", models.get(1).num);
        assertEquals("#", models.get(1).indexLetter);
    }
}
