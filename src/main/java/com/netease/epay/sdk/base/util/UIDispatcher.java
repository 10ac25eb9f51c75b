package com.netease.epay.sdk.base.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIDispatcher {

    private static volatile Handler handler;
    private static Map<Object, List<WeakReference<Runnable>>> savedRunnables = new HashMap<>();


    public static void runOnUiThread(@Nullable Object tag, @NonNull Runnable runnable) {
        // The handler is created lazily on the main looper; the null check is repeated inside the
        // lock, so only one is created.
        if (handler == null) {
            synchronized (UIDispatcher.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // Only a weak reference is kept, so a runnable that is no longer held elsewhere cannot be
        // removed by cancelAll.
        recordRunnable(tag, runnable);
        handler.post(runnable);
    }


    public static void runOnUiThread(@Nullable Object tag, @NonNull Runnable runnable, int delay) {
        if (handler == null) {
            synchronized (UIDispatcher.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        recordRunnable(tag, runnable);
        handler.postDelayed(runnable, delay);
    }

    private static synchronized void recordRunnable(@Nullable Object tag, @NonNull Runnable runnable) {
        // A null tag means the runnable can never be cancelled through cancelAll.
        if (tag == null) {
            return;
        }
        List<WeakReference<Runnable>> runnables;
        if (!savedRunnables.containsKey(tag)) {
            runnables = new ArrayList<>();
            savedRunnables.put(tag, runnables);
        } else {
            runnables = savedRunnables.get(tag);
        }
        if (runnables != null) {
            runnables.add(new WeakReference<>(runnable));
        }
    }


    public static void runOnLooperThread(@Nullable Object tag, @NonNull Runnable runnable, @Nullable Looper looper) {
        // With a null looper, or when already on the looper's thread, the runnable runs
        // synchronously.
        if (looper == null || looper.getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            // The main looper is posted to through the shared handler; any other looper on another
            // thread is posted to through its own handler.
            if (Looper.getMainLooper() == looper) {
                if (handler == null) {
                    synchronized (UIDispatcher.class) {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                    }
                }
                recordRunnable(tag, runnable);
                handler.post(runnable);
            } else {
                new Handler(looper).post(runnable);
            }
        }
    }


    /**
     * Removes pending callbacks for the tag and forgets it; runnables that already ran are
     * unaffected. savedRunnables is a plain HashMap guarded by the class lock.
     */
    public static synchronized void cancelAll(@NonNull Object tag) {
        if (handler == null) {
            return;
        }

        if (!savedRunnables.containsKey(tag)) {
            return;
        }

        List<WeakReference<Runnable>> runnables = savedRunnables.get(tag);

        if (runnables.size() <= 0) {
            return;
        }

        for (WeakReference<Runnable> ref : runnables) {
            if (ref.get() == null) {
                continue;
            }
            handler.removeCallbacks(ref.get());
        }

        savedRunnables.remove(tag);

    }

}
