/*
 * Dialog-style fragment that shows a failed payment's amount, bank, card tail and time, all read
 * from its argument Bundle. The finish button, the close icon and a dialog cancel all go through
 * closeWithResult. That method sends an event carrying the "msg" argument to the pay controller,
 * then dismisses the dialog.
 */
package com.netease.epay.sdk.pay.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;

public class PayFailFragment extends SdkFragment implements View.OnClickListener {

    public static PayFailFragment newInstance(Bundle args) {
        PayFailFragment fragment = new PayFailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.epaysdk_DialogTranslucent);
        // Cancelable, so back or an outside tap reaches onCancel, which closes with the same
        // result as the buttons.
        setCancelable(true);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_pay_fail, null);
        Bundle args = getArguments();
        // Without arguments, the texts keep their layout defaults. A missing key returns null, and
        // string concatenation prints it as the word null, e.g. "¥null".
        if (args != null){
            TextView tvAmount = (TextView) root.findViewById(R.id.tv_pay_discount);
            tvAmount.setText("¥" + args.getString("amount"));
            TextView tvBankCard = (TextView) root.findViewById(R.id.tv_bank);
            tvBankCard.setText(args.getString("bank") + " " + "尾号" + args.getString("cardNo"));
            TextView tvTime = (TextView) root.findViewById(R.id.tv_time);
            tvTime.setText(args.getString("time"));
        }

        root.findViewById(R.id.tv_finish).setOnClickListener(this);
        root.findViewById(R.id.iv_frag_close_c).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_finish || v.getId() == R.id.iv_frag_close_c){
            closeWithResult();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        closeWithResult();
    }

    private void closeWithResult() {
        PayController payCtr = (PayController) ControllerRouter.getController("pay");
        if (payCtr != null){
            // With no arguments, the event carries an empty message.
            String msg = getArguments() != null ? getArguments().getString("msg") : "";
            payCtr.deal(new BaseEvent("024072", msg,getActivity()));
        }
        // Dismissing while allowing state loss avoids an exception if the host has already saved
        // its state.
        dismissAllowingStateLoss();
    }
}
