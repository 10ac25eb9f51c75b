/*
 * Wires one section of a subscribe-creation screen inside the given root view: a header add
 * button, a tip line, a grid of subscribe types and a footer tip styled by the user's VIP state.
 * The constructor binds every view in initViews and only then styles the footer in updateTipStyle,
 * which reads views that initViews assigns. Taps on the add button and on grid cells are forwarded
 * to an optional listener set with setClickListener. A grid tap on an allowed type also starts
 * SubscribeCreateActivity for a result. Every method except the constructor and setClickListener
 * first checks the static thunder hook and, when ThunderUtil.canDrop approves, hands the call to
 * dropVoid and skips its own body.
 */
package com.netease.xyqcbg.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.xyqcbg.activities.SubscribeCreateActivity;
import com.netease.xyqcbg.adapter.SubscribeTypeAdapter;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.topic.subscribe.SubscribeConditionConfig;

public class SubscribeCreateView implements AdapterView.OnItemClickListener {
    /**
     * When non-null, each guarded method asks ThunderUtil.canDrop with its own numeric id whether
     * to replace its body; while null the bodies always run.
     */
    public static Thunder thunder;

    private GridView subscribeTypeGrid;

    private Activity activity;
    private View rootView;
    private GameContext userInfo;
    private SubscribeTypeAdapter typeAdapter;
    private TextView typeTipDesc;
    private View footerLayout;

    private ImageView addButton;
    private TextView addText;

    private View.OnClickListener clickListener;

    /**
     * initViews must run before updateTipStyle, because typeTipDesc and footerLayout stay null
     * until initViews assigns them.
     */
    public SubscribeCreateView(Activity activity, View rootView, GameContext userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
        this.rootView = rootView;
        initViews();
        updateTipStyle();
    }

    /**
     * The int is passed straight to View.setVisibility, so it should be View.VISIBLE,
     * View.INVISIBLE or View.GONE.
     */
    public void setAddButtonVisibility(int visibility) {
        if (thunder != null) {
            Class[] cs = {int.class};
            if (ThunderUtil.canDrop(new Object[]{visibility}, cs, this, thunder, false, 5348)) {
                ThunderUtil.dropVoid(new Object[]{visibility}, cs, this, thunder, false, 5348);
                return;
            }
        }
        addButton.setVisibility(visibility);
    }

    public void setAddText(String text) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{text}, cs, this, thunder, false, 5349)) {
                ThunderUtil.dropVoid(new Object[]{text}, cs, this, thunder, false, 5349);
                return;
            }
        }
        addText.setText(text);
    }

    private void initViews() {
        // With no parameters, the hook is given an empty argument array and null for the type
        // array.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5350)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5350);
            return;
        }
        addButton = rootView.findViewById(R.id.iv_header_add);
        // The listener is read when the tap happens, not now, so setClickListener may be called
        // after construction; while it is null, a tap does nothing.
        addButton.setOnClickListener(new View.OnClickListener() {
            // This anonymous class has its own static thunder hook, checked with id 5346, separate
            // from the outer class's field.
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 5346)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 5346);
                        return;
                    }
                }
                // Qualified with SubscribeCreateView.this so the outer instance's listener is used
                // from inside the anonymous class.
                if (SubscribeCreateView.this.clickListener != null) {
                    SubscribeCreateView.this.clickListener.onClick(v);
                }
            }
        });

        TextView view = rootView.findViewById(R.id.tip_subscribe_create);
        addText = rootView.findViewById(R.id.tv_add_text);

        // The tip text comes from the product config's texts under "subscribe_use_tip".
        view.setText(userInfo.getConfig().getString("subscribe_use_tip"));

        subscribeTypeGrid = rootView.findViewById(R.id.gv_subscribe_types);

        // The view itself is the grid's listener, so cell taps arrive in onItemClick.
        subscribeTypeGrid.setOnItemClickListener(this);

        typeAdapter = new SubscribeTypeAdapter(activity, userInfo);
        // Grid positions index this list; onItemClick relies on that when it calls
        // typeAdapter.getItem(position).
        typeAdapter.setDatas(userInfo.getAccountHelper().getSubscribeItems());

        subscribeTypeGrid.setAdapter(typeAdapter);

        typeTipDesc = rootView.findViewById(R.id.tv_type_tip_desc);
        footerLayout = rootView.findViewById(R.id.layout_footer_create_subscribe);
    }

    /**
     * Styles the footer tip differently depending on whether the user's subscriptions are VIP (more subscriptions).
     */
    private void updateTipStyle() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5351)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5351);
            return;
        }
        // The text is set before the branch, so VIP and non-VIP users see the same config string
        // and differ only in styling.
        typeTipDesc.setText(userInfo.getConfig().getString("subscribe_button_tip"));

        boolean isEpay = userInfo.getPopupManager().isSubscribeVip();
        // Only the non-VIP branch attaches a click handler. For a VIP the tip shows the VIP icon
        // but does nothing when tapped.
        if (isEpay) {
            typeTipDesc.setTextColor(activity.getResources().getColor(R.color.color_yellow_13));
            typeTipDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_vip, 0, 0, 0);
            typeTipDesc.setCompoundDrawablePadding(DimenUtils.dpToPx(activity, 3.0F));
            footerLayout.setBackgroundResource(R.drawable.icon_member_tip_bg);
        } else {
            typeTipDesc.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            // Passing zeros removes any compound drawable, so the non-VIP tip shows no icon.
            typeTipDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            footerLayout.setBackgroundResource(R.color.contentAreaColor);

            typeTipDesc.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] cs = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 5347)) {
                            ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 5347);
                            return;
                        }
                    }
                    // Opens the help URL from the config, titled with the subscribe FAQ string,
                    // and then records the subscriptionFaq click event.
                    EquipNavHelper.showMessageRes(v.getContext(), userInfo.getConfig().subscribeHelpUrl.getValue(),
                            R.string.common_problem_about_subscribe);
                    PageTracker.getInstance().trackEvent(ClickEvent.subscriptionFaq);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder != null) {
            Class[] cs = {AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{parent, view, position, id}, cs, this, thunder, false, 5352)) {
                ThunderUtil.dropVoid(new Object[]{parent, view, position, id}, cs, this, thunder, false, 5352);
                return;
            }
        }
        // The position maps to the adapter's data, which initViews fills from the account helper's
        // subscribe items.
        SubscribeConditionConfig.SubscribeItem subscribeItem = typeAdapter.getItem(position);

        // Only types whose key is in the user's subscribe types open the create screen. Other taps start
        // nothing.
        if (userInfo.getPopupManager().getMListSubscribeTypes().contains(subscribeItem.key)) {
            Intent intent = new Intent(activity, SubscribeCreateActivity.class);
            intent.putExtra("key_subscribe_type_name", subscribeItem.name);
            intent.putExtra("key_subscribe_type_key", subscribeItem.key);
            intent.putExtra("key_subscribe_search_type_key", subscribeItem.searchType);
            // The host activity receives request code 1 in onActivityResult when the create screen
            // returns.
            activity.startActivityForResult(intent, 1);
        }
        // The external listener is told about every grid tap and gets the tapped cell, whether or
        // not the create screen was started.
        if (clickListener != null)
            clickListener.onClick(view);
    }

    /**
     * Both the add button and the grid read this field at tap time; passing null turns forwarding
     * off.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
