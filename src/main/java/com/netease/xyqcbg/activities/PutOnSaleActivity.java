/*
 * Lets the seller set the terms for putting an item on sale: price, listing days, bargaining and a
 * reminder price, SMS on bargains, an appointed buyer and server, and where sale income goes. It
 * then posts those terms to the onsale endpoint. The item arrives as a JSON string extra, parsed
 * once in onCreate into equipData, which initViews and the later checks read. Each price edit
 * cancels the pending PoundageTask and starts a new one that fetches the information fee after 200
 * ms. Submission runs validatePrice, validateBuyerInput and checkPoundageLoaded in that order,
 * then shows a summary dialog, or posts directly when an SMS code is supplied, and error responses
 * branch into several verification or guidance dialogs.
 */
package com.netease.xyqcbg.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.dialog.TipPopupHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbgbase.base.CustomDialog;
import com.netease.cbgbase.common.SimpleTextWatcher2;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.util.ViewUtils;
import com.netease.xyqcbg.callback.ServerSelectHandler;
import com.netease.xyqcbg.common.RefreshHelper;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.dialog.AutoWithdrawalTipsDialog;
import com.netease.xyqcbg.dialog.CheckMobileDialog;
import com.netease.xyqcbg.dialog.PriceConfirmDialog;
import com.netease.xyqcbg.dialog.PutOnSaleTipDialog;
import com.netease.xyqcbg.dialog.SampleTipPopup;
import com.netease.xyqcbg.model.AwardAction;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.net.check.LoginCheckController;
import com.netease.xyqcbg.pay.EpayLauncher;
import com.netease.xyqcbg.setting.GuideSetting;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click, checked-change and seek-bar listener for several of its own views; onClick
 * and onCheckedChanged dispatch on the view id, so a view wired to this listener without a
 * matching case is ignored.
 */
