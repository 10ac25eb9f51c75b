/*
 * Callback contract that is told, with the fragment, when a UrsBaseFragment is shown and when it
 * is hidden.
 */
package com.netease.cbg.urssdk.callback;

import com.netease.cbg.urssdk.ui.fragment.UrsBaseFragment;

public interface FragmentLifecycleListener {
    void onFragmentShown(UrsBaseFragment fragment);

    void onFragmentHidden(UrsBaseFragment fragment);
}
