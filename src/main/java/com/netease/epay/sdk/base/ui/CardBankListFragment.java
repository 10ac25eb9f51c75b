/*
 * Shows the list of banks that support adding a card, parsed from a string held in the fragment
 * arguments. onCreate reads that string, falling back to a bundle saved by onSaveInstanceState
 * when there are no arguments, and parses it into SupportAddBank entries. onCreateView either
 * leaves at once when the string was empty, or fills a ListView through CardBankListAdapter. Taps
 * on the list open a CardBankDetailFragment as the next fragment.
 */
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;

import java.util.ArrayList;

/**
 * 支持银行列表界面。
 */
public class CardBankListFragment extends FullSdkFragment {

    protected static final String KEY_BANK_JSON = "epay_bundle_bank_json";

    /**
     * Key under which onSaveInstanceState stores the whole arguments bundle; onCreate reads it
     * back only when getArguments returns null.
     */
    protected static final String KEY_CHOOSE_BANK_SAVE_DATA = "epay_bundle_chooseBank_onSaveInstanceState";

    private CardBankListAdapter adapter;
    private ArrayList<SupportAddBank> banks= null;

    /**
     * 页面数据意外丢失标记，如果为true，则直接返回。
     */
    private boolean dataLost=false;

    public static CardBankListFragment getInstance(String savedSupportAddBankString){
        CardBankListFragment fragment=new CardBankListFragment();
        Bundle bundle=new Bundle();
        bundle.putString(CardBankListFragment.KEY_BANK_JSON, savedSupportAddBankString);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle=getArguments();
        if( bundle==null && savedInstanceState!=null ){//进行简单的异常恢复
            bundle=savedInstanceState.getBundle(KEY_CHOOSE_BANK_SAVE_DATA);
        }
        dataLost=false;
        if( bundle!=null ){
            String addBankString=bundle.getString(CardBankListFragment.KEY_BANK_JSON);
            // Only a bundle that is present but holds an empty or missing string counts as lost
            // data; with no bundle at all, banks stays null and the adapter shows an empty list.
            if( TextUtils.isEmpty(addBankString)){
                dataLost=true;
                return ;
            }
            banks=LogicUtil.json2Array(addBankString, SupportAddBank.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.epaysdk_frag_choose_card_bank, null);

        if( dataLost ){//页面数据丢失，直接返回
            // When the string was empty, back is called with the title's back icon and the bare
            // layout is returned, skipping the list setup.
            back(view.findViewById(R.id.ivBack));
            return view;
        }

        ListView lvBanks= (ListView) view.findViewById(R.id.lv_banks);
        ActivityTitleBar titleBar = (ActivityTitleBar) view
                .findViewById(R.id.atb);
        titleBar.setTitle("支持银行列表");
        titleBar.setSubtitleShow(true);

        adapter = new CardBankListAdapter(getActivity());
        adapter.setData(banks);
        adapter.setOnItemClickListener(new CardBankListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SupportAddBank bank) {
                // Hands the bank's toString to jumpToCardBankDetail, which a subclass may override
                // to go elsewhere.
                jumpToCardBankDetail(bank.toString());
            }
        });
        lvBanks.setAdapter(adapter);

        // Posting defers updateViews until the list's message queue runs it, after this method has
        // returned the view, since getView() gives null before that return.
        lvBanks.post(new Runnable() {
            @Override
            public void run() {
                updateViews(getView());
            }
        });
        return view;
    }

    /**
     * 跳到银行卡列表详情
     */
    protected void jumpToCardBankDetail(String bankString) {
        addNextFragment2Activity(CardBankDetailFragment.getInstance(bankString));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the arguments bundle lets onCreate still find the bank string on re-creation when
        // getArguments comes back null.
        super.onSaveInstanceState(outState);
        //进行相关状态保存
        outState.putBundle(KEY_CHOOSE_BANK_SAVE_DATA,getArguments());
    }
}
