/*
 * Drives a quick-buy flow for in-game coins from a grid of preset amounts on a collapsible app
 * bar. A tapped amount, or one typed into a custom dialog, is kept in pendingAmount while the user
 * logs in or picks a server and role through activities started for a result. The host feeds the
 * chosen role back through onRoleSelected. That triggers a storage-limit query, then order
 * creation, and finally a compare dialog whose buttons pay, cancel or cancel-and-retry using the
 * shared orderSn. Amounts are held in display units and multiplied by 10000 only when they are
 * sent to the order API.
 */
package com.netease.cbg.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.activities.AreaServerSelectActivity;
import com.netease.cbg.activities.ChoseRoleActivity;
import com.netease.cbg.adapter.CoinOptionAdapter;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.GsonProvider;
import com.netease.cbg.dialog.CoinCompareDialog;
import com.netease.cbg.dialog.CoinNumberInputDialog;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.CoinHelperConfig;
import com.netease.xyqcbg.model.CoinOption;
import com.netease.cbg.models.Role;
import com.netease.cbg.models.Server;
import com.netease.cbg.pay.PayLauncher;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.callback.FullSelectAdapter;
import com.netease.xyqcbg.common.KeyboardUtil;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CoinBuyHelper {
    /**
     * Every method and anonymous callback here starts with the same guard: when its static thunder
     * is non-null and ThunderUtil.canDrop accepts the call, the call goes to ThunderUtil.drop or
     * dropVoid and the body below is skipped.
     */
    public static Thunder thunder;

    private GameContext session;
    /**
     * Last amount the user chose, in display units. It must outlive the trip through the login,
     * server-select or role-select screens, because queryAvailableStorage and the retry path both
     * read it afterwards.
     */
    private long pendingAmount;
    private Activity activity;
    private View buyTipLayout;
    private View coinLayout;
    private ViewGroup container;
    private GridView coinGrid;
    private TextView unitView;

    private CoinCompareDialog dialog;
    /**
     * Set by a successful createBuyOrder and read by the pay and cancel listeners. It is cleared
     * once a cancel succeeds, and is also cleared by clearOrderSn.
     */
    private String orderSn;
    /**
     * Receiving role set in onRoleSelected; createBuyOrder reads role.roleid, so a role must be
     * set before an order is placed.
     */
    private Role role;

    private CoinHelperConfig config;
    /**
     * Computed once in the constructor with the same test that makes buildCoinOptions return null,
     * so a false value means the grid received no options.
     */
    private boolean hasShortcutLimits;
    private AppBarLayout appBarLayout;
    /**
     * Optional hook that runs after the collapsed-state unit label expands the app bar.
     */
    private View.OnClickListener extraClickListener;

    /**
     * Filled in by the post() in initViews, because a view reports height 0 until its first layout
     * pass.
     */
    private int gridHeight;
    private int pendingCount = 0;

    /**
     * 取消订单
     */
    private View.OnClickListener cancelOrderClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] paramTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 3313)) {
                    ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 3313);
                    return;
                }
            }
            // Dismisses first, then cancels with isRetry false, so a successful cancel ends with a
            // toast and no new order.
            dialog.dismiss();
            cancelOrder(false);
        }
    };

    /**
     * 重新下单
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] paramTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 3314)) {
                    ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 3314);
                    return;
                }
            }
            // Cancels the current order with isRetry true; cancelOrder then places a new order for
            // pendingAmount with the amount rule enabled.
            dialog.dismiss();
            cancelOrder(true);
        }
    };

    /**
     * 拉起支付
     */
    private View.OnClickListener payClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] paramTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 3315)) {
                    ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 3315);
                    return;
                }
            }
            // Starts payment for the order number held in orderSn, then closes the compare dialog.
            PayLauncher.startPayWithAmount(activity, orderSn, 6, 3, session.getGameName());
            dialog.dismiss();
        }
    };

    public CoinBuyHelper(Activity activity, ViewGroup container, GameContext session) {
        this.activity = activity;
        this.container = container;
        this.session = session;
        // Kept as-is and possibly null; getCoinConfig supplies a fallback instance for reads.
        this.config = session.getBaseConfig().coinsHelper;
        this.hasShortcutLimits = config != null && config.shortcut_limits != null && config.shortcut_limits.size() > 0;
        // Must run after config is assigned, because initViews reads labels and the icon name
        // through getCoinConfig.
        initViews();
    }

    private CoinHelperConfig getCoinConfig() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 3320)) {
                return (CoinHelperConfig) ThunderUtil.drop(new Object[]{}, paramTypes, this, thunder, false, 3320);
            }
        }

        // Returns an empty config when none is set, so callers can read nickname, unit, icon and
        // similar fields without a null check.
        return config == null ? new CoinHelperConfig() : config;
    }

    private void initViews() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 3321)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 3321);
                return;
            }
        }

        coinGrid = container.findViewById(R.id.grid_coin_option);
        coinLayout = container.findViewById(R.id.layout_coin_option);
        buyTipLayout = container.findViewById(R.id.layout_buy_coin_tip);
        TextView buyTipView = container.findViewById(R.id.tv_buy_coin_tip);
        unitView = container.findViewById(R.id.tv_unit);
        ImageView iconSpiritImageView = container.findViewById(R.id.iv_spirit);
        // Looks for a downloadable icon under the app's files directory in "updatable/"; when that
        // file is absent, the bundled drawable is used.
        File file = new File(CbgApp.getContext().getFilesDir() + "/updatable/" + getCoinConfig().icon);
        if (file.exists()) {
            iconSpiritImageView.setImageURI(Uri.fromFile(file));
        } else {
            iconSpiritImageView.setImageResource(R.drawable.icon_spirit);
        }
        appBarLayout = container.findViewById(R.id.layout_app_bar);

        // Fills the tip template with the configured nickname and coin name, in that order.
        buyTipView.setText(String.format(activity.getString(R.string.tip_buy_coin), getCoinConfig().nickname, getCoinConfig().coin_name));
        unitView.setText(String.format("(单位：%s)", getCoinConfig().unit));

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public static Thunder thunder;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (thunder != null) {
                    Class[] paramTypes = new Class[]{AppBarLayout.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{appBarLayout, verticalOffset}, paramTypes, this, thunder, false, 3300)) {
                        ThunderUtil.dropVoid(new Object[]{appBarLayout, verticalOffset}, paramTypes, this, thunder, false, 3300);
                        return;
                    }
                }

                // Fades the grid as the bar collapses: with a total scroll range of 200 and an
                // offset of -100, alpha = 1 - 100/200 = 0.5. The clamps keep it within 0 to 1.
                float alpha = 1.0f - (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                } else if (alpha < 0) {
                    alpha = 0f;
                }
                coinGrid.setAlpha(alpha);

                // Treats the bar as collapsed within 50 px of full collapse. With a range of 200,
                // an offset of -150 or beyond switches the unit label into an "expand" button.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - 50) {
                    unitView.setText("展开");
                    unitView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.ic_arrow_down), null);
                    unitView.setCompoundDrawablePadding(DimenUtils.dpToPx(activity, 3));
                    unitView.setBackgroundResource(R.drawable.bg_btn_gray_stroke_white_solid);
                    unitView.setTextColor(CbgSkinUtil.instance.getColor(activity, R.color.textColor));
                    // In the collapsed state the label becomes clickable; tapping it animates the
                    // bar open and then calls extraClickListener if one is set.
                    unitView.setOnClickListener(new View.OnClickListener() {
                        public static Thunder thunder;

                        @Override
                        public void onClick(View v) {
                            if (thunder != null) {
                                Class[] paramTypes = new Class[]{View.class};
                                if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 3299)) {
                                    ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 3299);
                                    return;
                                }
                            }
                            // open appbar
                            appBarLayout.setExpanded(true, true);
                            if (extraClickListener != null) {
                                extraClickListener.onClick(v);
                            }
                        }
                    });
                } else {
                    // Restores the plain unit label and removes the click handler, matching what
                    // showCoinLayout applies.
                    unitView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    unitView.setBackgroundResource(0);
                    unitView.setText(String.format("(单位：%s)", getCoinConfig().unit));
                    unitView.setTextColor(activity.getResources().getColor(R.color.textGrayColor_1));
                    unitView.setOnClickListener(null);
                }
            }
        });
        CoinOptionAdapter coinOptionAdapter = new CoinOptionAdapter(activity);
        // buildCoinOptions returns null when no shortcut limits are configured, so the adapter may
        // receive null here.
        coinOptionAdapter.setDatas(buildCoinOptions());
        coinGrid.setAdapter(coinOptionAdapter);
        coinOptionAdapter.setOnItemClickListener(new CoinOptionAdapter.OnItemClickListener() {
            public static Thunder thunder;

            @Override
            public void onItemClick(View view, CoinOption model) {
                if (thunder != null) {
                    Class[] paramTypes = new Class[]{View.class, CoinOption.class};
                    if (ThunderUtil.canDrop(new Object[]{view, model}, paramTypes, this, thunder, false, 3301)) {
                        ThunderUtil.dropVoid(new Object[]{view, model}, paramTypes, this, thunder, false, 3301);
                        return;
                    }
                }

                // An option with num 0 is the custom-amount entry, and onAmountSelected routes it
                // to the input dialog.
                onAmountSelected(model.num);
            }
        });

        coinGrid.post(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null) {
                    Class[] paramTypes = null;
                    if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 3302)) {
                        ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 3302);
                        return;
                    }
                }

                // Runs after layout, when getHeight returns the measured height instead of 0.
                gridHeight = coinGrid.getHeight();
            }
        });
    }

    /**
     * 显示快捷下单按钮
     */
    public void showCoinLayout() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 3323)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 3323);
                return;
            }
        }

        // Fades the option area in and resets the unit label to its expanded look, whatever the
        // app bar listener last set.
        coinLayout.animate().alpha(1);
        coinLayout.setVisibility(View.VISIBLE);
        unitView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        unitView.setBackgroundResource(0);
        unitView.setText(String.format("(单位：%s)", getCoinConfig().unit));
        unitView.setTextColor(activity.getResources().getColor(R.color.textGrayColor_1));
        unitView.setOnClickListener(null);
    }

    public boolean hasShortcutLimits() {
        return hasShortcutLimits;
    }

    /**
     * 显示按钮下方文字
     */
    public void showBuyTip() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 3325)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 3325);
                return;
            }
        }

        // Shows the tip and also the coin area, so calling this alone makes both visible.
        this.buyTipLayout.setVisibility(View.VISIBLE);
        this.coinLayout.setVisibility(View.VISIBLE);
    }

    public void setExtraClickListener(View.OnClickListener l) {
        this.extraClickListener = l;
    }

    private void onAmountSelected(long amount) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{long.class};
            if (ThunderUtil.canDrop(new Object[]{amount}, paramTypes, this, thunder, false, 3326)) {
                ThunderUtil.dropVoid(new Object[]{amount}, paramTypes, this, thunder, false, 3326);
                return;
            }
        }

        // Stored before branching so that both the purchase path and a later retry read the same
        // amount.
        pendingAmount = amount;
        // Zero or a negative value opens the custom dialog, so typing 0 there just reopens the
        // dialog instead of ordering.
        if (amount > 0) {
            startBuy(amount);
        } else {
            showCustomAmountDialog(activity);
        }
    }

    private void startBuy(long amount) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{long.class};
            if (ThunderUtil.canDrop(new Object[]{amount}, paramTypes, this, thunder, false, 3327)) {
                ThunderUtil.dropVoid(new Object[]{amount}, paramTypes, this, thunder, false, 3327);
                return;
            }
        }

        // With a placeholder role, the user must first pick a server (server id 0 means none is
        // chosen) and then a role. Both screens return through the host's activity results.
        if (AccountManager.getInstance().isFakeRoleCurrent()) {
            if (session.getServerSelection().getServerId() == 0) {
                openServerSelect();
            } else {
                openRoleSelect();
            }
        } else {
            // For a real account, login runs first; when selection starts, onAmountSelected is
            // called again with the same amount, which re-enters the whole flow.
            LoginManager.getInstance().loginWithCallback(activity, new FullSelectAdapter() {
                public static Thunder thunder;

                @Override
                public void onSelectStart() {
                    if (thunder != null) {
                        Class[] paramTypes = null;
                        if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 3308)) {
                            ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 3308);
                            return;
                        }
                    }

                    onAmountSelected(amount);
                }
            });
        }

    }

    public void openServerSelect() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 3328)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 3328);
                return;
            }
        }

        Intent intent = new Intent(activity, AreaServerSelectActivity.class);
        // Passes the game and the current server selection, asks the picker to hide the no-limit
        // choice and to save the picked server, and starts it with request code 20.
        intent.putExtra("product", session.getGameName());
        intent.putExtra("selected_servers", session.getServerSelection().getSelectedServers());
        intent.putExtra("key_hide_no_limit", true);
        intent.putExtra("key_should_save_server", true);
        activity.startActivityForResult(intent, 20);
    }

    public void openRoleSelect() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 3329)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 3329);
                return;
            }
        }

        Intent intent = new Intent(activity, ChoseRoleActivity.class);
        intent.putExtra("product", session.getGameName());
        // The server comes from the default GameContext, not from session, and is sent to the role
        // picker as JSON.
        Server server = GameContext.getDefault().getGameData().getSelectedServer();
        intent.putExtra("server_info", GsonProvider.getGson().toJson(server));
        intent.putExtra("allow_cross_buy", false);
        // Cross-server purchase is disabled for the role picker, which is started with request
        // code 4.
        activity.startActivityForResult(intent, 4);
    }

    public void onRoleSelected(Role role) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{Role.class};
            if (ThunderUtil.canDrop(new Object[]{role}, paramTypes, this, thunder, false, 3330)) {
                ThunderUtil.dropVoid(new Object[]{role}, paramTypes, this, thunder, false, 3330);
                return;
            }
        }

        int serverId = session.getServerSelection().getServerId();
        // The role is cached only when it belongs to the currently selected server. Either way it
        // becomes the order's receiving role.
        if (role.serverid == serverId) {
            AccountManager.getInstance().cacheRole(session.getGameName(), serverId, role);
        }
        this.role = role;
        queryAvailableStorage(role);
    }

    public void queryAvailableStorage(final Role role) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{Role.class};
            if (ThunderUtil.canDrop(new Object[]{role}, paramTypes, this, thunder, false, 3331)) {
                ThunderUtil.dropVoid(new Object[]{role}, paramTypes, this, thunder, false, 3331);
                return;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("storage_type", "3");
        params.put("roleid", role.roleid);
        // The server id comes from the current selection, not from role.serverid.
        params.put("serverid", String.valueOf(session.getServerSelection().getServerId()));
        session.getApiClient().request("user_trade.py?act=get_available_storage_num", params,
                new ProgressNetCallback(activity, "加载中...") {
                    public static Thunder thunder;

                    @Override
                    public void onSuccess(JSONObject object) {
                        if (thunder != null) {
                            Class[] paramTypes = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{object}, paramTypes, this, thunder, false, 3310)) {
                                ThunderUtil.dropVoid(new Object[]{object}, paramTypes, this, thunder, false, 3310);
                                return;
                            }
                        }

                        // The API amount is divided by 10000 using integer division: 1234567
                        // becomes 123.
                        long num = object.optLong("available_num") / 10000;
                        // Below the configured minimum, the user is told the role's limit is
                        // reached and no order is made.
                        if (num < getCoinConfig().buy_min) {
                            DialogUtils.showMessage(activity, String.format("当前收货角色的%s购买量已达到交易上限，请登录游戏取出后再尝试购买", getCoinConfig().coin_name));
                            return;
                        }
                        // Example: pendingAmount 200 against num 123 offers to buy 123;
                        // pendingAmount 100 orders 100 × 10000 = 1000000 directly.
                        if (pendingAmount > num) {
                            showMaxBuyLimitDialog(num, getCoinConfig().coin_name, getCoinConfig().unit);
                        } else {
                            createBuyOrder(pendingAmount * 10000, false);
                        }
                    }

                    private void showMaxBuyLimitDialog(final long amount, String coinName, String unit) {
                        if (thunder != null) {
                            Class[] paramTypes = new Class[]{long.class, String.class, String.class};
                            if (ThunderUtil.canDrop(new Object[]{amount, coinName, unit}, paramTypes, this, thunder, false, 3311)) {
                                ThunderUtil.dropVoid(new Object[]{amount, coinName, unit}, paramTypes, this, thunder, false, 3311);
                                return;
                            }
                        }

                        // Builds a confirm dialog that shows the largest amount this role can buy,
                        // in display units.
                        View view = LayoutInflater.from(activity).inflate(R.layout.layout_max_buy_limit, null);
                        TextView message = view.findViewById(R.id.msg);
                        message.setText(String.format("已选择数额超过当前角色可买%s上限,是否按最大可买数进行购买？", coinName));
                        TextView subMsg = view.findViewById(R.id.sub_msg);
                        subMsg.setText(String.format("当前可买额度：%s（%s）", amount, unit));
                        DialogUtils.showViewDialog(activity, view, "继续购买", "取消", new DialogInterface.OnClickListener() {
                            public static Thunder thunder;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (thunder != null) {
                                    Class[] paramTypes = new Class[]{DialogInterface.class, int.class};
                                    if (ThunderUtil.canDrop(new Object[]{dialog, which}, paramTypes, this, thunder, false, 3309)) {
                                        ThunderUtil.dropVoid(new Object[]{dialog, which}, paramTypes, this, thunder, false, 3309);
                                        return;
                                    }
                                }

                                // Orders the capped amount converted back to API units, for
                                // example 123 becomes 1230000, without the amount rule.
                                createBuyOrder(amount * 10000, false);
                            }
                        });
                    }
                });
    }

    public void createBuyOrder(long amount, boolean autoBuyMax) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{long.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{amount, autoBuyMax}, paramTypes, this, thunder, false, 3332)) {
                ThunderUtil.dropVoid(new Object[]{amount, autoBuyMax}, paramTypes, this, thunder, false, 3332);
                return;
            }
        }

        // Zero or negative API amounts are ignored without any message.
        if (amount <= 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("roleid", role.roleid);
        params.put("amount", String.valueOf(amount));
        if (autoBuyMax) {
            // Only the retry path sets this rule parameter; the server's use_amount_rule reply is
            // passed on to the dialog.
            params.put("rule", "amount");
        }
        params.put("serverid", String.valueOf(session.getServerSelection().getServerId()));
        session.getApiClient().request("user_trade.py?act=auto_add_money_order", params,
                new ProgressNetCallback(activity, "处理中...") {
                    public static Thunder thunder;

                    @Override
                    public void onSuccess(JSONObject object) {
                        if (thunder != null) {
                            Class[] paramTypes = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{object}, paramTypes, this, thunder, false, 3312)) {
                                ThunderUtil.dropVoid(new Object[]{object}, paramTypes, this, thunder, false, 3312);
                                return;
                            }
                        }

                        orderSn = object.optString("ordersn");
                        boolean useAmountRule = object.optBoolean("use_amount_rule");

                        // A reply without an order number shows an error and leaves the dialog
                        // closed.
                        if (TextUtils.isEmpty(orderSn)) {
                            DialogUtils.showMessage(activity, "异常错误");
                            return;
                        }
                        // The compare dialog is created once and reused. payClickListener is
                        // registered through setAddOrderByNumListener, cancelOrderClickListener
                        // through setPayListener, and retryClickListener through setCloseListener.
                        if (dialog == null) {
                            dialog = new CoinCompareDialog(activity);
                            dialog.setAddOrderByNumListener(payClickListener);
                            dialog.setPayListener(cancelOrderClickListener);
                            dialog.setCloseListener(retryClickListener);
                        }
                        // The dialog is shown and then filled with the reply, the API amount, both
                        // rule flags and the session.
                        dialog.show();
                        dialog.setData(object, amount, useAmountRule, autoBuyMax, session);
                        KeyboardUtil.hideKeyboard(activity);

                        // Tells other screens to refresh user data and to treat order data as
                        // stale once the order exists.
                        LocalBroadcastHelper.sendBroadcast2(CbgApp.getContext(), new Intent(BroadcastActions.updateUserDataAction));
                        LocalBroadcastHelper.sendBroadcast2(CbgApp.getContext(), new Intent(BroadcastActions.orderInvalidAction));
                    }
                });
    }

    public void clearOrderSn() {
        orderSn = null;
    }

    private void cancelOrder(final boolean isRetry) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isRetry}, paramTypes, this, thunder, false, 3333)) {
                ThunderUtil.dropVoid(new Object[]{isRetry}, paramTypes, this, thunder, false, 3333);
                return;
            }
        }

        Map<String, String> params = new HashMap<>();
        // Uses whatever orderSn holds at tap time, which is the last order created.
        params.put("order_sn", orderSn);
        params.put("serverid", "" + session.getServerSelection().getServerId());
        session.getApiClient().request("user_trade.py?act=cancel_order", params,
                new ProgressNetCallback(activity, "处理中...") {
                    public static Thunder thunder;

                    @Override
                    public void onSuccess(JSONObject object) {
                        if (thunder != null) {
                            Class[] paramTypes = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{object}, paramTypes, this, thunder, false, 3316)) {
                                ThunderUtil.dropVoid(new Object[]{object}, paramTypes, this, thunder, false, 3316);
                                return;
                            }
                        }

                        // The order number is cleared and the same two refresh broadcasts are sent
                        // as after ordering, before the retry branch runs.
                        clearOrderSn();
                        LocalBroadcastHelper.sendBroadcast2(CbgApp.getContext(), new Intent(BroadcastActions.updateUserDataAction));
                        LocalBroadcastHelper.sendBroadcast2(CbgApp.getContext(), new Intent(BroadcastActions.orderInvalidAction));

                        if (isRetry) {
                            // A retry re-orders pendingAmount, not a capped amount chosen earlier
                            // in the limit dialog, and sets autoBuyMax so the amount rule is sent.
                            createBuyOrder(pendingAmount * 10000, true);
                        } else {
                            ToastUtils.showToast(getContext(), "取消成功");
                        }
                    }
                });
    }

    /**
     * 自定义数量
     */
    private void showCustomAmountDialog(Activity activity) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, paramTypes, this, thunder, false, 3334)) {
                ThunderUtil.dropVoid(new Object[]{activity}, paramTypes, this, thunder, false, 3334);
                return;
            }
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_custom_input_coin, null);
        final EditText numberInput = view.findViewById(R.id.et_num_input);
        TextView title = view.findViewById(R.id.tv_title);
        // Title and unit text come from getCoinConfig, so they still work when no config is set.
        title.setText(String.format("%s，想买多少%s？", getCoinConfig().nickname, getCoinConfig().coin_name));
        TextView unit = view.findViewById(R.id.tv_unit);
        unit.setText(getCoinConfig().unit);

        CoinNumberInputDialog customDialog = new CoinNumberInputDialog(CoinBuyHelper.this.activity, view, new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] paramTypes = new Class[]{DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog, which}, paramTypes, this, thunder, false, 3317)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, which}, paramTypes, this, thunder, false, 3317);
                        return;
                    }
                }

                try {
                    // Empty text, non-digits or values beyond the long range throw
                    // NumberFormatException, which ends in the format-error toast.
                    long amount = Long.valueOf(numberInput.getText().toString().trim());
                    // Feeds the typed value back into the same entry point as a grid tap, so a
                    // positive value starts buying and anything else reopens this dialog.
                    onAmountSelected(amount);
                } catch (Exception e) {
                    ToastUtils.showToast(CoinBuyHelper.this.activity, "输入格式错误");
                }
            }
        });
        // Passes the raw config field, which may be null, unlike the getCoinConfig reads above.
        customDialog.setCoinConfig(this.config);
        // The keyboard is requested 50 ms later, after the dialog's input field is on screen.
        numberInput.postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null) {
                    Class[] paramTypes = null;
                    if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 3318)) {
                        ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 3318);
                        return;
                    }
                }

                KeyboardUtil.showKeyboard(numberInput);
            }
        }, 50);
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static Thunder thunder;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (thunder != null) {
                    Class[] paramTypes = new Class[]{DialogInterface.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog}, paramTypes, this, thunder, false, 3319)) {
                        ThunderUtil.dropVoid(new Object[]{dialog}, paramTypes, this, thunder, false, 3319);
                        return;
                    }
                }

                // On dismiss, the keyboard is hidden only while the activity is still alive, and
                // the window is then set to keep it hidden.
                if (CoinBuyHelper.this.activity != null
                        && !CoinBuyHelper.this.activity.isFinishing()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) CoinBuyHelper.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (CoinBuyHelper.this.activity.getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(CoinBuyHelper.this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    CoinBuyHelper.this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });
        customDialog.show();
    }

    public List<CoinOption> buildCoinOptions() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 3335)) {
                return (List<CoinOption>) ThunderUtil.drop(new Object[]{}, paramTypes, this, thunder, false, 3335);
            }
        }

        List<CoinOption> models = new ArrayList<>();

        // Default icons for shortcut positions 0 to 5.
        int[] icons = new int[]{R.drawable.selector_ic_coin_200, R.drawable.selector_ic_coin_500, R.drawable.selector_ic_coin_1000,
                R.drawable.selector_ic_coin_1500, R.drawable.selector_ic_coin_3000, R.drawable.selector_ic_coin_6000};
        if (session.isXy2Game()) {
            // One shared icon for every position in the Xy2 game.
            icons = new int[]{R.drawable.icon_xy2_coin_helpr_icon, R.drawable.icon_xy2_coin_helpr_icon, R.drawable.icon_xy2_coin_helpr_icon, R.drawable.icon_xy2_coin_helpr_icon,
                    R.drawable.icon_xy2_coin_helpr_icon, R.drawable.icon_xy2_coin_helpr_icon};
        }
        List<String> shortcutNames = null;
        // Optional display names, matched to shortcut limits by index.
        if (session.getBaseConfig().shortcutNameStore.getList().size() > 0) {
            shortcutNames = session.getBaseConfig().shortcutNameStore.getList();
        }

        // Reads the config from session again instead of using the field.
        CoinHelperConfig config = session.getBaseConfig().coinsHelper;
        if (config == null || config.shortcut_limits == null || config.shortcut_limits.size() == 0) {
            // Returns null with no shortcuts, so no custom-amount entry is added either.
            return null;
        } else {
            int size = config.shortcut_limits.size();
            for (int i = 0; i < size; ++i) {
                long num = config.shortcut_limits.get(i);
                String name = "";
                if (shortcutNames != null && shortcutNames.size() > i) {
                    name = shortcutNames.get(i);
                }
                // The last limit always gets the "max" icon. Example with 8 limits: indices 0–5
                // use icons[i], index 6 reuses icons[5], and index 7 gets the max icon.
                if (i == size - 1) {  //最大档位
                    int icon = session.isXy2Game() ? R.drawable.icon_xy2_coin_helpr_icon : R.drawable.selector_ic_coin_max;
                    models.add(new CoinOption(num, icon, name));
                } else if (i > icons.length - 1) {  //超出icon
                    models.add(new CoinOption(num, icons[icons.length - 1], name));
                } else {
                    models.add(new CoinOption(num, icons[i], name));
                }
            }

            // 自定义数量入口
            int icon = session.isXy2Game() ? R.drawable.icon_xy2_coin_helpr_icon : R.drawable.selector_ic_coin_custom;
            // Adds the custom entry with num 0 after all limits, named with the last shortcut name
            // or an empty string when there are no names.
            models.add(new CoinOption(0, icon, CollectionUtils.isEmpty(shortcutNames) ? "" : shortcutNames.get(shortcutNames.size() - 1)));
        }

        return models;
    }

}
