package com.netease.cbg.common

import com.netease.cbg.inneraction.EighteenthInnerAction
import com.netease.cbg.inneraction.EighthInnerAction
import com.netease.cbg.inneraction.EleventhInnerAction
import com.netease.cbg.inneraction.ExtraInnerActions
import com.netease.cbg.inneraction.FifteenthInnerAction
import com.netease.cbg.inneraction.FifthInnerAction
import com.netease.cbg.inneraction.FirstInnerAction
import com.netease.cbg.inneraction.FourteenthInnerAction
import com.netease.cbg.inneraction.FourthInnerAction
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbg.inneraction.NinthInnerAction
import com.netease.cbg.inneraction.SecondInnerAction
import com.netease.cbg.inneraction.SeventeenthInnerAction
import com.netease.cbg.inneraction.SeventhInnerAction
import com.netease.cbg.inneraction.SixteenthInnerAction
import com.netease.cbg.inneraction.SixthInnerAction
import com.netease.cbg.inneraction.TenthInnerAction
import com.netease.cbg.inneraction.ThirdInnerAction
import com.netease.cbg.inneraction.ThirteenthInnerAction
import com.netease.cbg.inneraction.TwelfthInnerAction
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.web.hooks.FullScreenWebHook
import com.netease.cbg.web.hooks.GoToShareWebHook
import com.netease.cbg.web.hooks.ShareMenuWebHook
import com.netease.cbg.web.hooks.ShowNavButtonWebHook
import com.netease.cbg.web.XyqClothWebHook
import com.netease.cbgbase.web.WebHookDispatcher

/**
 * Registers the shared inner actions and web hooks on the lists and dispatchers passed in by
 * callers.
 */
object CommonInnerActions {
    @JvmField
    var thunder: Thunder? = null
    fun appendCommonInnerActions(mInnerActionList: MutableList<InnerAction>) {
        if (thunder != null) {
            val thunderArr = arrayOfNulls<Any>(1)
            thunderArr[0] = mInnerActionList
            val paramThunder = arrayOf<Class<*>?>(MutableList::class.java)
            val lineNumber = 10981
            if (ThunderUtil.canDrop(thunderArr, paramThunder, this, thunder, false, lineNumber)) {
                ThunderUtil.dropVoid(thunderArr, paramThunder, this, thunder, false, lineNumber)
                return
            }
        }
        // Appends rather than replaces, so entries the caller already added stay first, and
        // calling this twice adds duplicates. The order follows the action sequence, and the extra
        // actions always come last.
        mInnerActionList.add(FirstInnerAction())
        mInnerActionList.add(SecondInnerAction())
        mInnerActionList.add(ThirdInnerAction())
        mInnerActionList.add(FourthInnerAction())
        mInnerActionList.add(FifthInnerAction())
        // SixthInnerAction and SeventhInnerAction are added as the same object on every call,
        // while the other actions get a fresh instance each time.
        mInnerActionList.add(SixthInnerAction)
        mInnerActionList.add(SeventhInnerAction)
        mInnerActionList.add(EighthInnerAction())
        mInnerActionList.add(NinthInnerAction())
        mInnerActionList.add(TenthInnerAction())
        mInnerActionList.add(EleventhInnerAction())
        mInnerActionList.add(TwelfthInnerAction())
        mInnerActionList.add(ThirteenthInnerAction())
        mInnerActionList.add(FourteenthInnerAction())
        mInnerActionList.add(FifteenthInnerAction())
        mInnerActionList.add(SixteenthInnerAction())
        mInnerActionList.add(SeventeenthInnerAction())
        mInnerActionList.add(EighteenthInnerAction())
        // Extra actions are appended after the eighteen fixed ones, into the same list.
        ExtraInnerActions.appendInnerActions(mInnerActionList)
    }

    fun appendCommonWebInnerActions(webHookDispatcher: WebHookDispatcher) {
        if (thunder != null) {
            val thunderArr = arrayOfNulls<Any>(1)
            thunderArr[0] = webHookDispatcher
            val paramThunder = arrayOf<Class<*>?>(
                WebHookDispatcher::class.java,
            )
            val lineNumber = 10982
            if (ThunderUtil.canDrop(thunderArr, paramThunder, this, thunder, false, lineNumber)) {
                ThunderUtil.dropVoid(
                    thunderArr,
                    paramThunder,
                    this,
                    thunder,
                    false,
                    lineNumber,
                )
                return
            }
        }
        // Adds five new hook instances on each call; calling this twice on the same dispatcher
        // registers each kind twice.
        webHookDispatcher.addWebHook(GoToShareWebHook())
        webHookDispatcher.addWebHook(ShowNavButtonWebHook())
        webHookDispatcher.addWebHook(FullScreenWebHook())
        webHookDispatcher.addWebHook(ShareMenuWebHook())
        webHookDispatcher.addWebHook(XyqClothWebHook())
    }
}
