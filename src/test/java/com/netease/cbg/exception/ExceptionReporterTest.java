package com.netease.cbg.exception;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The main-thread catcher takes only the errors a config rule names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExceptionReporterTest {
    @After
    public void clearRules() {
        ExceptionReporter.setMainThreadCatchConfig(false, null);
    }

    @Test
    public void errorMatchingAStackRuleIsCaughtOthersAreNot() {
        ExceptionCatchConfigModel rule = new ExceptionCatchConfigModel();
        rule.setStackInfo("WebViewChromium");
        rule.setActionType("catch");
        ExceptionReporter.setMainThreadCatchConfig(true, Arrays.asList(rule));

        RuntimeException webViewError = new RuntimeException("draw failed");
        webViewError.setStackTrace(new StackTraceElement[]{
                new StackTraceElement("com.android.webview.chromium.WebViewChromium", "onDraw", "WebViewChromium.java", 10)});
        assertSame(rule, ExceptionReporter.INSTANCE.findRule(webViewError));

        assertNull(ExceptionReporter.INSTANCE.findRule(new IllegalStateException("other")));
    }
}
