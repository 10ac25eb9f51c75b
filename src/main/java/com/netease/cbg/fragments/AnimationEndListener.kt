/*
 * Listens for an animation owned by NewMeFragmentV2. When it ends, hides the animation container
 * and overlay through the fragment's binding, then copies the stored nickname into both nickname
 * views. Start and repeat do nothing.
 */
package com.netease.cbg.fragments

import android.view.View
import android.view.animation.Animation
import com.netease.cbg.common.AppConfig2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class AnimationEndListener(private val newMeFragmentV2: NewMeFragmentV2) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // When the shared thunder is set and canDrop agrees, dropVoid takes the call and neither
        // view is hidden.
        if (thunder != null && ThunderUtil.canDrop(arrayOf(animation), arrayOf<Class<*>>(Animation::class.java), this, thunder, false, 1644)) {
            return ThunderUtil.dropVoid(arrayOf(animation), arrayOf<Class<*>>(Animation::class.java), this,
                thunder, false, 1644)
        }
        ThunderUtil.canTrace(1644)
        newMeFragmentV2.mBinding.animationContainer.visibility = View.GONE
        newMeFragmentV2.mBinding.animationOverlay.visibility = View.GONE
        val nickName = AppConfig2.getInstance().getNickName()
        // A null or empty nickname keeps the current text, though the views above are already
        // hidden.
        if (nickName != null && nickName.isNotEmpty()) {
            newMeFragmentV2.mBinding.tvNickname.setText(nickName)
            newMeFragmentV2.mBinding.tvNicknameTitle.setText(nickName)
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {}

    companion object {
        /**
         * Static and shared by all listeners. Null means onAnimationEnd always runs its own body.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
