/*
 * Shows a full-screen prompt for turning on password-free payment, built on a mock dialog layout.
 * `onCreate` builds the presenter with this fragment as its view. `onCreateView` inflates and
 * wires the layout and records an enter event, and `onViewCreated` asks the presenter for data.
 * The `IOpenPasswdFreePayView` methods are what that presenter can call back: fill the screen,
 * update the limit, mark success or close. Flow flags are read fresh each time from the controller
 * registered as "openPasswdFreePay", and missing data ends the flow through that controller, or
 * through a failure callback when it is absent.
 */
package com.netease.epay.sdk.passwdfreepay.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.view.CommonItemLayout;
import com.netease.epay.sdk.base.view.LongCommonButton;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.base_pay.biz.FreePayOpenSelectTrackEventBiz;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.passwdfreepay.OpenPasswdFreePayController;
import com.netease.epay.sdk.passwdfreepay.R;
import com.netease.epay.sdk.passwdfreepay.model.OpenBaseInfo;
import com.netease.epay.sdk.passwdfreepay.model.PayLimitInfo;
import com.netease.epay.sdk.passwdfreepay.presenter.IOpenPasswdFreePayPresenter;
import com.netease.epay.sdk.passwdfreepay.presenter.OpenPasswordFreePayAfterPayPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开通免密支付弹窗
 */
public class OpenPasswdFreePayDialogFragment extends SdkFragment implements IFullScreenDialogFragment, IOpenPasswdFreePayView, View.OnClickListener {

    /**
     * Row showing the limit tips, filled by `setDefaultPayLimitTips` and `updatePayLimit`; tapping
     * it asks the presenter to show the pay limit.
     */
    private CommonItemLayout itemPayLimit;
    private LongCommonButton btnOpen;
    /**
     * Set in `onCreate`, so it is null only before that; click and refresh paths still check it.
     */
    private IOpenPasswdFreePayPresenter presenter;
    private TextView tvServiceName;

    private TextView tvProtocol;
    /**
     * Three fixed icon and caption slots, filled by list position 0 to 2 in `updateIconInfo`.
     */
    private NetLoadImageView ivIcon1;
    private NetLoadImageView ivIcon2;
    private NetLoadImageView ivIcon3;
    private TextView tvIcon1;
    private TextView tvIcon2;
    private TextView tvIcon3;
    private TextView tvDiscount;
    private TextView tvBtnTip;

    /**
     * 退出免密支付闭环
     */
    private void exitController() {
        // With no controller registered, the error is reported and the SDK exits with failure code
        // FC2201 instead of routing through the controller.
        OpenPasswdFreePayController payController = (OpenPasswdFreePayController) ControllerRouter.getController("openPasswdFreePay");
        if (payController == null) {
            ExceptionUtil.uploadSentry("EP2114", "免密支付presenter为空");
            ExitUtil.failCallback("FC2201", "SDK内部出现错误退出");
            return;
        }
        // Otherwise the controller receives an FC2203 event and decides how the flow ends;
        // `refreshView` calls this when the server data lacks the free-pay info.
        payController.deal(new BaseEvent("FC2203", "服务器返回数据有误"));
    }

    /**
     * 初始化标签布局
     */
    private void initIconView(View view) {
        ivIcon1 = view.findViewById(R.id.iv_icon1);
        ivIcon2 = view.findViewById(R.id.iv_icon2);
        ivIcon3 = view.findViewById(R.id.iv_icon3);

        tvIcon1 = view.findViewById(R.id.tv_icon_text1);
        tvIcon2 = view.findViewById(R.id.tv_icon_text2);
        tvIcon3 = view.findViewById(R.id.tv_icon_text3);
    }

    /**
     * 初始化 View
     */
    private void initView(View rootView) {
        View ivClose = rootView.findViewById(R.id.iv_frag_close_c);
        TextView tvSkip = rootView.findViewById(R.id.tv_skip);
        OpenPasswdFreePayController controller = (OpenPasswdFreePayController) ControllerRouter.
                getController("openPasswdFreePay");
        // A missing controller falls into the else branch. Open-and-pay mode shows a close icon
        // and one bottom padding; otherwise a skip text shows with another padding. Both call
        // `presenter.exit()` and differ only in the tracked id.
        if (controller != null && controller.isOpenAndPay) {
            updateViewPaddingBottom(rootView, getResources().
                    getDimension(R.dimen.epaysdk_open_passwd_pay_padding_bottom_one));
            // 升级并支付时隐藏跳过按钮，显示关闭按钮
            tvSkip.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            // The presenter was created in `onCreate`, which runs before `onCreateView` calls this
            // method, so it exists when these listeners fire.
            ivClose.setOnClickListener((v) -> {
                trackData("closeButton", "click", null);
                presenter.exit();
            });
        } else {
            updateViewPaddingBottom(rootView, getResources().
                    getDimension(R.dimen.epaysdk_open_passwd_pay_padding_bottom_two));
            tvSkip.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
            // 跳过按钮
            tvSkip.setOnClickListener((v) -> {
                trackData("quitButton", "click", null);
                presenter.exit();
            });
        }
        tvServiceName = rootView.findViewById(R.id.tv_service_name);

        itemPayLimit = rootView.findViewById(R.id.item_pay_limit);
        // This row, the sequence row and the open button share this fragment's `onClick`, which
        // tells them apart by view id.
        itemPayLimit.setOnClickListener(this);

        tvProtocol = rootView.findViewById(R.id.tv_protocol);

        CommonItemLayout itemPaySequence = rootView.findViewById(R.id.item_pay_sequence);
        itemPaySequence.setOnClickListener(this);

        btnOpen = rootView.findViewById(R.id.btn_open);
        btnOpen.setOnClickListener(this);
        tvDiscount = rootView.findViewById(R.id.tv_discount);
        tvBtnTip = rootView.findViewById(R.id.tv_button_tip);
        // The icon fields must be bound here before `refreshView` fills them through
        // `updateIconInfo`.
        initIconView(rootView);
    }

