/*
 * Shows the add-bank-card detail screen: a card-type chooser, a discount label, an agreement text
 * with a checkbox, and a next button. The fragment builds its presenter in onCreate, binds the
 * views in onCreateView, and then asks the presenter to read the arguments. From then on the
 * presenter drives the screen through the public update and setter methods. Choosing a card
 * updates the presenter first, then refreshes the discount and agreement text. The next button
 * only reaches the presenter once the agreement box is ticked.
 */
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.model.SupportBankCard;
import com.netease.epay.sdk.base.presenter.CardBankDetailPresenter;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.base.view.AgreementTextView;
import com.netease.epay.sdk.base.view.BankCardChooseLayout;

public class CardBankDetailFragment extends FullSdkFragment implements
        View.OnClickListener {

    private BankCardChooseLayout cardChooseLayout;
    private AgreementTextView tvAgreement;
    private Button btnNext;
    private CheckBox cbAgreePact;
    private TextView tvDiscount;//优惠折扣
    private ActivityTitleBar titleBar;
    protected CardBankDetailPresenter presenter;

    /**
     * Built while btnNext is still null; initView later passes in the inflated button with
     * setButton and registers the agreement checkbox, so the helper has both views only after
     * initView has run.
     */
    private EditBindButtonUtil util = new EditBindButtonUtil(btnNext);

    /**
     * Stores the given string in the fragment arguments under addcard_support_banks, so it is
     * still there when the framework re-creates the fragment.
     */
    public static CardBankDetailFragment getInstance(String savedSupportAddBankString) {
        CardBankDetailFragment fragment = new CardBankDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("addcard_support_banks", savedSupportAddBankString);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView, which calls presenter.initArguments right
        // after binding the views.
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.epaysdk_addcard_detail, null);
        initView(view);
        // Runs after initView, so any call the presenter makes back into updataCardChooseLayout,
        // setButtonEnable or setRightShow finds its views already assigned.
        presenter.initArguments();
        return view;
    }

    /**
     * Protected so a subclass can install another presenter; it must assign the presenter field,
     * because the title and card listeners and onCreateView use it without a null check.
     */
    protected void initPresenter() {
        presenter = new CardBankDetailPresenter(this);
    }

    public void initView(View view) {
        titleBar = (ActivityTitleBar) view.findViewById(R.id.atb);
        titleBar.setTitle("添加银行卡");
        titleBar.setSubtitleShow(true);
        titleBar.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String helpAddress = presenter.getHelpAddress();
                // No help page is opened when the presenter returns a null or empty address.
                if (!TextUtils.isEmpty(helpAddress)) {
                    WebViewActivity.launch(getContext(), helpAddress);
                }
            }
        });

        cardChooseLayout = (BankCardChooseLayout) view.findViewById(R.id.bankCardChooseLayout);
        cardChooseLayout.setOnItemSelectedListener(new BankCardChooseLayout.OnCardSelectListener() {

            @Override
            public void onSelect(SupportBankCard card) {
                //选中不同的卡种时，更新优惠文案、更新协议列表等
                presenter.setSelectedCard(card);
                // For an amountDesc of X the label reads （X） in full-width brackets. A card with
                // no coupon info or an empty description clears the label, so no text from the
                // previously chosen card remains.
                if( card.couponInfo!=null && !TextUtils.isEmpty(card.couponInfo.amountDesc)){
                    tvDiscount.setText(String.format("（%s）", card.couponInfo.amountDesc));
                }else{
                    tvDiscount.setText("");
                }
                // Runs after presenter.setSelectedCard, so the agreement list is read from the
                // presenter once it already holds the new card.
                updateAgreementInfos();
            }
        });

        tvDiscount = (TextView) view.findViewById(R.id.tv_discount);
        tvAgreement = (AgreementTextView) view.findViewById(R.id.tvAgreement);

        btnNext = (Button) view.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        util.setButton(btnNext);

        cbAgreePact = (CheckBox) view.findViewById(R.id.cb_addcard_agree_pact);
        // The checkbox starts ticked or unticked according to the shared
        // BaseData.autoChooseAgreement flag.
        cbAgreePact.setChecked(BaseData.autoChooseAgreement);
        util.addCheckBox(cbAgreePact);
    }

    public void updataCardChooseLayout(SupportAddBank addBank){
        // A null bank leaves the chooser unchanged.
        if( addBank==null ){
            return ;
        }
        cardChooseLayout.update(addBank);
    }

    /**
     * 根据对应银行卡类型给出正确的协议文案
     */
    public void updateAgreementInfos() {
        tvAgreement.setAgreementList(presenter.getCurrentSignAgreementInfos());
    }

    public void setButtonEnable(boolean enable){
        btnNext.setEnabled(enable);
    }

    /**
     * 右上角按钮是否显示
     */
    public void setRightShow(boolean show) {
        titleBar.setRightShow(show);
    }

    /**
     * 获取当前选中的银行卡信息
     */
    public SupportBankCard getSelectedCard() {
        return cardChooseLayout.getSelectedCard();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // The agreement checkbox gates the next step: while it is unticked the user only sees
            // a toast and the presenter is not called.
            if (!cbAgreePact.isChecked()) {
                ToastUtil.show(getActivity(), "请阅读并同意服务协议");
                return;
            }

            if(presenter!=null){
                presenter.doneClick();
            }else{
                ToastUtil.show(getActivity(), "出错了");
            }
        }
    }

    @Override
    public boolean backKeyAction() {
        if( tvAgreement!=null ){
            // While the agreement action sheet is open, back closes only the sheet and returns
            // true to mark the key as handled; otherwise the parent class decides.
            if( tvAgreement.isActionSheetShow() ){
                tvAgreement.disMissSheet();
                return true;
            }
        }
        return super.backKeyAction();
    }
}
