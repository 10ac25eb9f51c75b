/*
 * A model returns its highlight view, optionally reusing convertView, under parent.
 */
package com.netease.cbg.models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public interface IHighlight {
    View createHighlight(@Nullable View convertView, ViewGroup parent);
}
