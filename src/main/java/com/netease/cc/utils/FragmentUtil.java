/*
 * Fragment helpers. Apart from showDialog, which takes a caller-supplied tag, each fragment is
 * tagged with its simple class name, so showing, finding and replacing agree on one tag per class.
 * The show and replace paths commit allowing state loss, so they still run after the host's state
 * has been saved.
 */
package com.netease.cc.utils;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil {

    /**
     * 展示DialogFragment
     *
     * @param fragmentManager 当前context的fragementManager
     * @param dialogFragment  需要展示的DialogFragment
     */
    public static void showDialogIfAbsent(FragmentManager fragmentManager, DialogFragment dialogFragment) {
        // Because the tag is the class name, a second dialog of the same class is not shown while
        // the first is still held by the manager.
        String tag = dialogFragment.getClass().getSimpleName();
        if (fragmentManager != null && fragmentManager.findFragmentByTag(tag) == null) {
            dialogFragment.show(fragmentManager, tag);
        }
    }

    /**
     * 查找fragment
     *
     * @param fragmentManager 当前context的fragementManager
     * @param fragmentClz     需要查找的fragment
     * @return 根据tag找到的fragment
     */
    public static <T> T findFragment(FragmentManager fragmentManager, Class<? extends T> fragmentClz) {
        String tag = fragmentClz.getSimpleName();
        if (fragmentManager == null) {
            return null;
        }
        // The cast is unchecked. A fragment found under the tag but of a different type fails only
        // where the caller uses it as T.
        return (T) fragmentManager.findFragmentByTag(tag);
    }

    public static void replaceFragment(FragmentManager fragmentManager, int holderId, Fragment fragment) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        fragmentManager
                .beginTransaction()
                .replace(holderId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }


    /**
     * 判断fragment是否存活
     *
     * @param fragment 需要判断的fragment
     * @return true fragment存活状态 false fragment死亡状态
     */
    public static boolean isFragmentActive(Fragment fragment) {
        // Counts as active only when the fragment is not detached, has an activity and is still
        // held by a fragment manager.
        return (fragment != null && !fragment.isDetached() && fragment.getActivity() != null && fragment.getFragmentManager() != null);
    }

    public static void showDialog(Activity activity, FragmentManager fragmentManager, DialogFragment fragment, String tag) {
        if (fragmentManager == null || fragment == null || tag == null) {
            return;
        }
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragment, tag);
        transaction.commitAllowingStateLoss();
        // Runs the add immediately, so the dialog is attached before this method returns instead
        // of on a later main-thread pass.
        fragmentManager.executePendingTransactions();
    }
}
