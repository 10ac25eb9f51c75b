/*
 * Keeps a process-wide list of weak references to ExposureView instances and fans exposure checks
 * out to them. Each view registers itself when constructed. Callers then invoke checkExposure,
 * which schedules each matching view's throttled or delayed check, or checkScrollExposure, which
 * runs each matching view's scroll check at once. Both pass a Context and can be limited to views
 * at or inside targetView. Cleared references are pruned during each pass.
 */
package com.netease.cbg.tracker.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.netease.cbg.tracker.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExposureManager {
    private static ExposureManager instance;
    private List<WeakReference<ExposureView>> views = new ArrayList();

    public ExposureManager() {
    }

    public static ExposureManager getInstance() {
        // Created lazily on the first call, with no locking.
        if (instance == null) {
            instance = new ExposureManager();
        }

        return instance;
    }

    public void register(ExposureView exposureView) {
        synchronized(this.views) {
            // There is no duplicate check, so a view registered twice is checked twice.
            this.views.add(new WeakReference(exposureView));
        }
    }

    public static Rect getScreenRect(View view) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        // Uses screen coordinates: a 300x50 view at (20, 100) gives (20, 100, 320, 150).
        Rect r = new Rect(position[0], position[1], position[0] + view.getWidth(), position[1] + view.getHeight());
        return r;
    }

    public void checkExposure(Context context) {
        this.checkExposure(context, (View)null);
    }

    public void checkExposure(Context context, View targetView) {
        List<WeakReference<ExposureView>> invalidList = new ArrayList();
        synchronized(this.views) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                WeakReference<ExposureView> ref = (WeakReference)iterator.next();
                ExposureView view = ref.get();
                if (view == null) {
                    invalidList.add(ref);
                } else if (view.getContext() == context && (targetView == null || ExposureView.isUnderBetween(view, targetView, view.getRootView()))) {
                    view.scheduleCheck();
                }
            }

            // Dead references are gathered during the loop and removed afterwards, rather than
            // removed from the list while it is being iterated.
            this.views.removeAll(invalidList);
        }
    }

    public void checkScrollExposure(Context context, View targetView) {
        List<WeakReference<ExposureView>> invalidList = new ArrayList();
        synchronized(this.views) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                WeakReference<ExposureView> ref = (WeakReference)iterator.next();
                ExposureView v = ref.get();
                if (v == null) {
                    invalidList.add(ref);
                } else if (v.getContext() == context && (targetView == null || ExposureView.isUnderBetween(v, targetView, v.getRootView()))) {
                    // Runs the check immediately on the caller's thread, whereas checkExposure
                    // only schedules one 100 ms later.
                    v.checkScrollExposure();
                }
            }

            this.views.removeAll(invalidList);
        }
    }

    public void setExposureTag(View view, Object tag) {
        view.setTag(R.id.TAG_TRACKER_EXPOSURE_TARGET, tag);
    }
}
