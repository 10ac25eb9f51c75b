package com.netease.epay.sdk.base.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The SDK's open activities in opening order; SdkActivity adds and removes itself. */
public class FrameworkActivityManager {

    public interface ActivityFilter {
        boolean accept(Activity activity);
    }

    private static final FrameworkActivityManager INSTANCE = new FrameworkActivityManager();
    private final ArrayList<WeakReference<Activity>> stack = new ArrayList<>();
    private Class<?> tempKeepActivityClass;

    public static FrameworkActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        stack.add(new WeakReference<>(activity));
    }

    public synchronized void popActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = stack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    public synchronized Activity currentActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    public synchronized int sizeOfActivity(Class<? extends Activity> clazz) {
        int n = 0;
        for (WeakReference<Activity> ref : stack) {
            Activity a = ref.get();
            if (a != null && clazz.isInstance(a)) {
                n++;
            }
        }
        return n;
    }

    /** An activity of this class stays open when the SDK closes all its pages. */
    public synchronized void setTempKeepActivityClass(Activity activity) {
        tempKeepActivityClass = activity.getClass();
    }

    public synchronized void removeTempKeepActivityClass(Activity activity) {
        if (tempKeepActivityClass == activity.getClass()) {
            tempKeepActivityClass = null;
        }
    }

    /** Finishes every open activity the filter accepts. */
    public void finishFrom(ActivityFilter filter) {
        for (Activity a : snapshot()) {
            if (filter.accept(a) && !a.isFinishing()) {
                a.finish();
            }
        }
    }

    /** Finishes every activity opened after the last open one of this class, which stays (back to that screen). */
    public void popAndFinishAboveAndWithoutClass(Class<? extends Activity> clazz) {
        List<Activity> open = snapshot();
        int last = -1;
        for (int i = 0; i < open.size(); i++) {
            if (clazz.isInstance(open.get(i))) {
                last = i;
            }
        }
        if (last < 0) {
            return;
        }
        for (int i = last + 1; i < open.size(); i++) {
            if (!open.get(i).isFinishing()) {
                open.get(i).finish();
            }
        }
    }

    public void finishAll() {
        Class<?> keep;
        synchronized (this) {
            keep = tempKeepActivityClass;
        }
        for (Activity a : snapshot()) {
            if ((keep == null || keep != a.getClass()) && !a.isFinishing()) {
                a.finish();
            }
        }
    }

    private synchronized ArrayList<Activity> snapshot() {
        ArrayList<Activity> list = new ArrayList<>();
        for (WeakReference<Activity> ref : stack) {
            Activity a = ref.get();
            if (a != null) {
                list.add(a);
            }
        }
        return list;
    }
}
