/*
 * Dialog-style fragment inviting the user to turn on fingerprint payment, shown on top of the
 * existing fragments, which are kept. Both buttons report a click to the most recently added
 * PayResultFragment in the same manager, tagged with the fingerGuide scene, then dismiss. The
 * open-now button first shows FingerprintAuthenticationFragment. If no result fragment is found,
 * tracking is skipped silently.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.ui.PayResultFragment;
import com.netease.epay.sdk.pay.R;

import java.util.List;
import java.util.ListIterator;

public class FingerprintEnhanceAllureFragment extends SdkFragment implements View.OnClickListener {

    /**
     * Walks the manager's fragments from the end backwards, so the latest PayResultFragment wins.
     * It returns null when there is no manager, no fragments or no match.
     */
    private PayResultFragment findCallingFragment(){
        FragmentManager fm = getFragmentManager();
        if(fm != null){
            List<Fragment> fragmentList = fm.getFragments();
            if (fragmentList != null && !fragmentList.isEmpty()) {
                for (ListIterator<Fragment> iterator = fragmentList.listIterator(fragmentList.size()); iterator.hasPrevious();) {
                    Fragment fragment = iterator.previous();
                    if(fragment instanceof PayResultFragment){
                        return (PayResultFragment) fragment;
                    }
                }
            }
        }

        return null;
    }

    public static void show(SdkActivity cx) {
        Fragment f = new FingerprintEnhanceAllureFragment();
        String name = "FingerprintEnhanceAllureFragment";
        LogicUtil.showFragmentKeepAll(f, name, cx);
    }

    private void trackData(String act, String e){
        PayResultFragment target = findCallingFragment();
        if(target == null){
            return;
        }

        target.setBizTypeScene("fingerGuide");
        target.trackData(null, act, e, null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_open_later) {
            // 以后再说
            trackData("nextTime", "click");
            dismiss();
        } else if (view.getId() == R.id.btn_open_now) {
            // 立即开启
            FingerprintAuthenticationFragment.show((SdkActivity) getActivity());
            trackData("openNow", "click");
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout_ parameters are not applied.
        // initDialogConfig then applies the dialog-specific settings.
        View view = inflater.inflate(R.layout.epaysdk_frag_fp_enhance_allure, null);
        // 设置dialog特异化参数
        initDialogConfig();
        view.findViewById(R.id.tv_open_later).setOnClickListener(this);
        view.findViewById(R.id.btn_open_now).setOnClickListener(this);
        return view;
    }
}
