package com.netease.cbg.viewholder;

import androidx.annotation.NonNull;

import com.netease.cbgbase.widget.CountDownTextView;

import java.util.Locale;

/** A countdown's text, "HH:mm:ss" by default; rows override formatTime to react to the ticks. */
public class TimeFormator implements CountDownTextView.TimeFormator {
    @NonNull
    @Override
    public CharSequence formatTime(int hour, int minutes, int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minutes, seconds);
    }
}
