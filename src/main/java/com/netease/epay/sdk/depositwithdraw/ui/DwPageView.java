/*
 * Page methods that presenters use: the host activity, whether the page is attached, and
 * done-button state.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import androidx.fragment.app.FragmentActivity;

public interface DwPageView {
    FragmentActivity getActivity();

    boolean isAdded();

    void setDoneEnabled(Boolean enable);
}
