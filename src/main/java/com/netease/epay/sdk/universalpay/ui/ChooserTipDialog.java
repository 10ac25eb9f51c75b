package com.netease.epay.sdk.universalpay.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.universalpay.R;

/** Explains the pay method just chosen on the universal pay page: its title and its note (limits, fees). */
public class ChooserTipDialog extends DialogFragment {

    public static ChooserTipDialog newInstance() {
        return new ChooserTipDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        IPayChooser chosen = PayData.nowPayChooser;
        return new AlertDialog.Builder(getActivity())
                .setTitle(chosen == null ? null : chosen.getTitle())
                .setMessage(chosen == null ? null : chosen.getDesp())
                .setPositiveButton(R.string.epaysdk_ok, null)
                .create();
    }
}