    /**
     * 设置默认额度描述
     */
    private void setDefaultPayLimitTips() {
        // Tips come from the presenter's current `PayLimitInfo`, not from the server info. If
        // either is null, the row keeps its previous value.
        if (presenter != null) {
            PayLimitInfo payLimitInfo = presenter.getPayLimitInfo();
            if (payLimitInfo != null) {
                itemPayLimit.setValue(payLimitInfo.limitTips);
            }
        }
    }

    /**
     * 更新营销的icon图片
     */
    private void updateIconInfo(List<OpenBaseInfo.DisplayInfo> passwdFreePayDisplayInfoList) {
        // A null or empty list leaves all three slots as the layout defines them.
        if (passwdFreePayDisplayInfoList == null || passwdFreePayDisplayInfoList.isEmpty()) {
            return;
        }
        // Entries are matched to slots by index. A null entry leaves its slot unchanged without
        // shifting later ones, and entries past the third are ignored. For example, [a, null, c,
        // d] fills slots 1 and 3 and drops d.
        for (int i = 0; i < passwdFreePayDisplayInfoList.size(); i++) {
            OpenBaseInfo.DisplayInfo displayInfo = passwdFreePayDisplayInfoList.get(i);
            if (displayInfo == null) {
                continue;
            }
            switch (i) {
                case 0:
                    // Each slot is given its own default drawable resource before the server icon
                    // URL is set.
                    ivIcon1.defaultRes(R.drawable.epaysdk_icon_free_pay_speed).setImageUrl(displayInfo.getIconUrl());
                    tvIcon1.setText(displayInfo.msg);
                    break;
                case 1:
                    ivIcon2.defaultRes(R.drawable.epaysdk_icon_free_pay_convenient).setImageUrl(displayInfo.getIconUrl());
                    tvIcon2.setText(displayInfo.msg);
                    break;
                case 2:
                    ivIcon3.defaultRes(R.drawable.epaysdk_icon_free_pay_safe).setImageUrl(displayInfo.getIconUrl());
                    tvIcon3.setText(displayInfo.msg);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void finishActivity() {
        // `getActivity()` is null once the fragment is detached, in which case nothing is closed.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before the presenter exists only report EP2106 and do nothing.
        if (presenter == null) {
            ExceptionUtil.uploadSentry("EP2106", "免密支付presenter为空");
            return;
        }
        if (v.getId() == R.id.item_pay_sequence) {
            presenter.showPaySequence();
        } else if (v.getId() == R.id.btn_open) {
            // The open tap is always tracked. In open-after-pay mode an extra selection event with
            // "payOpen" and false is also sent before opening.
            trackData("openButton", "click", null);
            OpenPasswdFreePayController payController = (OpenPasswdFreePayController) ControllerRouter.
                    getController("openPasswdFreePay");
            if (payController != null) {
                if (payController.isOpenAfterPay) {
                    FreePayOpenSelectTrackEventBiz trackEventBiz = new FreePayOpenSelectTrackEventBiz();
                    trackEventBiz.execute(getActivity(), "payOpen", false);
                }
            }
            // The controller is looked up again. If the router returns null, `presenter.open` is
            // not called and the tap only records events.
            payController = (OpenPasswdFreePayController) ControllerRouter.
                    getController("openPasswdFreePay");
            if (payController != null) {
                presenter.open(payController.getA());
            }
        } else if (v.getId() == R.id.item_pay_limit) {
            presenter.showPayLimit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists so the listeners and `onViewCreated` can use it.
        presenter = new OpenPasswordFreePayAfterPayPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data is requested only after the view is created, so every field `refreshView` writes is
        // already bound.
        if (presenter != null) {
            presenter.requestData();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void refreshView(OpenBaseInfo openBaseInfo) {
        // Without the free-pay info, EP2113 is reported and the flow exits before any view is
        // touched.
        if (openBaseInfo == null || openBaseInfo.passwdFreePayInfo == null) {
            ExceptionUtil.uploadSentry("EP2113", "免密支付信息为空");
            exitController();
            return;
        }
        // The title is "开通" followed by the server's service content, or the fallback string
        // resource when that is empty.
        if (!TextUtils.isEmpty(openBaseInfo.passwdFreePayInfo.serviceContent)) {
            tvServiceName.setText("开通" + openBaseInfo.passwdFreePayInfo.serviceContent);
        } else {
            tvServiceName.setText(R.string.epaysdk_open_passwd_free_pay_after_pay);
        }
        setDefaultPayLimitTips();
        // The button shows the amount only when one is given; for "12.00" it reads "升级并支付¥12.00",
        // else it keeps its layout text.
        if (!TextUtils.isEmpty(openBaseInfo.orderAmount)) {
            String amount = "升级并支付¥" + openBaseInfo.orderAmount;
            btnOpen.setText(amount);
        }
        // 更新优惠文案和按钮提示文案
        if (tvDiscount != null && tvBtnTip != null) {
            // A coupon message takes priority: it shows the discount text and hides the button
            // tip. Without one, the tip shows the fast-refund text if present, otherwise both are
            // hidden.
            if (TextUtils.isEmpty(openBaseInfo.couponMsg)) {
                tvDiscount.setVisibility(View.GONE);
                if (TextUtils.isEmpty(openBaseInfo.fastRefundDisplayInfo)) {
                    tvBtnTip.setVisibility(View.GONE);
                } else {
                    tvBtnTip.setVisibility(View.VISIBLE);
                    tvBtnTip.setText(openBaseInfo.fastRefundDisplayInfo);
                }
            } else {
                tvDiscount.setVisibility(View.VISIBLE);
                tvDiscount.setText(openBaseInfo.couponMsg);
                tvBtnTip.setVisibility(View.GONE);
            }
        }
        // 更新icon标签
        updateIconInfo(openBaseInfo.passwdFreePayDisplayInfoList);
        // 更新协议
        if (BaseData.passwdFreePayAgreements != null && BaseData.passwdFreePayAgreements.size() > 0) {
            tvProtocol.setText(SignAgreementInfo.toLinkableText(this.getContext(), getString(R.string.epaysdk_read_and_agree), BaseData.passwdFreePayAgreements));
            // Without `LinkMovementMethod` the link spans in the text would not react to taps; the
            // transparent highlight hides the pressed-link background.
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            tvProtocol.setHighlightColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void showOpenStatus() {
        // The button is disabled along with the success text, so open cannot be tapped again.
        btnOpen.setText(R.string.epaysdk_open_success);
        btnOpen.setEnabled(false);
    }

    public void trackData(String trackId, String trackType, Map<String, String> args) {
        // A caller's map is changed in place because `bizType` may be added to it; null gets a
        // fresh map.
        Map<String, String> argsTmp = (args == null) ? new HashMap<>() : args;
        OpenPasswdFreePayController payController = (OpenPasswdFreePayController) ControllerRouter.
                getController("openPasswdFreePay");
        if (payController != null) {
            // If both flags are set, "payOpen" wins. With neither flag, or no controller, no
            // `bizType` is sent.
            if (payController.isOpenAfterPay) {
                argsTmp.put("bizType", "payOpen");
            } else if (payController.isOpenAndPay) {
                argsTmp.put("bizType", "openPay");
            }
        }
        // Every event from this prompt goes under the same category and page. The enter event
        // passes a null trackId.
        EpayDaTrackUtil.trackEvent("freePayOpen", "freePayOpenGuidePop",
                null, trackId, trackType, argsTmp);
    }

    @Nullable
    @Override
    public MockDialogFragmentLayout onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        // The view is not attached here; it is wrapped in `MockDialogFragmentLayout`, which is
        // what the fragment returns.
        View rootView = inflater.inflate(R.layout.epaysdk_frag_open_passwd_pay_dialog, container, false);
        initView(rootView);
        // Recorded each time the view is created, before any data has loaded.
        trackData(null, "enter", null);
        return new MockDialogFragmentLayout(inflater.getContext(), rootView);
    }

    /**
     * Returns a new fragment with no arguments; everything it shows comes from the presenter's
     * request.
     */
    public static OpenPasswdFreePayDialogFragment getInstance() {
        return new OpenPasswdFreePayDialogFragment();
    }

    /**
     * 更新下边距
     */
    private void updateViewPaddingBottom(View rootView, float paddingBottom) {
        if (rootView == null) {
            return;
        }
        // Left, top and right padding are set to 0, overriding any from the layout; the bottom is
        // floored, so 24.7 becomes 24.
        rootView.setPadding(0, 0, 0, (int) Math.floor(paddingBottom));
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // May return null when the fragment is not attached.
        return getActivity();
    }

    @Override
    public void updatePayLimit(PayLimitInfo payLimitInfo) {
        // A null limit is ignored and the previous tips stay shown.
        if (payLimitInfo == null) {
            return;
        }
        itemPayLimit.setValue(payLimitInfo.limitTips);
    }
}
