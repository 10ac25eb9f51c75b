package com.netease.cbg.kylin;

import static org.junit.Assert.assertEquals;

import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.ProxyThunder;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.utils.StringTrimUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** A patch set into a hooked class's thunder field the way Kylin.loadPatch does takes over its methods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThunderDispatchTest {

    /** Patch for StringTrimUtils.trim: upper-cases instead of trimming; leaves other methods alone. */
    public static class TrimThunder implements Thunder {
        @Override
        public boolean canDrop(MethodInfo methodInfo) {
            return ThunderUtil.canFix(methodInfo, StringTrimUtils.class, "trim");
        }

        @Override
        public Object drop(MethodInfo methodInfo) {
            return ((String) methodInfo.paramArray[0]).toUpperCase();
        }
    }

    @After
    public void tearDown() {
        StringTrimUtils.thunder = null;
    }

    @Test
    public void patchedMethodRunsPatchCode() throws Exception {
        assertEquals("ab", StringTrimUtils.trim("  ab  "));

        Field thunderField = null;
        for (Field f : StringTrimUtils.class.getDeclaredFields()) {
            if (f.getType() == Thunder.class) {
                thunderField = f;
            }
        }
        thunderField.setAccessible(true);
        thunderField.set(null, new ProxyThunder(new TrimThunder()));

        assertEquals("  AB  ", StringTrimUtils.trim("  ab  "));
    }
}
