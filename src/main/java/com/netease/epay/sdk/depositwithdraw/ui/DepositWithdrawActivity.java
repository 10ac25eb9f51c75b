/*
 * Runs the amount-entry screen shared by deposit (biz type 2) and withdraw (any other type). It
 * hands loading, card choice, submission and tip taps to a Presenter picked in
 * onCreateSdkActivity. The presenter writes back through the public methods updateInputPanel,
 * updateBankInfo, showChooseCardSheet, dismissSheet, showFillCardDialog and showOnlyMessage. Card
 * state is shared through the static DepositWithdrawController.selectedCardIndex,
 * BaseData.cardInfos and the Card helpers. The next button stays enabled only while the amount
 * field is non-empty and Card.hasUsableCards() holds. A new intent either closes the screen, when
 * it carries finishSelf, or resets the card sheet and reloads.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.EpayScenes;
import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.actionsheet.CustomActionSheet;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.model.DWData;
import com.netease.epay.sdk.depositwithdraw.presenter.ChargeAmountPresenter;
import com.netease.epay.sdk.depositwithdraw.presenter.WithdrawPresenter;
import com.netease.epay.sdk.wallet.CbgExplainPopup;
import com.netease.epay.sdk.wallet.R;
import com.netease.epay.sdk.wallet.WalletController;

import java.util.HashMap;
import java.util.Map;

public class DepositWithdrawActivity extends SdkActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Contract between the screen and its presenter. load runs once when the screen is built and
     * again on each new intent; the other methods relay the bank-row tap, a list position, the raw
     * amount text and the title tip-icon tap.
     */
    public interface Presenter {
        void onChooseCard();

        void onCardSelected(int index);

        void onSubmit(String amount);

        void load();

        void onTipsClick();
    }

    /**
     * A ChargeAmountPresenter for biz type 2, otherwise a WithdrawPresenter; callers still check
     * it for null and show a toast if it is missing.
     */
    private Presenter actionHandler;

    private Button nextButton;

    private EditText moneyEdit;

    private View chooseCardView;

    /**
     * Created together with chooseCardView on the first showChooseCardSheet call; dismissSheet
     * needs that call to have happened first.
     */
    private CustomActionSheet actionSheet;

    /**
     * Built once on the first bottom-icon tap from the controller's data at that moment, then
     * reused as is.
     */
    private CbgExplainPopup tipPopup;

    private ImageView bottomTipIcon;

    /**
     * Normalizes the amount as it is typed; the setText calls inside re-fire this watcher, and the
     * second pass finds nothing left to change.
     */
    private TextWatcher amountWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                // Keeps at most two decimals: for "12.345" the length is 6 and the dot is at index
                // 2, so 6-1-2=3>2 and the text is cut to the first 5 chars, "12.34", with the
                // cursor moved to the end.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(moneyEdit.getText().toString().length());
                }
            }
            // A leading dot gets a "0" in front, so ".5" becomes "0.5" and the cursor lands at
            // index 2, just after "0.".
            if (s.length() > 0 && s.toString().trim().substring(0, 1).equals(".")) {

                s = "0" + s;
                moneyEdit.setText(s);
                moneyEdit.setSelection(2);
            }


            // Reads the field itself, not s, because the steps above may have replaced the text.
            if (moneyEdit.getText().toString().equals("") || !Card.hasUsableCards()) {
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
            }
        }
    };

    /*
     * 上报充值/提现页面的埋点事件
     * */
    public void trackStep(String state) {
        // Maps the biz type to the tracking names: type 2 gives charge/chargePage, any other type
        // gives getMoney/tixianPage.
        String businessName;
        String page;
        if (CoreData.biz.type() == 2) {
            businessName = "charge";
            page = "chargePage";
        } else {
            businessName = "getMoney";
            page = "tixianPage";
        }
        Map<String, String> detail = new HashMap<>();
        // Only these two states carry a "bankid" detail: the selected card's tail, or empty when
        // the index is negative or Card.checkIndexInvalid rejects it.
        if (TextUtils.equals(state, "getBankCard") || TextUtils.equals(state, "nextButtonClicked")) {
            String lastCardNo = "";
            if (DepositWithdrawController.selectedCardIndex < 0) {
                lastCardNo = "";
            } else {
                if (!Card.checkIndexInvalid(DepositWithdrawController.selectedCardIndex)) {
                    lastCardNo = BaseData.cardInfos.get(DepositWithdrawController.selectedCardIndex).cardNoTail;
                }
            }
            detail.put("bankid", lastCardNo);
        }
        DATrackUtil.trackEvent(state, businessName, page, detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * 进入充值或提现页面
         * */
        trackStep("enter");

        // On every creation both the entry event and the current card are recorded, in that order.
        trackStep("getBankCard");
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_deposit_withdraw);

        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            // The background goes on the window's content root, so it sits behind the whole
            // layout.
            contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.epaysdk_actv_bg_withlogo));
            contentView.setContentDescription("epaysdk_bg|GradientDrawable");
        }

        // The window starts with the keyboard hidden, and showSoftInput below then opens it for
        // the amount field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findViewById(R.id.rl_bank).setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btn_deposit_withdraw_next);
        nextButton.setOnClickListener(this);

        moneyEdit = (EditText) findViewById(R.id.et_money);
        moneyEdit.addTextChangedListener(amountWatcher);
        LogicUtil.showSoftInput(moneyEdit);

        if (CoreData.biz.type() == 2) {
            // 仅在钱包自身应用中展示手机卡充值入口
            actionHandler = new ChargeAmountPresenter(this);
            // The phone and oil card top-up entry appears only in the deposit flow and only when
            // the package name matches one of these two checks.
            if ("com.netease.epay".equals(getPackageName()) || getPackageName().contains("com.netease.epaysdk")) {
                View tv = findViewById(R.id.tv_phone_oil_deposit);
                tv.setVisibility(View.VISIBLE);
                tv.setOnClickListener(this);
            }
        } else {
            actionHandler = new WithdrawPresenter(this);
        }

        // Needs actionHandler set just above; the presenter fills the panels through the public
        // update methods.
        actionHandler.load();

        // Sets the starting button state, since the watcher only runs when the text changes.
        if (Card.hasUsableCards() && !("").equals(moneyEdit.getText().toString())) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }


    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A finishSelf extra closes the screen at once and skips the refresh.
        if (intent.getExtras() != null && intent.getBooleanExtra("finishSelf", false)) {
            finish();
            return;
        }

        // Clearing the cached view makes the next showChooseCardSheet rebuild both the list and
        // the action sheet.
        chooseCardView = null;
        if (Card.hasUsableCards() && !("").equals(moneyEdit.getText().toString())) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }

        if (actionHandler != null) {
            actionHandler.load();
        } else {
            ToastUtil.show(this, "出错了");
        }
    }

    /**
     * The title tip icon is only ever shown here and never hidden, so a later call with hasTipIcon
     * false leaves it visible.
     */
    public void updateInputPanel(String title, String tip, String hint, boolean hasTipIcon) {
        ((ActivityTitleBar) findViewById(R.id.atb)).setTitle(title);
        setBottomTips(tip);
        moneyEdit.setHint(hint);
        if (hasTipIcon) {
            findViewById(R.id.ivTips).setVisibility(View.VISIBLE);
            findViewById(R.id.ivTips).setOnClickListener(this);
        }
    }

    private void setBottomTips(String tip) {
        TextView bottomTips = (TextView) findViewById(R.id.tv_deposit_withdraw_bottom_tips);
        WalletController walletController = (WalletController) ControllerRouter.getController("wallet");
        // When the wallet controller's walletType is 3, the tip is rendered as HTML and the "#"
        // handling is skipped.
        if (walletController != null && walletController.walletType == 3) {
            bottomTips.setText(Html.fromHtml(tip));
        } else if (tip != null && tip.contains("#")) {
            // The icon's left margin is the pixel width of the text before the first "#", so the
            // icon sits where that marker was; every "#" is then swapped for an ideographic space
            // to leave room, and canWithdrawAmount, if set, is highlighted in red.
            float x = bottomTips.getPaint().measureText(tip, 0, tip.indexOf("#"));
            bottomTipIcon = (ImageView) findViewById(R.id.iv_bottom_tip);
            bottomTipIcon.setVisibility(View.VISIBLE);
            bottomTipIcon.setOnClickListener(this);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomTipIcon.getLayoutParams();
            layoutParams.leftMargin = (int) x;
            bottomTipIcon.requestLayout();
            String amountStr = DWData.canWithdrawAmount != null ? DWData.canWithdrawAmount.toString() : "";
            tip = tip.replace("#", "\u3000");
            CharSequence content = UiUtil.generateContent(tip, amountStr, Color.RED, null);
            bottomTips.setText(content);
        } else {
            bottomTips.setText(tip);
        }
    }

    /**
     * An empty bankName means no card to show; bankName must be non-null because equals is called
     * on it.
     */
    public void updateBankInfo(String bankType, String bankName, String bankNumber, String msg) {

        TextView bankTipTV = (TextView) findViewById(R.id.tv_bank_tip);
        TextView bankTypeTV = (TextView) findViewById(R.id.tv_bank_type);

        // In the NEPAY scene the add-card prompt goes in the type field and the name stays empty;
        // in other scenes it goes in the name field and the type reads "储蓄卡".
        if (CoreData.scenes == EpayScenes.NEPAY) {
            if (bankName.equals("")) {
                bankTypeTV.setText("添加储蓄卡");
                bankTipTV.setVisibility(View.GONE);
            } else {
                bankTypeTV.setText(bankType);
                bankTipTV.setVisibility(View.VISIBLE);
            }
            ((TextView) findViewById(R.id.tv_bank_name)).setText(bankName);
        } else {
            if (bankName.equals("")) {
                ((TextView) findViewById(R.id.tv_bank_name)).setText("添加储蓄卡");
                bankTypeTV.setText("储蓄卡");
                bankTipTV.setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.tv_bank_name)).setText(bankName);
                bankTypeTV.setText(bankType);
                bankTipTV.setVisibility(View.VISIBLE);
            }
        }
        ((TextView) findViewById(R.id.tv_bank_info)).setText(bankNumber);
        bankTipTV.setText(msg);
    }

    /**
     * Assumes actionSheet was created by showChooseCardSheet.
     */
    public void dismissSheet() {
        actionSheet.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            // A negative selectedCardIndex means no card is selected, so the presenter is never
            // asked to submit.
            if (DepositWithdrawController.selectedCardIndex < 0) {
                ToastUtil.show(this, "当前无卡可用，请先添加卡");
                return;
            }

            if (actionHandler != null) {
                actionHandler.onSubmit(moneyEdit.getText().toString());
            } else {
                ToastUtil.show(this, "出错了");
            }
        } else if (v.getId() == R.id.rl_bank) {
            // With no cards at all, the bank row opens the add-card flow directly instead of the
            // picker.
            if (Card.hasCards()) {
                if (actionHandler != null) {
                    actionHandler.onChooseCard();
                } else {
                    ToastUtil.show(this, "出错了");
                }
            } else {
                addBankCard();
            }
        } else if (v.getId() == R.id.tv_phone_oil_deposit) {
            startActivity(new Intent(this, DepositPhoneOilCardActivity.class));
        } else if (v.getId() == R.id.ivTips) {
            if (actionHandler != null) {
                actionHandler.onTipsClick();
            }
        } else if (v == bottomTipIcon) {
            DepositWithdrawController controller = (DepositWithdrawController) ControllerRouter.getController("dw");
            if (controller != null && controller.getDwData() != null) {
                // The popup's texts and amounts are read only when it is first built, because it
                // is cached in tipPopup.
                if (tipPopup == null) {
                    tipPopup = new CbgExplainPopup.CbgExplainPopupBuilder().withExplainText(controller.getDwData().walletNote)
                            .withInspectAmount(controller.getDwData().inspectAmount).withWithdrawAmount(controller.getDwData().withdrawAmount)
                            .build();
                }
                tipPopup.show(this, bottomTipIcon);
            }
        }
    }

    /**
     * Records the tap, then reports USER_ABORT to the "dw" controller; when no controller is
     * registered, nothing else happens here.
     */
    @Override
    public void back(View view) {
        /*
         * 点击返回按钮
         * */
        trackStep("backButtonClicked");
        DepositWithdrawController controller = (DepositWithdrawController) ControllerRouter.getController("dw");
        if (controller != null) {
            BaseEvent event = new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, this);
            controller.deal(event);
        }
    }

    public void showChooseCardSheet() {
        // The sheet view is built once and reused until onNewIntent clears it.
        if (chooseCardView == null) {
            chooseCardView = getLayoutInflater().inflate(R.layout.epaysdk_view_deposit_choose_card, null);
            final FragmentTitleBar ftb = (FragmentTitleBar) chooseCardView.findViewById(R.id.ftb);
            // 隐藏 logo
            chooseCardView.findViewById(R.id.ivLogo).setVisibility(View.GONE);
            // Inside Kaola the title bar's back and close are hidden, and a right-side close icon
            // dismisses the sheet instead.
            if (CoreData.inKaola()) {
                ftb.setBackShow(false);
                ftb.setCloseShow(false);
                ftb.getRightText().show().setDrawableRight(R.drawable.epaysdk_icon_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheet.dismiss();
                    }
                });
            } else {
                ftb.setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheet.dismiss();
                    }
                });
            }

            ListView listView = (ListView) chooseCardView.findViewById(R.id.lv_payments_list);
            View footer = getLayoutInflater().inflate(R.layout.epaysdk_view_payments_footer, null);
            ((ImageView) footer.findViewById(R.id.ivEmpty)).setImageResource(R.drawable.epaysdk_icon_payaddcard);
            ((ImageView) footer.findViewById(R.id.iv_payments_footer)).setImageResource(R.drawable.epaysdk_icon_next);
            ((TextView)footer.findViewById(R.id.tv_payments_footer)).setText("添加储蓄卡");

            // The footer is registered as selectable, so a tap on it reaches onItemClick with the
            // position after the last adapter row.
            listView.addFooterView(footer, "footer", true);
            listView.setAdapter(new CardListAdapter(this));
            listView.setOnItemClickListener(this);
            // Posted so the light or dark styling runs later on the UI thread, rather than during
            // the build.
            chooseCardView.post(new Runnable() {
                @Override
                public void run() {
                    LightDarkSupport.setLightOrDarkMode(chooseCardView.getContext(), chooseCardView);
                }
            });
            // Setting a listener, even null, marks the view clickable, so taps on its blank areas
            // are consumed by the sheet.
            chooseCardView.setOnClickListener(null);
            actionSheet = new CustomActionSheet(this);
        }

        actionSheet.show(chooseCardView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (actionHandler != null) {
            actionHandler.onCardSelected(position);
        } else {
            ToastUtil.show(this, "出错了");
        }
    }

    public void showFillCardDialog(Card card) {
        // Opens CardNumberFragment as a dialog under the tag "fragment_fillcard".
        CardNumberFragment card_listFragment = CardNumberFragment.newInstance();
        card_listFragment.show(getSupportFragmentManager(), "fragment_fillcard");
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open card sheet; only when none is open does it abort the flow
        // through back.
        if (actionSheet != null && actionSheet.isShow()) {

            actionSheet.dismiss();
            return;
        }

        back(null);
    }

    /**
     * 用单独的fragment显示一条提示消息
     */
    public void showOnlyMessage(String message) {
        if (getSupportFragmentManager() != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (ft != null) {
                ft.add(OnlyMessageFragment.getInstance(message), "sdk_onlymsg");
                // Allowing state loss lets the message be added even after the activity has saved
                // its state.
                ft.commitAllowingStateLoss();
            }
        }
    }

    public void addBankCard() {
        // No add-card route is started once the activity is destroyed.
        if (isDestroyed()) {
            return;
        }
        String warnStr;
        String warningDetail;
        int scene;
        // Deposit uses add-card scene 9 and withdraw uses scene 10, each with its own warning
        // texts.
        if (CoreData.biz.type() == 2) {
            warnStr = "请添加储蓄卡以完成充值：";
            warningDetail = getString(R.string.epaysdk_debit_warning_deposit);
            scene = 9;
        } else {
            warnStr = "请填写您的到账银行卡信息，仅限储蓄卡：";
            warningDetail = getString(R.string.epaysdk_debit_warning_withdraw);
            scene = 10;
        }
        ControllerRouter.route("card", this, ControllerJsonBuilder.getAddCardCtrlJson(true, scene, null,
                warnStr, warningDetail), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                // Only a successful add-card result continues, passing the new card's quickPayId
                // to DWTransparentActivity; a failed or cancelled result is ignored.
                if (result.isSuccess) {
                    DWTransparentActivity.start(DepositWithdrawActivity.this, result.otherParams.optString("quickPayId"));
                }
            }
        });
    }
}
