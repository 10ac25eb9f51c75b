/*
 * Holds one process-wide WalletAcknowledge parsed from JSON and uses it to drive a floating tip in
 * a given view tree. init stores or clears the static value, and walletAcknowledgeLogic must run
 * after init to see it. When a value is present, walletAcknowledgeLogic shows the llFloat area and
 * wires the ivTip icon to a dialog with the image, title, text and agreement; the agreement link
 * opens agreementUrl in WebViewActivity. With no value the area is hidden.
 */
package com.netease.epay.sdk.base_kl.util;

import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base_kl.R;
import com.netease.epay.sdk.base_kl.model.WalletAcknowledge;
import com.netease.epay.sdk.base_kl.ui.TitleMessageFragment;

import org.json.JSONObject;

public class WalletAcknowledgeUtil {
    private static WalletAcknowledge acknowledge;

    @Keep
    public static void init(JSONObject acknowledgeJson) {
        // A null argument clears any earlier value, so the next walletAcknowledgeLogic call hides
        // the float.
        if (acknowledgeJson == null) {
            acknowledge = null;
        } else {
            acknowledge = WalletAcknowledge.formJson(acknowledgeJson);
        }

    }

    @Keep
    public static void walletAcknowledgeLogic(final FragmentActivity context, View parent) {
        View llFloat = parent.findViewById(R.id.llFloat);
        // Layouts without llFloat are left untouched.
        if (llFloat == null) {
            return;
        }
        if (acknowledge != null) {
            llFloat.setVisibility(View.VISIBLE);
            // Captured here so the click listeners use the value current at binding time, not
            // whatever later init calls store.
            final WalletAcknowledge data = acknowledge;
            parent.findViewById(R.id.ivTip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TitleMessageFragment.Builder()
                            .setImage1(data.imgPlaceHolder)
                            .setImage1(data.imgUrl)
                            .setTitle(data.title)
                            .setMsg(data.content)
                            .setAgreement(data.agreement)
                            .setBtnContent(context.getString(R.string.epaysdk_i_agree))
                            .setContractClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This reads the copy captured at bind time, like the rest
                                    // of the dialog content.
                                    WebViewActivity.launch(context, data.agreementUrl);
                                }
                            })
                            .show(context);
                }
            });
        } else {
            llFloat.setVisibility(View.GONE);
        }
    }
}
