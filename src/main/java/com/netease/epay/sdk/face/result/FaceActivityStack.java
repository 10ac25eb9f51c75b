/*
 * Tracks the face-flow activities in a static list so that one result can close them all and
 * report it to the controller registered as "face". Activities join and leave through addActivity
 * and removeActivity. finishWithEvent finishes the current activity and every tracked one, clears
 * the list and then sends a BaseEvent.
 */
package com.netease.epay.sdk.face.result;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.face.controller.FaceController;

import java.util.ArrayList;

public class FaceActivityStack {

    /**
     * Static and shared by the whole process; it holds strong references until an activity is
     * removed or the list is cleared.
     */
    private static ArrayList<FragmentActivity> activities = new ArrayList<>();

    public static void addActivity(FragmentActivity activity) {
        // The contains check keeps each activity in the list at most once.
        if (!activities.contains(activity))
            activities.add(activity);
    }

    public static void removeActivity(FragmentActivity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public static void finishWithEvent(FragmentActivity currentActivity, String code, String msg) {
        if (currentActivity != null) {
            currentActivity.finish();
        }
        finishAllActivities();
        // The event is sent only after every activity has been told to finish; currentActivity may
        // be null.
        dispatchEvent(currentActivity, code, msg);
    }

    private static void finishAllActivities() {
        for (Activity activity : activities) {
            if (!activity.isFinishing())
                activity.finish();
        }
        // Cleared after the loop, so no references remain and later removeActivity calls do
        // nothing.
        activities.clear();
    }

    private static void dispatchEvent(FragmentActivity activity, String code, String msg) {
        FaceController callBack = (FaceController) ControllerRouter.getController("face");
        if (callBack != null) {
            // Only the code "000000" passes the activity to the event, and every other code passes
            // null. No event is sent when no "face" controller is registered.
            callBack.deal(new BaseEvent(code, msg, "000000".equals(code) ? activity : null));
        }
    }
}
