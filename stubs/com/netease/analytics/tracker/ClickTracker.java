package com.netease.analytics.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the click tracker of NetEase's analytics SDK (com.netease.analytics), which no
 * registry serves. It records each tracked click (page, view id name, position, text) as the SDK
 * would before sending; there is no analytics server here, so the records stay in memory (the
 * last {@link #MAX_RECORDS}) and go to the device log.
 */
public class ClickTracker {
    private static final String TAG = "ClickTracker";
    static final int MAX_RECORDS = 200;
    private static final ClickTracker INSTANCE = new ClickTracker();

    private final List<String> records = new ArrayList<>();

    public static ClickTracker getInstance() {
        return INSTANCE;
    }

    /** A click on a view. */
    public void trackClick(View view) {
        if (view == null) {
            return;
        }
        record(view, -1);
    }

    /** A click on the item at position of a list. */
    public void trackItemClick(AdapterView<?> parent, View view, int position) {
        record(view != null ? view : parent, position);
    }

    /** The clicks recorded so far, oldest first. */
    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }

    private void record(View view, int position) {
        if (view == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        Activity activity = findActivity(view.getContext());
        sb.append(activity != null ? activity.getClass().getName() : "-");
        sb.append('|').append(idName(view));
        if (position >= 0) {
            sb.append('|').append(position);
        }
        if (view instanceof TextView) {
            sb.append('|').append(((TextView) view).getText());
        }
        String record = sb.toString();
        synchronized (this) {
            records.add(record);
            if (records.size() > MAX_RECORDS) {
                records.remove(0);
            }
        }
        Log.d(TAG, record);
    }

    private static String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return "-";
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
