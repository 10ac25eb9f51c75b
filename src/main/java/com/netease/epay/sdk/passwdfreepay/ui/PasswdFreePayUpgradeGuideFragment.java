/*
 * Builds the native upgrade guide inside PasswdFreePayUpgradeGuideActivity from the activity's
 * UpgradeBaseInfo and wraps it in a MockDialogFragmentLayout. Close, skip and upgrade clicks are
 * delegated to PasswdFreePayUpgradePresenter. The layout depends on the controller's
 * isUpgradeAfterPay. If set, the skip link is hidden, a smaller bottom padding and a different
 * button text are used, and the payType event is "normalPay". Otherwise skip is shown and exits
 * with FC2208, and the payType event is "freePay".
 */
package com.netease.epay.sdk.passwdfreepay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.view.LongCommonButton;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.passwdfreepay.PasswdFreePayUpgradeController;
import com.netease.epay.sdk.passwdfreepay.R;
import com.netease.epay.sdk.passwdfreepay.model.UpgradeBaseInfo;
import com.netease.epay.sdk.passwdfreepay.presenter.PasswdFreePayUpgradePresenter;

import java.util.List;

public class PasswdFreePayUpgradeGuideFragment extends SdkFragment implements IFullScreenDialogFragment {
    private TextView tvSkip;
    private TextView tvServiceTip;
    private LongCommonButton btnUpgradePay;
    /**
     * Created in onCreate, which runs before onCreateView, so the click listeners set in initView
     * always find it.
     */
    private PasswdFreePayUpgradePresenter presenter;

    @Nullable
    @Override
    public MockDialogFragmentLayout onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.epaysdk_frag_passwd_pay_upgrade, container, false);
        // initView must run first because refreshData writes into tvSkip, tvServiceTip and
        // btnUpgradePay.
        initView(mContentView);
        refreshData(mContentView);
        return new MockDialogFragmentLayout(inflater.getContext(), mContentView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PasswdFreePayUpgradePresenter(getActivity());
    }

    private void initView(View mRootView) {
        mRootView.findViewById(R.id.iv_frag_close_c).setOnClickListener((v) -> {
            // Closing exits with FC2208 when CoreData.biz.type() is 1, and with FC0000 otherwise.
            if (CoreData.biz.type() == 1) {
                presenter.exit("FC2208");
            } else {
                presenter.exit("FC0000");
            }
        });
        tvSkip = mRootView.findViewById(R.id.tv_skip);
        tvServiceTip = mRootView.findViewById(R.id.tv_service_tip);
        btnUpgradePay = mRootView.findViewById(R.id.btn_upgrade_pay);
        btnUpgradePay.setOnClickListener((v) -> presenter.upGradePay());
    }

    private void refreshData(View mRootView) {
        // The host must be PasswdFreePayUpgradeGuideActivity with upgradeBaseInfo already set,
        // which the activity ensures before showing this fragment.
        PasswdFreePayUpgradeGuideActivity activity = ((PasswdFreePayUpgradeGuideActivity) getActivity());
        UpgradeBaseInfo upgradeBaseInfo = activity.getUpgradeBaseInfo();
        tvServiceTip.setText(upgradeBaseInfo.inviteQuotaTitle);
        addDisplayInfo(mRootView, upgradeBaseInfo.displayInfo);

        PasswdFreePayUpgradeController controller =
                (PasswdFreePayUpgradeController) ControllerRouter.getController("passwdFreePayUpgrade");
        if (controller != null && controller.isUpgradeAfterPay) {
            updateViewPaddingBottom(mRootView,getResources().getDimension(R.dimen.epaysdk_passwd_pay_limit_padding_bottom_one));
            tvSkip.setVisibility(View.GONE);
            btnUpgradePay.setText("\u7acb\u5373\u5347\u7ea7");
            BaseData.setDataEventInfo("payType", "normalPay");
        } else {
            updateViewPaddingBottom(mRootView,getResources().getDimension(R.dimen.epaysdk_passwd_pay_limit_padding_bottom_two));
            tvSkip.setVisibility(View.VISIBLE);
            tvSkip.setOnClickListener((v) -> presenter.exit("FC2208"));
            BaseData.setDataEventInfo("payType", "freePay");
        }
    }

    /**
     * Adds one inflated row per entry and hides the divider on the last row. For example, with
     * three entries the dividers show on rows 0 and 1 and are hidden on row 2. A null or empty
     * list adds nothing.
     */
    private void addDisplayInfo(View mRootView, List<UpgradeBaseInfo.DisplayInfo> displayInfos) {
        LinearLayout llDisplayInfo = mRootView.findViewById(R.id.ll_display_infos);
        if (displayInfos != null && displayInfos.size() > 0) {
            for (int i = 0; i < displayInfos.size(); i++) {
                UpgradeBaseInfo.DisplayInfo item = displayInfos.get(i);
                View mItemView = LayoutInflater.from(getActivity()).inflate(R.layout.epaysdk_frag_passwd_pay_upgrade_display_item, null);
                NetLoadImageView displayIcon = mItemView.findViewById(R.id.iv_display_icon);
                // The bundled speed icon is set as the default before the remote iconUrl is
                // loaded.
                displayIcon.defaultRes(R.drawable.epaysdk_icon_free_pay_speed).setImageUrl(item.iconUrl);
                TextView tvDisplayMsg = mItemView.findViewById(R.id.tv_display_msg);
                tvDisplayMsg.setText(item.msg);
                View turnLine = mItemView.findViewById(R.id.v_display_line);
                int visibility = View.VISIBLE;
                if (i == displayInfos.size() - 1) {
                    visibility = View.GONE;
                }
                turnLine.setVisibility(visibility);
                llDisplayInfo.addView(mItemView);
            }
        }
    }

    public static PasswdFreePayUpgradeGuideFragment getInstance() {
        return new PasswdFreePayUpgradeGuideFragment();
    }

    /**
     * 更新内容padding底边距
     */
    private void updateViewPaddingBottom(View viewRoot, float dimension) {
        if (viewRoot == null) {
            return;
        }
        int paddingBottom = (int) Math.floor(dimension);
        viewRoot.setPadding(0, 0, 0, paddingBottom);
    }
}
