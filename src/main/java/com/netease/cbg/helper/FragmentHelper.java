package com.netease.cbg.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments of a host activity: clear() removes every fragment the activity holds, so a page set
 * built again (another game's tabs) does not come back with the previous game's fragments.
 */
public class FragmentHelper {
    private final FragmentActivity mActivity;

    public FragmentHelper(FragmentActivity activity) {
        mActivity = activity;
    }

    public void clear() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        List<Fragment> fragments = new ArrayList<>(fragmentManager.getFragments());
        if (fragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
