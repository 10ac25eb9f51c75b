/*
 * Defines the broadcast action strings shared across the app, each built by appending a fixed
 * suffix to the app's package name so the actions are unique to this package. Several names are
 * aliases that resolve to the same string as another action.
 */
package com.netease.cbg.common;

import com.netease.cbg.CbgApp;

/**
 * 全局广播的Action
 *
 */
public interface BroadcastActions {

    /**
     * Read from CbgApp's context when the interface is first initialized, which happens on first
     * access to any of these fields, so that context must already exist by then. Every other
     * action is derived from this value.
     */
    String packageName = CbgApp.getContext().getPackageName();
    /**
     * 当前用户状态失效，需要重新登录
     */
    String loginStatusInvalidAction = packageName + ".login_status_invalid";
    /**
     * Same string as loginStatusInvalidAction; for a package name P both are
     * P.login_status_invalid.
     */
    @Deprecated
    String loginStatusInvalidLegacy = loginStatusInvalidAction;

    /**
     * 用户信息发生变化
     */
    String userDataChangedAction = packageName + ".action_user_data_changed";

    /**
     * 还价订单状态发生变化
     */
    String bargainDataChangedAction = packageName + ".action_bargain_data_changed";

    /**
     * 还价消息删除
     */
    String bargainMsgDeletedAction = packageName + ".action_bargain_msg_deleted";

    String orderInvalidAction = packageName + ".order_invalid";

    String updateUserDataAction = packageName + ".update_user_data";

    /**
     * 订单数量发生变化
     */
    String updateOrderNumAction = packageName + ".update_order_num";

    String allTabAction = packageName + ".action_all_tab";

    /**
     * 角色接号数据变化
     */
    String registerRoleDataChangedAction = packageName + ".action_register_role_data_changed";

    String myEquipStatusChangedAction = packageName + ".action_my_equip_status_changed";

    /**
     * 手机号码绑定成功
     */
    String bindPhoneSuccessAction = packageName + ".action_bind_phone_success";

    /**
     * 手机号码解绑成功
     */
    String unbindPhoneSuccessAction = packageName + ".action_unbind_phone_success";

    /**
     * 手机丢失锁定角色成功
     */
    String reportLostPhoneSuccessAction = packageName + ".action_report_lost_phone_success";

    /**
     * 手机丢失解锁角色成功
     */
    String cancelReportLostPhoneSuccessAction = packageName + ".action_cancel_report_lost_phone_success";

    /**
     * 绑卡成功
     */
    String bindCardSuccessAction = packageName + ".action_bind_card_success";

    /**
     * 消息已读未读状态发生变化
     */
    String messageStatusChangedAction = packageName + ".action_message_status_changed";

    /**
     * 代练委托装备成功
     */
    String agentEquipSuccessAction = packageName + ".action_agent_equip_success";

    /**
     * 收藏变化
     */
    String myFavorInvalidAction = packageName + ".com.netease.cbg.my_favor_invalid";

    /**
     * 游戏切换成功
     */
    String switchGameSuccessAction = packageName + ".action_switch_game_success";
    /**
     * 首页刷新
     */
    String homeRefreshAction = packageName + ".action_home_refresh";

    /** Login and logout both send the login status broadcast. */
    String ACTION_LOGIN = loginStatusInvalidAction;
    /**
     * Because ACTION_LOGIN and ACTION_LOGOUT are the same string, a receiver cannot tell them
     * apart by action alone.
     */
    String ACTION_LOGOUT = loginStatusInvalidAction;


    /**
     * Chains through loginStatusInvalidLegacy, so it also equals loginStatusInvalidAction.
     */
    @Deprecated
    String loginStatusInvalidAlias = loginStatusInvalidLegacy;

    /**
     * Equal to orderInvalidAction.
     */
    @Deprecated
    String orderInvalidLegacy = orderInvalidAction;

    String myEquipStatusChangedAlias = myEquipStatusChangedAction;
}
