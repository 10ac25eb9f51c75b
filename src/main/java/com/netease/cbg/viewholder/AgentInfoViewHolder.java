/*
 * Keeps direct references to the views of an agent info item so callers can fill them without
 * repeated lookups. The constructor resolves each view once from the item view. The role info
 * section is built by RoleInfoViewHolder.create inside the layout_role_info container.
 */
package com.netease.cbg.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbgbase.adapter.CommonHolder;

public class AgentInfoViewHolder extends CommonHolder {
    public RoleInfoViewHolder roleInfoHolder;
    public TextView registerStatusView;
    public TextView agentDescView;
    public TextView agentView;
    public TextView reRegisterView;
    public TextView takeBackView;
    public View dividerView;
    public View midView;
    public TextView incomeAccountView;
    public TextView agentingMsgView;
    public ImageView agentingMsgQuestionIcon;
    public ImageView autoPutOnSaleQuestionIcon;
    public ImageView incomeAccountTipIcon;
    public View incomeAccountLayout;
    public View agentingMsgContainer;

    /**
     * All public fields are filled only here. A field whose id is absent from the inflated layout
     * stays null, because findViewById returns null for an unknown id.
     */
    public AgentInfoViewHolder(View itemView) {
        super(itemView);
        // create inflates the role layout into this container and wraps the container itself, so
        // roleInfoHolder finds the role views inside it. Building a second holder on the same
        // container would add a second copy of the layout.
        roleInfoHolder = RoleInfoViewHolder.create((ViewGroup) findViewById(R.id.layout_role_info));
        registerStatusView = (TextView) itemView.findViewById(R.id.tv_register_status);
        agentDescView = (TextView) itemView.findViewById(R.id.tv_agent_desc);
        agentView = (TextView) itemView.findViewById(R.id.tv_agent);
        reRegisterView = (TextView) itemView.findViewById(R.id.tv_re_register);
        takeBackView = (TextView) itemView.findViewById(R.id.tv_take_back);
        dividerView = itemView.findViewById(R.id.view_divider);
        midView = itemView.findViewById(R.id.view_mid);
        agentingMsgView = (TextView) itemView.findViewById(R.id.tv_agenting_msg);
        autoPutOnSaleQuestionIcon = (ImageView) itemView.findViewById(R.id.iv_auto_put_on_sale_question);
        incomeAccountView = (TextView) itemView.findViewById(R.id.tv_income_account);
        incomeAccountTipIcon = (ImageView) itemView.findViewById(R.id.iv_income_account_tip);
        incomeAccountLayout = itemView.findViewById(R.id.layout_income_account_view);
        agentingMsgContainer = itemView.findViewById(R.id.container_agenting_msg);
        agentingMsgQuestionIcon = (ImageView) itemView.findViewById(R.id.iv_agenting_msg_question);
    }
}
