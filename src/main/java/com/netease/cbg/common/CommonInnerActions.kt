/*
 * Fills caller-supplied collections with the shared in-app actions and web hooks that pages
 * dispatch to. appendCommonInnerActions appends eighteen fixed InnerAction entries in a set order
 * and then lets the cross-app login actions append their own, while appendCommonWebInnerActions
 * adds five hooks to a CompositeWebHook. The action list is only appended to, so calling the
 * method twice on the same list adds each entry again. Both methods first offer the call to
 * ThunderUtil under their own id when thunder is set, and skip their body when it is accepted.
 */
package com.netease.cbg.common

import com.netease.cbg.inneraction.HandleNotificationAction as EighteenthInnerAction
import com.netease.cbg.inneraction.HideToolbarAction as EighthInnerAction
import com.netease.cbg.inneraction.PublishEquipAction as EleventhInnerAction
import com.netease.cbg.inneraction.CrossAppAuthorizeLoginActions as ExtraInnerActions
import com.netease.cbg.inneraction.ToastInnerAction as FifteenthInnerAction
import com.netease.cbg.inneraction.GetParamsInnerActions as FifthInnerAction
import com.netease.cbg.inneraction.CompleteTaskInnerAction as FirstInnerAction
import com.netease.cbg.inneraction.StatusBarChangeAction as FourteenthInnerAction
import com.netease.cbg.inneraction.GetAuthTokenInnerAction as FourthInnerAction
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbg.inneraction.LoginAuthInnerAction as NinthInnerAction
import com.netease.cbg.inneraction.FetchYhpLoginTokenAction as SecondInnerAction
import com.netease.cbg.inneraction.FaceDetectInnerAction as SeventeenthInnerAction
import com.netease.cbg.inneraction.ShowMsgDetailAction as SeventhInnerAction
import com.netease.cbg.inneraction.WebLogAction as SixteenthInnerAction
import com.netease.cbg.inneraction.OpenAppInnerAction as SixthInnerAction
import com.netease.cbg.inneraction.OrderDetailAction as TenthInnerAction
import com.netease.cbg.inneraction.GameCenterDetailAction as ThirdInnerAction
import com.netease.cbg.inneraction.SelectGameAction as ThirteenthInnerAction
import com.netease.cbg.inneraction.PushMessageInnerAction as TwelfthInnerAction
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.web.hooks.FullScreenWebHook
import com.netease.cbg.web.hooks.GoToShareWebHook
import com.netease.cbg.web.hooks.ShareMenuWebHook
import com.netease.cbg.web.hooks.ShowNavButtonWebHook
import com.netease.cbg.web.XyqClothWebHook
import com.netease.cbgbase.web.CompositeWebHook

/**
 * Holds no state apart from thunder; each call works only on the collection passed in.
 */
object CommonInnerActions {
    /**
     * While this is null both methods run their own bodies.
     */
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
        // The order of these calls fixes each action's position in the list, from
        // CompleteTaskInnerAction first to HandleNotificationAction eighteenth, followed by
        // whatever ExtraInnerActions appends.
        mInnerActionList.add(FirstInnerAction())
        mInnerActionList.add(SecondInnerAction())
        mInnerActionList.add(ThirdInnerAction())
        mInnerActionList.add(FourthInnerAction())
        mInnerActionList.add(FifthInnerAction())
        // The object actions (Sixth, Seventh, Seventeenth, Eighteenth) are added as the same object
        // on every call, while the other actions get a fresh instance each time.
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
        mInnerActionList.add(SeventeenthInnerAction)
        mInnerActionList.add(EighteenthInnerAction)
        // The cross-app login actions come after the eighteen fixed entries; what they add and how
        // many is decided inside that class.
        ExtraInnerActions.appendInnerActions(mInnerActionList)
    }

    fun appendCommonWebInnerActions(webHookDispatcher: CompositeWebHook) {
        if (thunder != null) {
            val thunderArr = arrayOfNulls<Any>(1)
            thunderArr[0] = webHookDispatcher
            val paramThunder = arrayOf<Class<*>?>(
                CompositeWebHook::class.java,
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
        // New hook instances are created on each call, so two dispatchers never share a hook
        // object from this method.
        webHookDispatcher.addHook(GoToShareWebHook())
        webHookDispatcher.addHook(ShowNavButtonWebHook())
        webHookDispatcher.addHook(FullScreenWebHook())
        webHookDispatcher.addHook(ShareMenuWebHook())
        webHookDispatcher.addHook(XyqClothWebHook())
    }
}
