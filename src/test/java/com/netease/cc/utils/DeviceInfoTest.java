package com.netease.cc.utils;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device details the live SDK reports when it registers the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoTest {
    @Test
    public void cpuNameIsTheProcessorNameNotTheCoreIndex() {
        String name = DeviceInfo.getCpuName();

        // An Arm machine's cpuinfo may name no processor at all; its first line is still a core index.
        assertTrue(name, name == null || !name.matches("\\d+"));
    }
}
