/*
 * Reads the tracker's sampling settings from a private SharedPreferences file named after the
 * package.
 */
package com.netease.cbg.tracker.sampling;

import android.content.Context;
import android.content.SharedPreferences;

public class SamplingConfig {
    private SharedPreferences prefs;

    public SamplingConfig(Context context) {
        this.prefs = context.getSharedPreferences(context.getPackageName() + ".auto_tracker_setting", Context.MODE_PRIVATE);
    }

    /**
     * The first call draws the rate and stores it, and later calls read it back. For example,
     * hashCode 123456 gives (3456 + 1) / 10000 = 0.3457.
     */
    public float getLocalSampleRate() {
        if(!this.prefs.contains("key_local_sample_rate")) {
            // pseudo-random value in (0, 1], generated once and kept
            float sampleRate = (float)(Math.abs((new Object()).hashCode()) % 10000 + 1) / 10000.0F;
            this.prefs.edit().putFloat("key_local_sample_rate", sampleRate).apply();
            return sampleRate;
        } else {
            return this.prefs.getFloat("key_local_sample_rate", 0.0F);
        }
    }

    /**
     * While the keys are absent, the sample rate defaults to 1.0 and isEnabled defaults to true.
     */
    public float getSampleRate() {
        return this.prefs.getFloat("key_sample_rate", 1.0F);
    }

    public boolean isEnabled() {
        return this.prefs.getBoolean("key_enable", true);
    }
}
