package com.netease.epay.brick.picpick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Entry of the picture picker: opens PicPickActivity (the device's pictures, with a camera cell
 * first) and hands back the path of the picture taken or picked, or null when the user left.
 */
public class PPHelper {
    public interface PPResult {
        void get(String path);
    }

    private static PPResult pending;

    /** face: the photo is of the user's face, so the camera opens on the front lens. */
    public static void take(Context context, boolean face, PPResult result) {
        pending = result;
        Intent intent = new Intent(context, PicPickActivity.class);
        intent.putExtra(PicPickActivity.EXTRA_FACE, face);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Answers the last take() once. */
    static void deliver(String path) {
        PPResult result = pending;
        pending = null;
        if (result != null) {
            result.get(path);
        }
    }
}