public class PutOnSaleActivity extends CbgBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    private TextView pointerRoleView;
    /**
     * Static hook checked at the start of most methods and callbacks here. When it is non-null and
     * ThunderUtil.canDrop accepts the arguments and the given integer, the method hands the call
     * to ThunderUtil.drop or dropVoid, returns that result and skips its own body. While it is
     * null, every guarded method runs its own code.
     */
    public static Thunder thunder;
    private TextView poundageDescView;
    /**
     * Item data parsed from the launching intent. Fields are read through opt* calls, which fall
     * back to 0, false or an empty string when a key is absent, so a missing key changes behavior
     * without throwing.
     */
    private JSONObject equipData = null;
    private EditText priceEdit;
    /**
     * 信息费<br/>
     */
    private ImageView poundageTipIcon;
    private ToggleButton bargainToggle;
    private TextView onSaleDaysView;
    private TextView dickerTipView;
    private TextView acceptTextMessageTipView;
    private ToggleButton acceptTextMessageToggle;
    private Button putOnSaleButton;
    private LoginCheckController checkHelper;
    private CheckMobileDialog otpDialog = null;
    private View appointServerLayout;
    private TextView serverNameView;
    private PriceConfirmDialog mibaoDialog;
    /**
     * Written only by the fee request's error response, from error_type. The icon whose click
     * reads it in showPriceErrorTip is made visible only after one of two error types has been
     * stored here.
     */
    private String errorType;
    private boolean startFromEquipDetail;
    private TextView moneyStayTipView;
    private String extraText = null;
    private ToggleButton appointBuyerToggle;
    /**
     * Null when no buyer is appointed. Otherwise validateBuyerInput fills it with appointed_roleid
     * and, when the server row is visible, appointed_role_serverid. requestPutOnSale merges its
     * entries into the post, and showConfirmDialog uses its nullness to decide between "无" and the
     * buyer ID.
     */
    private Map<String, String> appointedParams = null;
    /**
     * Server chosen for the appointed buyer, written only through setAppointServer. The value 0
     * counts as unset: validateBuyerInput skips the cross-server check and leaves the server out
     * of appointedParams.
     */
    private int appointServerId;
    private String appointServerName;
    private View acceptBargainPriceLayout;
    private View warmPromptView;
    private View warmPrompt2View;
    private EditText buyerIdEdit;
    private TextView priceErrorTipView;
    private View guidePriceTipView;
    /**
     * Fee lookup for the current price text. It is replaced on every edit, set to null when the
     * field becomes empty, and read by checkPoundageLoaded and, for the fee and limit text, by
     * showConfirmDialog.
     */
    private PoundageTask poundageTask = null;
    private ImageView priceErrorTipIcon;

    /**
     * Read from can_exceed_price_limit. When true, prices above 1E06 turn bargaining off, require
     * an appointed buyer, trigger a warning toast when the field loses focus, and the
     * appointed-server row can appear.
     */
    private boolean canExceedPriceLimit;
    private ImageView rangeTipIcon;
    /**
     * Lower and upper bounds of the evaluated price range, already divided by 100 from the raw
     * item values; they are set only when both raw values are positive.
     */
    private double evalPriceMin;
    private double evalPriceMax;
    private ToggleButton incomeReceiveModeToggle;
    private View incomeModeLayout;
    /**
     * Copied from the wallet dialog's checkbox whenever either of its buttons is pressed, and sent
     * as is_remember_income_mode: 1 when true, 2 when false.
     */
    private boolean keepMoneyInWallet = false;
    /**
     * True when the item data carries remember_income_mode 1. It seeds both the income-mode toggle
     * and the visibility of the wallet tip.
     */
    private boolean rememberIncomeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] paramTypes = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 7109)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, paramTypes, this,
                        thunder, false, 7109);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_put_on_sale);
        // The controller is given request code 1006 here; onActivityResult lets it claim results
        // first, so this must happen before any check flow can start another activity.
        checkHelper = new LoginCheckController(this);
        checkHelper.setRequestCode(1006);

        setupToolbar();

        try {
            // A missing or malformed extra ends setup after a toast, before initViews. No views
            // are bound, and the activity finishes.
            equipData = new JSONObject(getIntent().getStringExtra("key_param_equip_data"));
            // Defaults to false. When true, a successful sale or review redirect reopens the item
            // detail screen after this activity finishes.
            startFromEquipDetail = getIntent().getBooleanExtra("key_start_from_equip_detail", false);
        } catch (JSONException e) {
            showToast("参数错误");
            finish();
            return;
        }

        // Runs only after equipData is parsed, because nearly every binding below reads from it.
        initViews();
    }

    /**
     * Cleared once the user opens the guide-price tip. Later fee responses then keep the red dot
     * hidden even when they bring new tip text.
     */
    private boolean guidePriceVisible = true;

    /**
     * Binds views and wires listeners. The order matters because several setChecked calls below
     * fire listeners that touch other views. For example, the income toggle's listener can run
     * before moneyStayTipView is bound, which is why onCheckedChanged null-checks that view.
     */
    private void initViews() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7110)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7110);
                return;
            }
        }
        ImageView equipImg = (ImageView) findViewById(R.id.equip_img);
        // The icon URL comes from the item data; an absent key gives an empty string to the
        // loader.
        ImageLoader2.getInstance().loadImage(equipImg, equipData.optString("icon"));

        ((TextView) findViewById(R.id.last_put_on_sale_price)).setText(equipData.optString("last_price_desc"));
        ((TextView) findViewById(R.id.agent_time)).setText(equipData.optString("create_time_desc"));

        poundageDescView = (TextView) findViewById(R.id.tv_poundage_desc);
        priceEdit = (EditText) findViewById(R.id.put_on_sale_price);
        acceptBargainPriceLayout = findViewById(R.id.ll_accept_bargain_price);
        warmPromptView = findViewById(R.id.warm_prompt);
        warmPrompt2View = findViewById(R.id.warm_prompt2);

        incomeReceiveModeToggle = (ToggleButton) findViewById(R.id.toggle_income_receive_mode);
        incomeReceiveModeToggle.setOnCheckedChangeListener(this);
        // A value of 1 means the toggle starts checked. Calling setChecked(true) here fires
        // onCheckedChanged with true, which shows no dialog and finds moneyStayTipView still null.
        // When the value is 0, the toggle is already unchecked and the listener is not called.
        rememberIncomeMode = equipData.optInt("remember_income_mode", 0) == 1;
        incomeReceiveModeToggle.setChecked(rememberIncomeMode);

        incomeModeLayout = findViewById(R.id.layout_income_receive_mode);

        moneyStayTipView = (TextView) findViewById(R.id.tv_money_stay_tip);
        // The wallet tip is shown only while the income toggle is off; onCheckedChanged keeps this
        // in step afterwards.
        moneyStayTipView.setVisibility(rememberIncomeMode ? View.GONE : View.VISIBLE);

        canExceedPriceLimit = equipData.optBoolean("can_exceed_price_limit");
        // The text watcher drives the fee lookup and the bargain and SMS states. The focus
        // listener adds the over-limit warning when the field is left.
        priceEdit.addTextChangedListener(priceTextWatcher);
        priceEdit.setOnFocusChangeListener(priceFocusListener);

        // Items allowed over the limit get a fixed hint naming 300 as the maximum; other items
        // take the hint text from product config.
        if (canExceedPriceLimit) {
            priceEdit.setHint(String.format("超限商品最高可输入%s万", Integer.valueOf(300)));
        } else {
            priceEdit.setHint(mProductFactory.getConfig().getString("tip_put_onsale_price"));
        }

        dickerTipView = (TextView) findViewById(R.id.tv_dicker_tip);
        pointerRoleView = (TextView) findViewById(R.id.tv_pointer_role);
        onSaleDaysView = (TextView) findViewById(R.id.on_sale_days);
        // The bar runs from 0 to 13 and onProgressChanged shows progress + 1, so listing days
        // range from 1 to 14 and start at 14. The text is set to "14" by hand because setProgress
        // is called before the listener is attached and so triggers no callback.
        SeekBar daySeekBar = (SeekBar) findViewById(R.id.seek_bar_on_sale_days);
        onSaleDaysView.setText("14");
        daySeekBar.setMax(13);
        daySeekBar.setProgress(13);
        daySeekBar.setOnSeekBarChangeListener(this);

        bargainToggle = (ToggleButton) findViewById(R.id.toggle_bargain);
        bargainToggle.setOnCheckedChangeListener(this);
        // Needs acceptBargainPriceLayout and both prompt views, which are bound above.
        updateBargainVisibility();

        bargainRemindLayout = findViewById(R.id.layout_bargain_price_remind);

        bargainRemindPriceEdit = (EditText) findViewById(R.id.et_bargain_remind_price);
        // When the reminder-price field loses focus, a value below 65% of the sale price is raised
        // to that floor. Both fields must hold text, and nothing happens while the activity is
        // finishing.
        bargainRemindPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (thunder != null) {
                    Class[] paramTypes = {View.class, Boolean.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{v, new Boolean(hasFocus)}, paramTypes,
                            this, thunder, false, 7075)) {
                        ThunderUtil.dropVoid(new Object[]{v, new Boolean(hasFocus)}, paramTypes,
                                this, thunder, false, 7075);
                        return;
                    }
                }
                if (hasFocus) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                final String priceString = priceEdit.getText().toString().trim();
                if (TextUtils.isEmpty(priceString)) {
                    return;
                }
                final Double priceDouble = Double.valueOf(priceString);
                final String bargainPriceHint = bargainRemindPriceEdit
                        .getText().toString().trim();
                if (TextUtils.isEmpty(bargainPriceHint)) {
                    return;
                }
                final Double bargainDouble = Double.valueOf(bargainPriceHint);
                // Worked case: price 1000 and reminder 600. The floor is ceil(1000 × 0.65) = 650,
                // so the field becomes "650" and a toast shows "输入需≥650". With price 999 the floor
                // is ceil(649.35) = 650.
                if (bargainDouble < priceDouble * 0.65) {
                    final Double temp = Math.ceil(priceDouble * 0.65);
                    bargainRemindPriceEdit.setText(String.valueOf(temp
                            .intValue()));
                    ToastUtils.showToast(getContext(),
                            formatBargainHint(priceDouble));
                }
            }
        });

        // Keeps the reminder price strictly below the sale price while typing. Both fields must be
        // non-empty; otherwise nothing is checked.
        bargainRemindPriceEdit.addTextChangedListener(new SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable s) {
                if (thunder != null) {
                    Class[] paramTypes = {Editable.class};
                    if (ThunderUtil.canDrop(new Object[]{s}, paramTypes, this, thunder, false,
                            7076)) {
                        ThunderUtil.dropVoid(new Object[]{s}, paramTypes, this, thunder, false,
                                7076);
                        return;
                    }
                }
                final String bargainPriceHint = bargainRemindPriceEdit
                        .getText().toString().trim();
                if (TextUtils.isEmpty(bargainPriceHint)) {
                    return;
                }
                final String priceString = priceEdit.getText().toString().trim();
                if (TextUtils.isEmpty(priceString)) {
                    return;
                }
                final Double priceDouble = Double.valueOf(priceString);
                final Double bargainDouble = Double.valueOf(bargainPriceHint);
                // Worked case: price 100 and reminder 120 gives 99; price 100.5 and reminder 101
                // gives ceil(100.5) − 1 = 100. The setText call re-enters this watcher, but the
                // new value is below the price, so the second pass changes nothing; setSelection
                // then puts the cursor after the last digit.
                if (bargainDouble >= priceDouble) {
                    final Double temp = Math.ceil(priceDouble) - 1;
                    bargainRemindPriceEdit.setText(String.valueOf(temp
                            .intValue()));
                    bargainRemindPriceEdit.setSelection(bargainRemindPriceEdit
                            .getText().length());
                }
            }
        });

        final ImageView tipIcon = (ImageView) findViewById(R.id.iv_bargain_remind_price_tip);
        // Tapping the icon shows the reminder-price explanation in a popup anchored to the icon.
        tipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] paramTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false,
                            7077)) {
                        ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false,
                                7077);
                        return;
                    }
                }
                showBargainTip();
            }

            private void showBargainTip() {
                if (thunder != null) {
                    Class[] paramTypes = null;
                    if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false,
                            7078)) {
                        ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false,
                                7078);
                        return;
                    }
                }
                TipPopupHelper.showTip(tipIcon,
                        getString(R.string.bargain_remind_price_tip), false, false);

            }

        });
        // The SMS row is shown only while bargaining is on, which onCheckedChanged controls
        // through this reference.
        acceptTextMessageLayout = findViewById(R.id.ll_accept_text_message);
        // 接受还价短信时，不需要显示接受还价短信提示语
        acceptTextMessageTipView = (TextView) findViewById(R.id.tv_accept_text_message_tip);
        acceptTextMessageToggle = (ToggleButton) findViewById(R.id.toggle_accept_text_message);
        acceptTextMessageToggle.setOnCheckedChangeListener(this);
        // 初始化是否接受短信
        acceptTextMessageToggle.setChecked(equipData
                .optInt("bargain_accept_sms", 0) == 1);

        // A non-empty config value replaces the layout's default SMS tip text.
        if (!TextUtils.isEmpty(mProductFactory.getConfig().acceptSmsTip.getValue())) {
            acceptTextMessageTipView.setText(mProductFactory.getConfig().acceptSmsTip.getValue());
        }

        appointBuyerLayout = findViewById(R.id.ll_appoint_buyer);
        appointBuyerToggle = (ToggleButton) findViewById(R.id.toggle_appoint_buyer);
        buyerIdEdit = (EditText) findViewById(R.id.buyer_id);
        appointServerLayout = findViewById(R.id.ll_appoint_server);
        // 指定买家开关状态
        appointBuyerToggle.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (thunder != null) {
                    Class[] paramTypes = {View.class, MotionEvent.class};
                    if (ThunderUtil.canDrop(new Object[]{v, event}, paramTypes, this, thunder,
                            false, 7079)) {
                        return (Boolean) ThunderUtil.drop(new Object[]{v, event}, paramTypes, this,
                                thunder, false, 7079);
                    }
                }
                appointTouched = true;
                return false;
            }
        });
        appointBuyerToggle
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (thunder != null) {
                            Class[] paramTypes = {CompoundButton.class, Boolean.TYPE};
                            if (ThunderUtil.canDrop(
                                    new Object[]{buttonView, new Boolean(isChecked)},
                                    paramTypes, this, thunder, false, 7080)) {
                                ThunderUtil.dropVoid(
                                        new Object[]{buttonView, new Boolean(isChecked)},
                                        paramTypes,
                                        this, thunder, false, 7080);
                                return;
                            }
                        }
                        // Turning the toggle on shows the ID field. Turning it off hides it and
                        // resets the appointed server to the current login role's server, when a
                        // role is logged in.
                        if (isChecked) {
                            buyerIdEdit.setVisibility(View.VISIBLE);
                            if (appointTouched) {
                                buyerIdEdit.requestFocus();
                            }
                        } else {
                            buyerIdEdit.setVisibility(View.INVISIBLE);
                            LoginRole role = AccountManager.getInstance()
                                    .getCurrentLoginRole();
                            if (role != null) {
                                setAppointServer(role.server.server_name,
                                        role.server.serverid);
                            }
                        }

                        // The server row shows only when the appointed-buyer section is visible,
                        // the item can exceed the price limit, and the toggle is on. For example,
                        // with canExceedPriceLimit false the row stays hidden whatever the toggle
                        // state.
                        appointServerLayout
                                .setVisibility((appointBuyerLayout
                                        .getVisibility() != View.VISIBLE || !canExceedPriceLimit || !isChecked) ? View.GONE
                                        : View.VISIBLE);
                    }
                });

        appointServerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] paramTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false,
                            7082)) {
                        ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false,
                                7082);
                        return;
                    }
                }
                // The chosen server replaces both the stored name and id and the label, through
                // setAppointServer.
                selectServer(new ServerSelectHandler() {
                    @Override
                    public void onSelectSuccess(Server server) {
                        if (thunder != null) {
                            Class[] paramTypes = {Server.class};
                            if (ThunderUtil.canDrop(new Object[]{server}, paramTypes, this, thunder,
                                    false, 7081)) {
                                ThunderUtil.dropVoid(new Object[]{server}, paramTypes, this, thunder,
                                        false, 7081);
                                return;
                            }
                        }
                        setAppointServer(server.server_name, server.serverid);
                    }
                });
            }
        });

        serverNameView = (TextView) findViewById(R.id.tv_server_name);
        // An appointed server stored on the item takes priority over the login role's server. If
        // that id is positive but ServerListBase.checkEmptyServer rejects the looked-up server,
        // neither source is used.
        LoginRole role = AccountManager.getInstance().getCurrentLoginRole();
        int appointRoleServerId = equipData.optInt("appointed_role_serverid");
        if (appointRoleServerId > 0) {
            Server server = mProductFactory.getOrderHelper().getServerById(appointRoleServerId);
            if (!ServerListBase.checkEmptyServer(server)) {
                setAppointServer(server.server_name, server.serverid);
            }
        } else if (role != null) {
            setAppointServer(role.server.server_name, role.server.serverid);
        }

        // Called after both toggles, the buyer field and the server row are bound, because it sets
        // checked states whose listeners use them.
        initAppointBuyer();


        // Moves focus off the price and buyer fields first, so their focus-loss handlers run, then
        // submits with isFromPoundage true so a summary dialog is shown before posting.
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] paramTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false,
                            7083)) {
                        ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false,
                                7083);
                        return;
                    }
                }
                hideKeyBoard();
                priceEdit.clearFocus();
                putOnSaleButton.requestFocus();
                buyerIdEdit.clearFocus();
                submitOnSale(true);
            }
        };
        putOnSaleButton = (Button) findViewById(R.id.btn_put_on_sale);
        putOnSaleButton.setOnClickListener(listener);

        // The guide is aligned to incomeModeLayout, so it is posted with a 500 ms delay instead of
        // shown during onCreate, when that view has not yet been laid out.
        incomeModeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (thunder != null) {
                    Class[] paramTypes = null;
                    if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false,
                            7084)) {
                        ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false,
                                7084);
                        return;
                    }
                }
                showIncomeModeDialog();
            }
        }, 500);

        guidePriceTipView = findViewById(R.id.iv_guide_price_tip);
        priceErrorTipView = (TextView) findViewById(R.id.tv_price_error_tip);
        priceErrorTipIcon = (ImageView) findViewById(R.id.iv_price_error_tip);
        poundageTipIcon = (ImageView) findViewById(R.id.iv_price_poundage_tip);

        // These icons share the activity's onClick, which picks the tip to show by view id.
        priceErrorTipIcon.setOnClickListener(this);
        poundageTipIcon.setOnClickListener(this);
        guidePriceTipView.setOnClickListener(this);

        rangeTipIcon = (ImageView) findViewById(R.id.iv_range_tip);
        // Worked case: raw values 12345 and 20000 become 123.45 and 200.0 for the range tip. If
        // either raw value is missing or not positive, the icon stays invisible but keeps its
        // space.
        if (equipData.optDouble("eval_price_min") > 0 && equipData.optDouble("eval_price_max") > 0) {
            rangeTipIcon.setVisibility(View.VISIBLE);
            rangeTipIcon.setOnClickListener(this);
            evalPriceMin = equipData.optDouble("eval_price_min") / 100;
            evalPriceMax = equipData.optDouble("eval_price_max") / 100;
        } else {
            rangeTipIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 首次进入时在收款方式处弹出引导
     */
    private void showIncomeModeDialog() {
        // Shows the income-mode guide once. The flag is marked before showing, so a second call
        // never shows the guide again, even if this one is interrupted.
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7111)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7111);
                return;
            }
        }
        if (!GuideSetting.getInstance().incomeModeGuide.isShown()) {
            GuideSetting.getInstance().incomeModeGuide.markShown();
            final AutoWithdrawalTipsDialog tipsDialog = new AutoWithdrawalTipsDialog(this);
            tipsDialog.alignToAnchor(incomeModeLayout);
            tipsDialog.show();
            // Re-aligns the guide on every layout change of the income row, so it follows the row
            // if content above it moves. The listener is never removed.
            incomeModeLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (thunder != null) {
                        Class[] paramTypes = {View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                                Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
                        Object[] args = {v, new Integer(left), new Integer(top), new Integer(right),
                                new Integer(bottom), new Integer(oldLeft), new Integer(oldTop),
                                new Integer(oldRight), new Integer(oldBottom)};
                        if (ThunderUtil.canDrop(args, paramTypes, this, thunder, false, 7085)) {
                            ThunderUtil.dropVoid(args, paramTypes, this, thunder, false, 7085);
                            return;
                        }
                    }
                    tipsDialog.alignToAnchor(incomeModeLayout);
                }
            });
        }
    }

    /**
     * 是否能设置还价
     */
    private void updateBargainState(final Double price) {
        // Recomputes whether bargaining is allowed for a price and which tip text to show. Calling
        // setChecked(false) on bargainToggle when it was on fires onCheckedChanged, which calls
        // this method again with the current field text, so one call can run twice.
        if (thunder != null) {
            Class[] paramTypes = {Double.class};
            if (ThunderUtil.canDrop(new Object[]{price}, paramTypes, this, thunder, false, 7112)) {
                ThunderUtil.dropVoid(new Object[]{price}, paramTypes, this, thunder, false, 7112);
                return;
            }
        }
        // Only positive prices enable the toggle, and a price of zero or less also forces it off,
        // for example when the field is empty and parsed as 0.
        bargainToggle.setEnabled(price > 0);
        dickerTipView.setText(ResourceUtil
                .getString2(R.string.bargain_tip));
        dickerTipView.setVisibility(View.VISIBLE);
        if (price <= 0) {
            bargainToggle.setChecked(false);
        }
        // The limits below are checked only while bargaining is off; an already-enabled bargain
        // keeps its state and hides the tip.
        if (bargainToggle.isChecked()) {
            dickerTipView.setVisibility(View.GONE);
        } else {
            // Worked case: with canExceedPriceLimit true, a price of 1500000 disables bargaining
            // and shows the not-supported text. The early return leaves that tip visible.
            if (canExceedPriceLimit && price > 1E06) {
                bargainToggle.setChecked(false);
                bargainToggle.setEnabled(false);
                dickerTipView.setText(ResourceUtil
                        .getString2(R.string.not_support_bargain));
                return;
            }
            // Applies when storage_type is not 4: a positive price at or below half of
            // first_onsale_price divided by 100 blocks bargaining. For example, first_onsale_price
            // 200000 gives 2000 × 0.5 = 1000, so a price of 800 disables the toggle.
            if (equipData.optInt("storage_type") != 4 && price > 0
                    && price <= equipData.optInt("first_onsale_price") * 0.01
                    * 0.5d) {
                bargainToggle.setChecked(false);
                bargainToggle.setEnabled(false);
                dickerTipView.setText(ResourceUtil
                        .getString2(R.string.first_on_sale_tip));
                return;
            }
            // Reached with a price of zero or less, where the toggle was disabled above, so the
            // generic tip is hidden.
            if (!bargainToggle.isEnabled()) {
                dickerTipView.setVisibility(View.GONE);
            }
        }
    }

    private String formatBargainHint(Double price) {
        if (thunder != null) {
            Class[] paramTypes = {Double.class};
            if (ThunderUtil.canDrop(new Object[]{price}, paramTypes, this, thunder, false, 7113)) {
                return (String) ThunderUtil.drop(new Object[]{price}, paramTypes, this, thunder,
                        false, 7113);
            }
        }
        // Worked case: price 999 gives ceil(649.35) = 650 and the text "输入需≥650". It uses the same
        // 65% floor as the reminder field's focus handler.
        final Double bargainPrice = Math.ceil(price * 0.65);
        return String.format("输入需≥%s", bargainPrice.intValue());
    }

    private void updateBargainRemindHint(Double price) {
        if (thunder != null) {
            Class[] paramTypes = {Double.class};
            if (ThunderUtil.canDrop(new Object[]{price}, paramTypes, this, thunder, false, 7114)) {
                ThunderUtil.dropVoid(new Object[]{price}, paramTypes, this, thunder, false, 7114);
                return;
            }
        }
        // A null or non-positive price clears the hint; otherwise the hint shows the 65% floor.
        if (price == null || price <= 0) {
            bargainRemindPriceEdit.setHint(null);
        } else {
            bargainRemindPriceEdit.setHint(formatBargainHint(price));
        }
    }

    /**
     * SMS on bargains is allowed only for prices of 300 or more. For lower prices, the toggle is
     * disabled at once and unchecked 600 ms later, but only if the field still holds the same
     * text.
     */
    private void updateAcceptTextMessage(final String priceText, Double price) {
        if (thunder != null) {
            Class[] paramTypes = {String.class, Double.class};
            if (ThunderUtil.canDrop(new Object[]{priceText, price}, paramTypes, this, thunder,
                    false, 7115)) {
                ThunderUtil.dropVoid(new Object[]{priceText, price}, paramTypes, this, thunder,
                        false, 7115);
                return;
            }
        }
        // 更新是否能接受短信状态
        acceptTextMessageToggle.setEnabled(true);
        // Prices of 300 and above keep the toggle enabled and leave its checked state unchanged.
        if (price >= 300) {
            return;
        }

        acceptTextMessageToggle.setEnabled(false);
        // Worked case: typing 3, 30, 300 quickly posts runnables for "3" and "30". When they run
        // the field reads "300", TextUtils.equals finds the text differs, and neither unchecks the
        // toggle, while the "300" edit has re-enabled it.
        priceEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (thunder != null) {
                    Class[] paramTypes = null;
                    if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false,
                            7090)) {
                        ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false,
                                7090);
                        return;
                    }
                }
                if (TextUtils.equals(priceText, priceEdit.getText())) {
                    acceptTextMessageToggle.setChecked(false);
                }
            }
        }, 600);
    }

    /**
     * Set by a touch on the appoint-buyer toggle and cleared on each price edit. It decides
     * whether turning the toggle on also focuses the ID field.
     */
    private boolean appointTouched;
    private EditText bargainRemindPriceEdit;
    private View bargainRemindLayout;
    private View acceptTextMessageLayout;
    private View appointBuyerLayout;

    /**
     * Puts the fee line back to its placeholder and hides the fee tip icon. Called when the price
     * is cleared and when a fee request fails or returns no fee info.
     */
    public void resetPoundageDisplay() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7116)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7116);
                return;
            }
        }
        poundageDescView.setText("- -（扣除信息费¥- -）");
        poundageTipIcon.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (thunder != null) {
            Class[] paramTypes = {SeekBar.class, Integer.TYPE, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{seekBar, new Integer(progress),
                    new Boolean(fromUser)}, paramTypes, this, thunder, false, 7117)) {
                ThunderUtil.dropVoid(new Object[]{seekBar, new Integer(progress),
                        new Boolean(fromUser)}, paramTypes, this, thunder, false, 7117);
                return;
            }
        }
        // Progress 0..13 maps to 1..14 days; submission later reads this text as the days value.
        String daysText = String.valueOf(progress + 1);
        onSaleDaysView.setText(daysText);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void updateBargainVisibility() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7118)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7118);
                return;
            }
        }
        // storage_type 3 hides the whole bargain section and swaps to the second prompt; every
        // other type shows bargaining and the first prompt.
        if (equipData.optInt("storage_type") == 3) {
            acceptBargainPriceLayout.setVisibility(View.GONE);
            warmPrompt2View.setVisibility(View.VISIBLE);
            warmPromptView.setVisibility(View.GONE);
        } else {
            acceptBargainPriceLayout.setVisibility(View.VISIBLE);
            warmPrompt2View.setVisibility(View.GONE);
            warmPromptView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置指定买家
     */
    private void initAppointBuyer() {
        // Sets the appoint-buyer section from the item data. A preset buyer turns bargaining off
        // and the appoint toggle on; checking the toggle fires its listener, which shows the ID
        // field without focusing it, because no touch has set appointTouched.
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7119)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7119);
                return;
            }
        }
        // allow_appoint defaults to true, so the section is hidden only when the item data sets it
        // to false.
        if (equipData.optBoolean("allow_appoint", true)) {
            this.appointBuyerLayout.setVisibility(View.VISIBLE);
        } else {
            appointBuyerLayout.setVisibility(View.GONE);
        }
        String appointRoleId = equipData.optString("appointed_roleid");
        // Restricts the buyer ID field to the numeric keypad.
        buyerIdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        buyerIdEdit.setHint(ResourceUtil
                .getString2(R.string.pointer_id));
        if (TextUtils.isEmpty(appointRoleId)) {
            buyerIdEdit.setText("");
            appointBuyerToggle.setChecked(false);
            buyerIdEdit.setVisibility(View.INVISIBLE);
        } else {
            bargainToggle.setChecked(false);
            appointBuyerToggle.setChecked(true);
            buyerIdEdit.setText(appointRoleId);
            buyerIdEdit.setVisibility(View.VISIBLE);
        }

        // 已指定买家且 storage_type 为 4 时，指定买家开关不可修改
        if (!TextUtils.isEmpty(appointRoleId)
                && equipData.optInt("storage_type") == 4) {
            // The toggle is locked in the on state, but the ID itself stays editable.
            appointBuyerToggle.setEnabled(false);
            appointBuyerToggle.setChecked(true);
            buyerIdEdit.setEnabled(true);
        } else {
            buyerIdEdit.setEnabled(true);
            appointBuyerToggle.setEnabled(true);
        }
    }

    /**
     * Checks the appointed-buyer rules and builds appointedParams. It relies on validatePrice
     * having passed, so the price text parses. Each failing path re-enables the submit button
     * itself, because doSubmit returns without doing so.
     */
    private boolean validateBuyerInput() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7120)) {
                return (Boolean) ThunderUtil.drop(new Object[]{}, paramTypes, this, thunder, false,
                        7120);
            }
        }
        double providePrice = Double.parseDouble(priceEdit.getText().toString().trim());

        String buyerId = buyerIdEdit.getText().toString().trim();
        // For items allowed over the limit: above 1E06 a buyer ID is required. At or below it, a
        // server other than the current one is rejected. For example, appointServerId 12 while the
        // current server is 10 is refused, while 0 or 10 passes.
        if (canExceedPriceLimit) {
            if (providePrice > 1E06) {
                if (!appointBuyerToggle.isChecked() || TextUtils.isEmpty(buyerId)) {
                    DialogUtils.showMessage(getContext(), "超额商品必须指定买家ID后才可上架。");
                    enableSubmitButton();
                    return false;
                }
            } else {
                if (appointServerId > 0 && appointServerId != AccountManager.getInstance().getCurrentServerId()) {
                    DialogUtils.showMessage(getContext(), "非超额商品不支持指定跨服买家，请将买家服务器修改为本服后再进行上架");
                    enableSubmitButton();
                    return false;
                }
            }
        }

        // With the toggle off, any buyer map from an earlier attempt is dropped, so nothing
        // appointed is sent.
        if (!appointBuyerToggle.isChecked()) {
            appointedParams = null;
        } else {
            if (TextUtils.isEmpty(buyerId)) {
                showToast("请输入指定买家信息");
                enableSubmitButton();
                buyerIdEdit.requestFocus();
                return false;
            }
            appointedParams = new HashMap<>();
            // The server id is included only when the server row is visible and a server is set;
            // the buyer ID is always included when the toggle is on.
            if (appointServerLayout.getVisibility() == View.VISIBLE && appointServerId > 0) {
                appointedParams.put("appointed_role_serverid", String.valueOf(appointServerId));
            }
            appointedParams.put("appointed_roleid", buyerId);
        }
        return true;
    }

    /**
     * Starts submission without an SMS code; isFromPoundage true leads to the summary dialog.
     */
    private void submitOnSale(boolean isFromPoundage) {
        if (thunder != null) {
            Class[] paramTypes = {Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(isFromPoundage)}, paramTypes, this,
                    thunder, false, 7121)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(isFromPoundage)}, paramTypes, this,
                        thunder, false, 7121);
                return;
            }
        }
        doSubmit(isFromPoundage, null);
    }

    /**
     * Runs the submission checks in order, disabling the button first so repeated taps do nothing
     * while checks run. Each check re-enables the button on failure. The SMS-dialog path passes
     * false and a code, which skips the summary and posts directly.
     */
    private void doSubmit(boolean isFromPoundage, String mobileOtpPass) {
        if (thunder != null) {
            Class[] paramTypes = {Boolean.TYPE, String.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(isFromPoundage), mobileOtpPass},
                    paramTypes, this, thunder, false, 7122)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(isFromPoundage), mobileOtpPass},
                        paramTypes, this, thunder, false, 7122);
                return;
            }
        }
        disableSubmitButton();

        // Must run first: it sets the shared price field that the buyer check, the fee lookup and
        // the summary rely on.
        if (!validatePrice()) {
            return;
        }

        if (!validateBuyerInput()) {
            return;
        }

        // 手续费未计算成功时不能上架
        if (!checkPoundageLoaded()) {
            // checkPoundageLoaded does not re-enable the button. When it started a new
            // PoundageTask with showResult true, that task's success calls submitOnSale(true)
            // again, resuming this flow once the fee arrives.
            enableSubmitButton();
            return;
        }

        // The days value is taken from the label the seek bar keeps updated, for example "14".
        days = onSaleDaysView.getText().toString();

        if (isFromPoundage) {
            // The summary dialog's confirm button posts with no SMS code.
            showConfirmDialog();
        } else {
            // 跳过二次弹框，直接上架
            requestPutOnSale(mobileOtpPass);
        }
    }

    /**
     * Checks the price text and, as a side effect, rewrites the shared price field into a
     * two-decimal string. The same method also gates each fee request, so a failure here from
     * PoundageTask also shows a toast and re-enables the button.
     */
    private boolean validatePrice() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7123)) {
                return (Boolean) ThunderUtil.drop(new Object[]{}, paramTypes, this, thunder, false,
                        7123);
            }
        }
        price = priceEdit.getText().toString().trim();
        // An empty field fails before parsing; the price field then holds the empty string.
        if (price.length() == 0) {
            showToast("请输入出售价格");
            enableSubmitButton();
            return false;
        }
        Double temp = Double.valueOf(-1);
        try {
            temp = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            showToast("价格输入错误，请重新输入");
            enableSubmitButton();
            return false;
        }
        // Zero and negative values fail with the same message as unparsable text.
        if (temp <= 0) {
            showToast("价格输入错误，请重新输入");
            enableSubmitButton();
            return false;
        }
        // The US symbols force '.' as the separator whatever the device locale. For example, 12.5
        // becomes "12.50" and 1234.567 becomes "1234.57".
        price = new DecimalFormat("########.00", DecimalFormatSymbols.getInstance(Locale.US)).format(temp);
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (thunder != null) {
            Class[] paramTypes = {CompoundButton.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{buttonView, new Boolean(isChecked)}, paramTypes,
                    this, thunder, false, 7124)) {
                ThunderUtil.dropVoid(new Object[]{buttonView, new Boolean(isChecked)}, paramTypes,
                        this, thunder, false, 7124);
                return;
            }
        }
        // Dispatches by toggle id; only these three toggles use the activity as their
        // checked-change listener.
        switch (buttonView.getId()) {
            case R.id.toggle_income_receive_mode:
                // Turning the income mode off opens the wallet dialog, whose buttons set the
                // toggle again. Choosing enable sets it back on and re-enters this case with true.
                if (!isChecked) {
                    showMoneyStayDialog();
                }
                // The null check covers the call made during initViews, before moneyStayTipView is
                // bound.
                if (moneyStayTipView != null) {
                    moneyStayTipView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.toggle_bargain:
                final String priceText = priceEdit.getText().toString().trim();
                // An empty field counts as 0, which makes updateBargainState turn the toggle off
                // and disable it.
                final Double temp = TextUtils.isEmpty(priceText) ? 0 : Double
                        .parseDouble(priceText);
                updateBargainState(temp);
                // 接受还价时才能设置提醒价
                bargainRemindLayout
                        .setVisibility(isChecked && equipData.optBoolean("enable_bargain_alert_threshold") ? View.VISIBLE
                                : View.GONE);
                // 设置是否显示是否接受还价短信
                acceptTextMessageLayout
                        .setVisibility(isChecked ? View.VISIBLE : View.GONE);
                final String priceText2 = priceEdit.getText().toString().trim();
                // The hint is refreshed from the current text on both on and off. An empty field
                // passes null, which clears the hint.
                updateBargainRemindHint(TextUtils.isEmpty(priceText2) ? null
                        : Double.parseDouble(priceText2));
                break;
            case R.id.toggle_accept_text_message:
                // 打开时不显示提示语，关闭时显示提示语
                acceptTextMessageTipView
                        .setVisibility(isChecked ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the wallet-income confirmation. Both buttons copy the checkbox value into
     * keepMoneyInWallet, and each button sets the income toggle to match the choice.
     */
    private void showMoneyStayDialog() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7125)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7125);
                return;
            }
        }
        View moneyStayView = LayoutInflater.from(getContext()).inflate(R.layout.xyq_dialog_money_stay_wallet_confirm, null);
        TextView content = (TextView) moneyStayView.findViewById(R.id.tv_dialog_put_away_money);
        // Html.fromHtml turns the font tags into colored spans for the highlighted phrases.
        content.setText(Html.fromHtml("开启『售出货款留在钱包』您将获得：钱包<font color='#e63535'>无限额支付</font>，大额<font color='#e63535'>抢付更便捷</font>，考察期内货款直接购买"));
        moneyStayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final CheckBox checkBox = (CheckBox) moneyStayView.findViewById(R.id.checkbox);
        DialogUtils.showViewDialog(getContext(),
                moneyStayView,
                "确定开启",
                "残忍放弃",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] paramTypes = {DialogInterface.class, Integer.TYPE};
                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)},
                                    paramTypes, this, thunder, false, 7091)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)},
                                        paramTypes, this, thunder, false, 7091);
                                return;
                            }
                        }
                        keepMoneyInWallet = checkBox.isChecked();
                        incomeReceiveModeToggle.setChecked(true);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] paramTypes = {DialogInterface.class, Integer.TYPE};
                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)},
                                    paramTypes, this, thunder, false, 7092)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)},
                                        paramTypes, this, thunder, false, 7092);
                                return;
                            }
                        }
                        // Choosing give up leaves the toggle off; setting false on an unchecked
                        // toggle fires no listener, so the dialog does not reopen.
                        keepMoneyInWallet = checkBox.isChecked();
                        incomeReceiveModeToggle.setChecked(false);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 7126)) {
                ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 7126);
                return;
            }
        }
        // Each tip icon maps to one popup; an unknown id does nothing.
        switch (v.getId()) {
            case R.id.iv_price_error_tip:
                showPriceErrorTip();
                break;
            case R.id.iv_guide_price_tip:
                showGuidePriceTip();
                break;
            case R.id.iv_price_poundage_tip:
                showPoundageTip();
                break;
            case R.id.iv_range_tip:
                showRangeTip();
                break;
        }
    }

    private void showRangeTip() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7127)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7127);
                return;
            }
        }
        // The doubles are concatenated directly, for example 123.45 and 200.0, with eval_time and
        // chance_ratio inserted as the raw strings from the item data.
        SampleTipPopup sampleTipPopup = new SampleTipPopup(getContext(),
                "相似商品近期的成交价区间：（" + evalPriceMin + "元，" + evalPriceMax + "元），以供参考。" +
                        "该区间商品在" + equipData.optString("eval_time") + "天内出售的概率高于您的商品" + equipData.optString("chance_ratio") + "倍。");
        sampleTipPopup.useRightArrowStyle();
        // The popup is shifted 130 dp to the left of the icon so it opens toward the screen's
        // center, with the arrow style set for that side.
        sampleTipPopup.showAsDropDown(rangeTipIcon, -DimenUtils.dpToPx(getContext(), 130), 0);
    }

    private void showPoundageTip() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7128)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7128);
                return;
            }
        }
        // storage_type 4 gets the fixed minimum and maximum fee text; every other type gets the
        // rate text. Both show the more-about link.
        showTipPopup(equipData.optInt("storage_type") == 4 ? "角色信息费最低为60元，最高为1000元" : "信息费费率5%", true, poundageTipIcon);
    }

    private void showPriceErrorTip() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7129)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7129);
                return;
            }
        }
        final String tip;
        // Only role_begin_days_price_limit gets the seven-day wording; the other error type that
        // shows this icon falls to the history-price wording.
        if (errorType.equals("role_begin_days_price_limit")) {
            tip = "寄售7天内改价，不能低于首次上架价格的50%；如需要低于，请在7天后改价，或在游戏内取回重新寄售";
        } else {
            tip = "不能低于历史最高价的50%，如需要低于，请在游戏内取回后重新寄售";
        }

        if (!TextUtils.isEmpty(tip)) {
            showTipPopup(tip, false, priceErrorTipIcon);
        }
    }

    private void showGuidePriceTip() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7130)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7130);
                return;
            }
        }
        // Clearing the flag and hiding the dot here means later fee responses keep the dot hidden.
        // The click is tracked with the item's sn, server id and order sn before the popup opens.
        guidePriceVisible = false;
        findViewById(R.id.iv_guide_price_tip_red_dot).setVisibility(View.GONE);
        TrackEvent event = ClickEvent.sellFasterGuideQuestion.copy()
                .putParam("equipsn", equipData.optString("equip_sn"))
                .putParam("serverid", equipData.optString("serverid"))
                .putParam("game_ordersn", equipData.optString("game_ordersn"));
        PageTracker.getInstance().trackEvent(event);
        // The tip comes from the latest successful fee response; before any response, or with
        // empty text, only the tracking runs.
        if (!TextUtils.isEmpty(cutPriceTips)) {
            showTipPopup(cutPriceTips, false, guidePriceTipView);
        }
    }

    /**
     * Shows a tip dialog anchored to sender. The keyboard is hidden first so the dialog is not
     * covered.
     */
    public void showTipPopup(String tip, boolean isMoreAbout, View sender) {
        if (thunder != null) {
            Class[] paramTypes = {String.class, Boolean.TYPE, View.class};
            if (ThunderUtil.canDrop(new Object[]{tip, new Boolean(isMoreAbout), sender},
                    paramTypes,
                    this, thunder, false, 7131)) {
                ThunderUtil.dropVoid(new Object[]{tip, new Boolean(isMoreAbout), sender},
                        paramTypes,
                        this, thunder, false, 7131);
                return;
            }
        }
        hideKeyBoard();
        PutOnSaleTipDialog dialog = new PutOnSaleTipDialog(this, mProductFactory);
        dialog.setTipText(tip);
        dialog.setMoreAboutVisible(isMoreAbout);
        dialog.setAnchorView(sender);
        ImageView helpview = dialog.getHelpIcon();
        // The help icon is padded by the anchor's x position on screen plus 5 px, so it lines up
        // horizontally with the tapped icon.
        int[] location = new int[2];
        sender.getLocationOnScreen(location);
        helpview.setPadding(location[0] + 5, 0, 0, 0);
        dialog.show();
    }

    /**
     * On any focus change, the warning check is posted 200 ms later. It then runs with the focus
     * state captured at the time of the change, not the state at run time.
     */
    private View.OnFocusChangeListener priceFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, final boolean hasFocus) {
            if (thunder != null) {
                Class[] paramTypes = {View.class, Boolean.TYPE};
                if (ThunderUtil.canDrop(new Object[]{v, new Boolean(hasFocus)}, paramTypes, this,
                        thunder, false, 7087)) {
                    ThunderUtil.dropVoid(new Object[]{v, new Boolean(hasFocus)}, paramTypes, this,
                            thunder, false, 7087);
                    return;
                }
            }
            priceEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (thunder != null) {
                        Class[] paramTypes = null;
                        if (ThunderUtil
                                .canDrop(new Object[]{}, paramTypes, this, thunder, false, 7086)) {
                            ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false,
                                    7086);
                            return;
                        }
                    }
                    showPriceWarning(hasFocus);
                }
            }, 200);
        }

        // Shows the exceed-limit tip as a toast when focus was lost, the item may exceed the
        // limit, the activity is not finishing, the field and the config tip are non-empty, and
        // the price is above 1E06.
        private void showPriceWarning(final boolean hasFocus) {
            if (thunder != null) {
                Class[] paramTypes = {Boolean.TYPE};
                if (ThunderUtil.canDrop(new Object[]{new Boolean(hasFocus)}, paramTypes, this,
                        thunder, false, 7088)) {
                    ThunderUtil.dropVoid(new Object[]{new Boolean(hasFocus)}, paramTypes, this,
                            thunder, false, 7088);
                    return;
                }
            }
            try {
                if (hasFocus) {
                    return;
                }

                if (!canExceedPriceLimit) {
                    return;
                }

                if (isFinishing()) {
                    return;
                }

                final String priceText = priceEdit.getText().toString().trim();
                if (TextUtils.isEmpty(priceText)) {
                    return;
                }

                final String tip = mProductFactory.getConfig().exceedPriceTip.getValue();
                if (TextUtils.isEmpty(tip)) {
                    return;
                }

                // Unparsable text makes Double.valueOf throw; the surrounding catch logs it and
                // shows nothing.
                final Double priceDouble = Double.valueOf(priceText);
                if (priceDouble > 1E06) {
                    ToastUtils.showToast(getContext(), tip);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Runs after every price edit. It trims extra decimals, restarts the fee lookup, and refreshes
     * the SMS, bargain and reminder state for the new price.
     */
    private SimpleTextWatcher2 priceTextWatcher = new SimpleTextWatcher2() {
        @Override
        public void afterTextChanged(Editable arg0) {
            if (thunder != null) {
                Class[] paramTypes = {Editable.class};
                if (ThunderUtil.canDrop(new Object[]{arg0}, paramTypes, this, thunder, false,
                        7089)) {
                    ThunderUtil.dropVoid(new Object[]{arg0}, paramTypes, this, thunder, false, 7089);
                    return;
                }
            }
            String str = arg0.toString();
            int index = str.indexOf(".");
            // Keeps at most two decimals. For example, "12.345" has the dot at 2 and three digits
            // after it, so delete(5, 6) gives "12.34". The deletion re-enters this watcher. A
            // leading dot (index 0) is not trimmed.
            if (index > 0 && str.length() - index - 1 > 2) {
                arg0.delete(index + 3, index + 4);
            }
            // Cancels the previous lookup so only the latest text can update the fee; an empty
            // field leaves no task and restores the placeholder.
            if (poundageTask != null) {
                poundageTask.cancel();
            }
            if ("".equals(arg0.toString())) {
                poundageTask = null;
                resetPoundageDisplay();
            } else {
                poundageTask = new PoundageTask();
            }
            // Text that does not parse, such as ".", leaves the price at 0, which disables
            // bargaining and SMS.
            double price = 0.0;
            try {
                price = Double.parseDouble(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                updateAcceptTextMessage(str, price);
                updateBargainState(price);
                // The reminder price is cleared because both of its limits depend on the old
                // price. Clearing it calls the reminder watcher, which returns at once on empty
                // text.
                bargainRemindPriceEdit.setText(null);
                if (bargainToggle.isChecked()) {
                    updateBargainRemindHint(price);
                }
                appointTouched = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Guide text from the latest successful fee response; an empty value hides the guide icon.
     */
    private String cutPriceTips;

    /**
     * Debounced fee lookup for one price value. Construction schedules the request after 200 ms,
     * cancel stops it and marks any later response as ignored, and the loaded and success flags
     * let checkPoundageLoaded tell waiting, failed and ready apart.
     */
    private class PoundageTask {
        /**
         * This class declares its own static hook, which unqualified thunder references inside the
         * class resolve to instead of the activity's field.
         */
        public static Thunder thunder;
        private double poundage;
        private String poundageInfo;
        private String exceedLimitDesc;
        private boolean cancelled = false;
        /**
         * A no-argument Handler posts to the creating thread's Looper; tasks are created from the
         * text watcher and the submit path.
         */
        private Handler handler = new Handler();
        private Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                if (thunder != null) {
                    Class[] paramTypes = null;
                    if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7093)) {
                        ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7093);
                        return;
                    }
                }
                requestPoundage();
            }
        };
        /**
         * When true, as in checkPoundageLoaded, a successful result resumes submission and a
         * failure shows a toast. ProgressNetCallback also receives this value.
         */
        private boolean showResult = false;
        private boolean loaded = false;
        private boolean success = false;

        /**
         * Schedules the request at once; there is no separate start call. If validatePrice fails
         * when the request is due, no request is sent and loaded stays false.
         */
        public PoundageTask(boolean showToast) {
            this.showResult = showToast;

            handler.postDelayed(requestRunnable, 200);
        }

        public PoundageTask() {
            this(false);
        }

        /**
         * Both steps are needed: removing the callback stops a request not yet sent, and the flag
         * makes onSuccess and onErrorResponse ignore a reply to one already sent.
         */
        public void cancel() {
            if (thunder != null) {
                Class[] paramTypes = null;
                if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7096)) {
                    ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7096);
                    return;
                }
            }
            this.cancelled = true;
            handler.removeCallbacks(requestRunnable);
        }

        private void requestPoundage() {
            if (thunder != null) {
                Class[] paramTypes = null;
                if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7097)) {
                    ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7097);
                    return;
                }
            }
            if (!validatePrice()) {
                return;
            }
            Bundle params = new Bundle();
            params.putString("act", "get_poundage");
            params.putInt("serverid", equipData.optInt("serverid"));
            params.putInt("equipid", equipData.optInt("equipid"));
            // Sends the formatted string that validatePrice just wrote, for example "12.50", not
            // the raw field text.
            params.putString("price", price);
            mProductFactory.getHttp().requestWithBundle(getContext(),
                    "user_trade.py?act=get_poundage", params,
                    new ProgressNetCallback(PutOnSaleActivity.this, showResult) {
                        @Override
                        @SuppressLint("JSONGetValueError")
                        protected void onSuccess(JSONObject json) {
                            if (thunder != null) {
                                Class[] paramTypes = {JSONObject.class};
                                if (ThunderUtil.canDrop(new Object[]{json}, paramTypes, this,
                                        thunder, false, 7094)) {
                                    ThunderUtil.dropVoid(new Object[]{json}, paramTypes, this,
                                            thunder, false, 7094);
                                    return;
                                }
                            }
                            // A reply for a price that has since been edited is dropped before any
                            // flag or view changes.
                            if (cancelled) {
                                return;
                            }

                            // loaded is set before parsing, so a reply without
                            // income_poundage_info still counts as loaded but not successful, and
                            // checkPoundageLoaded then shows poundageInfo instead of retrying.
                            loaded = true;
                            try {
                                poundage = json.optDouble("poundage");
                                cutPriceTips = json.optString("cut_price_tips");
                                if (!TextUtils.isEmpty(cutPriceTips)) {
                                    // The red dot reappears with each new tip until the user has
                                    // opened the tip once.
                                    if (guidePriceVisible) {
                                        findViewById(R.id.iv_guide_price_tip_red_dot).setVisibility(View.VISIBLE);
                                    } else {
                                        findViewById(R.id.iv_guide_price_tip_red_dot).setVisibility(View.GONE);
                                    }
                                    guidePriceTipView.setVisibility(View.VISIBLE);
                                } else {
                                    guidePriceTipView.setVisibility(View.GONE);
                                }

                                // getString throws when the key is missing, which jumps to
                                // resetPoundageDisplay and leaves success false. The optional
                                // fields before it are already stored.
                                poundageInfo = json.getString("income_poundage_info");
                                exceedLimitDesc = json.optString("exceed_price_limit_poundage_desc");
                                poundageDescView.setText(poundageInfo);
                                poundageTipIcon.setVisibility(View.VISIBLE);
                                priceErrorTipView.setVisibility(View.GONE);
                                // success is set only after every field above parsed. A successful
                                // reply also hides any earlier price-error text and icon.
                                success = true;
                                priceErrorTipIcon.setVisibility(View.GONE);
                            } catch (JSONException e) {
                                resetPoundageDisplay();
                            }
                            if (showResult) {
                                if (success) {
                                    // Resumes the submission that checkPoundageLoaded paused.
                                    // doSubmit repeats the checks, and this time finds the fee
                                    // loaded.
                                    submitOnSale(true);
                                } else {
                                    showToast("计算手续费错误");
                                }
                            }
                        }

                        @Override
                        protected void onErrorResponse(JSONObject json) {
                            if (thunder != null) {
                                Class[] paramTypes = {JSONObject.class};
                                if (ThunderUtil.canDrop(new Object[]{json}, paramTypes, this,
                                        thunder, false, 7095)) {
                                    ThunderUtil.dropVoid(new Object[]{json}, paramTypes, this,
                                            thunder, false, 7095);
                                    return;
                                }
                            }
                            if (cancelled) {
                                return;
                            }
                            loaded = true;
                            poundageInfo = json.optString("msg", "计算手续费错误");
                            resetPoundageDisplay();
                            priceErrorTipView.setText(poundageInfo);
                            priceErrorTipView.setVisibility(View.VISIBLE);
                            if (showResult) {
                                showToast(poundageInfo);
                            }
                            errorType = json.optString("error_type");
                            // For these two error types, the icon that explains the lower bound is
                            // shown and the guide-price icon is hidden; any other error hides the
                            // explanation icon.
                            if (errorType.equals("role_begin_days_price_limit")
                                    || errorType
                                    .equals("equip_history_price_limit")) {
                                priceErrorTipIcon.setVisibility(View.VISIBLE);
                                guidePriceTipView.setVisibility(View.GONE);
                            } else {
                                priceErrorTipIcon.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Single place that updates the appointed server's name, id and label together, so the three
     * stay in step.
     */
    private void setAppointServer(String serverName, int serverId) {
        if (thunder != null) {
            Class[] paramTypes = {String.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{serverName, new Integer(serverId)}, paramTypes,
                    this, thunder, false, 7132)) {
                ThunderUtil.dropVoid(new Object[]{serverName, new Integer(serverId)}, paramTypes,
                        this, thunder, false, 7132);
                return;
            }
        }
        this.appointServerName = serverName;
        this.appointServerId = serverId;
        serverNameView.setText(serverName);
    }

    /**
     * Decides whether submission may continue. No task starts one with showResult true and returns
     * false; an unfinished task is replaced by one with showResult true; a finished failure shows
     * its message; only a finished success returns true.
     */
    public boolean checkPoundageLoaded() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7133)) {
                return (Boolean) ThunderUtil.drop(new Object[]{}, paramTypes, this, thunder, false,
                        7133);
            }
        }
        if (poundageTask == null) {
            poundageTask = new PoundageTask(true);
            return false;
        }
        // A pending task was created without showResult, so it is replaced; the new one resubmits
        // by itself when its reply succeeds.
        if (!poundageTask.loaded) {
            poundageTask.cancel();
            poundageTask = new PoundageTask(true);
            return false;
        }
        if (!poundageTask.success) {
            showToast(poundageTask.poundageInfo);
            return false;
        }
        return true;
    }

    /**
     * Shared results of validatePrice and doSubmit: the formatted price string and the days text
     * that the summary, the request and the share bundle read.
     */
    String price;
    String days;

    /**
     * Builds a plain-text summary of every chosen term and asks for confirmation. Only the confirm
     * button posts, with no SMS code.
     */
    private void showConfirmDialog() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7134)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7134);
                return;
            }
        }
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("上架价格：%s元\n", price));
        sb.append(String.format("上架天数：%s天\n", days));
        // The SMS line is added only when bargaining is on. For example: "接受还价：是", a newline, then
        // "接收短信：否".
        sb.append(String.format("接受还价：%s",
                bargainToggle.isChecked() ? "是" + "\n" + "接收短信："
                        + (acceptTextMessageToggle.isChecked() ? "是" : "否")
                        : "否"));
        // 追加提醒价
        final String bargainRemindPrice = bargainRemindPriceEdit.getText()
                .toString().trim();
        // The reminder line is added only when its row is visible and it holds text, matching when
        // requestPutOnSale sends the threshold.
        if (bargainRemindLayout.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(bargainRemindPrice)) {
            sb.append(String.format("\n不提醒还价：低于%s元", bargainRemindPrice));
        }
        sb.append(String.format("\n指定买家ID：%s", (appointedParams == null ? "无"
                : buyerIdEdit.getText().toString().trim())));

        if (appointServerLayout.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(appointServerName)) {
            sb.append(String.format("\n指定买家服务器：%s", appointServerName));
        }
        // poundageTask is non-null here because checkPoundageLoaded returned true. The double is
        // printed with %s, so a fee of 5 shows as "5.0".
        sb.append(String.format("\n信息费：%s元", poundageTask.poundage));
        sb.append(String.format("\n售出货款留在钱包：%s",
                incomeReceiveModeToggle.isChecked() ? "是" : "否"));

        if (canExceedPriceLimit && !TextUtils.isEmpty(poundageTask.exceedLimitDesc)) {
            sb.append("\n");
            sb.append(poundageTask.exceedLimitDesc);
        }

        TextView messageView = new TextView(getContext());
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceUtil.getDimen(R.dimen.text_size_XL));
        messageView.setTextColor(CbgSkinUtil.instance.getColor(this, R.color.textColor));
        messageView.setLineSpacing(DimenUtils.dipToPx(getContext(), 5), 1);
        messageView.setText(sb.toString());
        DialogUtils.showViewDialog(getContext(), messageView,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] paramTypes = {DialogInterface.class, Integer.TYPE};
                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)},
                                    paramTypes, this, thunder, false, 7098)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)},
                                        paramTypes, this, thunder, false, 7098);
                                return;
                            }
                        }
                        requestPutOnSale(null);
                    }
                });
        // The dialog does not block, so the button is re-enabled as soon as the dialog is shown;
        // confirming disables it again in requestPutOnSale.
        enableSubmitButton();
    }

    private void disableSubmitButton() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7135)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7135);
                return;
            }
        }
        // Turned off at the start of doSubmit and requestPutOnSale, and turned back on by every
        // failing check and by the request's onFinish.
        putOnSaleButton.setEnabled(false);
    }

    private void enableSubmitButton() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7136)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7136);
                return;
            }
        }
        putOnSaleButton.setEnabled(true);
    }

    /**
     * Posts the listing. The parameters come from the shared price and days fields and from the
     * current toggle states. Success finishes the activity with the result, and errors are routed
     * to the matching verification or guidance step.
     */
    private void requestPutOnSale(final String mobileOtpPass) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{mobileOtpPass}, paramTypes, this, thunder, false,
                    7137)) {
                ThunderUtil.dropVoid(new Object[]{mobileOtpPass}, paramTypes, this, thunder, false,
                        7137);
                return;
            }
        }
        disableSubmitButton();

        Bundle params = new Bundle();
        params.putInt("serverid", equipData.optInt("serverid"));
        params.putInt("equipid", equipData.optInt("equipid"));
        params.putString("price", price);
        params.putString("days", days);
        // 1 when the wallet dialog's checkbox was ticked, 2 otherwise, including when the dialog
        // never appeared.
        int remember = keepMoneyInWallet ? 1 : 2;
        params.putInt("is_remember_income_mode", remember);
        // The SMS flag is sent only together with bargaining on.
        params.putString("bargain", bargainToggle.isChecked() ? "1" : "0");
        if (bargainToggle.isChecked()) {
            params.putString("accept_text_message",
                    acceptTextMessageToggle.isChecked() ? "1" : "0");
        }
        int incomeReceiveMode = incomeReceiveModeToggle.isChecked() ? 1 : 2;
        params.putInt("income_receive_mode", incomeReceiveMode);
        params.putInt("device_type", 3);
        // Present only on the SMS-dialog path, where doSubmit was called with the code the user
        // typed.
        if (mobileOtpPass != null) {
            params.putString("sms_code", mobileOtpPass);
        }
        try {
            final String bargainRemindPrice = bargainRemindPriceEdit.getText()
                    .toString().trim();
            // Worked case: a reminder of 650 is sent as 65000. Text that parseLong cannot read,
            // such as "650.5", is logged and the threshold is left out, while the post still goes
            // ahead.
            if (bargainRemindLayout.getVisibility() == View.VISIBLE
                    && !TextUtils.isEmpty(bargainRemindPrice)) {
                params.putLong("bargain_alert_threshold",
                        Long.parseLong(bargainRemindPrice) * 100);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Added after the other parameters, so an appointed key would override an earlier one with
        // the same name.
        if (appointedParams != null) {
            for (String key : appointedParams.keySet()) {
                params.putString(key, appointedParams.get(key));
            }
        }
        mProductFactory.getHttp().post("user_trade.py?act=onsale",
                CbgHttpUtil.instance.bundleToBodyMap(params),
                new ProgressNetCallback(getContext(), true) {
                    @Override
                    protected void onSuccess(JSONObject json) {
                        if (thunder != null) {
                            Class[] paramTypes = {JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{json}, paramTypes, this, thunder,
                                    false, 7104)) {
                                ThunderUtil.dropVoid(new Object[]{json}, paramTypes, this, thunder,
                                        false, 7104);
                                return;
                            }
                        }
                        // Closes the SMS dialog if it was ever created, since the listing has now
                        // succeeded.
                        if (otpDialog != null) {
                            otpDialog.dismiss();
                        }

                        AwardAction awardAction = null;
                        try {
                            // A missing or unparsable popup leaves awardAction null, which selects
                            // the share-page branch below instead of attaching the popup to the
                            // result.
                            awardAction = JsonUtil2.fromJson2(json.optString("popup"), AwardAction.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (awardAction != null) {
                            showToast("商品上架成功");
                        }
                        Intent intent = new Intent();
                        Bundle bundle = null;
                        if (awardAction != null) {
                            bundle = new Bundle();
                            bundle.putParcelable("key_popup_action", awardAction);
                            intent.putExtras(bundle);
                        }

                        // The result intent carries key_popup_action only when a popup was parsed;
                        // when startFromEquipDetail is set, the same bundle is passed to the
                        // detail screen.
                        setResult(RESULT_OK, intent);
                        finish();
                        RefreshHelper.notifyDataChanged(getContext());
                        if (startFromEquipDetail) {
                            EquipNavHelper.openEquipDetailFromJsonWithBundle(getContext(), equipData, null, bundle);
                        }

                        // 没有弹窗动作时，按需跳转上架分享页
                        if (awardAction == null) {
                            if (equipData != null && json.has("onsale_share_info")) {
                                JSONObject shareInfo = json.optJSONObject("onsale_share_info");
                                if (shareInfo.optBoolean("show_onsale_share")) {
                                    PutOnSaleSuccessActivity.startIntent(getContext(),
                                            equipData.optInt("serverid"),
                                            equipData.optString("game_ordersn"),
                                            equipData.optString("eid"),
                                            shareInfo.optString("price"),
                                            shareInfo.optString("share_desc"));
                                    overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                                }
                            } else {
                                showToast("商品上架成功");
                            }

                        }
                    }

                    @Override
                    protected void onErrorResponse(final JSONObject json) {
                        if (thunder != null) {
                            Class[] paramTypes = {JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{json}, paramTypes, this, thunder,
                                    false, 7105)) {
                                ThunderUtil.dropVoid(new Object[]{json}, paramTypes, this, thunder,
                                        false, 7105);
                                return;
                            }
                        }
                        String error = json.optString("error_type");
                        if ("active_epay_account".equals(error)) {
                            DialogUtils.showDialog(getContext(),
                                    "您的网易支付帐号尚未激活,前去激活?",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface arg0, int arg1) {
                                            if (thunder != null) {
                                                Class[] paramTypes = {DialogInterface.class,
                                                        Integer.TYPE};
                                                if (ThunderUtil.canDrop(
                                                        new Object[]{arg0, new Integer(arg1)},
                                                        paramTypes, this, thunder, false, 7099)) {
                                                    ThunderUtil.dropVoid(
                                                            new Object[]{arg0, new Integer(arg1)},
                                                            paramTypes, this,
                                                            thunder, false, 7099);
                                                    return;
                                                }
                                            }
                                            EpayLauncher.launchEpay(getContext());
                                        }
                                    });
                        } else if ("need_check_mibao".equals(error)) {
                            // The price must be retyped and match before the login check
                            // controller runs. Its dialogs are given the onsale arguments and this
                            // same callback, so it can deal with the reply.
                            final ProgressNetCallback netCallback = this;
                            showMibaoCheck(new Runnable() {
                                @Override
                                public void run() {
                                    if (thunder != null) {
                                        Class[] paramTypes = null;
                                        if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this,
                                                thunder, false, 7100)) {
                                            ThunderUtil.dropVoid(new Object[]{}, paramTypes, this,
                                                    thunder, false, 7100);
                                            return;
                                        }
                                    }
                                    checkHelper.getOtpDialog().setExtras(buildMobileOtpArgs());
                                    checkHelper.getOtpDialog().setSavedBundle(buildShareArgs());
                                    checkHelper.getPpcDialog().setExtras(buildOtpArgs());
                                    checkHelper.onXyqNeedCheckOtp(netCallback, json);
                                }
                            });
                        } else if ("need_check_mobile".equals(error)) {
                            // Stores the phone number for the tip, then shows the SMS dialog.
                            // getOtpDialog creates the dialog once, so the tip reflects the number
                            // from the first such reply only.
                            mobile = json.optString("mobile");
                            getOtpDialog().show();
                        } else if (json.optBoolean("need_epay_identity")) {
                            // An empty identify_url opens the wallet app flow; otherwise the URL
                            // is opened in a web view.
                            final String identifyUrl = json
                                    .optString("identify_url");
                            DialogUtils
                                    .showDialog(PutOnSaleActivity.this,
                                            json.optString("msg"), "前去认证",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    if (thunder != null) {
                                                        Class[] paramTypes = {
                                                                DialogInterface.class,
                                                                Integer.TYPE};
                                                        if (ThunderUtil.canDrop(new Object[]{dialog,
                                                                new Integer(which)}, paramTypes,
                                                                this, thunder, false, 7101)) {
                                                            ThunderUtil.dropVoid(new Object[]{dialog,
                                                                            new Integer(which)},
                                                                    paramTypes,
                                                                    this, thunder, false,
                                                                    7101);
                                                            return;
                                                        }
                                                    }
                                                    if (TextUtils.isEmpty(identifyUrl)) {
                                                        EpayLauncher
                                                                .launchEpay(getContext());
                                                    } else {
                                                        WebViewUtil.INSTANCE
                                                                .openUrl(PutOnSaleActivity.this,
                                                                        identifyUrl);
                                                    }
                                                }
                                            });
                        } else if ("need_available_mobile".equals(error)) {
                            int bindStatus = json.optInt("bind_status");
                            // bind_status 3 or 6 gets the cancel-loss prompt; any other value gets
                            // the bind-phone prompt. Both buttons open the same notify helper
                            // action.
                            if (bindStatus == 3 || bindStatus == 6) {
                                DialogUtils.showDialog2(getContext(),
                                        "如需改价，请先取消挂失", "取消挂失",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                if (thunder != null) {
                                                    Class[] paramTypes = {DialogInterface.class,
                                                            Integer.TYPE};
                                                    if (ThunderUtil.canDrop(
                                                            new Object[]{dialog, new Integer(which)},
                                                            paramTypes, this, thunder, false, 7102)) {
                                                        ThunderUtil.dropVoid(
                                                                new Object[]{dialog, new Integer(which)},
                                                                paramTypes, this,
                                                                thunder, false, 7102);
                                                        return;
                                                    }
                                                }
                                                mProductFactory
                                                        .getNotifyHelper()
                                                        .promptBindPhone(getContext());
                                            }
                                        });
                            } else {
                                DialogUtils.showDialog2(getContext(),
                                        "如需改价，请先绑定手机",
                                        "去绑定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                if (thunder != null) {
                                                    Class[] paramTypes = {DialogInterface.class,
                                                            Integer.TYPE};
                                                    if (ThunderUtil.canDrop(
                                                            new Object[]{dialog, new Integer(which)},
                                                            paramTypes, this, thunder, false, 7103)) {
                                                        ThunderUtil.dropVoid(
                                                                new Object[]{dialog, new Integer(which)},
                                                                paramTypes, this,
                                                                thunder, false, 7103);
                                                        return;
                                                    }
                                                }
                                                mProductFactory
                                                        .getNotifyHelper()
                                                        .promptBindPhone(getContext());
                                            }
                                        });
                            }
                        } else if (json.optBoolean("guide_in_sensor_page")) {
                            // This reply is handled like a completed listing: the activity
                            // finishes with RESULT_OK, data is refreshed, the detail screen may
                            // reopen, and a review page opens with the server's description.
                            setResult(RESULT_OK, null);
                            finish();
                            RefreshHelper.notifyDataChanged(getContext());
                            if (startFromEquipDetail) {
                                EquipNavHelper.openEquipDetailFromJson(getContext(),
                                        equipData, null);
                            }
                            PutOnSaleSuccessActivity.startIntentForReview(getContext(), json.optString("guide_in_sensor_desc"));
                            overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                        } else if (!TextUtils.isEmpty(mobileOtpPass) && otpDialog != null) {
                            showToastCenter(json.optString("msg", "验证上架错误"));
                            ViewUtils.hideKeyboard(otpDialog);
                        } else {
                            super.onErrorResponse(json);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        if (thunder != null) {
                            Class[] paramTypes = null;
                            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder,
                                    false, 7106)) {
                                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder,
                                        false, 7106);
                                return;
                            }
                        }
                        // Runs after success or error, so the submit button is re-enabled even
                        // when the activity has finished.
                        super.onFinish();
                        enableSubmitButton();
                    }
                });
    }

    /**
     * Arguments for the controller's PPC dialog; the same two keys as buildMobileOtpArgs.
     */
    private Bundle buildOtpArgs() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7138)) {
                return (Bundle) ThunderUtil.drop(new Object[]{}, paramTypes, this, thunder, false,
                        7138);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("mibao_auth_type", "equip_onsale");
        bundle.putInt("equipid", equipData.optInt("equipid"));
        return bundle;
    }

    /**
     * Arguments for the controller's SMS dialog: the onsale auth type and the item id.
     */
    private Bundle buildMobileOtpArgs() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7139)) {
                return (Bundle) ThunderUtil.drop(new Object[]{}, paramTypes, this, thunder, false,
                        7139);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("mibao_auth_type", "equip_onsale");
        bundle.putInt("equipid", equipData.optInt("equipid"));
        return bundle;
    }

    /**
     * Item summary passed as the SMS dialog's saved bundle. The highlight uses the shared price
     * string, for example "¥12.50".
     */
    private Bundle buildShareArgs() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7140)) {
                return (Bundle) ThunderUtil.drop(new Object[]{}, paramTypes, this, thunder, false,
                        7140);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("op", "商品上架");
        bundle.putString("op_target_title", equipData.optString("equip_name"));
        bundle.putString("op_img_url", equipData.optString("icon"));
        bundle.putString("op_target_subtitle", String.format("%s-%s", equipData.optString("area_name"), equipData.optString("server_name")));
        bundle.putString("op_target_title_remark", equipData.optString("level_desc"));
        bundle.putString("op_highlight", String.format("¥%s", price));
        return bundle;
    }

    /**
     * Asks the user to retype the price. The confirm button runs callback only after
     * checkPriceConfirmed passes, hiding the keyboard and dismissing first; a mismatch keeps the
     * dialog open.
     */
    private void showMibaoCheck(final Runnable callback) {
        if (thunder != null) {
            Class[] paramTypes = {Runnable.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, paramTypes, this, thunder, false,
                    7141)) {
                ThunderUtil.dropVoid(new Object[]{callback}, paramTypes, this, thunder, false,
                        7141);
                return;
            }
        }
        try {
            mibaoDialog = new PriceConfirmDialog(getContext(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (thunder != null) {
                                Class[] paramTypes = {DialogInterface.class, Integer.TYPE};
                                if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)},
                                        paramTypes, this, thunder, false, 7107)) {
                                    ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)},
                                            paramTypes, this, thunder, false, 7107);
                                    return;
                                }
                            }
                            if (!checkPriceConfirmed(
                                    mibaoDialog.getPriceInputText(),
                                    mibaoDialog)) {
                                return;
                            }
                            ViewUtils.hideKeyboard(mibaoDialog);
                            mibaoDialog.dismiss();
                            callback.run();

                        }
                    });
            mibaoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the retyped price with the validated one after both are formatted the same way. For
     * example, stored "12.50" matches an input of "12.5", which also formats to "12.50", while
     * "12.6" fails.
     */
    private boolean checkPriceConfirmed(final String priceInputText,
                                        CustomDialog dialog) {
        if (thunder != null) {
            Class[] paramTypes = {String.class, CustomDialog.class};
            if (ThunderUtil.canDrop(new Object[]{priceInputText, dialog}, paramTypes, this,
                    thunder, false, 7142)) {
                return (Boolean) ThunderUtil.drop(new Object[]{priceInputText, dialog}, paramTypes,
                        this, thunder, false, 7142);
            }
        }
        if (TextUtils.isEmpty(priceInputText)) {
            showToastCenter("请重新输入价格进行确认");
            ViewUtils.hideKeyboard(dialog);
            return false;
        }
        final DecimalFormat decimalFormat = new DecimalFormat("########.00", DecimalFormatSymbols.getInstance(Locale.US));
        // parseDouble throws on non-numeric input. Such input is treated as a mismatch.
        final String priceInput;
        try {
            priceInput = decimalFormat.format(Double
                    .parseDouble(priceInputText));
        } catch (NumberFormatException e) {
            showToastCenter("您输入的价格和之前的不一致");
            ViewUtils.hideKeyboard(dialog);
            return false;
        }
        // A null price means validatePrice never ran, so any input counts as a mismatch.
        if (price == null || !price.equals(priceInput)) {
            showToastCenter("您输入的价格和之前的不一致");
            ViewUtils.hideKeyboard(dialog);
            return false;
        }
        return true;
    }

    /**
     * Phone number from the latest need_check_mobile reply, used for the tip when the SMS dialog
     * is first created.
     */
    private String mobile;

    /**
     * 手机验证码弹框
     */
    private CheckMobileDialog getOtpDialog() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7143)) {
                return (CheckMobileDialog) ThunderUtil.drop(new Object[]{}, paramTypes, this,
                        thunder, false, 7143);
            }
        }
        // Created on first use and kept, so the countdown and input survive between errors. An
        // empty code shows a toast; a non-empty one re-runs doSubmit with isFromPoundage false,
        // which skips the summary and sends sms_code.
        if (otpDialog == null) {
            Bundle args = new Bundle();
            args.putInt("equipid", equipData.optInt("equipid"));
            otpDialog = new CheckMobileDialog(getContext(), mProductFactory,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (thunder != null) {
                                Class[] paramTypes = {DialogInterface.class, Integer.TYPE};
                                if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)},
                                        paramTypes, this, thunder, false, 7108)) {
                                    ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)},
                                            paramTypes, this, thunder, false, 7108);
                                    return;
                                }
                            }
                            String mobileOtpPass = otpDialog
                                    .getInputSmsCode();
                            if (TextUtils.isEmpty(mobileOtpPass)) {
                                showToastCenter("手机验证码不能为空");
                                ViewUtils.hideKeyboard(getOtpDialog());
                            } else {
                                doSubmit(false, mobileOtpPass);
                            }
                        }
                    }, args);
            if (!TextUtils.isEmpty(mobile)) {
                otpDialog.showTips(String.format("当前绑定手机号：%s", mobile));
            }
        }
        return otpDialog;
    }

    @Override
    protected void onStop() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7144)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7144);
                return;
            }
        }
        // Stopping the SMS countdown when the screen is no longer visible keeps it from running in
        // the background.
        super.onStop();
        if (otpDialog != null) {
            otpDialog.stopCountdown();
        }
    }

    @Override
    protected void onPause() {
        if (thunder != null) {
            Class[] paramTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, paramTypes, this, thunder, false, 7145)) {
                ThunderUtil.dropVoid(new Object[]{}, paramTypes, this, thunder, false, 7145);
                return;
            }
        }
        // Clearing focus fires the price field's focus-loss listener, so the over-limit warning
        // check can also run when leaving the screen.
        super.onPause();
        priceEdit.clearFocus();
        buyerIdEdit.clearFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] paramTypes = {Integer.TYPE, Integer.TYPE, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(requestCode), new Integer(resultCode),
                            data},
                    paramTypes, this, thunder, false, 7146)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), new Integer(resultCode),
                                data},
                        paramTypes, this, thunder, false, 7146);
                return;
            }
        }
        // The login check controller gets the first chance at each result; only results it does
        // not handle go to the base class.
        if (!checkHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
