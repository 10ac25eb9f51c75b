package com.netease.cbg.fragment

import android.app.Activity

/**
 * A home tab's fragment that wants to know when its activity comes into view or leaves it; the
 * tab containers (HomeFragmentContainer, MeContainerFragment, DynamicThirdTabContainerFragment)
 * pass the call on to the child fragment they show.
 */
interface ActivityVisibilityListener {
    fun onActivityVisibilityChanged(activity: Activity, visible: Boolean)
}
